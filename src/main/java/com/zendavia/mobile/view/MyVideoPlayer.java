/*
 * A JZVideoPlayerStandard that passes automatic playback completion to an optional
 * PlayCompleteListener after the player's own completion handling.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

public class MyVideoPlayer extends JZVideoPlayerStandard {


    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // The listener runs after the superclass onAutoCompletion() returns, and only when one has been set.
        if (playListener != null) {
            playListener.onComplete();
        }
    }

    /**
     * 播放完成监听
     */
    public interface PlayCompleteListener{
        void onComplete();
    }

    /**
     * Stays null until setOnPlayListener is called, and passing null turns the callback off again.
     */
    private PlayCompleteListener playListener;

    public void setOnPlayListener(PlayCompleteListener playListener) {
        this.playListener = playListener;
    }
}
