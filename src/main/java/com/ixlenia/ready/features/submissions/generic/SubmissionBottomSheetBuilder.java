/*
 * Builds and shows a bottom sheet of actions for one submission, then sends the tapped option to a
 * SubmissionBottomSheetItemListener. The caller creates it with a context, a fragment manager and
 * the submission, may call excludeOption and setItemListener, then calls show. show adds
 * BottomSheetOption entries in a fixed order and skips excluded ones. It picks one of each pair
 * (Save/Unsave, Hide/Unhide) from the submission's state. The click handler matches the tapped
 * option back to a callback by its title string, so every title built in show must equal the
 * string the handler tests for it.
 */
package com.ixlenia.ready.features.submissions.generic;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.BottomSheetOption;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetAdapter;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetDialogFragment;
import com.ixlenia.utils.SafeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class SubmissionBottomSheetBuilder {
    //<editor-fold desc="Enums">
    public enum Option {
        /**
         * Each constant names one entry that excludeOption can suppress; show checks the set for
         * the matching constant before adding that entry.
         */
        AUTHOR,
        SUBREDDIT,

        SAVE,
        UNSAVE,
        UPVOTE,
        DOWNVOTE,
        MARK_AS_READ,
        HIDE,
        UNHIDE,

        REPLY,
        EDIT,

        SHARE,
        OPEN_IN_BROWSER,

        FILTER_SUBREDDIT,

        /**
         * show adds this constant to the exclusions on every call, before it builds the list.
         */
        DEBUG_CONTENT;
    }
    //</editor-fold>

    //<editor-fold desc="Fields">
    private Context context;
    /**
     * Used only at the end of show to display the sheet.
     */
    private FragmentManager fragmentManager;
    private SubmissionComposite submission;
    /**
     * Null until the first excludeOption call. show always calls excludeOption before its first
     * membership check, so the set exists by then. Nothing removes entries, so exclusions carry
     * over to later show calls.
     */
    private Set<Option> excludedOptions;

    /**
     * May stay null; taps then only dismiss the sheet.
     */
    private SubmissionBottomSheetBuilder.SubmissionBottomSheetItemListener itemListener;
    //</editor-fold>

    //<editor-fold desc="Life Cycle">
    public SubmissionBottomSheetBuilder(Context context, FragmentManager fragmentManager, SubmissionComposite submission) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        // The submission is read again when an option is tapped, so the author and subreddit
        // titles are rebuilt from its values at that moment.
        this.submission = submission;
    }
    //</editor-fold>

    //<editor-fold desc="Public Functions">
    public void show() {
        // A new dialog fragment is created on every show call.
        final OptionsBottomSheetDialogFragment bottomSheet = new OptionsBottomSheetDialogFragment();

        // Because this runs on every call, the Debug Content branch near the end adds nothing when
        // reached through show.
        excludeOption(SubmissionBottomSheetBuilder.Option.DEBUG_CONTENT);

        // When ReadyPrefs.hasLastAuthenticatedUser(context) is false, the reply, save, unsave and vote options are
        // dropped. These exclusions stay in the set, so a later show() on the same builder keeps
        // them.
        if (!ReadyPrefs.hasLastAuthenticatedUser(context)) {
            excludeOption(SubmissionBottomSheetBuilder.Option.REPLY);
            excludeOption(SubmissionBottomSheetBuilder.Option.SAVE);
            excludeOption(SubmissionBottomSheetBuilder.Option.UNSAVE);
            excludeOption(SubmissionBottomSheetBuilder.Option.UPVOTE);
            excludeOption(SubmissionBottomSheetBuilder.Option.DOWNVOTE);
        }

        bottomSheet.setTitle(submission.getTitle());

        List<BottomSheetOption> options = new ArrayList<>();

        //------------------------------------------------
        // Add items
        //------------------------------------------------

        if (!SafeUtils.containsSafely(excludedOptions, Option.UPVOTE)) {
            // Only the tint changes with the current vote. The title stays "Upvote" either way, so
            // a tap always calls onUpvoteClicked.
            if (submission.getVoteDirection() == VoteDirection.UPVOTE) {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.arrow_up_outline), R.color.reddit_upvote,   "Upvote"));
            } else {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.arrow_up_outline), "Upvote"));
            }
        }

        if (!SafeUtils.containsSafely(excludedOptions, Option.DOWNVOTE)) {
            // Works like the upvote entry: the downvote color marks an existing downvote, and the
            // title is unchanged.
            if (submission.getVoteDirection() == VoteDirection.DOWNVOTE) {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_outline), R.color.reddit_downvote, "Downvote"));
            } else {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_outline), "Downvote"));
            }
        }

        if (!SafeUtils.containsSafely(excludedOptions, Option.AUTHOR)) {
            // The title is "/u/" plus the author, for example "/u/someuser". The click handler
            // rebuilds the same string to recognise this entry.
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.account_outline), "/u/" + submission.getAuthor()));
        }

        if (!SafeUtils.containsSafely(excludedOptions, Option.SUBREDDIT)) {
            // Built the same way as the author entry, with "/r/" and the subreddit name, and
            // matched the same way.
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.bookmark_outline), "/r/" + submission.getSubredditName()));
        }

        // isSaved decides which one of Save or Unsave can appear; the two are never listed
        // together. Unsave gets the save color.
        if (!submission.isSaved()) {
            if (!SafeUtils.containsSafely(excludedOptions, Option.SAVE)) {
                BottomSheetOption option = new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.star_outline), "Save");
                options.add(option);
            }
        } else {
            if (!SafeUtils.containsSafely(excludedOptions, Option.UNSAVE)) {
                BottomSheetOption option = new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.star_outline), R.color.save, "Unsave");
                options.add(option);
            }
        }

        // Shown only for unread submissions that are not excluded.
        if (!submission.isRead() && !SafeUtils.containsSafely(excludedOptions, Option.MARK_AS_READ)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_done_white_24dp), "Mark As Read"));
        }

        // Hide and Unhide follow the same one-of-two rule as Save and Unsave, driven by isHidden.
        if (!submission.isHidden()) {
            if (!SafeUtils.containsSafely(excludedOptions, Option.HIDE)) {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.eye_off_outline), "Hide"));
            }
        } else {
            if (!SafeUtils.containsSafely(excludedOptions, Option.UNHIDE)) {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.eye_outline), "Unhide"));
            }
        }

        // Reply appears only when ReadyPrefs.getCurrentUsername(context) equals the author, ignoring case, and the
        // submission is not archived.
        if (SafeUtils.equalsIgnoreCaseNullSafe(ReadyPrefs.getCurrentUsername(context), submission.getAuthor())) {
            if (!submission.isArchived()) {
                if (!SafeUtils.containsSafely(excludedOptions, Option.REPLY)) {
                    options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_reply_white_24dp), "Reply"));
                }
                // Only a text post has a body to edit
                if (submission.isSelfPost() && !SafeUtils.containsSafely(excludedOptions, Option.EDIT)) {
                    options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.pencil_outline), "Edit"));
                }
            }
        }

        // Share, Open In Browser and Filter Subreddit depend only on the exclusion set, not on the
        // submission's state.
        if (!SafeUtils.containsSafely(excludedOptions, Option.SHARE)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.share_outline), "Share"));
        }

        if (!SafeUtils.containsSafely(excludedOptions, Option.OPEN_IN_BROWSER)) {
            // The URL goes into the option, but the click handler still passes the submission, not
            // the URL, to onOpenInBrowserClicked.
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.globe_icon_white), "Open In Browser", submission.getUrl()));
        }

        if (!SafeUtils.containsSafely(excludedOptions, Option.FILTER_SUBREDDIT)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_filter_list_white_24dp), "Filter Subreddit"));
        }

        if (!SafeUtils.containsSafely(excludedOptions, Option.DEBUG_CONTENT)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.bug_outline), "Debug Content"));
        }

        bottomSheet.setOptions(options);

        bottomSheet.getAdapter().setItemListener(new OptionsBottomSheetAdapter.ItemListener() {
            @Override
            public void onItemClicked(BottomSheetOption option, int position) {
                // The sheet is dismissed before any callback runs, even when no listener is set.
                bottomSheet.dismiss();

                if (SubmissionBottomSheetBuilder.this.itemListener != null) {
                    // Routing is done by comparing title text. Renaming an entry in the list above
                    // without changing the matching test here sends that tap to the error log
                    // instead.
                    String title = option.getTitle();

                    // Author and subreddit are tested first because their titles depend on the
                    // data. Their "/u/" and "/r/" prefixes keep them from equalling any of the
                    // fixed titles.
                    if (title.equals("/u/" + SubmissionBottomSheetBuilder.this.submission.getAuthor())) {
                        SubmissionBottomSheetBuilder.this.itemListener.onAuthorClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("/r/" + SubmissionBottomSheetBuilder.this.submission.getSubredditName())) {
                        SubmissionBottomSheetBuilder.this.itemListener.onSubredditClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Upvote")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onUpvoteClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Downvote")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onDownvoteClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Save")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onSaveClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Unsave")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onUnsaveClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Mark As Read")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onMarkAsReadClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Hide")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onHideClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Unhide")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onUnhideClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Reply")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onReplyClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Edit")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onEditClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Share")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onShareClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Open In Browser")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onOpenInBrowserClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Filter Subreddit")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onFilterSubredditClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else if (title.equals("Debug Content")) {
                        SubmissionBottomSheetBuilder.this.itemListener.onDebugContentClicked(SubmissionBottomSheetBuilder.this.submission);
                    } else {
                        // Reached only when a title matches none of the strings above.
                        Timber.e("Unidentified BottomSheetOption clicked: " + option.toString());
                    }
                }
            }
        });

        // The fragment's own tag is passed as the transaction tag.
        bottomSheet.show(fragmentManager, bottomSheet.getTag());
    }

    /**
     * Can be called any number of times before show; adding a duplicate changes nothing because
     * the set ignores it. The set is created on first use.
     */
    public void excludeOption(SubmissionBottomSheetBuilder.Option option) {
        if (excludedOptions == null) {
            excludedOptions = new HashSet<>();
        }

        excludedOptions.add(option);
    }

    /**
     * Replaces any earlier listener. It is read when an option is tapped, so it can be set after
     * show.
     */
    public void setItemListener(SubmissionBottomSheetItemListener itemListener) {
        this.itemListener = itemListener;
    }
    //</editor-fold>

    //<editor-fold desc="Interfaces">
    public interface SubmissionBottomSheetItemListener {
        /**
         * Each callback gets the submission the builder was created with, not the option that was
         * tapped.
         */
        void onAuthorClicked(SubmissionComposite submission);

        void onSubredditClicked(SubmissionComposite submission);

        void onUpvoteClicked(SubmissionComposite submission);

        void onDownvoteClicked(SubmissionComposite submission);

        void onSaveClicked(SubmissionComposite submission);

        void onUnsaveClicked(SubmissionComposite submission);

        void onMarkAsReadClicked(SubmissionComposite submission);

        void onHideClicked(SubmissionComposite submission);

        void onUnhideClicked(SubmissionComposite submission);

        void onReplyClicked(SubmissionComposite submission);

        void onEditClicked(SubmissionComposite submission);

        void onShareClicked(SubmissionComposite submission);

        void onOpenInBrowserClicked(SubmissionComposite submission);

        void onFilterSubredditClicked(SubmissionComposite submission);

        void onDebugContentClicked(SubmissionComposite submission);
    }
    //</editor-fold>
}
