/*
 * Binds the views of UserProfileActivity when ButterKnife.bind(this) is called. The constructor
 * finds each ID in the given view, checks its type and assigns it to the matching field of the
 * activity. unbind sets those fields back to null and can run only once.
 */
package com.pellerio.soccerodds.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerio.soccerodds.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
    private UserProfileActivity target;

    /**
     * Each lookup fails with an error naming the field from the third argument if the ID is
     * missing from the layout or the view has a different type.
     */
    public UserProfileActivity_ViewBinding(UserProfileActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvUsername = Utils.findRequiredViewAsType(view, R.id.tvUsername, "field 'tvUsername'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvImei = Utils.findRequiredViewAsType(view, R.id.tvImei, "field 'tvImei'", TextView.class);
        target.tvRegisterDate = Utils.findRequiredViewAsType(view, R.id.tvRegisterDate, "field 'tvRegisterDate'", TextView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(view, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
        target.btnCallToVendor = Utils.findRequiredViewAsType(view, R.id.btnCallToVendor, "field 'btnCallToVendor'", Button.class);
        target.btnUpgradeAccount = Utils.findRequiredViewAsType(view, R.id.btnUpgradeAccount, "field 'btnUpgradeAccount'", Button.class);
    }

    @Override
    public void unbind() {
        UserProfileActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views after unbinding.
        target.toolbar = null;
        target.tvUsername = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvImei = null;
        target.tvRegisterDate = null;
        target.tvExpireDate = null;
        target.btnCallToVendor = null;
        target.btnUpgradeAccount = null;
    }
}
