/*
 * Binds the category tab row and the ViewPager of CourseLiveBookFragment by id, and nulls them
 * again in unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.zendavia.mobile.ui.course.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class CourseLiveBookFragment_ViewBinding implements Unbinder {
  private CourseLiveBookFragment fragment;

  @UiThread
  public CourseLiveBookFragment_ViewBinding(CourseLiveBookFragment fragment, View source) {
    this.fragment = fragment;

    fragment.llCourseType = Utils.findRequiredViewAsType(source, R.id.ll_course_type, "field 'llCourseType'", LinearLayout.class);
    fragment.viewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLiveBookFragment target = fragment;
    // A second unbind throws here and leaves the fragment's fields untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.llCourseType = null;
    target.viewpager = null;
  }
}
