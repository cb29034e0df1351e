/*
 * Fills in the submit form for the gardening subreddit as a signed-in user and posts text, link
 * and image content. It then follows the app to the post it opens and checks that post at the
 * local site. setUp builds the form, runs one pass and types a random title; each test picks a
 * type and content, then calls submit. submit waits for the button, taps it, waits for the form to
 * finish and returns the new post's JSON. A class rule serves the image host and keeps what is
 * uploaded, so the image test can compare bytes.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A text post, a link post and an image post (the image uploaded to the Imgur stand-in)
 * written in the form reach the site and the new post opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubmitContentTest {
    /**
     * One image host for all the tests in the class; the image test reads its base URL and its
     * uploads.
     */
    @ClassRule
    public static final AppTestSupport.LinkHosts imgur = new AppTestSupport.LinkHosts();
    /**
     * Kept so that a test can drive the form's lifecycle through to destroyed.
     */
    private ActivityController<SubmitSubmissionContentActivity> controller;
    private SubmitSubmissionContentActivity form;
    /**
     * Random for each test, so the post found at the site is the one this run made.
     */
    private final String title = "Submit test " + UUID.randomUUID();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
        AppTestSupport.signIn(null);
        controller = Robolectric.buildActivity(SubmitSubmissionContentActivity.class,
                SubmitSubmissionContentActivity.createIntent(RuntimeEnvironment.getApplication(), "gardening")).setup();
        form = controller.get();
        AppTestSupport.pass(1);
        ((EditText) form.findViewById(R.id.submit_content_title_edittext)).setText(title);
    }

    /** Taps the button once it is enabled; returns the post the app then opens, as the site holds it. */
    private JsonNode submit() throws Exception {
        // Fails the test if the button never becomes enabled.
        assertTrue(AppTestSupport.passUntil(120, () -> form.findViewById(R.id.floating_action_button).isEnabled()));
        form.findViewById(R.id.floating_action_button).performClick();
        // The wait's result is not asserted; the activity started next shows the outcome.
        AppTestSupport.passUntil(120, form::isFinishing);
        AppTestSupport.screenshot(form, "submit");
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(SubmissionWithCommentsActivity.class.getName(), opened.getComponent().getClassName());
        // The opened page carries the new post's id, which is looked up at the site with the t3_
        // prefix.
        String id = opened.getStringExtra("bundle_key_comments_fragment_submission_id");
        JsonNode post = AppTestSupport.atSite("t3_" + id);
        assertEquals(title, post.get("title").asText());
        // The post is attributed to the signed-in seed user.
        assertEquals("seed_user", post.get("author").asText());
        assertEquals("gardening", post.get("subreddit").asText());
        return post;
    }

    @Test
    public void textPost() throws Exception {
        form.findViewById(R.id.submit_content_type_text_radiobutton).performClick();
        ((EditText) form.findViewById(R.id.text_contribution_edittext)).setText("Planted *garlic* today.");
        // The markdown asterisks reach the site as typed.
        assertEquals("Planted *garlic* today.", submit().get("selftext").asText());
    }

    @Test
    public void leavingRightAfterSubmittingATextPostOpensNothing() throws Exception {
        form.findViewById(R.id.submit_content_type_text_radiobutton).performClick();
        ((EditText) form.findViewById(R.id.text_contribution_edittext)).setText("Planted *garlic* today.");
        assertTrue(AppTestSupport.passUntil(120, () -> form.findViewById(R.id.floating_action_button).isEnabled()));
        // Collects any error that RxJava routes to its global handler, so the test can assert that
        // there were none.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // Runs io work on the calling thread while the tap is handled; the handler is reset in
        // finally so later tests get the normal io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            form.findViewById(R.id.floating_action_button).performClick();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Destroys the form right after the tap, then seven passes let any pending work finish
        // before the checks.
        controller.pause().stop().destroy();
        AppTestSupport.pass(7);
        assertEquals(Collections.emptyList(), errors);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void linkPost() throws Exception {
        ((EditText) form.findViewById(R.id.submit_content_link_contribution_edittext)).setText("https://garden.example/garlic.html");
        // No type button is tapped here; the link that was typed is what the site stores as the
        // post's url.
        assertEquals("https://garden.example/garlic.html", submit().get("url").asText());
    }

    @Test
    public void imagePost() throws Exception {
        // Registers a PNG in the media store, then writes a real 64x48 image at the file path the
        // store gives, so the picker has an item and the upload has bytes.
        ContentValues picked = new ContentValues();
        picked.put(MediaStore.Images.Media.DISPLAY_NAME, "garlic.png");
        picked.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri image = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);
        File picture;
        try (Cursor gallery = form.getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            gallery.moveToFirst();
            picture = new File(gallery.getString(0));
        }
        // The store's file path can point into folders that don't exist yet.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        form.findViewById(R.id.submit_content_type_image_radiobutton).performClick();
        form.findViewById(R.id.submit_content_image_select_image_textview).performClick();
        AppTestSupport.pass(1);
        // The picker is a dialog fragment tagged TedBottomPicker; the first cell of its grid is
        // tapped.
        GridView images = AppTestSupport.findView(((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("TedBottomPicker")).getDialog().getWindow().getDecorView(), GridView.class);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);

        String url = submit().get("url").asText();
        // Takes the upload id from the last path segment without its extension, so
        // ".../imgur/i/abc.png" gives "abc".
        String id = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        assertTrue(url.startsWith(imgur.baseUrl() + "imgur/i/"));
        // The uploaded bytes must match the file written above exactly.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), imgur.getUpload(id));
    }
}
