/*
 * Builds a SmoothStreaming source the same way the DASH builder does. The manifest factory has no
 * transfer listener, while the chunk factory carries the caller's listener, so bandwidth reporting
 * covers only media chunks. Both factories come from the base class, so a registered
 * DataSourceFactoryProvider applies to both.
 */
package com.ixlenia.ready.features.videoplayer.mediasource.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class SsMediaSourceBuilder extends MediaSourceBuilder {
  /**
   * The deprecated createMediaSource(Uri) is the reason for the suppression.
   */
  @SuppressWarnings("deprecation")
  @Override
  public MediaSource buildMediaSource(Context context, Uri uri, String packageName, Handler mainHandler, TransferListener transferListener) {
    DataSource.Factory manifestDataSourceFactory = createDataSourceFactory(context, packageName, null);
    DataSource.Factory mediaDataSourceFactory = createDataSourceFactory(context, packageName, transferListener);
    // The DefaultSsChunkSource factory fetches fragments through the listened factory, and the
    // second argument fetches the manifest.
    MediaSource ssMediaSource = new SsMediaSource.Factory(
        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
        manifestDataSourceFactory)
        .createMediaSource(uri);

    return ssMediaSource;
  }
}
