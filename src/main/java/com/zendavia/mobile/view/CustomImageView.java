/*
 * Draws its image clipped to a shape chosen at run time with setShapeType. On every draw the
 * outline is rebuilt into one reused Path, and the canvas clip is wrapped around the normal image
 * drawing.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that clips its picture to a shape: 0 none, 1 rounded corners, 2 circle.
 */
public class CustomImageView extends AppCompatImageView {

    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int shapeType = SHAPE_NONE;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any value other than SHAPE_NONE or SHAPE_CIRCLE takes the rounded-corner branch in onDraw.
     * invalidate makes the new clip show.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == SHAPE_NONE) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (shapeType == SHAPE_CIRCLE) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            // The corner radius is a tenth of the shorter side, so a 200 by 100 view gets radius
            // 10.
            float radius = Math.min(getWidth(), getHeight()) / 10f;
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // save and restore bracket the clip so it does not apply to anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
