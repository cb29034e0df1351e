/*
 * Robolectric tests that theme and font preferences reach live views: a text view recoloured and
 * resized, a switch and a radio button whose checked tint follows their active-colour preferences,
 * and font names resolved to a CustomFont or a neutral scale. Each test writes preferences with
 * commit() and then idles the main looper a little past ThemeManager's transition duration. That
 * way any change animated over that time has finished before the asserts run.
 */
package com.ixlenia.liveviews;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.ixlenia.liveviews.liveviews.radiobutton.LiveAppCompatRadioButton;
import com.ixlenia.liveviews.liveviews.switchcompat.LiveSwitchCompat;
import com.ixlenia.liveviews.liveviews.textview.LiveTextView;
import com.ixlenia.utils.AndroidUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveViewThemingTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // ThemeManager is set up before LiveViewManager, and both get the same application
        // context.
        ThemeManager.init(context);
        LiveViewManager.init(context, null);
    }

    private void setDefaultFont(String key) {
        // commit() writes synchronously, so the font is in place before the next line reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_default_font", key).commit();
    }

    @Test
    public void themeValueChangeRecoloursAndResizesARegisteredView() {
        // Set before the view is built, so the size it gets is scaled for Lato.
        setDefaultFont("lato-regular");
        // Its keys come from the id's entry name: text1_text_color, text1_text_size.
        LiveTextView view = new LiveTextView(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/text1").build());

        ThemeManager.getPrefs().edit().putString("text1_text_color", "#ff0000").putFloat("text1_text_size", 20f).commit();
        // Waits 100 ms past the transition so the colour and size changes have run to their end.
        ShadowLooper.idleMainLooper(ThemeManager.transitionDuration + 100, TimeUnit.MILLISECONDS);

        assertEquals(Color.RED, view.getCurrentTextColor());
        // The stored size is multiplied by the font's normalizing scale; e.g. a scale of 0.9 would
        // turn 20 into 18 sp, checked to within 0.01.
        assertEquals(20 * CustomFont.LATO.getSizeNormalizingScale(), AndroidUtils.pxToSp(view.getTextSize()), 0.01);
    }

    @Test
    public void checkedColourChangeOfASwitchAndARadioButtonIsApplied() {
        // Distinct inactive and active colours are stored before the views exist, so both start
        // with a blue checked tint.
        ThemeManager.getPrefs().edit().putString("text1_thumb_inactive_color", "#ff0000").putString("text1_thumb_active_color", "#0000ff")
                .putString("text1_radio_button_inactive_color", "#ff0000").putString("text1_radio_button_active_color", "#0000ff").commit();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/text1").build();
        LiveSwitchCompat switchCompat = new LiveSwitchCompat(context, attrs);
        LiveAppCompatRadioButton radioButton = new LiveAppCompatRadioButton(context, attrs);
        ShadowLooper.idleMainLooper(ThemeManager.transitionDuration + 100, TimeUnit.MILLISECONDS);

        // the checked colour becomes the unchecked one
        ThemeManager.getPrefs().edit().putString("text1_thumb_active_color", "#ff0000").putString("text1_radio_button_active_color", "#ff0000").commit();
        ShadowLooper.idleMainLooper(ThemeManager.transitionDuration + 100, TimeUnit.MILLISECONDS);

        // Tints are read for the checked state only; 0 is the fallback when that state has no
        // colour.
        int[] checked = {android.R.attr.state_checked};
        assertEquals(Color.RED, switchCompat.getThumbTintList().getColorForState(checked, 0));
        assertEquals(Color.RED, radioButton.getSupportButtonTintList().getColorForState(checked, 0));
    }

    @Test
    public void fontNameResolvesToItsCustomFontOrToScaleOne() {
        assertEquals(CustomFont.INCONSOLATA, CustomFont.fromString("inconsolata"));

        setDefaultFont("no-such-font-regular");
        // An unknown font key leaves sizes unscaled.
        assertEquals(1f, FontHelper.getFontSizeScale(context), 0f);
    }
}
