/*
 * Binds a list of course items to rows that show a cover image, name, duration, an optional label
 * and a course-card tag, and opens the player when a row is tapped. BaseRvAdapter drives the list
 * through getItemTotal, createItemHolder and bindItemHolder. These read whichever list reference
 * the constructor or updateData last stored, so changes to that list appear after the adapter is
 * notified. Images load through the RequestManager kept by the base class.
 */
package com.zendavia.mobile.ui.course.mine;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.demand.CoursePlayActivity;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class CourseMineDemandAdapter extends BaseRvAdapter<CourseMineDemandAdapter.CourseDemandVH> {
    private List<CourseListBean> courseList;

    public CourseMineDemandAdapter(Context context, List<CourseListBean> datas, RequestManager imageLoader) {
        super(context, datas, imageLoader);
        this.courseList = datas;
    }

    @Override
    protected int getItemTotal() {
        // A null list, which can come in through updateData, counts as zero rows.
        if (courseList == null) return 0;
        return courseList.size();
    }

    @Override
    protected void bindItemHolder(CourseDemandVH holder, int position) {
        CourseListBean bean = courseList.get(position);
        // Null entries are skipped without binding anything.
        if (bean == null) return;
        // The label is hidden first because a recycled holder may still show the label from an
        // earlier item.
        holder.tvLabel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getKp_name())) {
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(bean.getKp_name());
        }
        // Buy type 5 marks a course bought with a course card
        boolean courseCard = bean.getBuy_type() == 5;
        holder.tvCourseCard.setVisibility(courseCard ? View.VISIBLE : View.GONE);

        String coverUrl = bean.getCover_url();
        // Only http or https addresses are loaded. For any other value the view's pending Glide
        // load is cleared, so a late image meant for a recycled row cannot replace the fallback
        // drawable.
        if (UrlUtils.isHttpOrHttpsUrl(coverUrl)) {
            imageLoader.setDefaultRequestOptions(ImageOptions.withPlaceholder(R.drawable.real)).load(coverUrl).into(holder.civPic);
        } else {
            imageLoader.clear(holder.civPic);
            holder.civPic.setImageResource(R.drawable.real);
        }
        // The same color filter goes on every cover, whether it came from the network or from the
        // fallback drawable.
        holder.civPic.setColorFilter(Color.parseColor("#50000000"));


        // The shown name is also the one passed to the player below, so both use the same fallback
        // text.
        String name = pickTextOrTips(bean.getName(), "未知课程");
        holder.tvName.setText(name);
        String durationTime = TimeUtils.formatHoursMinutesCn(bean.getDuration());
        holder.tvTime.setText(durationTime);

        // id and name are captured per bind, and each rebind replaces the listener, so a tap opens
        // the item the row currently shows.
        String id = String.valueOf(bean.getId());
        holder.clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursePlayActivity.start(context, id, name);
            }
        });


    }

    @Override
    protected CourseDemandVH createItemHolder(ViewGroup parent, int viewType) {
        return new CourseDemandVH(inflateViewWithParent(R.layout.course_mine_demand_item, parent));
    }

    /**
     * ButterKnife.bind in the constructor fills the holder fields, so they are ready before the
     * first bindItemHolder.
     */
    static class CourseDemandVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_course_card)
        TextView tvCourseCard;
        @BindView(R.id.cl_layout)
        ConstraintLayout clLayout;

        public CourseDemandVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the new list reference and redraws every row; passing the list already held just
     * redraws.
     */
    public void updateData(List<CourseListBean> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

}
