/*
 * Wires each view field of a MineLiveVH row holder to the view with the matching id inside the
 * row, and lets those references be released. The constructor fills all six fields at once. unbind
 * may run only once afterwards: it drops its own target reference before nulling the holder's
 * fields, so a second call throws IllegalStateException.
 */
package com.zendavia.mobile.ui.course.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class CourseMineLiveAdapter$MineLiveVH_ViewBinding implements Unbinder {
  private CourseMineLiveAdapter.MineLiveVH target;

  @UiThread
  public CourseMineLiveAdapter$MineLiveVH_ViewBinding(CourseMineLiveAdapter.MineLiveVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row layout or the view has
    // another type, so a layout change shows up on the first bind instead of as a later null.
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineLiveAdapter.MineLiveVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvState = null;
    target.clLayout = null;
    target.tvLabel = null;
  }
}
