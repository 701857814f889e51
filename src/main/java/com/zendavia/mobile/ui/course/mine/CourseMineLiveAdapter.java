/*
 * Fills the rows of the user's live-course list, showing a cover image, name, formatted start
 * time, an optional label and a state badge, with a click target that depends on the state. The
 * adapter keeps its own reference to the row list. The fragment passes in the same list object
 * that it later fills, then calls updateData, which swaps the reference and redraws everything.
 * Holder views come from MineLiveVH, whose fields ButterKnife binds in its constructor.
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
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.ui.course.play.CoursePlayLiveActivity;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class CourseMineLiveAdapter extends BaseRvAdapter<CourseMineLiveAdapter.MineLiveVH> {

    /**
     * Current row data, which updateData may replace wholesale; getItemTotal treats null as an
     * empty list.
     */
    private List<CourseListBean> beans;

    public CourseMineLiveAdapter(Context mContext, List<CourseListBean> datas, RequestManager requestManager) {
        super(mContext, datas, requestManager);
        beans = datas;
    }

    @Override
    protected int getItemTotal() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    protected void bindItemHolder(MineLiveVH holder, int position) {
        final CourseListBean bean = beans.get(position);
        if (bean == null) {
            return;
        }
        // Holders are recycled, so the label is hidden first and shown again only when kp_name is
        // non-empty; without this reset a row could keep a previous course's label.
        holder.tvLabel.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(bean.getKp_name())){
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(bean.getKp_name());
        }
        String cover_url = bean.getCover_url();
        // Only http or https covers are loaded. Anything else first clears any pending load for
        // this recycled view, so a late result from an earlier row cannot land here, and then
        // shows the placeholder drawable.
        if (UrlUtils.isHttpOrHttpsUrl(cover_url)) {
            imageLoader
                    .setDefaultRequestOptions(ImageOptions.withPlaceholder(R.drawable.real))
                    .load(cover_url)
                    .into(holder.civPic);
        } else {
            imageLoader.clear(holder.civPic);
            holder.civPic.setImageResource(R.drawable.real);
        }
        holder.civPic.setColorFilter(Color.parseColor("#50000000"));
        final String name = pickTextOrTips(bean.getName(),"未知课程");
        holder.tvName.setText(name);
        holder.tvTime.setText(TimeUtils.formatDateCn(bean.getStart()));
        // Only state 112 opens the live player, passing the course id, the displayed name and the
        // chatroom id. Every other state shows the waiting badge and opens the single-course
        // detail screen with the whole bean.
        if(bean.getState() == 112){ // 可进入直播
            holder.tvState.setText("进入直播");
            holder.tvState.setBackground(getDrawableCompat(R.drawable.tv_small_pink_bg));
            final String id = String.valueOf(bean.getId());
            final String chatroomId = bean.getChatroom_id();
            // A new listener is set in both branches on every bind, replacing the one left by the
            // holder's previous row.
            holder.clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoursePlayLiveActivity.start(context,id,name, chatroomId);
                }
            });
        } else {  //等待直播
            holder.tvState.setText("等待直播");
            holder.tvState.setBackground(getDrawableCompat(R.drawable.tv_small_gray_bg));
            holder.clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseDetailSingleActivity.startWithBean(context,bean);
                }
            });
        }
    }

    @Override
    protected MineLiveVH createItemHolder(ViewGroup parent, int viewType) {
        return new MineLiveVH(inflateViewWithParent(R.layout.course_mine_live_item, parent));
    }

    /**
     * Keeps the passed list object as is and redraws every row; passing null makes the list show
     * no rows.
     */
    public void updateData(List<CourseListBean> datas) {
        this.beans = datas;
        notifyDataSetChanged();
    }

    static class MineLiveVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.cl_layout)
        ConstraintLayout clLayout;
        @BindView(R.id.tv_label)
        TextView tvLabel;


        public MineLiveVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
