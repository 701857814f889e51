// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; Maven Central serves only 2.14+, without this API):
// DefaultDataSourceFactory: http(s) sources take the headers of the base (HTTP) factory; MediaPlayer
// opens files, assets and content itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.util.Map;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public Map<String, String> requestHeaders() {
        return baseDataSourceFactory.requestHeaders();
    }
}
