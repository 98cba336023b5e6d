/*
 * Binds NewLoginActivity's three annotated view fields to their views by id, and clears them again
 * on unbind.
 */
package com.pellerio.soccerodds.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerio.soccerodds.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  public NewLoginActivity_ViewBinding(NewLoginActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and the quoted field name goes into that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.aviLoading = Utils.findRequiredViewAsType(source, R.id.aviLoading, "field 'aviLoading'", AVLoadingIndicatorView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second unbind call is rejected instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.aviLoading = null;
    target.tvMessage = null;
  }
}
