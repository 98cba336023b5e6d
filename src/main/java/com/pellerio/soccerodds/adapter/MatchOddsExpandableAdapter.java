/*
 * Shows match odds grouped by league in an expandable list, using the same group structure and
 * header row as the score list. Each child row shows a formatted kickoff date-time and the two
 * team names in the language chosen by AppUtils.language, with the favoured side in red. It also
 * shows a body odd tagged H or A and a goal odd. All lookups index the held Match_League list, and
 * each league's match list, by the positions the list view supplies.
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

public class MatchOddsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<Match_League> matchLeagues;

    public MatchOddsExpandableAdapter(Context context, List<Match_League> matchLeagues) {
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
        // Child and group ids are their positions, and hasStableIds reports them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.lst_child_match, null);

        // Read directly by index, so childPosition must be below getChildrenCount for the same
        // group.
        final NewMatch match = matchLeagues.get(groupPosition).getMatches().get(childPosition);

        TextView matchTime = view.findViewById(R.id.match_time);
        TextView hometeam = view.findViewById(R.id.hometeam);
        TextView awayteam = view.findViewById(R.id.awayteam);
        TextView matchBody = view.findViewById(R.id.matchBody);
        TextView matchOdd = view.findViewById(R.id.matchOdd);

        matchTime.setText(AppUtils.formatDateTime(match.getDate() + " " + match.getTime()).trim());
        // The suffix names the favoured side: an is_home_up of 1 gives H, and anything else gives
        // A. A body odd X with unit Y renders as "X(Y)H" or "X(Y)A".
        matchBody.setText(match.getIs_home_up() == 1 ? (match.getBody_odd() + "(" + match.getBody_odd_unit() + ")H") : (match.getBody_odd() + "(" + match.getBody_odd_unit() + ")A"));

        // A language value of "0" picks the English names, and any other value picks the Myanmar
        // names, both trimmed.
        if (AppUtils.language.equals("0")) {
            hometeam.setText(match.getEng_hometeam_name().trim());
            awayteam.setText(match.getEng_awayteam_name().trim());
        } else {
            hometeam.setText(match.getMyan_hometeam_name().trim());
            awayteam.setText(match.getMyan_awayteam_name().trim());
        }

        // The side named by the H or A suffix above is coloured red and the other black.
        if (match.getIs_home_up() == 1) {
            hometeam.setTextColor(context.getResources().getColor(R.color.text_color_red));
            awayteam.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else {
            hometeam.setTextColor(context.getResources().getColor(R.color.text_color_black));
            awayteam.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }

        // The goal odd uses the same value(unit) form as the body odd, but with no side suffix.
        matchOdd.setText(match.getGp_odd() + "(" + match.getGp_odd_unit() + ")");

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Marking the view selected lets a marquee-configured league name scroll.
        tvLeagueName.setSelected(true);
        // Only the Myanmar name is trimmed. A null English name would print as "null" because of
        // the string concatenation.
        tvLeagueName.setText(""+ (AppUtils.language.equals("0") ? matchLeagues.get(groupPosition).getEng_name() : matchLeagues.get(groupPosition).getMyan_name().trim()));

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
