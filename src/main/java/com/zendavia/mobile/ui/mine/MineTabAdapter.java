/*
 * Fills a RecyclerView on the mine tab with a user's works, optionally preceded by one draft-entry
 * cell. When mine is true, position 0 is the draft cell and each later position p shows
 * datas.get(p - 1); when false, positions map straight onto the list. getItemTotal counts the
 * cells, getItemViewType picks the cell kind, createItemHolder builds the matching holder and
 * bindItemHolder fills it, giving both kinds the same square image edge. A click on a work opens
 * RadioVideoPlayActivity, and a click on the draft cell opens MineDraftActivity.
 */
package com.zendavia.mobile.ui.mine;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayActivity;

import java.util.List;

/**
 * 我的Tab使用的Adapter
 */
public class MineTabAdapter extends BaseRvAdapter<RecyclerView.ViewHolder> {
    // 草稿类型
    private static final int TYPE_DRAFT = 0;
    // Item
    private static final int TYPE_WORK = 1;
    // 是否为自己的主页（我的）
    private boolean mine = true;
    // 图片的宽高
    private int imageSize;

    /**
     * Read by every count and bind; a null list counts as zero works.
     */
    private List<WorkListBean> datas;

    public MineTabAdapter(Context mContext, List<WorkListBean> datas, RequestManager requestManager) {
        super(mContext, datas, requestManager);
        this.datas = datas;
        // Square edge in pixels for both cell images, half of getScreenHeight(); a reported height
        // of 1920 gives 960 by 960.
        imageSize = getScreenHeight() / 2;
    }

    @Override
    protected int getItemTotal() {
        // With mine true and three works this gives 1 + 3 = 4 cells; with mine false and a null
        // list it gives 0.
        int total = mine ? 1 : 0;
        if (datas == null) {
            total += 0;
        } else {
            total += datas.size();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        if (mine && position == 0) {
            return TYPE_DRAFT;
        }
        return TYPE_WORK;
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabMineVH) {
            TabMineVH vh = (TabMineVH) holder;
            // Skips the draft cell's slot when it is present, so position 1 reads datas.get(0)
            // when mine is true. A null entry returns early and leaves the recycled holder as it
            // was last bound.
            final WorkListBean work = datas.get(mine ? position - 1 : position);
            if (work == null) {
                return;
            }
            int type = work.getWork_type();
            String target;
            // Work type 0 gets the song name, the music icon and the user avatar URL as
            // background; any other type gets the work name, the play icon and the cover URL.
            if (type == 0) {
                vh.tvTitle.setText(work.getSong_name());
                vh.ivType.setImageResource(R.drawable.global_music);
                target = work.getUser_avatar_url();
            } else {
                vh.tvTitle.setText(work.getWork_name());
                vh.ivType.setImageResource(R.drawable.global_play);
                target = work.getWork_cover_url();
            }
            // Only http or https targets go to Glide, with welcome_bg as placeholder and error
            // image and the request sized to the square edge. Any other target first clears the
            // view's pending Glide request, so an older load cannot replace the fallback drawable.
            if (UrlUtils.isHttpOrHttpsUrl(target)) {
                imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.welcome_bg, R.drawable.welcome_bg)
                        .override(imageSize, imageSize))
                        .load(target).into(vh.ivBg);
            } else {
                imageLoader.clear(vh.ivBg);
                vh.ivBg.setImageResource(R.drawable.welcome_bg);
            }
            // Set after either branch, so loaded and fallback images get the same tint.
            vh.ivBg.setColorFilter(getColorSafe(R.color.question_rank_translucent));
            // Forces the image square, and is skipped when the view has no layout params.
            ViewGroup.LayoutParams lp = vh.ivBg.getLayoutParams();
            if (lp != null) {
                lp.height = lp.width = imageSize;
                vh.ivBg.setLayoutParams(lp);
            }
            vh.tvCommentNum.setText(String.valueOf(work.getComment_num()));
            vh.tvLikeNum.setText(String.valueOf(work.getLike_num()));
            vh.tvPlayNum.setText(String.valueOf(work.getPlay_num()));
            String time = work.getGmt_create();
            // Keeps only the text before the first space, so a value like "day time" shows "day".
            // An empty or null value leaves the previous text of a recycled cell in place.
            if (!TextUtils.isEmpty(time)) {
                vh.tvTime.setText(time.split(" ")[0]);
            }
            // Each bind sets a new listener that replaces the previous item's; the final work
            // captures this bind's item.
            vh.rlLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The URL is checked at click time, and a toast is shown instead of a launch
                    // when it is not http or https.
                    if (!UrlUtils.isHttpOrHttpsUrl(work.getWork_url())) {
                        showToast("无效的作品链接");
                        return;
                    }
                    RadioVideoPlayActivity.startActivity(context,
                            String.valueOf(work.getWork_id()),
                            work.getWork_type(),
                            work.getWork_url(),
                            work.getWork_cover_url()
                    );
                }
            });
        } else if (holder instanceof MineDraftVH) {
            MineDraftVH vh = (MineDraftVH) holder;
            vh.rlDraftLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MineDraftActivity.start(context);
                }
            });
            ViewGroup.LayoutParams lp = vh.ivDraftBg.getLayoutParams();
            if (lp != null) {
                lp.height = lp.width = imageSize;
                vh.ivDraftBg.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WORK) {
            return new TabMineVH(inflateView(R.layout.mine_work_recycle_item));
        } else if (viewType == TYPE_DRAFT) {
            return new MineDraftVH(inflateView(R.layout.mine_word_draft_recycle_item));
        }
        return null;
    }

    static class TabMineVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_play_num)
        TextView tvPlayNum;
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_work_time)
        TextView tvTime;

        public TabMineVH(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class and fills the annotated
            // fields; the returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    static class MineDraftVH extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_draft_layout)
        RelativeLayout rlDraftLayout;
        @BindView(R.id.iv_draft_bg)
        ImageView ivDraftBg;

        public MineDraftVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Changes the count and the position mapping without notifying the adapter; setDatas, which
     * calls notifyDataSetChanged, refreshes the list.
     */
    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setDatas(List<WorkListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
