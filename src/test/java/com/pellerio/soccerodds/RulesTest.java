package com.pellerio.soccerodds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pellerio.soccerodds.activity.MatchActivity;
import com.pellerio.soccerodds.activity.NewGoalScoreActivity;
import com.pellerio.soccerodds.activity.NewLeagueActivity;
import com.pellerio.soccerodds.activity.NewLoginActivity;
import com.pellerio.soccerodds.activity.NewRegisterActivity;
import com.pellerio.soccerodds.adapter.GoalScoreExpandableAdapter;
import com.pellerio.soccerodds.adapter.LeaguesAdapter;
import com.pellerio.soccerodds.adapter.MatchOddsExpandableAdapter;
import com.pellerio.soccerodds.api.EventBusHolder;
import com.pellerio.soccerodds.api.Events;
import com.pellerio.soccerodds.database.DatabaseManager;
import com.pellerio.soccerodds.database.LeagueDao;
import com.pellerio.soccerodds.model.Match_League;
import com.pellerio.soccerodds.model.NewLeague;
import com.pellerio.soccerodds.model.NewMatch;
import com.pellerio.soccerodds.utility.AppUtils;
import com.squareup.otto.Subscribe;

import host.Phone;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTest {

    @Test
    public void leagueStoreInsertsFindsUpdatesAndSelectsByLeagueId() {
        installed();
        LeagueDao dao = new LeagueDao(phone.app);
        dao.insertLeague(league(7, "Premier", "ပရီး", 1));
        dao.setSelected(7, 1);
        assertEquals(1, dao.getSelectedLeagues().get(0).getIs_paid());

        Cursor found = dao.findByLeagueId(7);
        assertEquals("Premier", found.getString(found.getColumnIndex(LeagueDao.COLUMN_ENG_NAME)));
        found.close();
        assertEquals(0, dao.findByLeagueId(8).getCount());
        dao.updateLeague(league(7, "Premier League", "ပရီး", 0));
        assertEquals("Premier League", dao.getAllLeagues().get(0).getEng_name());
        assertEquals(1, dao.getAllLeagues().size());
        // An update clears the choice.
        assertTrue(dao.getSelectedLeagues().isEmpty());
    }

    @Test
    public void upgradeOfTheBundledDatabaseKeepsItsLeagues() {
        installed();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(DatabaseManager.dbPath + DatabaseManager.dbName, null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("INSERT INTO leagues (league_id, eng_name, myan_name, isSelected) VALUES (5, 'Ligue 1', 'လီဂူး', 1)");
        old.close();

        List<NewLeague> leagues = new LeagueDao(phone.app).getSelectedLeagues();

        assertEquals("Ligue 1", leagues.get(0).getEng_name());
        assertEquals(0, leagues.get(0).getIs_paid());
    }

    @Test
    public void leaguesFilterLowerCasesEnglishKeepsMyanmarAsItIsAndGivesAllBackForNoText() {
        AppUtils.selectedLeagues = new ArrayList<>(Arrays.asList(league(1, "English Premier League", "ပရီးမီးယား EPL", 0),
                league(2, "Spanish La Liga", "စပိန် လာလီဂါ", 0)));
        LeaguesAdapter adapter = new LeaguesAdapter(null, AppUtils.selectedLeagues);

        adapter.getFilter().filter("  PREMIER ");
        phone.waitUntil(() -> adapter.getItemCount() == 1);
        adapter.getFilter().filter("");
        phone.waitUntil(() -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("စပိန်");
        phone.waitUntil(() -> adapter.getItemCount() == 1);
        adapter.getFilter().filter("EPL");
        phone.waitUntil(() -> adapter.getItemCount() == 0);
    }

    @Test
    public void matchRowsMarkTheUpSideAndShowDateOrStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Match_League league = new Match_League();
        league.setMatches(Arrays.asList(match(1, "Not Start"), match(0, "FT")));
        List<Match_League> leagues = Arrays.asList(league);
        MatchOddsExpandableAdapter odds = new MatchOddsExpandableAdapter(activity, leagues);
        GoalScoreExpandableAdapter scores = new GoalScoreExpandableAdapter(activity, leagues);
        int red = activity.getResources().getColor(R.color.text_color_red);

        View homeUp = odds.getChildView(0, 0, false, null, null);
        View awayUp = odds.getChildView(0, 1, true, null, null);
        assertEquals("1(50)H", text(homeUp, R.id.matchBody));
        assertEquals(red, ((TextView) homeUp.findViewById(R.id.hometeam)).getCurrentTextColor());
        assertEquals("1(50)A", text(awayUp, R.id.matchBody));
        assertEquals(red, ((TextView) awayUp.findViewById(R.id.awayteam)).getCurrentTextColor());
        assertEquals("2026-12-12\n06:30 PM", text(scores.getChildView(0, 0, false, null, null), R.id.match_time));
        assertEquals("FT\n06:30 PM", text(scores.getChildView(0, 1, true, null, null), R.id.match_time));
        AppUtils.language = "1";
        assertEquals("ရန်ကုန်", text(scores.getChildView(0, 0, false, null, null), R.id.tvHomeTeam));
    }

    @Test
    public void leagueRowsShowPaidOrFreeAndTheirCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LeaguesAdapter adapter = new LeaguesAdapter(activity, Arrays.asList(league(1, "A", "က", 1), league(2, "B", "ခ", 0)));
        FrameLayout parent = new FrameLayout(activity);
        LeaguesAdapter.CartViewHolder paid = adapter.createHolder(parent, 0);
        LeaguesAdapter.CartViewHolder free = adapter.createHolder(parent, 0);

        adapter.bindLeague(paid, 0);
        adapter.bindLeague(free, 1);

        assertEquals("Paid", text(paid.itemView, R.id.tvIsPaid));
        assertEquals(activity.getResources().getColor(R.color.text_color_red), ((TextView) paid.itemView.findViewById(R.id.tvIsPaid)).getCurrentTextColor());
        assertEquals("Free", text(free.itemView, R.id.tvIsPaid));
        assertEquals(activity.getResources().getColor(R.color.blue_bright), ((TextView) free.itemView.findViewById(R.id.tvIsPaid)).getCurrentTextColor());
    }

    @Test
    public void registerStopsAtTheFirstEmptyFieldWithoutARequest() {
        phone.grantPermissions();
        phone.launch();
        Activity register = phone.startNext();
        EditText name = (EditText) register.findViewById(R.id.editName);
        EditText phoneNumber = (EditText) register.findViewById(R.id.editPhone);
        name.setText("   ");
        phoneNumber.setText("");

        register.findViewById(R.id.btnRegister).performClick();
        assertNotNull(name.getError());
        assertNull(phoneNumber.getError());
        name.setText("Ko Aung");
        register.findViewById(R.id.btnRegister).performClick();

        assertNotNull(phoneNumber.getError());
        assertEquals(View.GONE, register.findViewById(R.id.layoutProgress).getVisibility());
    }

    @Test
    public void serverErrorsShowTheServersMessage() {
        phone.grantPermissions();
        // A phone without a device id: the server refuses the registration, and knows no such user.
        shadowOf((TelephonyManager) phone.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("");
        phone.launch();
        Activity register = phone.startNext();
        register(register, "Ko Aung");
        phone.waitUntil(() -> "Missing parameter: imei".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, register.findViewById(R.id.layoutProgress).getVisibility());
        phone.close();

        shadowOf((TelephonyManager) phone.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("350000000000001");
        preferences.edit().putBoolean("register", true).commit();
        phone.launch();
        phone.startNext();
        phone.waitUntil(() -> "User not registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTooManyRequestsAnswerWithoutRetryAfterCrashesNoScreen() {
        installed();
        for (Class<?> screen : Arrays.asList(NewRegisterActivity.class, NewLoginActivity.class, NewLeagueActivity.class, NewGoalScoreActivity.class)) {
            phone.start(new Intent(phone.app, screen));
        }
        Response<Object> tooMany = Response.error(429, ResponseBody.create(null, ""));

        EventBusHolder.getInstance().getBus().post(new Events.LeagueEvent(null, "fail", tooMany));
        EventBusHolder.getInstance().getBus().post(new Events.UserEvent(null, "fail", tooMany));
        EventBusHolder.getInstance().getBus().post(new Events.MatchEvent(null, "fail", tooMany));
    }

    @Test
    public void withoutNetworkRegisterSaysSoAndLoginOffersARetry() throws Exception {
        registeredBefore();
        phone.grantPermissions();
        ConnectivityManager connectivity = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        int port = Phone.backend.port();
        Phone.backend.stop();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            preferences.edit().putBoolean("register", false).commit();
            phone.launch();
            Activity register = phone.startNext();
            register(register, "Ko Aung");
            String connectionError = phone.app.getString(R.string.connection_error);
            phone.waitUntil(() -> connectionError.equals(ShadowToast.getTextOfLatestToast()));
            phone.close();

            preferences.edit().putBoolean("register", true).commit();
            phone.launch();
            phone.startNext();
            assertEquals(connectionError, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvErrorMessage)).getText().toString());
        } finally {
            Phone.backend.start(port);
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitForScreen(MatchActivity.class);
    }

    @Test
    public void loginOffersTheUpdateForANewerVersion() throws Exception {
        registeredBefore();
        phone.grantPermissions();
        Phone.backend.data.put("latestVersion", "4.4");
        phone.launch();
        phone.startNext();

        phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDoLater).performClick();

        waitForScreen(MatchActivity.class);
    }

    @Test
    public void loginGoesOnWhenTheStoreVersionIsNoNumber() throws Exception {
        registeredBefore();
        phone.grantPermissions();
        Phone.backend.data.put("latestVersion", "Varies with device");
        phone.launch();
        phone.startNext();

        waitForScreen(MatchActivity.class);
    }

    @Test
    public void onlyTheSelectedLeaguesWhenThatSettingIsOn() {
        installed();
        LeagueDao dao = new LeagueDao(phone.app);
        dao.insertLeague(league(2, "Spanish La Liga", "စပိန်", 0));
        dao.setSelected(2, 1);
        AppUtils.showSelectedLeague = true;

        ExpandableListView matches = (ExpandableListView) phone.start(new Intent(phone.app, MatchActivity.class)).findViewById(R.id.lstMatches);
        ExpandableListView goals = (ExpandableListView) phone.start(new Intent(phone.app, NewGoalScoreActivity.class)).findViewById(R.id.lstGoalScore);
        phone.waitUntil(() -> matches.getExpandableListAdapter() != null && goals.getExpandableListAdapter() != null);

        assertEquals("Spanish La Liga", ((Match_League) matches.getExpandableListAdapter().getGroup(0)).getEng_name());
        assertEquals(1, matches.getExpandableListAdapter().getGroupCount());
        assertEquals(1, goals.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aDateWithoutMatchesShowsTheEmptyViewAndTheServersMessage() {
        installed();
        NewGoalScoreActivity goals = phone.start(new Intent(phone.app, NewGoalScoreActivity.class));
        phone.waitUntil(() -> ((ExpandableListView) goals.findViewById(R.id.lstGoalScore)).getExpandableListAdapter() != null);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 5);

        goals.showDatePicker();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.waitUntil(() -> goals.findViewById(R.id.layoutEmptyView).getVisibility() == View.VISIBLE);

        String date = AppUtils.formatDisplayDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(later.getTime()));
        assertEquals("No match for " + date, text(goals.getWindow().getDecorView(), R.id.tvInfoMessage));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No match found"));
    }

    @Test
    public void goalScoresReloadOnPullAndOnStartWithAutoUpdate() throws Exception {
        installed();
        ArrayNode matches = (ArrayNode) Phone.backend.data.get("matches");
        ActivityController<NewGoalScoreActivity> controller = Robolectric.buildActivity(NewGoalScoreActivity.class).setup();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.lstGoalScore);
        phone.waitUntil(() -> list.getExpandableListAdapter() != null);
        try {
            // League 3 gets a match today.
            ObjectNode added = matches.addObject();
            added.setAll((ObjectNode) matches.get(7));
            added.put("day", 0);
            pull(controller.get().findViewById(R.id.swipeMatches));
            phone.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 4);

            matches.remove(matches.size() - 1);
            AppUtils.autoUpdate = true;
            controller.pause().stop().start().resume();
            phone.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        } finally {
            if (matches.size() > 9) {
                matches.remove(matches.size() - 1);
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void screensLeftDuringARequestTakeItsAnswerOnReturn() {
        installed();
        phone.grantPermissions();
        // Each screen is left while its request is in flight.
        List<Events.MatchEvent> answers = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void answered(Events.MatchEvent event) {
                answers.add(event);
            }
        };
        EventBusHolder.getInstance().getBus().register(listener);
        ActivityController<MatchActivity> matches;
        synchronized (Phone.backend) {
            // The backend answers no matches until the screen is stopped.
            matches = Robolectric.buildActivity(MatchActivity.class).setup().pause().stop();
        }
        try {
            phone.waitUntil(() -> !answers.isEmpty());
            matches.start().resume();
            phone.waitUntil(() -> ((ExpandableListView) matches.get().findViewById(R.id.lstMatches)).getExpandableListAdapter() != null);
        } finally {
            EventBusHolder.getInstance().getBus().unregister(listener);
            matches.pause().stop().destroy();
        }
        ActivityController<NewGoalScoreActivity> goals = Robolectric.buildActivity(NewGoalScoreActivity.class).setup().pause().stop();
        ActivityController<NewRegisterActivity> register = Robolectric.buildActivity(NewRegisterActivity.class).setup();
        try {
            register(register.get(), "Ko Aung");
            register.pause().stop();
            phone.waitUntil(() -> preferences.getBoolean("register", false));
            phone.waitUntil(() -> goals.get().findViewById(R.id.layoutProgress).getVisibility() == View.GONE);
            goals.start().resume();
            assertEquals(3, ((ExpandableListView) goals.get().findViewById(R.id.lstGoalScore)).getExpandableListAdapter().getGroupCount());
        } finally {
            goals.destroy();
            register.destroy();
        }
    }

    @Test
    public void aDatePickedWhileTheLastDateLoadsIsLoaded() throws Exception {
        installed();
        ActivityController<NewGoalScoreActivity> controller = Robolectric.buildActivity(NewGoalScoreActivity.class).setup();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.lstGoalScore);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        try {
            phone.waitUntil(() -> list.getExpandableListAdapter() != null);
            controller.get().showDatePicker();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
            // The pull's load is still pending when the date is picked.
            pull(controller.get().findViewById(R.id.swipeMatches));
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);

            phone.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void matchesAreMadeAgainWhenSettingsAnswerOk() {
        installed();
        ActivityController<MatchActivity> controller = Robolectric.buildActivity(MatchActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.action_setting);
        Intent settings = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        MatchActivity before = controller.get();
        shadowOf(before).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(before.isDestroyed());
        assertTrue(controller.get() != before);
    }

    /** A pull on the list: the support layout hands the gesture's end to the listener the app set. */
    private static void pull(View layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static NewLeague league(int id, String english, String myanmar, int paid) {
        NewLeague league = new NewLeague();
        league.setId(id);
        league.setEng_name(english);
        league.setMyan_name(myanmar);
        league.setIs_paid(paid);
        return league;
    }

    private static NewMatch match(int homeUp, String status) {
        NewMatch match = new NewMatch();
        match.setIs_home_up(homeUp);
        match.setStatus(status);
        match.setDate("2026-12-12");
        match.setTime("18:30");
        match.setEng_hometeam_name("Yangon United");
        match.setEng_awayteam_name("Shan United");
        match.setMyan_hometeam_name("ရန်ကုန်");
        match.setMyan_awayteam_name("ရှမ်း");
        match.setBody_odd("1");
        match.setBody_odd_unit("50");
        return match;
    }
}
