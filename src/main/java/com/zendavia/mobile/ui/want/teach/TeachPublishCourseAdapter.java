/*
 * Shows the teacher's own published courses as RecyclerView rows and drives each row's two
 * buttons. Each bind reads one course from the shared list and fills in the cover, name, start
 * time and buyer count. It then sets up the action and reminder buttons from the course state and
 * device type. A reminder is kept in two places: a row in the TeacherLiveAlarmDao store keyed by
 * course id, which decides how the button looks, and a TeacherAlarmScheduler alarm. Turning a
 * reminder on or off updates both and then rebinds all rows.
 */
package com.zendavia.mobile.ui.want.teach;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.application.BaseApplication;
import com.zendavia.mobile.bean.GetTimeTableBean;
import com.zendavia.mobile.cache.TeacherLiveAlarmDao;
import com.zendavia.mobile.db.bean.TeacherLiveAlarm;
import com.zendavia.mobile.manager.TeacherAlarmScheduler;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class TeachPublishCourseAdapter extends BaseRvAdapter<TeachPublishCourseAdapter.PublishMineCourseVH> {
    /**
     * The same list object the caller passes in, unless setCourses swaps it; rows read from it by
     * position.
     */
    private List<GetTimeTableBean.DataBean.TimeTableBean.ListBean> courses;
    private TeacherLiveAlarmDao alarmHelper;

    public TeachPublishCourseAdapter(Context context, List<GetTimeTableBean.DataBean.TimeTableBean.ListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        this.courses = datas;
        // Built on the application object rather than the adapter's context.
        alarmHelper = new TeacherLiveAlarmDao(BaseApplication.getInstance());
    }

    @Override
    protected PublishMineCourseVH createItemHolder(ViewGroup parent, int viewType) {
        return new PublishMineCourseVH(inflateViewWithParent(R.layout.teach_publish_mine_course_item, parent));
    }

    @Override
    protected void bindItemHolder(final PublishMineCourseVH holder, int position) {
        GetTimeTableBean.DataBean.TimeTableBean.ListBean course = courses.get(position);
        if (course != null) {
            // Rows are recycled, so the default styling is set first; otherwise a branch that does
            // not override it would keep the previous course's look.
            holder.tvAction.setBackground(getDrawableCompat(R.drawable.point_circle_pink));
            holder.tvName.setText(pickTextOrTips(course.getName(), "未知课程"));
            String cover = course.getCover_url();
            // Only http or https covers go to Glide. Any other value cancels a pending load into
            // this image, so an older request cannot later overwrite the placeholder.
            if (UrlUtils.isHttpOrHttpsUrl(cover)) {
                imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real)).load(cover).into(holder.civPic);
            } else {
                imageLoader.clear(holder.civPic);
                holder.civPic.setImageResource(R.drawable.real);
            }

            holder.tvTime.setText(TimeUtils.formatDateCn(course.getStart()));
            holder.tvBook.setText("已有" + course.getBuy_num() + "人参与课程");
            // Each bind replaces this listener, so a click opens the course the row currently
            // shows.
            holder.tvUpdateMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TeacherCourseUpdateActivity.launch(context, course);
                }
            });
            int state = course.getState();
            holder.tvNotify.setBackgroundColor(Color.WHITE);
            holder.tvNotify.setTextColor(getColorSafe(R.color.pink));
            holder.tvNotify.setText("开启提醒");
            // States 112 and 115 both block reminders; any other state goes on to the device-type
            // choice and the stored-reminder check.
            if (state == 112) { // 可以直播
                holder.tvAction.setText("继续上课");
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TeachPlayLiveActivity.start(context, course.getId() + "", course.getChatroom_id());
                    }
                });

                holder.tvNotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("当前已超过开始时间~");
                    }
                });
            } else if (state == 115) { // 老师缺席
                holder.tvAction.setText("课程缺席");
                holder.tvAction.setBackground(getDrawableCompat(R.drawable.point_circle_gray));
                // Clearing the listener stops a recycled row from keeping the start action of a
                // course it showed earlier.
                holder.tvAction.setOnClickListener(null);

                holder.tvNotify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToast("当前已超过开始时间~");
                    }
                });
            } else {
                // Only device types 0 and 1 set up the action button; type 0 shows a toast and
                // does not open the live screen.
                if (course.getDevice_type() == 0) {
                    holder.tvAction.setText("PC上课");
                    holder.tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showToast("此功能还在研发中~");
                        }
                    });
                } else if (course.getDevice_type() == 1) {
                    holder.tvAction.setText("开始上课");
                    holder.tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TeachPlayLiveActivity.start(context, course.getId() + "", course.getChatroom_id());
                        }
                    });
                }

                // 是否已经有提醒
                boolean exists = alarmHelper.exists(String.valueOf(course.getId()));
                // The store is queried with the course id as a string on every bind, so the
                // button's look follows the store's current contents.
                if (exists) {
                    holder.tvNotify.setBackgroundColor(getColorSafe(R.color.pink));
                    holder.tvNotify.setTextColor(Color.WHITE);
                    holder.tvNotify.setText("已开启提醒");
                    holder.tvNotify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes the stored row and cancels the scheduled alarm, then rebinds
                            // every row so this one goes back to the unset look.
                            alarmHelper.deleteById(String.valueOf(course.getId()));
                            showToast("取消提醒成功~");
                            TeacherAlarmScheduler.cancel(context, course.getId());
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.tvNotify.setBackgroundColor(Color.WHITE);
                    holder.tvNotify.setTextColor(getColorSafe(R.color.pink));
                    holder.tvNotify.setText("开启提醒");
                    holder.tvNotify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 开启提醒
                            if (TimeUtils.parseDefaultTime(course.getStart()) < TimeUtils.currentTimeSeconds()) {
                                // Both times are in seconds; a course that has already started
                                // gets no reminder and nothing is stored.
                                showToast("当前已超过开始时间~");
                                return;
                            }
                            // The store row is written before the alarm is scheduled. The button
                            // is restyled at once, and notifyDataSetChanged later rebinds it from
                            // the store.
                            alarmHelper.insert(new TeacherLiveAlarm(String.valueOf(course.getId())));
                            holder.tvNotify.setBackgroundColor(getColorSafe(R.color.pink));
                            holder.tvNotify.setTextColor(Color.WHITE);
                            holder.tvNotify.setText("已开启提醒");
                            // The alarm time is in milliseconds; for example, a start of 7200 s
                            // becomes 7,200,000 ms, and subtracting 1,800,000 gives 5,400,000 ms.
                            showToast("开启提醒成功~");
                            // 提前 30 分钟提醒
                            TeacherAlarmScheduler.schedule(context, course.getId(), TimeUtils.parseDefaultTime(course.getStart()) * 1000L - 1800000L);
                            notifyDataSetChanged();
                        }
                    });
                }
            }

        }


    }

    /**
     * Replaces the backing list and redraws every row; the fragment passes back the same list
     * after changing it.
     */
    public void setCourses(List<GetTimeTableBean.DataBean.TimeTableBean.ListBean> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return courses == null ? 0 : courses.size();
    }

    /**
     * Row holder whose annotated fields ButterKnife fills in the constructor; every field must
     * match an id in the row layout.
     */
    static class PublishMineCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_book)
        TextView tvBook;
        @BindView(R.id.tv_action)
        TextView tvAction;
        @BindView(R.id.tv_update_msg)
        TextView tvUpdateMsg;
        @BindView(R.id.tv_notify)
        TextView tvNotify;

        public PublishMineCourseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
