/*
 * One MediaPlayer is created lazily and reused for every row, and playingPath names the file it is
 * playing. Each change to playingPath is followed by notifyDataSetChanged, so binding can mark the
 * matching row's play icon as selected. A tap on the playing row pauses it, a tap on another row
 * resets the player and starts that file, and completion or an error clears playingPath. release()
 * frees the player but does not block later taps; only setReleased(true) does, because toggle
 * checks that flag alone.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingRecordBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The local recordings: a row plays or pauses its file, "发布" opens SingPublishActivity for it.
 * Once released (the fragment is gone) nothing is played any more.
 */
public class SingRecordAdapter extends BaseRvAdapter<SingRecordAdapter.RecordVH> {

    /**
     * setData replaces this list; getItemTotal and binding read it, so a null list shows no rows.
     */
    private List<WantSingRecordBean> records;
    private MediaPlayer player;
    /**
     * Path of the file now playing, or null; a row's icon is selected when its path equals it.
     */
    private String playingPath;
    /**
     * Once true, toggle returns at once, so no new playback can start.
     */
    private boolean released;
    /**
     * Passed on to SingPublishActivity with each publish tap.
     */
    private boolean goMain;

    public SingRecordAdapter(Context context, List<WantSingRecordBean> records, RequestManager imageLoader) {
        super(context, records, imageLoader);
        this.records = records;
    }

    public void setData(List<WantSingRecordBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setGoMain(boolean goMain) {
        this.goMain = goMain;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    /**
     * Clears playingPath even when nothing was playing and redraws every row, so all icons show as
     * stopped; the player itself is kept for the next toggle.
     */
    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
        playingPath = null;
        notifyDataSetChanged();
    }

    /**
     * Frees the player without redrawing; a later toggle would build a new player unless released
     * has been set.
     */
    public void release() {
        if (player != null) player.release();
        player = null;
        playingPath = null;
    }

    @Override
    protected int getItemTotal() {
        return records == null ? 0 : records.size();
    }

    @Override
    protected RecordVH createItemHolder(ViewGroup parent, int viewType) {
        return new RecordVH(inflateViewWithParent(R.layout.sing_record_item, parent));
    }

    @Override
    protected void bindItemHolder(RecordVH holder, int position) {
        // The listeners capture this row's record, so a recycled holder gets fresh listeners for
        // its new record.
        final WantSingRecordBean record = records.get(position);
        holder.tvTitle.setText(record.getTitle());
        holder.tvTime.setText(formatTime(record.getTime()));
        holder.ivPlay.setSelected(record.getFilePath().equals(playingPath));
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(record.getFilePath());
            }
        });
        holder.tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any playback before leaving for the publish screen.
                pause();
                SingPublishActivity.startWithGoMain(context, String.valueOf(record.getSongId()),
                        record.getTitle(), record.getFilePath(), goMain);
            }
        });
    }

    private void toggle(String path) {
        if (released) return;
        // Tapping the row that is already playing acts as pause.
        if (path.equals(playingPath)) {
            pause();
            return;
        }
        try {
            // The player and its completion listener are made once and then reused.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Runs when a file ends, so the row's icon returns to stopped without a
                        // tap.
                        playingPath = null;
                        notifyDataSetChanged();
                    }
                });
            }
            // reset returns the reused player to its idle state, because setDataSource fails on a
            // player that already has a source.
            player.reset();
            player.setDataSource(path);
            // prepare is synchronous, so it blocks the calling thread until the file is ready; a
            // file that cannot be played throws here and lands in the catch.
            player.prepare();
            player.start();
            playingPath = path;
        } catch (Exception e) {
            playingPath = null;
            showToast("无法播放该录音");
        }
        // Redraws after both success and failure so the icons match playingPath.
        notifyDataSetChanged();
    }

    /**
     * Reads the text as epoch milliseconds and formats it in the default time zone; text that is
     * not a number, including null, is returned as given.
     */
    private static String formatTime(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    static class RecordVH extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvTime, tvPublish;
        final ImageView ivPlay;

        RecordVH(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvPublish = view.findViewById(R.id.tv_publish);
            ivPlay = view.findViewById(R.id.iv_play);
        }
    }
}
