/*
 * Launch screen with no layout of its own. It copies saved settings from the default
 * SharedPreferences into AppUtils, applies the chosen language, and asks Google Play services to
 * install or update the security provider. It then sets the database folder, copies the database
 * when the check fails, opens login when the user is registered or registration otherwise, and
 * finishes itself. An onStart override reads the stored Firebase token into AppUtils.
 */
package com.pellerio.soccerodds.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.pellerio.soccerodds.database.DatabaseManager;
import com.pellerio.soccerodds.utility.AppUtils;

import java.util.Locale;

public class StartUpActivity extends Activity {
    SharedPreferences preferences;

    /**
     * These defaults decide first-run state: language "0", not registered, auto-update and league
     * filter off, logoutPref on.
     */
    private void loadPreferences(){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        AppUtils.logoutPref = preferences.getBoolean("logoutPref", true);
        AppUtils.language = preferences.getString("lang", "0");
        AppUtils.isRegistered = preferences.getBoolean("register", false);
        AppUtils.autoUpdate = preferences.getBoolean("autoUpdate", false);
        AppUtils.showSelectedLeague = preferences.getBoolean("showSelectedLeague", false);
    }

    /**
     * Same code-to-locale mapping as SettingActivity.applyLanguage; it must run after
     * loadPreferences has set AppUtils.language.
     */
    protected void applyLocale() {
        Configuration newConfig = new Configuration(getResources().getConfiguration());

        if(AppUtils.language.equalsIgnoreCase("0")) {
            newConfig.locale = new Locale("en");
            getResources().updateConfiguration(newConfig, null);
        } else if(AppUtils.language.endsWith("1")) {
            newConfig.locale = new Locale("my");
            getResources().updateConfiguration(newConfig, null);
        } else if(AppUtils.language.equals("2")) {
            newConfig.locale = new Locale("my", "MM");
            getResources().updateConfiguration(newConfig, null);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadPreferences();
        applyLocale();

        // Both failures are only printed, so startup goes on even when the provider could not be
        // installed.
        try {

            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch(GooglePlayServicesRepairableException ex){
            ex.printStackTrace();
        } catch(GooglePlayServicesNotAvailableException ex){
            ex.printStackTrace();
        }

        // The parent folder of the database file plus a trailing slash, assigned before the check
        // and copy calls below.
        DatabaseManager.dbPath = getDatabasePath(DatabaseManager.dbName).getParent() + "/";
        if(!DatabaseManager.checkDatabase()){
            DatabaseManager.copyDatabase(this);
        }

        // Each branch calls finish, so Back from the next screen does not return to this one.
        if(AppUtils.isRegistered){
            Intent toLogin = new Intent(StartUpActivity.this, NewLoginActivity.class);
            startActivity(toLogin);
            finish();
        } else {
            Intent toRegister = new Intent(StartUpActivity.this, NewRegisterActivity.class);
            startActivity(toRegister);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The token lives in a separate private file under key AppUtils.TOKEN; when none is
        // stored, AppUtils gets an empty string.
        SharedPreferences pref = getSharedPreferences("ah_firebase", MODE_PRIVATE);

        String regId = pref.getString(AppUtils.TOKEN, "");
        AppUtils.firebaseRegId = regId;
    }
}
