// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// AdaptiveTrackSelection.Factory. MediaPlayer chooses its tracks itself, so it carries nothing.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
