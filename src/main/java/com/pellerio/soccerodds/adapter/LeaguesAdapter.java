/*
 * Lists leagues in a RecyclerView with a check toggle and a paid or free label, and filters them
 * by name. Rows are bound from the adapter's leagues field. On publish, the filter replaces that
 * field with matches drawn from AppUtils.selectedLeagues, so after any filtering the rows come
 * from that shared list rather than the one passed in. Taps on a row's check icon reach the
 * LeagueListener with the row's current position and league. setListener must run before rows are
 * created, because each holder takes the listener once, when it is built.
 */
package com.pellerio.soccerodds.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellerio.soccerodds.R;
import com.pellerio.soccerodds.listener.LeagueListener;
import com.pellerio.soccerodds.model.NewLeague;
import com.pellerio.soccerodds.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaguesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Activity activity;
    private LeagueListener listener;
    /**
     * Replaced wholesale by LeaguesFilter.publishResults. getItemCount, binding and click lookups
     * all read whichever list is current.
     */
    private List<NewLeague> leagues;

    public LeaguesAdapter(Activity activity, List<NewLeague> leagues) {
        this.activity = activity;
        this.leagues = leagues;
    }

    @Override
    public int getItemCount() {
        return leagues.size();
    }

    /**
     * Each new holder receives the listener held at this moment. Holders created while it is null
     * never get a click handler, even if setListener is called later.
     */
    public CartViewHolder createHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lst_leagues, parent, false);

        CartViewHolder holder = new CartViewHolder(v);
        holder.setClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // createHolder, which are CartViewHolder instances.
        bindLeague((CartViewHolder) holder, position);
    }

    public void bindLeague(CartViewHolder holder, int position) {
        holder.bind(leagues.get(position));
    }

    public void setListener(LeagueListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a fresh filter over the adapter's current list, but filtering itself
        // reads AppUtils.selectedLeagues rather than that list.
        return new LeaguesFilter(this, leagues);
    }

    /**
     * Filter runs performFiltering on a worker thread and hands its results to publishResults on
     * the main thread.
     */
    public class LeaguesFilter extends Filter {
        LeaguesAdapter adapter;
        List<NewLeague> leagues;
        List<NewLeague> filteredLeagues;

        public LeaguesFilter(LeaguesAdapter adapter, List<NewLeague> leagues) {
            this.adapter = adapter;
            this.leagues = leagues;
            filteredLeagues = new ArrayList<>();

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            filteredLeagues = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // The constraint must be non-null. It is lower-cased and trimmed, so "  Premier "
            // becomes "premier".
            final String filterPattern = constraint.toString().toLowerCase().trim();

            if (filterPattern.length() == 0) {
                // The full list is published by reference, not copied, so the adapter then shares
                // AppUtils.selectedLeagues directly.
                filteredLeagues = AppUtils.selectedLeagues;
            } else {
                for (NewLeague league : AppUtils.selectedLeagues) {

                    // English names match case-insensitively, so "premier" matches "English
                    // Premier League". The trimmed Myanmar name is compared without lower-casing
                    // against the lower-cased pattern.
                    if (league.getEng_name().toLowerCase().contains(filterPattern) ||
                            league.getMyan_name().trim().contains(filterPattern)) {
                        filteredLeagues.add(league);
                    }
                }
            }

            results.values = filteredLeagues;
            results.count = filteredLeagues.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Assigning the adapter's list here is what changes the rows. notifyDataSetChanged
            // then rebinds every visible holder against the new list.
            adapter.leagues = (List<NewLeague>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tvEnglishName)
        TextView tvEnglishName;

        @BindView(R.id.tvMyanmarName)
        TextView tvMyanmarName;

        @BindView(R.id.imgvCheck)
        ImageView imgvCheck;

        @BindView(R.id.tvIsPaid)
        TextView tvIsPaid;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setClickListener(final LeagueListener listener) {
            if (listener != null) {
                imgvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition() is used both as the listener's index and to look up the league, so
                        // both refer to the adapter's current (possibly filtered) list at click
                        // time.
                        listener.onLeagueChanged(getAdapterPosition(), leagues.get(getAdapterPosition()));
                    }
                });
            }
        }

        public void bind(NewLeague league) {
            tvEnglishName.setText(league.getEng_name());
            tvMyanmarName.setText(league.getMyan_name());

            // Only an isChecked value of 1 shows the ticked box. Any other value shows the empty
            // box.
            if (league.getIsChecked() == 1) {
                imgvCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_checkbox_check));
            } else {
                imgvCheck.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_checkbox));
            }

            // Likewise, only an is_paid value of 1 gives the red paid label. Every other value is
            // labelled free in blue.
            if (league.getIs_paid() == 1) {
                tvIsPaid.setText("" + activity.getString(R.string.paid));
                tvIsPaid.setTextColor(activity.getResources().getColor(R.color.text_color_red));
            } else {
                tvIsPaid.setTextColor(activity.getResources().getColor(R.color.blue_bright));
                tvIsPaid.setText("" + activity.getString(R.string.free));
            }
        }
    }
}
