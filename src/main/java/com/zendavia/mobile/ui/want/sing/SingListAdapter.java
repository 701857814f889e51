/*
 * Binds SearchSongListBean rows to a preview player and to one SongFetcher owned by this adapter.
 * Download progress arrives through onSongProgress and is stored on the matching beans, so
 * rebinding shows the current bar. playingId marks the single row whose preview is playing; -1
 * means none. Player messages, pauses and releases all reset it. After releaseResources the player
 * is null, and preview and the pause methods do nothing with it.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.SearchSongListBean;
import com.zendavia.mobile.bean.WantSingBugBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.util.FileIdCache;
import com.zendavia.mobile.util.ListenMusicPlayer;
import com.zendavia.mobile.util.UrlUtils;

import java.util.List;

/**
 * Song rows: a preview of the accompaniment, and "唱" which buys the song if it is not free and
 * not bought (api:getWantSingBug), then has SongFetcher download it and open
 * SingMusicPlayActivity. A song already downloaded (FileIdCache) opens at once.
 */
public class SingListAdapter extends BaseRvAdapter<SingListAdapter.SongVH> implements SongFetcher.ProgressListener {

    private List<SearchSongListBean> songs;
    private ListenMusicPlayer player;
    /**
     * Id of the song whose preview is playing, or -1. bindItemHolder compares it with each row's
     * id to select the listen icon.
     */
    private long playingId = -1;
    private final SongFetcher fetcher;

    /**
     * Posts to the main looper, so playingId and the refresh change on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any message of the player ends the preview mark.
            playingId = -1;
            notifyDataSetChanged();
        }
    };

    public SingListAdapter(Context context, List<SearchSongListBean> songs) {
        super(context, songs);
        this.songs = songs;
        // The player reports through this handler, and the handler clears the preview mark.
        player = new ListenMusicPlayer(handler);
        fetcher = new SongFetcher(context, this);
    }

    /**
     * Replaces the list reference without copying it; onSongProgress writes progress into these
     * same beans.
     */
    public void updateData(List<SearchSongListBean> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * setData and refreshData both behave exactly like updateData.
     */
    public void setData(List<SearchSongListBean> songs) {
        updateData(songs);
    }

    public void refreshData(List<SearchSongListBean> songs) {
        updateData(songs);
    }

    /**
     * Pauses any playing preview and clears the mark, then redraws so that no listen icon stays
     * selected.
     */
    public void onActivityPause() {
        if (player != null && player.isPlaying()) player.pause();
        playingId = -1;
        notifyDataSetChanged();
    }

    public void pausePlay() {
        onActivityPause();
    }

    /**
     * Same as onActivityPause but without redrawing. stopPlay is an alias for it.
     */
    public void onActivityDestroy() {
        if (player != null && player.isPlaying()) player.pause();
        playingId = -1;
    }

    public void stopPlay() {
        onActivityDestroy();
    }

    public void releaseResources() {
        // Removes pending player messages first, so the handler cannot redraw after release.
        // Nulling the player makes the other methods skip it.
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        player = null;
    }

    public void release() {
        releaseResources();
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as empty.
        return songs == null ? 0 : songs.size();
    }

    @Override
    protected SongVH createItemHolder(ViewGroup parent, int viewType) {
        return new SongVH(inflateViewWithParent(R.layout.sing_list_item, parent));
    }

    @Override
    protected void bindItemHolder(SongVH holder, int position) {
        final SearchSongListBean song = songs.get(position);
        holder.tvName.setText(song.getName());
        holder.tvUploader.setText(pickTextOrTips(song.getUploader_name(), ""));
        // A free song (price 0 or less) gets the same label as a bought one; only unbought paid
        // songs show their price.
        holder.tvPrice.setText(song.isHasBuy() || song.getPrice() <= 0 ? "已购" : song.getPrice() + "钢镚");
        holder.ivListen.setSelected(song.getId() == playingId);
        // The bar shows only while a total is known and not yet reached. A failed download stores
        // total 0, and a finished one has progress equal to total, so in both cases the bar is
        // hidden.
        boolean loading = song.getMaxProgress() > 0 && song.getProgress() < song.getMaxProgress();
        holder.pbDownload.setVisibility(loading ? View.VISIBLE : View.GONE);
        holder.pbDownload.setMax(100);
        // Converts to a percentage; for example, 300 of 1200 bytes gives 300 * 100 / 1200 = 25.
        holder.pbDownload.setProgress(loading ? (int) (song.getProgress() * 100 / song.getMaxProgress()) : 0);
        // Listeners are set on every bind because recycled holders would otherwise still point at
        // the song they showed before.
        holder.ivListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(song);
            }
        });
        holder.tvSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sing(song);
            }
        });
    }

    private void preview(SearchSongListBean song) {
        if (player == null) return;
        if (!UrlUtils.isHttpOrHttpsUrl(song.getPreview_accompany())) {
            showToast("没有找到相应的音频文件");
            return;
        }
        // Tapping the song that is playing pauses it. Tapping any other song plays that song
        // instead, and the mark moves to it.
        if (song.getId() == playingId && player.isPlaying()) {
            player.pause();
            playingId = -1;
        } else {
            player.setListenId(song.getId());
            player.play(song.getPreview_accompany());
            playingId = song.getId();
        }
        notifyDataSetChanged();
    }

    private void sing(final SearchSongListBean song) {
        // Checks run in order: a download already running blocks everything, a downloaded song
        // opens directly, an unbought paid song asks for confirmation, and anything else
        // downloads.
        if (fetcher.isBusy()) {
            showToast("正在下载，请稍候");
        } else if (FileIdCache.getInstance().containsLongId(song.getId(), true)) {
            // Stops the preview before the sing screen opens.
            onActivityPause();
            fetcher.open(song.getId(), song.getName());
        } else if (!song.isHasBuy() && song.getPrice() > 0) {
            new AlertDialog.Builder(context)
                    .setMessage("购买《" + song.getName() + "》需要" + song.getPrice() + "钢镚，是否购买？")
                    .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            buy(song);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            fetcher.fetch(song.getId(), song.getName());
        }
    }

    private void buy(final SearchSongListBean song) {
        ApiManager.getInstance().getWantSingBug(String.valueOf(song.getId()), new HttpCallback<WantSingBugBean>() {
            @Override
            public void onSuccess(WantSingBugBean bean) {
                // A non-200 code shows the message, or the login screen for 401, and stops before
                // anything is marked as bought.
                if (fetcher.handleError(bean.getCode(), bean.getMessage())) return;
                // The flag is set locally so the row relabels at once, without reloading the list.
                song.setHasBuy(true);
                notifyDataSetChanged();
                fetcher.fetch(song.getId(), song.getName());
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onSongProgress(long songId, long done, long total) {
        // Every bean with this id is updated, including duplicates in the list.
        for (SearchSongListBean song : songs) {
            if (song.getId() == songId) {
                song.setMaxProgress(total);
                song.setProgress(done);
            }
        }
        notifyDataSetChanged();
    }

    static class SongVH extends RecyclerView.ViewHolder {
        final TextView tvName, tvUploader, tvPrice, tvSing;
        final ImageView ivListen;
        final ProgressBar pbDownload;

        SongVH(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvUploader = view.findViewById(R.id.tv_uploader);
            tvPrice = view.findViewById(R.id.tv_price);
            tvSing = view.findViewById(R.id.tv_sing);
            ivListen = view.findViewById(R.id.iv_listen);
            pbDownload = view.findViewById(R.id.pb_download);
        }
    }
}
