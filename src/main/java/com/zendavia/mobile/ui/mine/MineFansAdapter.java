/*
 * Shows fan entries in a RecyclerView, one row per FollowListBean, with nickname, ID text and
 * avatar, and opens that user's profile screen when a row is tapped. The row count comes from the
 * fans list, which the constructor takes from the caller and setFans replaces before every row is
 * redrawn.
 */
package com.zendavia.mobile.ui.mine;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.FansBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class MineFansAdapter extends BaseRvAdapter<MineFansAdapter.FansVH> {
    private List<FansBean.DataBean.FollowListBean> fans;

    public MineFansAdapter(Context mContext, List<FansBean.DataBean.FollowListBean> datas, RequestManager requestManager) {
        super(mContext, datas, requestManager);

        this.fans = datas;
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as zero rows, so setFans(null) empties the view instead of failing.
        return fans == null ? 0 : fans.size();
    }

    @Override
    protected void bindItemHolder(FansVH holder, int position) {
        final FansBean.DataBean.FollowListBean item = fans.get(position);
        // A null entry returns early and leaves the row's views as they were when the holder was
        // last bound.
        if (item == null) {
            return;
        }
        holder.tvName.setText(getNickNameOrDefault(item.getNickname()));
        holder.tvId.setText("ID: "+item.getVocalist_id());
        String avatarUrl = item.getAvatar_url();
        // Only URLs that UrlUtils accepts as http or https are loaded through Glide into the
        // avatar view.
        if (UrlUtils.isHttpOrHttpsUrl(avatarUrl)) {
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                    .load(avatarUrl)
                    .into(holder.civAvatar);
        } else {
            // Clearing the pending load first keeps an earlier request for this recycled view from
            // replacing the default avatar.
            imageLoader.clear(holder.civAvatar);
            holder.civAvatar.setImageResource(R.drawable.global_default_avatar);
        }

        // The listener captures this row's item, so rebinding a recycled holder replaces it with a
        // listener for the new entry.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineOtherMsgActivity.startWithOrigin(context, String.valueOf(item.getId()), "关注粉丝列表");
            }
        });
    }

    @Override
    protected FansVH createItemHolder(ViewGroup parent, int viewType) {
        return new FansVH(inflateViewWithParent(R.layout.mine_follow_item, parent));

    }

    public void setFans(List<FansBean.DataBean.FollowListBean> fans) {
        this.fans = fans;
        notifyDataSetChanged();
    }

    static class FansVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CustomImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.rl_layout)
        ConstraintLayout rlLayout;

        public FansVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
