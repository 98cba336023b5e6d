/*
 * Lets the user choose which leagues are selected, and LeagueDao stores the choice; the goal score
 * screen reads that selection as its filter. The screen opens on the saved selection. The
 * all-leagues tab lists every stored league and shows a download action, and the selected tab
 * returns to the saved selection and hides that action. A download asks ApiClient for the league
 * list, and the reply arrives as an Events.LeagueEvent on the Otto bus, where each league is
 * inserted or updated before the full list is shown. Toggling a row writes the checked flag to the
 * database and to the shared AppUtils.selectedLeagues list the adapter was built from.
 */
package com.pellerio.soccerodds.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.adapter.LeaguesAdapter;
import com.pellerio.soccerodds.api.ApiClient;
import com.pellerio.soccerodds.api.EventBusHolder;
import com.pellerio.soccerodds.api.Events;
import com.pellerio.soccerodds.database.LeagueDao;
import com.pellerio.soccerodds.listener.LeagueListener;
import com.pellerio.soccerodds.model.ApiError;
import com.pellerio.soccerodds.model.NewLeague;
import com.pellerio.soccerodds.utility.AppUtils;
import com.pellerio.soccerodds.utility.MessageUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.List;

public class NewLeagueActivity extends AppCompatActivity implements LeagueListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutSelectedLeague)
    LinearLayout layoutSelectedLeague;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.layoutLeagues)
    LinearLayout layoutLeagues;
    @BindView(R.id.rcyLeagueLst)
    RecyclerView rcyLeagueLst;
    @BindView(R.id.aviProgress)
    AVLoadingIndicatorView aviProgress;
    @BindView(R.id.btnSave)
    Button btnSave;

    private LeagueDao leagueRepository;
    /**
     * Set in onCreateOptionsMenu; the tab clicks toggle it so it is visible only on the
     * all-leagues list.
     */
    private MenuItem downloadMenuItem;
    private MenuItem searchMenuItem;
    /**
     * Rebuilt on each tab switch and after each download; the search box filters whichever adapter
     * is current.
     */
    private LeaguesAdapter leaguesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_league);
        ButterKnife.bind(this);


        toolbar.setTitle("" + getString(R.string.nav_league));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        leagueRepository = new LeagueDao(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyLeagueLst.setLayoutManager(mLayoutManager);
        // Opens on the saved selection, matching the download item being hidden when the menu is
        // built.
        loadLeagues();
        layoutSelectedLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadMenuItem.setVisible(false);
                layoutSelectedLeague.setBackgroundColor(getResources().getColor(R.color.header_color));
                layoutLeagues.setBackgroundColor(getResources().getColor(R.color.colorGray));
                loadLeagues();
            }
        });
        layoutLeagues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadMenuItem.setVisible(true);
                layoutSelectedLeague.setBackgroundColor(getResources().getColor(R.color.colorGray));
                layoutLeagues.setBackgroundColor(getResources().getColor(R.color.header_color));
                List<NewLeague> leagueList = leagueRepository.getAllLeagues();
                // AppUtils.selectedLeagues is the adapter's own list, so onLeagueChanged can find
                // the toggled league in it with indexOf.
                AppUtils.selectedLeagues = leagueList;
                leaguesAdapter = new LeaguesAdapter(NewLeagueActivity.this, leagueList);
                leaguesAdapter.setListener(NewLeagueActivity.this);
                rcyLeagueLst.setAdapter(leaguesAdapter);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only closes the screen, since each toggle is already stored by
                // onLeagueChanged.
                finish();
            }
        });
        EventBusHolder.getInstance().getBus().register(this);
    }

    /**
     * Shows only the leagues saved as selected and points AppUtils.selectedLeagues at that same
     * list.
     */
    private void loadLeagues() {
        List<NewLeague> leagueList = leagueRepository.getSelectedLeagues();
        AppUtils.selectedLeagues = leagueList;
        leaguesAdapter = new LeaguesAdapter(this, leagueList);
        leaguesAdapter.setListener(this);
        rcyLeagueLst.setAdapter(leaguesAdapter);
    }

    /**
     * Shows progress and sends the request; recieveLeaguesRequest hides the progress when the
     * reply arrives.
     */
    private void downloadLeagues() {
        layoutProgress.setVisibility(View.VISIBLE);
        aviProgress.show();
        ApiClient.getInstance().loadLeagues();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.league_menu, menu);
        downloadMenuItem = menu.findItem(R.id.menu_download);
        searchMenuItem = menu.findItem(R.id.action_search);
        downloadMenuItem.setVisible(false);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint("" + getString(R.string.search));
        // Each text change filters the current adapter through its Filter; submitting only clears
        // the search box's focus.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!leaguesAdapter.equals(null)) {
                    leaguesAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.menu_download) {
            downloadLeagues();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().getBus().unregister(this);
    }

    @Subscribe
    public void recieveLeaguesRequest(Events.LeagueEvent event) {
        layoutProgress.setVisibility(View.GONE);
        if (event.getStatus().equals("success")) {
            for (NewLeague league : event.getLeague().getData()) {
                // Upsert by id: a league with no row is inserted, otherwise updated, so repeating
                // a download adds no duplicate rows; the cursor is closed on every pass.
                Cursor itemDB = leagueRepository.findByLeagueId(league.getId());
                if (itemDB.getCount() <= 0) {
                    leagueRepository.insertLeague(league);
                } else {
                    leagueRepository.updateLeague(league);
                }
                itemDB.close();
            }
            // After saving, the full stored list is shown, as on the all-leagues tab.
            List<NewLeague> leagueList = leagueRepository.getAllLeagues();
            AppUtils.selectedLeagues = leagueList;
            leaguesAdapter = new LeaguesAdapter(this, leagueList);
            leaguesAdapter.setListener(this);
            rcyLeagueLst.setAdapter(leaguesAdapter);
        } else if (AppUtils.isNetworkAvailable(this)) {
            Response response = event.getResponse();
            if (response != null) {
                int statusCode = response.code();
                if (statusCode != 429) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        MessageUtils.showMessage(this, "" + mapper.readValue(response.errorBody().string(), ApiError.class).getStatus().getMessage());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        MessageUtils.showMessage(this, "Unknown error occur.");
                    }
                } else {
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

    @Override
    public void onLeagueChanged(int position, NewLeague league) {
        // Toggle the checked state (0 = unchecked, 1 = checked)
        if (league.getIsChecked() == 0) {
            league.setIsChecked(1);
        } else {
            league.setIsChecked(0);
        }
        int index = AppUtils.selectedLeagues.indexOf(league);
        AppUtils.selectedLeagues.set(index, league);
        leaguesAdapter.notifyItemChanged(position);
        leagueRepository.setSelected(league.getId(), league.getIsChecked());
    }
}
