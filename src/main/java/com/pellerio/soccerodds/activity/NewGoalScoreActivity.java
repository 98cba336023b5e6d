/*
 * Shows one day's goal scores, grouped by league, in an expandable list and keeps them current.
 * onCreate requests today's scores through ApiClient. Later loads come from pull-to-refresh, from
 * the date picker, and from a one-minute timer that runs between onStart and onStop when
 * AppUtils.autoUpdate is set, and each of these goes through refreshMatches. Results arrive
 * asynchronously as Events.MatchEvent on the Otto bus, where recieveMatchRequest either rebuilds
 * the list or shows the empty view and an error message. The shared canRefresh flag lets only one
 * request run at a time, while selectedDate and selectedCalendar hold the day being shown.
 */
package com.pellerio.soccerodds.activity;

import android.app.DatePickerDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.adapter.GoalScoreExpandableAdapter;
import com.pellerio.soccerodds.api.ApiClient;
import com.pellerio.soccerodds.api.EventBusHolder;
import com.pellerio.soccerodds.api.Events;
import com.pellerio.soccerodds.database.LeagueDao;
import com.pellerio.soccerodds.model.ApiError;
import com.pellerio.soccerodds.model.Match_League;
import com.pellerio.soccerodds.model.NewLeague;
import com.pellerio.soccerodds.model.ResponseMatches;
import com.pellerio.soccerodds.utility.AppUtils;
import com.pellerio.soccerodds.utility.MessageUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class NewGoalScoreActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lstGoalScore)
    FloatingGroupExpandableListView lstGoalScore;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.aviProgress)
    AVLoadingIndicatorView aviProgress;
    @BindView(R.id.swipeMatches)
    WaveSwipeRefreshLayout swipeMatches;
    @BindView(R.id.layoutEmptyView)
    LinearLayout layoutEmptyView;
    @BindView(R.id.tvInfoMessage)
    TextView tvInfoMessage;
    @BindView(R.id.tvAdsMessage)
    TextView tvAdsMessage;

    /**
     * Supplies the selected leagues whose ids filter each request while
     * AppUtils.showSelectedLeague is set.
     */
    private LeagueDao leagueRepository;
    /**
     * A main-thread Handler; the timer task posts through it so refreshMatches touches views on
     * the UI thread.
     */
    private Handler refreshHandler;
    /**
     * Replaced by a new adapter on every successful response; expandAllGroups reads it, so it has
     * to be set before that call.
     */
    private GoalScoreExpandableAdapter goalScoreAdapter;
    /**
     * Non-null only while auto-refresh runs; onStart builds a fresh Timer each time because a
     * cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer refreshTimer;
    /**
     * Rebuilt by createRefreshTask before each schedule, since a TimerTask instance can only be
     * scheduled once.
     */
    private TimerTask refreshTask;
    /**
     * Day requested by refreshMatches and shown in the toolbar and empty-view texts; the picker
     * writes it as yyyy-MM-dd.
     */
    private String selectedDate = "";
    /**
     * Gate against overlapping loads: false while a request is in flight, set true when a
     * MatchEvent arrives or a new date is picked.
     */
    private boolean canRefresh = false;
    /**
     * Milliseconds for one pass of the ads text across the screen, that is 35 seconds.
     */
    private int adsScrollDuration = 35000;
    private final float marqueeStartOffset = 0;
    private final float marqueeEndOffset = 0;
    /**
     * Keeps the last picked day so the picker reopens on it; it starts at the current time and
     * changes only in onDateSet.
     */
    private Calendar selectedCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goal_score);
        ButterKnife.bind(this);

        // Runs after binding because it reads and measures tvAdsMessage.
        setupAdsMessage();
        leagueRepository = new LeagueDao(this);
        refreshHandler = new Handler();
        toolbar.setTitle("" + getString(R.string.goal_score_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeMatches.setColorSchemeColors(getResources().getColor(R.color.text_color_white));
        swipeMatches.setWaveColor(getResources().getColor(R.color.colorPrimary3));
        // Starts on today's date, which the title below shows through AppUtils.formatDisplayDate.
        selectedDate = AppUtils.getCurrentDate();
        toolbar.setTitle("" + getString(R.string.goal_score_title, " " + AppUtils.formatDisplayDate(selectedDate)));
        // Progress stays visible and the gate stays closed until the first MatchEvent arrives, so
        // timer ticks and pulls before then do nothing.
        layoutProgress.setVisibility(View.VISIBLE);
        aviProgress.show();
        canRefresh = false;
        if (AppUtils.showSelectedLeague) {
            // Comma-separated ids of the selected leagues
            String leagueIds = "";
            String joinedIds = "";
            List<NewLeague> leagues = leagueRepository.getSelectedLeagues();
            // joinedIds ends up as the ids without the trailing comma, e.g. ids 3 and 7 give "3,7";
            // with no selected leagues it stays empty.
            for (int i = 0; i < leagues.size(); i++) {
                leagueIds += leagues.get(i).getId() + ",";
                joinedIds = leagueIds.substring(0, leagueIds.length() - 1);
            }
            // Asks for the current date directly, which selectedDate was just set to; later loads
            // use selectedDate instead.
            ApiClient.getInstance().loadGoalScores(AppUtils.getCurrentDate(), joinedIds);
        } else {
            ApiClient.getInstance().loadGoalScores(AppUtils.getCurrentDate(), "");
        }
        // A pull starts a load only when canRefresh is true; otherwise the spinner keeps turning
        // until the pending response's handler stops it.
        swipeMatches.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMatches();
            }
        });
        // Registered for the screen's whole life, so a response that comes while it is stopped
        // still re-enables refreshing.
        EventBusHolder.getInstance().getBus().register(this);
    }

    /**
     * Opens every league group of the current adapter so all matches show without tapping; it must
     * run after the adapter is set on the list.
     */
    private void expandAllGroups() {
        for (int i = 0; i < goalScoreAdapter.getGroupCount(); i++) {
            lstGoalScore.expandGroup(i);
        }
    }

    /**
     * Runs the task at once and then every 60000 ms on the Timer's own thread; the task passes
     * each tick to the UI thread. With the gate closed, the immediate first tick does nothing.
     */
    private void startRefreshTimer() {
        refreshTimer = new Timer();
        createRefreshTask();
        refreshTimer.schedule(refreshTask, 0, 60000);
    }

    /**
     * Single path for later loads. When no request is pending, it shows progress, closes the gate
     * and requests selectedDate, limited to the selected league ids when that mode is on. When a
     * request is pending, the call does nothing.
     */
    private void refreshMatches() {
        if (canRefresh) {
            layoutProgress.setVisibility(View.VISIBLE);
            aviProgress.show();
            canRefresh = false;
            if (AppUtils.showSelectedLeague) {
                // Comma-separated ids of the selected leagues
                String leagueIds = "";
                String joinedIds = "";
                List<NewLeague> leagues = leagueRepository.getSelectedLeagues();
                // Same id joining as in onCreate; an empty selection sends an empty id string,
                // which matches the unfiltered call.
                for (int i = 0; i < leagues.size(); i++) {
                    leagueIds += leagues.get(i).getId() + ",";
                    joinedIds = leagueIds.substring(0, leagueIds.length() - 1);
                }
                ApiClient.getInstance().loadGoalScores(selectedDate, joinedIds);
            } else {
                ApiClient.getInstance().loadGoalScores(selectedDate, "");
            }
        }
    }

    public void showDatePicker() {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month goes in and
        // comes back with no conversion.
        int mDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = selectedCalendar.get(Calendar.MONTH);
        int mYear = selectedCalendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectedCalendar.set(Calendar.YEAR, year);
                selectedCalendar.set(Calendar.MONTH, monthOfYear);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // SimpleDateFormat prints the zero-based month one-based and pads to two digits,
                // so monthOfYear 2 and dayOfMonth 5 end in "-03-05".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                selectedDate = sdf.format(selectedCalendar.getTime());
                toolbar.setTitle("" + getString(R.string.goal_score_title, " " + AppUtils.formatDisplayDate(selectedDate)));
                // A new date is loaded even while an earlier load is still pending.
                canRefresh = true;
                refreshMatches();
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Picks the ads text by AppUtils.language, then scrolls it from the right screen edge until
     * fully off the left edge, repeating forever.
     */
    public void setupAdsMessage() {
        if (AppUtils.language.equalsIgnoreCase("0")) {
            tvAdsMessage.setText(AppUtils.enMessage);
        } else if (AppUtils.language.endsWith("1")) {
            tvAdsMessage.setText(AppUtils.zawgyiMessage);
        } else if (AppUtils.language.equals("2")) {
            tvAdsMessage.setText(AppUtils.unicodeMessage);
        }
        // The screen width in pixels is the starting x offset, so the text enters from the right
        // edge.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // measure(0, 0) passes unspecified specs, so getMeasuredWidth gives the text's full
        // unclipped width even before layout.
        tvAdsMessage.measure(0, 0);
        // Ending at minus the text width carries its right edge past the left edge; with a 1080 px
        // screen and 2000 px of text, each pass moves 3080 px in 35 s.
        int stopX = tvAdsMessage.getMeasuredWidth() * -1;
        TranslateAnimation scrollAnim = new TranslateAnimation(width, stopX, 0.0F, 0.0F);
        scrollAnim.setDuration(adsScrollDuration);
        // Each cycle restarts the scroll from the start, and it repeats indefinitely.
        scrollAnim.setRepeatMode(Animation.RESTART);
        scrollAnim.setRepeatCount(Animation.INFINITE);
        tvAdsMessage.setAnimation(scrollAnim);
    }

    /**
     * Cancelling stops further ticks, but a request already sent still completes and is handled by
     * the event; a second call finds null and does nothing.
     */
    public void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void createRefreshTask() {
        // run executes on the Timer thread and only posts refreshMatches, because views may be
        // touched only from the UI thread.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshMatches();
                    }
                });
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_with_datetime, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens the date picker and Up closes the screen; both still fall through
        // to the superclass.
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            showDatePicker();
        }
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is read on each start, so changing it takes effect the next time the screen
        // becomes visible.
        if (AppUtils.autoUpdate) {
            startRefreshTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops calling into a destroyed screen.
        EventBusHolder.getInstance().getBus().unregister(this);
    }

    @Subscribe
    public void recieveMatchRequest(Events.MatchEvent event) {
        canRefresh = true;
        layoutProgress.setVisibility(View.GONE);
        if (swipeMatches.isRefreshing()) {
            swipeMatches.setRefreshing(false);
        }
        // Any status other than "success" takes the failure branch.
        if (event.getStatus().equals("success")) {
            layoutEmptyView.setVisibility(View.GONE);
            ResponseMatches response = event.getMatches();
            // Leagues with no matches are dropped so no empty group appears; if none remain, the
            // list is simply empty because the empty view stays hidden here.
            List<Match_League> leagueList = new ArrayList<>();
            for (Match_League item : response.getData()) {
                if (item.getMatches().size() > 0) {
                    leagueList.add(item);
                }
            }
            // A fresh adapter resets which groups are expanded, so every group is opened again.
            goalScoreAdapter = new GoalScoreExpandableAdapter(this, leagueList);
            WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(goalScoreAdapter);
            lstGoalScore.setAdapter(wrapperAdapter);
            expandAllGroups();
        } else {
            layoutEmptyView.setVisibility(View.VISIBLE);
            // Removing the adapter clears the earlier day's scores from behind the empty view.
            lstGoalScore.setAdapter((WrapperExpandableListAdapter) null);
            if (AppUtils.showSelectedLeague) {
                tvInfoMessage.setText("" + getString(R.string.no_match_for_selected, " " + AppUtils.formatDisplayDate(selectedDate)));
            } else {
                tvInfoMessage.setText("" + getString(R.string.no_match_for_date, " " + AppUtils.formatDisplayDate(selectedDate)));
            }
            // Offline shows connection_error, and a missing response shows a generic text. For
            // other codes, the server's ApiError JSON body supplies the message, and a 429 shows
            // nothing.
            if (AppUtils.isNetworkAvailable(this)) {
                Response response = event.getResponse();
                if (response != null) {
                    int statusCode = response.code();
                    if (statusCode != 429) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // If the body is not valid ApiError JSON, Jackson throws an
                            // IOException, and only a stack trace results.
                            MessageUtils.showMessage(this, "" + mapper.readValue(response.errorBody().string(), ApiError.class).getStatus().getMessage());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // The retry-after value is parsed but not used; a missing or non-numeric
                        // header is ignored.
                        try {
                            Integer.parseInt(response.headers().get("retry-after"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MessageUtils.showMessage(this, "Unknown error occur.");
                }
            } else {
                MessageUtils.showMessage(this, getString(R.string.connection_error));
            }
        }
    }
}
