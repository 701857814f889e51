package com.zendavia.mobile.ui.want.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one video editing session shared by the pre-process, cutter and beauty screens: the
 * editor, the clip's info, its thumbnails and the chosen cut range. The editor's preview events
 * are passed on to every registered listener.
 */
public class VideoEditManager implements TXVideoEditer.TXVideoPreviewListener {

    public interface OnEditStateListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    private static final VideoEditManager INSTANCE = new VideoEditManager();

    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final List<OnEditStateListener> listeners = new ArrayList<>();
    private long cutStart, cutEnd;

    public static VideoEditManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a session for the clip at path. Returns false (and keeps no editor) when the clip
     * cannot be read.
     */
    public boolean init(Context context, String path) {
        clear();
        TXVideoEditer e = new TXVideoEditer(context.getApplicationContext());
        if (path == null || e.setVideoPath(path) != 0) {
            e.release();
            return false;
        }
        editer = e;
        videoInfo = e.getTXVideoInfo();
        e.setTXVideoPreviewListener(this);
        setCutRange(0, videoInfo.duration);
        return true;
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void addThumbnail(Bitmap bitmap) {
        thumbnails.add(bitmap);
    }

    public List<Bitmap> getThumbnails() {
        return thumbnails;
    }

    public void setCutRange(long start, long end) {
        cutStart = start;
        cutEnd = end;
    }

    public long getCutStart() {
        return cutStart;
    }

    public long getCutEnd() {
        return cutEnd;
    }

    public void addOnEditStateListener(OnEditStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnEditStateListener(OnEditStateListener listener) {
        listeners.remove(listener);
    }

    /** Ends the session: the editor is released and the thumbnails dropped. */
    public void clear() {
        if (editer != null) {
            editer.setTXVideoPreviewListener(null);
            editer.release();
        }
        editer = null;
        videoInfo = null;
        thumbnails.clear();
        cutStart = cutEnd = 0;
    }

    @Override
    public void onPreviewProgress(int timeUs) {
        // The SDK reports microseconds; the screens work in milliseconds.
        for (OnEditStateListener l : new ArrayList<>(listeners)) l.onPreviewProgress(timeUs / 1000);
    }

    @Override
    public void onPreviewFinished() {
        for (OnEditStateListener l : new ArrayList<>(listeners)) l.onPreviewFinished();
    }
}
