/*
 * Looks up the activity's action bar, content text and right-hand text by id and wires taps on the
 * right-hand text to onViewClicked through a debounced listener. unbind reverses this by nulling
 * the fields and detaching the listener.
 */
package com.zendavia.mobile.ui.home.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class HomeCouponActivity_ViewBinding implements Unbinder {
  private HomeCouponActivity target;

  private View rightClickView;

  @UiThread
  public HomeCouponActivity_ViewBinding(HomeCouponActivity target) {
    // With no view given, the window's decor view is the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCouponActivity_ViewBinding(final HomeCouponActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The clicked view is kept so that unbind can remove its listener.
    rightClickView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive within the same short
    // window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCouponActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvContent = null;
    target.tvRight = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
