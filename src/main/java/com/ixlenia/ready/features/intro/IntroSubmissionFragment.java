/*
 * Shows an onboarding page with a sample submission card that uses the app's regular submission
 * view holder and layout preferences. onCreateView colors the page and sets the title from the
 * arguments, prepares and binds the sample card, and adds it to submissionContainer. Tapping the
 * card's comment-count area toggles a preview of three sample comments. The first open creates a
 * CommentsPreviewAdapter and loads the comments into it. Later opens reuse that adapter, and a tap
 * while the preview is showing hides it.
 */
package com.ixlenia.ready.features.intro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.CommentsPreviewAdapter;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.features.settings.model.DomainDisplayOption;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.model.ItemType;
import com.ixlenia.ready.model.ItemViewLayout;
import com.ixlenia.ready.model.reddit.Flair;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class IntroSubmissionFragment extends Fragment {

    /**
     * Reads the same argument keys that IntroFragment.newInstance writes. This class has no
     * factory, so whoever creates it must set these arguments; otherwise getArguments() is null
     * and this throws.
     */
    public String getTitle() {
        return getArguments().getString("bundle_key_title");
    }

    public int getBackgroundColor() {
        return getArguments().getInt("bundle_key_background_color");
    }

    @BindView(R.id.fragment_container)
    View fragmentContainer;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.description)
    TextView descriptionTextView;
    @BindView(R.id.submission_container)
    ViewGroup submissionContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_intro_submission, container, false);
        ButterKnife.bind(this, view);
        Context context = getActivity();
        fragmentContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), getBackgroundColor()));
        titleTextView.setText(getTitle());
        // The sample gets a fixed title and no vote so it looks neutral. It is final because the
        // click listener below captures and changes it.
        final SubmissionComposite submission = ReadyUtils.createSampleSubmission();
        submission.setTitle("Click comment count for quick top comments preview");
        submission.setVoteDirection(VoteDirection.NO_VOTE);
        // The layout resource depends on the default item layout and the thumbnail side and
        // position preferences. The view holder gets the same itemViewLayout so it matches the
        // inflated view.
        final ItemViewLayout itemViewLayout = ReadyPrefs.defaultItemViewLayout;
        int layoutRes = ReadyUtils.getItemLayoutResource(getActivity(), ItemType.SUBMISSION, itemViewLayout, ReadyPrefs.shouldFlipThumbnailSide(context), ReadyPrefs.isThumbnailAtTop(context));
        final View submissionView = ViewUtils.inflateView(layoutRes, context);
        final SubmissionViewHolder viewHolder = new SubmissionViewHolder(submissionView, itemViewLayout);
        // Author shown, and saving, replies and the domain turned off, so the card shows only what
        // the demo needs. The card state is reset before binding.
        viewHolder.setAuthorHidden(false);
        viewHolder.setSaveEnabled(false);
        viewHolder.setRepliesAllowed(false);
        viewHolder.setDomainDisplayOption(DomainDisplayOption.DONT_SHOW);
        viewHolder.resetCardState();
        viewHolder.bindItem(submission);
        viewHolder.bindMediaContent(submission);
        // These changes come after bindItem and bindMediaContent, so they replace whatever binding
        // put on the age views and the image.
        viewHolder.ageIconImageView.setVisibility(View.GONE);
        viewHolder.ageTextView.setVisibility(View.GONE);
        // The image view is null in some layouts, so it is checked first. Its height is capped at
        // 100 dp converted to pixels.
        if (viewHolder.getImageView() != null) {
            viewHolder.getImageView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawer_header_image));
            viewHolder.getImageView().setMaxHeight(AndroidUtils.dpToPx(100.0));
        }
        submissionView.findViewById(R.id.submission_card_comment_count_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submission == null) {
                    return;
                }
                final View commentCardContainer = viewHolder.commentCardContainer;
                // The container's visibility is the toggle: hidden means open the preview, and
                // visible falls through to the else branch and hides it.
                if (!ViewUtils.isVisible(commentCardContainer)) {
                    // Builds three sample comments, a top-level comment, a reply at depth 1 and
                    // another top-level comment with an HTML link, so the preview shows
                    // indentation, votes, gilding and flair.
                    List<CommentListItem> comments = new ArrayList<>();
                    CommentCommentListItem comment = ReadyUtils.createSampleComment();
                    CommentCommentListItem reply = ReadyUtils.createSampleComment();
                    CommentCommentListItem comment2 = ReadyUtils.createSampleComment();
                    comment.getCommentComposite().setBodyHtml("This is a comment");
                    comment.getCommentComposite().setVoteDirection(VoteDirection.UPVOTE);
                    comment.getCommentComposite().setTimesGilded(2);
                    comment.getCommentComposite().setAuthorFlair(new Flair(null, "Flair"));
                    comment.setDepth(0);
                    reply.getCommentComposite().setBodyHtml("This is a reply");
                    reply.getCommentComposite().setVoteDirection(VoteDirection.DOWNVOTE);
                    reply.setDepth(1);
                    comment2.getCommentComposite().setBodyHtml("This is a comment with a link to the subreddit <a href=\"https://www.reddit.com/r/ReadyReddit/\">/r/ReadyReddit</a>");
                    comment2.getCommentComposite().setVoteDirection(VoteDirection.NO_VOTE);
                    comment2.setDepth(0);
                    comments.add(comment);
                    comments.add(reply);
                    comments.add(comment2);
                    submission.setComments(comments);
                    // The submission is marked as having loaded comment previews before
                    // initCommentPreview() runs. commentPreviewRecyclerView is read only after
                    // that call.
                    submission.setHasLoadedCommentPreviews(true);
                    viewHolder.initCommentPreview();
                    RecyclerView commentsRecyclerView = viewHolder.commentPreviewRecyclerView;
                    if (commentsRecyclerView == null) {
                        // If the view holder still has no recycler view, the comments are attached
                        // but no preview is shown.
                        return;
                    }
                    // Keeps only CommentCommentListItem entries and stops collecting once the list
                    // grows past the preview count set in preferences.
                    List<CommentCommentListItem> commentComposites = new ArrayList<>();
                    for (CommentListItem commentComposite : submission.getComments()) {
                        if (commentComposite instanceof CommentCommentListItem) {
                            commentComposites.add((CommentCommentListItem) commentComposite);
                        }
                        if (commentComposites.size() > ReadyPrefs.getNumberOfCommentsToPreview(context)) {
                            break;
                        }
                    }
                    // Change animations are turned off only when the recycler uses a
                    // SimpleItemAnimator.
                    if (commentsRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) commentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    }
                    CommentsPreviewAdapter commentsPreviewAdapter = (CommentsPreviewAdapter) commentsRecyclerView.getAdapter();
                    // An adapter exists only after an earlier open created it. In that case the
                    // card is just shown again, and the newly built list is not pushed to the
                    // adapter.
                    if (commentsPreviewAdapter != null) {
                        viewHolder.commentCardContainer.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        commentsPreviewAdapter = new CommentsPreviewAdapter(context);
                        commentsPreviewAdapter.setSubmission(submission);
                        commentsRecyclerView.setAdapter(commentsPreviewAdapter);
                        // The card becomes visible only in onUpdatesApplied, after the async
                        // update has been applied, so it does not appear before the comments load.
                        // The per-change callbacks need no work here.
                        commentsPreviewAdapter.updateDataAsync(commentComposites, new GenericAdapter.BetterListUpdateCallback() {
                            @Override
                            public void onUpdatesApplied() {
                                viewHolder.commentCardContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onInserted(int pos, int count) {
                            }

                            @Override
                            public void onRemoved(int pos, int count) {
                            }

                            @Override
                            public void onMoved(int fromPos, int toPos) {
                            }

                            @Override
                            public void onChanged(int pos, int count, Object payload) {
                            }
                        });
                    }
                } else {
                    // Hiding keeps the adapter and its data, so the next open goes through the
                    // reuse path above.
                    commentCardContainer.setVisibility(View.GONE);
                }
            }
        });
        // The card is added only after it is fully configured, including its click listener.
        submissionContainer.addView(submissionView);
        return view;
    }
}
