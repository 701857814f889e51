// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// MediaSource. The player hands a source its MediaPlayer, and the source gives it the data to play.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    /** Stand-in member: sets this source as the MediaPlayer's data source. */
    void prepareSource(Context context, MediaPlayer mediaPlayer) throws IOException;
}
