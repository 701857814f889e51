/*
 * Connects CourseMineActivity's annotated view fields and its click handler to views found by id,
 * and undoes that on unbind. The constructor looks up each required view, casts it and assigns it
 * to the activity. It also wires both tab labels to onViewClicked and keeps those two views so
 * that unbind can detach their listeners. unbind can run only once per instance.
 */
package com.zendavia.mobile.ui.course.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CourseMineActivity_ViewBinding implements Unbinder {
  private CourseMineActivity target;

  private View demandView;
  private View multiCourseView;

  @UiThread
  public CourseMineActivity_ViewBinding(CourseMineActivity target) {
    // When only the activity is given, the ids are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMineActivity_ViewBinding(final CourseMineActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
    // The description string goes into the error raised when the id is missing or has the wrong
    // type, and it names both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_demand, "field 'tvDemand' and method 'onViewClicked'");
    target.tvDemand = Utils.castView(view, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    demandView = view;
    // After a click, this listener ignores further clicks until the main thread runs the reset it
    // posts, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multi_course, "field 'tvMultiCourse' and method 'onViewClicked'");
    target.tvMultiCourse = Utils.castView(view, R.id.tv_multi_course, "field 'tvMultiCourse'", TextView.class);
    multiCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.viewpager = null;
    target.tvDemand = null;
    target.tvMultiCourse = null;
    target.ivIndicator = null;

    // The listeners hold the activity as target, so they are removed to stop the views from
    // keeping the activity reachable.
    demandView.setOnClickListener(null);
    demandView = null;
    multiCourseView.setOnClickListener(null);
    multiCourseView = null;
  }
}
