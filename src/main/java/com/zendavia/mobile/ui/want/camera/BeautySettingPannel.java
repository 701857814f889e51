/*
 * A FrameLayout panel that registers as a SeekBar change listener, though each of its three
 * callbacks has an empty body. It also carries BeautyParams, a plain holder of beauty and filter
 * settings that other code can pass around.
 */
package com.zendavia.mobile.ui.want.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class BeautySettingPannel extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public BeautySettingPannel(@NonNull Context context) {
        super(context);
    }

    public BeautySettingPannel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautySettingPannel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Mutable holder with public fields and these defaults: beautyLevel 5, whiteLevel and eyeLevel
     * 3, ruddyLevel 2 and strength 0. The remaining levels and indices start at 0, and the bitmap
     * and strings start at null.
     */
    public static class BeautyParams{
        public float strength = 0;
        public int   beautyLevel = 5;
        public int   whiteLevel = 3;
        public int   ruddyLevel = 2;
        public int   eyeLevel = 3;
        public int   sharpenLevel;
        public int   brightnessLevel;
        public int   saturationLevel;
        public int   constrastLevel;
        public int   toneLevel;
        public int   exposureLevel;
        public Bitmap filterBitmap;
        public String filterName;
        public String filterPath;
        public int   filterSelectedIndex = 0;
        public int   currentFilterId = 0;
        public int   styleIndex = 0;
    }
}
