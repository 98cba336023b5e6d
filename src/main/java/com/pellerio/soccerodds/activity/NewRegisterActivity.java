/*
 * Registration screen. It asks for six runtime permissions on start, checks that name, phone and
 * address are filled, and sends them with the device id through ApiClient. The result arrives as a
 * user event on the bus. On success it stores the user and ad texts in AppUtils, saves a
 * "register" flag and shows a dialog whose OK opens MatchActivity. On failure it shows an error
 * message. Tapping register without every permission granted asks for them again instead of
 * sending.
 */
package com.pellerio.soccerodds.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.api.ApiClient;
import com.pellerio.soccerodds.api.EventBusHolder;
import com.pellerio.soccerodds.api.Events;
import com.pellerio.soccerodds.model.ApiError;
import com.pellerio.soccerodds.model.ResponseUser;
import com.pellerio.soccerodds.utility.AppUtils;
import com.pellerio.soccerodds.utility.MessageUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

public class NewRegisterActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * One code, 200, is used for every permission request, so onRequestPermissionsResult can
     * recognise the answer.
     */
    private int permissionRequestCode = 200;

    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.aviProgress)
    AVLoadingIndicatorView aviProgress;

    /**
     * Cancel has no listener and only closes the dialog.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(NewRegisterActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * True only if all six permissions in requestAppPermissions are granted; one denial blocks
     * registration.
     */
    private boolean hasAllPermissions(){
        int internetPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET);
        int accessNetworkStatePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_NETWORK_STATE);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPhonePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        int getTasksPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.GET_TASKS);
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);


        return internetPermission == PackageManager.PERMISSION_GRANTED
                && accessNetworkStatePermission == PackageManager.PERMISSION_GRANTED
                && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                && readPhonePermission == PackageManager.PERMISSION_GRANTED
                && getTasksPermission == PackageManager.PERMISSION_GRANTED
                && readExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The order of this array fixes which grantResults index stands for which permission in
     * onRequestPermissionsResult.
     */
    private void requestAppPermissions() {
        ActivityCompat.requestPermissions(NewRegisterActivity.this, new String[]{Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_TASKS,
                Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);

    }

    /**
     * Fields are checked in the order name, phone, address, and only the first empty one gets an
     * error. Example: a name of only spaces trims to "" and is flagged, while an empty phone goes
     * unmarked until the name is filled.
     */
    private boolean validateInputs() {
        boolean status = true;
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        if (name.length()<=0) {
            status = false;
            editName.setError("Require!");
        }
        else if(phone.length()<=0) {
            status = false;
            editPhone.setError("Require!");
        }
        else if(address.length()<=0) {
            status = false;
            editAddress.setError("Require!");
        }

        return status;
    }
    /**
     * Navigation happens only from OK; the dialog itself does not block back or outside touches.
     */
    public void showSuccessDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.success_register));
        builder.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(NewRegisterActivity.this, MatchActivity.class);
                startActivity(intent);
                NewRegisterActivity.this.finish();

            }
        });
        AlertDialog builderDialog = builder.create();
        builderDialog.show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        ButterKnife.bind(this);

        toolbar.setTitle(""+this.getString(R.string.register_title));
        setSupportActionBar(toolbar);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        // Asked at once on creation, before any button press.
        requestAppPermissions();
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permissions are missing, the form is not validated and the request is made
                // again.
                if(hasAllPermissions()){
                    if(validateInputs()) {
                        String name = editName.getText().toString().trim();
                        String phone = editPhone.getText().toString().trim();
                        String address = editAddress.getText().toString().trim();
                        // The id is refreshed before each attempt and kept in the static
                        // AppUtils.deviceId for later screens.
                        AppUtils.deviceId = AppUtils.getDeviceId(NewRegisterActivity.this);
                        layoutProgress.setVisibility(View.VISIBLE);
                        aviProgress.show();
                        // No result is returned here; the answer comes back as an Events.UserEvent
                        // to recieveRegisterUserEvent.
                        ApiClient.getInstance().registerUser(AppUtils.deviceId, name, phone, address);
                    }
                }else {
                    requestAppPermissions();
                }
            }
        });
        // Registered after the listener is set, and released in onDestroy.
        EventBusHolder.getInstance().getBus().register(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Reads indices 0 to 5 by position, so the request must hold the six permissions in the
        // order of requestAppPermissions.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {

            boolean resultInternet = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean resultAccessNetworkState = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean resultWriteExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean resultReadPhone = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean resultGetTasks = grantResults[4] == PackageManager.PERMISSION_GRANTED;
            boolean resultReadExternalStorage = grantResults[5] == PackageManager.PERMISSION_GRANTED;

            if (!(resultInternet && resultAccessNetworkState && resultWriteExternalStorage
                    && resultReadPhone && resultGetTasks && resultReadExternalStorage)) {
                // The rationale dialog opens only on API 23 and up, and only when
                // shouldShowRequestPermissionRationale is true for ACCESS_FINE_LOCATION; in any
                // other case a denial just leaves the screen waiting for the next tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showMessageDialog("You need to allow the permissions", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Re-requests the same six permissions with the same code, so
                                    // the answer comes back through this method.
                                    requestPermissions(new String[]{Manifest.permission.INTERNET,
                                            Manifest.permission.ACCESS_NETWORK_STATE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.GET_TASKS,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                            permissionRequestCode);

                                }
                            }
                        });
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus registration made in onCreate.
        EventBusHolder.getInstance().getBus().unregister(this);
    }

    @Subscribe
    public void recieveRegisterUserEvent(Events.UserEvent event) {
        // The progress layout is hidden on both success and failure, so the form can be used
        // again.
        layoutProgress.setVisibility(View.GONE);
        if (event.getStatus().equals("success")) {
            ResponseUser response = event.getUser();
            if (response.getData() != null && response.getData().size() > 0) {
                AppUtils.currentUser = response.getData().get(0);
                AppUtils.enMessage = response.getAds().getEn_message();
                AppUtils.zawgyiMessage = response.getAds().getMm_zawgyi_message();
                AppUtils.unicodeMessage = response.getAds().getMm_unicode_message();
                AppUtils.vendorPhone = response.getAds().getSoccersaleapp_vendor_phone();
                showSuccessDialog();
                // Written after the dialog opens and saved with a synchronous commit; the flag is
                // only ever set to true here.
                preferencesEditor.putBoolean("register", true);
                preferencesEditor.commit();
            }
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                Response response = event.getResponse();
                if (response != null) {
                    // The Retry-After value is parsed but not used. A header that is missing or is
                    // not an integer is ignored.
                    if (response.code() == 429) {
                        String retryTime = response.headers().get("retry-after");
                        try {
                            Integer.parseInt(retryTime);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ObjectMapper ob = new ObjectMapper();
                        try {
                            ApiError apiError = ob.readValue(response.errorBody().string(), ApiError.class);
                            MessageUtils.showMessage(this, "" + apiError.getStatus().getMessage());

                        } catch (IOException e) {
                            e.printStackTrace();
                            MessageUtils.showMessage(this, "Unknown error occur.");
                        }


                    }
                } else {
                    MessageUtils.showMessage(this, "Unknown error occur.");

                }

            } else {
                // When offline, only a message is shown, and the user retries by tapping register
                // again.
                MessageUtils.showMessage(this, this.getString(R.string.connection_error));
            }
        }
    }


}
