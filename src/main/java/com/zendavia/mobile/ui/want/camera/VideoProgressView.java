/*
 * Draws thumbnails side by side across the strip width, with a vertical cursor line over them.
 * Touches clamp x into the strip, move the cursor, and pass x to the linked controller, which
 * converts it to a time. The controller also moves the cursor the other way through setCursorX.
 * getStripWidth is the width both sides measure against.
 */
package com.zendavia.mobile.ui.want.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The clip's thumbnails in a strip with a cursor at the preview position. Dragging moves the
 * cursor; its controller turns the position into a time.
 */
public class VideoProgressView extends View {

    /**
     * Kept as this view's own list, so later changes to the caller's list have no effect until
     * setThumbnailData is called again.
     */
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final Paint cursorPaint = new Paint();
    private final Rect dst = new Rect();
    private int viewWidth;
    private float cursorX;
    private VideoProgressController controller;

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(4);
    }

    /**
     * Overrides the laid-out width for both drawing and touch clamping. A value of 0 or less falls
     * back to getWidth().
     */
    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setThumbnailData(List<Bitmap> bitmaps) {
        thumbnails.clear();
        if (bitmaps != null) thumbnails.addAll(bitmaps);
        invalidate();
    }

    void setController(VideoProgressController controller) {
        this.controller = controller;
    }

    /**
     * Package-private so that only the controller and this view move the cursor. x is in pixels
     * and is not clamped here.
     */
    void setCursorX(float x) {
        cursorX = x;
        invalidate();
    }

    /** Back to the clip's start, with no thumbnails. */
    public void reset() {
        thumbnails.clear();
        setCursorX(0);
    }

    int getStripWidth() {
        return viewWidth > 0 ? viewWidth : getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = thumbnails.size();
        int w = getStripWidth();
        for (int i = 0; i < n; i++) {
            Bitmap b = thumbnails.get(i);
            // A null or recycled bitmap leaves its slice blank, but the other slices keep their
            // positions.
            if (b == null || b.isRecycled()) continue;
            // Each thumbnail takes an equal slice. For example, with n = 4 and w = 400, index 1
            // covers 100 to 200. Because multiplication happens before integer division, the
            // slices touch one another and the last one ends exactly at w.
            dst.set(i * w / n, 0, (i + 1) * w / n, getHeight());
            canvas.drawBitmap(b, null, dst, null);
        }
        canvas.drawLine(cursorX, 0, cursorX, getHeight(), cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches past either end are pinned to 0 or to the strip width, so the reported time
        // stays within the clip.
        float x = Math.max(0, Math.min(event.getX(), getStripWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE report a seek that is still in progress; UP and CANCEL below
                // report the final position through the finished flag.
                setCursorX(x);
                if (controller != null) controller.onCursorMoved(x, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setCursorX(x);
                if (controller != null) controller.onCursorMoved(x, true);
                return true;
        }
        // Other actions, such as extra pointers, are not consumed.
        return super.onTouchEvent(event);
    }
}
