/*
 * Looks up TeachWantActivity's views inside a source view and stores them in the activity's
 * fields. Three text views share one debounced click handler, and each of them calls the
 * activity's onViewClicked. Those three views are also kept here so that unbind can detach their
 * listeners. unbind nulls the activity's view fields and may run only once.
 */
package com.zendavia.mobile.ui.want.teach;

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

public class TeachWantActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it. A null value means the bindings are already
   * released.
   */
  private TeachWantActivity target;

  private View publishPreView;

  private View mineCourseView;

  private View teacherMsgView;

  @UiThread
  public TeachWantActivity_ViewBinding(TeachWantActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachWantActivity_ViewBinding(final TeachWantActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_pre, "field 'tvPublishPre' and method 'onViewClicked'");
    target.tvPublishPre = Utils.castView(view, R.id.tv_publish_pre, "field 'tvPublishPre'", TextView.class);
    publishPreView = view;
    // The debouncing listener ignores taps that follow an accepted one too closely. The clicked
    // view is passed on so that onViewClicked can tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_course, "field 'tvMineCourse' and method 'onViewClicked'");
    target.tvMineCourse = Utils.castView(view, R.id.tv_mine_course, "field 'tvMineCourse'", TextView.class);
    mineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_msg, "field 'tvTeacherMsg' and method 'onViewClicked'");
    target.tvTeacherMsg = Utils.castView(view, R.id.tv_teacher_msg, "field 'tvTeacherMsg'", TextView.class);
    teacherMsgView = view;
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
    TeachWantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the views again.
    this.target = null;

    target.actionbar = null;
    target.ivIndicator = null;
    target.viewpager = null;
    target.tvPublishPre = null;
    target.tvMineCourse = null;
    target.tvTeacherMsg = null;

    // Removing the listeners drops the anonymous callbacks, and those callbacks hold the activity.
    publishPreView.setOnClickListener(null);
    publishPreView = null;
    mineCourseView.setOnClickListener(null);
    mineCourseView = null;
    teacherMsgView.setOnClickListener(null);
    teacherMsgView = null;
  }
}
