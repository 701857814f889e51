// Stand-in for the EventLogger of the ExoPlayer demo bundled in Tencent's LiteAV player SDK
// (com.tencent.ijk.media.exo.demo; not on Maven Central): logs the player's states and errors, the audio
// session and the source's load errors. MediaPlayer chooses the tracks, so the track selector is unused.
package com.tencent.ijk.media.exo.demo;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;

public class EventLogger implements Player.EventListener, MetadataOutput, AudioRendererEventListener,
        ExtractorMediaSource.EventListener {

    private static final String TAG = "EventLogger";

    public EventLogger(DefaultTrackSelector trackSelector) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Log.d(TAG, "state [" + playWhenReady + ", " + "?IBRE".charAt(state) + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Log.e(TAG, "playerFailed", e);
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        Log.d(TAG, "audioSessionId [" + audioSessionId + "]");
    }

    @Override
    public void onLoadError(IOException error) {
        Log.e(TAG, "loadError", error);
    }
}
