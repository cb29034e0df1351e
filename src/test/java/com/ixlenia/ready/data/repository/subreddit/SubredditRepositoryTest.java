/*
 * Tests SubredditRepository with a fresh database and a ReadyRedditApi built as a proxy that
 * answers two calls and records subscriptions. One test looks up a subreddit first so the
 * repository holds it, then subscribes. It checks both the call that reached the site and the
 * subscribed rows in the database. The other test stores a subscribed subreddit directly and
 * checks that the repository returns it from disk without recording a network query time.
 */
package com.ixlenia.ready.data.repository.subreddit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubredditComposite;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubredditRepositoryTest {
    @Rule
    public final AppTestSupport.InlineIo inlineIo = new AppTestSupport.InlineIo();
    private final ReadySQLiteOpenHelper helper = AppTestSupport.freshDatabase();
    /** Subreddits the site was asked to subscribe to. */
    private final List<String> subscribedAtSite = new ArrayList<>();

    @Test
    public void subscribingReachesTheSiteAndTheTable() {
        SubredditRepository repository = new SubredditRepository(helper,
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()),
                site(), new ActionRepository(helper));

        // Not on disk yet, so the lookup goes on to the site, which puts it in memory.
        repository.getSubreddit("androiddev").test();
        // The lookup has to finish before subscribing; the comment above says the subreddit then
        // sits in memory for the subscribe step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        repository.subscribeToSubreddit("alice", "androiddev").test();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        // The proxy records args[0], so this shows that the site's subscribe call gets the
        // subreddit name as its first argument and that it was made exactly once.
        assertEquals(Collections.singletonList("androiddev"), subscribedAtSite);
        // Reads the table directly through the helper, bypassing the repository's memory.
        List<SubredditComposite> subscribed = helper.getSubscribedSubreddits();
        assertEquals(1, subscribed.size());
        assertEquals("androiddev", subscribed.get(0).getDisplayName());
    }

    @Test
    public void subscribedSubredditsStoredOnDiskAreFoundWhenMemoryIsEmpty() {
        SubredditComposite kitchen = new SubredditComposite();
        kitchen.setId("2qh1k");
        kitchen.setFullName("t5_2qh1k");
        kitchen.setDisplayName("kitchen");
        kitchen.setUserSubscriber(true);
        // Saved with the subscriber flag set, so the query for subscribed subreddits on disk finds
        // it.
        helper.saveSubreddit(kitchen);
        SubredditRepository repository = new SubredditRepository(helper,
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()),
                site(), new ActionRepository(helper));

        TestObserver<List<SubredditComposite>> subscribed = repository.getSubscribedSubreddits().test();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(1, subscribed.values().get(0).size());
        assertEquals("kitchen", subscribed.values().get(0).get(0).getDisplayName());
        // Zero means no network query time was stored, which is consistent with the list coming
        // from disk.
        assertEquals(0, ReadyPrefs.getLastSubscribedSubredditsNetworkQueryTime(RuntimeEnvironment.getApplication()));
    }

    /** The site answers getSubreddit and subscribeToSubreddit; anything else completes empty. */
    private ReadyRedditApi site() {
        // Every method not matched below returns Observable.empty(), which completes with no
        // value. The proxy can therefore only stand in for methods whose return type accepts an
        // Observable.
        return (ReadyRedditApi) Proxy.newProxyInstance(ReadyRedditApi.class.getClassLoader(),
                new Class<?>[]{ReadyRedditApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSubreddit")) {
                        SubredditComposite subreddit = new SubredditComposite();
                        subreddit.setId("2qlso");
                        subreddit.setFullName("t5_2qlso");
                        // The display name echoes whatever name was asked for, while the id and
                        // full name stay fixed.
                        subreddit.setDisplayName((String) args[0]);
                        return Observable.just(subreddit);
                    }
                    if (method.getName().equals("subscribeToSubreddit")) {
                        subscribedAtSite.add((String) args[0]);
                        return Observable.just(true);
                    }
                    return Observable.empty();
                });
    }
}
