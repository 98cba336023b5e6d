/*
 * Settings screen for the app's language, auto-update and league-filter options, with a link to
 * the user profile. On creation it applies the stored language code to the resources, loads the
 * preference layout and sets each widget from the shared AppUtils fields. It then attaches
 * listeners that write each change to the default SharedPreferences and read it back into
 * AppUtils, so other screens see the new value. A language change also recreates the screen so its
 * text reloads in the new locale. While started it shows incoming "pushNotification" broadcasts,
 * and leaving by Back or Up returns RESULT_OK to the caller.
 */
package com.pellerio.soccerodds.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.utility.ActivityTracker;
import com.pellerio.soccerodds.utility.AppUtils;
import com.pellerio.soccerodds.utility.MessageUtils;

import java.util.Locale;

public class SettingActivity extends ThemedPreferenceActivity
{
    /**
     * Default preferences and one editor shared by every listener below; both are set in
     * initPreferences, which onCreate calls before any listener is attached.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Looked up by key in R.xml.setting during initPreferences; if a key were absent the field
     * would stay null and attaching its listener in onCreate would throw.
     */
    ListPreference langPref;
    SwitchPreference autoUpdatePref;
    SwitchPreference showLeaguePref;

    Preference profilePref;

    /**
     * Registered in onStart and unregistered in onStop, so push messages appear only while this
     * screen is visible.
     */
    BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pushNotification")) {
                // new push notification is received
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                MessageUtils.showPushMessage(SettingActivity.this, title, message);
            }
        }
    };

    /**
     * Maps the code in AppUtils.language to a locale and pushes it into the resources, e.g. "2"
     * fails the first two tests and becomes Burmese with region MM. A code that matches none of
     * the tests leaves the configuration as it was. It runs before initPreferences so the
     * preference titles inflate in the chosen language.
     */
    @SuppressWarnings("deprecation")
    protected void applyLanguage() {
        //加载配置文件中的用户选择的语言代码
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

    /**
     * Depends on the delegate set up in ThemedPreferenceActivity.onCreate for the action bar.
     * setValueIndex(2) needs the list to hold at least three entries. The switches are only turned
     * on here, so a false flag leaves a switch in whatever state the framework gave it.
     */
    public void initPreferences(){
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addPreferencesFromResource(R.xml.setting);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        langPref = (ListPreference)findPreference("changeLangPref");
        autoUpdatePref = (SwitchPreference) findPreference("autoUpdate");
        profilePref = findPreference("user_profile");
        showLeaguePref = (SwitchPreference) findPreference("showSelectedLeague");

        // An unknown language code sets neither the summary nor the selected index.
        if(AppUtils.language.equals("0")){
            langPref.setSummary(getString(R.string.st_lang_eng));
            langPref.setValueIndex(0);
        } else if(AppUtils.language.equals("1")){
            langPref.setSummary(getString(R.string.st_lang_myan));
            langPref.setValueIndex(1);
        } else if(AppUtils.language.equals("2")){
            langPref.setValueIndex(2);
            langPref.setSummary(getString(R.string.st_lang_unicode));
        }

        if(AppUtils.autoUpdate){
            autoUpdatePref.setChecked(true);
        }

        if(AppUtils.showSelectedLeague){
            showLeaguePref.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller receives RESULT_OK when Back finishes the screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyLanguage();
        initPreferences();

        langPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (preference == langPref) {
                    // newValue is the chosen entry value as a String, e.g. "1"; Integer.valueOf
                    // throws NumberFormatException if it is not numeric.
                    int lang = Integer.valueOf((String) newValue);

                    // This is the live configuration object, changed in place and pushed back with
                    // updateConfiguration below; Configuration.setLocale needs API 17, matching
                    // the TargetApi annotation.
                    Configuration config = getResources().getConfiguration();

                    if (lang == 0)
                        config.setLocale(new Locale("en"));
                    else if (lang == 1)
                        config.setLocale(new Locale("my"));
                    else if (lang == 2)
                        config.setLocale(new Locale("my", "MM"));


                    preferencesEditor.putString("lang", newValue.toString());
                    // commit writes synchronously, so reading "lang" back on the next line returns
                    // the value just stored.
                    preferencesEditor.commit();

                    AppUtils.language = preferences.getString("lang", "");

                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                    // Rebuilds the screen, so onCreate runs applyLanguage and initPreferences
                    // again with the new code.
                    recreate();
                }
                // Returning true lets the preference keep the new value.
                return true;
            }
        });

        autoUpdatePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A SwitchPreference passes a Boolean; toString then parseBoolean turns it into
                // the primitive stored, and AppUtils is refreshed from the stored value with false
                // as default.
                preferencesEditor.putBoolean("autoUpdate", Boolean.parseBoolean(newValue.toString()));
                preferencesEditor.commit();
                AppUtils.autoUpdate = preferences.getBoolean("autoUpdate", false);
                return true;
            }
        });

        showLeaguePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                preferencesEditor.putBoolean("showSelectedLeague", Boolean.parseBoolean(newValue.toString()));
                preferencesEditor.commit();
                AppUtils.showSelectedLeague = preferences.getBoolean("showSelectedLeague", false);
                return true;
            }
        });

        profilePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent profileIntent = new Intent(SettingActivity.this, UserProfileActivity.class);
                startActivity(profileIntent);
                // Returning false reports the click as unhandled, so the framework continues its
                // own click handling after the profile screen is started.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button ends the screen with RESULT_OK, the same result as Back.
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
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
        // Must stay paired with registerReceiver in onStart, since unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(pushReceiver);
    }
}
