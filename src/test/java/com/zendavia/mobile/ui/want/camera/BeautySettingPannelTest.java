package com.zendavia.mobile.ui.want.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The beauty panel as a layout builds it: a frame holding its level bar, listening to it without acting on it. */
@RunWith(RobolectricTestRunner.class)
public class BeautySettingPannelTest {
    @Test
    public void holdsItsBarAndListensToIt() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BeautySettingPannel panel = new BeautySettingPannel(a, Robolectric.buildAttributeSet().build());
        SeekBar level = new SeekBar(a);
        level.setOnSeekBarChangeListener(panel);
        panel.addView(level);
        a.setContentView(panel);
        level.setProgress(40);
        assertSame(panel, level.getParent());
        assertEquals(40, level.getProgress());
    }
}
