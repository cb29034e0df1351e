/*
 * Builds a two-row settings list, base theme then default font, in which each row shows its
 * current value as a summary and opens a popup picker on click. A theme choice goes through
 * ThemeCustomizationSettingsFragment$1, which saves it after a 100 ms delay. A font choice is
 * saved to ReadyPrefs and applied to ReadyThemeManager at once.
 */
package com.ixlenia.ready.features.settings.screens.themecustomization;

import android.content.Context;
import android.view.View;

import com.ixlenia.liveviews.CustomFont;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.screens.SettingsFragment;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.customviews.settings.models.preferences.Preference;
import com.ixlenia.ready.view.customviews.settings.models.preferences.PreferenceItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeCustomizationSettingsFragment extends SettingsFragment {

    @Override
    protected List<PreferenceItem> getPreferenceItems() {
        // This value is captured by both click listeners, so the pickers and their save steps use
        // this activity as context.
        final Context context = getActivity();
        List<PreferenceItem> preferenceItems = new ArrayList<>();

        Preference baseTheme = new Preference(context);
        baseTheme.setTitle("Base Theme");
        baseTheme.setIcon(R.drawable.eyedropper_variant);
        ReadyThemeManager.ReadyTheme readyTheme = ReadyPrefs.getReadyTheme(context);
        baseTheme.setSummary("Currently using " + readyTheme.toString());
        baseTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThemePicker(context, view);
            }
        });

        Preference defaultFont = new Preference(context);
        defaultFont.setTitle("Default Font");
        defaultFont.setIcon(R.drawable.format_color_text);
        // Fonts are stored as the lowercased name plus "-regular", and that suffix is stripped
        // before parsing: a font named "Abc" is saved as "abc-regular" and read back as "abc".
        String defaultFontString = ReadyPrefs.getDefaultFont(getContext());
        defaultFontString = defaultFontString.replace("-regular", "");
        CustomFont defaultFontEnum = CustomFont.fromString(defaultFontString);
        // When fromString returns null, no summary is set. Otherwise the summary reads the name
        // plus any description in parentheses, e.g. "Abc (Light)".
        if (defaultFontEnum != null) {
            StringBuilder defaultFontBuilder = new StringBuilder();
            defaultFontBuilder.append(defaultFontEnum.getName());
            String description = defaultFontEnum.getDescription();
            if (description != null) {
                defaultFontBuilder.append(" (" + description + ")");
            }
            defaultFont.setSummary(defaultFontBuilder.toString());
        }
        defaultFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFontPicker(context, view);
            }
        });

        preferenceItems.add(baseTheme);
        preferenceItems.add(defaultFont);
        return preferenceItems;
    }

    /**
     * The menu text is each ReadyTheme's toString in values() order, which is the same text the
     * listener turns back into a theme.
     */
    private void showThemePicker(Context context, View view) {
        List<String> themes = new ArrayList<>();
        ReadyThemeManager.ReadyTheme currentTheme = ReadyPrefs.getReadyTheme(context);
        for (ReadyThemeManager.ReadyTheme readyTheme : ReadyThemeManager.ReadyTheme.values()) {
            themes.add(readyTheme.toString());
            currentTheme.toString().equalsIgnoreCase(readyTheme.toString());
        }

        showStringMenu(view, themes, new ThemeCustomizationSettingsFragment$1(this, context));
    }

    /**
     * Each item carries a font's name and description; the handler rebuilds the stored key from
     * the name alone.
     */
    private void showFontPicker(Context context, View view) {
        List<PopupMenuItem> popupMenuItems = new ArrayList<>();
        for (CustomFont customFont : CustomFont.values()) {
            popupMenuItems.add(new PopupMenuItem(customFont.getName(), customFont.getDescription()));
        }
        showPopupMenu(view, popupMenuItems, (index, item) -> {
            String fontKey = item.getString().toLowerCase() + "-regular";
            switch (fontKey) {
            }
            ReadyPrefs.setDefaultFont(context, fontKey);
            ReadyThemeManager.setDefaultFont(fontKey);
        });
    }
}
