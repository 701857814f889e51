/*
 * Renders the home course list, choosing one of two card layouts for each course by its lesson
 * type. A single lesson shows one cover image plus a tag, time and booking count that depend on
 * its type and state. Any other lesson shows a grid of up to four images. Both layouts share the
 * title, the free tag and a click that opens the matching detail screen. Holders are recycled, so
 * every optional view is reset before the course decides whether to show it.
 */
package com.zendavia.mobile.ui.home.adapter;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.detail.CourseDetailMulActivity;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

/**
 * 首页课程列表
 */
public class HomeCourseAdapter extends BaseRvAdapter<HomeCourseAdapter.HomeCourseVH> {
    /**
     * Rows are read from this list; null counts as empty, and updateData replaces it.
     */
    private List<CourseListBean> courses;

    public HomeCourseAdapter(Context context, List<CourseListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        courses = datas;
    }

    @Override
    protected int getItemTotal() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    protected void bindItemHolder(final HomeCourseVH holder, final int position) {
        final CourseListBean course = courses.get(position);
        if (course == null) return;
        // Reset on each bind, because a recycled holder may still show the previous course's
        // label. Only a single lesson with a non-empty kp name makes the label visible again.
        holder.tvLabel.setVisibility(View.INVISIBLE);
        if (course.getLessonType() == 0) {//单个
            holder.tvType.setText("点播");
            holder.rlMulImages.setVisibility(View.INVISIBLE);
            holder.civPic.setVisibility(View.VISIBLE);
            // Type 102 keeps the 点播 tag and shows the duration. Any other type overrides the tag
            // based on state (111 gives 预告, anything else 直播中) and shows the start date instead.
            if (course.getType() == 102) {
                holder.tvTime.setText(TimeUtils.formatHoursMinutesCn(course.getDuration()));
                holder.tvBook.setText("已有" + course.getBuy_num() + "人参与课程");
            } else {
                if (course.getState() == 111) {
                    holder.tvType.setText("预告");
                } else {
                    holder.tvType.setText("直播中");
                }
                holder.tvTime.setText(TimeUtils.formatDateCn(course.getStart()));
                holder.tvBook.setText("已有" + course.getBuy_num() + "人预定课程");
            }
            String coverUrl = course.getCover_url();
            if (UrlUtils.isHttpOrHttpsUrl(coverUrl)) {
                imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real)).load(coverUrl).into(holder.civPic);
            } else {
                // Clearing first cancels any load still pending for this recycled view, so a late
                // load cannot replace the fallback drawable.
                imageLoader.clear(holder.civPic);
                holder.civPic.setImageResource(R.drawable.real);
            }
            if (!TextUtils.isEmpty(course.getKp_name())) {
                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText(course.getKp_name());
            }
        } else {
            // Multi-lesson cards have no type tag. The cover is hidden and the image grid shown,
            // along with the start date and the participant count.
            holder.tvType.setText("");
            holder.rlMulImages.setVisibility(View.VISIBLE);
            holder.civPic.setVisibility(View.INVISIBLE);
            holder.tvTime.setText(TimeUtils.formatDateCn(course.getStart()));
            holder.tvBook.setText("已有" + course.getBuy_num() + "人参与课程");
            List<String> images = course.getTavatar_url();
            // All four slots start hidden, so a course with fewer images than the holder's
            // previous course leaves no stale pictures.
            holder.civLeftTop.setVisibility(View.INVISIBLE);
            holder.civRightTop.setVisibility(View.INVISIBLE);
            holder.civLeftBottom.setVisibility(View.INVISIBLE);
            holder.civRightBottom.setVisibility(View.INVISIBLE);
            if (images != null && images.size() > 0) {
                // The index picks the slot in reading order. Past index 3 no slot is chosen and
                // the URL is ignored. Example: two URLs show the top-left and top-right images and
                // leave the bottom row hidden.
                for (int i = 0; i < images.size(); i++) {
                    CustomImageView imageView = null;
                    if (i == 0) imageView = holder.civLeftTop;
                    else if (i == 1) imageView = holder.civRightTop;
                    else if (i == 2) imageView = holder.civLeftBottom;
                    else if (i == 3) imageView = holder.civRightBottom;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        String url = images.get(i);
                        if (UrlUtils.isHttpOrHttpsUrl(url)) {
                            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real)).load(url).into(imageView);
                        } else {
                            imageLoader.clear(imageView);
                            imageView.setImageResource(R.drawable.real);
                        }
                    }
                }
            }
        }
        String title = course.getName();
        holder.tvName.setText(pickTextOrTips(title, "未知课程"));
        holder.tvFree.setVisibility(View.INVISIBLE);
        // The free tag shows only when the price, cast to int, is exactly zero. It is hidden first
        // so recycled holders start without it.
        int price = (int) course.getPrice();
        if (price == 0) holder.tvFree.setVisibility(View.VISIBLE);
        holder.clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single lesson passes the whole bean to its detail screen; any other lesson
                // passes only its id as a string.
                if (course.getLessonType() == 0) {
                    CourseDetailSingleActivity.startWithBean(context, course);
                } else {
                    CourseDetailMulActivity.start(context, String.valueOf(course.getId()));
                }
            }
        });
    }

    @Override
    protected HomeCourseVH createItemHolder(ViewGroup parent, int viewType) {
        return new HomeCourseVH(inflateViewWithParent(R.layout.home_course_item, parent));
    }

    public void updateData(List<CourseListBean> data) {
        // Only the list reference changes, and then the whole list is redrawn.
        courses = data;
        notifyDataSetChanged();
    }

    static class HomeCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_book)
        TextView tvBook;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_free)
        TextView tvFree;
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

        public HomeCourseVH(View itemView) {
            super(itemView);
            // Binds all thirteen annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
