/*
 * Builds one color palette for each ReadyTheme and saves it, along with default text sizes, as
 * string and float preference entries keyed by view and attribute names. applyTheme chooses hex
 * strings for the selected theme, deriving most dark-theme surfaces from a single toolbar color,
 * then hands each color to a static setter. Each setter writes one or several keys into
 * LiveViewManager.getPrefs() through PreferenceUtils. Some String setters store the text exactly
 * as given; others parse it to an int and store ColorUtils.toHexString of that int. The getters
 * read the same keys back through the inherited getColor or PreferenceUtils.getFloatPref.
 * initialize calls the inherited init(context) before it creates the shared instance.
 */
package com.ixlenia.ready.features.theme;

import android.content.Context;

import com.afollestad.materialdialogs.Theme;

import com.ixlenia.liveviews.LiveViewManager;
import com.ixlenia.liveviews.ThemeManager;
import com.ixlenia.ready.features.settings.screens.viewcustomization.ViewCustomizationSettingsFragment;
import com.ixlenia.utils.ColorUtils;
import com.ixlenia.utils.PreferenceUtils;

/**
 * Every member here except getInstance is static and works on the shared preference store, and the
 * class declares no instance fields, so the singleton carries no theme state of its own. Extending
 * ThemeManager gives this static code access to the inherited init, getColor and
 * statusBarColorKey.
 */
public class ReadyThemeManager extends ThemeManager {
    /**
     * The four selectable themes. Each carries a stable int for storage and a display name from
     * toString. applyTheme handles LIGHT on its own and treats the other three as variants of one
     * dark palette.
     */
    public enum ReadyTheme {
        LIGHT(0),
        DARK(1),
        NAVY(2),
        AMOLED(3);

        /**
         * The stored number. fromValue matches on this field, not on ordinal(), so reordering the
         * constants does not change what a saved int maps to, as long as these constructor
         * arguments stay the same.
         */
        private int value;

        ReadyTheme(int value) {
            this.value = value;
        }

        /**
         * Scans the four constants in order. Any int with no match, such as 7 or -1, falls back to
         * LIGHT instead of throwing, so an out-of-range saved value still gives a usable theme.
         */
        public static ReadyTheme fromValue(int value) {
            for(ReadyTheme theme : ReadyTheme.values()) {
                if (theme.getValue() == value) {
                    return theme;
                }
            }

            return ReadyTheme.LIGHT;
        }

        /**
         * Compares the text with toString() ignoring case, so "navy", "Navy" and "NAVY" all return
         * NAVY. For null or unknown text, every equalsIgnoreCase call returns false and the method
         * falls back to LIGHT.
         */
        public static ReadyTheme fromString(String text) {
            for(ReadyTheme theme : ReadyTheme.values()) {
                if (theme.toString().equalsIgnoreCase(text)) {
                    return theme;
                }
            }

            return ReadyTheme.LIGHT;
        }

        /**
         * True for DARK, AMOLED and NAVY. With the current four constants, this is the exact
         * opposite of isLightBasedTheme.
         */
        public boolean isDarkBasedTheme() {
            return this == ReadyTheme.DARK || this == ReadyTheme.AMOLED || this == ReadyTheme.NAVY;
        }

        /**
         * applyTheme branches on this check, so every constant other than LIGHT takes the dark
         * palette path.
         */
        public boolean isLightBasedTheme() {
            return this == ReadyTheme.LIGHT;
        }

        public int getValue() {
            return value;
        }

        /**
         * These display names are the strings fromString matches against. Renaming one changes
         * which text parses to that theme, although case is ignored either way.
         */
        @Override
        public String toString() {
            switch (this) {
                case LIGHT:
                    return "Light";
                case DARK:
                    return "Dark";
                case AMOLED:
                    return "AMOLED";
                case NAVY:
                    return "Navy";
                default:
                    // Reached only by a constant that is missing from the cases above, so a newly
                    // added value still prints its declared name instead of failing.
                    return this.name();
            }
        }
    }

    /**
     * Assigned only by initialize, so getInstance returns null until initialize has run. Nothing
     * else in this class reads it, because the theme methods are all static.
     */
    private static ReadyThemeManager instance;
    /**
     * Public and not final. setPrimaryColor and getPrimaryColor both read it at call time, so
     * reassigning it changes where the primary color is written and read.
     */
    public static String primaryColorKey = "pref_primary_color";

    /**
     * Runs the inherited init(context) first, then builds a new instance. Each call creates a
     * fresh instance and replaces any earlier one.
     */
    public static void initialize(Context context) {
        init(context);
        instance = new ReadyThemeManager();
    }

    public static ReadyThemeManager getInstance() {
        return instance;
    }

    /**
     * Builds the middle part of the per-layout text size keys. For ITEM_CARD, the title key
     * becomes "title_text_style_card_text_size". Any layout without a case gives "", which yields
     * "title_text_text_size". A null layout throws NullPointerException from the enum switch.
     */
    public static String getLayoutStyleSuffix(ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        switch (layout) {
            case ITEM_CARD:
                return "_style_card";
            case ITEM_LIST:
                return "_style_list";
            case ITEM_COMPACT_LIST:
                return "_style_compact_list";
            default:
                return "";
        }
    }

    /**
     * Computes a complete palette for readyTheme, writes every color key, then fills in text sizes
     * that still read as 0f. readyTheme must not be null, because the first thing the method does
     * is call isLightBasedTheme on it.
     */
    public static void applyTheme(ReadyTheme readyTheme) {
        // Each of these locals is assigned on every branch path before the setters below use it.
        // If a new branch leaves one unset, Java's definite-assignment check rejects the method,
        // so a new color must be given a value in the LIGHT branch and in both dark sub-branches.
        String hintColor;
        String bannerIconTintColor;
        String iconTintColor;
        String swipeRefreshColor;
        String windowBackgroundColor;
        String shadowBaseColor;
        String surfaceColor;
        String drawerAccountBackgroundColor;
        String drawerSelectedItemColor;
        String sidebarCardColor;
        String dividerColor;
        String snackbarColor;
        String toolbarSwitchThumbActiveColor;
        String itemTitleColor;
        String formIconTintColor;
        String secondaryIconTintColor;
        String toolbarColor;
        String primaryTextColor;
        String textColor;
        String linkPreviewBackgroundColor;
        String toolbarSwitchTrackInactiveColor;
        String secondaryTextColor;
        String sidebarBackgroundColor;
        String stickiedFlairColor;
        String linkPreviewImageBackgroundColor;
        String cardBackgroundColor;
        String commentsPreviewBackgroundColor;
        String thumbnailBackgroundColor;
        String toolbarSwitchTrackActiveColor;
        String accentColor;
        String flairBackgroundColor;
        // LIGHT uses fixed literals for almost everything. The exceptions are the accent and the
        // two toolbar switch tracks, which are computed from base colors.
        if (readyTheme.isLightBasedTheme()) {
            hintColor = "#808080";
            bannerIconTintColor = "#000000";
            iconTintColor = "#606060";
            // The accent is the toolbar blue #2C82DB, passed through scaleBrightness with 0.85f
            // and re-encoded as a hex string. setAccentColor later stores it under
            // statusBarColorKey.
            accentColor = ColorUtils.toHexString(ColorUtils.scaleBrightness(ColorUtils.parseHexColor("#2C82DB"), 0.85f));
            swipeRefreshColor = "#FFFFFF";
            windowBackgroundColor = "#EDEDED";
            shadowBaseColor = "#E0E0E0";
            surfaceColor = "EFEFEF";
            drawerAccountBackgroundColor = "#E4E4E4";
            drawerSelectedItemColor = "#18000000";
            sidebarCardColor = "#FFFFFF";
            dividerColor = "#DFDFDF";
            snackbarColor = "212121";
            // withAlpha with 127 sets the alpha to 127 of 255, roughly half, for the inactive gray
            // track. The active track does the same with #FFC107, and that same color is used
            // solid for the active thumb.
            toolbarSwitchTrackInactiveColor = ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.parseHexColor("#888888"), 127));
            toolbarSwitchTrackActiveColor = ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.parseHexColor("#FFC107"), 127));
            toolbarSwitchThumbActiveColor = "#FFC107";
            itemTitleColor = "#404040";
            formIconTintColor = "#404040";
            secondaryIconTintColor = "#808080";
            toolbarColor = "#2C82DB";
            flairBackgroundColor = "#909090";
            primaryTextColor = "#000000";
            textColor = "#202020";
            linkPreviewBackgroundColor = "#0E000000";
            secondaryTextColor = "#606060";
            sidebarBackgroundColor = "EFEFEF";
            stickiedFlairColor = "59B55D";
            linkPreviewImageBackgroundColor = "#12000000";
            cardBackgroundColor = "#FFFFFF";
            commentsPreviewBackgroundColor = "#F6F6F6";
            thumbnailBackgroundColor = "#909090";
        } else {
            textColor = "#EFEFEF";
            hintColor = "#AFAFAF";
            bannerIconTintColor = "#FFFFFF";
            iconTintColor = "#EFEFEF";
            secondaryIconTintColor = "#DFDFDF";
            // A placeholder value: each of the three non-light themes overwrites it in the checks
            // that follow.
            toolbarColor = "#212121";
            // Computed from the literal "#212121", not from toolbarColor, so all three dark themes
            // get the same shadow base regardless of their toolbar color.
            shadowBaseColor = ColorUtils.darkenHexColor("#212121", 0.8f);

            // Selects the base color from which the derived surfaces below are computed.
            if (readyTheme == ReadyTheme.DARK) {
                toolbarColor = "#202124";
            }
            else if (readyTheme == ReadyTheme.NAVY) {
                toolbarColor = "#201f2a";
            }
            else if (readyTheme == ReadyTheme.AMOLED) {
                toolbarColor = "#000000";
            }

            // Dark themes derive most surfaces from the toolbar color
            accentColor = ColorUtils.darkenHexColor(toolbarColor, 0.85f);
            // Each surface calls darkenHexColor on the theme's toolbar color with its own factor.
            // Changing one theme's toolbar literal therefore shifts all of these values together;
            // for NAVY, every value here derives from #201f2a.
            swipeRefreshColor = ColorUtils.darkenHexColor(toolbarColor, 1.25f);
            windowBackgroundColor = ColorUtils.darkenHexColor(toolbarColor, 0.7f);
            surfaceColor = ColorUtils.darkenHexColor(toolbarColor, 1.125f);
            drawerAccountBackgroundColor = ColorUtils.darkenHexColor(toolbarColor, 1.35f);
            // A fixed translucent white, the same for every dark theme, instead of a value derived
            // from the toolbar color.
            drawerSelectedItemColor = "#19FFFFFF";
            flairBackgroundColor = ColorUtils.darkenHexColor(toolbarColor, 1.85f);
            commentsPreviewBackgroundColor = ColorUtils.darkenHexColor(toolbarColor, 1.3f);
            dividerColor = ColorUtils.darkenHexColor(toolbarColor, 1.55f);
            sidebarCardColor = ColorUtils.darkenHexColor(toolbarColor, 1.35f);
            snackbarColor = ColorUtils.darkenHexColor(toolbarColor, 1.45f);

            // The derived surface color is parsed once here. The two link preview backgrounds
            // below scale it and then set its alpha to 80 of 255.
            int surfaceColorValue = ColorUtils.parseHexColor(surfaceColor);
            primaryTextColor = "#FFFFFF";
            linkPreviewBackgroundColor = ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.scaleBrightness(surfaceColorValue, 1.9f), 80));
            // Follows the same pattern as the line above, but with factor 2f, and it parses
            // surfaceColor again instead of reusing surfaceColorValue.
            linkPreviewImageBackgroundColor = ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.scaleBrightness(ColorUtils.parseHexColor(surfaceColor), 2f), 80));
            toolbarSwitchTrackInactiveColor = ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.parseHexColor("#888888"), 127));
            // Dark themes use the primary blue for the active toolbar track, whereas LIGHT uses
            // #FFC107.
            toolbarSwitchTrackActiveColor = ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.parseHexColor("#2C82DB"), 127));

            // AMOLED keeps a derived value only where this block does not override it. For
            // example, swipeRefreshColor, drawerAccountBackgroundColor and sidebarCardColor still
            // come from #000000 through darkenHexColor.
            if (readyTheme == ReadyTheme.AMOLED) {
                // The accent, toolbar, window and card backgrounds all become pure black,
                // replacing the values derived above.
                accentColor = "#000000";
                toolbarColor = "#000000";
                windowBackgroundColor = "#000000";
                cardBackgroundColor = "#000000";
                thumbnailBackgroundColor = "#1C1C1C";
                linkPreviewBackgroundColor = "#1CFFFFFF";
                itemTitleColor = "#EFEFEF";
                formIconTintColor = "#DFDFDF";
                stickiedFlairColor = "#59B55D";
                linkPreviewImageBackgroundColor = "#0CFFFFFF";
                toolbarSwitchThumbActiveColor = "#2C82DB";
                secondaryTextColor = "#CFCFCF";
                // The sidebar keeps the derived surface color before it is overridden
                sidebarBackgroundColor = surfaceColor;
                // Overwritten only after the sidebar has copied the derived value. As a result,
                // the navigation view, options bottom sheet and dialogs get pure black, while the
                // sidebar keeps the derived surface color.
                surfaceColor = "#000000";
                flairBackgroundColor = "#2F2F2F";
                dividerColor = "#1A1A1A";
                commentsPreviewBackgroundColor = "#000000";
                snackbarColor = "#1D1D1D";
            }
            else {
                // DARK and NAVY share these values. The card background equals the toolbar color,
                // and thumbnails share the flair background.
                formIconTintColor = "#DFDFDF";
                toolbarSwitchThumbActiveColor = "#2C82DB";
                stickiedFlairColor = "#59B55D";
                itemTitleColor = "#EFEFEF";
                secondaryTextColor = "#CFCFCF";
                sidebarBackgroundColor = surfaceColor;
                // Assigned after flairBackgroundColor has been derived, so thumbnails follow the
                // same darkenHexColor factor of 1.85f.
                thumbnailBackgroundColor = flairBackgroundColor;
                cardBackgroundColor = toolbarColor;
            }
        }

        // These two sizes are written as -1f on every call. By contrast, the sizes at the end of
        // this method are written only when they still read as 0f.
        setSubmissionTitleTextSize(-1f);
        setSubmissionGildedCountTextSize(-1f);
        // The primary color must be stored before the switch track line below reads it back
        // through getPrimaryColor. If the order were swapped, the tracks would use whatever
        // primary color was stored before.
        setPrimaryColor("#2C82DB");
        setShadowBaseColor(shadowBaseColor);
        // The preference switch and the submit-inbox switch share these four colors. Only the
        // active track depends on the primary color, at alpha 127; the thumbs and the inactive
        // track are fixed for every theme.
        setSwitchThumbActiveColors("#2C82DB");
        setSwitchTrackActiveColors(ColorUtils.toHexString(ColorUtils.withAlpha(getPrimaryColor(), 127)));
        setSwitchThumbInactiveColors("#E9E9E9");
        setSwitchTrackInactiveColors(ColorUtils.toHexString(ColorUtils.withAlpha(ColorUtils.parseHexColor("#888888"), 127)));
        setToolbarSwitchThumbActive(toolbarSwitchThumbActiveColor);
        setToolbarSwitchTrackActive(toolbarSwitchTrackActiveColor);
        setToolbarSwitchThumbInactive("#E9E9E9");
        setToolbarSwitchTrackInactive(toolbarSwitchTrackInactiveColor);
        // The window background is written to the window, page margin, content frame and view
        // pager keys, so all four always match.
        setWindowBackgroundColor(windowBackgroundColor);
        setContentFrameBackground(windowBackgroundColor);
        setViewPagerBackground(windowBackgroundColor);
        setAccentColor(accentColor);
        // toolbarColor is written to the collapsing toolbar, the combined toolbar and status bar
        // view, and the tab layout, so these areas share one color.
        setCollapsingToolbarBackground(toolbarColor);
        setToolbarBackground(toolbarColor);
        setTabLayoutBackground(toolbarColor);
        setSwipeRefreshColor(swipeRefreshColor);
        // dividerColor feeds the general, item, drawer and comment dividers, so all four stay the
        // same.
        setDividerBackgrounds(dividerColor);
        setItemDividerBackground(dividerColor);
        setSnackbarBackground(snackbarColor);
        // For the insert-link labels, the inactive state uses the hint color and the active state
        // uses the fixed blue, which is also used for underlines and radio buttons.
        setInsertLinkLabelInactive(hintColor);
        setInsertLinkLabelActive("#2C82DB");
        setEditTextColors(textColor);
        setEditHintColors(hintColor);
        setEditUnderlineInactiveColors(hintColor);
        setEditUnderlineActiveColors("#2C82DB");
        // surfaceColor drives the navigation drawer, the options bottom sheet and the dialogs.
        // getDialogTheme later measures the luminance of the dialog background key to choose a
        // dialog theme.
        setNavigationViewBackground(surfaceColor);
        setDrawerAccountContainerBackground(drawerAccountBackgroundColor);
        setDrawerSelectedItemBackground(drawerSelectedItemColor);
        setDrawerIconTints(iconTintColor);
        setDrawerTextColors(textColor);
        setDrawerSubredditsTextColor(textColor);
        setDrawerSubredditsHintColor(hintColor);
        setDrawerSubredditsUnderlineInactive(hintColor);
        setDrawerSubredditsUnderlineActive("#2C82DB");
        setDrawerDividerBackground(dividerColor);
        setSidebarBackground(sidebarBackgroundColor);
        setSidebarCardBackgrounds(sidebarCardColor);
        setSidebarTextColors(textColor);
        setSidebarSubmitIconTint(iconTintColor);
        setSidebarSearchHintColor(hintColor);
        // cardBackgroundColor also backs the banner info area, comment containers, the floating
        // search bar and search result items.
        setMainCardBackground(cardBackgroundColor);
        setToolbarBannerInfoBackground(cardBackgroundColor);
        setToolbarBannerTextColors(primaryTextColor);
        setToolbarBannerIconTints(bannerIconTintColor);
        // Calls the String overload, which parses the color, re-encodes it, and writes eleven tint
        // keys for icons and spark buttons.
        setSubmissionImageTints(secondaryIconTintColor);
        setSmallThumbnailBackground(thumbnailBackgroundColor);
        setSubmissionFlairBackgrounds(flairBackgroundColor);
        setSubmissionTitleTextColor(primaryTextColor);
        setSubmissionSelfPostTextColor(textColor);
        setSubmissionMetaTextColor(secondaryTextColor);
        setSubmissionCommentsPreviewBackground(commentsPreviewBackgroundColor);
        setSubmissionCommentsPreviewTextColor(secondaryTextColor);
        setSubmissionCommentsPreviewCommentColor(primaryTextColor);
        // The native ad entries reuse the primary and secondary text colors, and the
        // call-to-action card uses the thumbnail background.
        setNativeAdTitleColor(primaryTextColor);
        setNativeAdDescriptionColors(secondaryTextColor);
        setNativeAdCallToActionBackground(thumbnailBackgroundColor);
        setIsolatedCommentTitleColor(secondaryTextColor);
        setIsolatedCommentAuthorColor(primaryTextColor);
        setIsolatedCommentBodyColor(primaryTextColor);
        setMessageTitleColor(secondaryTextColor);
        setMessageAuthorColor(secondaryTextColor);
        setMessageBodyColor(primaryTextColor);
        setMessageOverflowTint(secondaryIconTintColor);
        setCommentContainerBackground(cardBackgroundColor);
        setCommentAuthorBackgroundTint(flairBackgroundColor);
        setCommentAuthorColor(secondaryTextColor);
        setCommentMetaColor(secondaryTextColor);
        setCommentBodyTextColor(textColor);
        setCommentMoreChildrenBodyColor(secondaryTextColor);
        setCommentDividerBackground(dividerColor);

        setLinkPreviewBackground(linkPreviewBackgroundColor);
        setLinkPreviewImageBackground(linkPreviewImageBackgroundColor);
        setLinkPreviewTextColors(secondaryTextColor);

        // The gilded gold is the same in every theme and is written to comment and submission
        // indicators alike.
        setGildedIndicatorColors("#FCCC31");
        setStickiedFlairBackground(stickiedFlairColor);
        setSubmitContentLabelColors(textColor);
        setSubmitContentIconTints(formIconTintColor);
        setSubmitContentRadioTextColors(textColor);
        setSubmitContentRadioActive("#2C82DB");
        setSubmitContentRadioInactive(hintColor);
        setSendMessageAuthorColor(textColor);
        setSendMessageIconTints(formIconTintColor);
        setTextContributionOptionTints(formIconTintColor);
        setFloatingSearchBarBackground(cardBackgroundColor);
        setFloatingSearchBarTextColor(textColor);
        setFloatingSearchBarHintColor(hintColor);
        setSearchResultItemBackground(cardBackgroundColor);
        setSearchResultTitleColor(textColor);
        setSearchResultSubtitleColor(textColor);
        setMenuItemIconTint(iconTintColor);
        setMenuItemSubmenuIndicatorTint(iconTintColor);
        setMenuItemTextColors(itemTitleColor);
        // The bottom sheet, preferences and dialogs use itemTitleColor for titles and
        // secondaryTextColor for subtitles and summaries.
        setOptionsBottomSheetBackground(surfaceColor);
        setOptionsBottomSheetHeaderColor(secondaryTextColor);
        setOptionsBottomSheetIconTint(iconTintColor);
        setOptionsBottomSheetTitleColor(itemTitleColor);
        setOptionsBottomSheetSubtitleColor(secondaryTextColor);

        setPreferenceGroupHeaderColor("#2C82DB");
        setPreferenceIconTint(iconTintColor);
        setPreferenceTitleColor(itemTitleColor);
        setPreferenceSummaryColor(secondaryTextColor);
        setPreferenceEditListHeaderColor("#2C82DB");
        setPreferenceEditListTextColor(textColor);
        setPreferenceEditListHintColor(hintColor);
        setPreferenceEditListAddIconTint(secondaryIconTintColor);
        setPreferenceEditListItemTextColor(textColor);

        setDialogBackground(surfaceColor);
        setDialogContentTextColor(itemTitleColor);
        // Positive dialog text uses the fixed blue, while the neutral and negative buttons share
        // the secondary text color.
        setDialogPositiveTextColor("#2C82DB");
        setDialogNegativeTextColor(secondaryTextColor);
        setDialogNeutralTextColor(secondaryTextColor);

        // Each size default is applied only when the stored value reads back as 0f, so a size the
        // user has already set survives reapplying the theme. Card and list titles default to
        // 13.5f, and compact list titles to 12.5f.
        if (getTitleTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD) == 0f) {
            setTitleTextSize(13.5f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD);
        }

        if (getTitleTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_LIST) == 0f) {
            setTitleTextSize(13.5f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_LIST);
        }

        if (getTitleTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_COMPACT_LIST) == 0f) {
            setTitleTextSize(12.5f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_COMPACT_LIST);
        }

        // Secondary info text defaults to 10f for all three layouts.
        if (getSecondaryInfoTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD) == 0f) {
            setSecondaryInfoTextSize(10f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD);
        }

        if (getSecondaryInfoTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_LIST) == 0f) {
            setSecondaryInfoTextSize(10f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_LIST);
        }

        if (getSecondaryInfoTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_COMPACT_LIST) == 0f) {
            setSecondaryInfoTextSize(10f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_COMPACT_LIST);
        }

        // Only the card layout receives a body size default here; the list and compact list body
        // keys are not filled in by this method.
        if (getBodyTextSize(ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD) == 0f) {
            setBodyTextSize(12.5f, ViewCustomizationSettingsFragment.CustomizableLayout.ITEM_CARD);
        }

        // Comment sizes use fixed keys with no layout suffix, so one value covers every layout.
        if (getCommentBodyTextSize() == 0f) {
            setCommentBodyTextSize(12.5f);
        }

        if (getCommentSecondaryInfoTextSize() == 0f) {
            setCommentSecondaryInfoTextSize(10f);
        }
    }

    /**
     * Sends one color to both the preference switch and the submit-content inbox switch. The next
     * three methods do the same for the other switch parts.
     */
    public static void setSwitchTrackInactiveColors(String color) {
        setPreferenceSwitchTrackInactive(color);
        setSubmitInboxTrackInactive(color);
    }

    public static void setSwitchTrackActiveColors(String color) {
        setPreferenceSwitchTrackActive(color);
        setSubmitInboxTrackActive(color);
    }

    public static void setSwitchThumbInactiveColors(String color) {
        setPreferenceSwitchThumbInactive(color);
        setSubmitInboxThumbInactive(color);
    }

    public static void setSwitchThumbActiveColors(String color) {
        setPreferenceSwitchThumbActive(color);
        setSubmitInboxThumbActive(color);
    }

    // Applies to send-message, submit-content and insert-link text fields
    public static void setEditTextColors(String color) {
        // The text contribution key is written by both the send-message setter and the
        // submit-content setter, each time with this same color, so its final value is this
        // argument whatever the call order.
        setSendMessageTextColors(color);
        setSubmitContentTextColors(color);
        setInsertLinkTextColors(color);
    }

    /**
     * Writes the inactive underline for the send-message, submit-content and insert-link fields.
     * As with text colors, the send-message and submit-content setters both write the text
     * contribution key.
     */
    public static void setEditUnderlineInactiveColors(String color) {
        setSendMessageUnderlineInactive(color);
        setSubmitContentUnderlineInactive(color);
        setInsertLinkUnderlineInactive(color);
    }

    public static void setEditUnderlineActiveColors(String color) {
        setSendMessageUnderlineActive(color);
        setSubmitContentUnderlineActive(color);
        setInsertLinkUnderlineActive(color);
    }

    public static void setEditHintColors(String color) {
        setSendMessageHintColors(color);
        setSubmitContentHintColors(color);
        setInsertLinkHintColors(color);
    }

    /**
     * String overloads like this one parse the hex text to an int and delegate to the int
     * overload, which stores ColorUtils.toHexString of it. The stored string is therefore
     * re-encoded, not the caller's exact text.
     */
    public static void setSubmissionCommentsPreviewBackground(String color) {
        setSubmissionCommentsPreviewBackground(ColorUtils.parseHexColor(color));
    }

    public static void setSubmissionCommentsPreviewTextColor(String color) {
        setSubmissionCommentsPreviewTextColor(ColorUtils.parseHexColor(color));
    }

    public static void setSubmissionCommentsPreviewCommentColor(String color) {
        setSubmissionCommentsPreviewCommentColor(ColorUtils.parseHexColor(color));
    }

    /**
     * Stores the caller's string as given, with no parsing or re-encoding.
     */
    public static void setNativeAdTitleColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "native_ad_title_textview_text_color", color);
    }

    /**
     * The description text and the privacy info text share one color.
     */
    public static void setNativeAdDescriptionColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "native_ad_description_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "native_ad_privacy_info_textview_text_color", color);
    }

    public static void setNativeAdCallToActionBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "native_ad_call_to_action_cardview_background_color", color);
    }

    public static void setIsolatedCommentTitleColor(String color) {
        setIsolatedCommentTitleColor(ColorUtils.parseHexColor(color));
    }

    public static void setIsolatedCommentAuthorColor(String color) {
        setIsolatedCommentAuthorColor(ColorUtils.parseHexColor(color));
    }

    public static void setIsolatedCommentBodyColor(String color) {
        setIsolatedCommentBodyColor(ColorUtils.parseHexColor(color));
    }

    public static void setMessageTitleColor(String color) {
        setMessageTitleColor(ColorUtils.parseHexColor(color));
    }

    public static void setMessageAuthorColor(String color) {
        setMessageAuthorColor(ColorUtils.parseHexColor(color));
    }

    public static void setMessageBodyColor(String color) {
        setMessageBodyColor(ColorUtils.parseHexColor(color));
    }

    public static void setMessageOverflowTint(String color) {
        // Written through setStringPrefWithBackup instead of setStringPref. Other keys written
        // this way include the window background, the toolbar banner, the submission image tints,
        // the comment author tint and the stickied flair.
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "message_overflow_imageview_tint_color", color);
    }

    public static void setCommentContainerBackground(String color) {
        setCommentContainerBackground(ColorUtils.parseHexColor(color));
    }

    public static void setCommentAuthorBackgroundTint(String color) {
        setCommentAuthorBackgroundTint(ColorUtils.parseHexColor(color));
    }

    public static void setCommentAuthorColor(String color) {
        setCommentAuthorColor(ColorUtils.parseHexColor(color));
    }

    public static void setCommentMetaColor(String color) {
        setCommentMetaColor(ColorUtils.parseHexColor(color));
    }

    public static void setCommentBodyTextColor(String color) {
        setCommentBodyTextColor(ColorUtils.parseHexColor(color));
    }

    public static void setCommentMoreChildrenBodyColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_more_children_body_textview_text_color", color);
    }

    /**
     * String entry point for the toolbar color: parsed here, then re-encoded in the int overload.
     */
    public static void setToolbarBackground(String color) {
        setToolbarBackground(ColorUtils.parseHexColor(color));
    }

    /**
     * Writes the same hex value to the toolbar key and to the combined toolbar and status bar view
     * key. getToolbarBackgroundColor reads back only the first of these.
     */
    public static void setToolbarBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_background_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_and_statusbar_background_view_background_color", hexColor);
    }

    public static void setCollapsingToolbarBackground(String color) {
        setCollapsingToolbarBackground(ColorUtils.parseHexColor(color));
    }

    public static void setCollapsingToolbarBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "collapsing_toolbar_layout_background_color", hexColor);
    }

    public static void setTabLayoutBackground(String color) {
        setTabLayoutBackground(ColorUtils.parseHexColor(color));
    }

    public static void setTabLayoutBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "tablayout_tab_layout_background_color", hexColor);
    }

    public static void setSwipeRefreshColor(String color) {
        setSwipeRefreshColor(ColorUtils.parseHexColor(color));
    }

    /**
     * Int overload reached from the String version. getSwipeRefreshColor reads this key back.
     */
    public static void setSwipeRefreshColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "swipe_refresh_layout_progress_background_color_scheme_color", hexColor);
    }

    public static void setNavigationViewBackground(String color) {
        setNavigationViewBackground(ColorUtils.parseHexColor(color));
    }

    public static void setNavigationViewBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "navigation_view_background_color", hexColor);
    }

    /**
     * Stored as given, so translucent values such as #19FFFFFF keep the alpha prefix exactly as
     * written.
     */
    public static void setDrawerSelectedItemBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_item_selected_color_background_color", color);
    }

    public static void setDrawerAccountContainerBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_account_options_container_background_color", color);
    }

    /**
     * Applies one tint to all eight drawer icons.
     */
    public static void setDrawerIconTints(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_you_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_inbox_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_user_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subreddit_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_remove_ads_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_settings_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_add_an_account_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_authenticated_account_logout_imageview_tint_color", color);
    }

    /**
     * Eleven drawer text keys, including the account username and the guest option, share one
     * color.
     */
    public static void setDrawerTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_basic_item_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subitem_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_you_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_inbox_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_user_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subreddit_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_remove_ads_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_settings_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_add_an_account_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_account_options_guest_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_authenticated_account_username_textview_text_color", color);
    }

    public static void setDrawerSubredditsTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subreddits_edittext_text_color", color);
    }

    public static void setDrawerSubredditsHintColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subreddits_edittext_hint_text_color", color);
    }

    public static void setDrawerSubredditsUnderlineInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subreddits_edittext_underline_inactive_color", color);
    }

    public static void setDrawerSubredditsUnderlineActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_subreddits_edittext_underline_active_color", color);
    }

    public static void setDrawerDividerBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "drawer_divider_background_color", color);
    }

    /**
     * applyTheme passes sidebarBackgroundColor here, which equals the derived surface color for
     * every dark theme.
     */
    public static void setSidebarBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_navigationview_background_color", color);
    }

    /**
     * The search box, body and submit cards in the sidebar share one background.
     */
    public static void setSidebarCardBackgrounds(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_search_box_cardview_background_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_body_cardview_background_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_submit_content_cardview_background_color", color);
    }

    public static void setSidebarTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_search_edittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_submit_content_label_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_body_textview_text_color", color);
    }

    public static void setSidebarSubmitIconTint(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_submit_content_icon_imageview_tint_color", color);
    }

    public static void setSidebarSearchHintColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "sidebar_search_edittext_hint_text_color", color);
    }

    public static void setItemDividerBackground(String color) {
        setItemDividerBackground(ColorUtils.parseHexColor(color));
    }

    /**
     * Int overload; the String version parses the color before calling it.
     */
    public static void setItemDividerBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "item_layout_view_divider_background_color", hexColor);
    }

    public static void setMainCardBackground(String color) {
        setMainCardBackground(ColorUtils.parseHexColor(color));
    }

    public static void setMainCardBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "main_card_cardview_background_color", hexColor);
    }

    /**
     * Banner info is stored as given, while the main card goes through parsing and re-encoding,
     * even though applyTheme passes the same cardBackgroundColor to both.
     */
    public static void setToolbarBannerInfoBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_banner_info_background_background_color", color);
    }

    /**
     * Four banner text keys are written through setStringPrefWithBackup.
     */
    public static void setToolbarBannerTextColors(String color) {
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "toolbar_banner_subreddit_textview_text_color", color);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "toolbar_banner_subreddit_subscribers_textview_text_color", color);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "toolbar_banner_subreddit_viewers_textview_text_color", color);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "toolbar_banner_subreddit_description_textview_text_color", color);
    }

    public static void setToolbarBannerIconTints(String color) {
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "toolbar_banner_subreddit_subscribers_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "toolbar_banner_subreddit_viewers_icon_imageview_tint_color", color);
    }

    /**
     * getSmallThumbnailBackgroundColor reads this key back.
     */
    public static void setSmallThumbnailBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_small_thumbnail_container_background_color", color);
    }

    /**
     * Regular and spoiler flairs share the flair background; the stickied flair has its own
     * setter.
     */
    public static void setSubmissionFlairBackgrounds(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_submission_flair_textview_background_drawable_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_spoiler_flair_textview_background_drawable_color", color);
    }

    public static void setSubmissionSelfPostTextColor(String color) {
        setSubmissionSelfPostTextColor(ColorUtils.parseHexColor(color));
    }

    public static void setSubmissionTitleTextColor(String color) {
        setSubmissionTitleTextColor(ColorUtils.parseHexColor(color));
    }

    public static void setSubmissionMetaTextColor(String color) {
        setSubmissionMetaTextColor(ColorUtils.parseHexColor(color));
    }

    public static void setSubmissionImageTints(String color) {
        setSubmissionImageTints(ColorUtils.parseHexColor(color));
    }

    /**
     * Stored as given; getSnackbarBackgroundColor reads this key.
     */
    public static void setSnackbarBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "snackbar_background_color", color);
    }

    /**
     * The plain divider key gets the color as passed. The card divider key instead gets the result
     * of darkenHexColor with factor 1f, not the raw text.
     */
    public static void setDividerBackgrounds(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "divider_background_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "cardview_divider_background_color", ColorUtils.darkenHexColor(color, 1f));
    }

    public static void setViewPagerBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "viewpager_background_color", color);
    }

    /**
     * The window background key is written through the backup variant, while the page margin key
     * uses the plain call.
     */
    public static void setWindowBackgroundColor(String color) {
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "window_background_background_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "viewpager_page_margin_color", color);
    }

    public static void setContentFrameBackground(String color) {
        setContentFrameBackground(ColorUtils.parseHexColor(color));
    }

    public static void setContentFrameBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "content_framelayout_background_color", hexColor);
    }

    /**
     * applyTheme passes a value derived from the literal #212121 for dark themes and #E0E0E0 for
     * LIGHT.
     */
    public static void setShadowBaseColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "shadow_base_color", color);
    }

    /**
     * Writes under the current value of primaryColorKey; getPrimaryColor reads the same key.
     */
    public static void setPrimaryColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), primaryColorKey, color);
    }

    /**
     * Writes the same font path to two keys. applyTheme does not call this method.
     */
    public static void setDefaultFont(String fontPath) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "default_font", fontPath);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "default_font_hacky_fix", fontPath);
    }

    /**
     * Float keys are built as prefix plus layout suffix plus "_text_size". The matching getters
     * build the same name, so a setter and a getter for the same layout always refer to one entry.
     */
    public static void setTitleTextSize(float textSize, ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "title_text" + getLayoutStyleSuffix(layout) + "_text_size", textSize);
    }

    public static void setBodyTextSize(float textSize, ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "body_text" + getLayoutStyleSuffix(layout) + "_text_size", textSize);
    }

    public static void setSecondaryInfoTextSize(float textSize, ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "secondary_info_text" + getLayoutStyleSuffix(layout) + "_text_size", textSize);
    }

    /**
     * Three title-related float keys share one size; applyTheme writes -1f here on each call.
     */
    public static void setSubmissionTitleTextSize(float textSize) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "submission_card_title_textview_text_size", textSize);
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "submission_card_title_reflow_recipient_textview_text_size", textSize);
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "submission_card_title_font_height_placeholder_textview_text_size", textSize);
    }

    public static void setSubmissionGildedCountTextSize(float textSize) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "submission_card_gilded_indicator_count_textview_text_size", textSize);
    }

    public static void setCommentBodyTextSize(float textSize) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "comment_body_text_text_size", textSize);
    }

    public static void setCommentSecondaryInfoTextSize(float textSize) {
        PreferenceUtils.setFloatPref(LiveViewManager.getPrefs(), "comment_secondary_info_text_text_size", textSize);
    }

    /**
     * Parses the color, then delegates. The int overload stores it under the inherited
     * statusBarColorKey, which getAccentColor reads.
     */
    public static void setAccentColor(String color) {
        setAccentColor(ColorUtils.parseHexColor(color));
    }

    public static void setAccentColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), statusBarColorKey, hexColor);
    }

    /**
     * Reads whatever setPrimaryColor last stored. applyTheme depends on this to compute the active
     * switch track color.
     */
    public static int getPrimaryColor() {
        return getColor(primaryColorKey);
    }

    /**
     * Toolbar switch colors are stored separately from the preference and inbox switch colors,
     * which is how LIGHT can give them a different active color.
     */
    public static void setToolbarSwitchThumbInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_switch_thumb_inactive_color", color);
    }

    public static void setToolbarSwitchThumbActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_switch_thumb_active_color", color);
    }

    public static void setToolbarSwitchTrackInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_switch_track_inactive_color", color);
    }

    public static void setToolbarSwitchTrackActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "toolbar_switch_track_active_color", color);
    }

    /**
     * Preference edit list entries are stored as given; applyTheme sets the header to the fixed
     * blue.
     */
    public static void setPreferenceEditListHeaderColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_edit_list_header_textview_text_color", color);
    }

    public static void setPreferenceEditListTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_edit_list_edittext_text_color", color);
    }

    public static void setPreferenceEditListHintColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_edit_list_edittext_hint_text_color", color);
    }

    public static void setPreferenceEditListAddIconTint(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_edit_list_add_icon_imageview_tint_color", color);
    }

    public static void setPreferenceEditListItemTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_edit_list_item_edittext_text_color", color);
    }

    /**
     * getDialogBackgroundColor and getDialogTheme both read this key.
     */
    public static void setDialogBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_background_background_color", color);
    }

    public static void setDialogContentTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_content_textview_text_color", color);
    }

    public static void setDialogPositiveTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_positive_textview_text_color", color);
    }

    public static void setDialogNegativeTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_negative_textview_text_color", color);
    }

    public static void setDialogNeutralTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_neutral_textview_text_color", color);
    }

    /**
     * applyTheme gives both the menu icon and the submenu indicator iconTintColor.
     */
    public static void setMenuItemIconTint(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "menu_item_imageview_tint_color", color);
    }

    public static void setMenuItemSubmenuIndicatorTint(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "menu_item_submenu_indicator_imageview_tint_color", color);
    }

    /**
     * Menu item titles and subtitles share itemTitleColor.
     */
    public static void setMenuItemTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "menu_item_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "menu_item_subtitle_textview_text_color", color);
    }

    /**
     * The text and URL input layouts in the insert-link dialog are set in pairs, here and in the
     * five setters that follow.
     */
    public static void setInsertLinkLabelActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_text_textinputlayout_label_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_url_textinputlayout_label_active_color", color);
    }

    public static void setInsertLinkLabelInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_text_textinputlayout_label_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_url_textinputlayout_label_inactive_color", color);
    }

    public static void setInsertLinkTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_text_textinputedittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_url_textinputedittext_text_color", color);
    }

    public static void setInsertLinkHintColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_text_textinputedittext_hint_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_url_textinputedittext_hint_text_color", color);
    }

    public static void setInsertLinkUnderlineInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_text_textinputedittext_underline_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_url_textinputedittext_underline_inactive_color", color);
    }

    public static void setInsertLinkUnderlineActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_text_textinputedittext_underline_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "dialog_insert_link_url_textinputedittext_underline_active_color", color);
    }

    /**
     * The floating search bar background and the search result items both receive
     * cardBackgroundColor from applyTheme.
     */
    public static void setFloatingSearchBarBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "floating_search_bar_cardview_background_color", color);
    }

    public static void setFloatingSearchBarTextColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "floating_search_bar_edittext_text_color", color);
    }

    public static void setFloatingSearchBarHintColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "floating_search_bar_edittext_hint_text_color", color);
    }

    public static void setSearchResultItemBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "layout_search_result_item_container_background_color", color);
    }

    public static void setSearchResultTitleColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "search_result_item_title_textview_text_color", color);
    }

    public static void setSearchResultSubtitleColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "search_result_item_subtitle_textview_text_color", color);
    }

    /**
     * Options bottom sheet keys; getOptionsBottomSheetBackgroundColor reads this container key.
     */
    public static void setOptionsBottomSheetBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "layout_options_bottom_sheet_container_background_color", color);
    }

    public static void setOptionsBottomSheetHeaderColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "options_bottom_sheet_header_textview_text_color", color);
    }

    public static void setOptionsBottomSheetIconTint(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "options_bottom_sheet_item_icon_imageview_tint_color", color);
    }

    public static void setOptionsBottomSheetTitleColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "options_bottom_sheet_item_title_textview_text_color", color);
    }

    public static void setOptionsBottomSheetSubtitleColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "options_bottom_sheet_item_subtitle_textview_text_color", color);
    }

    /**
     * applyTheme sets the preference group header to the fixed blue.
     */
    public static void setPreferenceGroupHeaderColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_group_header_textview_text_color", color);
    }

    public static void setPreferenceIconTint(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_icon_imageview_tint_color", color);
    }

    public static void setPreferenceTitleColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_title_textview_text_color", color);
    }

    public static void setPreferenceSummaryColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_summary_textview_text_color", color);
    }

    /**
     * These four preference switch setters are reached through the shared switch color methods
     * near the top of the setter list.
     */
    public static void setPreferenceSwitchThumbInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_switch_thumb_inactive_color", color);
    }

    public static void setPreferenceSwitchThumbActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_switch_thumb_active_color", color);
    }

    public static void setPreferenceSwitchTrackInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_switch_track_inactive_color", color);
    }

    public static void setPreferenceSwitchTrackActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "preference_switch_track_active_color", color);
    }

    /**
     * Writes one hex value to eight icon tints and three spark button inactive tints, all through
     * the backup variant. getSubmissionScoreTintColor reads the score tint.
     */
    public static void setSubmissionImageTints(int color) {
        String colorHex = ColorUtils.toHexString(color);

        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_score_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_comment_count_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_age_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_overflow_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_upvote_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_downvote_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_reply_imageview_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_save_imageview_tint_color", colorHex);

        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_save_spark_button_inactive_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_upvote_spark_button_inactive_tint_color", colorHex);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_downvote_spark_button_inactive_tint_color", colorHex);
    }

    public static int getSmallThumbnailBackgroundColor() {
        return getColor("submission_card_small_thumbnail_container_background_color");
    }

    /**
     * The self post text view and the HTML viewer share this color.
     */
    public static void setSubmissionSelfPostTextColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_content_self_post_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_content_self_post_htmlcontentviewer_text_color", hexColor);
    }

    public static void setSubmissionTitleTextColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_title_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_title_reflow_recipient_textview_text_color", hexColor);
    }

    /**
     * Thirteen meta text keys on the submission card share one color. getSubmissionScoreTextColor
     * reads the score key.
     */
    public static void setSubmissionMetaTextColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_score_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comment_count_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_age_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_author_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "card_subreddit_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "pinned_by_ready_header_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "pinned_by_ready_header_hide_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "pinned_by_ready_header_later_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_header_subreddit_author_separator_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_domain_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_submitted_constant_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_ago_to_constant_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_by_constant_textview_text_color", hexColor);
    }

    /**
     * Background of the comments preview card, re-encoded from the int.
     */
    public static void setSubmissionCommentsPreviewBackground(int color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_cardview_background_color",
                ColorUtils.toHexString(color));
    }

    /**
     * The author, score, age and both bullets in the comments preview share one color.
     */
    public static void setSubmissionCommentsPreviewTextColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_author_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_score_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_age_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_bullet_one_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_bullet_two_text_color", hexColor);
    }

    public static void setSubmissionCommentsPreviewCommentColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_comments_preview_comment_textview_text_color", hexColor);
    }

    /**
     * The isolated comment title and its reflow recipient share this color.
     */
    public static void setIsolatedCommentTitleColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_title_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_title_reflow_recipient_textview_text_color", hexColor);
    }

    /**
     * Six isolated comment meta keys, including three bullets, share one color.
     */
    public static void setIsolatedCommentAuthorColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_author_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_score_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_age_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_bullet_one_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_bullet_two_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_bullet_three_textview_text_color", hexColor);
    }

    public static void setIsolatedCommentBodyColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "isolated_comment_card_comment_textview_text_color", hexColor);
    }

    public static void setMessageTitleColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_title_textview_text_color", hexColor);
    }

    /**
     * The message author, age, subtitle and both bullets share one color.
     */
    public static void setMessageAuthorColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_author_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_age_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_subtitle_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_bullet_one_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_bullet_two_textview_text_color", hexColor);
    }

    public static void setMessageBodyColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "message_body_textview_text_color", hexColor);
    }

    /**
     * Dark themes pass alpha-80 values derived from the surface color, while AMOLED and LIGHT pass
     * fixed translucent literals.
     */
    public static void setLinkPreviewBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "link_preview_container_background_color", color);
    }

    public static void setLinkPreviewImageBackground(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "link_preview_imageview_background_color", color);
    }

    public static void setLinkPreviewTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "link_preview_main_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "link_preview_secondary_textview_text_color", color);
    }

    /**
     * Comment body text key, written from the re-encoded int.
     */
    public static void setCommentBodyTextColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_body_textview_text_color", hexColor);
    }

    /**
     * The score, age and both bullets share one color; getCommentScoreTextColor reads the score
     * key.
     */
    public static void setCommentMetaColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_score_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_age_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_bullet_one_textview_text_color", hexColor);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_bullet_two_textview_text_color", hexColor);
    }

    public static void setCommentAuthorColor(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_author_textview_text_color", hexColor);
    }

    /**
     * Written through the backup variant; getCommentAuthorBackgroundColor reads it.
     */
    public static void setCommentAuthorBackgroundTint(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "comment_author_textview_background_drawable_color", hexColor);
    }

    public static void setCommentContainerBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_container_background_color", hexColor);
    }

    public static void setCommentDividerBackground(int color) {
        String hexColor = ColorUtils.toHexString(color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_divider_background_color", hexColor);
    }

    /**
     * Comment and submission gilded icons and counts all share one color.
     */
    public static void setGildedIndicatorColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_gilded_indicator_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "comment_gilded_indicator_count_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_gilded_indicator_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submission_card_gilded_indicator_count_textview_text_color", color);
    }

    /**
     * The stickied flair uses the backup variant; dark themes pass #59B55D.
     */
    public static void setStickiedFlairBackground(String color) {
        PreferenceUtils.setStringPrefWithBackup(LiveViewManager.getPrefs(), "submission_card_stickied_flair_textview_background_drawable_color", color);
    }

    /**
     * Text color of the link, text and image radio buttons on the submit-content screen.
     */
    public static void setSubmitContentRadioTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_link_radiobutton_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_text_radiobutton_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_image_radiobutton_text_color", color);
    }

    public static void setSubmitContentRadioActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_link_radiobutton_radio_button_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_text_radiobutton_radio_button_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_image_radiobutton_radio_button_active_color", color);
    }

    public static void setSubmitContentRadioInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_link_radiobutton_radio_button_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_text_radiobutton_radio_button_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_type_image_radiobutton_radio_button_inactive_color", color);
    }

    public static void setSubmitContentLabelColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_author_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_send_replies_to_inbox_textview_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_image_select_image_textview_text_color", color);
    }

    /**
     * Four submit-content edit fields, one of which is the text contribution field that the
     * send-message setters also write.
     */
    public static void setSubmitContentTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_subreddit_edittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_title_edittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_link_contribution_edittext_text_color", color);
    }

    public static void setSubmitContentHintColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_subreddit_edittext_hint_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_title_edittext_hint_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_hint_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_link_contribution_edittext_hint_text_color", color);
    }

    public static void setSubmitContentUnderlineInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_subreddit_edittext_underline_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_title_edittext_underline_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_underline_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_link_contribution_edittext_underline_inactive_color", color);
    }

    public static void setSubmitContentUnderlineActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_subreddit_edittext_underline_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_title_edittext_underline_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_underline_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_link_contribution_edittext_underline_active_color", color);
    }

    /**
     * The author, subreddit and title icons on the submit-content screen share one tint.
     */
    public static void setSubmitContentIconTints(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_author_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_subreddit_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_title_icon_imageview_tint_color", color);
    }

    /**
     * Reached through the shared switch color methods rather than called directly by applyTheme.
     */
    public static void setSubmitInboxThumbInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_send_replies_to_inbox_switch_thumb_inactive_color", color);
    }

    public static void setSubmitInboxThumbActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_send_replies_to_inbox_switch_thumb_active_color", color);
    }

    public static void setSubmitInboxTrackInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_send_replies_to_inbox_switch_track_inactive_color", color);
    }

    public static void setSubmitInboxTrackActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "submit_content_send_replies_to_inbox_switch_track_active_color", color);
    }

    public static void setSendMessageAuthorColor(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_author_textview_text_color", color);
    }

    /**
     * Also writes the text contribution key that setSubmitContentTextColors writes.
     */
    public static void setSendMessageTextColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_recipient_edittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_subject_edittext_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_text_color", color);
    }

    public static void setSendMessageHintColors(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_recipient_edittext_hint_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_subject_edittext_hint_text_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_hint_text_color", color);
    }

    public static void setSendMessageUnderlineInactive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_recipient_edittext_underline_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_subject_edittext_underline_inactive_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_underline_inactive_color", color);
    }

    public static void setSendMessageUnderlineActive(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_recipient_edittext_underline_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_subject_edittext_underline_active_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_edittext_underline_active_color", color);
    }

    public static void setSendMessageIconTints(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_author_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_recipient_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "send_message_subject_icon_imageview_tint_color", color);
    }

    /**
     * Eight formatting option icons share formIconTintColor.
     */
    public static void setTextContributionOptionTints(String color) {
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_bold_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_italic_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_strike_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_increase_font_size_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_quote_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_unordered_list_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_ordered_list_icon_imageview_tint_color", color);
        PreferenceUtils.setStringPref(LiveViewManager.getPrefs(), "text_contribution_option_link_icon_imageview_tint_color", color);
    }

    /**
     * String overload for the comment divider; it parses the color and the int overload re-encodes
     * it.
     */
    public static void setCommentDividerBackground(String color) {
        setCommentDividerBackground(ColorUtils.parseHexColor(color));
    }

    /**
     * Each dialog getter reads the key that the matching dialog setter writes, through the
     * inherited getColor.
     */
    public static int getDialogNeutralTextColor() {
        return getColor("dialog_neutral_textview_text_color");
    }

    public static int getDialogNegativeTextColor() {
        return getColor("dialog_negative_textview_text_color");
    }

    public static int getDialogPositiveTextColor() {
        return getColor("dialog_positive_textview_text_color");
    }

    public static int getDialogContentTextColor() {
        return getColor("dialog_content_textview_text_color");
    }

    public static int getDialogBackgroundColor() {
        return getColor("dialog_background_background_color");
    }

    /**
     * Reads the plain divider key that setDividerBackgrounds writes.
     */
    public static int getDividerColor() {
        return getColor("divider_background_color");
    }

    /**
     * DARK when the dialog background is a dark color, so the dialog's own text and widgets
     * contrast with it.
     */
    public static Theme getDialogTheme() {
        // calculateLuminance returns a value from 0 to 1, and anything below 0.5 counts as dark.
        // AMOLED's dialog background #000000 gives 0 and so selects DARK, while a white background
        // #FFFFFF gives 1 and selects LIGHT.
        return android.support.v4.graphics.ColorUtils.calculateLuminance(getDialogBackgroundColor()) < 0.5 ? Theme.DARK : Theme.LIGHT;
    }

    public static int getOptionsBottomSheetBackgroundColor() {
        return getColor("layout_options_bottom_sheet_container_background_color");
    }

    /**
     * Reads the score key that setCommentMetaColor writes.
     */
    public static int getCommentScoreTextColor() {
        return getColor("comment_score_textview_text_color");
    }

    public static int getCommentAuthorTextColor() {
        return getColor("comment_author_textview_text_color");
    }

    /**
     * Reads the tint that setCommentAuthorBackgroundTint writes through the backup variant.
     */
    public static int getCommentAuthorBackgroundColor() {
        return getColor("comment_author_textview_background_drawable_color");
    }

    /**
     * Reads the score icon tint that setSubmissionImageTints writes.
     */
    public static int getSubmissionScoreTintColor() {
        return getColor("submission_card_score_imageview_tint_color");
    }

    public static int getSubmissionScoreTextColor() {
        return getColor("submission_card_score_textview_text_color");
    }

    /**
     * Reads the translucent selection color exactly as setDrawerSelectedItemBackground stored it.
     */
    public static int getDrawerSelectedBackgroundColor() {
        return getColor("drawer_item_selected_color_background_color");
    }

    public static int getSwipeRefreshColor() {
        return getColor("swipe_refresh_layout_progress_background_color_scheme_color");
    }

    /**
     * Reads statusBarColorKey, which setAccentColor writes.
     */
    public static int getAccentColor() {
        return getColor(statusBarColorKey);
    }

    public static int getContentFrameBackgroundColor() {
        return getColor("content_framelayout_background_color");
    }

    public static int getMainCardBackgroundColor() {
        return getColor("main_card_cardview_background_color");
    }

    /**
     * Reads only the plain toolbar key, not the combined toolbar and status bar key written
     * alongside it.
     */
    public static int getToolbarBackgroundColor() {
        return getColor("toolbar_background_color");
    }

    public static int getSnackbarBackgroundColor() {
        return getColor("snackbar_background_color");
    }

    /**
     * Builds the same key as setTitleTextSize. applyTheme treats a 0f result as unset and writes
     * its default.
     */
    public static float getTitleTextSize(ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        return PreferenceUtils.getFloatPref(LiveViewManager.getPrefs(), "title_text" + getLayoutStyleSuffix(layout) + "_text_size");
    }

    public static float getBodyTextSize(ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        return PreferenceUtils.getFloatPref(LiveViewManager.getPrefs(), "body_text" + getLayoutStyleSuffix(layout) + "_text_size");
    }

    public static float getSecondaryInfoTextSize(ViewCustomizationSettingsFragment.CustomizableLayout layout) {
        return PreferenceUtils.getFloatPref(LiveViewManager.getPrefs(), "secondary_info_text" + getLayoutStyleSuffix(layout) + "_text_size");
    }

    /**
     * Fixed key shared by every layout; applyTheme fills it with 12.5f when it reads as 0f.
     */
    public static float getCommentBodyTextSize() {
        return PreferenceUtils.getFloatPref(LiveViewManager.getPrefs(), "comment_body_text_text_size");
    }

    /**
     * Fixed key; applyTheme fills it with 10f when it reads as 0f.
     */
    public static float getCommentSecondaryInfoTextSize() {
        return PreferenceUtils.getFloatPref(LiveViewManager.getPrefs(), "comment_secondary_info_text_text_size");
    }
}
