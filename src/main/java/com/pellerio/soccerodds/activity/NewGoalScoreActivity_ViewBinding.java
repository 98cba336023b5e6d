/*
 * Connects NewGoalScoreActivity's eight view fields to views found by id under source, and clears
 * them again. Each lookup needs the view to exist with the field's type; otherwise it throws an
 * error naming the field.
 */
package com.pellerio.soccerodds.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.pellerio.soccerodds.R;
import com.wang.avi.AVLoadingIndicatorView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class NewGoalScoreActivity_ViewBinding implements Unbinder {
    private NewGoalScoreActivity target;

    /**
     * Writes the activity's fields directly, so they must be visible from this package.
     */
    public NewGoalScoreActivity_ViewBinding(NewGoalScoreActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lstGoalScore = Utils.findRequiredViewAsType(source, R.id.lstGoalScore, "field 'lstGoalScore'", FloatingGroupExpandableListView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
        target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
        target.swipeMatches = Utils.findRequiredViewAsType(source, R.id.swipeMatches, "field 'swipeMatches'", WaveSwipeRefreshLayout.class);
        target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layoutEmptyView, "field 'layoutEmptyView'", LinearLayout.class);
        target.tvInfoMessage = Utils.findRequiredViewAsType(source, R.id.tvInfoMessage, "field 'tvInfoMessage'", TextView.class);
        target.tvAdsMessage = Utils.findRequiredViewAsType(source, R.id.tvAdsMessage, "field 'tvAdsMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        NewGoalScoreActivity target = this.target;
        // unbind works once: the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views after unbinding.
        target.toolbar = null;

        target.lstGoalScore = null;
        target.layoutProgress = null;
        target.aviProgress = null;
        target.swipeMatches = null;
        target.layoutEmptyView = null;
        target.tvInfoMessage = null;
        target.tvAdsMessage = null;
    }
}
