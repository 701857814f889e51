/*
 * RecyclerView adapter for the home list of works, where each WorkListBean row is shown either as
 * a feed ad or as a work card. getItemViewType checks whether the item carries an ad holder, and
 * createItemHolder inflates the ad layout or the work card for that type. bindItemHolder then
 * fills the matching holder, loading images through the base class's imageLoader. Rows are read
 * from the works field, which the constructor sets and setWorks replaces. enableShowTime switches
 * on the creation-time label for rows bound after the call.
 */
package com.zendavia.mobile.ui.home.adapter;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

import pro.dxys.ad.AdSdkFeed;
import pro.dxys.ad.listener.OnAdSdkFeedListener;

public class HomeWorkAdapter extends BaseRvAdapter<HomeWorkAdapter.BaseWorkHolder> {

    /**
     * View type for rows whose bean carries an ad holder; work cards use 0.
     */
    public static final int AD_VIEW_TYPE = 213;
    /**
     * Off by default, so tvTime is written only after enableShowTime. While off, the label keeps
     * whatever the layout or an earlier bind left in it.
     */
    private boolean showTime = false;

    static class BaseWorkHolder extends RecyclerView.ViewHolder {
        public BaseWorkHolder(View itemView) {
            super(itemView);
        }
    }

    private static class AdHolder extends BaseWorkHolder {

        private FrameLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    /**
     * Renders the SDK's feed ad into the row's container. Every listener callback is empty, so
     * errors, clicks or a close have no effect on the list.
     */
    private void bindAd(AdSdkFeed.AdSdkFeedHolder adHolder, AdHolder adViewHolder) {

        adHolder.showIn(adViewHolder.adContainer, new OnAdSdkFeedListener() {

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onRender() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Rows read by the count, view-type and bind methods. It may be null, which getItemTotal
     * reports as an empty list.
     */
    private List<WorkListBean> works;

    public HomeWorkAdapter(Context mContext, List<WorkListBean> datas, RequestManager requestManager) {
        super(mContext, datas, requestManager);
        works = datas;
    }

    @Override
    protected int getItemTotal() {
        return works == null ? 0 : works.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data, not the position: an item with a non-null ad holder is an
        // ad row, and every other item is a work card.
        return works.get(position).getAdHolder() != null ? AD_VIEW_TYPE : 0;
    }

    @Override
    protected BaseWorkHolder createItemHolder(ViewGroup parent, int viewType) {
        return  viewType == AD_VIEW_TYPE ?
                new AdHolder(inflateViewWithParent(R.layout.item_ad, parent)) :
                new WorkVH(inflateViewWithParent(R.layout.home_works_recycle_item, parent));
    }

    @Override
    protected void bindItemHolder(BaseWorkHolder baseVH, int position) {
        // A null entry returns before touching the holder, leaving whatever the recycled holder
        // last showed.
        final WorkListBean work = works.get(position);
        if (work == null) {
            return;
        }

        // Uses the same check as getItemViewType, so the cast below matches the holder that
        // createItemHolder built for this type.
        if (getItemViewType(position) == AD_VIEW_TYPE) {
            AdHolder adViewHolder = (AdHolder) baseVH;
            AdSdkFeed.AdSdkFeedHolder adHolder = work.getAdHolder();
            if (adHolder != null) {
                bindAd(adHolder, adViewHolder);
            }
            return;
        }

        WorkVH vh = (WorkVH) baseVH;

        String avatar = work.getUser_avatar_url();
        // For a URL that is not http or https, the pending Glide load on the view is cleared
        // before the default avatar is set. Without that, a recycled holder could later receive
        // the previous row's avatar.
        if (UrlUtils.isHttpOrHttpsUrl(avatar)) {
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                    .load(avatar).into(vh.civAvatar);
        } else {
            imageLoader.clear(vh.civAvatar);
            vh.civAvatar.setImageResource(R.drawable.global_default_avatar);
        }

        if (showTime) {
            vh.tvTime.setText(work.getCreate_time());
        }
        vh.tvName.setText(getNickNameOrDefault(work.getUser_nickname()));
        vh.tvNum.setText(String.valueOf(work.getLike_num()));
        String workCover;
        // Type 0 is shown as a song, with the song name, the music icon and the uploader's avatar
        // as cover. Every other type uses the work name, the play icon and the work cover URL.
        if (work.getWork_type() ==  0) {

            vh.tvTitle.setText(work.getSong_name());
            vh.ivType.setImageResource(R.drawable.global_music);
            // Song works show the uploader's avatar as their picture.
            workCover = work.getUser_avatar_url();
        } else {
            vh.tvTitle.setText(work.getWork_name());
            vh.ivType.setImageResource(R.drawable.global_play);
            workCover = work.getWork_cover_url();
        }
        if (UrlUtils.isHttpOrHttpsUrl(workCover)) {
            // Decodes the cover at a square of half the screen height; on a 1920-pixel-high screen
            // that is 960 by 960.
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.mipmap.logo, R.mipmap.logo)
                            .override(getScreenHeight() / 2, getScreenHeight() / 2))
                    .load(workCover).into(vh.civPic);
        } else {
            imageLoader.clear(vh.civPic);
            vh.civPic.setImageResource(R.mipmap.logo);
        }
        vh.tvPlayNum.setText(String.valueOf(work.getPlay_num()));

        // The listener captures this row's final bean, so a click opens the work bound at that
        // time. A work URL that is not http or https shows a toast instead of opening the player,
        // and the id is passed as a string.
        vh.clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UrlUtils.isHttpOrHttpsUrl(work.getWork_url())) {
                    showToast("无效的作品链接");
                    return;
                }
                RadioVideoPlayActivity.startActivity(context, String.valueOf(work.getWork_id()),
                        work.getWork_type(), work.getWork_url(),
                        work.getWork_cover_url());

            }
        });

    }

    /**
     * Affects only rows bound after the call, since no refresh is triggered here.
     */
    public void enableShowTime() {
        showTime = true;
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor, through the WorkVH binding class.
     */
    static class WorkVH extends BaseWorkHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_work_time)
        TextView tvTime;
        @BindView(R.id.civ_avatar)
        CustomImageView civAvatar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_play_num)
        TextView tvPlayNum;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.cl_layout)
        ConstraintLayout clLayout;

        public WorkVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setWorks(List<WorkListBean> datas) {
        // Replaces the rows and redraws all of them, since no item-level change is known.
        works = datas;
        notifyDataSetChanged();
    }
}
