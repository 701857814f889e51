/*
 * Shows the home accompaniment list and lets each row preview its audio or copy its name. A
 * Boolean list parallel to the songs marks which row's listen icon is selected. Clicks on that
 * icon update the list and call playAccompany, which posts a start message to the handler, and the
 * handler calls the shared player. Finish and pause messages clear every selection. updateData
 * swaps the song list and rebuilds the selection list, so both stay the same size.
 */
package com.zendavia.mobile.ui.home.adapter;

import com.bumptech.glide.RequestManager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.HomeSongListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.ListenMusicPlayer;
import com.zendavia.mobile.util.MessageCodes;
import com.zendavia.mobile.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页伴奏列表
 */
public class HomeAccompanyAdapter extends BaseRvAdapter<HomeAccompanyAdapter.AccompanyVH> {
    /**
     * Rows are read from this list, and updateData replaces it.
     */
    private List<HomeSongListBean> songs;
    private ListenMusicPlayer player;
    /**
     * One flag per song at the same index, where true means that row's listen icon is drawn
     * selected. After an icon click, at most one entry is true.
     */
    private List<Boolean> selections;

    // MSG_LISTEN_FINISHED: 试听结束, MSG_LISTEN_START: 开始试听, MSG_LISTEN_PAUSED: 暂停试听
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Playback has ended, so every row's highlight is cleared.
            if (message.what == MessageCodes.MSG_LISTEN_FINISHED) {
                showToast("试听结束");
                for (int i = 0; i < selections.size(); i++) {
                    selections.set(i, false);
                    notifyDataSetChanged();
                }

            } else if (message.what == MessageCodes.MSG_LISTEN_START) {
                // playAccompany puts the bean in the message bundle under this key. setListenId
                // runs before play, so a later tap on the same song is treated as a pause or a
                // resume.
                HomeSongListBean bean = message.getData().getParcelable("SONG_LIST_BEAN");
                player.setListenId(bean.getId());
                String url = bean.getPreview_accompany();
                // A null preview URL skips play. playAccompany has already turned away URLs that
                // are not http or https before sending.
                if (url != null) {
                    player.play(url);
                }
            } else if (message.what == MessageCodes.MSG_LISTEN_PAUSED) {
                for (int i = 0; i < selections.size(); i++) {
                    selections.set(i, false);
                    notifyDataSetChanged();
                }
            }
        }
    };

    public HomeAccompanyAdapter(Context context, List<HomeSongListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        songs = datas;
        player = new ListenMusicPlayer(handler);
        selections = new ArrayList<>();
        // datas must be non-null here, unlike in getItemTotal, because its size sets the size of
        // the selection list.
        for (int i = 0; i < datas.size(); i++) {
            selections.add(false);
        }
    }

    /**
     * 点击试听按钮
     * 根据不同的状态进行处理
     */
    private void playAccompany(HomeSongListBean song) {
        // A song without an http or https preview address gets a toast and never reaches the
        // player or the handler.
        if (!UrlUtils.isHttpOrHttpsUrl(song.getPreview_accompany())) {
            showToast("没有找到相应的音频文件");
            return;
        }
        // Tapping the song that is already loaded toggles pause and resume. Tapping a different
        // song shows a wait toast and starts that song. Both starts go through MSG_LISTEN_START.
        if (player.getListenId().equals(song.getId())) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                Message message = Message.obtain();
                message.what = MessageCodes.MSG_LISTEN_START;
                Bundle bundle = new Bundle();
                bundle.putParcelable("SONG_LIST_BEAN", song);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } else {
            Toast toast = Toast.makeText(context, "请稍候", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Message message = Message.obtain();
            message.what = MessageCodes.MSG_LISTEN_START;
            Bundle bundle = new Bundle();
            bundle.putParcelable("SONG_LIST_BEAN", song);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    protected int getItemTotal() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    protected void bindItemHolder(final AccompanyVH holder, final int position) {
        // The selection state is applied before the null check, so a row with a null bean still
        // shows its icon state from the parallel list.
        holder.ivListen.setSelected(selections.get(position));
        final HomeSongListBean bean = songs.get(position);
        if (bean == null) return;
        final String name = bean.getName();
        holder.tvName.setText(name);
        holder.rlAccompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row copies the song name to the clipboard and confirms with a
                // single-button dialog. context must be an Activity for the cast below.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);// 从系统服务拿到剪切板
                cmb.setText(name);
                DialogUtils.showDialogWithButtons((Activity) context, "", "伴奏名复制成功！快去‘我要唱’搜索吧", "确定", "", false, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
            }
        });
        holder.ivListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with three rows and none selected: tapping row 1 gives [false, true,
                // false], and tapping row 1 again gives all false. The flags change before
                // playAccompany, which then starts or pauses the player.
                if (!holder.ivListen.isSelected()) {
                    for (int i = 0; i < selections.size(); i++) {
                        selections.set(i, position == i);
                    }
                } else {
                    selections.set(position, false);
                }
                notifyDataSetChanged();
                playAccompany(bean);
            }
        });
    }

    @Override
    protected AccompanyVH createItemHolder(ViewGroup parent, int viewType) {
        return new AccompanyVH(inflateView(R.layout.home_accompany_item));
    }

    /**
     * Drops every queued message, including a queued play (MSG_LISTEN_START).
     */
    public void cancelPendingMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void stopPlayback() {
        // Sends MSG_LISTEN_PAUSED only when audio is playing, so an idle or paused player leaves
        // the selections unchanged.
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.sendEmptyMessage(MessageCodes.MSG_LISTEN_PAUSED);
        }
    }

    public void updateData(List<HomeSongListBean> data) {
        songs = data;
        // Rebuilt at the new size with nothing selected. A null list leaves it empty, which
        // matches the zero count from getItemTotal.
        selections.clear();
        for (int i = 0; data != null && i < data.size(); i++) {
            selections.add(false);
        }
        notifyDataSetChanged();
    }

    static class AccompanyVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_listen)
        ImageView ivListen;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_accompany)
        RelativeLayout rlAccompany;

        public AccompanyVH(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView before the holder is used.
            ButterKnife.bind(this, itemView);
        }
    }
}
