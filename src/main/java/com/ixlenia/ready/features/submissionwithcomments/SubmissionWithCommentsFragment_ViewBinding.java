/*
 * Looks up the fragment's views inside the given root after the parent class binds its toolbar
 * fields, and stores them in the fragment's fields. unbind sets every field back to null and
 * throws IllegalStateException on a second call. The container, swipe refresh layout and recycler
 * view are required. Every bottom-bar view is optional, through either findOptionalViewAsType or a
 * plain findViewById, so a layout without the comment bottom bar leaves all of those fields null,
 * and code using them has to check.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ToolbarFragment_ViewBinding;

public class SubmissionWithCommentsFragment_ViewBinding extends ToolbarFragment_ViewBinding {
    private SubmissionWithCommentsFragment target;

    public SubmissionWithCommentsFragment_ViewBinding(SubmissionWithCommentsFragment target, View source) {
        // The parent binds its toolbar fields first, so they are set before this class's fields.
        super(target, source);
        this.target = target;

        // Required lookups fail at bind time, with an error naming the field, when the id is
        // missing from the layout.
        target.layoutContainer = Utils.findRequiredView(source, R.id.coordinator_layout, "field 'layoutContainer'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_comments_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // A plain findViewById gives null for an absent id, without any error.
        target.commentBottomBarContainer = source.findViewById(R.id.comment_bottom_bar_container);
        target.commentBottomBarContainerWithoutArrow = source.findViewById(R.id.comment_bottom_bar_container_without_arrow);
        // Optional typed lookups also give null when the view is absent, but they still fail if
        // the id belongs to a view of a different class.
        target.commentBottomBarExpandArrowImageView = Utils.findOptionalViewAsType(source, R.id.comment_bottom_bar_expand_arrow, "field 'commentBottomBarExpandArrowImageView'", ImageView.class);
        target.commentBottomBarShadowImageView = Utils.findOptionalViewAsType(source, R.id.comment_bottom_bar_shadow_imageview, "field 'commentBottomBarShadowImageView'", ImageView.class);
        target.commentBottomBarButtonsContainer = source.findViewById(R.id.comment_bottom_bar_buttons_container);
        target.commentBottomBarCollapseContainer = source.findViewById(R.id.comment_bottom_bar_collapse_container);
        target.commentBottomBarPrevContainer = source.findViewById(R.id.comment_bottom_bar_prev_container);
        target.commentBottomBarMethodContainer = source.findViewById(R.id.comment_bottom_bar_method_container);
        target.commentBottomBarNextContainer = source.findViewById(R.id.comment_bottom_bar_next_container);
        target.commentBottomBarReplyButtonContainer = source.findViewById(R.id.comment_bottom_bar_reply_button_container);
        target.commentBottomBarReplyComponentContainer = source.findViewById(R.id.comment_bottom_bar_reply_component_container);
        target.commentBottomBarMethodTextView = Utils.findOptionalViewAsType(source, R.id.comment_bottom_bar_method_textview, "field 'commentBottomBarMethodTextView'", TextView.class);
        target.commentBottombarReplyEditTextScrollView = Utils.findOptionalViewAsType(source, R.id.text_contribution_scrollview, "field 'commentBottombarReplyEditTextScrollView'", ScrollView.class);
        target.commentsBottomBarReplyEditText = Utils.findOptionalViewAsType(source, R.id.text_contribution_edittext, "field 'commentsBottomBarReplyEditText'", AppCompatEditText.class);
        // The view with id comment_bottom_bar_submit_container has to be a TextView for this
        // binding to succeed.
        target.commentsBottomBarReplySubmitTextView = Utils.findOptionalViewAsType(source, R.id.comment_bottom_bar_submit_container, "field 'commentsBottomBarReplySubmitTextView'", TextView.class);
        target.commentsBottomBarCancelReplyContainer = source.findViewById(R.id.comment_bottom_bar_cancel_container);
    }

    @Override
    public void unbind() {
        SubmissionWithCommentsFragment target = this.target;
        // Guards against a double unbind, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.commentBottomBarContainer = null;
        target.commentBottomBarContainerWithoutArrow = null;
        target.commentBottomBarExpandArrowImageView = null;
        target.commentBottomBarShadowImageView = null;
        target.commentBottomBarButtonsContainer = null;
        target.commentBottomBarCollapseContainer = null;
        target.commentBottomBarPrevContainer = null;
        target.commentBottomBarMethodContainer = null;
        target.commentBottomBarNextContainer = null;
        target.commentBottomBarReplyButtonContainer = null;
        target.commentBottomBarReplyComponentContainer = null;
        target.commentBottomBarMethodTextView = null;
        target.commentBottombarReplyEditTextScrollView = null;
        target.commentsBottomBarReplyEditText = null;
        target.commentsBottomBarReplySubmitTextView = null;
        target.commentsBottomBarCancelReplyContainer = null;

        // Parent fields are cleared last, the reverse of the order in which they were bound.
        super.unbind();
    }
}
