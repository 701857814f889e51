/*
 * Fills the twelve view fields of a CourseTabAdapter.TabCourseVH from one item view, and clears
 * them again on unbind. Each lookup finds the id under the given view and casts it to the field's
 * type. If the view is absent or of another type, it fails with the quoted field name. No
 * listeners are attached, so unbind only has to null the fields.
 */
package com.zendavia.mobile.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class CourseTabAdapter$TabCourseVH_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which lets a second unbind be detected.
     */
    private CourseTabAdapter.TabCourseVH holder;

    @UiThread
    public CourseTabAdapter$TabCourseVH_ViewBinding(CourseTabAdapter.TabCourseVH holder, View view) {
        this.holder = holder;
        holder.civPic = Utils.findRequiredViewAsType(view, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvLabel = Utils.findRequiredViewAsType(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvBook = Utils.findRequiredViewAsType(view, R.id.tv_book, "field 'tvBook'", TextView.class);
        holder.tvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        holder.llLayout = Utils.findRequiredViewAsType(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        // The four corner slots that the adapter fills, in this order, with up to four teacher
        // avatars.
        holder.civLeftTop = Utils.findRequiredViewAsType(view, R.id.civ_left_top, "field 'civLeftTop'", CustomImageView.class);
        holder.civRightTop = Utils.findRequiredViewAsType(view, R.id.civ_right_top, "field 'civRightTop'", CustomImageView.class);
        holder.civLeftBottom = Utils.findRequiredViewAsType(view, R.id.civ_left_bottom, "field 'civLeftBottom'", CustomImageView.class);
        holder.civRightBottom = Utils.findRequiredViewAsType(view, R.id.civ_right_bottom, "field 'civRightBottom'", CustomImageView.class);
        holder.rlMulImages = Utils.findRequiredViewAsType(view, R.id.rl_mul_images, "field 'rlMulImages'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseTabAdapter.TabCourseVH holder = this.holder;
        // Unbinding the same holder twice is an error.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        // Clearing the fields releases the holder's references to the row's views.
        holder.civPic = null;
        holder.tvName = null;
        holder.tvLabel = null;
        holder.tvTime = null;
        holder.tvBook = null;
        holder.tvMoney = null;
        holder.llLayout = null;
        holder.civLeftTop = null;
        holder.civRightTop = null;
        holder.civLeftBottom = null;
        holder.civRightBottom = null;
        holder.rlMulImages = null;
    }
}
