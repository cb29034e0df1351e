/*
 * Checks that a base theme change and a font change on the Theme Customization screen reach views
 * already open in other activities. The home feed is started first and one of its post cards is
 * kept, then the settings screen is built on top. After each choice the test reads the stored
 * preferences, the ReadyThemeManager colours and the views of the kept card. The font is finally
 * checked on a comments screen built afterwards for a post and subreddit given by name.
 */
package com.ixlenia.ready.features.settings.screens.themecustomization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.ixlenia.liveviews.FontHelper;
import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.R;
import com.ixlenia.ready.activity.MainActivity;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsActivity;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeCustomizationSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void baseThemeRecoloursTheAppAndFontIsKept() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        // Waits up to 300 passes for the feed to show a post; the card of the first shown post is
        // kept so it can be inspected after the settings change.
        AppTestSupport.passUntil(300, () -> !AppTestSupport.shownPostIds(main).isEmpty());
        SubmissionViewHolder card = AppTestSupport.card(main, AppTestSupport.shownPostIds(main).get(0));
        Activity screen = Robolectric.buildActivity(ThemeCustomizationSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        // The colour expected for the toolbar and card backgrounds under the Dark theme, parsed
        // once for the assertions below.
        int dark = Color.parseColor("#202124");

        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Base Theme").performClick();
        // Choosing Dark updates the stored theme, the toolbar colour that ReadyThemeManager gives,
        // and the summary text of the row.
        AppTestSupport.choose("Dark");
        assertEquals(ReadyThemeManager.ReadyTheme.DARK, ReadyPrefs.getReadyTheme(context));
        assertEquals(dark, ReadyThemeManager.getToolbarBackgroundColor());
        // The open screen's toolbar takes the new colour at once.
        assertEquals(dark, ((ColorDrawable) ((HasToolbar) screen).getToolbar().getBackground()).getColor());
        assertEquals(Color.WHITE, ((CustomToolbar) ((HasToolbar) screen).getToolbar()).getTitleTextView().getCurrentTextColor());
        assertNotNull(AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Currently using Dark"));
        // So do the cards of the feed left open behind it, and their text.
        assertEquals(dark, ((CardView) card.submissionCardContainer).getCardBackgroundColor().getDefaultColor());
        // The first title view of the kept card turns white, matching the title of the settings
        // toolbar.
        assertEquals(Color.WHITE, card.getTitleViews().get(0).getCurrentTextColor());

        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Default Font").performClick();
        AppTestSupport.choose("Lato");
        // Lato is stored as "lato-regular", and the font size scale read through FontHelper
        // becomes 1.04, compared within 0.001.
        assertEquals("lato-regular", ReadyPrefs.getDefaultFont(context));
        assertEquals(1.04f, FontHelper.getFontSizeScale(context), 0.001f);
        // The card's title typeface must equal FontHelper's current default, so the kept card
        // picks up the new font.
        assertEquals(FontHelper.getDefaultFont(context), card.getTitleViews().get(0).getTypeface());
        // A comments screen for post "lk003" in "gardening" is built after the change; passUntil
        // reports whether its author view appeared within 300 passes, and that view must use the
        // same default font.
        Activity comments = Robolectric.buildActivity(SubmissionWithCommentsActivity.class,
                SubmissionWithCommentsActivity.createIntent(context, "lk003", "gardening")).setup().get();
        assertTrue(AppTestSupport.passUntil(300, () -> comments.findViewById(R.id.comment_author_textview) != null));
        assertEquals(FontHelper.getDefaultFont(context), ((TextView) comments.findViewById(R.id.comment_author_textview)).getTypeface());
    }
}
