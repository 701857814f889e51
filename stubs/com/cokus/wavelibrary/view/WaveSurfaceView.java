// Stand-in for audioWaveCanvas (com.cokus.wavelibrary.view.WaveSurfaceView, cokuscz; GitHub only): the
// SurfaceView the wave is drawn on, with the top/bottom line offset.
package com.cokus.wavelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class WaveSurfaceView extends SurfaceView {

    private int line_off;

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLine_off() {
        return line_off;
    }

    public void setLine_off(int line_off) {
        this.line_off = line_off;
    }
}
