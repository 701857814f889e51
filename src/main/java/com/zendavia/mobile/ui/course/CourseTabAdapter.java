/*
 * Binds a list of CourseListBean items to course rows in a RecyclerView and opens a detail screen
 * when a row is tapped. The base adapter gets the row count from getItemTotal, a new TabCourseVH
 * from createItemHolder, and one filled row from bindItemHolder. Rows with lessonType 0 show a
 * single cover image and an optional label. Other rows show a grid of up to four teacher avatars,
 * and the same field also picks which detail screen a tap opens. Holders are reused, so each bind
 * resets the label and the avatar slots before filling them.
 */
package com.zendavia.mobile.ui.course;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.detail.CourseDetailMulActivity;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class CourseTabAdapter extends BaseRvAdapter<CourseTabAdapter.TabCourseVH> {

    /**
     * The items currently shown; a null list counts as zero rows. setCourses replaces it.
     */
    private List<CourseListBean> courses;

    /**
     * Word placed inside the participant-count line; setJoinText replaces it.
     */
    private String joinText = "参与";

    public CourseTabAdapter(Context mContext, List<CourseListBean> datas, RequestManager imageLoader) {
        super(mContext, datas, imageLoader);
        this.courses = datas;
    }

    @Override
    protected int getItemTotal() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    protected void bindItemHolder(TabCourseVH holder, int position) {
        // A null entry returns at once without touching the holder.
        final CourseListBean course = courses.get(position);
        if (course == null) {
            return;
        }

        //设置之前先隐藏
        holder.tvLabel.setVisibility(View.GONE);

        //0单人，否则多人
        if (course.getLessonType() == 0) {
            // Single-teacher row: the avatar grid is hidden and the cover is shown.
            holder.rlMulImages.setVisibility(View.GONE);
            holder.civPic.setVisibility(View.VISIBLE);
            if (course.getType() == 102) {
                //类型102显示课程时长而不是课程时间
                holder.tvTime.setText(TimeUtils.formatHoursMinutesCn(course.getDuration()));
            } else {
                //其他类型显示课程开始时间
                holder.tvTime.setText(TimeUtils.formatDateCn(course.getStart()));
            }

            String cover_url = course.getCover_url();//封面
            // setDefaultRequestOptions changes the defaults of the shared RequestManager, so each
            // load sets its own placeholder just before loading.
            if (UrlUtils.isHttpOrHttpsUrl(cover_url)) {
                imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real))
                        .load(cover_url).into(holder.civPic);
            } else {
                // Cancels any request still pending for this reused view, so an image meant for an
                // earlier row cannot land after the placeholder is set.
                imageLoader.clear(holder.civPic);
                holder.civPic.setImageResource(R.drawable.real);
            }

            // The label is shown only when kp_name has text; otherwise it stays hidden from the
            // reset above.
            if (!TextUtils.isEmpty(course.getKp_name())) {
                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText(course.getKp_name());
            }
        } else {
            // Multi-teacher row: the time always shows the start date, whatever the course type.
            holder.rlMulImages.setVisibility(View.VISIBLE);
            holder.civPic.setVisibility(View.GONE);
            holder.tvTime.setText(TimeUtils.formatDateCn(course.getStart()));

            List<String> avatarList = course
                    .getTavatar_url();//老师头像
            //设置之前先隐藏
            holder.civLeftTop.setVisibility(View.INVISIBLE);
            holder.civRightTop.setVisibility(View.INVISIBLE);
            holder.civLeftBottom.setVisibility(View.INVISIBLE);
            holder.civRightBottom.setVisibility(View.INVISIBLE);
            if (avatarList != null && avatarList.size() > 0) {

                // The index picks the slot in the order left top, right top, left bottom, right
                // bottom. From the fifth avatar on, imageView stays null and the avatar is
                // skipped. For example, with two avatars the top two slots show, while the bottom
                // two stay INVISIBLE and keep their space.
                for (int i = 0; i < avatarList.size(); i++) {
                    CustomImageView imageView = null;
                    if (i == 0) {
                        imageView = holder.civLeftTop;
                    } else if (i == 1) {
                        imageView = holder.civRightTop;
                    } else if (i == 2) {
                        imageView = holder.civLeftBottom;
                    } else if (i == 3) {
                        imageView = holder.civRightBottom;
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);

                        String avatar = avatarList.get(i);
                        if (UrlUtils.isHttpOrHttpsUrl(avatar)) {
                            // Avatars are requested at a 32 dp square size.
                            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real)
                                    .override(dpToPx(32), dpToPx(32))).load(avatar).into(imageView);
                        } else {
                            imageLoader.clear(imageView);
                            imageView.setImageResource(R.drawable.real);
                        }
                    }
                }
            }
        }

        holder.tvName.setText(pickTextOrTips(course.getName(), "未知课程"));
        // The cast drops the fraction, so a price of 19.9 shows as "19".
        holder.tvMoney.setText((int) course.getPrice() + "");
        // With the default joinText and a buy_num of 12, this gives "已有12人参与课程".
        holder.tvBook.setText("已有" + course.getBuy_num() + "人" + joinText + "课程");

        // Each bind creates a new listener that captures this row's course, so a reused holder
        // opens the item it now shows.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.getLessonType() == 0) {
                    CourseDetailSingleActivity.startWithBean(context, course);
                } else {
                    // The multi-teacher detail receives only the id as a string, while the single
                    // detail receives the whole bean.
                    CourseDetailMulActivity.start(context, String.valueOf(course.getId()));
                }
            }
        });
    }

    @Override
    protected TabCourseVH createItemHolder(ViewGroup parent, int viewType) {
        return new TabCourseVH(inflateViewWithParent(R.layout.course_single_item, parent));
    }

    /**
     * Only rows bound after this call use the new text, since no refresh is triggered.
     */
    public void setJoinText(String indexText) {
        joinText = indexText;
    }

    /**
     * Replaces the list reference and redraws every row; passing null gives an empty list.
     */
    public void setCourses(List<CourseListBean> datas) {
        courses = datas;
        notifyDataSetChanged();
    }

    //////////////////////////////ViewHolder//////////////////////////
    static class TabCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_book)
        TextView tvBook;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.ll_layout)
        LinearLayout llLayout;

        @BindView(R.id.rl_mul_images)
        RelativeLayout rlMulImages;//多人课时，4个上课老师的头像的展示
        @BindView(R.id.civ_left_top)
        CustomImageView civLeftTop;
        @BindView(R.id.civ_right_top)
        CustomImageView civRightTop;
        @BindView(R.id.civ_left_bottom)
        CustomImageView civLeftBottom;
        @BindView(R.id.civ_right_bottom)
        CustomImageView civRightBottom;

        /**
         * Fills the annotated fields from this row's view.
         */
        public TabCourseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
