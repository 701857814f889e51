// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// DefaultExtractorsFactory. MediaPlayer picks the container format itself, so it carries nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
