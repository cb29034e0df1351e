package com.ixlenia.ready.features.contentviewers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.features.contentviewers.collection.CollectionActivity;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;

import io.reactivex.observers.TestObserver;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LinkHostsServer;

/** Links resolved through the local stand-in for the link hosts: a Streamable video, an album */
@RunWith(RobolectricTestRunner.class)
public class LinkHostsTest {
    private static LinkHostsServer linkHosts;

    @BeforeClass
    public static void startLinkHosts() throws Exception {
        linkHosts = LinkHostsServer.start();
    }

    @AfterClass
    public static void stopLinkHosts() {
        linkHosts.stop();
    }

    @Test
    public void streamableLinkGetsItsReadyVideoFilesAndThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentLinkApi api = new ContentLinkApi(context, null, new StreamableApi(context, new OkHttpClient()),
                new ContentLinkRepository(ReadySQLiteOpenHelper.getInstance(context), PreferenceManager.getDefaultSharedPreferences(context)));

        TestObserver<ContentLink> resolved = api.populateContentLinkVariations(ContentLink.fromUrl("https://streamable.com/x7k2q")).test();
        for (int i = 0; i < 500 && resolved.valueCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        resolved.assertNoErrors();
        Set<String> variations = new HashSet<>();
        for (ContentLink variation : resolved.values().get(0).getVariations()) {
            variations.add(variation.getFormattedUrl());
        }
        assertTrue(variations.toString(), variations.contains("http://127.0.0.1/streamable/video/mp4/x7k2q.mp4"));
        assertTrue(variations.toString(), variations.contains("http://127.0.0.1/streamable/video/mp4-mobile/x7k2q.mp4"));
        assertTrue(variations.toString(), variations.contains("http://127.0.0.1/streamable/thumbs/x7k2q.jpg"));
        // The webm file is still processing, so it is not offered.
        assertEquals(variations.toString(), 0, variations.stream().filter(url -> url.endsWith(".webm")).count());
    }

    @Test
    public void albumOpensWithAPageForEachOfItsImages() throws Exception {
        ContentLink album = ContentLink.fromUrl("https://imgur.com/a/Ab3Xy");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.createIntent(RuntimeEnvironment.getApplication(), album, null)).setup().get();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) collection.getViewPager().getAdapter();
        for (int i = 0; i < 500 && pages.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof ImageFragment);
        assertTrue(pages.getItem(1) instanceof GifVideoFragment);
        assertEquals("1 / 2", collection.getTitle().toString());
    }
}
