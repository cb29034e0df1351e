/*
 * Wires a row of Markdown formatting buttons to an EditText that is supplied later through
 * setEditText. The constructor binds the nine button containers, enlarges their touch areas and
 * attaches click handlers, and each handler returns early until an EditText is set. The bold,
 * italic, strikethrough and heading buttons wrap the selection with Markdown markers. The quote
 * and list buttons prefix each selected line and replace the selected range. Preview renders the
 * whole text as HTML in a dialog, and the link button opens a dialog tinted with the subreddit
 * color, if an update method has set one, or else with the theme's primary color.
 */
package com.ixlenia.ready.features.contributions;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.model.MarkdownToHtmlException;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlContentView;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.ViewUtils;

public class TextContributionOptionsComponentViewHolder {
    @BindView(R.id.text_contribution_option_preview_container)
    View previewImageViewContainer;

    @BindView(R.id.text_contribution_option_bold_container)
    View boldImageViewContainer;

    @BindView(R.id.text_contribution_option_italic_container)
    View italicImageViewContainer;

    @BindView(R.id.text_contribution_option_strike_container)
    View strikeImageViewContainer;

    @BindView(R.id.text_contribution_option_increase_font_size_container)
    View increaseFontSizeImageViewContainer;

    @BindView(R.id.text_contribution_option_quote_container)
    View quoteImageViewContainer;

    @BindView(R.id.text_contribution_option_unordered_list_container)
    View unorderedListImageViewContainer;

    @BindView(R.id.text_contribution_option_ordered_list_container)
    View orderedListImageViewContainer;

    @BindView(R.id.text_contribution_option_link_container)
    View linkImageViewContainer;

    /**
     * All formatting acts on this field. It stays null until setEditText is called, and every
     * button handler checks it first.
     */
    private EditText editText;
    /**
     * Integer.MAX_VALUE marks that no subreddit color has been set yet, and showInsertLinkDialog
     * then uses the theme primary color instead.
     */
    private int subredditColor = Integer.MAX_VALUE;

    public TextContributionOptionsComponentViewHolder(View viewRoot) {
        // Binding must come first, because the touch-area and listener calls below use the bound
        // fields.
        ButterKnife.bind(this, viewRoot);
        // The preview and link listeners capture the root's context to build their dialogs.
        Context context = viewRoot.getContext();

        TouchDelegateManager.expandTouchArea(previewImageViewContainer);
        TouchDelegateManager.expandTouchArea(boldImageViewContainer);
        TouchDelegateManager.expandTouchArea(italicImageViewContainer);
        TouchDelegateManager.expandTouchArea(strikeImageViewContainer);
        TouchDelegateManager.expandTouchArea(increaseFontSizeImageViewContainer);
        TouchDelegateManager.expandTouchArea(quoteImageViewContainer);
        TouchDelegateManager.expandTouchArea(unorderedListImageViewContainer);
        TouchDelegateManager.expandTouchArea(orderedListImageViewContainer);
        TouchDelegateManager.expandTouchArea(linkImageViewContainer);

        previewImageViewContainer.setOnClickListener((view)->showPreviewDialog(context, view));
        boldImageViewContainer.setOnClickListener((view)->applyBold(view));
        italicImageViewContainer.setOnClickListener((view)->applyItalic(view));
        strikeImageViewContainer.setOnClickListener((view)->applyStrikethrough(view));
        increaseFontSizeImageViewContainer.setOnClickListener((view)->applyHeading(view));
        quoteImageViewContainer.setOnClickListener((view)->applyQuote(view));
        unorderedListImageViewContainer.setOnClickListener((view)->applyBulletList(view));
        orderedListImageViewContainer.setOnClickListener((view)->applyNumberedList(view));
        linkImageViewContainer.setOnClickListener((view)->showInsertLinkDialog(context, view));
    }

    /**
     * Converts the whole text, not just the selection, to HTML and shows it in an HtmlContentView
     * looked up by id on the shown dialog. If the conversion throws MarkdownToHtmlException, an
     * error-styled dialog appears instead, and its Submit button logs the exception through Crash.
     */
    private void showPreviewDialog(Context context, View view) {
        if (editText == null) {
            return;
        }
        try {
            String htmlString = ReadyUtils.markdownToHtml(editText.getText().toString());
            MaterialDialog dialog = MaterialDialogUtils.createBuilder(context)
                    .customView(R.layout.dialog_html_content, true)
                    .title("Preview")
                    .negativeText("Dismiss")
                    .show();
            HtmlContentView htmlContentView = (HtmlContentView) dialog.findViewById(R.id.dialog_html_content_htmlcontentview);
            htmlContentView.setText(htmlString);
        } catch (MarkdownToHtmlException e) {
            MaterialDialog.Builder builder = MaterialDialogUtils.createBuilder(context)
                    .title("Could not generate preview")
                    .content("There was an issue trying to generate a preview. Your content is probably okay, just that Ready was not able to generate a preview. \n\nYou can choose to submit the text to me for debugging")
                    .negativeText("Dismiss")
                    .positiveText("Submit")
                    .onPositive((dialog, action) -> reportPreviewFailure(e, dialog, action));
            MaterialDialogUtils.applyErrorStyle(context, builder);
            MaterialDialog dialog = builder.show();
        }
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Logs the conversion exception. The dialog and action parameters only match the shape of the
     * positive-button callback.
     */
    private static void reportPreviewFailure(MarkdownToHtmlException e, MaterialDialog dialog, DialogAction action) {
        Crash.logException(e);
    }

    /**
     * A heading uses only an opening '#', because a Markdown heading has no closing marker.
     */
    private void applyHeading(View view) {
        if (editText == null) {
            return;
        }
        ViewUtils.wrapSelection(editText, "#", "");
    }

    /**
     * Bold, italic and strikethrough differ only in the marker placed on both sides of the
     * selection: '**', '*' and '~~'.
     */
    private void applyStrikethrough(View view) {
        if (editText == null) {
            return;
        }
        ViewUtils.wrapSelection(editText, "~~", "~~");
    }

    private void applyBold(View view) {
        if (editText == null) {
            return;
        }
        ViewUtils.wrapSelection(editText, "**", "**");
    }

    private void applyItalic(View view) {
        if (editText == null) {
            return;
        }
        ViewUtils.wrapSelection(editText, "*", "*");
    }

    /**
     * A selection with no newline goes to wrapSelection with a '> ' prefix. A multi-line selection
     * is split into lines, each line gets '> ', and the joined result replaces the selected range;
     * for example, 'a\nb' becomes '> a\n> b'.
     */
    private void applyQuote(View view) {
        if (editText == null) {
            return;
        }
        int startIdx = editText.getSelectionStart();
        int endIdx = editText.getSelectionEnd();
        String selection = ViewUtils.getSelectedText(editText);
        StringBuilder stringBuilder = new StringBuilder();

        if (!selection.contains("\n")) {
            ViewUtils.wrapSelection(editText, "> ", "");
            return;
        }

        // String.split drops trailing empty strings, so a selection that ends in a newline comes
        // back without it: 'a\nb\n' gives '> a\n> b'.
        String[] selectedLines = selection.split("\n");
        for (int i=0; i < selectedLines.length; i++) {
            String line = selectedLines[i];
            stringBuilder.append("> ");
            stringBuilder.append(line);
            // A newline goes between lines only, so the replacement gains no trailing line break.
            stringBuilder.append(i == selectedLines.length - 1 ? "" : "\n");
        }

        String modifiedText = stringBuilder.toString();
        // The selection start can be after the end when the text is selected backwards, so min and
        // max give the range to replace.
        editText.getText().replace(Math.min(startIdx, endIdx), Math.max(startIdx, endIdx), modifiedText, 0, modifiedText.length());
    }

    /**
     * Uses the same line-by-line scheme as applyQuote, with '* ' as the prefix.
     */
    private void applyBulletList(View view) {
        if (editText == null) {
            return;
        }
        int startIdx = editText.getSelectionStart();
        int endIdx = editText.getSelectionEnd();
        String selection = ViewUtils.getSelectedText(editText);
        StringBuilder stringBuilder = new StringBuilder();

        if (!selection.contains("\n")) {
            ViewUtils.wrapSelection(editText, "* ", "");
            return;
        }

        String[] selectedLines = selection.split("\n");
        for (int i=0; i < selectedLines.length; i++) {
            String line = selectedLines[i];
            stringBuilder.append("* ");
            stringBuilder.append(line);
            stringBuilder.append(i == selectedLines.length - 1 ? "" : "\n");
        }

        String modifiedText = stringBuilder.toString();
        editText.getText().replace(Math.min(startIdx, endIdx), Math.max(startIdx, endIdx), modifiedText, 0, modifiedText.length());
    }

    /**
     * Works like applyBulletList but numbers the lines from 1 by position, so 'x\ny\nz' becomes
     * '1. x\n2. y\n3. z'. A single-line selection always gets '1. '.
     */
    private void applyNumberedList(View view) {
        if (editText == null) {
            return;
        }
        int startIdx = editText.getSelectionStart();
        int endIdx = editText.getSelectionEnd();
        String selection = ViewUtils.getSelectedText(editText);
        StringBuilder stringBuilder = new StringBuilder();

        if (!selection.contains("\n")) {
            ViewUtils.wrapSelection(editText, "1. ", "");
            return;
        }

        String[] selectedLines = selection.split("\n");
        for (int i=0; i < selectedLines.length; i++) {
            String line = selectedLines[i];
            stringBuilder.append(String.valueOf(i + 1));
            stringBuilder.append(". ");
            stringBuilder.append(line);
            stringBuilder.append(i == selectedLines.length - 1 ? "" : "\n");
        }

        String modifiedText = stringBuilder.toString();
        editText.getText().replace(Math.min(startIdx, endIdx), Math.max(startIdx, endIdx), modifiedText, 0, modifiedText.length());
    }

    private void showInsertLinkDialog(Context context, View view) {
        if (editText == null) {
            return;
        }

        // The Insert button passes the dialog to insertLinkFromDialog, and the Cancel button
        // dismisses it.
        MaterialDialog.Builder builder = MaterialDialogUtils.createColoredBuilder(context, subredditColor != Integer.MAX_VALUE ? subredditColor : ReadyThemeManager.getPrimaryColor())
                .title("Insert Link")
                .customView(R.layout.dialog_submit_markdown_link, true)
                .positiveText("Insert")
                .negativeText("Cancel")
                .onPositive((dialog, action) -> insertLinkFromDialog(dialog, action))
                .onNegative((dialog, action) -> dismissDialog(dialog, action));
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Reads the URL and text fields from the dialog layout and builds '[text](url)'. When the text
     * field is empty, the URL also serves as the link text: text 'here' with url 'u' gives
     * '[here](u)', and empty text gives '[u](u)'. The link goes to wrapSelection as the prefix,
     * with an empty suffix. In the shown code this dialog opens only from showInsertLinkDialog,
     * which has already checked editText.
     */
    private void insertLinkFromDialog(MaterialDialog dialog, DialogAction action) {
        EditText urlEditText = (EditText) dialog.findViewById(R.id.dialog_insert_link_url_textinputedittext);
        EditText textEditText = (EditText) dialog.findViewById(R.id.dialog_insert_link_text_textinputedittext);
        String url = urlEditText.getText().toString();
        String text = textEditText.getText().toString();
        String formattedUrl = "[" + (text.isEmpty() ? url : text) + "](" + url + ")";
        ViewUtils.wrapSelection(editText, formattedUrl, "");
    }

    /**
     * Must be called before any button has an effect. Passing null makes every handler a no-op
     * again.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void updateSubredditColorFromComment(CommentCommentListItem comment) {
        // The three update methods differ only in where the subreddit name comes from. Each one
        // looks up the color with the bound bold container's context and keeps it for the next
        // link dialog.
        this.subredditColor = SubredditUtils.getSubredditColor(boldImageViewContainer.getContext(), comment.getSubredditName());
    }

    public void updateSubredditColorFromSubmission(SubmissionComposite submission) {
        this.subredditColor = SubredditUtils.getSubredditColor(boldImageViewContainer.getContext(), submission.getSubredditName());
    }

    public void updateSubredditColorFromMessage(MessageComposite message) {
        this.subredditColor = SubredditUtils.getSubredditColor(boldImageViewContainer.getContext(), message.getSubredditName());
    }
}
