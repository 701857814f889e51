/*
 * Binds the teacher tab's RecyclerView and free course-card text view, and sends taps on that text
 * to the fragment's no-argument onViewClicked. The clickable view is kept in its own field so
 * unbind can remove the listener after the fragment's fields are nulled. Both views are required,
 * and unbind may run only once.
 */
package com.zendavia.mobile.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class CourseDetailMulTeacherMsgFragment_ViewBinding implements Unbinder {
  private CourseDetailMulTeacherMsgFragment target;

  private View freeCourseCardView;

  @UiThread
  public CourseDetailMulTeacherMsgFragment_ViewBinding(final CourseDetailMulTeacherMsgFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_free_course_card, "field 'tvFreeCourseCard' and method 'onViewClicked'");
    target.tvFreeCourseCard = Utils.castView(view, R.id.tv_free_course_card, "field 'tvFreeCourseCard'", TextView.class);
    freeCourseCardView = view;
    // The clicked view is dropped because the handler takes no argument.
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
    CourseDetailMulTeacherMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvFreeCourseCard = null;

    // Removing the listener stops the view tree from referencing the fragment.
    freeCourseCardView.setOnClickListener(null);
    freeCourseCardView = null;
  }
}
