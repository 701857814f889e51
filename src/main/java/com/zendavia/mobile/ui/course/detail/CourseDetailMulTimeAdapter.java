/*
 * Each row binds one lesson of the series. The bought flag, set from outside, decides both the
 * button's label and what a tap does, so setBought rebinds all rows. Taps before purchase go to
 * the single OnCourseActionListener. After purchase they start CoursePlayActivity or
 * CoursePlayLiveActivity with the lesson's id and name.
 */
package com.zendavia.mobile.ui.course.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.demand.CoursePlayActivity;
import com.zendavia.mobile.ui.course.play.CoursePlayLiveActivity;
import com.zendavia.mobile.util.TimeUtils;

import java.util.List;

/**
 * Lesson schedule of a series course. Before purchase a lesson's button asks the host to act
 * (buy the series); after purchase it opens the lesson: a live lesson while it is live (state
 * 112), an on-demand lesson at any time.
 */
public class CourseDetailMulTimeAdapter extends BaseRvAdapter<CourseDetailMulTimeAdapter.TimeVH> {

    public interface OnCourseActionListener {
        /**
         * Carries no lesson data; the host decides what buying means.
         */
        void onCourseAction();
    }

    private List<CourseMulDetailBean.DataBean.CourseListBean> datas;
    private OnCourseActionListener listener;
    /**
     * False until setBought is called, so rows start in the buy state.
     */
    private boolean bought;

    public CourseDetailMulTimeAdapter(Context context, List<CourseMulDetailBean.DataBean.CourseListBean> datas) {
        super(context, datas);
        this.datas = datas;
    }

    public void setOnCourseActionListener(OnCourseActionListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<CourseMulDetailBean.DataBean.CourseListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setBought(boolean bought) {
        this.bought = bought;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected TimeVH createItemHolder(ViewGroup parent, int viewType) {
        return new TimeVH(inflateViewWithParent(R.layout.course_detail_time_mul_item, parent));
    }

    @Override
    protected void bindItemHolder(TimeVH holder, int position) {
        final CourseMulDetailBean.DataBean.CourseListBean bean = datas.get(position);
        if (bean == null) {
            return;
        }
        // Type 101 is handled as a live lesson and every other type as on-demand; it picks the
        // time text, the button label and the tap's target.
        final boolean live = bean.getType() == 101;
        // Numbering follows list position from 1: the third row reads "3. " before the name.
        holder.tvTitle.setText((position + 1) + ". " + pickTextOrTips(bean.getName(), "未知课程名"));
        // Live lessons show their start as a date, others their length.
        holder.tvTime.setText(live ? TimeUtils.formatDateCn(bean.getStart())
                : TimeUtils.formatHoursMinutesCn(bean.getDuration()));
        // A blank state description shows as empty text.
        holder.tvState.setText(pickTextOrTips(bean.getState_desc(), ""));
        // Not bought wins over live, so an unbought live lesson still shows the buy label.
        holder.tvAction.setText(!bought ? "购买" : live ? "进入直播" : "观看");
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bought is read when tapped, not when bound, so the flag current at the moment of
                // the tap decides the branch.
                String id = String.valueOf(bean.getId());
                if (!bought) {
                    if (listener != null) {
                        listener.onCourseAction();
                    }
                } else if (!live) {
                    CoursePlayActivity.start(context, id, bean.getName());
                } else if (bean.getState() == 112) {
                    // Live lessons also pass the chatroom id to the live screen.
                    CoursePlayLiveActivity.start(context, id, bean.getName(), bean.getChatroom_id());
                } else {
                    showToast("直播课未在上课状态~");
                }
            }
        });
    }

    static class TimeVH extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTime, tvState, tvAction;

        TimeVH(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
            tvAction = itemView.findViewById(R.id.tv_action);
        }
    }
}
