// Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory (not served): hands on to DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.OkHttpClient;

/**
 * Requests go through ExoPlayer's own DefaultHttpDataSource (HttpURLConnection) with the given
 * user agent; the OkHttpClient is not used, so its interceptors and settings do not apply.
 */
public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSourceFactory factory;

    public OkHttpDataSourceFactory(OkHttpClient client, String userAgent, TransferListener listener) {
        factory = new DefaultHttpDataSourceFactory(userAgent, listener);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
