/*
 * Wires the multi-course detail activity's views to its fields and sends taps on five views to its
 * single onViewClicked(View) handler, then undoes both in unbind. The one-argument constructor
 * looks views up from the window's decor view, and the two-argument constructor does the binding.
 * Each clickable view is also kept in a private field so unbind can detach its listener later.
 * Binding must happen after the activity's content view is set, and unbind may run only once per
 * binding.
 */
package com.zendavia.mobile.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CourseDetailMulActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the binding counts as cleared.
   */
  private CourseDetailMulActivity target;

  private View discussView;

  private View briefView;

  private View courseTimeView;

  private View buyVipView;

  /**
   * This is the only reference to the purchase row, which has a click handler but no field on the
   * activity.
   */
  private View courseBuyView;

  @UiThread
  public CourseDetailMulActivity_ViewBinding(CourseDetailMulActivity target) {
    // The decor view makes lookups cover the whole window, so setContentView must already have
    // been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailMulActivity_ViewBinding(final CourseDetailMulActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing from the layout
    // or the view has a different type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    // The view is looked up once as a plain View, so the same instance fills the typed field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_discuss, "field 'tvDiscuss' and method 'onViewClicked'");
    target.tvDiscuss = Utils.castView(view, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    discussView = view;
    // Every listener passes the clicked view to one handler, which has to tell the views apart by
    // id. The debouncing base ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brief, "field 'tvBrief' and method 'onViewClicked'");
    target.tvBrief = Utils.castView(view, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    briefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_time, "field 'tvCourseTime' and method 'onViewClicked'");
    target.tvCourseTime = Utils.castView(view, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    courseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvIsBuy = Utils.findRequiredViewAsType(source, R.id.tv_is_buy, "field 'tvIsBuy'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only a click target and is never assigned to the activity, so courseBuyView is
    // the only handle for detaching its listener.
    view = Utils.findRequiredView(source, R.id.ll_course_buy, "method 'onViewClicked'");
    courseBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailMulActivity target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as released from this point
    // on.
    this.target = null;

    target.actionbar = null;
    target.tvDiscuss = null;
    target.tvBrief = null;
    target.tvCourseTime = null;
    target.ivIndicator = null;
    target.viewpager = null;
    target.tvMoney = null;
    target.tvIsBuy = null;
    target.clLayout = null;
    target.tvBuyVip = null;

    // Listeners are removed because each one captures the activity, which would otherwise stay
    // reachable from the view tree.
    discussView.setOnClickListener(null);
    discussView = null;
    briefView.setOnClickListener(null);
    briefView = null;
    courseTimeView.setOnClickListener(null);
    courseTimeView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
    courseBuyView.setOnClickListener(null);
    courseBuyView = null;
  }
}
