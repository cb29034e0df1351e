/*
 * Builds the fallback progressive source for any URI that no streaming builder claimed.
 * DefaultExtractorsFactory offers the built-in container extractors, and the data source reports
 * transfers to the caller's listener.
 */
package com.ixlenia.ready.features.videoplayer.mediasource.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public class DefaultMediaSourceBuilder extends MediaSourceBuilder {
  @SuppressWarnings("deprecation")
  @Override
  public MediaSource buildMediaSource(Context context, Uri uri, String packageName, Handler mainHandler, TransferListener transferListener) {
    DataSource.Factory dataSourceFactory = createDataSourceFactory(context, packageName, transferListener);
    // The handler is passed together with a null event listener, so this source has no listener to
    // deliver events to.
    MediaSource defaultMediaSource = new ExtractorMediaSource(uri,
        dataSourceFactory,
        new DefaultExtractorsFactory(),
        mainHandler,
        null);

    return defaultMediaSource;
  }

}
