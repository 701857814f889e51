/*
 * Stacks three children in a FrameLayout: the VideoView filling it, the top bar at the top and the
 * MediaController at the bottom. Every button is wired either to the VideoView or to the host's
 * VideoPlayCallback. Two posted Runnables do the timed work: progressTicker refreshes the
 * controller once a second while the video plays, and hideBars hides both bars. Because showBars
 * re-posts hideBars each time, the three-second delay counts from the latest interaction. onPause,
 * onResume and release are for the host's lifecycle.
 */
package com.zendavia.mobile.view.super_video_player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zendavia.mobile.view.super_video_player.model.VideoModel;

/**
 * A video player view over Android's VideoView: a top bar (back, title, close), the video and a
 * MediaController at the bottom. Taps on the video show or hide the bars unless the controller is
 * locked; with auto-hide on they hide again after three seconds. The host reacts to the bar's
 * buttons and to playback through a VideoPlayCallback.
 */
public class SuperVideoPlayer extends FrameLayout {

    /**
     * Only onCloseVideo, onOrientationChange, onComplete and onDataEvent must be implemented; the
     * other two have empty defaults. Every call site checks the callback for null first.
     */
    public interface VideoPlayCallback {
        default void onPrepared() {
        }

        /** The close button. */
        void onCloseVideo();

        /** The back arrow. */
        default void onBack() {
        }

        /** The expand/shrink button; the host turns the screen and calls setPageType. */
        void onOrientationChange();

        /** Playback reached the end. */
        void onComplete();

        /** A new video was given with setPlayUrl. */
        void onDataEvent(VideoModel videoModel);
    }

    private static final int HIDE_DELAY_MS = 3000;

    private final VideoView videoView;
    private final LinearLayout topBar;
    private final TextView titleView;
    private final MediaController controller;
    private VideoPlayCallback callback;
    private String title;
    private String playUrl;
    private boolean autoHideController = true;
    private boolean controllerLocked;
    /**
     * Set only when onPause itself paused a playing video. onResume then restarts playback the
     * host stopped and leaves alone a video the user paused with the button.
     */
    private boolean pausedByHost;

    /**
     * Pushes position, duration and play state into the controller, then reposts itself one second
     * later only while the video plays. Once playback stops, the loop ends until play, the play
     * button, onResume, preparation or completion calls run directly again.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            controller.setProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.isPlaying());
            if (videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            setBarsVisible(false);
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x88000000);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(back);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(12, 0, 12, 0);
        topBar.addView(close);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controller = new MediaController(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onBack();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCloseVideo();
            }
        });
        controller.pageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onOrientationChange();
            }
        });
        // Toggles playback and runs the ticker at once, so the icon and times update without
        // waiting for a tick. It then restarts the auto-hide delay.
        controller.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                progressTicker.run();
                showBars();
            }
        });
        controller.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The ticker's own setProgress calls also fire this
                // listener, with fromUser false, and must not seek.
                if (fromUser) videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go of the thumb restarts the hide delay, so the bars stay up for three
                // seconds after a drag.
                showBars();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressTicker.run();
                if (callback != null) callback.onPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                progressTicker.run();
                if (callback != null) callback.onComplete();
            }
        });
        // With the VideoView not clickable, taps on it fall through to this FrameLayout's own
        // click listener below.
        videoView.setOnClickListener(null);
        videoView.setClickable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the controller is locked, taps are ignored. Otherwise a tap hides visible
                // bars, or shows hidden ones and starts the hide delay.
                if (controllerLocked) return;
                if (controller.getVisibility() == VISIBLE) setBarsVisible(false);
                else showBars();
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Only stores the address and tells the callback; playback starts with play. The VideoModel
     * takes the title last given to setTitle, so set the title first.
     */
    public void setPlayUrl(String url) {
        this.playUrl = url;
        if (callback != null) callback.onDataEvent(new VideoModel(title, url));
    }

    public void play() {
        // Nothing happens until setPlayUrl has given an address. Each call sets the URI on the
        // VideoView again before starting.
        if (playUrl == null) return;
        videoView.setVideoURI(Uri.parse(playUrl));
        videoView.start();
        pausedByHost = false;
        progressTicker.run();
        showBars();
    }

    /**
     * Cancels any pending hide. When auto-hide is turned on, it schedules a new one three seconds
     * out whether or not the bars are showing.
     */
    public void setAutoHideController(boolean autoHide) {
        this.autoHideController = autoHide;
        removeCallbacks(hideBars);
        if (autoHide) postDelayed(hideBars, HIDE_DELAY_MS);
    }

    /** A locked controller stays as it is: taps on the video no longer show or hide it. */
    public void setControllerLocked(boolean locked) {
        // Locking cancels a pending hide so the bars stay as they are. Unlocking with the bars
        // visible goes through showBars, which schedules the hide again if auto-hide is on.
        this.controllerLocked = locked;
        if (locked) removeCallbacks(hideBars);
        else if (controller.getVisibility() == VISIBLE) showBars();
    }

    /**
     * Only relabels the page button; true gives the EXPAND label.
     */
    public void setFullScreen(boolean fullScreen) {
        controller.setPageType(fullScreen ? MediaController.PageType.EXPAND : MediaController.PageType.SHRINK);
    }

    public void setPageType(MediaController.PageType pageType) {
        controller.setPageType(pageType);
    }

    /** The host's onPause: pauses a playing video and remembers to go on in onResume. */
    public void onPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByHost = true;
        }
        // Stops the ticker so it posts nothing while the host is paused. onResume restarts it only
        // if this method paused the video.
        removeCallbacks(progressTicker);
    }

    public void onResume() {
        if (pausedByHost) {
            pausedByHost = false;
            videoView.start();
            progressTicker.run();
        }
    }

    public void release() {
        removeCallbacks(progressTicker);
        removeCallbacks(hideBars);
        videoView.stopPlayback();
    }

    /**
     * Shows both bars and replaces any pending hide with a fresh three-second one, unless
     * auto-hide is off or the controller is locked.
     */
    private void showBars() {
        setBarsVisible(true);
        removeCallbacks(hideBars);
        if (autoHideController && !controllerLocked) postDelayed(hideBars, HIDE_DELAY_MS);
    }

    /**
     * GONE rather than INVISIBLE, so hidden bars take no space. The controller's visibility is
     * what the tap handler reads as the bars' state.
     */
    private void setBarsVisible(boolean visible) {
        controller.setVisibility(visible ? VISIBLE : GONE);
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
