/*
 * Builds and shows an options bottom sheet for one inbox message, then routes a tapped option back
 * to a listener supplied by the caller. The constructor fixes the context, fragment manager and
 * message. setItemListener may be called any time before a tap, since the click handler reads the
 * field only when an option is clicked. showBottomSheet assembles up to four rows from the message
 * state and the hidden set, hands them to the dialog, and wires a handler that maps each tapped
 * title back to one listener callback.
 */
package com.ixlenia.ready.features.inbox;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.ixlenia.ready.R;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.BottomSheetOption;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetAdapter;
import com.ixlenia.ready.view.customviews.optionsbottomsheet.OptionsBottomSheetDialogFragment;
import com.ixlenia.utils.SafeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class MessageBottomSheetBuilder {
    private FragmentManager fragmentManager;
    private Context context;
    private MessageComposite composite;
    private MessageBottomSheetItemListener itemListener;
    /**
     * Options named here are left out of the sheet; READ and UNREAD are checked separately, so
     * hiding one mark row does not hide the other.
     */
    private Set<Option> hiddenOptions;

    public MessageBottomSheetBuilder(Context context, FragmentManager fragmentManager, MessageComposite composite) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.composite = composite;
    }

    public void showBottomSheet() {
        final OptionsBottomSheetDialogFragment dialog = new OptionsBottomSheetDialogFragment();
        dialog.setTitle(composite.getSubject());

        List<BottomSheetOption> sheetOptions = new ArrayList<>();

        if (!SafeUtils.containsSafely(hiddenOptions, Option.AUTHOR)) {
            sheetOptions.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.user_icon_white), "/u/" + composite.getAuthor()));
        }

        // The subreddit row needs a non-null subreddit name, so a message without one never offers
        // it, even when SUBREDDIT is not hidden.
        if (composite.getSubredditName() != null && !SafeUtils.containsSafely(hiddenOptions, Option.SUBREDDIT)) {
            sheetOptions.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_black_24dp), "/r/" + composite.getSubredditName()));
        }

        // At most one of Mark Read and Mark Unread appears: an unread message gets Mark Read and a
        // read one gets Mark Unread, each subject to its own hidden flag.
        if (!composite.isRead()) {
            if (!SafeUtils.containsSafely(hiddenOptions, Option.READ)) {
                sheetOptions.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_visibility_white_24dp), "Mark Read"));
            }
        } else if (!SafeUtils.containsSafely(hiddenOptions, Option.UNREAD)) {
            sheetOptions.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.visibility_icon_white), "Mark Unread"));
        }

        if (!SafeUtils.containsSafely(hiddenOptions, Option.REPLY)) {
            sheetOptions.add(new BottomSheetOption(ContextCompat.getDrawable(context, R.drawable.ic_reply_white_24dp), "Reply"));
        }

        dialog.setOptions(sheetOptions);
        // Options carry no id, so a tap is identified by comparing its title with the same strings
        // built above; changing a label in one place but not the other sends that tap to the error
        // log instead of a callback. For author alice the row reads /u/alice and matches the first
        // branch.
        dialog.getAdapter().setItemListener(new OptionsBottomSheetAdapter.ItemListener() {
            @Override
            public void onItemClicked(BottomSheetOption option, int position) {
                // The sheet closes on every tap, even when no listener has been set.
                dialog.dismiss();
                if (itemListener != null) {
                    String itemTitle = option.getTitle();
                    if (itemTitle.equals("/u/" + composite.getAuthor())) {
                        itemListener.onAuthorClicked(composite);
                    } else if (itemTitle.equals("/r/" + composite.getSubredditName())) {
                        itemListener.onSubredditClicked(composite);
                    } else if (itemTitle.equals("Mark Read")) {
                        itemListener.onMarkReadClicked(composite);
                    } else if (itemTitle.equals("Mark Unread")) {
                        itemListener.onMarkUnreadClicked(composite);
                    } else if (itemTitle.equals("Reply")) {
                        itemListener.onReplyClicked(composite);
                    } else {
                        Timber.e("Unidentified BottomSheetOption clicked: " + option.toString());
                    }
                }
            }
        });

        // Before it is shown the fragment has no tag, so this passes null and the sheet is added
        // untagged.
        dialog.show(fragmentManager, dialog.getTag());
    }

    public void setItemListener(MessageBottomSheetItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface MessageBottomSheetItemListener {
        void onAuthorClicked(MessageComposite composite);

        void onSubredditClicked(MessageComposite composite);

        void onMarkReadClicked(MessageComposite composite);

        void onMarkUnreadClicked(MessageComposite composite);

        void onReplyClicked(MessageComposite composite);
    }

    public enum Option {
        AUTHOR, SUBREDDIT, READ, UNREAD, REPLY
    }
}
