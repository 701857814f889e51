/*
 * Binds the five views of one recharge grid row to the fields of MineMoneyVH. unbind clears them
 * again and throws an IllegalStateException if the bindings were already cleared.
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

public class MineMoneyAdapter$MineMoneyVH_ViewBinding implements Unbinder {
  private MineMoneyAdapter.MineMoneyVH target;

  @UiThread
  public MineMoneyAdapter$MineMoneyVH_ViewBinding(MineMoneyAdapter.MineMoneyVH target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMoneyAdapter.MineMoneyVH target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvPrice = null;
    target.ivCheck = null;
    target.rlLayout = null;
    target.tvGift = null;
  }
}
