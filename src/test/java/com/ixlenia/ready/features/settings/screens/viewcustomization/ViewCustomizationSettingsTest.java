/*
 * Drives the view-customization settings screen at a fixed 360x640dp xhdpi size and checks that
 * its choices reach stored preferences, the screen's own preview and screens that are already
 * open. Each test starts from a fresh database and opens the screen it will later inspect before
 * it opens the settings screen. It then changes a setting through the screen's own rows and
 * dialogs and reads text sizes back in pixels. Sizes are compared as sp times 2 because xhdpi has
 * a density of 2, so 20sp is 40px.
 */
package com.ixlenia.ready.features.settings.screens.viewcustomization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasToolbar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewCustomizationSettingsTest {
    /**
     * Application context used to read back the preferences the screen writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets the app's database before each test, so both tests start from the same data.
        AppTestSupport.freshDatabase();
    }

    @Test
    public void textSizeSliderResizesThePreviewAndLayoutChoiceSwitchesIt() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        // Waits until the main feed lists at least one post, so that a card exists to check after
        // the setting changes.
        AppTestSupport.passUntil(300, () -> !AppTestSupport.shownPostIds(main).isEmpty());
        SubmissionViewHolder card = AppTestSupport.card(main, AppTestSupport.shownPostIds(main).get(0));
        // The settings screen is built while the main activity stays alive, so the test can see
        // whether an already shown card picks up the new size.
        Activity screen = Robolectric.buildActivity(ViewCustomizationSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);

        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Title Text Size").performClick();
        // Steps of 0.5sp from 8sp: step 24 is 20sp.
        ((DiscreteSeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_slider_seekbar)).setProgress(24);
        // The size is stored as soon as the slider's progress changes, with no confirm button
        // pressed.
        assertEquals(20f, ReadyThemeManager.getTitleTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD), 0f);
        TextView previewTitle = screen.findViewById(R.id.submission_preview_container).findViewById(R.id.submission_card_title_textview);
        // The preview's title in pixels: 20sp at density 2 renders as 40px.
        assertEquals(20f * 2, previewTitle.getTextSize(), 0.01f);
        // One pass lets the change reach the main activity's open feed before its card is
        // measured.
        AppTestSupport.pass(1);
        // The open feed's card titles take the size, and so does the preview when the screen is opened again.
        assertEquals(20f * 2, card.getTitleViews().get(0).getTextSize(), 0.01f);
        Activity again = Robolectric.buildActivity(ViewCustomizationSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        assertEquals(20f * 2, ((TextView) again.findViewById(R.id.submission_preview_container).findViewById(R.id.submission_card_title_textview)).getTextSize(), 0.01f);

        // The slider dialog is still showing, so it is dismissed before the next row is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Item Layout").performClick();
        AppTestSupport.choose("List");
        assertEquals(ItemViewLayout.LIST, ReadyPrefs.getItemViewLayout(context));
        // The toolbar subtitle names the chosen item layout, so choosing List shows ITEM LIST.
        assertEquals("ITEM LIST", ((CustomToolbar) ((HasToolbar) screen).getToolbar()).getSubtitleTextView().getText().toString());
    }

    @Test
    public void commentsLayoutShowsItsSamplesAndRowsAndSizesAnOpenCommentsPage() throws Exception {
        // A comments page is opened first and left running, so a size change made afterwards can
        // be checked on a page that was already drawn.
        Activity comments = Robolectric.buildActivity(SubmissionWithCommentsActivity.class,
                SubmissionWithCommentsActivity.createIntent(context, "lk003", "gardening")).setup().get();
        assertTrue(AppTestSupport.passUntil(300, () -> comments.findViewById(R.id.comment_body_textview) != null));
        Activity screen = Robolectric.buildActivity(ViewCustomizationSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);

        ((CustomToolbar) ((HasToolbar) screen).getToolbar()).getToolbarTextContainer().performClick();
        // Tapping the toolbar title opens a chooser of which layout to customize; picking the
        // comments layout swaps the preview for comment samples.
        AppTestSupport.choose("Comments And Messages");
        ViewGroup preview = screen.findViewById(R.id.submission_preview_container);
        // The comments preview holds three sample comments.
        assertEquals(3, preview.getChildCount());
        for (int i = 0; i < 3; i++) {
            // each sample only as high as its comment, so the rows below get their room
            assertEquals(preview.getChildAt(i).findViewById(R.id.comment_container).getHeight(), preview.getChildAt(i).getHeight());
        }
        // A positive height shows that the size rows are still laid out below the samples rather
        // than pushed out of view.
        View bodySize = AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Body Text Size");
        assertTrue(bodySize.getHeight() > 0);
        bodySize.performClick();
        // Step 20 is 18sp.
        ((DiscreteSeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_slider_seekbar)).setProgress(20);
        AppTestSupport.pass(1);
        // findView looks inside the view with that id for a TextView.
        TextView openBody = AppTestSupport.findView(comments.findViewById(R.id.comment_body_textview), TextView.class);
        // 18sp at density 2 is 36px, seen on a page that was opened before the change.
        assertEquals(18f * 2, openBody.getTextSize(), 0.01f);
    }
}
