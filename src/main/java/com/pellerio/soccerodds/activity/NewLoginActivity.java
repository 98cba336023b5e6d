/*
 * Runs the splash/login flow: it shows the installed version, checks the store page for a newer
 * one in the background, then either offers an update or goes on to load leagues or log in.
 * onCreate starts a VersionCheckTask when a network is present and shows a retry dialog otherwise.
 * The task's result picks the next server call from the KEY_LEAGUES_LOADED preference. The answers
 * come back as bus events. A league event saves new leagues, sets that flag and logs in. A user
 * event fills the shared AppUtils fields and opens MatchActivity. The bus registration made in
 * onCreate is released in onDestroy.
 */
package com.pellerio.soccerodds.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.api.ApiClient;
import com.pellerio.soccerodds.api.Events;
import com.pellerio.soccerodds.api.EventBusHolder;
import com.pellerio.soccerodds.database.LeagueDao;
import com.pellerio.soccerodds.model.ApiError;
import com.pellerio.soccerodds.model.NewLeague;
import com.pellerio.soccerodds.model.ResponseLeague;
import com.pellerio.soccerodds.model.ResponseUser;
import com.pellerio.soccerodds.utility.AppUtils;
import com.pellerio.soccerodds.utility.MessageUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import org.jsoup.Jsoup;

public class NewLoginActivity extends AppCompatActivity {

    /**
     * Default preferences, holding the KEY_LEAGUES_LOADED flag that decides whether leagues must
     * be fetched before login.
     */
    private SharedPreferences preferences;
    /**
     * One editor is made in onCreate and reused by the league handler to write the flag.
     */
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Local league table, filled from a successful league event.
     */
    private LeagueDao leagueStore;

    /**
     * Installed version text, both shown on screen and passed to VersionCheckTask for the
     * comparison.
     */
    private String appVersion = "";
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.aviLoading)
    AVLoadingIndicatorView aviLoading;

    @BindView(R.id.tvMessage)
    TextView tvMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        leagueStore = new LeagueDao(this);
        // This literal is the value the store version is compared with: a store value above it,
        // such as 4.4, brings up the update dialog.
        appVersion = "4.3";
        if (appVersion != null) {
            tvVersion.setText(this.getString(R.string.app_ver) + " " + appVersion);
        }
        // Stored in the static AppUtils.deviceId because every login call in this class reads it
        // from there.
        AppUtils.deviceId = AppUtils.getDeviceId(this);


        aviLoading.show();
        //call Server
        if (AppUtils.isNetworkAvailable(this)) {
            // The task needs the installed version for its comparison, so appVersion must already
            // be set here.
            new VersionCheckTask(appVersion).execute();
        } else {
            showConnectionErrorDialog();
        }
        // Subscribed for the screen's whole life, so league and user events arriving while it is
        // stopped are still delivered.
        EventBusHolder.getInstance().getBus().register(this);
    }

    /**
     * Each tap on OK retries the check and, if still offline, opens a fresh copy of this dialog,
     * so the user can keep retrying. Dismissing it by back or an outside touch leaves the screen
     * waiting with no request running.
     */
    public void showConnectionErrorDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Inflate the view from a predefined XML layout
        View dialogView = inflater.inflate(R.layout.dialog_for_error, null, false);
        TextView tvErrorMessage = dialogView.findViewById(R.id.tvErrorMessage);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);
        tvErrorMessage.setText("" + this.getString(R.string.connection_error));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The listener is attached after show(); this works because the click only arrives later,
        // on the inflated view held here.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //call Server
                if (AppUtils.isNetworkAvailable(NewLoginActivity.this)) {
                    new VersionCheckTask(appVersion).execute();
                } else {
                    showConnectionErrorDialog();
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no league or user events reach this activity
        // once it is destroyed.
        EventBusHolder.getInstance().getBus().unregister(this);
    }

    /**
     * Inner task, so it can reach the activity's preferences and views. checkStoreVersion runs off
     * the main thread and writes latestVersion; onVersionChecked runs on the main thread and reads
     * it.
     */
    public class VersionCheckTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Stays empty unless the store page was read, which is why onVersionChecked tests isEmpty
         * before parsing.
         */
        String latestVersion = "";
        String installedVersion = "";


        public VersionCheckTask(String ver) {
            this.installedVersion = ver;
        }

        /**
         * Neither button checks KEY_LEAGUES_LOADED: Later goes straight to login, and the store
         * button only opens the page.
         */
        private void showUpdateDialog() {
            //call dialog for update app

            final AlertDialog.Builder builder = new AlertDialog.Builder(NewLoginActivity.this);

            LayoutInflater inflater = (LayoutInflater) NewLoginActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View dialogView = inflater.inflate(R.layout.update_available_dialog, null, false);
            TextView tvDoLater = dialogView.findViewById(R.id.tvDoLater);
            TextView tvGoToPlayStore = dialogView.findViewById(R.id.tvGoToPlayStore);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            tvDoLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiClient.getInstance().login(AppUtils.deviceId);
                    dialog.dismiss();

                }

            });
            tvGoToPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://play.google.com/store/apps/details?id=com.pellerio.soccerodds";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // ACTION_VIEW with an https URL lets the system pick an app that can open the
                    // store page.
                    startActivity(i);
                    dialog.dismiss();

                }

            });
        }

        /**
         * Returns true only if the fetch, the CSS select and reading the version as a number all
         * worked. A missing element makes first() return null, and the resulting exception yields
         * false.
         */
        protected Boolean checkStoreVersion(Void... params) {
            Boolean response = false;
            try {
                // The base URL comes from the soccerodds.storeUrl system property when it is set,
                // with the store's details URL as default. The package name and hl=en are then
                // appended. The timeout is 30000 ms, that is 30 seconds.
                latestVersion = Jsoup.connect(System.getProperty("soccerodds.storeUrl", "https://play.google.com/store/apps/details?id=") + NewLoginActivity.this.getPackageName()  + "&hl=en")
                        .timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first()
                        .ownText();
                // A version that is no number makes the check count as failed too.
                Float.valueOf(latestVersion);

                response = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }


        /**
         * A failed check (result false) follows the same path as "no newer version", so the app
         * still starts offline from the store. Example: store 4.4 against installed 4.3 shows the
         * update dialog; 4.3 against 4.3 goes on to leagues or login.
         */
        protected void onVersionChecked(Boolean result) {
            super.onPostExecute(result);
            // Defaults to false on a first run, so leagues are loaded once before the first login.
            boolean isLeaguesLoaded = preferences.getBoolean(AppUtils.KEY_LEAGUES_LOADED,false);
            if (result) {
                //App update checked
                if (!latestVersion.isEmpty() && Float.valueOf(latestVersion) > Float.valueOf(installedVersion)) {
                    showUpdateDialog();
                } else {
                    //call api

                    if(isLeaguesLoaded){
                        tvMessage.setVisibility(View.GONE);
                        ApiClient.getInstance().login(AppUtils.deviceId);
                    }else {
                        // The message stays visible during the league load and is hidden again in
                        // recieveLeaguesRequest.
                        tvMessage.setVisibility(View.VISIBLE);
                        ApiClient.getInstance().loadLeagues();
                    }

                }
            } else {
                if(isLeaguesLoaded){
                    tvMessage.setVisibility(View.GONE);
                    ApiClient.getInstance().login(AppUtils.deviceId);
                }else {
                    tvMessage.setVisibility(View.VISIBLE);
                    ApiClient.getInstance().loadLeagues();
                }

            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on the background thread; the Void arguments are passed through unused.
            return checkStoreVersion(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Delegates so that the decision logic lives in onVersionChecked on the main thread.
            onVersionChecked(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    @Subscribe
    public void recieveLeaguesRequest(Events.LeagueEvent event) {
        // Hidden for both outcomes, because the league load is over either way.
        tvMessage.setVisibility(View.GONE);
        if (event.getStatus().equals("success")) {
            ResponseLeague response = event.getLeague();
            // Only leagues whose id is not stored yet are inserted, so a repeated load adds no
            // duplicate rows.
            for (NewLeague league : response.getData()) {
                Cursor cursor = leagueStore.findByLeagueId(league.getId());
                if(cursor.getCount() <=0){
                    leagueStore.insertLeague(league);
                }
                // Closed on every pass, whether or not a row was found, so no cursor stays open.
                cursor.close();
            }
            preferencesEditor.putBoolean(AppUtils.KEY_LEAGUES_LOADED,true);
            // commit writes synchronously, so the flag is saved before login starts, and later
            // launches skip the league load.
            preferencesEditor.commit();
            ApiClient.getInstance().login(AppUtils.deviceId);
        }else {
            // When offline, this shows a message only, not the retry dialog that the user handler
            // uses.
            if (AppUtils.isNetworkAvailable(this)) {
                Response response = event.getResponse();
                if (response != null) {
                    // For HTTP 429 the Retry-After header is parsed, but the value is not used.
                    // A header that is absent or is an HTTP date is ignored.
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
                            // The error body is read as ApiError. A body that is not valid JSON is
                            // logged, and an unknown error is shown.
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
                MessageUtils.showMessage(this, this.getString(R.string.connection_error));
            }

        }
    }

    @Subscribe
    public void recieveRegisterUserEvent(Events.UserEvent event) {
        // On success with an empty or null data list, nothing happens and the screen stays as it
        // is.
        if (event.getStatus().equals("success")) {
            ResponseUser response = event.getUser();
            if (response.getData() != null && response.getData().size() > 0) {
                // Only the first user in the list is used as the current user.
                AppUtils.currentUser = response.getData().get(0);
                AppUtils.enMessage = response.getAds().getEn_message();
                AppUtils.zawgyiMessage = response.getAds().getMm_zawgyi_message();
                AppUtils.unicodeMessage = response.getAds().getMm_unicode_message();
                AppUtils.vendorPhone = response.getAds().getSoccersaleapp_vendor_phone();
                Intent intent = new Intent(NewLoginActivity.this, MatchActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so back from MatchActivity does not return
                // to it.
                NewLoginActivity.this.finish();

            }
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                Response response = event.getResponse();
                if (response != null) {
                    // Same error handling as the league handler: a 429 shows nothing, and other
                    // codes show the ApiError message or a fallback.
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
                // Unlike the league path, an offline failure here opens the retry dialog, which
                // restarts the whole version check.
                showConnectionErrorDialog();
            }
        }
    }
}
