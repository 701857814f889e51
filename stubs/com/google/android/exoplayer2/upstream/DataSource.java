// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// DataSource.Factory. MediaPlayer reads the data itself; a factory gives only the HTTP headers it sends.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {

    interface Factory {

        /** Stand-in member: the request headers MediaPlayer sends for sources of this factory. */
        Map<String, String> requestHeaders();
    }
}
