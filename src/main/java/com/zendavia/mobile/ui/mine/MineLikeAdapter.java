/*
 * Binds liked works to rows. Audio works (type 0) use the song name and the singer's avatar; the
 * others use the work name and cover. A matching type icon is shown, and the play, like and
 * comment counts go on one line. A tap checks the work's URL before opening
 * RadioVideoPlayActivity.
 */
package com.zendavia.mobile.ui.mine;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;

import java.util.List;

/**
 * 喜欢的作品: cover, name, author and counts; a tap opens the work in RadioVideoPlayActivity.
 */
public class MineLikeAdapter extends BaseRvAdapter<MineLikeAdapter.LikeVH> {
    /**
     * Replaced by setDatas; a null list counts as zero rows.
     */
    private List<WorkListBean> works;

    public MineLikeAdapter(Context context, List<WorkListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        this.works = datas;
    }

    @Override
    protected int getItemTotal() {
        return works == null ? 0 : works.size();
    }

    @Override
    protected LikeVH createItemHolder(ViewGroup parent, int viewType) {
        return new LikeVH(inflateViewWithParent(R.layout.mine_like_item, parent));
    }

    @Override
    protected void bindItemHolder(LikeVH holder, int position) {
        final WorkListBean work = works.get(position);
        // A null work leaves the recycled holder showing its previous content.
        if (work == null) {
            return;
        }
        // Type 0 (audio) shows the song name over the singer's avatar, as in MineTabAdapter.
        boolean audio = work.getWork_type() == 0;
        holder.tvTitle.setText(audio ? work.getSong_name() : work.getWork_name());
        holder.tvName.setText(getNickNameOrDefault(work.getUser_nickname()));
        // With 12 plays, 3 likes and 0 comments, the line reads 播放 12  喜欢 3  评论 0, with two spaces
        // between the groups.
        holder.tvNum.setText("播放 " + work.getPlay_num() + "  喜欢 " + work.getLike_num() + "  评论 " + work.getComment_num());
        holder.ivType.setImageResource(audio ? R.drawable.global_music : R.drawable.global_play);
        String image = audio ? work.getUser_avatar_url() : work.getWork_cover_url();
        // An address that UrlUtils does not accept as http or https takes the default-image
        // branch.
        if (UrlUtils.isHttpOrHttpsUrl(image)) {
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.welcome_bg, R.drawable.welcome_bg))
                    .load(image).into(holder.ivBg);
        } else {
            // clear cancels any Glide load still bound to this recycled ImageView. Without it, a
            // late image from the row's previous work could replace the default drawable set on
            // the next line.
            imageLoader.clear(holder.ivBg);
            holder.ivBg.setImageResource(R.drawable.welcome_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address that is not http(s) stops here with a toast, so the player is never
                // started with it.
                if (!UrlUtils.isHttpOrHttpsUrl(work.getWork_url())) {
                    showToast("无效的作品链接");
                    return;
                }
                // The id goes as a String, and the cover URL is passed even for audio works.
                RadioVideoPlayActivity.startActivity(context, String.valueOf(work.getWork_id()),
                        work.getWork_type(), work.getWork_url(), work.getWork_cover_url());
            }
        });
    }

    public void setDatas(List<WorkListBean> works) {
        this.works = works;
        notifyDataSetChanged();
    }

    /**
     * Holder for one liked-work row; its views are looked up once per inflated row.
     */
    static class LikeVH extends RecyclerView.ViewHolder {
        ImageView ivBg;
        ImageView ivType;
        TextView tvTitle;
        TextView tvName;
        TextView tvNum;

        LikeVH(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            ivType = itemView.findViewById(R.id.iv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
