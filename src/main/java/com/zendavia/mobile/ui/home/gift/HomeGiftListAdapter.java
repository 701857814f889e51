/*
 * Binds welfare gifts to rows, taking the list from the constructor or from refreshData. Cover
 * images load through the shared RequestManager only while setAttached(true) is in effect;
 * otherwise the logo is shown. A tap on a row passes the whole gift object to
 * HomeGiftDetailActivity.
 */
package com.zendavia.mobile.ui.home.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.GetWelfareBean.DataBean.WelfarePageBean.ListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;

import java.util.List;

/**
 * Welfare gift rows (cover, name, count left, deadline); a tap opens the gift's claim page.
 */
public class HomeGiftListAdapter extends BaseRvAdapter<HomeGiftListAdapter.GiftVH> {

    /**
     * Replaced as a whole by refreshData; a null list yields no rows.
     */
    private List<ListBean> gifts;
    /**
     * Covers load only while the host screen is attached.
     */
    private boolean attached;

    public HomeGiftListAdapter(Context context, List<ListBean> gifts, RequestManager imageLoader) {
        super(context, gifts, imageLoader);
        this.gifts = gifts;
    }

    public void setAttached(boolean attached) {
        // Only rows bound after the change use the new value. Rows already on screen keep their
        // image until they are bound again.
        this.attached = attached;
    }

    public void refreshData(List<ListBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    protected GiftVH createItemHolder(ViewGroup parent, int viewType) {
        return new GiftVH(inflateViewWithParent(R.layout.home_gift_list_item, parent));
    }

    @Override
    protected void bindItemHolder(GiftVH holder, int position) {
        final ListBean gift = gifts.get(position);
        holder.tvName.setText(pickTextOrTips(gift.getName(), "未知礼品"));
        // The values are joined as they are. A remain_num of 3 shows 剩余：3件, and remain_time is put
        // between 还有 and 截止 without any formatting.
        holder.tvElseNum.setText("剩余：" + gift.getRemain_num() + "件");
        holder.tvTime.setText("还有" + gift.getRemain_time() + "截止");
        // Both conditions must hold. When the list is detached or the address is not http(s), the
        // row's image is set to the logo, replacing whatever a recycled row showed.
        if (attached && UrlUtils.isHttpOrHttpsUrl(gift.getCover_url())) {
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.mipmap.logo, R.mipmap.logo))
                    .load(gift.getCover_url()).into(holder.ivCover);
        } else {
            holder.ivCover.setImageResource(R.mipmap.logo);
        }
        // The listener is set again on each bind so that it captures the gift at this position.
        holder.itemView.setOnClickListener(v -> HomeGiftDetailActivity.start(context, gift));
    }

    static class GiftVH extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName, tvElseNum, tvTime;

        GiftVH(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvElseNum = itemView.findViewById(R.id.tv_else_num);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
