/*
 * A RecyclerView adapter that shows the name and content of each activity in a row and reports
 * taps by position to one listener. It keeps the list by reference. updateData swaps in a list and
 * calls notifyDataSetChanged, so changes made to the shared list in place show up once updateData
 * is called.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.PublishMoreBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.util.List;

public class SingPublishMoreAdapter extends BaseRvAdapter<SingPublishMoreAdapter.PublishMoreVH> {

    private OnItemClickListener                       itemClickListener;
    private List<PublishMoreBean.DataBean.ActivityListBean> datas;

    public SingPublishMoreAdapter(Context mContext, List<PublishMoreBean.DataBean.ActivityListBean> datas) {
        super(mContext, datas);
        this.datas = datas;
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as zero rows instead of failing.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    protected void bindItemHolder(PublishMoreVH holder, final int position) {
        final PublishMoreBean.DataBean.ActivityListBean listBean = datas.get(position);
        // A null entry is skipped, so its row gets no new text and no new click handler.
        if (listBean == null) {
            return;
        }
        holder.tvTitle.setText(listBean.getName());
        holder.tvContent.setText(listBean.getContent());
        // The listener field is read at click time, so a listener set after binding is still
        // called. The position given is the one from bind time.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    protected PublishMoreVH createItemHolder(ViewGroup parent, int viewType) {
        return new PublishMoreVH(inflateView(R.layout.sing_publish_more_item));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes the new list by reference and redraws everything. It does not copy the list.
     */
    public void updateData(List<PublishMoreBean.DataBean.ActivityListBean> activityList) {
        this.datas = activityList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class PublishMoreVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;

        /**
         * ButterKnife fills the three views here, so they can be used as soon as the holder is
         * created.
         */
        public PublishMoreVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
