/*
 * Rows are bound by the static bindCourse, which CourseSearchAdapter also calls for the same
 * layout and holder. It fills the texts, loads the cover through Glide when the URL is http or
 * https and a loader exists, or else cancels any pending load and sets the placeholder. It then
 * sets a click listener that captures the bean for the detail page.
 */
package com.zendavia.mobile.ui.course.demand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

/**
 * Rows of on-demand courses: cover, name, knowledge point, duration, price and buyers. Tapping a
 * row opens the course's detail page with the whole bean.
 */
public class CourseDemandAdapter extends BaseRvAdapter<CourseDemandAdapter.DemandCourseVH> {
    /**
     * Typed list the rows read; setList replaces only this reference, not the base's datas field.
     */
    private List<CourseListBean> courses;

    public CourseDemandAdapter(Context context, List<CourseListBean> datas, RequestManager imageLoader) {
        super(context, datas, imageLoader);
        this.courses = datas;
    }

    /** The list is held, not copied; callers change it in place and pass it again. */
    public void setList(List<CourseListBean> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        // A null list shows no rows instead of failing.
        return courses == null ? 0 : courses.size();
    }

    @Override
    protected DemandCourseVH createItemHolder(ViewGroup parent, int viewType) {
        return new DemandCourseVH(inflateViewWithParent(R.layout.course_demand_item, parent));
    }

    @Override
    protected void bindItemHolder(DemandCourseVH holder, int position) {
        bindCourse(imageLoader, holder, courses.get(position));
    }

    /** Shared with CourseSearchAdapter, whose rows look the same. */
    static void bindCourse(RequestManager imageLoader, DemandCourseVH holder, final CourseListBean course) {
        if (course == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        // A null or empty name falls back to the fixed default course name.
        holder.tvName.setText(TextUtils.isEmpty(course.getName()) ? "未知课程" : course.getName());
        // The label is hidden when the course has no knowledge point, and its text is still set so
        // a recycled row never keeps an old one.
        holder.tvLabel.setVisibility(TextUtils.isEmpty(course.getKp_name()) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(course.getKp_name());
        holder.tvTime.setText(TimeUtils.formatHoursMinutesCn(course.getDuration()));
        // The int cast drops any fractional part of the price before it becomes text.
        holder.tvMoney.setText((int) course.getPrice() + "");
        holder.tvBook.setText("已有" + course.getBuy_num() + "人学习");
        if (UrlUtils.isHttpOrHttpsUrl(course.getCover_url()) && imageLoader != null) {
            // setDefaultRequestOptions applies the placeholder to the request manager itself and
            // returns it, so the placeholder shows until the cover arrives.
            imageLoader.setDefaultRequestOptions(ImageOptions.withPlaceholder(R.drawable.real))
                    .load(course.getCover_url()).into(holder.civPic);
        } else {
            // Clearing cancels any load still bound to this recycled view, so a late cover from an
            // earlier row cannot replace the placeholder.
            if (imageLoader != null) imageLoader.clear(holder.civPic);
            holder.civPic.setImageResource(R.drawable.real);
        }
        // The listener is replaced on every bind, so a tap always opens the course the row shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailSingleActivity.startWithBean(context, course);
            }
        });
    }

    public static class DemandCourseVH extends RecyclerView.ViewHolder {
        CustomImageView civPic;
        TextView tvName, tvLabel, tvTime, tvMoney, tvBook;

        DemandCourseVH(View itemView) {
            super(itemView);
            civPic = itemView.findViewById(R.id.civ_pic);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvBook = itemView.findViewById(R.id.tv_book);
        }
    }
}
