/*
 * Draws a translucent pink bar from the left edge. Its width is the progress share of the screen
 * width, not of the view's own width. setProgress and setMaxProgress redraw at once.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.ScreenUtils;

public class MyProgressBarView extends View {
    private int viewHeight;
    private float drawWidth;
    private long maxProgressValue = 100;
    private long progressValue;
    private Paint paint;
    private int screenWidth;

    public MyProgressBarView(Context context) {
        this(context, null);
    }

    public MyProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.pink));
        // This alpha is set after setColor because setColor also sets the alpha from the colour.
        paint.setAlpha(30);
        paint.setAntiAlias(true);

        screenWidth = ScreenUtils.getScreenWidth();
    }

    public long getMaxProgress() {
        return maxProgressValue;
    }

    public long getProgress() {
        return progressValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //按进度占屏幕宽度的比例绘制
        drawWidth = (float) (progressValue * 1.0 / maxProgressValue * screenWidth);
        canvas.drawRect(0, 0, drawWidth, viewHeight, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    public void setHeight(int height) {
        // Only the stored height changes, with no redraw, and the next onSizeChanged overwrites
        // it.
        viewHeight = height;
    }

    public void setMaxProgress(long maxProgress) {
        maxProgressValue = maxProgress;
        invalidate();
    }

    public void setProgress(long progress) {
        progressValue = progress;
        invalidate();//刷新绘制UI
    }


}
