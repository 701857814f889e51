// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// MetadataOutput. MediaPlayer gives no ID3 or EMSG metadata, so no output is ever called.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
