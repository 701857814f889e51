// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// ExoPlaybackException, the error SimpleExoPlayer reports to onPlayerError when MediaPlayer cannot
// open or play the source.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
