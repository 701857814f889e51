/*
 * Binds six views of MineMoneyActivity to its fields. The back button, history row and recharge
 * button all send clicks to the single onViewClicked method, passing the tapped view. Those three
 * views are kept here so unbind can detach their listeners after clearing the fields.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class MineMoneyActivity_ViewBinding implements Unbinder {
  private MineMoneyActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View ivBackView;
  private View llMoneyHistoryView;
  private View tvRechargeView;

  @UiThread
  public MineMoneyActivity_ViewBinding(MineMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMoneyActivity_ViewBinding(final MineMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The message text names both the field and the click method, because this view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_history, "field 'llMoneyHistory' and method 'onViewClicked'");
    target.llMoneyHistory = Utils.castView(view, R.id.ll_money_history, "field 'llMoneyHistory'", LinearLayout.class);
    llMoneyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The money text and the list are bound without listeners.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseCardNum = Utils.findRequiredViewAsType(source, R.id.tv_course_card_num, "field 'tvCourseCardNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMoneyActivity target = this.target;
    // Prevents a second unbind from running against already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llMoneyHistory = null;
    target.tvMoney = null;
    target.rv = null;
    target.tvRecharge = null;
    target.tvCourseCardNum = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llMoneyHistoryView.setOnClickListener(null);
    llMoneyHistoryView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
