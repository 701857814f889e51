/*
 * Converts between a clip time and a cursor x position in pixels across a strip width.
 * setVideoProgressView links the view back to this controller; after that, setCurrentTime pushes
 * the cursor to the view, and the view's drags come back through onCursorMoved as seek times for
 * the listener.
 */
package com.zendavia.mobile.ui.want.camera;

/**
 * Maps between preview time and the cursor of a VideoProgressView: setCurrentTime moves the
 * cursor, a drag on the view is reported as a seek to the listener.
 */
public class VideoProgressController {

    public interface ProgressListener {
        void onVideoProgressSeek(long timeMs);

        void onVideoProgressSeekFinish(long timeMs);
    }

    private final long durationMs;
    private VideoProgressView view;
    private ProgressListener listener;
    private int displayWidth;

    public VideoProgressController(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setVideoProgressView(VideoProgressView view) {
        this.view = view;
        view.setController(this);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setDisplayWidth(int width) {
        displayWidth = width;
    }

    private int width() {
        // An explicit setDisplayWidth value takes priority over the view's own strip width; with
        // neither, the width is 0.
        return displayWidth > 0 ? displayWidth : (view == null ? 0 : view.getStripWidth());
    }

    public void setCurrentTime(long timeMs) {
        if (view == null || durationMs <= 0) return;
        long t = Math.max(0, Math.min(timeMs, durationMs));
        // Worked example: with a duration of 10000 ms and a width of 500, a time of 4000 places
        // the cursor at 200. Times below 0 or above 10000 are clamped to the ends first.
        view.setCursorX((float) t * width() / durationMs);
    }

    void onCursorMoved(float x, boolean finished) {
        int w = width();
        // This is the inverse of setCurrentTime: x 200 with width 500 and duration 10000 gives
        // 4000 ms. A width of 0 reports time 0 instead of dividing by zero.
        long t = w <= 0 ? 0 : (long) (x * durationMs / w);
        if (listener == null) return;
        if (finished) listener.onVideoProgressSeekFinish(t);
        else listener.onVideoProgressSeek(t);
    }
}
