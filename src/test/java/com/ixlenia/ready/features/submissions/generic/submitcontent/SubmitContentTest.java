package com.ixlenia.ready.features.submissions.generic.submitcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;

import net.dean.jraw.LocalSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.UUID;

/** Job 26: a text post and a link post written in the form reach the site and the new post opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubmitContentTest {
    private SubmitSubmissionContentActivity form;
    private final String title = "Submit test " + UUID.randomUUID();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        AppTestSupport.signIn(null);
        form = Robolectric.buildActivity(SubmitSubmissionContentActivity.class,
                SubmitSubmissionContentActivity.createIntent(RuntimeEnvironment.getApplication(), "gardening")).setup().get();
        AppTestSupport.pass(1);
        ((EditText) form.findViewById(R.id.submit_content_title_edittext)).setText(title);
    }

    /** Taps the button once it is enabled; returns the post the app then opens, as the site holds it. */
    private JsonNode submit() throws Exception {
        assertTrue(AppTestSupport.passUntil(10, () -> form.findViewById(R.id.floating_action_button).isEnabled()));
        form.findViewById(R.id.floating_action_button).performClick();
        AppTestSupport.passUntil(60, form::isFinishing);
        AppTestSupport.screenshot(form, "submit");
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(SubmissionWithCommentsActivity.class.getName(), opened.getComponent().getClassName());
        String id = opened.getStringExtra("bundle_key_comments_fragment_submission_id");
        JsonNode post = LocalSite.get().info("seed_user", "t3_" + id).get(0).get("data");
        assertEquals(title, post.get("title").asText());
        assertEquals("seed_user", post.get("author").asText());
        assertEquals("gardening", post.get("subreddit").asText());
        return post;
    }

    @Test
    public void textPost() throws Exception {
        form.findViewById(R.id.submit_content_type_text_radiobutton).performClick();
        ((EditText) form.findViewById(R.id.text_contribution_edittext)).setText("Planted *garlic* today.");
        assertEquals("Planted *garlic* today.", submit().get("selftext").asText());
    }

    @Test
    public void linkPost() throws Exception {
        ((EditText) form.findViewById(R.id.submit_content_link_contribution_edittext)).setText("http://localhost/seed/pages/garlic.html");
        assertEquals("http://localhost/seed/pages/garlic.html", submit().get("url").asText());
    }
}
