/*
 * ButterKnife binding for the work row holder. It finds each of the nine views of a work card by
 * id in the row's root view and stores them in the matching WorkVH fields, and unbind clears them
 * again. The constructor does the lookups once per holder. Each lookup throws an error naming the
 * field if the id is absent or the view is not of the expected class, so the layout and the field
 * types must agree. unbind may run only once, because it drops its target and a second call
 * throws.
 */
package com.zendavia.mobile.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class HomeWorkAdapter$WorkVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HomeWorkAdapter.WorkVH target;

  @UiThread
  public HomeWorkAdapter$WorkVH_ViewBinding(HomeWorkAdapter.WorkVH target, View source) {
    this.target = target;

    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvTime'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkAdapter.WorkVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPic = null;
    target.ivType = null;
    target.tvTime = null;
    target.civAvatar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPlayNum = null;
    target.tvNum = null;
    target.clLayout = null;
  }
}
