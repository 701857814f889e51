/*
 * Builds MyProgressBarView with an empty attribute set, sets progress 50 out of 200 and draws it
 * onto a Canvas subclass. That subclass records the right and bottom edges of the last drawRect
 * call, together with its paint's colour and alpha.
 */
package com.zendavia.mobile.view;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The progress bar as a layout builds it: its drawn length is the progress share of the screen width. */
@RunWith(RobolectricTestRunner.class)
public class MyProgressBarViewTest {
    @Test
    public void drawsTheProgressShareOfTheScreenWidthInTranslucentPink() {
        MyProgressBarView bar = new MyProgressBarView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        // The view is 100 pixels wide, yet the expected right edge is based on the system display
        // width, so the bar's length does not follow its own width.
        bar.layout(0, 0, 100, 8);
        bar.setMaxProgress(200);
        bar.setProgress(50);
        final float[] rect = new float[2];
        final int[] color = new int[2];
        bar.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint p) {
                rect[0] = r;
                rect[1] = b;
                // Masking with 0xFFFFFF drops the alpha byte, so the colour and the alpha (30 out
                // of 255) are checked separately.
                color[0] = p.getColor() & 0xFFFFFF;
                color[1] = p.getAlpha();
            }
        });
        // 50 of 200 is a quarter, so on a 480-pixel display the right edge would be at 120.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels / 4f, rect[0], 0.01);
        assertEquals(8f, rect[1], 0);
        assertEquals(0xD6235A, color[0]);
        assertEquals(30, color[1]);
    }
}
