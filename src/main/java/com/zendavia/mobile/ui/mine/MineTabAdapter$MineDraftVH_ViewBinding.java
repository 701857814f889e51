/*
 * Wires the draft-cell holder of MineTabAdapter to its two layout views by id and later releases
 * them; unbind clears the holder's fields and the kept holder reference, so it may run only once.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class MineTabAdapter$MineDraftVH_ViewBinding implements Unbinder {
  private MineTabAdapter.MineDraftVH viewHolder;

  @UiThread
  public MineTabAdapter$MineDraftVH_ViewBinding(MineTabAdapter.MineDraftVH target, View source) {
    this.viewHolder = target;
    // A missing id, or a view of another class, makes this lookup throw, naming the quoted field
    // in the message.
    target.rlDraftLayout = Utils.findRequiredViewAsType(source, R.id.rl_draft_layout, "field 'rlDraftLayout'", RelativeLayout.class);
    target.ivDraftBg = Utils.findRequiredViewAsType(source, R.id.iv_draft_bg, "field 'ivDraftBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabAdapter.MineDraftVH viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.rlDraftLayout = null;
    viewHolder.ivDraftBg = null;
  }
}
