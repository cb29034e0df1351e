/*
 * Static helpers for a Reddit client that use stored preferences and connection state to choose
 * themes, item layouts, preload counts and image-quality thresholds. They also format scores and
 * times, normalize subreddit names, and keep the three special feeds (Front Page, All, Popular) at
 * the top of lists. Raw jraw models are converted into the app's composite types, and same-id
 * items are merged. Markdown is rendered to HTML with a retry, and comment lists are trimmed and
 * collapsed. Tip bars are shown only after time-based eligibility checks. The class holds no state
 * of its own, and most methods read or write ReadyPrefs through the Context they are given.
 */
package com.ixlenia.ready.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.Toast;

import com.commonsware.cwac.anddown.AndDown;
import com.crashlytics.android.Crashlytics;
import com.danimahardhika.cafebar.CafeBar;
import com.ixlenia.model.MarkdownToHtmlException;
import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.R;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.ContentViewerViewUtils;
import com.ixlenia.ready.features.prefetch.PrefetchInstruction;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.user.UserContributionsFragment;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentMessageComposite;
import com.ixlenia.ready.model.reddit.DistinguishedStatus;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;
import com.ixlenia.ready.model.reddit.PrivateMessageComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.model.reddit.UserContributionPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.model.reddit.multireddit.MultiSubredditComposite;
import com.ixlenia.ready.model.reddit.multireddit.MultiredditComposite;
import com.ixlenia.ready.other.rxjava.OnNextDisposableObserver;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.MathUtils;
import com.ixlenia.utils.NetworkUtils;
import com.ixlenia.utils.PrefValue;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dean.jraw.models.Comment;
import net.dean.jraw.models.CommentMessage;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.MoreChildren;
import net.dean.jraw.models.MultiReddit;
import net.dean.jraw.models.MultiSubreddit;
import net.dean.jraw.models.PrivateMessage;
import net.dean.jraw.models.Submission;

import timber.log.Timber;

public class ReadyUtils {

    /**
     * Keeps the overlap-system-bar and transparent-background traits of the activity's current
     * theme and swaps only its light/dark base to match readyTheme. The splash-screen style counts
     * as overlapping but not transparent, so a splash activity switched to a light theme gets
     * Theme_Ready_Light_OverlapSystemBar, and the splash variant itself is never returned.
     */
    public static int getThemeStyle(Activity activity, ReadyThemeManager.ReadyTheme readyTheme) {
        int activityTheme = AndroidUtils.getActivityTheme(activity);

        // Only these five styles set the overlap flag. Any style not listed, including ones added
        // later, falls through to the plain base theme.
        boolean overlapSystemBar = activityTheme == R.style.Theme_Ready_Light_OverlapSystemBar
                || activityTheme == R.style.Theme_Ready_Dark_OverlapSystemBar
                || activityTheme == R.style.Theme_Ready_Light_OverlapSystemBar_TransparentBackground
                || activityTheme == R.style.Theme_Ready_Dark_OverlapSystemBar_TransparentBackground
                || activityTheme == R.style.Theme_Ready_Dark_OverlapSystemBar_SplashScreen;

        // The two styles that are both overlapping and transparent appear in both lists, so they
        // set both flags and reach the combined branch below.
        boolean translucentBackground = activityTheme == R.style.Theme_Ready_Light_TransparentBackground
                || activityTheme == R.style.Theme_Ready_Dark_TransparentBackground
                || activityTheme == R.style.Theme_Ready_Light_OverlapSystemBar_TransparentBackground
                || activityTheme == R.style.Theme_Ready_Dark_OverlapSystemBar_TransparentBackground;

        // For example, a dark activity on Theme_Ready_Dark_TransparentBackground with a light
        // readyTheme has overlap false and translucent true, so it gets
        // Theme_Ready_Light_TransparentBackground.
        if (readyTheme.isLightBasedTheme()) {
            if (overlapSystemBar && translucentBackground) {
                return R.style.Theme_Ready_Light_OverlapSystemBar_TransparentBackground;
            } else if (overlapSystemBar) {
                return R.style.Theme_Ready_Light_OverlapSystemBar;
            } else if (translucentBackground) {
                return R.style.Theme_Ready_Light_TransparentBackground;
            } else {
                return R.style.Theme_Ready_Light;
            }
        } else {
            if (overlapSystemBar && translucentBackground) {
                return R.style.Theme_Ready_Dark_OverlapSystemBar_TransparentBackground;
            } else if (overlapSystemBar) {
                return R.style.Theme_Ready_Dark_OverlapSystemBar;
            } else if (translucentBackground) {
                return R.style.Theme_Ready_Dark_TransparentBackground;
            } else {
                return R.style.Theme_Ready_Dark;
            }
        }
    }

    /**
     * Number of images to preload. It is 0 with no context or on a restricted connection.
     * Otherwise the image-amount preference for Wi-Fi or mobile is mapped through
     * toPreloadCountAlt, which caps HIGH at 3.
     */
    public static int getPreloadLimit(Context context) {
        if (context == null) {
            return 0;
        }

        // The restricted check comes first, so a restricted connection yields 0 whatever the
        // stored preference says.
        if (!NetworkUtils.isConnectionRestricted(context)) {
            // Wi-Fi settings are used only when the connection is both unmetered and Wi-Fi. A
            // metered Wi-Fi hotspot uses the mobile preference.
            if (!NetworkUtils.isConnectionMetered(context) && AndroidUtils.isWifiConnected(context)) {
                return toPreloadCountAlt(ReadyPrefs.getWifiPreloadImageAmount(context));
            } else {
                return toPreloadCountAlt(ReadyPrefs.getMobilePreloadImageAmount(context));
            }
        }

        return 0;
    }

    /**
     * Reads the three layout preferences and passes them to getItemLayoutResource, so both methods
     * always agree for the current settings.
     */
    public static int getItemLayoutRes(Context context, ItemType itemType) {
        ItemViewLayout itemViewLayout = ReadyPrefs.getItemViewLayout(context);
        boolean imageLeverRight = ReadyPrefs.shouldFlipThumbnailSide(context);
        boolean thumbnailAtTop = ReadyPrefs.isThumbnailAtTop(context);
        return getItemLayoutResource(context, itemType, itemViewLayout, imageLeverRight, thumbnailAtTop);
    }

    /**
     * Picks a layout resource from the view style, item type, thumbnail side and thumbnail
     * position. The two list styles honor imageLeverRight and ignore thumbnailAtTop. Card styles
     * do the reverse. Comments and messages share one list layout and one card layout per style
     * group. An item type with no match in its branch breaks out of the switch and ends in the
     * exception below.
     */
    public static int getItemLayoutResource(Context context, ItemType itemType, ItemViewLayout itemViewLayout, boolean imageLeverRight, boolean thumbnailAtTop) {
        switch (itemViewLayout) {
            case COMPACT_LIST:
                if (itemType == ItemType.SUBMISSION) {
                    if (!imageLeverRight) {
                        return R.layout.layout_submission_style_compact_list;
                    } else {
                        return R.layout.layout_submission_style_compact_list_flipped_thumbnail;
                    }
                } else if (itemType == ItemType.NATIVE_AD) {
                    if (!imageLeverRight) {
                        return R.layout.layout_native_ad_style_compact_list;
                    } else {
                        return R.layout.layout_native_ad_style_compact_list_flipped_thumbnail;
                    }
                } else if (itemType == ItemType.ISOLATED_COMMENT) {
                    return R.layout.layout_isolated_comment_style_list;
                } else if (itemType == ItemType.MESSAGE) {
                    return R.layout.layout_message_style_list;
                }
                break;
            case LIST:
                if (itemType == ItemType.SUBMISSION) {
                    if (!imageLeverRight) {
                        return R.layout.layout_submission_style_list;
                    } else {
                        return R.layout.layout_submission_style_list_flipped_thumbnail;
                    }
                } else if (itemType == ItemType.NATIVE_AD) {
                    if (!imageLeverRight) {
                        return R.layout.layout_native_ad_style_list;
                    } else {
                        return R.layout.layout_native_ad_style_list_flipped_thumbnail;
                    }
                } else if (itemType == ItemType.ISOLATED_COMMENT) {
                    return R.layout.layout_isolated_comment_style_list;
                } else if (itemType == ItemType.MESSAGE) {
                    return R.layout.layout_message_style_list;
                }
                break;
            // Every style other than COMPACT_LIST and LIST comes here, so any card style that is
            // not FLOATING_CARDS gets the wide-card layouts.
            default:
                if (itemType == ItemType.SUBMISSION) {
                    if (itemViewLayout == ItemViewLayout.FLOATING_CARDS) {
                        if (thumbnailAtTop) {
                            return R.layout.layout_submission_style_floating_card_thumbnail_top;
                        } else {
                            return R.layout.layout_submission_style_floating_card;
                        }
                    } else {
                        if (thumbnailAtTop) {
                            return R.layout.layout_submission_style_card_image_at_top;
                        } else {
                            return R.layout.layout_submission_style_card;
                        }
                    }
                } else if (itemType == ItemType.NATIVE_AD) {
                    if (itemViewLayout == ItemViewLayout.FLOATING_CARDS) {
                        return R.layout.layout_native_ad_style_floating_card;
                    } else {
                        return R.layout.layout_native_ad_style_card;
                    }
                } else if (itemType == ItemType.ISOLATED_COMMENT) {
                    return R.layout.layout_isolated_comment_style_card;
                } else if (itemType == ItemType.MESSAGE) {
                    return R.layout.layout_message_style_card;
                }
                break;
        }

        // Reached only when itemType is not one of the four handled types. Callers get a
        // NullPointerException rather than a resource id of 0.
        throw new NullPointerException();
    }

    /**
     * Case-insensitive ordering by display name. It lowercases with the default locale, and a null
     * display name throws.
     */
    private static int compareByDisplayName(SubredditComposite a, SubredditComposite b) {
        return a.getDisplayName().toLowerCase().compareTo(b.getDisplayName().toLowerCase());
    }

    /**
     * Picks the GIF/video preload preference for Wi-Fi or mobile. Unlike getPreloadLimit, it has
     * no restricted-connection check, and a null context returns NONE.
     */
    public static ReadyPrefs.PreloadAmount getPreloadAmount(Context context) {
        if (context == null) {
            return ReadyPrefs.PreloadAmount.NONE;
        }

        if (!NetworkUtils.isConnectionMetered(context) && AndroidUtils.isWifiConnected(context)) {
            return ReadyPrefs.getWifiPreloadGifVideoAmount(context);
        } else {
            return ReadyPrefs.getMobilePreloadGifVideoAmount(context);
        }
    }

    /**
     * Maps a quality preference to a pixel-count limit. DONT_LOAD gives 0, and any constant not
     * listed gets the MEDIUM count.
     */
    public static long getContentLoadThreshold(ReadyPrefs.ContentLoadQuality contentLoadQuality) {
        switch (contentLoadQuality) {
            case DONT_LOAD:
                return 0;
            case LOW:
                return ContentLinkUtils.getPixelCount(Ranking.LOW);
            case MEDIUM:
                return ContentLinkUtils.getPixelCount(Ranking.MEDIUM);
            case HIGH:
                return ContentLinkUtils.getPixelCount(Ranking.HIGH);
            default:
                return ContentLinkUtils.getPixelCount(Ranking.MEDIUM);
        }
    }

    /**
     * A null context gets the MEDIUM count. A restricted connection is forced to LOW whatever the
     * preference. Otherwise the thumbnail quality preference for Wi-Fi or mobile is converted
     * through getContentLoadThreshold.
     */
    public static long getContentLoadThresholdForConnection(Context context) {
        if (context == null) {
            return ContentLinkUtils.getPixelCount(Ranking.MEDIUM);
        }

        if (NetworkUtils.isConnectionRestricted(context)) {
            return ContentLinkUtils.getPixelCount(Ranking.LOW);
        } else if (!NetworkUtils.isConnectionMetered(context) && AndroidUtils.isWifiConnected(context)) {
            return getContentLoadThreshold(ReadyPrefs.getWifiThumbnailImageQuality(context));
        } else {
            return getContentLoadThreshold(ReadyPrefs.getMobileThumbnailImageQuality(context));
        }
    }

    /**
     * Buckets a pixel count with strict greater-than against the LOW, MEDIUM and HIGH counts. A
     * count exactly equal to the HIGH count is HIGH, not VERY_HIGH, and anything at or below the
     * LOW count, including 0 or negatives, is LOW.
     */
    public static Ranking getRankingForSize(long pixelCount) {
        if (pixelCount > ContentLinkUtils.getPixelCount(Ranking.HIGH)) {
            return Ranking.VERY_HIGH;
        } else if (pixelCount > ContentLinkUtils.getPixelCount(Ranking.MEDIUM)) {
            return Ranking.HIGH;
        } else if (pixelCount > ContentLinkUtils.getPixelCount(Ranking.LOW)) {
            return Ranking.MEDIUM;
        } else {
            return Ranking.LOW;
        }
    }

    /**
     * Builds a submission filled with fixed sample values. It is not loaded from or tied to any
     * real post.
     */
    public static SubmissionComposite createSampleSubmission() {
        SubmissionComposite submissionComposite = new SubmissionComposite();
        submissionComposite.setTitle("Submission Title");
        submissionComposite.setScore(1000);
        submissionComposite.setSubredditName("ReadyReddit");
        submissionComposite.setAuthor("sample_user");
        submissionComposite.setCommentCount(100);
        // Set three hours before now, so relative-time formatting shows a recent age at whatever
        // moment the sample is built.
        submissionComposite.setCreatedMillis(System.currentTimeMillis() - 10800000L);
        submissionComposite.setDomain("sample.example");
        submissionComposite.setVoteDirection(VoteDirection.UPVOTE);
        submissionComposite.setSaved(true);

        return submissionComposite;
    }

    /**
     * Builds a top-level (depth 0) sample comment and wraps it in a list item, so it can be bound
     * the way a real comment row is.
     */
    public static CommentCommentListItem createSampleComment() {
        CommentComposite commentComposite = new CommentComposite();
        commentComposite.setBodyHtml("Body of comment");
        commentComposite.setScore(1000);
        commentComposite.setSubredditName("ReadyReddit");
        commentComposite.setAuthor("sample_user");
        commentComposite.setCreatedMillis(System.currentTimeMillis() - 10800000L);
        commentComposite.setVoteDirection(VoteDirection.UPVOTE);
        commentComposite.setSaved(true);
        commentComposite.setDepth(0);

        return new CommentCommentListItem(commentComposite);
    }

    /**
     * Abbreviates when the user enabled it or the layout is a list. Only scores of at least 1000
     * take the "k" form, with the value divided by 1000 and rounded through MathUtils.roundTo to
     * one place.
     */
    public static String formatScore(Context context, ItemViewLayout itemViewLayout, int score) {
        if (ReadyPrefs.isAbbreviatedScoreEnabled(context) || itemViewLayout.isList()) {
            double scoreDivided1000 = score / 1000.0;
            // For example, 999 gives 0.999, which is below 1 and prints "999". Negative scores
            // always divide below 1, so they are never abbreviated.
            if (scoreDivided1000 >= 1) {
                return String.valueOf(MathUtils.roundTo(scoreDivided1000, 1)) + "k";
            }
        }

        return String.valueOf(score);
    }

    /**
     * Same logic as formatScore, but gated by the separate compact-score preference instead of the
     * regular one.
     */
    public static String formatScoreCompact(Context context, ItemViewLayout itemViewLayout, int score) {
        if (ReadyPrefs.isAbbreviatedCompactScoreEnabled(context) || itemViewLayout.isList()) {
            double scoreDivided1000 = score / 1000.0;
            if (scoreDivided1000 >= 1) {
                return String.valueOf(MathUtils.roundTo(scoreDivided1000, 1)) + "k";
            }
        }

        return String.valueOf(score);
    }

    /**
     * List layouts always get the short relative format, whatever the preference. Other layouts
     * follow the short-time preference.
     */
    public static String formatTime(Context context, ItemViewLayout itemViewLayout, long millis) {
        if (ReadyPrefs.isShortTimeFormatEnabled(context) || itemViewLayout.isList()) {
            return CalendarUtils.formatRelativeTimeShort(millis);
        } else {
            return CalendarUtils.formatRelativeTimeLong(millis);
        }
    }

    /**
     * Shows the comment-preview tip only when every timing condition below holds. The
     * always-show-tips preference overrides them and adds a toast saying the tip would not
     * normally appear. Returns at once when the fragment is not attached to an activity.
     */
    public static void showCommentPreviewTip(Fragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }

        Activity activity = fragment.getActivity();

        boolean isEligible = true;
        // True when the stored rough last-usage time is at least seven days after the first launch
        // time.
        boolean hasRatedEnough = ReadyPrefs.getRoughLastAppUsageTime(activity) - ReadyPrefs.getFirstLaunchTime(activity) >= 604800000L;
        boolean isDismissed = ReadyPrefs.isCommentPreviewTipDismissed(activity);
        // At least one hour since any tip was last shown. Next, first launch must be more than 24
        // hours ago, and this tip's own last showing at least 24 hours ago.
        boolean hasUsedAppRecently = TimeUtils.millisSince(ReadyPrefs.getLastTipShownMillis(activity)) >= 3600000L;
        boolean lastReminder = TimeUtils.millisSince(ReadyPrefs.getFirstLaunchTime(activity)) > 86400000L;
        boolean hasCooledOff = TimeUtils.millisSince(ReadyPrefs.getLastCommentPreviewTipMillis(activity)) >= 86400000L;
        boolean hasCooledOffFromRatingDialog = false;
        // Either the rating dialog was never shown, or it was shown at least 48 hours ago.
        if (!ReadyPrefs.hasShownRatingDialog(activity) || TimeUtils.millisSince(ReadyPrefs.getLastRatingDialogMillis(activity)) >= 172800000L) {
            hasCooledOffFromRatingDialog = true;
        }

        if (!hasRatedEnough) isEligible = false;
        if (isDismissed) isEligible = false;
        if (!hasUsedAppRecently) isEligible = false;
        if (!lastReminder) isEligible = false;
        if (!hasCooledOff) isEligible = false;
        if (!hasCooledOffFromRatingDialog) isEligible = false;

        if (isEligible || ReadyPrefs.shouldAlwaysShowTips(activity)) {
            if (!isEligible)
                Toast.makeText(activity, "This tip would not have been shown", Toast.LENGTH_SHORT).show();

            // Recording the tip as shown before the bar is built resets the cooldown timers even
            // if the bar is later dismissed.
            ReadyPrefs.markCommentPreviewTipShown(activity);

            // The neutral button sets the comment-preview dismissed flag, which makes isDismissed
            // true on every later call.
            SnackbarUtils.createTipCafeBarForFragment(fragment)
                    .content("TIP: You can click on a post's comment amount to view a quick comment preview")
                    .positiveText("Okay")
                    .neutralText("Never Remind")
                    .onNeutral((cafeBar) -> suppressThirdTip(activity, cafeBar))
                    .show();

            Analytics.logEvent(activity, "tip_comment_preview");
        }
    }

    /**
     * Sorts in place, ignoring case. Collections.sort is stable, so names that differ only in case
     * keep their current relative order.
     */
    public static void sortSubredditsByName(List<SubredditComposite> subredditComposites) {
        Collections.sort(subredditComposites, (SubredditComposite a, SubredditComposite b) -> compareByDisplayName(a, b));
    }

    /**
     * Returns a user-facing name. The three special feeds get fixed labels. Other names are
     * matched case-insensitively against stored subreddit names so the stored casing is shown. For
     * example, "ask science" normalizes to "askscience" and returns "AskScience" if that is
     * stored. With no match, the normalized input is returned.
     */
    public static String getDisplaySubredditName(Context context, String subredditName) {
        subredditName = normalizeSubredditName(subredditName);

        if (isFrontPageName(subredditName)) {
            return "Front Page";
        } else if (isAllName(subredditName)) {
            return "All";
        } else if (isPopularName(subredditName)) {
            return "Popular";
        } else {
            // A linear scan that returns the first case-insensitive match. If two stored names
            // differ only in case, set iteration order decides which one is returned.
            Set<String> subredditNames = ReadyPrefs.getSubredditNames(context);

            String lowerCaseSubredditName = subredditName.toLowerCase();
            for (String formattedSubredditName : subredditNames) {
                if (formattedSubredditName.toLowerCase().equals(lowerCaseSubredditName)) {
                    return formattedSubredditName;
                }
            }

            return subredditName;
        }
    }

    /**
     * Both overloads build the same key shape from the parent id, so a composite and its raw
     * counterpart with the same parent map to one key.
     */
    public static String getMoreChildrenKey(MoreChildrenComposite moreChildrenComposite) {
        return moreChildrenComposite.getParentId() + "_s_continue_this_thread_more_children_item";
    }

    public static String getMoreChildrenKey(MoreChildren moreChildren) {
        return moreChildren.getParentId() + "_s_continue_this_thread_more_children_item";
    }

    /**
     * These checks trim and ignore case, so " ALL " counts as All. A null name throws.
     */
    public static boolean isFrontPageName(String subredditName) {
        return subredditName.trim().equalsIgnoreCase("front page");
    }

    public static boolean isAllName(String subredditName) {
        return subredditName.trim().equalsIgnoreCase("all");
    }

    public static boolean isPopularName(String subredditName) {
        return subredditName.trim().equalsIgnoreCase("popular");
    }

    /**
     * True for any of the three special feeds: Front Page, All or Popular.
     */
    public static boolean isSpecialSubredditName(String subredditName) {
        return isFrontPageName(subredditName) || isAllName(subredditName) || isPopularName(subredditName);
    }

    /**
     * Trims, then removes all whitespace except for the front-page name. Keeping that name's inner
     * space lets isFrontPageName still match it. For example, " my sub " becomes "mysub" while "
     * Front Page " becomes "Front Page". Null is returned unchanged.
     */
    public static String normalizeSubredditName(String subredditName) {
        if (subredditName == null) {
            return subredditName;
        }

        subredditName = subredditName.trim();

        if (!isFrontPageName(subredditName)) {
            subredditName = subredditName.replaceAll("\\s", "");
        }

        return subredditName;
    }

    /**
     * Concatenates without escaping or validation. For example, ("pics", "u1") gives
     * "/user/u1/m/pics/".
     */
    public static String buildMultiredditPath(String multiRedditName, String ownerUsername) {
        return "/user/" + ownerUsername + "/m/" + multiRedditName + "/";
    }

    /**
     * Returns a copy of listA whose items have absorbed any listB items with the same id. Items
     * found only in listB are dropped from the result. Both inputs are copied into new lists, so
     * neither collection is structurally changed, but the items in listA themselves are mutated by
     * mergeThing.
     */
    public static List<ThingForwarder> mergeThingsById(Collection<ThingForwarder> listA, Collection<ThingForwarder> listB) {
        List<ThingForwarder> listAAlt = new ArrayList(listA);
        List<ThingForwarder> listBAlt = new ArrayList(listB);

        Iterator iterator = listAAlt.iterator();
        while (iterator.hasNext()) {
            ThingForwarder thing = (ThingForwarder) iterator.next();

            // Each listB item is removed from the working copy once matched, so it merges into at
            // most one listA item. If listA holds the same id twice, only the first one receives
            // the merge.
            Iterator iteratorB = listBAlt.iterator();
            while (iteratorB.hasNext()) {
                ThingForwarder thingB = (ThingForwarder) iteratorB.next();
                if (thing.getId().equals(thingB.getId())) {
                    iteratorB.remove();

                    mergeThing(thing, thingB);
                }
            }
        }

        // Order follows listA, and listA's length is kept.
        return listAAlt;
    }

    /**
     * Merges b into a only when both are the same one of the four composite types. Mixed or other
     * types are left untouched, with no error.
     */
    public static void mergeThing(ThingForwarder a, ThingForwarder b) {
        if (a instanceof SubmissionComposite && b instanceof SubmissionComposite) {
            ((SubmissionComposite) a).merge((SubmissionComposite) b);
        } else if (a instanceof CommentComposite && b instanceof CommentComposite) {
            ((CommentComposite) a).merge((CommentComposite) b);
        } else if (a instanceof PrivateMessageComposite && b instanceof PrivateMessageComposite) {
            ((PrivateMessageComposite) a).merge((PrivateMessageComposite) b);
        } else if (a instanceof CommentMessageComposite && b instanceof CommentMessageComposite) {
            ((CommentMessageComposite) a).merge((CommentMessageComposite) b);
        }
    }

    /**
     * Takes the items in the visible range via SafeUtils.safeSubList and keeps only submissions
     * that ContentViewerViewUtils reports as having playable media. Anything that is not a
     * submission is skipped.
     */
    public static <T extends ThingForwarder> List<T> getVisibleSubmissions(List list, int firstVisiblePosition, int lastVisiblePosition) {
        List<T> visibleSubmissions = new ArrayList<>();
        List visibleItems = SafeUtils.safeSubList(list, firstVisiblePosition, lastVisiblePosition);

        for (Object item : visibleItems) {
            if (item instanceof SubmissionComposite) {
                SubmissionComposite submissionComposite = (SubmissionComposite) item;

                if (ContentViewerViewUtils.hasPlayableMedia(submissionComposite)) {
                    // An unchecked cast. The result only holds SubmissionComposite objects,
                    // whatever T the caller asks for.
                    visibleSubmissions.add((T) submissionComposite);
                }
            }
        }

        return visibleSubmissions;
    }

    /**
     * Collects ids in list order and skips any element that is not a ThingForwarder.
     */
    public static ArrayList<String> extractIds(List list) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof ThingForwarder) {
                ids.add(((ThingForwarder) item).getId());
            }
        }

        return ids;
    }

    /**
     * Converts the four supported jraw model types into composites in listing order. Any other
     * element type is skipped silently, so the result can be shorter than the listing.
     */
    public static List<ThingForwarder> toThingComposites(Listing listing) {
        List<ThingForwarder> things = new ArrayList<>();

        for (Object item : listing) {
            if (item instanceof Submission) {
                things.add(SubmissionComposite.fromJrawSubmission((Submission) item));
            } else if (item instanceof Comment) {
                things.add(CommentComposite.fromJrawComment((Comment) item));
            } else if (item instanceof PrivateMessage) {
                things.add(PrivateMessageComposite.fromJrawPrivateMessage((PrivateMessage) item));
            } else if (item instanceof CommentMessage) {
                things.add(CommentMessageComposite.fromJrawCommentMessage((CommentMessage) item));
            }
        }

        return things;
    }

    /**
     * Returns an empty list when the multireddit has no subreddits or its subreddit list is null.
     */
    public static List<MultiSubredditComposite> toMultiSubredditComposites(MultiReddit multiReddit) {
        List<MultiSubredditComposite> things = new ArrayList<>();

        if (!CollectionsUtils.isNullOrEmpty(multiReddit.getSubreddits())) {
            for (MultiSubreddit multiSubreddit : multiReddit.getSubreddits()) {
                things.add(MultiSubredditComposite.fromJraw(multiSubreddit));
            }
        }

        return things;
    }

    /**
     * A null or empty input gives an empty list rather than null.
     */
    public static List<MultiredditComposite> toMultiredditComposites(List<MultiReddit> multiReddits) {
        List<MultiredditComposite> things = new ArrayList<>();

        if (!CollectionsUtils.isNullOrEmpty(multiReddits)) {
            for (MultiReddit multiReddit : multiReddits) {
                things.add(MultiredditComposite.fromJraw(multiReddit));
            }
        }

        return things;
    }

    /**
     * Rate-limits prompts using stored prompt times. It returns false on a Firebase Test Lab
     * device, after five prompts in the last 48 hours, after two in the last 10 minutes, or when
     * ignoreRemoveAdsIap is set.
     */
    public static boolean canShowPrompt(Context context) {
        if (context == null) {
            // A null context returns true, so callers without a context are never blocked here.
            // isRatingPromptDue instead treats null as not due.
            return true;
        } else if (AndroidUtils.isFirebaseTestLab(context)) {
            return false;
        } else if (ReadyPrefs.getPromptTimesSince(context, System.currentTimeMillis() - 172800000L).size() >= 5) {
            return false;
        } else if (ReadyPrefs.getPromptTimesSince(context, System.currentTimeMillis() - 600000L).size() >= 2) {
            return false;
        } else if (ReadyPrefs.ignoreRemoveAdsIap(context)) {
            return false;
        }

        return true;
    }

    /**
     * Due only when canShowPrompt allows it and ad loading is not failing. That means no failure
     * was ever recorded (0), or the last failure is at most 24 hours later than the last success.
     */
    public static boolean isRatingPromptDue(Context context) {
        if (context == null || !ReadyUtils.canShowPrompt(context)) {
            return false;
        }

        long lastSuccessfulAdLoad = ReadyPrefs.getLastSuccessfulAdLoadMillis(context);
        long lastFailedAdLoad = ReadyPrefs.getLastFailedAdLoadMillis(context);

        // For example, success at T and failure at T+30h gives a 30-hour gap, which is over 24
        // hours, so the prompt is not due. A failure older than the latest success gives a
        // negative gap, which counts as due.
        return (lastFailedAdLoad == 0 || lastFailedAdLoad - lastSuccessfulAdLoad <= 86400000L);
    }

    /**
     * Fixed height per view style. Both card styles, and any style not listed, get 650.
     */
    public static int getCardHeight(ItemViewLayout itemViewLayout) {
        switch (itemViewLayout) {
            case COMPACT_LIST:
                return 125;
            case LIST:
                return 250;
            case WIDE_CARDS:
                return 650;
            case FLOATING_CARDS:
                return 650;
        }

        return 650;
    }

    /**
     * Picks a delay by the device speed class. Any class other than HIGH_END or LOW_END gets the
     * middle value of 650.
     */
    public static long getDelayForDevice(Context context) {
        switch (AndroidUtils.getDeviceSpeedClass(context)) {
            case HIGH_END:
                return 300L;
            case LOW_END:
                return 1200L;
            default:
                return 650L;
        }
    }

    /**
     * Collapses every style to a card style. FLOATING_CARDS is kept, and everything else,
     * including the list styles, becomes WIDE_CARDS.
     */
    public static ItemViewLayout getCardItemViewLayout(Context context) {
        if (ReadyPrefs.getItemViewLayout(context) == ItemViewLayout.FLOATING_CARDS) {
            return ItemViewLayout.FLOATING_CARDS;
        }

        return ItemViewLayout.WIDE_CARDS;
    }

    /**
     * Gives the same submission layout as the card branch of getItemLayoutResource. The list-style
     * preference is ignored, so a card layout is always returned.
     */
    public static int getSubmissionCardLayoutRes(Context context) {
        boolean thumbnailAtTop = ReadyPrefs.isThumbnailAtTop(context);
        if (ReadyPrefs.getItemViewLayout(context) == ItemViewLayout.FLOATING_CARDS) {
            if (thumbnailAtTop) {
                return R.layout.layout_submission_style_floating_card_thumbnail_top;
            } else {
                return R.layout.layout_submission_style_floating_card;
            }
        }

        if (thumbnailAtTop) {
            return R.layout.layout_submission_style_card_image_at_top;
        } else {
            return R.layout.layout_submission_style_card;
        }
    }

    /**
     * The result is plain text. HtmlTextHelper.removeHtmlBottomPadding is applied to the rendered
     * Spanned before it is turned into a string.
     */
    public static String stripHtml(String html) {
        // Parses twice so that markup escaped as entities is first turned into tags and then
        // rendered. For example, "&lt;b&gt;hi&lt;/b&gt;" becomes "<b>hi</b>", which then becomes
        // "hi".
        return HtmlTextHelper.removeHtmlBottomPadding(Html.fromHtml(Html.fromHtml(html).toString())).toString();
    }

    /**
     * Renders markdown with AndDown using the flag values in the first call. Any Throwable is
     * logged to Crashlytics and triggers one retry. MarkdownToHtmlException is thrown only when
     * the retry also fails. The result then has list-item paragraphs unwrapped, so
     * "<li><p>one</p></li>" becomes "<li>one</li>".
     */
    public static String markdownToHtml(String markdown) throws MarkdownToHtmlException {
        String html = "";
        Throwable fallbackError = null;

        try {
            html = new AndDown().markdownToHtml(markdown, 272, 0);
        } catch (Throwable e) {
            // The first failure is logged but not rethrown. If the retry succeeds, the caller sees
            // only the fallback HTML.
            Crashlytics.logException(e);
            // Retry with the default renderer settings
            try {
                html = new AndDown().a(markdown);
            } catch (Throwable e2) {
                fallbackError = e2;
                Crashlytics.logException(e2);
            }
        }

        // fallbackError is set only inside the retry's catch, so a successful first attempt never
        // reaches the throw.
        if (fallbackError != null) {
            throw new MarkdownToHtmlException(markdown);
        }

        // Unwrap paragraphs directly inside list items
        return html.replace("<li><p>", "<li>").replace("</p></li>", "</li>");
    }

    /**
     * Removes the first item only when it is a comment item whose comment isDuplicateComment
     * reports as a repeated distinguished comment. An empty list, or a first item of another kind,
     * is left as is.
     */
    public static void removeLeadingCommentItem(Context context, List<CommentListItem> commentListItems) {
        boolean deleteOldItem = false;
        if (commentListItems.size() > 0 && commentListItems.get(0) instanceof CommentCommentListItem && ReadyUtils.isDuplicateComment(context, ((CommentCommentListItem) commentListItems.get(0)).getCommentComposite())) {
            deleteOldItem = true;
        }

        if (deleteOldItem) {
            commentListItems.remove(0);
        }
    }

    /**
     * When the collapse preference is COLLAPSE_TOP_LEVEL_ONLY, moves every item after a depth-0
     * comment into that comment's collapsed children until the next depth-0 comment. Any other
     * preference leaves the list unchanged. For example, [A(0), b(1), c(2), D(0), e(1)] becomes
     * [A, D], with A holding b and c, and D holding e.
     */
    public static void collapseTopLevelChildren(Context context, List<CommentListItem> commentListItems) {
        // The loop walks this copy because the original list is modified inside it. Removing from
        // the list being iterated would throw ConcurrentModificationException.
        List<CommentListItem> commentListItemsAlt = new ArrayList(commentListItems);

        switch (ReadyPrefs.getCommentDefaultCollapseStatus(context)) {
            case COLLAPSE_TOP_LEVEL_ONLY:
                CommentCommentListItem commentCommentListItem = null;

                for (CommentListItem commentListItem : commentListItemsAlt) {
                    // Only a depth-0 CommentCommentListItem starts a new group. A depth-0 item of
                    // another type is collapsed under the preceding comment like a reply.
                    if (commentListItem.getDepth() == 0 && commentListItem instanceof CommentCommentListItem) {
                        commentCommentListItem = (CommentCommentListItem) commentListItem;
                        continue;
                    }

                    // Items before the first top-level comment have no group to join and stay in
                    // the list.
                    if (commentCommentListItem != null) {
                        commentCommentListItem.addCollapsedChildren(commentListItem);
                        commentListItems.remove(commentListItem);
                    }
                }
                break;
        }
    }

    /**
     * Each suppress method sets one dismissed flag: reattempt, gestures and comment preview in
     * turn. The tip methods read these flags, so the matching tip is no longer eligible.
     */
    private static void suppressFirstTip(Context context, CafeBar cafeBar) {
        ReadyPrefs.setReattemptTipDismissed(context, true);
    }

    private static void suppressSecondTip(Context context, CafeBar cafeBar) {
        ReadyPrefs.setGesturesTipDismissed(context, true);
    }

    private static void suppressThirdTip(Context context, CafeBar cafeBar) {
        ReadyPrefs.setCommentPreviewTipDismissed(context, true);
    }

    /**
     * Adds any missing special feed as a placeholder subreddit at the top of the list. Matching
     * uses exact, untrimmed display names, ignoring case. When all three are present, it stops
     * scanning early and changes nothing.
     */
    public static void ensureSpecialSubreddits(List<SubredditComposite> subreddits) {
        boolean containsAll = false;
        boolean containsFrontPage = false;
        boolean containsPopular = false;
        for (SubredditComposite subreddit : subreddits) {
            if (subreddit.getDisplayName().equalsIgnoreCase("Front Page")) {
                containsFrontPage = true;
            } else if (subreddit.getDisplayName().equalsIgnoreCase("All")) {
                containsAll = true;
            } else if (subreddit.getDisplayName().equalsIgnoreCase("Popular")) {
                containsPopular = true;
            }

            // The loop ends only once all three have been seen. With any one missing, the whole
            // list is scanned.
            if (containsAll && containsFrontPage && containsPopular) {
                return;
            }
        }

        SubredditComposite popularComposite = new SubredditComposite();
        popularComposite.setId("popular"); //Fake ID
        popularComposite.setFullName("popular"); //Fake full name
        popularComposite.setDisplayName("Popular");
        popularComposite.setUserSubscriber(true);

        SubredditComposite allComposite = new SubredditComposite();
        allComposite.setId("all"); //Fake ID
        allComposite.setFullName("all"); //Fake full name
        allComposite.setDisplayName("All");
        allComposite.setUserSubscriber(true);

        SubredditComposite frontPageComposite = new SubredditComposite();
        frontPageComposite.setId("frontpage"); //Fake ID
        frontPageComposite.setFullName("frontpage"); //Fake full name
        frontPageComposite.setDisplayName("Front Page");
        frontPageComposite.setUserSubscriber(true);

        // Each placeholder is inserted at index 0, and the last insert ends up first. When all
        // three are missing, the final order is Front Page, All, Popular.
        if (!containsPopular) {
            subreddits.add(0, popularComposite);
        }
        if (!containsAll) {
            subreddits.add(0, allComposite);
        }
        if (!containsFrontPage) {
            subreddits.add(0, frontPageComposite);
        }
    }

    /**
     * Only distinguished comments can count as duplicates. A comment is a duplicate when its
     * body's hash matches at least two stored records for its subreddit. For example, a stickied
     * body already recorded twice returns true, and once returns false.
     */
    public static boolean isDuplicateComment(Context context, CommentComposite commentComposite) {
        final int MAX_COUNT = 2;

        if (!isDistinguishedComment(commentComposite)) {
            return false;
        }

        String html = commentComposite.getBodyHtml();
        // Stores the String hashCode of the body as text. Two different bodies with the same hash
        // are treated as the same comment.
        html = String.valueOf(html.hashCode());

        List<PrefValue> values = ReadyPrefs.getSpecialCommentRecords(context, commentComposite.getSubredditName());
        List<PrefValue> matchingValues = new ArrayList<>();
        for (PrefValue value : values) {
            if (value.getValue().equals(html)) {
                matchingValues.add(value);
            }
        }

        // There is no time window here. Matching records count regardless of age, unlike
        // getAutomaticSpecialCommentCount.
        return matchingValues.size() >= MAX_COUNT;
    }

    /**
     * Counts the distinct comment hashes in a subreddit that were recorded at least twice, where
     * at least one record is from the last seven days. For example, hash X at 10 and 2 days old
     * counts, while hash Y at 10 and 9 days old does not.
     */
    public static int getAutomaticSpecialCommentCount(Context context, String subredditName) {
        List<PrefValue> values = ReadyPrefs.getSpecialCommentRecords(context, subredditName);

        // Group record timestamps by comment hash
        Map<String, List<Long>> timestampsByValue = new HashMap<>();
        for (PrefValue value : values) {
            String key = value.getValue();
            List<Long> timestamps = timestampsByValue.get(key);
            if (timestamps == null) {
                timestamps = new ArrayList<>();
            }
            timestamps.add(Long.valueOf(value.getTimestamp()));
            // The put is needed for a new key's list to reach the map. For an existing key, it
            // just stores the same list again.
            timestampsByValue.put(key, timestamps);
        }

        int count = 0;
        for (List<Long> timestamps : timestampsByValue.values()) {
            if (timestamps.size() >= 2) {
                for (Long timestamp : timestamps) {
                    // Breaks after the first recent timestamp, so each hash adds at most one to
                    // the count.
                    if (TimeUtils.millisSince(timestamp) <= 604800000L) {
                        count++;
                        break;
                    }
                }
            }
        }

        Timber.d("Number of automatic special comments for subreddit \"" + subredditName + "\" is " + String.valueOf(count));
        return count;
    }

    /**
     * Treats a submission as hidden when any enabled read condition holds. Viewed content, viewed
     * comments, a vote and scroll-past each count only when their preference is on. The read flag
     * counts on its own.
     */
    public static boolean isSubmissionHidden(Context context, SubmissionComposite submissionComposite) {
        boolean hasViewedContentAndIsHidden = submissionComposite.hasViewedContent() && ReadyPrefs.shouldConsiderReadIfViewedContent(context);
        boolean hasViewedCommentsAndIsHidden = submissionComposite.hasViewedComments() && ReadyPrefs.shouldConsiderReadIfViewedComments(context);
        boolean hasVotedAndIsHidden = submissionComposite.getVoteDirection() != VoteDirection.NO_VOTE && ReadyPrefs.shouldConsiderReadIfVoted(context);
        boolean isReadAndIsHidden = submissionComposite.isRead();
        boolean wasScrolledPastAndIsHidden = submissionComposite.getWasScrolledPast() && ReadyPrefs.shouldConsiderReadIfScrolledPast(context);

        boolean isHidden = hasViewedCommentsAndIsHidden
                || hasViewedContentAndIsHidden
                || hasVotedAndIsHidden
                || isReadAndIsHidden
                || wasScrolledPastAndIsHidden;

        return isHidden;
    }

    /**
     * True only for a contributions fragment whose presenter is showing the HIDDEN listing. Any
     * other fragment type returns false.
     */
    public static boolean isHiddenContributionsFragment(Fragment fragment) {
        return fragment instanceof UserContributionsFragment
                && ((UserContributionsFragment) fragment).getUserContributionsPresenter().getWhereValue() == UserContributionPaginatorWhereValues.HIDDEN;
    }

    /**
     * Any status other than NORMAL counts as distinguished.
     */
    public static boolean isDistinguishedComment(CommentComposite commentComposite) {
        return commentComposite.getDistinguishedStatus() != DistinguishedStatus.NORMAL;
    }

    /**
     * Shows the reattempt notice when its tip is not dismissed and background retry of failed
     * actions is enabled, or always when the always-show preference is on. It records the showing
     * first, and its only action is Never Remind.
     */
    public static void showReattemptTip(Fragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }

        Activity activity = fragment.getActivity();

        boolean isEligible = true;
        boolean isDismissed = ReadyPrefs.isReattemptTipDismissed(activity);
        boolean hasPreviouslyUsedApp = ReadyPrefs.shouldAutomaticallyRetryFailedActionsInBackground(activity);

        if (isDismissed) isEligible = false;
        if (!hasPreviouslyUsedApp) isEligible = false;

        if (isEligible || ReadyPrefs.shouldAlwaysShowTips(activity)) {
            if (!isEligible)
                Toast.makeText(activity, "This tip would not have been shown", Toast.LENGTH_SHORT).show();

            ReadyPrefs.markReattemptTipShown(activity);

            SnackbarUtils.createCafeBarForFragment(fragment)
                    .content("Request failed. Automatic reattempt scheduled")
                    .neutralText("Never Remind")
                    .onNeutral((cafeBar) -> suppressFirstTip(activity, cafeBar))
                    .show();
        }
    }

    /**
     * Resolves an activity from the context and returns at once if none is found. The bar is
     * anchored to the fragment HackyUtils finds, or to the activity when that lookup gives null.
     */
    public static void showGesturesTip(Context context) {
        Activity activity = AndroidUtils.getActivity(context);

        if (activity == null) {
            return;
        }
        Fragment fragment = HackyUtils.getFragmentFromActivity(activity);

        boolean isEligible = true;
        boolean isDismissed = ReadyPrefs.isGesturesTipDismissed(context);
        boolean appHasOpenedEligibleScreens = ReadyPrefs.hasOpenedCommentsScreen(context);
        // At least one hour since any tip, and at least seven days since the last gestures tip.
        boolean hasUsedAppRecently = TimeUtils.millisSince(ReadyPrefs.getLastTipShownMillis(context)) >= 3600000L;
        boolean lastReminder = TimeUtils.millisSince(ReadyPrefs.getLastGesturesTipMillis(context)) >= 604800000L;
        // At least 60 hours (2.16E8 ms) since comments were first opened.
        boolean enoughTimeSinceInstall = TimeUtils.millisSince(ReadyPrefs.getFirstCommentsOpenedMillis(context)) >= 2.16E8;
        // Passes when a logged-in user is recorded or no first-comments time is stored (0 or
        // less).
        boolean hasSeenCommentScreenRecently = ReadyPrefs.hasLastAuthenticatedUser(context) || ReadyPrefs.getFirstCommentsOpenedMillis(context) <= 0;

        if (isDismissed) isEligible = false;
        if (!appHasOpenedEligibleScreens) isEligible = false;
        if (!hasUsedAppRecently) isEligible = false;
        if (!lastReminder) isEligible = false;
        if (!enoughTimeSinceInstall) isEligible = false;
        if (!hasSeenCommentScreenRecently) isEligible = false;

        if (isEligible || ReadyPrefs.shouldAlwaysShowTips(context)) {
            if (!isEligible)
                Toast.makeText(context, "This tip would not have been shown", Toast.LENGTH_SHORT).show();

            String tipText = "TIP: You can double tap a comment to upvote, triple tap to downvote";
            // Voting gestures need a login, so users with no recorded authenticated user get the
            // suffix.
            if (!ReadyPrefs.hasLastAuthenticatedUser(context)) {
                tipText = tipText + " (login first)";
            }

            ReadyPrefs.markGesturesTipShown(context);

            CafeBar.Builder cafeBarBuilder;
            if (fragment != null) {
                cafeBarBuilder = SnackbarUtils.createTipCafeBarForFragment(fragment);
            } else {
                cafeBarBuilder = SnackbarUtils.createTipCafeBarForActivity(activity);
            }

            cafeBarBuilder.content(tipText)
                    .positiveText("Okay")
                    .neutralText("Never Remind")
                    .onNeutral((cafeBar) -> ReadyUtils.suppressSecondTip(context, cafeBar))
                    .show();

            Analytics.logEvent(context, "tip_comment_gestures");
        }
    }

    /**
     * Prompts the user to subscribe to r/ReadyReddit if not subscribed yet.
     */
    public static void showSubscribeTip(Fragment fragment, SubredditRepository subredditRepository) {
        // Returns when detached. The subscription check runs later, in an asynchronous callback
        // that keeps this fragment and activity.
        if (fragment.getActivity() == null) {
            return;
        }

        Activity activity = fragment.getActivity();

        boolean isEligible = true;
        // Requires a current username and the tip not being dismissed.
        boolean isUserEligible = ReadyPrefs.getCurrentUsername(activity) != null && !ReadyPrefs.isSubscribeTipDismissed(activity);
        // First launch more than seven days ago, this tip last shown at least eight days ago, and
        // any tip at least 24 hours ago.
        boolean canPestUser = TimeUtils.millisSince(ReadyPrefs.getFirstLaunchTime(activity)) > 604800000L;
        boolean lastFirstInteraction = TimeUtils.millisSince(ReadyPrefs.getLastSubscribeTipMillis(activity)) >= 691200000L;
        boolean hasCooledOff = TimeUtils.millisSince(ReadyPrefs.getLastTipShownMillis(activity)) >= 86400000L;

        if (!isUserEligible) isEligible = false;
        if (!canPestUser) isEligible = false;
        if (!lastFirstInteraction) isEligible = false;
        if (!hasCooledOff) isEligible = false;

        if (isEligible || ReadyPrefs.shouldAlwaysShowTips(activity)) {
            // The eligibility above only starts the lookup. Whether the bar appears is decided in
            // handleNext, once the subreddit's subscription state is known.
            subredditRepository.getSubreddit("ReadyReddit", false).subscribeWith(new OnNextDisposableObserver<SubredditComposite>() {
                @Override
                public void handleNext(SubredditComposite subredditComposite) {
                    // Already subscribed users see nothing, unless always-show is on, in which
                    // case the bar still shows with the toast.
                    if (subredditComposite.isUserSubscriber() && !ReadyPrefs.shouldAlwaysShowTips(activity)) {
                        return;
                    } else if (subredditComposite.isUserSubscriber() && ReadyPrefs.shouldAlwaysShowTips(activity)) {
                        Toast.makeText(activity, "This tip would not have been shown", Toast.LENGTH_SHORT).show();
                    }

                    // Marked as shown only when the bar will actually be displayed, so an already
                    // subscribed user does not restart the cooldowns.
                    ReadyPrefs.markSubscribeTipShown(activity);

                    int activatedColor = ContextCompat.getColor(activity, R.color.md_yellow_600);
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_lightbulb_white_24dp);
                    drawable.setColorFilter(activatedColor, PorterDuff.Mode.SRC_ATOP);

                    // Positive subscribes the current user through the repository. Neutral sets
                    // the dismissed flag that isUserEligible checks.
                    CafeBar.Builder cafeBarBuilder = SnackbarUtils.createCafeBarForFragment(fragment);

                    cafeBarBuilder
                            .content("Subscribe to /r/ReadyReddit for occasional promo codes, details on useful new features, discussions, and more")
                            .icon(drawable, false)
                            .positiveText("Subscribe")
                            .positiveColor(activatedColor)
                            .neutralText("Never Remind")
                            .duration(10000)
                            .onPositive((cafeBar) -> subredditRepository.subscribeToSubreddit(ReadyPrefs.getCurrentUsername(activity), "ReadyReddit").subscribe())
                            .onNeutral((cafeBar) -> ReadyPrefs.setSubscribeTipDismissed(activity, true))
                            .show();

                    Analytics.logEvent(activity, "tip_sub_ready_reddit");
                }
            });
        }
    }

    /**
     * Same structure as getPreloadLimit, but it reads the GIF/video preload preference and maps it
     * through toPreloadCount, so HIGH gives 4 instead of 3.
     */
    public static int getPreloadLimitFallback(Context context) {
        if (context == null) {
            return 0;
        }

        if (!NetworkUtils.isConnectionRestricted(context)) {
            if (!NetworkUtils.isConnectionMetered(context) && AndroidUtils.isWifiConnected(context)) {
                return toPreloadCount(ReadyPrefs.getWifiPreloadGifVideoAmount(context));
            } else {
                return toPreloadCount(ReadyPrefs.getMobilePreloadGifVideoAmount(context));
            }
        }

        return 0;
    }

    /**
     * Image-preload mapping: NONE 0, LOW 1, MEDIUM 2, HIGH 3. Any other constant gives 1.
     */
    public static int toPreloadCountAlt(ReadyPrefs.PreloadAmount preloadAmount) {
        switch (preloadAmount) {
            case NONE:
                return 0;
            case LOW:
                return 1;
            case MEDIUM:
                return 2;
            case HIGH:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Differs from toPreloadCountAlt only for HIGH, which gives 4 here.
     */
    public static int toPreloadCount(ReadyPrefs.PreloadAmount preloadAmount) {
        switch (preloadAmount) {
            case NONE:
                return 0;
            case LOW:
                return 1;
            case MEDIUM:
                return 2;
            case HIGH:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Android applies a theme set through setTheme to views inflated afterwards, so it is needed
     * before the content view is created.
     */
    public static void applyTheme(Activity activity, ReadyThemeManager.ReadyTheme readyTheme) {
        activity.setTheme(ReadyUtils.getThemeStyle(activity, readyTheme));
    }

    //region [LOGIC] Sort special subreddits
    public static void reorderSpecialSubreddits(List<SubredditComposite> subreddits) {
        // Moves Front Page, All and Popular to the top in that order. Matching uses the trimming,
        // case-insensitive name checks, unlike ensureSpecialSubreddits.
        SubredditComposite frontPageComposite = null;
        SubredditComposite allComposite = null;
        SubredditComposite popularComposite = null;

        // Stops once all three are found. Before that, a later duplicate of the same feed replaces
        // the earlier one found.
        for (SubredditComposite subredditComposite : subreddits) {
            if (ReadyUtils.isFrontPageName(subredditComposite.getDisplayName())) {
                frontPageComposite = subredditComposite;
            } else if (ReadyUtils.isPopularName(subredditComposite.getDisplayName())) {
                popularComposite = subredditComposite;
            } else if (ReadyUtils.isAllName(subredditComposite.getDisplayName())) {
                allComposite = subredditComposite;
            }

            if (frontPageComposite != null && allComposite != null && popularComposite != null) {
                break;
            }
        }

        // List.remove(Object) drops the first equal element. For a feed that was not found, the
        // value is null, and removing it changes nothing unless the list holds a null.
        subreddits.remove(allComposite);
        subreddits.remove(popularComposite);
        subreddits.remove(frontPageComposite);

        // Each insertAt goes to index 0, so the last insert, Front Page, ends up first, followed
        // by All and then Popular.
        CollectionsUtils.insertAt(subreddits, popularComposite, 0);
        CollectionsUtils.insertAt(subreddits, allComposite, 0);
        CollectionsUtils.insertAt(subreddits, frontPageComposite, 0);
    }

    /**
     * Same reordering as reorderSpecialSubreddits, applied to prefetch instructions by their
     * subreddit name. The result is Front Page, All, Popular first.
     */
    public static void reorderPrefetchInstructions(List<PrefetchInstruction> prefetchInstructions) {
        PrefetchInstruction frontPageInstruction = null;
        PrefetchInstruction allInstruction = null;
        PrefetchInstruction popularInstruction = null;

        for (PrefetchInstruction prefetchInstruction : prefetchInstructions) {
            if (ReadyUtils.isFrontPageName(prefetchInstruction.getSubredditName())) {
                frontPageInstruction = prefetchInstruction;
            } else if (ReadyUtils.isPopularName(prefetchInstruction.getSubredditName())) {
                popularInstruction = prefetchInstruction;
            } else if (ReadyUtils.isAllName(prefetchInstruction.getSubredditName())) {
                allInstruction = prefetchInstruction;
            }

            if (frontPageInstruction != null && allInstruction != null && popularInstruction != null) {
                break;
            }
        }

        prefetchInstructions.remove(allInstruction);
        prefetchInstructions.remove(popularInstruction);
        prefetchInstructions.remove(frontPageInstruction);

        CollectionsUtils.insertAt(prefetchInstructions, popularInstruction, 0);
        CollectionsUtils.insertAt(prefetchInstructions, allInstruction, 0);
        CollectionsUtils.insertAt(prefetchInstructions, frontPageInstruction, 0);
    }
    //endregion
}
