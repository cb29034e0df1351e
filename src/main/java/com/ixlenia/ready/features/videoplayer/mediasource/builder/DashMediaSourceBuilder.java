/*
 * Builds a DASH source that uses two data-source factories from the base class. The manifest
 * factory gets no transfer listener, while the chunk factory gets the caller's listener, so only
 * media segment transfers are reported. mainHandler is not passed to the DASH factory.
 */
package com.ixlenia.ready.features.videoplayer.mediasource.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class DashMediaSourceBuilder extends MediaSourceBuilder {
  @Override
  public MediaSource buildMediaSource(Context context, Uri uri, String packageName, Handler mainHandler, TransferListener transferListener) {
    DataSource.Factory manifestDataSourceFactory = createDataSourceFactory(context, packageName, null);
    DataSource.Factory mediaDataSourceFactory = createDataSourceFactory(context, packageName, transferListener);
    // The chunk source factory loads segments, while the second argument loads and refreshes the
    // manifest.
    MediaSource dashMediaSource = new DashMediaSource.Factory(
        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
        manifestDataSourceFactory)
        .createMediaSource(uri);

    return dashMediaSource;
  }
}
