/*
 * Lists video drafts saved on the device as VideoDraftBean entries. Three taps do different
 * things: the cover passes the video path to an OnVideoPlayListener, the row reopens the draft for
 * publishing, and the delete label drops the draft from the VideoDraftDao and from the list on
 * screen. The listener and the DAO are set after construction. Until they are, cover taps do
 * nothing and a delete only removes the row from the list.
 */
package com.zendavia.mobile.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendavia.mobile.R;
import com.zendavia.mobile.cache.VideoDraftDao;
import com.zendavia.mobile.db.bean.VideoDraftBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.want.camera.CameraVideoPublishActivity;

import java.io.File;
import java.util.List;

/**
 * 视频草稿: cover (a tap previews the video), name, time and length; the row reopens the draft in
 * CameraVideoPublishActivity and 删除 removes it from the database.
 */
public class MineDraftVideoAdapter extends BaseRvAdapter<MineDraftVideoAdapter.DraftVH> {
    /**
     * Delete removes entries from this same list object, so a list passed in by the caller through
     * the constructor or setVideos loses the entry too.
     */
    private List<VideoDraftBean> videos;
    private VideoDraftDao videoDao;
    /**
     * Null until setOnVideoPlayListener is called; cover taps are ignored until then.
     */
    private OnVideoPlayListener onVideoPlayListener;

    /**
     * Receives the draft's video file path exactly as it is stored.
     */
    public interface OnVideoPlayListener {
        void onVideoPlay(String path);
    }

    public MineDraftVideoAdapter(Context context, List<VideoDraftBean> datas) {
        super(context, datas);
        this.videos = datas;
    }

    @Override
    protected int getItemTotal() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    protected DraftVH createItemHolder(ViewGroup parent, int viewType) {
        return new DraftVH(inflateViewWithParent(R.layout.mine_draft_video_item, parent));
    }

    @Override
    protected void bindItemHolder(final DraftVH holder, int position) {
        final VideoDraftBean draft = videos.get(position);
        // A null entry leaves the recycled holder with its earlier content and listeners.
        if (draft == null) {
            return;
        }
        // An empty or null name shows 未命名; time and duration are shown as the stored strings.
        holder.tvName.setText(TextUtils.isEmpty(draft.getName()) ? "未命名" : draft.getName());
        holder.tvTime.setText(draft.getTime());
        holder.tvDuration.setText(draft.getDuration());
        // The isEmpty test runs first because new File(null) throws. The exists check means a
        // cover whose file has been deleted falls back to welcome_bg instead of going to Glide.
        if (!TextUtils.isEmpty(draft.getCoverPath()) && new File(draft.getCoverPath()).exists()) {
            Glide.with(context).load(new File(draft.getCoverPath())).into(holder.ivCover);
        } else {
            holder.ivCover.setImageResource(R.drawable.welcome_bg);
        }
        holder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoPlayListener != null) {
                    // The path is handed over unchecked, so it may be empty or may point to a
                    // missing file.
                    onVideoPlayListener.onVideoPlay(draft.getVideoPath());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already a draft: the publish screen hides its "save as draft" entry.
                CameraVideoPublishActivity.startWithDraft(context, draft, false);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a DAO, the draft stays in the database and disappears only from this
                // list, until setVideos loads the list again.
                if (videoDao != null) {
                    videoDao.deleteDraft(draft);
                }
                // remove(Object) matches by equals, so it removes the bound draft even if
                // positions have shifted since this row was bound. notifyDataSetChanged then
                // rebinds every row.
                videos.remove(draft);
                notifyDataSetChanged();
            }
        });
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    /**
     * Must be set before a delete for that delete to reach the database.
     */
    public void setVideoDao(VideoDraftDao videoDao) {
        this.videoDao = videoDao;
    }

    public void setVideos(List<VideoDraftBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    static class DraftVH extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvTime;
        TextView tvDuration;
        TextView tvDelete;

        DraftVH(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
