/*
 * Maps each setting and piece of state to a fixed key, with a getter that supplies its own default
 * and a setter, both going through PreferenceUtils. Keys holding one value per user, subreddit or
 * filter pack append that name to a base key. User and subreddit names pass through lower() first;
 * pack names do so only in the last-updated key. Times are wall-clock milliseconds from now(),
 * with 0 read as "never", and job ids read back as -1 when none is stored.
 */
package com.ixlenia.ready.features.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixlenia.ready.api.gfycat.model.GfycatAuthenitcationResponse;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.features.remotedatabase.PinnedSubmissionInformation;
import com.ixlenia.ready.features.settings.model.DomainDisplayOption;
import com.ixlenia.ready.features.subreddit.SubredditSortMethod;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.TimePeriod;
import com.ixlenia.utils.PrefValue;
import com.ixlenia.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Every stored setting and piece of app state, read and written through the default
 * SharedPreferences. A setting that has a settings screen uses the key and the default that its
 * screen uses (features/settings/screens), so what the screen writes is what the app reads.
 * Enums are stored as their toString() text and read back with their fromString.
 */
public final class ReadyPrefs {
    /**
     * Fallback for getItemViewLayout when pref_view_layout holds nothing; being public, it can be
     * read outside this class too.
     */
    public static final ItemViewLayout defaultItemViewLayout = ItemViewLayout.FLOATING_CARDS;

    /**
     * Never instantiated: every member is static.
     */
    private ReadyPrefs() {
    }

    //region Enums
    public enum PreloadAmount {
        /**
         * Each constant's text is its stored value, so changing the text makes earlier saved
         * choices stop matching, and they read back as LOW.
         */
        NONE("None"),
        LOW("Low (1 item)"),
        MEDIUM("Medium (2 items)"),
        HIGH("High (3+ items)");

        /**
         * Returned by toString; Enum.name() still gives the constant's name, such as HIGH, so the
         * two differ.
         */
        private final String name;

        PreloadAmount(String name) {
            this.name = name;
        }

        /**
         * Matches the display text ignoring case; anything else gives LOW.
         */
        public static PreloadAmount fromString(String value) {
            // Scans in declaration order and returns the first constant whose text matches,
            // ignoring case. A null value matches nothing, because equalsIgnoreCase(null) is
            // false. Example: "medium (2 items)" gives MEDIUM.
            for (PreloadAmount preloadAmount : values()) {
                if (preloadAmount.toString().equalsIgnoreCase(value)) {
                    return preloadAmount;
                }
            }
            return LOW;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum ContentLoadQuality {
        /**
         * Stored with its apostrophe, so the text "Dont Load" would match nothing and read back as
         * MEDIUM.
         */
        DONT_LOAD("Don't Load"),
        LOW("Low"),
        MEDIUM("Medium"),
        HIGH("High");

        private final String name;

        ContentLoadQuality(String name) {
            this.name = name;
        }

        /**
         * Matches the display text ignoring case; anything else gives MEDIUM.
         */
        public static ContentLoadQuality fromString(String value) {
            // Same scan as PreloadAmount.fromString: "high" gives HIGH, while null or any unknown
            // text ends in the MEDIUM fallback.
            for (ContentLoadQuality contentLoadQuality : values()) {
                if (contentLoadQuality.toString().equalsIgnoreCase(value)) {
                    return contentLoadQuality;
                }
            }
            return MEDIUM;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum SelfPostDisplayInFeed {
        /**
         * PREVIEW is both the stored default in getSelfPostDisplayInFeed and the fallback of
         * fromString, so a missing value and an unknown one both read as PREVIEW.
         */
        DONT_SHOW("Don't Show"),
        PREVIEW("Preview"),
        FULL("Full");

        private final String name;

        SelfPostDisplayInFeed(String name) {
            this.name = name;
        }

        /**
         * Matches the display text ignoring case; anything else gives PREVIEW.
         */
        public static SelfPostDisplayInFeed fromString(String value) {
            // Example: "full" gives FULL; "Hidden" matches no constant and gives PREVIEW.
            for (SelfPostDisplayInFeed selfPostDisplayInFeed : values()) {
                if (selfPostDisplayInFeed.toString().equalsIgnoreCase(value)) {
                    return selfPostDisplayInFeed;
                }
            }
            return PREVIEW;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum BackButtonPressedAtMainFeedBehaviour {
        /**
         * The stored default in getBackButtonPressedAtMainFeedBehaviour and the fromString
         * fallback are both ASK_ME.
         */
        ASK_ME("Ask Me"),
        EXIT_APP("Exit App"),
        DO_NOTHING("Do Nothing");

        private final String name;

        BackButtonPressedAtMainFeedBehaviour(String name) {
            this.name = name;
        }

        /**
         * Matches the display text ignoring case; anything else gives ASK_ME.
         */
        public static BackButtonPressedAtMainFeedBehaviour fromString(String value) {
            // Example: "exit app" gives EXIT_APP.
            for (BackButtonPressedAtMainFeedBehaviour behaviour : values()) {
                if (behaviour.toString().equalsIgnoreCase(value)) {
                    return behaviour;
                }
            }
            return ASK_ME;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum CommentDefaultCollapseStatus {
        EXPANDED("Expanded"),
        /**
         * The whole text must match; "Collapsed" alone matches nothing and gives EXPANDED.
         */
        COLLAPSE_TOP_LEVEL_ONLY("Collapsed To Top Level Comments");

        private final String name;

        CommentDefaultCollapseStatus(String name) {
            this.name = name;
        }

        /**
         * Matches the display text ignoring case; anything else gives EXPANDED.
         */
        public static CommentDefaultCollapseStatus fromString(String value) {
            // Same scan as the other enums; null and unknown text end in the EXPANDED fallback.
            for (CommentDefaultCollapseStatus status : values()) {
                if (status.toString().equalsIgnoreCase(value)) {
                    return status;
                }
            }
            return EXPANDED;
        }

        @Override
        public String toString() {
            return name;
        }
    }
    //endregion Enums

    //region Stores and keys
    public static SharedPreferences getPreferences(Context context) {
        // The store that the SharedPreferences overloads below expect;
        // setLastSubscribedSubredditsNetworkQueryTime(Context, long) passes it on this way.
        return PreferenceUtils.getDefaultPreferences(context);
    }

    /**
     * A second file for bulky data (the custom subreddit order), kept out of the settings file.
     */
    public static SharedPreferences getStoragePreferences(Context context) {
        // Example: for the package com.ixlenia.ready, the file is com.ixlenia.ready_storage_prefs,
        // private to the app.
        return context.getSharedPreferences(context.getPackageName() + "_storage_prefs", Context.MODE_PRIVATE);
    }

    public static boolean containsPreference(Context context, String key) {
        // True for any stored value, including false, 0 or an empty set; it tells whether the key
        // was written, not what it holds.
        return getPreferences(context).contains(key);
    }

    /**
     * The user's filter lists, the filter lists of every pack and the enabled packs.
     */
    public static boolean isFilterSettingKey(String key) {
        // A null key gives false. Example: "pref_content_filters_keyword" and
        // "pref_content_filters_keyword_somepack" match;
        // "pref_curated_filter_last_updated_somepack" does not.
        return key != null && (key.startsWith("pref_content_filters_") || key.equals("enabled_filter_packs"));
    }

    /**
     * Keys that change which item layout resource is inflated.
     */
    public static boolean isItemLayoutKey(String key) {
        // The literal comes first, so a null key gives false instead of throwing.
        return "pref_view_layout".equals(key) || "pref_thumbnail_at_top".equals(key);
    }

    private static long now() {
        // Wall-clock time, so stored times shift when the device clock is changed; every method
        // here that stamps the current time uses it.
        return System.currentTimeMillis();
    }

    /**
     * Every set-valued getter in this class reads through this one helper.
     */
    private static Set<String> getSet(Context context, String key) {
        // A sorted copy, so callers may change it and iterate it while the stored set changes.
        return PreferenceUtils.getSortedStringSetPref(context, key);
    }

    private static String lower(String value) {
        // String.valueOf turns null into "null", so a null name gives a key ending in "_null";
        // toLowerCase uses the default locale. Example: "AskReddit" becomes "askreddit".
        return String.valueOf(value).toLowerCase();
    }
    //endregion Stores and keys

    //region Accounts
    /**
     * The signed-in user's name, or null when no user is signed in or guest mode is on.
     */
    public static String getCurrentUsername(Context context) {
        // Guest mode is checked first and leaves the stored name in place, so turning guest mode
        // off brings the last user back.
        if (isGuestMode(context)) {
            return null;
        }
        return PreferenceUtils.getStringPref(context, "pref_last_authenticated_user", null);
    }

    public static boolean hasLastAuthenticatedUser(Context context) {
        // Also false in guest mode even when a name is stored, since the check goes through
        // getCurrentUsername.
        return getCurrentUsername(context) != null;
    }

    /**
     * A non-null user also joins the authenticated users; null signs the user out.
     */
    public static void setLastAuthenticatedUser(Context context, String username) {
        // Signing out with null leaves the name among the authenticated users; only
        // removeAuthenticatedUsersMatching takes it out.
        if (username != null) {
            PreferenceUtils.addUniqueStringPref(context, "pref_authenticated_users", username);
        }
        // Written in both branches, so null replaces any earlier name.
        PreferenceUtils.setStringPref(context, "pref_last_authenticated_user", username);
    }

    public static boolean isGuestMode(Context context) {
        // Off unless setIsGuestMode stored true.
        return PreferenceUtils.getBooleanPref(context, "pref_is_guest_mode", false);
    }

    public static void setIsGuestMode(Context context, boolean guestMode) {
        PreferenceUtils.setBooleanPref(context, "pref_is_guest_mode", guestMode);
    }

    public static Set<String> getAuthenticatedUsers(Context context) {
        // Holds each name passed to setLastAuthenticatedUser as non-null and not removed since.
        return getSet(context, "pref_authenticated_users");
    }

    public static boolean hasAuthenticatedUsers(Context context) {
        // With no users stored the set is empty and this gives false.
        return !getAuthenticatedUsers(context).isEmpty();
    }

    public static void removeAuthenticatedUsersMatching(Context context, String username) {
        PreferenceUtils.removeStringPref(context, "pref_authenticated_users", username);
    }

    /**
     * Users whose pages were opened, listed in the drawer.
     */
    public static Set<String> getDrawerUsers(Context context) {
        return getSet(context, "pref_viewed_users");
    }

    public static void addViewedUser(Context context, String username) {
        // Kept as a set, so opening the same user twice leaves one entry.
        PreferenceUtils.addUniqueStringPref(context, "pref_viewed_users", username);
    }

    /**
     * Made once and kept, so the device keeps one id for app-only sign-in.
     */
    public static String getDeviceUuid(Context context) {
        String uuid = PreferenceUtils.getStringPref(context, "pref_device_uuid", null);
        // Null means no id was made yet. A random 36-character UUID string is created and stored,
        // and every later call returns that same string.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.setStringPref(context, "pref_device_uuid", uuid);
        }
        return uuid;
    }

    public static Set<String> getMultiredditRelativePaths(Context context, String username) {
        // The user name is lower-cased into the key, so "Name" and "name" share one set of paths.
        return getSet(context, "pref_multireddit_relative_paths_" + lower(username));
    }

    public static void setMultiredditRelativePaths(Context context, String username, Set<String> paths) {
        PreferenceUtils.setStringSetPref(context, "pref_multireddit_relative_paths_" + lower(username), paths);
    }

    public static void clearSubscribedMultireddits(Context context, String username) {
        // Clears by storing an empty set, so the key stays present for containsPreference.
        setMultiredditRelativePaths(context, username, new HashSet<String>());
    }

    public static long getMultiredditLastSyncTime(Context context, String username) {
        // 0 means this user's multireddits were never synced.
        return PreferenceUtils.getLongPref(context, "pref_multireddit_last_sync_time_" + lower(username), 0);
    }

    public static void setMultiredditLastSyncTimeNow(Context context, String username) {
        PreferenceUtils.setLongPref(context, "pref_multireddit_last_sync_time_" + lower(username), now());
    }

    public static Set<String> getSubredditNames(Context context) {
        // Read through getSet from the context, while removeSubredditName works on a store passed
        // in.
        return getSet(context, "pref_subreddit_names");
    }

    public static void removeSubredditName(SharedPreferences prefs, String subredditName) {
        // Copied into a new HashSet before the removal, so the set handed back by the read is
        // never changed in place.
        Set<String> names = new HashSet<>(PreferenceUtils.getStringSetPref(prefs, "pref_subreddit_names", new HashSet<String>()));
        // Written only when the name was present; an absent name leaves the store untouched.
        if (names.remove(subredditName)) {
            PreferenceUtils.setStringSetPref(prefs, "pref_subreddit_names", names);
        }
    }

    public static long getLastSubscribedSubredditsNetworkQueryTime(Context context) {
        // 0 until a network query time has been recorded.
        return PreferenceUtils.getLongPref(context, "pref_last_subscribed_subreddits_network_query", 0);
    }

    public static void setLastSubscribedSubredditsNetworkQueryTime(Context context, long millis) {
        // Delegates to the SharedPreferences overload with the default store, so both overloads
        // write the same key.
        setLastSubscribedSubredditsNetworkQueryTime(getPreferences(context), millis);
    }

    public static void setLastSubscribedSubredditsNetworkQueryTime(SharedPreferences prefs, long millis) {
        PreferenceUtils.setLongPref(prefs, "pref_last_subscribed_subreddits_network_query", millis);
    }

    public static boolean isSubscribedSubredditsNetworkQueryPending(Context context) {
        // Off unless setSubscribedSubredditsNetworkQueryPending stored true.
        return PreferenceUtils.getBooleanPref(context, "pref_subscribed_subreddits_network_query_pending", false);
    }

    public static void setSubscribedSubredditsNetworkQueryPending(Context context, boolean pending) {
        PreferenceUtils.setBooleanPref(context, "pref_subscribed_subreddits_network_query_pending", pending);
    }

    /**
     * A JSON list of subreddit names, or "" when no order was saved.
     */
    public static String getSubredditCustomSortOrder(Context context) {
        // Read from the file that getStoragePreferences opens, the same one setSubredditOrder
        // writes to.
        return PreferenceUtils.getStringPref(getStoragePreferences(context), "subreddit_custom_sort_order", "");
    }

    public static void setSubredditOrder(Context context, String subredditOrderJson) {
        PreferenceUtils.setStringPref(getStoragePreferences(context), "subreddit_custom_sort_order", subredditOrderJson);
    }

    public static void setSubredditSortMethod(Context context, SubredditSortMethod sortMethod) {
        // Stores the sort method's toString text under pref_subreddit_sort_method.
        PreferenceUtils.setStringPref(context, "pref_subreddit_sort_method", sortMethod.toString());
    }

    public static String getHomeScreenSubreddit(Context context) {
        // Until a home screen is set, this returns the text "Front Page".
        return PreferenceUtils.getStringPref(context, "pref_home_screen_subreddit", "Front Page");
    }

    public static void setHomeScreenSubreddit(Context context, String subredditName) {
        PreferenceUtils.setStringPref(context, "pref_home_screen_subreddit", subredditName);
    }

    public static void setLastUserDataSyncMillis(Context context, long millis) {
        // Stores whatever millis the caller passes; it does not stamp now().
        PreferenceUtils.setLongPref(context, "pref_last_user_data_sync_millis", millis);
    }
    //endregion Accounts

    //region Theme and view customization
    public static ReadyThemeManager.ReadyTheme getReadyTheme(Context context) {
        // LIGHT's text is the stored default, and ReadyTheme.fromString decides what the stored
        // text maps to.
        return ReadyThemeManager.ReadyTheme.fromString(PreferenceUtils.getStringPref(context, "pref_ready_theme", ReadyThemeManager.ReadyTheme.LIGHT.toString()));
    }

    public static void setReadyThemeChoice(Context context, ReadyThemeManager.ReadyTheme readyTheme) {
        // The theme is applied before it is stored, so if applyTheme throws, nothing is written.
        ReadyThemeManager.applyTheme(readyTheme);
        PreferenceUtils.setStringPref(context, "pref_ready_theme", readyTheme.toString());
    }

    /**
     * The same key the live views' FontHelper reads, "" for the system font.
     */
    public static String getDefaultFont(Context context) {
        return PreferenceUtils.getStringPref(context, "pref_default_font", "");
    }

    public static void setDefaultFont(Context context, String fontKey) {
        PreferenceUtils.setStringPref(context, "pref_default_font", fontKey);
    }

    public static ItemViewLayout getItemViewLayout(Context context) {
        // Parses the stored text, with the text of defaultItemViewLayout as the default.
        return ItemViewLayout.fromString(PreferenceUtils.getStringPref(context, "pref_view_layout", defaultItemViewLayout.toString()));
    }

    public static void setItemViewLayout(Context context, ItemViewLayout itemViewLayout) {
        // One of the two keys isItemLayoutKey recognises.
        PreferenceUtils.setStringPref(context, "pref_view_layout", itemViewLayout.toString());
    }

    public static boolean isThumbnailAtTop(Context context) {
        // The other key isItemLayoutKey recognises; off unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_thumbnail_at_top", false);
    }

    public static boolean shouldCropCardThumbnail(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_crop_card_thumbnail", false);
    }

    public static boolean shouldFlipThumbnailSide(Context context) {
        // This key has no "pref_" prefix. Keys in this class follow no single pattern, so copy
        // each one exactly when adding a reader or writer.
        return PreferenceUtils.getBooleanPref(context, "flip_thumbnail_side", false);
    }

    public static boolean shouldThumbnailForceFit(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_thumbnail_force_fit", false);
    }

    public static SelfPostDisplayInFeed getSelfPostDisplayInFeed(Context context) {
        // PREVIEW's text is the default here, and PREVIEW is also the fromString fallback.
        return SelfPostDisplayInFeed.fromString(PreferenceUtils.getStringPref(context, "pref_self_post_display_in_feed", SelfPostDisplayInFeed.PREVIEW.toString()));
    }

    public static void setSelfPostDisplayInFeed(Context context, SelfPostDisplayInFeed selfPostDisplayInFeed) {
        PreferenceUtils.setStringPref(context, "pref_self_post_display_in_feed", selfPostDisplayInFeed.toString());
    }

    public static boolean shouldDisplayIndividualSubmissionSaveIcon(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_display_individual_submission_save_icon", false);
    }

    public static CardElementVisibility getAuthorDisplayVisibility(Context context) {
        // ALWAYS when nothing is stored.
        return CardElementVisibility.fromString(PreferenceUtils.getStringPref(context, "author_display_visibility", CardElementVisibility.ALWAYS.toString()));
    }

    public static void setAuthorDisplayVisibility(Context context, CardElementVisibility visibility) {
        PreferenceUtils.setStringPref(context, "author_display_visibility", visibility.toString());
    }

    public static DomainDisplayOption getDomainDisplayOption(Context context) {
        // WEBPAGES_ONLY when nothing is stored.
        return DomainDisplayOption.fromString(PreferenceUtils.getStringPref(context, "domain_display_options", DomainDisplayOption.WEBPAGES_ONLY.toString()));
    }

    public static void setDomainDisplayOption(Context context, DomainDisplayOption option) {
        PreferenceUtils.setStringPref(context, "domain_display_options", option.toString());
    }

    public static boolean shouldDimImageIfRead(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_dim_image_if_read", false);
    }

    public static boolean isClickableSubredditTextInListLayout(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_clickable_subreddit_text_in_list_layout", false);
    }

    public static boolean isClickableUserTextInListLayout(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_clickable_user_text_in_list_layout", false);
    }

    public static boolean isAbbreviatedScoreEnabled(Context context) {
        // The key speaks of shortening scores while the method speaks of abbreviating; both refer
        // to this one boolean.
        return PreferenceUtils.getBooleanPref(context, "pref_should_always_shorten_scores", false);
    }

    public static boolean isAbbreviatedCompactScoreEnabled(Context context) {
        // The method says compact score while the key says comment count; both refer to this one
        // boolean.
        return PreferenceUtils.getBooleanPref(context, "pref_should_always_shorten_comment_count", false);
    }

    public static boolean isShortTimeFormatEnabled(Context context) {
        // Stored under a key about shortening ages; off unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_should_always_shorten_ages", false);
    }

    public static double getTextSizeScalingMultiplier(Context context) {
        // Stored as a float and widened to double. 1f leaves text at its normal size, and a stored
        // 1.25 would scale it by 1.25.
        return PreferenceUtils.getFloatPref(context, "pref_text_size_scaling_multiplier", 1f);
    }

    public static int getFloatingCardContentImageViewWidth(Context context) {
        // 0 until setFloatingCardContentImageViewWidth stores a width.
        return PreferenceUtils.getIntPref(context, "pref_floating_card_content_image_view_width", 0);
    }

    public static void setFloatingCardContentImageViewWidth(Context context, int width) {
        PreferenceUtils.setIntPref(context, "pref_floating_card_content_image_view_width", width);
    }

    public static void setWideCardContentImageViewWidth(Context context, int width) {
        // Writes the key that getScreenWidth reads, so once a width is stored it replaces the
        // display width there.
        PreferenceUtils.setIntPref(context, "pref_wide_card_content_image_view_width", width);
    }

    /**
     * The measured wide card image width, which spans the screen; the screen width until measured.
     */
    public static int getScreenWidth(Context context) {
        // The fallback is read on each call, so until a width is stored it follows the current
        // display width, which changes with rotation.
        return PreferenceUtils.getIntPref(context, "pref_wide_card_content_image_view_width", context.getResources().getDisplayMetrics().widthPixels);
    }

    public static boolean shouldShowListExpandAnimWhenOpeningContent(Context context) {
        // On unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_show_list_expand_anim_when_opening_content", true);
    }

    public static boolean shouldShowScrollbar(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_show_scrollbar", false);
    }
    //endregion Theme and view customization

    //region General
    public static boolean shouldFilterNsfwContent(Context context) {
        // On by default, so NSFW content is filtered until it is turned off.
        return PreferenceUtils.getBooleanPref(context, "pref_filter_nsfw_content", true);
    }

    public static void setFilterNsfwContent(Context context, boolean filter) {
        PreferenceUtils.setBooleanPref(context, "pref_filter_nsfw_content", filter);
    }

    public static boolean hasDisabledNsfwContentFilterBefore(Context context) {
        // Off until setHasDisabledNsfwContentFilterBefore(true) records that the filter was turned
        // off at least once.
        return PreferenceUtils.getBooleanPref(context, "pref_has_disabled_nsfw_content_filter_before", false);
    }

    public static void setHasDisabledNsfwContentFilterBefore(Context context, boolean disabledBefore) {
        PreferenceUtils.setBooleanPref(context, "pref_has_disabled_nsfw_content_filter_before", disabledBefore);
    }

    /**
     * "Obfuscate NSFW Content": placeholders for NSFW images and previews until clicked.
     */
    public static boolean isNsfwBlurEnabled(Context context) {
        // The key speaks of hiding previews while the method speaks of blurring; both refer to one
        // setting, which is on by default.
        return PreferenceUtils.getBooleanPref(context, "pref_hide_nsfw_previews", true);
    }

    public static boolean shouldUseStrictNsfwImageFiltering(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_use_strict_nsfw_image_filtering", false);
    }

    public static boolean shouldHideNsfwSubredditsFromSearch(Context context) {
        return PreferenceUtils.getBooleanPref(context, "hide_nsfw_subreddits_from_search", false);
    }

    public static boolean shouldNavigateContentWithVolumeKeys(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_navigate_content_with_volume_keys", false);
    }

    public static boolean shouldAutomaticallyRetryFailedActionsInBackground(Context context) {
        // On unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_should_automatically_retry_failed_actions_in_background", true);
    }

    public static void setShouldAutomaticallyRetryFailedActionsInBackground(Context context, boolean retry) {
        PreferenceUtils.setBooleanPref(context, "pref_should_automatically_retry_failed_actions_in_background", retry);
    }

    public static BackButtonPressedAtMainFeedBehaviour getBackButtonPressedAtMainFeedBehaviour(Context context) {
        // ASK_ME's text when nothing is stored.
        return BackButtonPressedAtMainFeedBehaviour.fromString(PreferenceUtils.getStringPref(context, "pref_back_button_pressed_at_main_feed_behaviour", BackButtonPressedAtMainFeedBehaviour.ASK_ME.toString()));
    }

    public static void setBackButtonPressedAtMainFeedBehaviour(Context context, BackButtonPressedAtMainFeedBehaviour behaviour) {
        PreferenceUtils.setStringPref(context, "pref_back_button_pressed_at_main_feed_behaviour", behaviour.toString());
    }
    //endregion General

    //region Posts
    public static boolean isAutoplayContentEnabled(Context context) {
        // On unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_autoplay_content", true);
    }

    public static Sorting getDefaultSubmissionSort(Context context) {
        // HOT's text is the default.
        return Sorting.fromString(PreferenceUtils.getStringPref(context, "pref_default_submission_sort", Sorting.HOT.toString()));
    }

    public static void setDefaultSubmissionSort(Context context, Sorting sorting) {
        PreferenceUtils.setStringPref(context, "pref_default_submission_sort", sorting.toString());
    }

    public static TimePeriod getDefaultSubmissionSortTimePeriod(Context context) {
        // DAY's text is the default.
        return TimePeriod.fromString(PreferenceUtils.getStringPref(context, "pref_default_submission_sort_time_period", TimePeriod.DAY.toString()));
    }

    public static void setDefaultSubmissionSortTimePeriod(Context context, TimePeriod timePeriod) {
        PreferenceUtils.setStringPref(context, "pref_default_submission_sort_time_period", timePeriod.toString());
    }

    // The four "consider read" keys are the ones PaginatorFragment watches for a refilter.
    public static boolean shouldConsiderReadIfViewedComments(Context context) {
        // A camelCase key, unlike most keys here; on by default.
        return PreferenceUtils.getBooleanPref(context, "shouldConsiderReadIfViewedComments", true);
    }

    public static void setShouldConsiderReadIfViewedComments(Context context, boolean considerRead) {
        PreferenceUtils.setBooleanPref(context, "shouldConsiderReadIfViewedComments", considerRead);
    }

    public static boolean shouldConsiderReadIfViewedContent(Context context) {
        // On by default, like the comments variant.
        return PreferenceUtils.getBooleanPref(context, "shouldConsiderReadIfViewedContent", true);
    }

    public static void setShouldConsiderReadIfViewedContent(Context context, boolean considerRead) {
        PreferenceUtils.setBooleanPref(context, "shouldConsiderReadIfViewedContent", considerRead);
    }

    public static boolean shouldConsiderReadIfVoted(Context context) {
        // Off by default.
        return PreferenceUtils.getBooleanPref(context, "shouldConsiderReadIfVoted", false);
    }

    public static void setShouldConsiderReadIfVoted(Context context, boolean considerRead) {
        PreferenceUtils.setBooleanPref(context, "shouldConsiderReadIfVoted", considerRead);
    }

    public static boolean shouldConsiderReadIfScrolledPast(Context context) {
        // Snake_case key; off by default.
        return PreferenceUtils.getBooleanPref(context, "should_consider_read_if_scrolled_past", false);
    }

    public static void setShouldConsiderReadIfScrolledPast(Context context, boolean considerRead) {
        PreferenceUtils.setBooleanPref(context, "should_consider_read_if_scrolled_past", considerRead);
    }

    public static boolean shouldPermanentlyHideReadItems(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_permanently_hide_read_items", false);
    }

    public static void setShouldPermanentlyHideReadItems(Context context, boolean hide) {
        PreferenceUtils.setBooleanPref(context, "should_permanently_hide_read_items", hide);
    }

    public static boolean shouldHideReadSubmissionOnReddit(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_hide_read_submission_on_reddit", false);
    }

    public static void setShouldHideReadSubmissionOnReddit(Context context, boolean hide) {
        PreferenceUtils.setBooleanPref(context, "should_hide_read_submission_on_reddit", hide);
    }

    public static boolean shouldEnableMultitapGesturesSubmissions(Context context) {
        // Off by default, while the comments counterpart read by isCommentMultiTapEnabled is on by
        // default.
        return PreferenceUtils.getBooleanPref(context, "should_enable_multitap_gestures_submissions", false);
    }

    public static boolean shouldAskHideReadPermanentlyOrNot(Context context) {
        // On until setShouldAskHideReadPermanentlyOrNot stores false.
        return PreferenceUtils.getBooleanPref(context, "pref_should_ask_hide_read_permanently_or_not", true);
    }

    public static void setShouldAskHideReadPermanentlyOrNot(Context context, boolean ask) {
        PreferenceUtils.setBooleanPref(context, "pref_should_ask_hide_read_permanently_or_not", ask);
    }

    public static void addViewedSpoilerContent(Context context, String submissionId) {
        // Submission ids go into one set, and no method here removes entries from it.
        PreferenceUtils.addUniqueStringPref(context, "pref_viewed_spoiler_content", submissionId);
    }

    public static boolean hasViewedSpoilerContent(Context context, String submissionId) {
        return PreferenceUtils.containsStringPref(context, "pref_viewed_spoiler_content", submissionId);
    }
    //endregion Posts

    //region Comments
    public static CommentSort getDefaultCommentSort(Context context) {
        // CONFIDENCE's text is the default.
        return CommentSort.fromString(PreferenceUtils.getStringPref(context, "pref_default_comment_sort", CommentSort.CONFIDENCE.toString()));
    }

    public static void setDefaultCommentSort(Context context, CommentSort commentSort) {
        PreferenceUtils.setStringPref(context, "pref_default_comment_sort", commentSort.toString());
    }

    public static CommentDefaultCollapseStatus getCommentDefaultCollapseStatus(Context context) {
        // EXPANDED's text is the default.
        return CommentDefaultCollapseStatus.fromString(PreferenceUtils.getStringPref(context, "pref_comment_default_collapse_status", CommentDefaultCollapseStatus.EXPANDED.toString()));
    }

    public static void setCommentDefaultCollapseStatus(Context context, CommentDefaultCollapseStatus status) {
        PreferenceUtils.setStringPref(context, "pref_comment_default_collapse_status", status.toString());
    }

    /**
     * When true a tap opens the comment options and a long click collapses; otherwise the reverse.
     */
    public static boolean isCommentClickAndLongClickActionSwapped(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_comment_click_and_long_click_action_swapped", false);
    }

    public static boolean isCommentMultiTapEnabled(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_enable_multitap_gestures_comments", true);
    }

    public static int getNumberOfCommentsToPreview(Context context) {
        // 5 when nothing is stored. No range check is applied, so any int given to
        // setNumberOfCommentsToPreview comes back as is.
        return PreferenceUtils.getIntPref(context, "pref_number_of_comments_to_preview", 5);
    }

    public static void setNumberOfCommentsToPreview(Context context, int amount) {
        PreferenceUtils.setIntPref(context, "pref_number_of_comments_to_preview", amount);
    }

    public static boolean shouldShowInlineLinkPreviews(Context context) {
        // The preview flags from here down default to on for the general, short-text, named and
        // content-link cases and to off for reddit, subreddit-and-user and web links.
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews", true);
    }

    public static boolean shouldShowShortTextLinkPreviews(Context context) {
        // The key speaks of hard-to-click links while the method speaks of short text; both refer
        // to this one boolean.
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews_for_hard_to_click_links", true);
    }

    public static boolean shouldShowMaskedLinkPreviews(Context context) {
        // The key speaks of named links while the method speaks of masked links.
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews_for_named_links", true);
    }

    public static boolean shouldShowContentLinkPreviews(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews_for_content_links", true);
    }

    public static boolean shouldShowRedditLinkPreviews(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews_for_reddit_links", false);
    }

    public static boolean shouldShowRedditPostAndUserLinkPreviews(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews_for_subreddit_and_user_links", false);
    }

    public static boolean shouldShowNonRedditLinkPreviews(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inline_link_previews_for_web_links", false);
    }

    public static boolean useHigherFlingThreshold(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_use_higher_fling_threshold", false);
    }

    /**
     * Each record is a hash of a distinguished comment body with the time it was seen.
     */
    public static List<PrefValue> getSpecialCommentRecords(Context context, String subredditName) {
        // One record per stored string, in getSet's sorted order; an empty set gives an empty
        // list.
        List<PrefValue> records = new ArrayList<>();
        // The subreddit is lower-cased into the key, so every capitalisation of a name shares one
        // set of records.
        for (String storageString : getSet(context, "pref_special_comment_records_" + lower(subredditName))) {
            records.add(PrefValue.parse(storageString));
        }
        return records;
    }

    public static void addSubredditRepeatedSpecialComment(Context context, CommentComposite comment) {
        // Lower-cases the same way as getSpecialCommentRecords, so reads find what this writes.
        String key = "pref_special_comment_records_" + lower(comment.getSubredditName());
        Set<String> records = new HashSet<>(getSet(context, key));
        // Uses String.hashCode of the body HTML: equal bodies give equal hashes, and a single
        // changed character gives a different record.
        records.add(new PrefValue(String.valueOf(comment.getBodyHtml().hashCode())).toStorageString());
        // The whole set is written back, replacing the stored one.
        PreferenceUtils.setStringSetPref(context, key, records);
    }
    //endregion Comments

    //region Link handling
    public static boolean shouldUseInternalYoutubePlayer(Context context) {
        // On unless set.
        return PreferenceUtils.getBooleanPref(context, "should_use_internal_youtube_player", true);
    }

    public static UrlOpeningMethod getUrlOpeningMethod(Context context) {
        // CHROME_CUSTOM_TABS's text when nothing is stored.
        return UrlOpeningMethod.fromString(PreferenceUtils.getStringPref(context, "pref_url_opening_method", UrlOpeningMethod.CHROME_CUSTOM_TABS.toString()));
    }

    public static void setUrlOpeningMethod(Context context, UrlOpeningMethod urlOpeningMethod) {
        PreferenceUtils.setStringPref(context, "pref_url_opening_method", urlOpeningMethod.toString());
    }
    //endregion Link handling

    //region Data savings and prefetching
    public static ContentLoadQuality getMobileThumbnailImageQuality(Context context) {
        // MEDIUM on mobile, while the Wi-Fi getter below defaults to HIGH.
        return ContentLoadQuality.fromString(PreferenceUtils.getStringPref(context, "pref_mobile_thumbnail_image_quality", ContentLoadQuality.MEDIUM.toString()));
    }

    public static void setMobileThumbnailImageQuality(Context context, ContentLoadQuality quality) {
        PreferenceUtils.setStringPref(context, "pref_mobile_thumbnail_image_quality", quality.toString());
    }

    public static ContentLoadQuality getWifiThumbnailImageQuality(Context context) {
        return ContentLoadQuality.fromString(PreferenceUtils.getStringPref(context, "pref_wifi_thumbnail_image_quality", ContentLoadQuality.HIGH.toString()));
    }

    public static void setWifiThumbnailImageQuality(Context context, ContentLoadQuality quality) {
        PreferenceUtils.setStringPref(context, "pref_wifi_thumbnail_image_quality", quality.toString());
    }

    public static PreloadAmount getMobilePreloadImageAmount(Context context) {
        // Mobile images default to LOW, and mobile GIFs and videos below default to NONE.
        return PreloadAmount.fromString(PreferenceUtils.getStringPref(context, "pref_mobile_preload_image_amount", PreloadAmount.LOW.toString()));
    }

    public static void setMobilePreloadImageAmount(Context context, PreloadAmount amount) {
        PreferenceUtils.setStringPref(context, "pref_mobile_preload_image_amount", amount.toString());
    }

    public static PreloadAmount getMobilePreloadGifVideoAmount(Context context) {
        // NONE on mobile, so GIFs and videos are not preloaded until the setting is raised.
        return PreloadAmount.fromString(PreferenceUtils.getStringPref(context, "pref_mobile_preload_gif_video_amount", PreloadAmount.NONE.toString()));
    }

    public static void setMobilePreloadGifVideoAmount(Context context, PreloadAmount amount) {
        PreferenceUtils.setStringPref(context, "pref_mobile_preload_gif_video_amount", amount.toString());
    }

    public static PreloadAmount getWifiPreloadImageAmount(Context context) {
        // Wi-Fi defaults are MEDIUM for both images and GIFs or videos.
        return PreloadAmount.fromString(PreferenceUtils.getStringPref(context, "pref_wifi_preload_image_amount", PreloadAmount.MEDIUM.toString()));
    }

    public static void setWifiPreloadImageAmount(Context context, PreloadAmount amount) {
        PreferenceUtils.setStringPref(context, "pref_wifi_preload_image_amount", amount.toString());
    }

    public static PreloadAmount getWifiPreloadGifVideoAmount(Context context) {
        return PreloadAmount.fromString(PreferenceUtils.getStringPref(context, "pref_wifi_preload_gif_video_amount", PreloadAmount.MEDIUM.toString()));
    }

    public static void setWifiPreloadGifVideoAmount(Context context, PreloadAmount amount) {
        PreferenceUtils.setStringPref(context, "pref_wifi_preload_gif_video_amount", amount.toString());
    }

    /**
     * "Only autoplay content if cached" on a mobile network.
     */
    public static boolean shouldSaveMobileData(Context context) {
        // The key speaks of autoplaying only when cached; on by default.
        return PreferenceUtils.getBooleanPref(context, "pref_mobile_only_autoplay_if_cached", true);
    }

    public static boolean shouldPrefetchData(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_prefetch_data", true);
    }

    public static void setShouldPrefetchData(Context context, boolean prefetch) {
        PreferenceUtils.setBooleanPref(context, "should_prefetch_data", prefetch);
    }

    public static boolean shouldPrefetchSubredditImages(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_prefetch_subreddit_images", true);
    }

    public static void setShouldPrefetchSubredditImages(Context context, boolean prefetch) {
        PreferenceUtils.setBooleanPref(context, "should_prefetch_subreddit_images", prefetch);
    }

    public static boolean hasDownloadedTopSubredditIcons(Context context) {
        // The same key that RedditSubredditImagesPrefetchJob sets after a full success. While it
        // is false, that job downloads every icon again instead of reusing stored files.
        return PreferenceUtils.getBooleanPref(context, "pref_subreddit_icons_prefetched", false);
    }

    public static void setSubredditIconsPrefetched(Context context, boolean prefetched) {
        PreferenceUtils.setBooleanPref(context, "pref_subreddit_icons_prefetched", prefetched);
    }

    public static boolean hasSubredditIconActuallyGif(Context context, String subredditName) {
        // True when the name is in one shared set of names; there is no separate flag per
        // subreddit.
        return PreferenceUtils.containsStringPref(context, "pref_subreddit_icons_actually_gif", subredditName);
    }

    public static void removeSubredditIconActuallyGif(Context context, String subredditName) {
        PreferenceUtils.removeStringPref(context, "pref_subreddit_icons_actually_gif", subredditName);
    }

    public static boolean prefetchWifiOnly(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_prefetch_wifi_only", true);
    }

    public static void setPrefetchWifiOnly(Context context, boolean wifiOnly) {
        PreferenceUtils.setBooleanPref(context, "pref_prefetch_wifi_only", wifiOnly);
    }

    /**
     * Hours between periodic prefetches.
     */
    public static int getPrefetchFrequency(Context context) {
        // 4 when nothing is stored; the stored value is returned with no bounds check.
        return PreferenceUtils.getIntPref(context, "pref_prefetch_frequency", 4);
    }

    public static long getLastRedditDataPrefetch(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_reddit_data_prefetch", 0);
    }

    public static void setLastRedditDataPrefetchNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_last_reddit_data_prefetch", now());
    }

    /**
     * Adds the current time to the recorded prefetch run times.
     */
    public static void setRedditDataPrefetchRunTimes(Context context) {
        PreferenceUtils.addUniqueStringPref(context, "pref_reddit_data_prefetch_run_times", String.valueOf(now()));
    }

    public static int getPeriodicPrefetchJobId(Context context) {
        // -1 when no id is stored.
        return PreferenceUtils.getIntPref(context, "pref_periodic_prefetch_job_id", -1);
    }

    public static void setPeriodicPrefetchJobId(Context context, int jobId) {
        PreferenceUtils.setIntPref(context, "pref_periodic_prefetch_job_id", jobId);
    }
    //endregion Data savings and prefetching

    //region Content filters
    // The user's own lists are the keys below; a filter pack's lists add "_" + its subreddit.
    public static Set<String> getGlobalContentFiltersSubreddits(Context context) {
        return getSet(context, "pref_content_filters_subreddit");
    }

    public static Set<String> getGlobalContentFiltersKeywords(Context context) {
        return getSet(context, "pref_content_filters_keyword");
    }

    public static Set<String> getGlobalContentFiltersFlairs(Context context) {
        return getSet(context, "pref_content_filters_flairs");
    }

    public static Set<String> getGlobalContentFiltersSubmissionIds(Context context) {
        return getSet(context, "pref_content_filters_submission");
    }

    public static Set<String> getGlobalContentFiltersUsers(Context context) {
        return getSet(context, "pref_content_filters_users");
    }

    public static Set<String> getGlobalContentFiltersWebsites(Context context) {
        return getSet(context, "pref_content_filters_websites");
    }

    public static Set<String> getContentFiltersSubreddit(Context context, String filterPack) {
        // The pack name is appended as given, not lower-cased; for example, pack "Filters" reads
        // "pref_content_filters_subreddit_Filters".
        return getSet(context, "pref_content_filters_subreddit_" + filterPack);
    }

    public static Set<String> getContentFiltersKeyword(Context context, String filterPack) {
        return getSet(context, "pref_content_filters_keyword_" + filterPack);
    }

    public static Set<String> getContentFiltersFlairs(Context context, String filterPack) {
        return getSet(context, "pref_content_filters_flairs_" + filterPack);
    }

    public static Set<String> getContentFiltersSubmission(Context context, String filterPack) {
        return getSet(context, "pref_content_filters_submission_" + filterPack);
    }

    public static Set<String> getContentFiltersUsers(Context context, String filterPack) {
        return getSet(context, "pref_content_filters_users_" + filterPack);
    }

    public static Set<String> getContentFiltersWebsites(Context context, String filterPack) {
        return getSet(context, "pref_content_filters_websites_" + filterPack);
    }

    public static void addContentFilterSubreddit(Context context, String subredditName) {
        // Adds to the user's own list, the key with no pack suffix.
        PreferenceUtils.addUniqueStringPref(context, "pref_content_filters_subreddit", subredditName);
    }

    public static void removeContentFilterSubreddit(Context context, String subredditName) {
        PreferenceUtils.removeStringPref(context, "pref_content_filters_subreddit", subredditName);
    }

    /**
     * The filter pack subreddits the user added; their lists apply on top of the user's own.
     */
    public static Set<String> getEnabledFilterPacks(Context context) {
        return getSet(context, "enabled_filter_packs");
    }

    public static void addEnabledFilterPack(Context context, String filterPack) {
        PreferenceUtils.addUniqueStringPref(context, "enabled_filter_packs", filterPack);
    }

    public static void removeEnabledFilterPack(Context context, String filterPack) {
        PreferenceUtils.removeStringPref(context, "enabled_filter_packs", filterPack);
    }

    public static boolean hasEnabledFilterPack(Context context, String filterPack) {
        return PreferenceUtils.containsStringPref(context, "enabled_filter_packs", filterPack);
    }

    /**
     * Adds one filter read from a pack's subreddit to that pack's list of the category. NSFW has
     * no list.
     */
    public static void addCuratedFilter(Context context, String filterPack, String filter, ContentFilterer.FilterCategories category) {
        String list;
        // A null category throws NullPointerException at the switch. NSFW and any category not
        // listed reach default and return without writing.
        switch (category) {
            case SUBREDDIT:
                list = "pref_content_filters_subreddit_";
                break;
            case KEYWORD:
                list = "pref_content_filters_keyword_";
                break;
            case FLAIR:
                list = "pref_content_filters_flairs_";
                break;
            case SUBMISSION:
                list = "pref_content_filters_submission_";
                break;
            case USER:
                list = "pref_content_filters_users_";
                break;
            case WEBSITE:
                list = "pref_content_filters_websites_";
                break;
            default:
                return;
        }
        // Example: pack "p", category KEYWORD and filter " spoiler " store "spoiler" under
        // "pref_content_filters_keyword_p". Because of the trim, padded copies collapse into one
        // entry. A null filter throws here.
        PreferenceUtils.addUniqueStringPref(context, list + filterPack, filter.trim());
    }

    public static long getCuratedFilterSubredditLastUpdated(Context context, String filterPack) {
        // Unlike the list keys, this key lower-cases the pack, so "Filters" and "filters" share
        // one time; 0 means never updated.
        return PreferenceUtils.getLongPref(context, "pref_curated_filter_last_updated_" + lower(filterPack), 0);
    }

    public static void markCuratedFilterSubredditUpdated(Context context, String filterPack) {
        PreferenceUtils.setLongPref(context, "pref_curated_filter_last_updated_" + lower(filterPack), now());
    }

    public static boolean shouldUpdateUserCuratorFilterPacks(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_update_user_curated_filter_packs", true);
    }

    public static void setShouldUpdateUserCuratorFilterPacks(Context context, boolean update) {
        PreferenceUtils.setBooleanPref(context, "should_update_user_curated_filter_packs", update);
    }

    public static int getUserCuratedFiltersJobId(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_user_curated_filters_job_id", -1);
    }

    public static void setUserCuratedFiltersJobId(Context context, int jobId) {
        PreferenceUtils.setIntPref(context, "pref_user_curated_filters_job_id", jobId);
    }
    //endregion Content filters

    //region Inbox
    public static boolean shouldCheckInbox(Context context) {
        return PreferenceUtils.getBooleanPref(context, "should_check_inbox", true);
    }

    public static void setShouldCheckInbox(Context context, boolean check) {
        PreferenceUtils.setBooleanPref(context, "should_check_inbox", check);
    }

    /**
     * Milliseconds between inbox checks; 15 minutes is the shortest periodic job interval.
     */
    public static long getInboxCheckInterval(Context context) {
        // The default is 15 * 60 * 1000 = 900,000 ms, computed as a long because of the L suffix.
        return PreferenceUtils.getLongPref(context, "pref_inbox_check_interval", 15 * 60 * 1000L);
    }

    public static int getInboxCheckJobId(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_inbox_check_job_id", -1);
    }

    public static void setInboxCheckJobId(Context context, int jobId) {
        PreferenceUtils.setIntPref(context, "pref_inbox_check_job_id", jobId);
    }

    public static long getLastInboxCheckJob(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_inbox_check_job", 0);
    }

    public static void setLastInboxCheckJobNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_last_inbox_check_job", now());
    }

    /**
     * Notification ids of unread messages now on screen.
     */
    public static Set<String> getDisplayedUnreadMessageNotifications(Context context) {
        return getSet(context, "pref_displayed_unread_message_notifications");
    }

    public static void addDisplayedUnreadMessageNotification(Context context, String notificationId) {
        PreferenceUtils.addUniqueStringPref(context, "pref_displayed_unread_message_notifications", notificationId);
    }

    /**
     * Moves the notification from the displayed ids to the stale ids.
     */
    public static void dismissUnreadMessageNotification(Context context, String notificationId) {
        // The id leaves the displayed set before it joins the stale set.
        PreferenceUtils.removeStringPref(context, "pref_displayed_unread_message_notifications", notificationId);
        PreferenceUtils.addUniqueStringPref(context, "pref_stale_unread_message_notifications", notificationId);
    }

    public static Set<String> getStaleUnreadMessageNotifications(Context context) {
        // No method here removes ids from this set.
        return getSet(context, "pref_stale_unread_message_notifications");
    }
    //endregion Inbox

    //region Background jobs
    public static int getExecutePendingActionsJobId(Context context) {
        // -1 when no id is stored, like the other job id getters below.
        return PreferenceUtils.getIntPref(context, "pref_execute_pending_actions_job_id", -1);
    }

    public static void setExecutePendingActionsJobId(Context context, int jobId) {
        PreferenceUtils.setIntPref(context, "pref_execute_pending_actions_job_id", jobId);
    }

    public static long getLastExecutePendingActions(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_execute_pending_actions", 0);
    }

    public static void setLastExecutePendingActionsNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_last_execute_pending_actions", now());
    }

    public static int getReadyDataCleanupJobId(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_ready_data_cleanup_job_id", -1);
    }

    public static void setReadyDataCleanupJobId(Context context, int jobId) {
        PreferenceUtils.setIntPref(context, "pref_ready_data_cleanup_job_id", jobId);
    }

    public static int getInactiveCleanupPromptJobId(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_inactive_cleanup_prompt_job_id", -1);
    }

    public static void setInactiveCleanupPromptJobId(Context context, int jobId) {
        PreferenceUtils.setIntPref(context, "pref_inactive_cleanup_prompt_job_id", jobId);
    }

    public static boolean shouldShowInactiveCleanupPromptNotification(Context context) {
        // On unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_inactive_cleanup_prompt_notification", true);
    }

    public static void setShouldShowInactiveCleanupPromptNotification(Context context, boolean show) {
        PreferenceUtils.setBooleanPref(context, "pref_should_show_inactive_cleanup_prompt_notification", show);
    }

    public static long getRoughLastAppUsageTime(Context context) {
        // 0 until setRoughLastAppUsageTimeNow has run once.
        return PreferenceUtils.getLongPref(context, "pref_rough_last_app_usage_time", 0);
    }

    public static void setRoughLastAppUsageTimeNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_rough_last_app_usage_time", now());
    }

    public static boolean wasBackgroundTasksPaused(Context context) {
        // Off unless set; each "was ... before pause" pair below stores its own boolean and is
        // also off unless set.
        return PreferenceUtils.getBooleanPref(context, "pref_was_background_tasks_paused", false);
    }

    public static void setWasBackgroundTasksPaused(Context context, boolean paused) {
        PreferenceUtils.setBooleanPref(context, "pref_was_background_tasks_paused", paused);
    }

    public static boolean wasPrefetchDataEnabledBeforeBackgroundTasksPaused(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_was_prefetch_data_enabled_before_pause", false);
    }

    public static void setWasPrefetchDataEnabledBeforeBackgroundTasksPaused(Context context, boolean enabled) {
        PreferenceUtils.setBooleanPref(context, "pref_was_prefetch_data_enabled_before_pause", enabled);
    }

    public static boolean wasSubredditImagesEnabledBeforeBackgroundTasksPaused(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_was_subreddit_images_enabled_before_pause", false);
    }

    public static void setWasSubredditImagesEnabledBeforeBackgroundTasksPaused(Context context, boolean enabled) {
        PreferenceUtils.setBooleanPref(context, "pref_was_subreddit_images_enabled_before_pause", enabled);
    }

    public static boolean wasCheckInboxEnabledBeforeBackgroundTasksPaused(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_was_check_inbox_enabled_before_pause", false);
    }

    public static void setWasCheckInboxEnabledBeforeBackgroundTasksPaused(Context context, boolean enabled) {
        PreferenceUtils.setBooleanPref(context, "pref_was_check_inbox_enabled_before_pause", enabled);
    }

    public static boolean wasShouldUpdateUserCuratorFilterPacksEnabledBeforeBackgroundTasksPaused(Context context) {
        // The getter and setter names differ, but both use
        // "pref_was_filter_packs_update_enabled_before_pause".
        return PreferenceUtils.getBooleanPref(context, "pref_was_filter_packs_update_enabled_before_pause", false);
    }

    public static void setWasUserCuratorFilterPacksUpdateBeforeBackgroundTasksPaused(Context context, boolean enabled) {
        PreferenceUtils.setBooleanPref(context, "pref_was_filter_packs_update_enabled_before_pause", enabled);
    }

    public static boolean wasRetryPendingActionsEnabledBeforeBackgroundTasksPaused(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_was_retry_pending_actions_enabled_before_pause", false);
    }

    public static void setWasRetryPendingActionsEnabledBeforeBackgroundTasksPaused(Context context, boolean enabled) {
        PreferenceUtils.setBooleanPref(context, "pref_was_retry_pending_actions_enabled_before_pause", enabled);
    }
    //endregion Background jobs

    //region App state
    public static boolean hasGdprConsent(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_has_gdpr_consent", false);
    }

    public static void setRequiresGdprConsent(Context context, Boolean requiresConsent) {
        // Its key, pref_requires_gdpr_consent, is separate from the consent flag that
        // hasGdprConsent reads.
        PreferenceUtils.setBooleanPref(context, "pref_requires_gdpr_consent", requiresConsent);
    }

    /**
     * Recorded on the first call, so it is the time of the first launch.
     */
    public static long getFirstLaunchTime(Context context) {
        // 0 marks "not recorded": the first call stores now() and returns it, and every later call
        // returns that stored time.
        long firstLaunchTime = PreferenceUtils.getLongPref(context, "pref_first_launch_time", 0);
        if (firstLaunchTime == 0) {
            firstLaunchTime = now();
            PreferenceUtils.setLongPref(context, "pref_first_launch_time", firstLaunchTime);
        }
        return firstLaunchTime;
    }

    public static long getSavedBuildTime(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_saved_build_time", 0);
    }

    public static void setSavedBuildTime(Context context, long buildTime) {
        PreferenceUtils.setLongPref(context, "pref_saved_build_time", buildTime);
    }

    public static boolean isNewBuildEventConsumed(Context context) {
        // Reads true until setIsNewBuildEventConsumed(false) is stored.
        return PreferenceUtils.getBooleanPref(context, "pref_is_new_build_event_consumed", true);
    }

    public static void setIsNewBuildEventConsumed(Context context, boolean consumed) {
        PreferenceUtils.setBooleanPref(context, "pref_is_new_build_event_consumed", consumed);
    }

    public static int getStartupMessageVersion(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_startup_message_version", 0);
    }

    public static void setStartupMessageVersion(Context context, int version) {
        PreferenceUtils.setIntPref(context, "pref_startup_message_version", version);
    }

    public static int getLastViewedFeaturesVersionCode(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_last_viewed_features_version_code", 0);
    }

    public static void setLastViewedFeaturesVersionCode(Context context, int versionCode) {
        PreferenceUtils.setIntPref(context, "pref_last_viewed_features_version_code", versionCode);
    }

    public static int getLastViewedChangelogVersionCode(Context context) {
        return PreferenceUtils.getIntPref(context, "pref_last_viewed_changelog_version_code", 0);
    }

    public static void setLastViewedChangelogVersionCode(Context context, int versionCode) {
        PreferenceUtils.setIntPref(context, "pref_last_viewed_changelog_version_code", versionCode);
    }

    public static void setLastShowNonEmergencyMessageNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_last_show_non_emergency_message", now());
    }

    public static long getLastSubmissionWithCommentsPagerActivityPageChange(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_submission_with_comments_pager_page_change", 0);
    }

    public static void setLastSubmissionWithCommentsPagerActivityPageChange(Context context, long millis) {
        PreferenceUtils.setLongPref(context, "pref_last_submission_with_comments_pager_page_change", millis);
    }

    /**
     * Null when no token was stored.
     */
    public static GfycatAuthenitcationResponse getGfycatAuthenticationResponse(Context context) {
        // Parsed with Gson into the response class; stored text that is not valid JSON makes
        // fromJson throw.
        String json = PreferenceUtils.getStringPref(context, "pref_gfycat_authentication_response", null);
        return json == null ? null : new Gson().fromJson(json, GfycatAuthenitcationResponse.class);
    }

    public static void setGfycatAuthenticationResponse(Context context, GfycatAuthenitcationResponse response) {
        // A null response writes null, the "nothing stored" state that the getter reports as null.
        PreferenceUtils.setStringPref(context, "pref_gfycat_authentication_response", response == null ? null : new Gson().toJson(response));
    }

    public static PinnedSubmissionInformation getPendingPinnedSubmissionInformation(Context context) {
        String json = PreferenceUtils.getStringPref(context, "pref_pending_pinned_submission_information", null);
        // Same pattern as the token above: null when absent, otherwise parsed with Gson.
        return json == null ? null : new Gson().fromJson(json, PinnedSubmissionInformation.class);
    }

    public static void setPendingPinnedSubmissionInformation(Context context, PinnedSubmissionInformation information) {
        PreferenceUtils.setStringPref(context, "pref_pending_pinned_submission_information", information == null ? null : new Gson().toJson(information));
    }

    public static boolean isPinnedSubmissionMessageHidden(Context context, String submissionId) {
        // All hide marks live in one set of submission ids, added to by
        // setPinnedSubmissionMessageHidden.
        return PreferenceUtils.containsStringPref(context, "pref_hidden_pinned_submissions", submissionId);
    }

    public static void setPinnedSubmissionMessageHidden(Context context, String submissionId) {
        PreferenceUtils.addUniqueStringPref(context, "pref_hidden_pinned_submissions", submissionId);
    }

    public static long getPinnedSubmissionCheckTime(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_pinned_submission_check_time", 0);
    }

    public static void setPinnedSubmissionCheckTimeNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_pinned_submission_check_time", now());
    }

    public static long getPinnedSubmissionLaterClickTime(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_pinned_submission_later_click_time", 0);
    }

    public static void setPinnedSubmissionLaterClickTimeNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_pinned_submission_later_click_time", now());
    }
    //endregion App state

    //region Tips and usage records
    public static boolean shouldAlwaysShowTips(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_always_show_tips", false);
    }

    public static long getLastTipShownMillis(Context context) {
        // Shared by all tips, since markTipShown updates it together with each tip's own time.
        return PreferenceUtils.getLongPref(context, "pref_last_tip_shown_millis", 0);
    }

    private static void markTipShown(Context context, String tipKey) {
        // One now value goes into both keys, so a tip's own time and the last-tip time are equal.
        long now = now();
        PreferenceUtils.setLongPref(context, tipKey, now);
        PreferenceUtils.setLongPref(context, "pref_last_tip_shown_millis", now);
    }

    public static boolean isReattemptTipDismissed(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_reattempt_tip_dismissed", false);
    }

    public static void setReattemptTipDismissed(Context context, boolean dismissed) {
        PreferenceUtils.setBooleanPref(context, "pref_reattempt_tip_dismissed", dismissed);
    }

    public static void markReattemptTipShown(Context context) {
        markTipShown(context, "pref_last_reattempt_tip_millis");
    }

    public static boolean isGesturesTipDismissed(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_gestures_tip_dismissed", false);
    }

    public static void setGesturesTipDismissed(Context context, boolean dismissed) {
        PreferenceUtils.setBooleanPref(context, "pref_gestures_tip_dismissed", dismissed);
    }

    public static long getLastGesturesTipMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_gestures_tip_millis", 0);
    }

    public static void markGesturesTipShown(Context context) {
        markTipShown(context, "pref_last_gestures_tip_millis");
    }

    public static boolean isCommentPreviewTipDismissed(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_comment_preview_tip_dismissed", false);
    }

    public static void setCommentPreviewTipDismissed(Context context, boolean dismissed) {
        PreferenceUtils.setBooleanPref(context, "pref_comment_preview_tip_dismissed", dismissed);
    }

    public static long getLastCommentPreviewTipMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_comment_preview_tip_millis", 0);
    }

    public static void markCommentPreviewTipShown(Context context) {
        markTipShown(context, "pref_last_comment_preview_tip_millis");
    }

    public static boolean isSubscribeTipDismissed(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_subscribe_tip_dismissed", false);
    }

    public static void setSubscribeTipDismissed(Context context, boolean dismissed) {
        PreferenceUtils.setBooleanPref(context, "pref_subscribe_tip_dismissed", dismissed);
    }

    public static long getLastSubscribeTipMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_subscribe_tip_millis", 0);
    }

    public static void markSubscribeTipShown(Context context) {
        markTipShown(context, "pref_last_subscribe_tip_millis");
    }

    public static long getFirstCommentsOpenedMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_first_comments_opened_millis", 0);
    }

    public static boolean hasOpenedCommentsScreen(Context context) {
        // The 0 default reads as never opened; any positive time counts as opened.
        return getFirstCommentsOpenedMillis(context) > 0;
    }

    public static long getLastRatingDialogMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_rating_dialog_millis", 0);
    }

    public static boolean hasShownRatingDialog(Context context) {
        return getLastRatingDialogMillis(context) > 0;
    }

    private static void increment(Context context, String counterKey) {
        // Reads, adds one and writes back; the first call stores 1, because a missing counter
        // reads as 0.
        PreferenceUtils.setIntPref(context, counterKey, PreferenceUtils.getIntPref(context, counterKey, 0) + 1);
    }

    public static void recordCommentCountClicked(Context context) {
        increment(context, "pref_comment_count_clicked_count");
    }

    public static void recordVoteButtonUsed(Context context) {
        increment(context, "pref_vote_button_used_count");
    }

    public static void recordVoteGestureUsed(Context context) {
        increment(context, "pref_vote_gesture_used_count");
    }
    //endregion Tips and usage records

    //region Ads
    public static long getLastSuccessfulAdLoadMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_successful_ad_load", 0);
    }

    public static void setLastSuccessfulAdLoadNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_last_successful_ad_load", now());
    }

    public static long getLastFailedAdLoadMillis(Context context) {
        return PreferenceUtils.getLongPref(context, "pref_last_failed_ad_load", 0);
    }

    public static void setLastFailedAdLoadNow(Context context) {
        PreferenceUtils.setLongPref(context, "pref_last_failed_ad_load", now());
    }

    public static void setAdClickedTimes(Context context, Set<String> clickedTimes) {
        // Replaces the whole set with the one given.
        PreferenceUtils.setStringSetPref(context, "pref_ad_clicked_times", clickedTimes);
    }

    public static void setAdClickedTimesNow(Context context) {
        // Times are stored as decimal strings in a set, so two clicks in the same millisecond
        // leave a single entry.
        PreferenceUtils.addUniqueStringPref(context, "pref_ad_clicked_times", String.valueOf(now()));
    }

    /**
     * The ad click times at or after sinceMillis; too many recent clicks stop the ads for a while.
     */
    public static List<Long> getPromptTimesSince(Context context, long sinceMillis) {
        // Example: stored {"1000", "5000"} with sinceMillis 3000 gives [5000]. The list follows
        // getSet's string order, so "10000" comes before "9000".
        List<Long> times = new ArrayList<>();
        for (String time : getSet(context, "pref_ad_clicked_times")) {
            // An entry that is not a decimal long throws NumberFormatException here.
            long millis = Long.parseLong(time);
            if (millis >= sinceMillis) {
                times.add(millis);
            }
        }
        return times;
    }

    /**
     * True once the remove-ads purchase is recorded: ads and the Remove Ads item are left out.
     */
    public static boolean ignoreRemoveAdsIap(Context context) {
        // Off until the purchase is recorded under pref_has_remove_ads_iap.
        return PreferenceUtils.getBooleanPref(context, "pref_has_remove_ads_iap", false);
    }
    //endregion Ads

    //region Developer menu flags (all off unless the developer menu turns them on)
    public static boolean shouldShowAdsForDebugBuild(Context context) {
        // Off by default, like every flag in this region.
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_ads_for_debug_build", false);
    }

    public static void setShouldShowAdsForDebugBuild(Context context, boolean show) {
        PreferenceUtils.setBooleanPref(context, "pref_should_show_ads_for_debug_build", show);
    }

    /**
     * MoPub test ads.
     */
    public static boolean isAlwaysFalse(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_test_ads_mopub", false);
    }

    public static void setShouldShowTestAdsMopub(Context context, boolean show) {
        PreferenceUtils.setBooleanPref(context, "pref_should_show_test_ads_mopub", show);
    }

    /**
     * Facebook test ads.
     */
    public static boolean isAlwaysFalseTwo(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_test_ads_facebook", false);
    }

    public static void setShouldShowTestAdsFacebook(Context context, boolean show) {
        PreferenceUtils.setBooleanPref(context, "pref_should_show_test_ads_facebook", show);
    }

    /**
     * AdMob test ads.
     */
    public static boolean isAlwaysFalseThree(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_should_show_test_ads_admob", false);
    }

    public static void setShouldShowTestAdsAdmob(Context context, boolean show) {
        PreferenceUtils.setBooleanPref(context, "pref_should_show_test_ads_admob", show);
    }

    /**
     * "Toggle Boolean" in the developer menu; when on, one-off checks run again.
     */
    public static boolean isLegacyFlagDisabled(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_legacy_flag_disabled", false);
    }

    public static void ignoreLegacyHook(Context context) {
        // Writes the inverse of the current value, so each call toggles it and two calls restore
        // it.
        PreferenceUtils.setBooleanPref(context, "pref_legacy_flag_disabled", !isLegacyFlagDisabled(context));
    }

    /**
     * "Toggle Boolean Two" in the developer menu; when on, waiting periods are skipped.
     */
    public static boolean isLegacyFlagOff(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_legacy_flag_off", false);
    }

    public static void ignoreLegacyHookTwo(Context context) {
        // Toggles like ignoreLegacyHook, but on its own key.
        PreferenceUtils.setBooleanPref(context, "pref_legacy_flag_off", !isLegacyFlagOff(context));
    }
    //endregion Developer menu flags

    //region Remote debugging
    /**
     * Made once and kept, so the developer can find this device again.
     */
    public static String getRemoteDebuggingId(Context context) {
        String id = PreferenceUtils.getStringPref(context, "pref_remote_debugging_id", null);
        if (id == null) {
            // Keeps the first eight characters of a random UUID string, which are hex digits, and
            // stores them so later calls return the same id.
            id = UUID.randomUUID().toString().substring(0, 8);
            PreferenceUtils.setStringPref(context, "pref_remote_debugging_id", id);
        }
        return id;
    }

    public static boolean isRemoteDebuggingEnabled(Context context) {
        return PreferenceUtils.getBooleanPref(context, "pref_remote_debugging_enabled", false);
    }

    public static void setRemoteDebuggingEnabled(Context context, boolean enabled) {
        PreferenceUtils.setBooleanPref(context, "pref_remote_debugging_enabled", enabled);
    }

    public static void onRemoteDebuggingStarted(Context context) {
        // Stamps now() as the time remote debugging started.
        PreferenceUtils.setLongPref(context, "pref_remote_debugging_started_millis", now());
    }
    //endregion Remote debugging
}
