/*
 * Wires an AccompanyVH's three view fields to the matching children of an item view, and clears
 * them again on unbind. The constructor runs first, and unbind can run only once, because nulling
 * target marks the bindings as released.
 */
package com.zendavia.mobile.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class HomeAccompanyAdapter$AccompanyVH_ViewBinding implements Unbinder {
  private HomeAccompanyAdapter.AccompanyVH target;

  @UiThread
  public HomeAccompanyAdapter$AccompanyVH_ViewBinding(HomeAccompanyAdapter.AccompanyVH target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class, so the layout must contain all three views.
    target.ivListen = Utils.findRequiredViewAsType(source, R.id.iv_listen, "field 'ivListen'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlAccompany = Utils.findRequiredViewAsType(source, R.id.rl_accompany, "field 'rlAccompany'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAccompanyAdapter.AccompanyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivListen = null;
    target.tvName = null;
    target.rlAccompany = null;
  }
}
