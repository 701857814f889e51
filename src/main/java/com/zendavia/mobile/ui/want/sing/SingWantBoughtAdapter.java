/*
 * Shows each bought song with a download bar and routes taps on its sing control through one
 * SongFetcher owned by this adapter. Unlike the song list, progress is held in this adapter's own
 * fields, not on the beans, so at most one row shows a bar at a time.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingBoughtListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.util.FileIdCache;

import java.util.List;

/**
 * Bought songs. "唱" opens a downloaded song at once and otherwise has SongFetcher download it
 * first; a row shows its download progress.
 */
public class SingWantBoughtAdapter extends BaseRvAdapter<SingWantBoughtAdapter.BoughtVH> implements SongFetcher.ProgressListener {

    private List<WantSingBoughtListBean.DataBean.SongListBean> songs;
    private final SongFetcher fetcher;
    /**
     * loadingId is the song being downloaded, or -1 when none is. done and total are the latest
     * byte counts reported for it.
     */
    private long loadingId = -1, done, total;

    public SingWantBoughtAdapter(Context context, List<WantSingBoughtListBean.DataBean.SongListBean> songs) {
        super(context, songs);
        this.songs = songs;
        fetcher = new SongFetcher(context, this);
    }

    public void setData(List<WantSingBoughtListBean.DataBean.SongListBean> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    protected BoughtVH createItemHolder(ViewGroup parent, int viewType) {
        return new BoughtVH(inflateViewWithParent(R.layout.sing_bought_item, parent));
    }

    @Override
    protected void bindItemHolder(BoughtVH holder, int position) {
        final WantSingBoughtListBean.DataBean.SongListBean song = songs.get(position);
        holder.tvName.setText(song.getName());
        // A total of 0 means the file length is not known yet or the download failed; the bar
        // stays hidden in both cases.
        boolean loading = song.getId() == loadingId && total > 0;
        holder.pbDownload.setVisibility(loading ? View.VISIBLE : View.GONE);
        holder.pbDownload.setMax(100);
        // Percentage of bytes received; for example, 512 of 2048 shows 25.
        holder.pbDownload.setProgress(loading ? (int) (done * 100 / total) : 0);
        holder.tvSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running download blocks new taps. An already downloaded song opens without a
                // request, and any other song is fetched.
                if (fetcher.isBusy()) {
                    showToast("正在下载，请稍候");
                } else if (FileIdCache.getInstance().containsLongId(song.getId(), true)) {
                    fetcher.open(song.getId(), song.getName());
                } else {
                    fetcher.fetch(song.getId(), song.getName());
                }
            }
        });
    }

    @Override
    public void onSongProgress(long songId, long done, long total) {
        // When done reaches total (completion reports total, total) or both are 0 (error),
        // loadingId resets to -1 and the bar disappears.
        loadingId = done < total ? songId : -1;
        this.done = done;
        this.total = total;
        notifyDataSetChanged();
    }

    static class BoughtVH extends RecyclerView.ViewHolder {
        final TextView tvName, tvSing;
        final ProgressBar pbDownload;

        BoughtVH(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvSing = view.findViewById(R.id.tv_sing);
            pbDownload = view.findViewById(R.id.pb_download);
        }
    }
}
