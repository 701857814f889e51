/*
 * Draws the thumbnails side by side across the width minus paddingSide at each end and dims the
 * parts outside [from, to]. An 8 px yellow bar sits just outside each bound, and a 2 px white line
 * marks the seek time. xOf maps a time to x linearly over the strip, and timeOf maps x back,
 * clamped to the clip. A touch picks the nearer handle on down and moves it without crossing the
 * other handle.
 */
package com.zendavia.mobile.ui.want.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ugc.TXVideoEditConstants;

/**
 * The clip's thumbnails with two handles that choose the kept segment [from, to] in ms. A handle
 * drag reports the new segment to the cut listener when the finger is lifted; seek shows the
 * preview position. Dragging works only while the view is clickable.
 */
public class TCVideoEditView extends View {

    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Paint paint = new Paint();
    private final Rect dst = new Rect();
    private long durationMs, from, to;
    private double seekMs;
    private int paddingSide;
    /**
     * Reset to 0 on up or cancel, so a later gesture reports only if its down picked a handle.
     */
    private int dragging; // 0 none, 1 left handle, 2 right handle
    private EditListeners.CutChangeListener cutListener;

    public TCVideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo info) {
        durationMs = info == null ? 0 : info.duration;
        from = 0;
        to = durationMs;
        invalidate();
    }

    public void setEditBitmap(int index, Bitmap bitmap) {
        bitmaps.put(index, bitmap);
        invalidate();
    }

    public void resetEdit() {
        bitmaps.clear();
        from = 0;
        to = durationMs;
        invalidate();
    }

    public long getSegmentFrom() {
        return from;
    }

    public long getSegmentTo() {
        return to;
    }

    public void seek(double timeMs) {
        seekMs = timeMs;
        invalidate();
    }

    public void setCutChangeListener(EditListeners.CutChangeListener listener) {
        cutListener = listener;
    }

    public void setPaddingSide(int paddingSide) {
        this.paddingSide = paddingSide;
        invalidate();
    }

    private float stripWidth() {
        // At least 1, so divisions stay finite before layout or when the padding exceeds the
        // width.
        return Math.max(1, getWidth() - 2 * paddingSide);
    }

    private float xOf(double timeMs) {
        // A zero duration puts every mark at the strip's left edge.
        return durationMs <= 0 ? paddingSide : (float) (paddingSide + timeMs * stripWidth() / durationMs);
    }

    private long timeOf(float x) {
        // With width 360 and padding 30 the strip is 300. For a 6000 ms clip, x = 180 gives 150 *
        // 6000 / 300 = 3000 ms, and x = 10 clamps to 0.
        double t = (x - paddingSide) * durationMs / stripWidth();
        return (long) Math.max(0, Math.min(durationMs, t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            Bitmap b = bitmaps.valueAt(i);
            // Null or recycled bitmaps leave their slot empty.
            if (b == null || b.isRecycled()) continue;
            // Slots follow the position in the SparseArray, not the key. With 10 bitmaps on a 300
            // px strip, each slot is 30 px wide and slot 2 starts 90 px in.
            int left = (int) (paddingSide + i * stripWidth() / n);
            dst.set(left, 0, (int) (left + stripWidth() / n), getHeight());
            canvas.drawBitmap(b, null, dst, null);
        }
        paint.setColor(0x99000000);
        canvas.drawRect(paddingSide, 0, xOf(from), getHeight(), paint);
        canvas.drawRect(xOf(to), 0, paddingSide + stripWidth(), getHeight(), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(xOf(from) - 8, 0, xOf(from), getHeight(), paint);
        canvas.drawRect(xOf(to), 0, xOf(to) + 8, getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(xOf(seekMs) - 1, 0, xOf(seekMs) + 1, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on down means this view gets no more events for that gesture.
        if (!isClickable() || durationMs <= 0) return false;
        long t = timeOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left handle. With from 1000 and to 5000, a touch at 3000 picks
                // the left one.
                dragging = Math.abs(t - from) <= Math.abs(t - to) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamping to the other handle keeps from <= to; the two may meet.
                if (dragging == 1) from = Math.min(t, to);
                else if (dragging == 2) to = Math.max(t, from);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The range is reported once, at the end of a drag.
                if (dragging != 0 && cutListener != null) cutListener.onCutChanged(from, to);
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
