// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// AudioRendererEventListener: SimpleExoPlayer reports MediaPlayer's audio session once the source is prepared.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {

    void onAudioSessionId(int audioSessionId);
}
