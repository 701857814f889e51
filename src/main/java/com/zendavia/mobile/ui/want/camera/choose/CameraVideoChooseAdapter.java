/*
 * Grid adapter holding the video list and a single selection. The selection is kept twice: as the
 * selected flag on each VideoFileInfo and as selectedPosition. setFiles and setSelectedPosition
 * keep the two in step. Tapping a thumbnail selects it, and getSelectedFile reads the flags to
 * hand the choice to the activity.
 */
package com.zendavia.mobile.ui.want.camera.choose;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.VideoFileInfo;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.want.camera.TimeFormatUtil;

import java.io.File;
import java.util.ArrayList;

public class CameraVideoChooseAdapter extends BaseRvAdapter<CameraVideoChooseAdapter.VideoChooseVH> {


    private ArrayList<VideoFileInfo> files = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public CameraVideoChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemTotal() {
        if (files == null) {
            return 0;
        }
        return files.size();
    }


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show here. The selection is rebuilt from the first entry already flagged. A failing addAll,
     * such as with a null list, is logged and leaves the list empty.
     */
    public void setFiles(ArrayList<VideoFileInfo> files) {
        selectedPosition = -1;
        try {
            this.files.clear();
            this.files.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.files.size(); i++) {
            if (this.files.get(i) != null && this.files.get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Clears the old flag before setting the new one, so at most one entry stays flagged, and
     * redraws both rows so the mark moves.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != -1) {
            files.get(selectedPosition).setSelected(false);
        }
        notifyItemChanged(selectedPosition);

        files.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    /**
     * Linear scan over the flags that returns the first selected entry, or null when none is
     * flagged.
     */
    public VideoFileInfo getSelectedFile() {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected()) {
                return files.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindItemHolder(VideoChooseVH holder, final int position) {
        VideoFileInfo videoFileInfo = files.get(position);


        if (videoFileInfo != null) {
            holder.ivSelected.setVisibility(videoFileInfo.isSelected() ? View.VISIBLE : View.GONE);
            // The stored duration is in milliseconds and is turned into whole seconds before
            // formatting. For example, 65000 becomes 65.
            holder.duration.setText(TimeFormatUtil.formatDuration(videoFileInfo.getDuration() / 1000));
            Glide.with(context).load(Uri.fromFile(new File(videoFileInfo.getFilePath()))).into(holder.thumb);
            // The listener keeps the position it was bound with and is replaced each time the row
            // is bound again.
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectedPosition(position);
                }
            });
        }

    }

    @Override
    protected VideoChooseVH createItemHolder(ViewGroup parent, int viewType) {
        return new VideoChooseVH(inflateView(R.layout.camera_video_choose_item));
    }


    static class VideoChooseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView thumb;
        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        public VideoChooseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
