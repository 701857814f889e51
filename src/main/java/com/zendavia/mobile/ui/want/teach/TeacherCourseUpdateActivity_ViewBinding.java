/*
 * Binds TeacherCourseUpdateActivity's action bar field from a source view and clears it in unbind,
 * which throws if called twice.
 */
package com.zendavia.mobile.ui.want.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class TeacherCourseUpdateActivity_ViewBinding implements Unbinder {
  private TeacherCourseUpdateActivity target;

  @UiThread
  public TeacherCourseUpdateActivity_ViewBinding(TeacherCourseUpdateActivity target) {
    // The lookup root is the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseUpdateActivity_ViewBinding(TeacherCourseUpdateActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a repeated unbind fail fast.
    this.target = null;

    target.actionbar = null;
  }
}
