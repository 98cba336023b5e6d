package com.pellerio.soccerodds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pellerio.soccerodds.activity.MatchActivity;
import com.pellerio.soccerodds.activity.NewGoalScoreActivity;
import com.pellerio.soccerodds.activity.NewLeagueActivity;
import com.pellerio.soccerodds.activity.NewLoginActivity;
import com.pellerio.soccerodds.activity.NewRegisterActivity;
import com.pellerio.soccerodds.activity.NotiDialogActivity;
import com.pellerio.soccerodds.activity.SettingActivity;
import com.pellerio.soccerodds.activity.UserProfileActivity;
import com.pellerio.soccerodds.database.DatabaseManager;
import com.pellerio.soccerodds.database.LeagueDao;
import com.pellerio.soccerodds.model.NewUser;
import com.pellerio.soccerodds.service.PushMessagingService;
import com.pellerio.soccerodds.utility.AppUtils;

import host.Phone;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** One test for each job of the app, through its own screens. */
public class JobsTest extends AppTest {

    @Test
    public void startCopiesTheDatabaseAppliesTheLanguageAndOpensRegisterOrLogin() {
        preferences.edit().putString("lang", "1").commit();
        phone.app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString(AppUtils.TOKEN, "token-1").commit();

        Activity startUp = phone.launch();

        assertTrue(new File(DatabaseManager.dbPath + DatabaseManager.dbName).exists());
        assertEquals("my", startUp.getResources().getConfiguration().locale.getLanguage());
        assertEquals("token-1", AppUtils.firebaseRegId);
        assertEquals(NewRegisterActivity.class.getName(), nextScreen());
        preferences.edit().putBoolean("register", true).commit();
        phone.launch();
        assertEquals(NewLoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void registerSendsTheFormThenOpensMatches() {
        phone.grantPermissions();
        phone.launch();
        Activity register = phone.startNext();
        register(register, "Ma Hla");
        phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(preferences.getBoolean("register", false));
        assertEquals("Ma Hla", AppUtils.currentUser.getName());
        assertEquals(Phone.DEVICE_ID, AppUtils.currentUser.getLogin_name());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MatchActivity.class.getName(), nextScreen());
    }

    @Test
    public void loginLoadsTheLeaguesThenOpensMatches() throws Exception {
        registeredBefore();
        phone.grantPermissions();
        phone.launch();
        phone.startNext();

        waitForScreen(MatchActivity.class);

        assertEquals(4, new LeagueDao(phone.app).getAllLeagues().size());
        assertTrue(preferences.getBoolean(AppUtils.KEY_LEAGUES_LOADED, false));
        assertEquals("Ko Aung", AppUtils.currentUser.getName());
        assertEquals("Call us for the latest odds and live scores!", AppUtils.enMessage);
    }

    @Test
    public void matchesListTodaysOddsByLeagueAndOpenTheOtherScreens() {
        installed();
        MatchActivity matches = phone.start(new Intent(phone.app, MatchActivity.class));
        ExpandableListView list = (ExpandableListView) matches.findViewById(R.id.lstMatches);

        phone.waitUntil(() -> list.getExpandableListAdapter() != null);

        // League 3 has no match today and is left out.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(list.isGroupExpanded(2));
        shadowOf(matches).clickMenuItem(R.id.action_goal_score);
        assertEquals(NewGoalScoreActivity.class.getName(), nextScreen());
        shadowOf(matches).clickMenuItem(R.id.action_league);
        assertEquals(NewLeagueActivity.class.getName(), nextScreen());
        shadowOf(matches).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void goalScoresListADateAndAnotherFromThePicker() {
        AppUtils.enMessage = "Ads in English";
        installed();
        NewGoalScoreActivity goals = phone.start(new Intent(phone.app, NewGoalScoreActivity.class));
        ExpandableListView list = (ExpandableListView) goals.findViewById(R.id.lstGoalScore);
        phone.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Ads in English", ((TextView) goals.findViewById(R.id.tvAdsMessage)).getText().toString());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        shadowOf(goals).clickMenuItem(R.id.action_filter);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        String title = ((Toolbar) goals.findViewById(R.id.toolbar)).getTitle().toString();
        assertTrue(title, title.endsWith(new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(yesterday.getTime())));
    }

    @Test
    public void leaguesDownloadCheckAndSearch() {
        installed();
        NewLeagueActivity leagues = phone.start(new Intent(phone.app, NewLeagueActivity.class));
        RecyclerView list = (RecyclerView) leagues.findViewById(R.id.rcyLeagueLst);
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(leagues).clickMenuItem(R.id.menu_download);
        phone.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).findViewById(R.id.imgvCheck).performClick();
        assertEquals("Spanish La Liga", new LeagueDao(phone.app).getSelectedLeagues().get(0).getEng_name());

        Toolbar toolbar = (Toolbar) leagues.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("serie", false);
        phone.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        leagues.findViewById(R.id.layoutSelectedLeague).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsStoreTheChoicesRecreateInTheLanguageAndOpenTheProfile() {
        SettingActivity settings = phone.start(new Intent(phone.app, SettingActivity.class));
        ListPreference language = (ListPreference) settings.findPreference("changeLangPref");
        SwitchPreference autoUpdate = (SwitchPreference) settings.findPreference("autoUpdate");
        SwitchPreference selected = (SwitchPreference) settings.findPreference("showSelectedLeague");
        Preference profile = settings.findPreference("user_profile");

        language.getOnPreferenceChangeListener().onPreferenceChange(language, "2");
        autoUpdate.getOnPreferenceChangeListener().onPreferenceChange(autoUpdate, true);
        selected.getOnPreferenceChangeListener().onPreferenceChange(selected, true);
        profile.getOnPreferenceClickListener().onPreferenceClick(profile);

        assertEquals("2", preferences.getString("lang", null));
        assertEquals("2", AppUtils.language);
        assertEquals("MM", settings.getResources().getConfiguration().locale.getCountry());
        assertTrue(preferences.getBoolean("autoUpdate", false) && AppUtils.autoUpdate);
        assertTrue(preferences.getBoolean("showSelectedLeague", false) && AppUtils.showSelectedLeague);
        assertEquals(UserProfileActivity.class.getName(), nextScreen());
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void profileShowsTheUserDialsTheVendorAndTextsToUpgrade() {
        NewUser user = new NewUser();
        user.setName("Ko Aung");
        user.setLogin_name(Phone.DEVICE_ID);
        AppUtils.currentUser = user;
        AppUtils.vendorPhone = "09777";
        UserProfileActivity profile = phone.start(new Intent(phone.app, UserProfileActivity.class));

        assertEquals("Ko Aung", ((TextView) profile.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("-", ((TextView) profile.findViewById(R.id.tvExpireDate)).getText().toString());
        profile.findViewById(R.id.btnCallToVendor).performClick();
        Intent dial = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09777", dial.getDataString());
        profile.findViewById(R.id.btnUpgradeAccount).performClick();
        Intent sms = shadowOf(phone.app).getNextStartedActivity();
        assertEquals("sms:09777", sms.getDataString());
        assertEquals(Phone.DEVICE_ID, sms.getStringExtra("sms_body"));
    }

    @Test
    public void pushKeepsTheTokenAndShowsMessagesOnSettingsElseInTheirOwnScreen() {
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onNewToken("token-2");
        assertEquals("token-2", phone.app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString(AppUtils.TOKEN, null));

        SettingActivity settings = phone.start(new Intent(phone.app, SettingActivity.class));
        service.onMessageReceived(message("Goal", "Yangon 1-0"));
        phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Yangon 1-0", shown.getText().toString());

        settings.finish();
        service.onMessageReceived(message("Full time", "Yangon 2-1"));
        Intent next = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(NotiDialogActivity.class.getName(), next.getComponent().getClassName());
        phone.start(next);
        shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Yangon 2-1", shown.getText().toString());
    }

    private static RemoteMessage message(String title, String text) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", text);
        return new RemoteMessage(data);
    }
}
