// Stand-in for Tencent Cloud LiteAV UGC (com.tencent.ugc.TXUGCRecord; the native SDK is not on Maven
// Central). There is no camera or encoder here and no file is written: it keeps the recording clock as
// the SDK does (parts between start and pause, progress every 200 ms, a stop at maxDuration) and
// reports onRecordComplete with the paths it was given when recording stops.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static TXUGCRecord instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
    private String videoPath;
    private String coverPath;
    private boolean recording;
    private long partStart;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long total = partsManager.getDuration() + SystemClock.elapsedRealtime() - partStart;
            if (listener != null) {
                listener.onRecordProgress(total);
            }
            if (total >= config.maxDuration) {
                stopRecord();
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        this.config = config;
    }

    public void stopCameraPreview() {
    }

    /** 0 on success, -1 while a recording is already running. */
    public int startRecord(String videoPath, String coverPath) {
        if (recording) {
            return -1;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        resumeClock();
        return 0;
    }

    public int pauseRecord() {
        if (!recording) {
            return -1;
        }
        stopClock();
        return 0;
    }

    /** Ends the recording; the result reaches the listener on the main looper. */
    public int stopRecord() {
        if (recording) {
            stopClock();
        }
        if (videoPath == null) {
            return -1;
        }
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = TXRecordCommon.RECORD_RESULT_OK;
        result.descMsg = "record success";
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        videoPath = null;
        coverPath = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void switchCamera(boolean isFront) {
    }

    public boolean toggleTorch(boolean enable) {
        return false;
    }

    /** No camera, so no zoom. */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return false;
    }

    public void setAspectRatio(int ratio) {
    }

    public void setBeautyDepth(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }

    public void release() {
        if (recording) {
            stopClock();
        }
        videoPath = null;
        coverPath = null;
        listener = null;
    }

    private void resumeClock() {
        recording = true;
        partStart = SystemClock.elapsedRealtime();
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    private void stopClock() {
        recording = false;
        handler.removeCallbacks(progressTask);
        partsManager.addPart(SystemClock.elapsedRealtime() - partStart);
    }
}
