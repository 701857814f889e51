/*
 * Wires MainActivity's bottom-tab views and click handling to views found under a root view, and
 * later undoes that wiring. The constructor looks up nine icon and label views by id and stores
 * them in the activity's fields. It also finds five clickable views and routes their clicks to the
 * activity's single onViewClicked method. Those five views are kept in this object so that unbind
 * can detach their listeners. unbind clears everything and may run only once per binding.
 */
package com.zendavia.mobile.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * Each of these view fields is kept only so unbind can remove the listener it was given.
   */
  private View viewHome;

  private View viewDiscover;

  private View viewCourse;

  private View viewMine;

  private View viewWant;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here, with an error naming the described
    // field, instead of leaving a null field.
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    target.ivDiscover = Utils.findRequiredViewAsType(source, R.id.iv_discover, "field 'ivDiscover'", ImageView.class);
    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // All five click targets share one handler, so onViewClicked must tell them apart by the view
    // it receives; the debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discover, "method 'onViewClicked'");
    viewDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course, "method 'onViewClicked'");
    viewCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_want, "method 'onViewClicked'");
    viewWant = view;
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
    MainActivity target = this.target;
    // A second unbind call on the same binding throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHome = null;
    target.ivHome = null;
    target.ivRedPoint = null;
    target.ivDiscover = null;
    target.tvDiscover = null;
    target.ivCourse = null;
    target.tvCourse = null;
    target.ivMine = null;
    target.tvMine = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewDiscover.setOnClickListener(null);
    viewDiscover = null;
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewWant.setOnClickListener(null);
    viewWant = null;
  }
}
