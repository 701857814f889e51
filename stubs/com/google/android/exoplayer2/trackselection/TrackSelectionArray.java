// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// TrackSelectionArray, a type of Player.EventListener.onTracksChanged, which the MediaPlayer stand-in
// never calls (MediaPlayer chooses its tracks itself).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
