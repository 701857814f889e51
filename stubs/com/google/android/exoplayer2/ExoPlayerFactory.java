// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// ExoPlayerFactory.newSimpleInstance, building the MediaPlayer-backed SimpleExoPlayer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(renderersFactory.context);
    }
}
