/*
 * Binds one row per ranking tag: the tag name, then a horizontal strip of work tiles built by
 * showWorks. DiscoverActivitiesAdapter calls the same method, and RankVH holds the title and tile
 * container for both adapters. Each tile chooses its image by work type, falls back to a local
 * drawable when the address is not http(s), and opens the player when tapped.
 */
package com.zendavia.mobile.ui.discover;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.DiscoverRankBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayActivity;
import com.zendavia.mobile.util.DpUtils;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.DiscoverItemView;

import java.util.List;

/**
 * 发现-榜单: one row per ranking tag, its works in rank order; a work opens the player.
 */
public class DiscoverRankAdapter extends BaseRvAdapter<DiscoverRankAdapter.RankVH> {
    /**
     * Replaced by setData; getItemTotal treats null as an empty list.
     */
    private List<DiscoverRankBean.DataBean.TagWorkListBean> rankings;

    public DiscoverRankAdapter(Context context, List<DiscoverRankBean.DataBean.TagWorkListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        this.rankings = datas;
    }

    @Override
    protected int getItemTotal() {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    protected RankVH createItemHolder(ViewGroup parent, int viewType) {
        return new RankVH(inflateViewWithParent(R.layout.discover_list_item, parent));
    }

    @Override
    protected void bindItemHolder(RankVH holder, int position) {
        // A null tag leaves the holder as it was last bound.
        DiscoverRankBean.DataBean.TagWorkListBean tag = rankings.get(position);
        if (tag == null) {
            return;
        }
        holder.tvTitle.setText(tag.getName());
        // Passing true numbers the tiles by their position in the list.
        showWorks(context, imageLoader, holder.llWorks, tag.getWorkList(), true);
    }

    public void setData(List<DiscoverRankBean.DataBean.TagWorkListBean> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }

    /**
     * Fills the row with one tile per work (ranked tiles show NO.1, NO.2, ...); a tile opens the
     * work in RadioVideoPlayActivity. Audio works (type 0) show the singer's avatar, others the cover.
     */
    static void showWorks(final Context context, RequestManager imageLoader, LinearLayout container,
                          List<WorkListBean> works, boolean ranked) {
        // Clearing first matters because rows are recycled. Without it, the tiles of the previous
        // tag would stay and the new ones would be added after them.
        container.removeAllViews();
        if (works == null) {
            return;
        }
        // Tiles are square, 110dp on each side, with a 6dp margin after each one; the pixel values
        // depend on the screen density.
        int size = DpUtils.dpToPx(110);
        // The index i also counts null entries, so a rank follows the list position. If the second
        // work is null, the third tile is labeled 3 and no tile is labeled 2.
        for (int i = 0; i < works.size(); i++) {
            final WorkListBean work = works.get(i);
            if (work == null) {
                continue;
            }
            DiscoverItemView item = new DiscoverItemView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DpUtils.dpToPx(6);
            container.addView(item, lp);
            if (ranked) {
                item.setRank(i + 1);
            }
            // Only type 0 counts as music; every other value, including unknown ones, gets the
            // play marker.
            item.setType(work.getWork_type() == 0 ? DiscoverItemView.TYPE_MUSIC : DiscoverItemView.TYPE_PLAY);
            String image = work.getWork_type() == 0 ? work.getUser_avatar_url() : work.getWork_cover_url();
            // An address that UrlUtils does not accept as http or https skips Glide, and the tile
            // shows welcome_bg directly.
            if (UrlUtils.isHttpOrHttpsUrl(image)) {
                imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.welcome_bg, R.drawable.welcome_bg))
                        .load(image).into(item.getBgView());
            } else {
                item.getBgView().setImageResource(R.drawable.welcome_bg);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is passed as a String, and the cover URL is passed even for audio
                    // works, whose tile showed the singer's avatar instead.
                    RadioVideoPlayActivity.startActivity(context, String.valueOf(work.getWork_id()),
                            work.getWork_type(), work.getWork_url(), work.getWork_cover_url());
                }
            });
        }
    }

    /**
     * Row holder shared by both discover adapters; each view is looked up once when its row is
     * inflated.
     */
    static class RankVH extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout llWorks;

        RankVH(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llWorks = itemView.findViewById(R.id.ll_works);
        }
    }
}
