package com.ixlenia.ready.data;

import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.ContributionForwarder;
import com.ixlenia.ready.model.reddit.MessageForwarder;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;
import com.ixlenia.ready.model.reddit.PublicContributionForwarder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.model.reddit.UserComposite;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.model.reddit.multireddit.MultiredditComposite;

import io.reactivex.Observable;

import java.net.URL;
import java.util.List;

import net.dean.jraw.paginators.Paginator;

/**
 * Contract for the app's reddit calls. Most actions come in pairs, one taking the model object and
 * one taking its id or fullname. Untyped Observables only signal success or failure.
 */
public interface ReadyRedditApi {

    /**
     * Interface constant, so it is implicitly public static final and shared by every
     * implementation.
     */
    long DEFAULT_TIMEOUT_TIME = 6000;


    /**
     * Initiates authentication.
     *
     * @return An Observable indicating success or failure
     */
    Observable authenticate();

    /**
     * Authenticates using OAuth.
     *
     * @param accessToken A valid OAuth access token
     * @return An Observable indicating success or failure
     */
    Observable authenticateOAuth(String accessToken);

    /**
     * Authenticates with a userless account.
     */
    Observable authenticateUserless();

    /**
     * Returns true if the user is authenticated, false otherwise
     *
     * @return true if authenticated, false otherwise
     */
    boolean isAuthenticated();

    /**
     * Returns true if authentication should be performed, false otherwise.
     *
     * @return true if authentication should be performed, false otherwise
     */
    boolean shouldAuthenticate();

    /**
     * Returns true if authentication has expired, false otherwise.
     *
     * @return true if authentication has expired, false otherwise
     */
    boolean authenticationExpired();

    /**
     * Makes sure that the user has a valid access token to perform API calls.
     */
    Observable reauthenticateOAuth();

    /**
     * Makes sure that the user has a valid access token to perform API calls.
     *
     * @param accessToken The OAuth access token
     */
    Observable reauthenticateOAuth(String accessToken);

    /**
     * Switches the authenticated user
     *
     * @param username The username of the new user
     * @return An Observable indicating success or failure
     */
    Observable switchAuthenticatedUser(String username);

    /**
     * Returns the username of the currently authenticated reddit user
     *
     * @return the username of the currently authenticated reddit user
     */
    @Deprecated
    String getAuthenticatedUser();

    /**
     * Gets the object representing the current user.
     *
     * @return An Observable of the {@link UserComposite} of the current user
     */
    Observable<UserComposite> getCurrentUser();

    /**
     * Gets the subscribed subreddits.
     *
     * @return An Observable of the list of subreddits
     */
    Observable<List<SubredditComposite>> getSubscribedSubreddits();

    /**
     * Gets the subreddit that matches the name
     * @param subredditName The subreddit name
     * @return An Observable of the subreddit if it exists
     */
    Observable<SubredditComposite> getSubreddit(String subredditName);

    /**
     * Gets multireddits that the authenticated user is subscribed to
     *
     * @return An Observable of the list of Composites of the multireddits that the authenticated user is subscribed to
     */
    Observable<List<MultiredditComposite>> getSubscribedMultireddits();

    /**
     * Gets user info
     *
     * @param username The reddit username
     * @return An Observable of the user if they exist
     */
    Observable<UserComposite> getUser(String username);

    /**
     * Submits a link to a new Reddit submission
     *
     * @param subreddit Subreddit to submit to
     * @param title The title of the reddit submission
     * @param link The link to submit
     * @return An Observable of the newly submitted link
     */
    Observable<SubmissionComposite> submitLink(String subreddit, String title, URL link);

    /**
     * Submits a self-post to a new Reddit submission
     *
     * @param subreddit Subreddit to submit to
     * @param title The title of the reddit submission
     * @param text The selftext to submit
     * @return An Observable of the newly submitted submission
     */
    Observable<SubmissionComposite> submitText(String subreddit, String title, String text);

    /**
     * Gets a Reddit submission
     *
     * @param id The Reddit submission ID
     * @return An Observable of the submission
     */
    Observable<SubmissionComposite> getSubmissionWithComments(String id);

    /**
     * Gets a Reddit submission and its comments
     *
     * @param id The Reddit submission ID
     * @return An Observable of the submission
     */
    Observable<SubmissionComposite> getSubmissionWithComments(String id, CommentSort sort, int maxDepth, int maxMoreChildrenLimit, String focusComment, int contextLength);

    /**
     * Retrieves the comment that matches the id
     * @param id The id of the Reddit comment
     * @return An Observable of the comment
     */
    Observable<CommentComposite> getComment(String id);

    /**
     * Gets the comments of a more children container.
     *
     * @param moreChildren The more children container that this comment list came from
     *
     * @param linkID The ID of the link that this comment belongs to
     *
     * @param sort The default comment sort
     * @param depthOffset The depth offset to start at
     * @return An Observable of the children
     */
    Observable<List<CommentListItem>> getMoreChildren(MoreChildrenComposite moreChildren, String linkID, CommentSort sort, int depthOffset);
    /**
     * Gets a new Paginator that's got the data of the next page of the passed in Paginator
     * @param paginator The current Paginator
     * @return An Observable of a new Paginator that has the data of the next page of the passed in Paginator
     */
    Observable<Paginator> getPaginatorNextPage(Paginator paginator);

    /**
     * Sends a reply to a Reddit contribution
     *
     * @param thing The Reddit contribution to reply to
     * @param text The reply text
     * @return An Observable of the reply
     */
    <T extends ContributionForwarder> Observable<String> reply(T thing, String text);

    /**
     * Sends a reply to a Reddit contribution
     *
     * @param thingId The Fullname of the Reddit contribution to reply to
     * @param text The reply text
     * @return An Observable of the reply
     */
    Observable<String> reply(String thingId, String text);

    /**
     * Updates the text of a Reddit contribution
     *
     * @param thing The Reddit contribution to update
     * @param newText The new text of the contribution
     * @return An Observable indicating success or failure
     */
    <T extends ContributionForwarder> Observable updateContribution(T thing, String newText);

    /**
     * Updates the text of a Reddit contribution
     *
     * @param thingId The fullname of the Reddit contribution to update
     * @param newText The new text of the contribution
     * @return An Observable indicating success or failure
     */
    Observable updateContribution(String thingId, String newText);

    /**
     * Deletes a Reddit contribution
     *
     * @param thing The Reddit contribution to delete
     * @return An Observable indicating success or failure
     */
    <T extends ContributionForwarder> Observable deleteContribution(T thing);

    /**
     * Deletes a Reddit contribution
     *
     * @param thingId The fullname of the Reddit contribution to delete
     * @return An Observable indicating success or failure
     */
    Observable deleteContribution(String thingId);

    /**
     * Hides a Reddit submission
     *
     * @param submission The Reddit submission to hide
     * @return An Observable indicating success or failure
     */
    Observable hideSubmission(SubmissionComposite submission);

    /**
     * Unhides a Reddit submission
     *
     * @param submission The Reddit submission to unhide
     * @return An Observable indicating success or failure
     */
    Observable unhideSubmission(SubmissionComposite submission);

    /**
     * Hides many Reddit submissions
     *
     * @param submissions The Reddit submissions to hide
     * @return An Observable indicating success or failure
     */
    Observable hideSubmissions(List<SubmissionComposite> submissions);

    /**
     * Unhides many Reddit submissions
     *
     * @param submissions The Reddit submissions to unhide
     * @return An Observable indicating success or failure
     */
    Observable unhideSubmissions(List<SubmissionComposite> submissions);

    /**
     * Saves a Reddit submission or comment.
     *
     * @param thing The Reddit submission
     * @return An Observable indicating success or failure
     */
    <T extends PublicContributionForwarder> Observable save(T thing);

    /**
     * Saves a Reddit submission or comment.
     *
     * @param thingId The Reddit submission's fullname
     * @return An Observable indicating success or failure
     */
    Observable save(String thingId);

    /**
     * Unsaves a Reddit submission or comment.
     *
     * @param thing The Reddit submission
     * @return An Observable indicating success or failure
     */
    public <T extends PublicContributionForwarder> Observable unsave(T thing);

    /**
     * Unsaves a Reddit submission or comment.
     *
     * @param thingId The Reddit submission's fullname
     * @return An Observable indicating success or failure
     */
    Observable unsave(String thingId);

    /**
     * Casts a vote on a Reddit submission or comment
     *
     * @param thingToVoteOn The Reddit submission
     * @param direction The vote direction
     * @return An Observable indicating success or failure
     */
    public <T extends PublicContributionForwarder> Observable vote(T thingToVoteOn, VoteDirection direction);

    /**
     * Casts a vote on a Reddit submission or comment
     *
     * @param thingId The Reddit submission's fullname
     * @param direction The vote direction
     */
    <T extends PublicContributionForwarder> Observable vote(String thingId, VoteDirection direction);

    /**
     * Subscribes to a subreddit
     *
     * @param subredditName The subreddit's display name
     * @return An Observable indicating success or failure
     */
    Observable subscribeToSubreddit(String subredditName);

    /**
     * Unsubscribes from a subreddit
     *
     * @param subredditName The subreddit's display name
     * @return An Observable indicating success or failure
     */
    Observable unsubscribeToSubreddit(String subredditName);

    /**
     * Sends a private message to a Reddit user
     */
    Observable sendMessage(String destination, String subject, String text);

    /**
     * Marks an Inbox message as read
     * @param message The message
     * @return An Observable indicating success or failure
     */
    <T extends MessageForwarder> Observable markMessageAsRead(T message);

    /**
     * Marks an Inbox message as read
     * @param messageId The message id
     * @return An Observable indicating success or failure
     */
    Observable markMessageAsRead(String messageId);

    /**
     * Marks an Inbox message as unread
     * @param message The message
     * @return An Observable indicating success or failure
     */
    <T extends MessageForwarder> Observable markMessageAsUnread(T message);

    /**
     * Marks an Inbox message as unread
     * @param messageId The message id
     * @return An Observable indicating success or failure
     */
    Observable markMessageAsUnread(String messageId);

    /**
     * Enables or disables sending replies on a Reddit Submission to the user's inbox
     * @param submission The Reddit submission
     * @param enable True to receive replies in the user's inbox, false to not
     * @return An Observable indicating success or failure
     */
    Observable sendRepliesToInbox(SubmissionComposite submission, boolean enable);

}
