/*
 * Connects the four views of one search-result row to the fields of a UserSearchVH and disconnects
 * them again. The constructor looks each view up by id under the given root and casts it, and
 * unbind nulls the holder's fields. unbind may run only once: it clears target, so a second call
 * throws.
 */
package com.zendavia.mobile.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class HomeSearchUserAdapter$UserSearchVH_ViewBinding implements Unbinder {
  private HomeSearchUserAdapter.UserSearchVH target;

  @UiThread
  public HomeSearchUserAdapter$UserSearchVH_ViewBinding(HomeSearchUserAdapter.UserSearchVH target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout mismatch shows up at bind time rather than as a later null.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchUserAdapter.UserSearchVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.rlLayout = null;
  }
}
