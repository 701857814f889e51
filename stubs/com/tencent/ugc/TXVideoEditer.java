// Stand-in for Tencent Cloud LiteAV UGC (com.tencent.ugc.TXVideoEditer; the native SDK is not on Maven
// Central). There is no renderer or encoder here: video info comes from MediaMetadataRetriever, a
// preview runs for the length of its range on the clock (then onPreviewProgress and onPreviewFinished),
// and generateVideo copies the source file, cut range, filter and watermark left out, to the output
// path and reports the result on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Preview and generation results are posted to one main-looper handler, so stopPlay and release
 * drop any that are still pending, and release also clears both listeners.
 */
public class TXVideoEditer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoGenerateListener generateListener;
    private TXVideoPreviewListener previewListener;
    private volatile boolean cancelled;

    public TXVideoEditer(Context context) {
    }

    /** 0 when the file can be read, -1 otherwise. */
    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return readInfo() == null ? -1 : 0;
    }

    /** Duration (ms), width and height of the source video; zeros when it cannot be read. */
    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        TXVideoEditConstants.TXVideoInfo info = readInfo();
        return info == null ? new TXVideoEditConstants.TXVideoInfo() : info;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void startPlayFromTime(final long startTime, final long endTime) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (previewListener != null) {
                    previewListener.onPreviewProgress((int) (endTime * 1000));
                    previewListener.onPreviewFinished();
                }
            }
        }, Math.max(0, endTime - startTime));
    }

    public void previewAtTime(long timeMs) {
    }

    /**
     * Empty in this stub, so a preview started by startPlayFromTime still finishes on its timer,
     * while the SDK pauses playback.
     */
    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void stopPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setCutFromTime(long startTime, long endTime) {
    }

    public void setFilter(Bitmap bitmap) {
    }

    public void setWaterMark(Bitmap waterMark, TXVideoEditConstants.TXRect rect) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void generateVideo(int videoCompressed, final String outputPath) {
        cancelled = false;
        new Thread() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    copy(videoPath, outputPath);
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                    result.descMsg = "";
                } catch (IOException | RuntimeException e) {
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = "generate failed: " + e.getMessage();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || generateListener == null) {
                            return;
                        }
                        generateListener.onGenerateProgress(1f);
                        generateListener.onGenerateComplete(result);
                    }
                });
            }
        }.start();
    }

    /**
     * Only stops the posted callbacks from being delivered: the copy thread keeps running and the
     * output file is still written, unlike the SDK, which stops generation.
     */
    public void cancel() {
        cancelled = true;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        generateListener = null;
        previewListener = null;
    }

    private TXVideoEditConstants.TXVideoInfo readInfo() {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (info.duration <= 0) {
                return null; // no duration: not a video the SDK can read
            }
            info.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void copy(String from, String to) throws IOException {
        if (from == null) {
            throw new IOException("no source video");
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeUs);

        void onPreviewFinished();
    }
}
