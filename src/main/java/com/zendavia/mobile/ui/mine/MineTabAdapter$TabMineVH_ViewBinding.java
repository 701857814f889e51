/*
 * Does for the work-cell holder of MineTabAdapter what the draft binding does for its cell. The
 * constructor fills eight view fields from the item layout by id, and unbind nulls all eight plus
 * the kept holder reference. A second unbind throws, because the reference is already null.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class MineTabAdapter$TabMineVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and unbind uses it both as the object to
   * clear and as the guard against clearing twice.
   */
  private MineTabAdapter.TabMineVH viewHolder;

  @UiThread
  public MineTabAdapter$TabMineVH_ViewBinding(MineTabAdapter.TabMineVH target, View source) {
    this.viewHolder = target;
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field tvTime is bound to the id tv_work_time, not to an id that matches the field name.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabAdapter.TabMineVH viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference before the fields means any later call hits the guard above.
    this.viewHolder = null;
    viewHolder.tvPlayNum = null;
    viewHolder.tvLikeNum = null;
    viewHolder.tvCommentNum = null;
    viewHolder.rlLayout = null;
    viewHolder.ivBg = null;
    viewHolder.ivType = null;
    viewHolder.tvTitle = null;
    viewHolder.tvTime = null;
  }
}
