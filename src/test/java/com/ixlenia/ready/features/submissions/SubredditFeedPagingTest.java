package com.ixlenia.ready.features.submissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlenia.ready.data.JrawReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.database.StorageTestSupport;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsContract;
import com.ixlenia.ready.features.submissions.subreddit.browse.BrowseSubredditSubmissionsPresenter;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.RefreshTokenHandler;
import net.dean.jraw.auth.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A subreddit feed's pages as its screen asks for them, against the site stand-in's seed */
@RunWith(RobolectricTestRunner.class)
public class SubredditFeedPagingTest {
    private ReadySQLiteOpenHelper helper;
    private JrawReadyRedditApi api;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        helper = StorageTestSupport.freshHelper();
        api = new JrawReadyRedditApi(UUID.randomUUID().toString());
        final Map<String, String> tokens = new HashMap<>();
        AuthenticationManager.get().init(api.getRedditClient(), new RefreshTokenHandler(new TokenStore() {
            public String readToken(String key) { return tokens.get(key); }
            public void writeToken(String key, String token) { tokens.put(key, token); }
        }));
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        StorageTestSupport.tearDown();
    }

    @Test
    public void menuSortLoadsTheFirstPageAndScrollingLoadsTheNext() {
        final List<List<?>> shown = new ArrayList<>();
        BrowseSubredditSubmissionsContract.View view = (BrowseSubredditSubmissionsContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{BrowseSubredditSubmissionsContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("replaceItems") || method.getName().equals("showItems")) {
                        shown.add((List<?>) args[0]);
                    }
                    return null;
                });
        BrowseSubredditSubmissionsPresenter presenter = new BrowseSubredditSubmissionsPresenter("gardening", helper, api,
                new RedditPaginatorDataRepository(helper, api, new ActionRepository(helper), RuntimeEnvironment.getApplication()));
        presenter.attachView(view);
        presenter.getQuery().setLimit(2);

        presenter.setSorting(Sorting.NEW); // the feed menu's "New", then PaginatorFragment.loadData
        presenter.loadMore();
        StorageTestSupport.idle(Duration.ofMinutes(1));
        List<?> first = shown.get(shown.size() - 1);
        presenter.refresh(); // what a scroll to the end of the list asks for
        StorageTestSupport.idle(Duration.ofMinutes(1));
        List<?> second = shown.get(shown.size() - 1);

        assertEquals(2, first.size());
        long firstPageOldest = ((SubmissionComposite) first.get(1)).getCreatedMillis();
        assertTrue(((SubmissionComposite) first.get(0)).getCreatedMillis() >= firstPageOldest);
        assertFalse(second.isEmpty());
        for (Object post : second) {
            assertTrue(((SubmissionComposite) post).getCreatedMillis() <= firstPageOldest);
            assertFalse(first.contains(post));
        }
    }
}
