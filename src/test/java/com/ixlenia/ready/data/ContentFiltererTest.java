/*
 * Writes one subreddit filter, one enabled filter pack with a keyword and the NSFW filter into
 * preferences, then checks ContentFilterer.shouldFilterOutSubmission on submissions that differ in
 * subreddit, title and NSFW flag, with and without an exemption.
 */
package com.ixlenia.ready.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubmissionComposite;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentFiltererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * No exempted categories, so every filter applies.
     */
    private final List<ContentFilterer.FilterCategories> none = Collections.emptyList();

    @Before
    public void setUp() {
        ReadyPrefs.addContentFilterSubreddit(context, "kitchen");
        ReadyPrefs.addEnabledFilterPack(context, "pack");
        ReadyPrefs.addCuratedFilter(context, "pack", "Salted", ContentFilterer.FilterCategories.KEYWORD);
        ReadyPrefs.setFilterNsfwContent(context, true);
        // Runs after every preference write, so the filterer works from these values.
        ContentFilterer.invalidate();
    }

    @Test
    public void submissionsMatchingAFilterAreDroppedUnlessExempted() {
        // A subreddit, title and flag that match no filter keep the submission.
        assertFalse(ContentFilterer.shouldFilterOutSubmission(context, submission("gardening", "Fresh basil", false), none));
        // The subreddit filter was written as "kitchen", so this shows the name match ignores
        // case.
        assertTrue(ContentFilterer.shouldFilterOutSubmission(context, submission("Kitchen", "Fresh basil", false), none));
        // A pack's keyword matches inside the title, in any case.
        assertTrue(ContentFilterer.shouldFilterOutSubmission(context, submission("gardening", "Unsalted butter", false), none));
        // Only the NSFW flag differs from the first, kept submission, so the NSFW filter alone
        // drops it.
        assertTrue(ContentFilterer.shouldFilterOutSubmission(context, submission("gardening", "Fresh basil", true), none));
        // Naming NSFW as an exempted category keeps the same submission the line above drops.
        assertFalse(ContentFilterer.shouldFilterOutSubmission(context, submission("gardening", "Fresh basil", true),
                Collections.singletonList(ContentFilterer.FilterCategories.NSFW)));
    }

    /**
     * Only subreddit, title and NSFW flag vary between calls; the other fields stay fixed.
     */
    private static SubmissionComposite submission(String subreddit, String title, boolean nsfw) {
        SubmissionComposite submission = new SubmissionComposite();
        submission.setId("abc123");
        submission.setSubredditName(subreddit);
        submission.setTitle(title);
        submission.setAuthor("alice_k");
        submission.setUrl("http://localhost/seed/pages/basil.html");
        submission.setNsfw(nsfw);
        return submission;
    }
}
