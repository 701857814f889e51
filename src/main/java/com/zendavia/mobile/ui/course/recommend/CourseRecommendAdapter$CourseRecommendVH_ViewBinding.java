/*
 * Fills a course row holder's fields with the twelve views of its row layout and clears them on
 * unbind. The holder's constructor in CourseRecommendAdapter reaches this through
 * ButterKnife.bind, so each row view is bound once, when its holder is made.
 */
package com.zendavia.mobile.ui.course.recommend;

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

public class CourseRecommendAdapter$CourseRecommendVH_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; the null check turns a second call into an
     * IllegalStateException.
     */
    private CourseRecommendAdapter.CourseRecommendVH target;

    @UiThread
    public CourseRecommendAdapter$CourseRecommendVH_ViewBinding(CourseRecommendAdapter.CourseRecommendVH target, View source) {
        this.target = target;


        // Each lookup throws if its id is missing from the item view, so course_single_item must
        // carry all twelve ids, including the four avatar slots and their container.
        target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The field keeps its own spelling while the id is tv_label; the quoted text only feeds
        // error messages.
        target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLable'", TextView.class);
        target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        target.civLeftTop = Utils.findRequiredViewAsType(source, R.id.civ_left_top, "field 'civLeftTop'", CustomImageView.class);
        target.civRightTop = Utils.findRequiredViewAsType(source, R.id.civ_right_top, "field 'civRightTop'", CustomImageView.class);
        target.civLeftBottom = Utils.findRequiredViewAsType(source, R.id.civ_left_bottom, "field 'civLeftBottom'", CustomImageView.class);
        target.civRightBottom = Utils.findRequiredViewAsType(source, R.id.civ_right_bottom, "field 'civRightBottom'", CustomImageView.class);
        target.rlMulImages = Utils.findRequiredViewAsType(source, R.id.rl_mul_images, "field 'rlMulImages'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseRecommendAdapter.CourseRecommendVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the holder's fields are cleared; no listeners are set here, so none need removing.
        target.civPic = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvLable = null;
        target.tvBook = null;
        target.tvMoney = null;
        target.llLayout = null;
        target.civLeftTop = null;
        target.civRightTop = null;
        target.civLeftBottom = null;
        target.civRightBottom = null;
        target.rlMulImages = null;
    }
}
