/*
 * Read-only profile screen for the signed-in user. It binds its views with ButterKnife and fills
 * them from AppUtils.currentUser. Two buttons hand off to other apps: one opens the dialer with
 * the vendor number, the other opens a text message to that number with the user's login name as
 * its body. Like the settings screen, it shows "pushNotification" broadcasts while started and
 * closes on the Up button.
 */
package com.pellerio.soccerodds.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.utility.ActivityTracker;
import com.pellerio.soccerodds.utility.AppUtils;
import com.pellerio.soccerodds.utility.MessageUtils;

public class UserProfileActivity extends AppCompatActivity {
    /**
     * Fields are set by ButterKnife.bind in onCreate through UserProfileActivity_ViewBinding,
     * which assigns them directly, so they stay null until then and cannot be private.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvUsername)
    TextView tvUsername;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvImei)
    TextView tvImei;

    @BindView(R.id.tvRegisterDate)
    TextView tvRegisterDate;

    @BindView(R.id.tvExpireDate)
    TextView tvExpireDate;

    @BindView(R.id.btnCallToVendor)
    Button btnCallToVendor;

    @BindView(R.id.btnUpgradeAccount)
    Button btnUpgradeAccount;

    /**
     * Same receiver as SettingActivity's: registered in onStart, unregistered in onStop.
     */
    BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pushNotification")) {
                // new push notification is received
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                MessageUtils.showPushMessage(UserProfileActivity.this, title, message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must follow setContentView, since binding looks up the IDs in the inflated layout.
        ButterKnife.bind(this);

        toolbar.setTitle(""+ getString(R.string.user_profile));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // AppUtils.currentUser must be set before this screen opens, or onCreate throws
        // NullPointerException. The "" + prefix turns each value into text, so a null field shows
        // "null" instead of throwing.
        tvUsername.setText(""+ AppUtils.currentUser.getName());
        tvPhone.setText("" + AppUtils.currentUser.getPhone());
        tvAddress.setText("" + AppUtils.currentUser.getAddress());
        tvImei.setText("" + AppUtils.currentUser.getLogin_name());
        // Dates get an explicit null check so a missing date shows "-" instead of "null".
        if(AppUtils.currentUser.getRegister_date() == null){
            tvRegisterDate.setText("-");
        } else {
            tvRegisterDate.setText("" + AppUtils.currentUser.getRegister_date());
        }
        if(AppUtils.currentUser.getExpire_date() == null){
            tvExpireDate.setText("-");
        } else {
            tvExpireDate.setText("" + AppUtils.currentUser.getExpire_date());
        }

        btnCallToVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + AppUtils.vendorPhone));

                startActivity(callIntent);

                if(ContextCompat.checkSelfPermission(UserProfileActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){

                }
            }
        });

        btnUpgradeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                // The sms: URI opens a messaging app addressed to the vendor, and "sms_body" fills
                // in the login name, the same value shown in tvImei.
                sendIntent.setData(Uri.parse("sms:" + AppUtils.vendorPhone));
                sendIntent.putExtra("sms_body", AppUtils.currentUser.getLogin_name());
                startActivity(sendIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up closes only this screen; super still handles the item as well.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        ActivityTracker.trackActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(pushReceiver);
    }
}
