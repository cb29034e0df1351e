/*
 * Checks that a comment preview amount typed into the Comments settings dialog is stored as a
 * number; the row opens a MaterialDialog, the text goes into its edit field, and the positive
 * button saves it.
 */
package com.ixlenia.ready.features.settings.screens.comments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;

import com.ixlenia.ready.AppTestSupport;
import com.ixlenia.ready.features.settings.ReadyPrefs;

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
public class CommentsSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshDatabase();
    }

    @Test
    public void previewAmountTypedInTheDialogIsStored() throws Exception {
        Activity screen = Robolectric.buildActivity(CommentsSettingsActivity.class).setup().get();
        AppTestSupport.pass(1);
        AppTestSupport.clickableWithText(screen.getWindow().getDecorView(), "Comment Preview Amount").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("7");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.pass(1);
        assertEquals(7, ReadyPrefs.getNumberOfCommentsToPreview(context));
    }
}
