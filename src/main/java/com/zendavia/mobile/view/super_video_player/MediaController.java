/*
 * Builds the player's bottom bar in code and displays the playback state pushed to it by
 * setProgress. Its widgets are package-private, so SuperVideoPlayer in the same package attaches
 * the click and seek listeners; this class only displays.
 */
package com.zendavia.mobile.view.super_video_player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavia.mobile.util.TimeUtils;

/**
 * The player's bottom bar: play/pause, elapsed time, seek bar, total time and the switch between
 * the expanded (full-screen) and shrunk page.
 */
public class MediaController extends LinearLayout {

    public enum PageType {
        EXPAND, SHRINK
    }

    final ImageView playButton;
    final TextView currentText;
    final SeekBar seekBar;
    final TextView totalText;
    final TextView pageButton;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x88000000);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton);
        // text() adds each TextView as it creates it, so the call order here sets the bar's
        // left-to-right order: play, elapsed time, seek bar, total time, page button.
        currentText = text(context, "00:00");
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take whatever width the other children leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalText = text(context, "00:00");
        pageButton = text(context, "全屏");
    }

    private TextView text(Context context, String s) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 0, 12, 0);
        addView(view);
        return view;
    }

    public void setPageType(PageType pageType) {
        pageButton.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    /** Positions in milliseconds. */
    void setProgress(int position, int duration, boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // The seek bar's range is the duration in milliseconds, and a negative duration counts as
        // 0. A position of 125000 ms shows as 02:05.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        currentText.setText(TimeUtils.formatClock(position / 1000));
        totalText.setText(TimeUtils.formatClock(Math.max(duration, 0) / 1000));
    }
}
