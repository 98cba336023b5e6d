package com.pellerio.soccerodds.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pellerio.soccerodds.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
    private UserProfileActivity target;

    public UserProfileActivity_ViewBinding(UserProfileActivity target, View view) {
        this.target = target;
        target.toolbar = butterknife.a.a_2.a(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvUsername = butterknife.a.a_2.a(view, R.id.tvUsername, "field 'tvUsername'", TextView.class);
        target.tvPhone = butterknife.a.a_2.a(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = butterknife.a.a_2.a(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvImei = butterknife.a.a_2.a(view, R.id.tvImei, "field 'tvImei'", TextView.class);
        target.tvRegisterDate = butterknife.a.a_2.a(view, R.id.tvRegisterDate, "field 'tvRegisterDate'", TextView.class);
        target.tvExpireDate = butterknife.a.a_2.a(view, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
        target.btnCallToVendor = butterknife.a.a_2.a(view, R.id.btnCallToVendor, "field 'btnCallToVendor'", Button.class);
        target.btnUpgradeAccount = butterknife.a.a_2.a(view, R.id.btnUpgradeAccount, "field 'btnUpgradeAccount'", Button.class);
    }
}
