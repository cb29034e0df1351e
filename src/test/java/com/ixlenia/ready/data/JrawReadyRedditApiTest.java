/*
 * Runs JrawReadyRedditApi against the site its RedditClient talks to. One test logs in without a
 * user and pages through a subreddit. The other signs in, replies to a post, votes on the reply
 * and reads the post back. setUp builds a fresh API for each test and points the singleton
 * AuthenticationManager at an in-memory token map, so stored tokens never carry over between
 * tests; tearDown restores RxJava's scheduler hooks. Every API call goes through await, which
 * subscribes, runs the main looper and returns the first value emitted.
 */
package com.ixlenia.ready.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.ReadyUtils;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.RefreshTokenHandler;
import net.dean.jraw.auth.TokenStore;
import net.dean.jraw.paginators.Sorting;
import net.dean.jraw.paginators.SubredditPaginator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Through the API against the JRAW stand-in's site (its default seed) */
@RunWith(RobolectricTestRunner.class)
public class JrawReadyRedditApiTest {
    private JrawReadyRedditApi api;

    @Before
    public void setUp() {
        // Makes Schedulers.io() run work on the calling thread, so API calls that subscribe on io
        // finish inside test() and idleFor instead of on a background thread the test would have
        // to wait for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        api = new JrawReadyRedditApi(UUID.randomUUID().toString());
        final Map<String, String> tokens = new HashMap<>();
        // The map is created anew in every setUp, and init must run again because each test makes
        // a new RedditClient.
        AuthenticationManager.get().init(api.getRedditClient(), new RefreshTokenHandler(new TokenStore() {
            public String readToken(String key) { return tokens.get(key); }
            public void writeToken(String key, String token) { tokens.put(key, token); }
        }));
    }

    @After
    public void tearDown() {
        // Without this reset the trampoline io scheduler would stay in place for test classes that
        // run later.
        RxJavaPlugins.reset();
    }

    @Test
    public void userlessClientPagesThroughASubreddit() {
        assertEquals(true, await(api.authenticateUserless()));
        SubredditPaginator paginator = new SubredditPaginator(api.getRedditClient(), "gardening");
        paginator.setSorting(Sorting.NEW);
        // With a limit of 2 the first page holds at most two posts, and the asserts below need
        // exactly two.
        paginator.setLimit(2);

        // Both calls advance the same paginator, so the second line fetches the page after the
        // first rather than repeating it.
        List<ThingForwarder> first = ReadyUtils.toThingComposites(await(api.getPaginatorNextPage(paginator)).getCurrentListing());
        List<ThingForwarder> second = ReadyUtils.toThingComposites(await(api.getPaginatorNextPage(paginator)).getCurrentListing());

        assertEquals(2, first.size());
        assertFalse(second.isEmpty());
        // Newest first, and the second page goes on where the first stopped.
        long firstPageOldest = ((SubmissionComposite) first.get(1)).getCreatedMillis();
        assertTrue(((SubmissionComposite) first.get(0)).getCreatedMillis() >= firstPageOldest);
        for (ThingForwarder submission : second) {
            // The comparison is <= because two posts may share a creation time; the id check below
            // then rules out the first page's posts coming back.
            assertTrue(((SubmissionComposite) submission).getCreatedMillis() <= firstPageOldest);
            assertFalse(submission.getId().equals(first.get(0).getId()) || submission.getId().equals(first.get(1).getId()));
        }
    }

    @Test
    public void signedInReplyAndVoteAreSeenInTheNextFetch() {
        // The test only relies on the login emitting true; the redirect URL it parses carries the
        // code.
        assertEquals(true, await(api.authenticateOAuth("http://app.example/?code=any")));
        String text = "Reply " + UUID.randomUUID();

        // reply emits the new comment's bare id, and vote needs the full name, so the t1_ prefix
        // is added.
        String replyId = await(api.reply("t3_lk007", text));
        await(api.vote("t1_" + replyId, VoteDirection.DOWNVOTE));

        CommentComposite reply = null;
        // The random UUID in the text means only this test's reply can match. If nothing matches,
        // reply stays null and the asserts below throw NullPointerException.
        for (CommentListItem item : await(api.getSubmissionWithComments("lk007")).getComments()) {
            if (item instanceof CommentCommentListItem && text.equals(((CommentCommentListItem) item).getCommentComposite().getBody())) {
                reply = ((CommentCommentListItem) item).getCommentComposite();
            }
        }
        assertEquals(api.getAuthenticatedUser(), reply.getAuthor());
        // Depth 0 because the reply targets the post itself (t3_), not another comment.
        assertEquals(0, reply.getDepth());
        assertEquals(VoteDirection.DOWNVOTE, reply.getVoteDirection());
        // The author's own upvote (score 1) became a downvote.
        assertEquals(-1, reply.getScore());
    }

    /**
     * test() subscribes at once, and idleFor runs queued main-thread work for up to seven
     * simulated seconds. values().get(0) throws if nothing was emitted, so an observable that
     * completes empty also fails the test.
     */
    private static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}
