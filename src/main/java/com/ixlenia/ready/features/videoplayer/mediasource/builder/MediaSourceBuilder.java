/*
 * Base class for the format-specific builders. Each subclass implements buildMediaSource and
 * obtains its loaders from createDataSourceFactory. That method prefers the factory supplied by
 * the provider stored in MediaSourceProvider.Data, falls back to an HTTP factory, and always wraps
 * the result in a DefaultDataSourceFactory tied to the context and listener.
 */
package com.ixlenia.ready.features.videoplayer.mediasource.builder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.ixlenia.ready.features.videoplayer.mediasource.MediaSourceProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

public abstract class MediaSourceBuilder {
  public abstract MediaSource buildMediaSource(Context context, Uri uri, String packageName, Handler mainHandler, TransferListener transferListener);

  protected DataSource.Factory createDataSourceFactory(Context context, String packageName, TransferListener transferListener) {
    // Read once into a local so that the null check and the call use the same provider, even if
    // another thread replaces the volatile field in between.
    MediaSourceProvider.DataSourceFactoryProvider dataSourceFactoryProvider = MediaSourceProvider.Data.dataSourceFactoryProvider;
    DataSource.Factory dataSourceFactory = null;
    if(dataSourceFactoryProvider != null){
      // packageName is passed as the user agent, and a provider may return null to request the
      // default HTTP factory.
      dataSourceFactory = dataSourceFactoryProvider.provide(packageName, transferListener);
    }
    if(dataSourceFactory == null){
      dataSourceFactory = new DefaultHttpDataSourceFactory(packageName, transferListener);
    }
    // DefaultDataSourceFactory lets local schemes such as file, asset and content URIs load
    // without HTTP, while other URIs go to the inner factory.
    return new DefaultDataSourceFactory(context, transferListener, dataSourceFactory);
  }

}
