/*
 * Builds an HLS source from a single data-source factory. Both playlist and segment loads use it,
 * so the caller's transfer listener sees playlist transfers as well as media.
 */
package com.ixlenia.ready.features.videoplayer.mediasource.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class HlsMediaSourceBuilder extends MediaSourceBuilder {
  @Override
  public MediaSource buildMediaSource(Context context, Uri uri, String packageName, Handler mainHandler, TransferListener transferListener) {
    DataSource.Factory dataSourceFactory = createDataSourceFactory(context, packageName, transferListener);
    MediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory)
        .createMediaSource(uri);

    return hlsMediaSource;
  }
}
