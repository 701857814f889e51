/*
 * Lists activities as titled rows. It reuses DiscoverRankAdapter's row holder, its layout and
 * showWorks, so both discover tabs draw their work tiles the same way; here the tiles carry no
 * rank numbers.
 */
package com.zendavia.mobile.ui.discover;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.ViewGroup;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.DiscoverActivitiesBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.util.List;

/**
 * 发现-活动: one row per activity with its works; a work opens the player.
 */
public class DiscoverActivitiesAdapter extends BaseRvAdapter<DiscoverRankAdapter.RankVH> {
    /**
     * Kept apart from the list given to the superclass; setData replaces only this field, and a
     * null list yields no rows.
     */
    private List<DiscoverActivitiesBean.DataBean.ActivityWorkListBean> activities;

    public DiscoverActivitiesAdapter(Context context, List<DiscoverActivitiesBean.DataBean.ActivityWorkListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        this.activities = datas;
    }

    @Override
    protected int getItemTotal() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    protected DiscoverRankAdapter.RankVH createItemHolder(ViewGroup parent, int viewType) {
        return new DiscoverRankAdapter.RankVH(inflateViewWithParent(R.layout.discover_list_item, parent));
    }

    @Override
    protected void bindItemHolder(DiscoverRankAdapter.RankVH holder, int position) {
        DiscoverActivitiesBean.DataBean.ActivityWorkListBean activity = activities.get(position);
        // A null entry returns without rebinding, so the recycled holder keeps the title and tiles
        // it showed before.
        if (activity == null) {
            return;
        }
        holder.tvTitle.setText(activity.getName());
        // Passing false turns off the rank labels that the ranking tab shows on its tiles.
        DiscoverRankAdapter.showWorks(context, imageLoader, holder.llWorks, activity.getWorkList(), false);
    }

    public void setData(List<DiscoverActivitiesBean.DataBean.ActivityWorkListBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }
}
