/*
 * Connects NewLeagueActivity's seven view fields to views found by id under source, and clears
 * them in unbind. Each lookup needs the view to exist with the field's type; otherwise it throws
 * an error naming the field.
 */
package com.pellerio.soccerodds.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerio.soccerodds.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewLeagueActivity_ViewBinding implements Unbinder {
    private NewLeagueActivity target;

    /**
     * Fields are assigned directly, so each bound field must be visible from this package.
     */
    public NewLeagueActivity_ViewBinding(NewLeagueActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutSelectedLeague = Utils.findRequiredViewAsType(source, R.id.layoutSelectedLeague, "field 'layoutSelectedLeague'", LinearLayout.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
        target.layoutLeagues = Utils.findRequiredViewAsType(source, R.id.layoutLeagues, "field 'layoutLeagues'", LinearLayout.class);
        target.rcyLeagueLst = Utils.findRequiredViewAsType(source, R.id.rcyLeagueLst, "field 'rcyLeagueLst'", RecyclerView.class);
        target.aviProgress = Utils.findRequiredViewAsType(source, R.id.aviProgress, "field 'aviProgress'", AVLoadingIndicatorView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
        NewLeagueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails the null check above
        // instead of running twice.
        this.target = null;

        // Nulling every field releases the views held by the activity once bindings are dropped.
        target.toolbar = null;
        target.layoutSelectedLeague = null;
        target.layoutProgress = null;
        target.layoutLeagues = null;
        target.rcyLeagueLst = null;
        target.aviProgress = null;
        target.btnSave = null;
    }
}
