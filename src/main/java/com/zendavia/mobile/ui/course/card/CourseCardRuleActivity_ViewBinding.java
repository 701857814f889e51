/*
 * Butter Knife binding for the rules screen. The constructor finds the action bar and the
 * go-to-course view by id, stores the action bar in the activity's field, and routes clicks on the
 * other view to onViewClicked. unbind reverses both steps. Each lookup is required, so it throws
 * if an id is missing or the view has the wrong type.
 */
package com.zendavia.mobile.ui.course.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CourseCardRuleActivity_ViewBinding implements Unbinder {
  private CourseCardRuleActivity target;

  private View viewGoCourse;

  @UiThread
  public CourseCardRuleActivity_ViewBinding(CourseCardRuleActivity target) {
    // The window's decor view is the search root, so this constructor must run after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCardRuleActivity_ViewBinding(final CourseCardRuleActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_course, "method 'onViewClicked'");
    viewGoCourse = view;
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
    CourseCardRuleActivity target = this.target;
    // A second unbind finds target already null and throws, so fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;

    // Removing the listener drops the anonymous class's hold on the activity through the captured
    // target.
    viewGoCourse.setOnClickListener(null);
    viewGoCourse = null;
  }
}
