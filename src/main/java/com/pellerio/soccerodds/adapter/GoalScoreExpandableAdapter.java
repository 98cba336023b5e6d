/*
 * Renders match scores grouped by league in an expandable list. Each group is a Match_League taken
 * by index from the list passed to the constructor. Its children are that league's matches, read
 * again on every call, so the held list must not change size while the view shows it. Group rows
 * show the league name and an arrow for the expanded state. Child rows show the kickoff time or
 * match status, the team names in the language chosen by AppUtils.language, and the two goal
 * counts.
 */
package com.pellerio.soccerodds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.model.Match_League;
import com.pellerio.soccerodds.model.NewMatch;
import com.pellerio.soccerodds.utility.AppUtils;

import java.util.List;

public class GoalScoreExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference. The positions that the list view passes in index straight into this list
     * and into each league's match list.
     */
    private List<Match_League> matchLeagues;

    public GoalScoreExpandableAdapter(Context context, List<Match_League> matchLeagues) {
        this.context = context;
        this.matchLeagues = matchLeagues;
    }

    public Match_League getLeague(int groupPosition) {
        return matchLeagues.get(groupPosition);
    }

    public List<NewMatch> getMatches(int groupPosition, int childPosition) {
        return matchLeagues.get(groupPosition).getMatches();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMatches(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports them as stable, so the list treats the
        // same position as the same row.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.goal_score_view, null);

        // Read directly by index, so childPosition must be below getChildrenCount for the same
        // group.
        final NewMatch match = matchLeagues.get(groupPosition).getMatches().get(childPosition);

        TextView match_time = view.findViewById(R.id.match_time);

        TextView tvHomeTeam = view.findViewById(R.id.tvHomeTeam);
        TextView tvHomeGoal = view.findViewById(R.id.tvHomeGoal);
        TextView tvAwayGoal = view.findViewById(R.id.tvAwayGoal);
        TextView tvAwayTeam = view.findViewById(R.id.tvAwayTeam);

        // Only the exact status "Not Start" shows the kickoff date above the time. Any other
        // status is shown as-is above the time, and a null status falls to the else branch and
        // prints "null" through string concatenation.
        if (match.getStatus() != null && match.getStatus().equals("Not Start")) {
            match_time.setText(AppUtils.formatDate(match.getDate() + " " + match.getTime()) + "\n" + AppUtils.formatTime(match.getDate() + " " + match.getTime()).trim());
        } else {
            match_time.setText(match.getStatus() + "\n" + AppUtils.formatTime(match.getDate() + " " + match.getTime()).trim());
        }

        // A language value of "0" selects the English team names. Any other value selects the
        // Myanmar names, each trimmed of surrounding whitespace.
        if (AppUtils.language.equals("0")) {
            tvHomeTeam.setText(match.getEng_hometeam_name().trim());
            tvAwayTeam.setText(match.getEng_awayteam_name().trim());
        } else {
            tvHomeTeam.setText(match.getMyan_hometeam_name().trim());
            tvAwayTeam.setText(match.getMyan_awayteam_name().trim());
        }

        // When is_home_up is 1 the home team is drawn red and the away team black. Any other value
        // colours the away team red instead.
        if (match.getIs_home_up() == 1) {
            tvHomeTeam.setTextColor(context.getResources().getColor(R.color.text_color_red));
            tvAwayTeam.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else {
            tvHomeTeam.setTextColor(context.getResources().getColor(R.color.text_color_black));
            tvAwayTeam.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }

        // Appending an empty string turns each goal value into text before it is set.
        tvHomeGoal.setText(match.getHomegoal() + "");
        tvAwayGoal.setText(match.getAwaygoal() + "");

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count follows the current size of the league's match list, which is the same
        // list getChildView indexes.
        return matchLeagues.get(groupPosition).getMatches().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getLeague(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return matchLeagues.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lst_header_league_name, null);

        TextView tvLeagueName = view.findViewById(R.id.league_name);
        ImageView expenIndicator = view.findViewById(R.id.expenIndicator);

        if (isExpanded) {
            expenIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_up_arrow));
        } else {
            expenIndicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_down_button));

        }
        // Marking the name view selected is what lets a marquee-ellipsized TextView scroll long
        // league names.
        tvLeagueName.setSelected(true);
        // English names are shown untrimmed and Myanmar names trimmed. The leading empty string
        // makes the result text, so a null English name would show as "null".
        tvLeagueName.setText("" + (AppUtils.language.equals("0") ? matchLeagues.get(groupPosition).getEng_name() : matchLeagues.get(groupPosition).getMyan_name().trim()));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
