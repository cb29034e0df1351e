/*
 * Checks that a subreddit added to the user's content filters is dropped from the combined all
 * feed but kept in that subreddit's own feed. It feeds two posts straight into a feed adapter
 * instead of loading them. The filterer is invalidated after the preference is written, so the
 * adapter applies the new rule.
 */
package com.ixlenia.ready.features.submissions;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsAdapter;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A subreddit filter rule set by the user, as the feed's adapter applies it */
@RunWith(RobolectricTestRunner.class)
public class SubredditFeedFilterTest {
    @Test
    public void filteredSubredditsPostLeavesTheAllFeedButNotItsOwnFeed() {
        Context context = RuntimeEnvironment.getApplication();
        ReadyPrefs.addContentFilterSubreddit(context, "pics");
        ContentFilterer.invalidate();
        SubmissionComposite picture = post("p1", "pics");
        SubmissionComposite plant = post("p2", "gardening");

        assertEquals(Collections.singletonList(plant), feed(context, "all", picture, plant));
        assertEquals(Arrays.asList(picture, plant), feed(context, "pics", picture, plant));
    }

    /**
     * Builds a fresh adapter for the named subreddit and returns what it kept from the posts, in
     * order; the subreddit is set before data is added because it decides which posts are
     * filtered.
     */
    private static List<Object> feed(Context context, String subreddit, SubmissionComposite... posts) {
        SubredditSubmissionsAdapter adapter = new SubredditSubmissionsAdapter(context);
        adapter.setSubreddit(subreddit);
        adapter.addData(Arrays.<Object>asList(posts));
        return adapter.getDataset();
    }

    /**
     * Makes a post with the given id, titled "Post " plus the id, dated now and placed in the
     * given subreddit.
     */
    private static SubmissionComposite post(String id, String subreddit) {
        SubmissionComposite post = AppTestSupport.post(id, "Post " + id, System.currentTimeMillis());
        post.setSubredditName(subreddit);
        return post;
    }
}
