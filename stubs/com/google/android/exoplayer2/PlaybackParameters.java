// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// PlaybackParameters, a type of Player.EventListener.onPlaybackParametersChanged, which the MediaPlayer
// stand-in never calls.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
