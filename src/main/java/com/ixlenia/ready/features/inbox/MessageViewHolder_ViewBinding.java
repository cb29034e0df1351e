/*
 * Connects a MessageViewHolder's fields to views in its item layout and can detach them again. The
 * constructor keeps the holder and assigns each field from a lookup in the source view. unbind
 * clears that reference and then nulls every field, so each binder can be unbound only once.
 */
package com.ixlenia.ready.features.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.htmlcontentviewer.view.HtmlTextView;

public class MessageViewHolder_ViewBinding implements Unbinder {
    private MessageViewHolder target;

    public MessageViewHolder_ViewBinding(MessageViewHolder target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw an exception naming the field when the
        // id is missing, and the typed form also checks the view's class.
        target.layoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.message_title_textview, "field 'titleTextView'", TextView.class);
        target.messageAuthorTextView = Utils.findRequiredViewAsType(source, R.id.message_author_textview, "field 'messageAuthorTextView'", TextView.class);
        target.messageAgeTextView = Utils.findRequiredViewAsType(source, R.id.message_age_textview, "field 'messageAgeTextView'", TextView.class);
        target.messageSubredditTextView = Utils.findRequiredViewAsType(source, R.id.message_subreddit_textview, "field 'messageSubredditTextView'", TextView.class);
        target.messageBodyTextView = Utils.findRequiredViewAsType(source, R.id.message_body_textview, "field 'messageBodyTextView'", HtmlTextView.class);
        target.messageOverflowIconContainer = Utils.findRequiredView(source, R.id.message_overflow_container, "field 'messageOverflowIconContainer'");
        target.messageOverflowIconImageView = Utils.findRequiredViewAsType(source, R.id.message_overflow_imageview, "field 'messageOverflowIconImageView'", ImageView.class);
        // This container uses plain findViewById, so it is optional: if the layout lacks the id,
        // the field is set to null instead of failing.
        target.textContributionContainer = source.findViewById(R.id.text_contribution_container);
    }

    @Override
    public void unbind() {
        // Copying target to a local first lets a second call be caught: the first call sets the
        // field to null, so the next one throws IllegalStateException.
        MessageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the holder's references to the layout's views once unbound.
        target.layoutContainer = null;
        target.titleTextView = null;
        target.messageAuthorTextView = null;
        target.messageAgeTextView = null;
        target.messageSubredditTextView = null;
        target.messageBodyTextView = null;
        target.messageOverflowIconContainer = null;
        target.messageOverflowIconImageView = null;
        target.textContributionContainer = null;

    }
}
