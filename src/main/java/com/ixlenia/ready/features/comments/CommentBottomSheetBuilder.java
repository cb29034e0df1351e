/*
 * Builds and shows a bottom sheet of actions for one comment. The caller constructs it with a
 * context, fragment manager and comment, may hide options and set a listener, and then calls show.
 * show builds the rows from login state, saved state, authorship and archive status, and skips
 * hidden options. It then installs a click handler that closes the sheet and passes the click to
 * the listener by matching the row's title. Hidden options go into a set that is created on first
 * use, and nothing in this class removes them, so a later call to show keeps earlier hides.
 */
package com.ixlenia.ready.features.comments;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.HtmlTextHelper;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.BottomSheetOption;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetAdapter;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetDialogFragment;
import com.ixlenia.utils.SafeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class CommentBottomSheetBuilder {
    public enum Option {
        AUTHOR,
        SUBREDDIT,
        SAVE,
        UNSAVE,
        COPY_TEXT,
        EDIT,
        DELETE
    }

    private Context context;
    private FragmentManager fragmentManager;
    private CommentComposite comment;
    /**
     * Stays null until the first hideOption call, so every lookup goes through
     * SafeUtils.containsSafely on a set that may be null.
     */
    private Set<Option> optionsToHide;

    /**
     * Optional; when it is null, a click only dismisses the sheet.
     */
    private CommentBottomSheetItemListener listener;

    public CommentBottomSheetBuilder(Context context, FragmentManager fragmentManager, CommentComposite comment) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.comment = comment;
    }

    /**
     * Takes effect only if called before show builds the rows; hiding the same option twice
     * changes nothing because the set ignores duplicates.
     */
    public void hideOption(Option option) {
        if (optionsToHide == null) {
            optionsToHide = new HashSet<>();
        }
        optionsToHide.add(option);
    }

    public void setListener(CommentBottomSheetItemListener listener) {
        this.listener = listener;
    }

    public void show() {
        final OptionsBottomSheetDialogFragment optionsBottomSheetDialogFragment = new OptionsBottomSheetDialogFragment();
        // The title is the comment body, formatted from its HTML and reduced to plain text.
        optionsBottomSheetDialogFragment.setTitle(HtmlTextHelper.getCharSequenceFromHtml(RedditUtils.formatMarkdownHtml(comment.getBodyHtml())).toString());

        List<BottomSheetOption> options = new ArrayList<>();

        // Saving requires a logged-in user
        if (!ReadyPrefs.hasLastAuthenticatedUser(context)) {
            // This adds to optionsToHide itself, so Save and Unsave stay hidden on this builder
            // after show returns.
            hideOption(Option.SAVE);
            hideOption(Option.UNSAVE);
        }

        if (!SafeUtils.containsSafely(optionsToHide, Option.AUTHOR)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.account_outline), "/u/" + comment.getAuthor()));
        }

        if (!SafeUtils.containsSafely(optionsToHide, Option.SUBREDDIT)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.bookmark_outline), "/r/" + comment.getSubredditName()));
        }

        // At most one of Save or Unsave is offered, chosen by the comment's current saved state,
        // so hiding the unused one has no visible effect.
        if (!comment.isSaved()) {
            if (!SafeUtils.containsSafely(optionsToHide, Option.SAVE)) {
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.star_outline), "Save"));
            }
        } else {
            if (!SafeUtils.containsSafely(optionsToHide, Option.UNSAVE)) {
                // Unlike the other rows, this one also passes the save color resource along with
                // its icon.
                options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.star_outline), R.color.save, "Unsave"));
            }
        }

        if (!SafeUtils.containsSafely(optionsToHide, Option.COPY_TEXT)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_content_copy_white_24dp), "Copy Text"));
        }

        // Only the comment's own author may edit or delete it
        if (SafeUtils.equalsIgnoreCaseNullSafe(ReadyPrefs.getCurrentUsername(context), comment.getAuthor()) && !comment.isArchived() && !SafeUtils.containsSafely(optionsToHide, Option.EDIT)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.pencil_outline), "Edit"));
        }

        // The author check ignores case, so a current user "Alice" matches an author "alice";
        // archived comments get neither Edit nor Delete, even for their author.
        if (SafeUtils.equalsIgnoreCaseNullSafe(ReadyPrefs.getCurrentUsername(context), comment.getAuthor()) && !comment.isArchived() && !SafeUtils.containsSafely(optionsToHide, Option.DELETE)) {
            options.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.delete_outline), "Delete"));
        }

        optionsBottomSheetDialogFragment.setOptions(options);
        optionsBottomSheetDialogFragment.getAdapter().setItemListener(new OptionsBottomSheetAdapter.ItemListener() {
            @Override
            public void onItemClicked(BottomSheetOption option, int position) {
                // Dismissal happens before dispatch, so the sheet closes whether or not a listener
                // is set.
                optionsBottomSheetDialogFragment.dismiss();

                if (listener != null) {
                    // Rows are told apart only by title text; the author and subreddit rows are
                    // matched by building the same "/u/" and "/r/" strings used when those rows
                    // were created.
                    String title = option.getTitle();
                    if (title.equals("/u/" + comment.getAuthor())) {
                        listener.onAuthorClicked(comment);
                    } else if (title.equals("/r/" + comment.getSubredditName())) {
                        listener.onSubredditClicked(comment);
                    } else if (title.equals("Save")) {
                        listener.onSaveClicked(comment);
                    } else if (title.equals("Unsave")) {
                        listener.onUnsaveClicked(comment);
                    } else if (title.equals("Copy Text")) {
                        listener.onCopyTextClicked(comment);
                    } else if (title.equals("Edit")) {
                        listener.onEditClicked(comment);
                    } else if (title.equals("Delete")) {
                        listener.onDeleteClicked(comment);
                    } else {
                        // Reached only for a title that matches no branch; it is logged rather
                        // than thrown.
                        Timber.e("Unidentified BottomSheetOption clicked: " + option.toString());
                    }
                }
            }
        });
        // Showing is the last step, so the options and click handler are in place before the sheet
        // appears.
        optionsBottomSheetDialogFragment.show(fragmentManager, optionsBottomSheetDialogFragment.getTag());
    }

    /**
     * One callback per option, each passed the same comment the builder was constructed with.
     */
    public interface CommentBottomSheetItemListener {
        void onSubredditClicked(CommentComposite commentComposite);
        void onAuthorClicked(CommentComposite commentComposite);
        void onSaveClicked(CommentComposite commentComposite);
        void onUnsaveClicked(CommentComposite commentComposite);
        void onCopyTextClicked(CommentComposite commentComposite);
        void onEditClicked(CommentComposite commentComposite);
        void onDeleteClicked(CommentComposite commentComposite);
    }
}
