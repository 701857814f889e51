/*
 * Drives one song at a time. fetch sets busy, asks the server for the download details, and on
 * success hands the URLs to download. download queues one to three files on a DownloadManager and
 * starts it. Progress is posted to the listener, and completion records the id and calls open.
 * Every failure path clears busy and shows the message as a toast. busy belongs to each instance,
 * and each adapter creates its own.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendavia.mobile.bean.PreDownBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.download.DownloadListener;
import com.zendavia.mobile.download.DownloadManager;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.want.sing.play.SingMusicPlayActivity;
import com.zendavia.mobile.util.FileIdCache;
import com.zendavia.mobile.util.UrlUtils;

import java.io.File;

/**
 * Gets a bought (or free) song onto the phone for the song lists: asks the server for the
 * download (api:getPreDownload), downloads the accompaniment to accompanyPath/name_id.ext, the
 * lyrics to lyricsPath/name_id.txt and the score picture to imagesPath/id_0 (the names the sing
 * screen and FileIdCache read), records the id in FileIdCache and opens SingMusicPlayActivity.
 */
class SongFetcher {

    interface ProgressListener {
        /** total is 0 when the download failed. */
        void onSongProgress(long songId, long done, long total);
    }

    private final Context context;
    private final ProgressListener listener;
    /**
     * Main-looper handler through which onProgress forwards updates to the listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of fetch until a failure or until onError or onComplete runs. The
     * adapters refuse new taps while it is set.
     */
    private boolean busy;

    SongFetcher(Context context, ProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    boolean isBusy() {
        return busy;
    }

    /** false for code 200; else shows the error (401 opens the login) and gives true. */
    boolean handleError(int code, String message) {
        if (code == 200) return false;
        if (code == 401) {
            // Request code 17 is passed to the login screen exactly as given.
            LoginActivity.launch(context, 17);
            toast("请前往登录");
        } else {
            toast(message);
        }
        return true;
    }

    void fetch(final long songId, final String name) {
        // Set before the request is made, so a second tap during the network round trip is already
        // refused.
        busy = true;
        ApiManager.getInstance().getPreDownload(String.valueOf(songId), new HttpCallback<PreDownBean>() {
            @Override
            public void onSuccess(PreDownBean bean) {
                if (handleError(bean.getCode(), bean.getMessage())) {
                    busy = false;
                    return;
                }
                PreDownBean.DataBean data = bean.getData();
                // Only type 1 with a song block and an http(s) accompaniment URL continues. Lyrics
                // and score are optional.
                if (data == null || data.getType() != 1 || data.getSong() == null
                        || !UrlUtils.isHttpOrHttpsUrl(data.getSong().getAccompany_url())) {
                    busy = false;
                    toast("暂时无法下载该歌曲");
                    return;
                }
                download(songId, name, data.getSong());
            }

            @Override
            protected void onFailure(String msg) {
                busy = false;
                toast(msg);
            }
        });
    }

    private void download(final long songId, final String name, PreDownBean.DataBean.SongBean files) {
        // Shared stem of the accompaniment and lyric file names; for example, name "Moon" with id
        // 42 gives "Moon_42". The score file is named by id only.
        String base = name + "_" + songId;
        boolean lyric = UrlUtils.isHttpOrHttpsUrl(files.getLyric_url());
        boolean score = UrlUtils.isHttpOrHttpsUrl(files.getScore_url());
        // The count passed equals the number of download calls below: 1 for the accompaniment plus
        // one each for a valid lyric or score URL.
        DownloadManager manager = new DownloadManager(1 + (lyric ? 1 : 0) + (score ? 1 : 0));
        manager.download(files.getAccompany_url(), dir(AppPaths.accompanyPath) + base + extension(files.getAccompany_url()));
        if (lyric) manager.download(files.getLyric_url(), dir(AppPaths.lyricsPath) + base + ".txt");
        if (score) manager.download(files.getScore_url(), dir(AppPaths.imagesPath) + songId + "_0");
        // The listener is attached after the files are queued but before start, so no callback
        // comes before it.
        manager.setListener(new DownloadListener() {
            // Stays 0 until onFileLength arrives; progress reported earlier carries total 0, which
            // both adapters treat as not loading.
            private long total;

            @Override
            public void onProgress(final long downloadedLength) {
                // Progress reaches the listener through the main-looper handler, while onComplete
                // and onError call it directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onSongProgress(songId, downloadedLength, total);
                    }
                });
            }

            @Override
            public void onFileLength(long length) {
                total = length;
            }

            @Override
            public void onComplete() {
                // busy is cleared before the sing screen opens. The final done == total report is
                // what hides the row's bar.
                busy = false;
                if (listener != null) listener.onSongProgress(songId, total, total);
                FileIdCache.getInstance().addId(String.valueOf(songId));
                open(songId, name);
            }

            @Override
            public void onError(String errorMsg) {
                busy = false;
                // Reporting (0, 0) is the failure signal from the interface comment; both adapters
                // hide the bar on it.
                if (listener != null) listener.onSongProgress(songId, 0, 0);
                toast(errorMsg);
            }
        });
        manager.start();
    }

    void open(long songId, String name) {
        SingMusicPlayActivity.launch(context, String.valueOf(songId), name);
    }

    private void toast(String message) {
        if (!TextUtils.isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static String dir(String path) {
        // Creates the folder if needed; the result of mkdirs is ignored. The file name is appended
        // straight to the path with nothing inserted.
        new File(path).mkdirs();
        return path;
    }

    private static String extension(String url) {
        int dot = url.lastIndexOf('.');
        String ext = dot > url.lastIndexOf('/') ? url.substring(dot) : "";
        return TextUtils.isEmpty(ext) || ext.contains("?") ? ".mp3" : ext;
    }
}
