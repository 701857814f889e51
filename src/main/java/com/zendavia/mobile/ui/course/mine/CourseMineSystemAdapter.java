/*
 * Fills the rows of the user's system-course list. Each row shows up to four avatar images in a
 * two-by-two grid, the raw start text, a type label and the course name. A click opens the
 * multi-course detail screen for that course id. Row data lives in beans, which updateData
 * replaces, and holders come from SystemCourseVH.
 */
package com.zendavia.mobile.ui.course.mine;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.detail.CourseDetailMulActivity;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class CourseMineSystemAdapter extends BaseRvAdapter<CourseMineSystemAdapter.SystemCourseVH> {


    /**
     * May be null, in which case getItemTotal reports zero rows.
     */
    private List<CourseListBean> beans;

    public CourseMineSystemAdapter(Context mContext, List<CourseListBean> datas, RequestManager requestManager) {
        super(mContext, datas, requestManager);
        this.beans = datas;
    }

    @Override
    protected int getItemTotal() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    protected void bindItemHolder(SystemCourseVH holder, int position) {
        final CourseListBean bean = beans.get(position);
        if (bean == null) {
            return;
        }
        holder.rlMulImages.setVisibility(View.VISIBLE);
        // Unlike the live list, the start value is shown as received, without formatting.
        holder.tvTime.setText(bean.getStart());
        List<String> tavatar_url = bean.getTavatar_url();
            // All four slots are hidden before the loop, and only slots that receive an avatar are
            // shown again, so a recycled row with fewer avatars does not keep earlier images
            // visible. INVISIBLE keeps each slot's space in the grid.
            holder.civLeftTop.setVisibility(View.INVISIBLE);
            holder.civRightTop.setVisibility(View.INVISIBLE);
            holder.civLeftBottom.setVisibility(View.INVISIBLE);
            holder.civRightBottom.setVisibility(View.INVISIBLE);
        if(tavatar_url != null && tavatar_url.size() > 0){
            // Indexes 0 to 3 map to the four corners in reading order, and entries past the fourth
            // get no view and are skipped. Example: with five URLs all four corners are filled and
            // the fifth is ignored.
            for (int i = 0; i < tavatar_url.size(); i++){
                CustomImageView civPic = null;
                if(i == 0) civPic = holder.civLeftTop;
                else if(i == 1) civPic = holder.civRightTop;
                else if(i == 2) civPic = holder.civLeftBottom;
                else if(i == 3) civPic = holder.civRightBottom;
                if(civPic == null){
                    continue;
                }
                civPic.setVisibility(View.VISIBLE);
                String avatar = tavatar_url.get(i);
                if (UrlUtils.isHttpOrHttpsUrl(avatar)) {
                    // Avatars are loaded at 32 by 32 dp converted to pixels, with the same
                    // placeholder that non-http entries get.
                    imageLoader
                            .setDefaultRequestOptions(ImageOptions
                                    .withPlaceholder(R.drawable.real)
                                    .override(dpToPx(32), dpToPx(32)))
                            .load(avatar)
                            .into(civPic);
                } else {
                    // Clearing cancels any load the recycled view still had from an earlier row
                    // before the placeholder is set.
                    imageLoader.clear(civPic);
                    civPic.setImageResource(R.drawable.real);
                }
            }
        }
        // Types 202 and 201 each get their own label text. Any other type sets empty text, so a
        // recycled row drops its old label.
        if(bean.getType() == 202){
            holder.tvState.setText("推荐课");
        } else if(bean.getType() == 201){
            holder.tvState.setText("艺考系统课");
        } else {
            holder.tvState.setText("");
        }
        holder.tvName.setText(pickTextOrTips(bean.getName(),"未知课程"));
        holder.clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the id, as a string, read from the bean captured for this bind.
                CourseDetailMulActivity.start(context,String.valueOf(bean.getId()));
            }
        });
    }

    @Override
    protected SystemCourseVH createItemHolder(ViewGroup parent, int viewType) {
        return new SystemCourseVH(inflateViewWithParent(R.layout.course_mine_system_item, parent));
    }

    public void updateData(List<CourseListBean> datas) {
        this.beans = datas;
        notifyDataSetChanged();
    }

    static class SystemCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cl_layout)
        ConstraintLayout clLayout;
        @BindView(R.id.civ_left_top)
        CustomImageView civLeftTop;
        @BindView(R.id.civ_right_top)
        CustomImageView civRightTop;
        @BindView(R.id.civ_left_bottom)
        CustomImageView civLeftBottom;
        @BindView(R.id.civ_right_bottom)
        CustomImageView civRightBottom;
        @BindView(R.id.rl_mul_images)
        RelativeLayout rlMulImages;
        @BindView(R.id.tv_state)
        TextView tvState;

        public SystemCourseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
