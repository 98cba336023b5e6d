/*
 * Links a league row holder to its four views by id and clears those links on unbind. Each lookup
 * is a required find with the expected type, so a missing or mistyped view fails when the holder
 * is bound, not later.
 */
package com.pellerio.soccerodds.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellerio.soccerodds.R;

public class LeaguesAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private LeaguesAdapter.CartViewHolder target;

  public LeaguesAdapter$CartViewHolder_ViewBinding(LeaguesAdapter.CartViewHolder target, View source) {
    this.target = target;

    target.tvEnglishName = Utils.findRequiredViewAsType(source, R.id.tvEnglishName, "field 'tvEnglishName'", TextView.class);
    target.tvMyanmarName = Utils.findRequiredViewAsType(source, R.id.tvMyanmarName, "field 'tvMyanmarName'", TextView.class);
    target.imgvCheck = Utils.findRequiredViewAsType(source, R.id.imgvCheck, "field 'imgvCheck'", ImageView.class);
    target.tvIsPaid = Utils.findRequiredViewAsType(source, R.id.tvIsPaid, "field 'tvIsPaid'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaguesAdapter.CartViewHolder target = this.target;
    // unbind may run only once. A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnglishName = null;
    target.tvMyanmarName = null;
    target.imgvCheck = null;
    target.tvIsPaid = null;
  }
}
