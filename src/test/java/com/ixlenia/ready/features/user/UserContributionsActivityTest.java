/*
 * Opens alice_k's profile and checks the toolbar subtitle with the karma figures, and that the
 * first tab holds both posts and comments. It also checks that the third tab is headed SUBMITTED
 * and lists at least three posts, each written by alice_k. AppTestSupport.shownOnTab supplies the
 * items shown on a tab by its index, and a screenshot is saved of the first tab.
 */
package com.ixlenia.ready.features.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** A user's profile shows the karma and, tab by tab, the user's posts and comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserContributionsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void tabsAndKarma() throws Exception {
        UserContributionsActivity profile = Robolectric.buildActivity(UserContributionsActivity.class,
                UserContributionsActivity.createIntent(RuntimeEnvironment.getApplication(), "alice_k")).setup().get();
        List<?> overview = AppTestSupport.shownOnTab(profile, 0);
        AppTestSupport.screenshot(profile, "user");
        // The expected subtitle has two figures joined by a bullet with two spaces on each side,
        // and the larger figure has a thousands comma.
        assertEquals("980L  \u2022  2,210C", ((CustomToolbar) profile.getToolbar()).getSubtitleTextView().getText().toString());
        // The overview tab mixes kinds, so both a post and a comment must appear in it.
        assertTrue(overview.stream().anyMatch(SubmissionComposite.class::isInstance));
        assertTrue(overview.stream().anyMatch(CommentComposite.class::isInstance));

        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        // Index 2 is the third tab.
        assertEquals("SUBMITTED", tabs.getTabAt(2).getText());
        List<?> submitted = AppTestSupport.shownOnTab(profile, 2);
        assertTrue(submitted.size() >= 3);
        // Casting every item to SubmissionComposite also fails the test if anything but a post
        // shows on this tab.
        for (Object post : submitted) assertEquals("alice_k", ((SubmissionComposite) post).getAuthor());
    }
}
