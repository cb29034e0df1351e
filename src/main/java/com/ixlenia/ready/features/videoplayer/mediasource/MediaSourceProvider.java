/*
 * Chooses and builds a playback MediaSource for a URI. createMediaSource first looks up a
 * registered builder by the extension that getFileExtension returns. If that fails, it matches the
 * whole URI string against each builder's regex, and if nothing matches it falls back to
 * DefaultMediaSourceBuilder. The builder list and the renderer class-name lists are static tables
 * filled once, when Data is first initialized. An optional DataSourceFactoryProvider, stored
 * through setDataSourceFactoryProvider, is read later by every builder when it creates its data
 * sources.
 */
package com.ixlenia.ready.features.videoplayer.mediasource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.ixlenia.ready.features.videoplayer.mediasource.builder.DashMediaSourceBuilder;
import com.ixlenia.ready.features.videoplayer.mediasource.builder.DefaultMediaSourceBuilder;
import com.ixlenia.ready.features.videoplayer.mediasource.builder.HlsMediaSourceBuilder;
import com.ixlenia.ready.features.videoplayer.mediasource.builder.MediaSourceBuilder;
import com.ixlenia.ready.features.videoplayer.mediasource.builder.SsMediaSourceBuilder;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MediaSourceProvider {
  public static interface DataSourceFactoryProvider {
    public DataSource.Factory provide(final String userAgent, final TransferListener bandwidthMeter);
  }

  public static class SourceTypeBuilder {
    public final MediaSourceBuilder mediaSourceBuilder;
    public final String name;
    public final String uriPattern;

    public SourceTypeBuilder(MediaSourceBuilder builder, String name, String uriPattern) {
      this.mediaSourceBuilder = builder;
      this.name = name;
      this.uriPattern = uriPattern;
    }
  }

  public enum RendererType {
    AUDIO,
    VIDEO,
    CLOSED_CAPTION,
    METADATA
  }

  public static class Data {
    /**
     * Every RendererType key gets its own list, but only AUDIO and VIDEO receive class names, so
     * the CLOSED_CAPTION and METADATA lists stay empty.
     */
    public static final Map<RendererType, List<String>> rendererClasses = new HashMap<>();
    /**
     * Order matters because findBuilderByUri returns the first pattern that matches, so a URI
     * containing both "m3u8" and "mpd" resolves to the HLS builder.
     */
    public static final List<SourceTypeBuilder> sourceTypeBuilders = new ArrayList<>();

    static {
      registerRenderers();
      registerSourceTypeBuilders();
    }

    private static void registerRenderers() {
      rendererClasses.put(RendererType.AUDIO, new LinkedList<String>());
      rendererClasses.put(RendererType.VIDEO, new LinkedList<String>());
      rendererClasses.put(RendererType.CLOSED_CAPTION, new LinkedList<String>());
      rendererClasses.put(RendererType.METADATA, new LinkedList<String>());
      List<String> renderer = rendererClasses.get(RendererType.AUDIO);
      renderer.add("com.google.android.exoplayer2.ext.opus.LibopusAudioRenderer");
      renderer.add("com.google.android.exoplayer2.ext.flac.LibflacAudioRenderer");
      renderer.add("com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioRenderer");
      renderer = rendererClasses.get(RendererType.VIDEO);
      renderer.add("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer");
    }

    private static void registerSourceTypeBuilders() {
      sourceTypeBuilders.add(new SourceTypeBuilder(new HlsMediaSourceBuilder(), ".m3u8", ".*m3u8.*"));
      sourceTypeBuilders.add(new SourceTypeBuilder(new DashMediaSourceBuilder(), ".mpd", ".*mpd.*"));
      sourceTypeBuilders.add(new SourceTypeBuilder(new SsMediaSourceBuilder(), ".ism", ".*ism.*"));
    }

    /**
     * Volatile, so a provider set on one thread is visible to builders that read it on another
     * thread.
     */
    public static volatile DataSourceFactoryProvider dataSourceFactoryProvider;
  }

  @SuppressLint("DefaultLocale")
  protected String packageName = "com.example.ready";

  protected static SourceTypeBuilder findBuilderByUri(Uri uri) {
    for (SourceTypeBuilder builder : Data.sourceTypeBuilders) {
      // A builder with a null pattern can only be found by name, never by URI.
      if (builder.uriPattern != null) {
        if (uri.toString().matches(builder.uriPattern)) {
          return builder;
        }
      }
    }
    return null;
  }

  protected static SourceTypeBuilder findBuilderByName(String name) {
    // A null or empty extension returns null at once, which lets createMediaSource move on to URI
    // matching.
    if (name == null || name.isEmpty()) {
      return null;
    }

    for (SourceTypeBuilder builder : Data.sourceTypeBuilders) {
      // Registered names keep the leading dot, so they compare directly with getFileExtension
      // output such as ".mpd".
      if (builder.name.equalsIgnoreCase(name)) {
        return builder;
      }
    }
    return null;
  }

  public static void setDataSourceFactoryProvider(DataSourceFactoryProvider provider) {
    Data.dataSourceFactoryProvider = provider;
  }

  /**
   * Returns the extension with its dot, lowercased: "/v/master.M3U8" gives ".m3u8". When the last
   * segment has no dot, it uses the segment before it, so "/a/stream.mpd/manifest" gives ".mpd".
   * When neither segment has a dot, it returns a dot plus the whole last segment: "/a/b/Manifest"
   * gives ".manifest".
   */
  public static String getFileExtension(Uri uri) {
    String path = uri.getLastPathSegment();
    if (path == null) {
      return null;
    }

    int dot = path.lastIndexOf('.');
    if (dot == -1 && uri.getPathSegments().size() > 1) {
      path = uri.getPathSegments().get(uri.getPathSegments().size() - 2);
      dot = path.lastIndexOf('.');
    }

    if (dot == -1) {
      dot = 0;
      // This rebuilds from the last segment, not from the segment checked at the step above, and
      // sets dot to 0 so that substring keeps the added dot.
      path = '.' + uri.getLastPathSegment();
    }

    String extension = path.substring(dot).toLowerCase();

    return extension;
  }

  public MediaSource createMediaSource(Context context, Handler mainHandler, Uri uri, TransferListener mediaTransferListener) {

    // The extension lookup runs first, and the URI regex applies only when the extension is absent
    // or unregistered.
    SourceTypeBuilder builder = findBuilderByName(getFileExtension(uri));
    if(builder == null){
      builder = findBuilderByUri(uri);
    }
    MediaSourceBuilder mediaSourceBuilder = (builder == null) ? new DefaultMediaSourceBuilder() : builder.mediaSourceBuilder;

    // packageName is passed on as the builders' user-agent string for their HTTP data sources.
    return mediaSourceBuilder.buildMediaSource(context, uri, packageName, mainHandler, mediaTransferListener);
  }
}
