/*
 * Adapts the JRAW Reddit client to the app's ReadyRedditApi interface and converts JRAW models
 * into the app's composite and list-item types. Each Observable method wraps a matching Sync
 * method in Observable.defer, so the network call runs only when subscribed and again on each new
 * subscription, then applies the shared RxAndroidUtils transformers. Nearly every request-making
 * Sync method first calls authenticateIfRequiredSync. That check compares the locally tracked
 * token expiry and the AuthenticationManager state, then picks a userless token, a user token
 * refresh, or nothing. The lazily created RedditClient, its cached AccountManager, the
 * credentials, the OAuth data and the expiry date are shared mutable state.
 * switchAuthenticatedUserSync replaces the client and manager and puts the old client back if the
 * switch fails.
 */
package com.ixlenia.ready.data;

import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.MoreChildrenCommentListItem;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.ContributionForwarder;
import com.ixlenia.ready.model.reddit.MessageForwarder;
import com.ixlenia.ready.model.reddit.MoreChildrenComposite;
import com.ixlenia.ready.model.reddit.PublicContributionForwarder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.model.reddit.UserComposite;
import com.ixlenia.ready.model.reddit.UserSubredditsPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.model.reddit.multireddit.MultiredditComposite;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.ObjectUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.dean.jraw.ApiException;
import net.dean.jraw.RedditClient;
import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.AuthenticationState;
import net.dean.jraw.http.AuthenticationMethod;
import net.dean.jraw.http.NetworkException;
import net.dean.jraw.http.SubmissionRequest;
import net.dean.jraw.http.UserAgent;
import net.dean.jraw.http.oauth.Credentials;
import net.dean.jraw.http.oauth.OAuthData;
import net.dean.jraw.http.oauth.OAuthException;
import net.dean.jraw.http.oauth.OAuthHelper;
import net.dean.jraw.managers.AccountManager;
import net.dean.jraw.managers.InboxManager;
import net.dean.jraw.managers.ModerationManager;
import net.dean.jraw.managers.MultiRedditManager;
import net.dean.jraw.models.Comment;
import net.dean.jraw.models.CommentNode;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.MoreChildren;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Subreddit;
import net.dean.jraw.models.Thing;
import net.dean.jraw.paginators.Paginator;
import net.dean.jraw.paginators.UserSubredditsPaginator;

import timber.log.Timber;

public class JrawReadyRedditApi implements ReadyRedditApi {

    /**
     * Set once by the constructor and read only when the userless credentials are built.
     */
    private String                  deviceId;
    /**
     * Created lazily by getRedditClient and replaced by switchAuthenticatedUserSync, so code
     * should go through the getter instead of keeping its own reference to a client.
     */
    private RedditClient            redditClient;
    /**
     * Bound to whichever client existed when it was first built. A user switch sets it to null
     * together with the client, so the next getAccountManager call binds to the new client.
     */
    private AccountManager          accountManager;
    private Credentials             credentials;
    /**
     * Token data from the latest user code exchange, refresh or switch. The refresh and switch
     * paths read it back from the client after the library call completes.
     */
    private OAuthData               oAuthData;
    private OAuthData               oAuthDataUserless;
    private Credentials             credentialsUserless;
    /**
     * Expiry of the current token, whether user or userless. It stays null until the first
     * successful authentication, which keeps isAuthenticated false and makes
     * getMillisUntilOAuthExpiration report 0.
     */
    private Date                    oAuthDataExpiryDate;
    /**
     * When true, refreshes bypass AuthenticationManager.refreshAccessToken and read the stored
     * refresh token directly. A user switch then also skips onAuthenticated, so the manager's
     * remembered last user is left unchanged.
     */
    private boolean                 disableChangingLastAuthenticatedUser = false;
    /**
     * When true, authenticateIfRequiredSync returns at once, and every Sync request runs with
     * whatever auth state the client already holds.
     */
    private boolean                 disableAutoAuthenticating = false;
    /**
     * Package-private. Each authentication routine raises it at the start and clears it in
     * finally, and shouldAuthenticate answers false while it is set.
     */
    boolean                         isAuthenticating;

    public JrawReadyRedditApi(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Guard placed at the top of the request methods. The flag is tested first, so a disabled
     * guard never even queries isAuthenticated or the AuthenticationManager.
     */
    private void authenticateIfRequiredSync() {
        if (disableAutoAuthenticating) return;
        if (!isAuthenticated()) {
            authenticateSync();
        }
    }

    /**
     * Runs under the instance lock and repeats the isAuthenticated check inside it. A thread that
     * waited while another thread authenticated therefore returns true without requesting a second
     * token. The library state chooses the route. NONE gets a userless token and NEED_REFRESH
     * refreshes the user token. READY means the manager holds a token that isAuthenticated still
     * rejects, for example because it expires within a minute. In that case the client's
     * authentication method decides between a new userless token and a user refresh. A state
     * outside these three falls through to return false.
     */
    private boolean authenticateSync() {
        synchronized (this) {
            if (isAuthenticated()) {
                return true;
            }
            switch (getAuthState()) {
                case NONE:
                    Timber.d("Auth State is NONE, authenticating userless");
                    return authenticateUserlessSync();
                case NEED_REFRESH:
                    Timber.d("Auth State is NEED_REFRESH, reauthenticating user");
                    reauthenticateOAuthSync();
                    return true;
                case READY:
                    Timber.d("Auth State is READY, nothing needs to be done");
                    // A userless app client has no refresh token, so its only way to renew is to
                    // request a new userless token. Every other method goes through the refresh
                    // path.
                    if (getRedditClient().getAuthenticationMethod() == AuthenticationMethod.USERLESS_APP) {
                        return authenticateUserlessSync();
                    }
                    else {
                        reauthenticateOAuthSync();
                    }
                    return true;
            }
        }

        return false;
    }

    /**
     * Requests an app-only token with the userless credentials, installs it on the client and
     * records its expiry. The getRedditClient call in the first log line creates the client, which
     * matters because the next line reads the redditClient field directly. An OAuthException is
     * printed and yields false. Any other exception propagates, and the finally block clears
     * isAuthenticating in both cases.
     */
    private boolean authenticateUserlessSync() {
        isAuthenticating = true;
        Timber.d("Reddit Client (" + ObjectUtils.getIdentityString(getRedditClient()) + ") not authenticated, authenticating now...");
        try {
            oAuthDataUserless = redditClient.getOAuthHelper().easyAuth(getCredentialsUserless());
            getRedditClient().authenticate(oAuthDataUserless);
            oAuthDataExpiryDate = new Date(oAuthDataUserless.getExpirationDate().getTime());
            Timber.d("Reddit Client (" + ObjectUtils.getIdentityString(getRedditClient()) + ") authenticated");
            return true;
        }
        catch (OAuthException e) {
            e.printStackTrace();
        }
        finally {
            isAuthenticating = false;
        }

        return false;
    }

    /**
     * Shared by authenticateSync and isAuthenticated. Because an unavailable state maps to NONE,
     * authenticateSync takes the userless route when the manager cannot report a state.
     */
    private AuthenticationState getAuthState() {
        AuthenticationState authenticationState;
        try {
            authenticationState = AuthenticationManager.get().checkAuthState();
        }
        catch (IllegalStateException e) {
            // An unavailable auth state is treated as unauthenticated
            authenticationState = AuthenticationState.NONE;
        }

        return authenticationState;
    }

    /**
     * Built once and reused for the login URL, the code exchange and every user token refresh.
     */
    private Credentials getCredentials() {
        if (credentials == null) {
            credentials = Credentials.installedApp("YOUR_REDDIT_CLIENT_ID", "http://app.example");
        }
        return credentials;
    }

    /**
     * deviceId must be in UUID text form; otherwise UUID.fromString throws
     * IllegalArgumentException on the first userless authentication or switch to an empty
     * username.
     */
    private Credentials getCredentialsUserless() {
        if (credentialsUserless == null) {
            credentialsUserless = Credentials.userlessApp("YOUR_REDDIT_CLIENT_ID", UUID.fromString(deviceId));
        }
        return credentialsUserless;
    }

    /**
     * Reads the account of the token's user through me() and converts it with
     * UserComposite.fromJrawAccount.
     */
    private UserComposite getCurrentUserSync() {
        authenticateIfRequiredSync();
        return UserComposite.fromJrawAccount(getRedditClient().me());
    }

    /**
     * Remaining lifetime in milliseconds, negative once the token has passed its expiry and 0 when
     * no expiry is known. For example, an expiry 10 minutes ahead gives 600000 and logs "10 mins".
     * authenticationExpired then reports false and shouldAuthenticate reports true.
     */
    private long getMillisUntilOAuthExpiration() {
        long millisUntilOAuthExpiration = 0;
        if (oAuthDataExpiryDate != null) {
            millisUntilOAuthExpiration = oAuthDataExpiryDate.getTime() - CalendarUtils.currentTimeMillis();
        }
        Timber.v(String.valueOf(millisUntilOAuthExpiration / 60000) + " mins until OAuthExpiration");

        return millisUntilOAuthExpiration;
    }

    /**
     * Expands a collapsed branch of a comment tree into flat list items for the comments screen.
     * The result is built by one of two request styles, chosen by the content of the composite.
     */
    private List<CommentListItem> getMoreChildrenSync(MoreChildrenComposite moreChildrenComposite, String submissionId, CommentSort commentSort, int nextDepth) {
        Timber.d("Getting more children comments from submission " + submissionId);
        authenticateIfRequiredSync();

        List<CommentListItem> moreComments = new ArrayList<>();

        // A more-children entry that JrawUtils treats as empty stands for a deeper thread. It is
        // loaded by continuing the thread from its parent id, and each returned node's subtree is
        // flattened into list items.
        if (JrawUtils.isEmptyMoreChildren(moreChildrenComposite)) {
            //Continue sub thread
            List<CommentNode> jrawCommentNodes = getRedditClient().continueThread(moreChildrenComposite.getParentId(), submissionId);
            for (CommentNode jrawCommentNode : jrawCommentNodes) {
                moreComments.addAll(JrawUtils.flattenCommentTree(jrawCommentNode));
            }

            //Shift depths so the continued thread starts at nextDepth
            for (CommentListItem listItem : moreComments) {
                // Worked numbers: with nextDepth 4, flattened items at depths 1 and 2 become 4 and
                // 5, since the shift adds nextDepth minus 1.
                listItem.setDepth(listItem.getDepth() + nextDepth - 1);
            }
        }
        else if (!CollectionsUtils.isNullOrEmpty(moreChildrenComposite.getChildrenIds())) {
            List<Thing> jrawThings = getRedditClient().getMoreComments(moreChildrenComposite.getChildrenIds(), submissionId, commentSort.toJrawCommentSort());
            // Returned things that are neither Comment nor MoreChildren are skipped. A nested
            // MoreChildren becomes another expandable row that carries the submission id and sort,
            // so a later call to this method can load it.
            for (Thing jrawThing : jrawThings) {
                if (jrawThing instanceof Comment) {
                    CommentComposite commentComposite = CommentComposite.fromJrawComment((Comment) jrawThing);
                    CommentCommentListItem commentListItem = new CommentCommentListItem(commentComposite);
                    commentListItem.setCommentSort(commentSort);
                    moreComments.add(commentListItem);
                } else if (jrawThing instanceof MoreChildren) {
                    MoreChildrenComposite moreChildrenCompositeNested = MoreChildrenComposite.fromJrawMoreChildren((MoreChildren) jrawThing);
                    MoreChildrenCommentListItem moreChildrenCommentListItem = new MoreChildrenCommentListItem(moreChildrenCompositeNested);
                    moreChildrenCommentListItem.setSubmissionId(submissionId);
                    moreChildrenCommentListItem.setCommentSort(commentSort);
                    moreComments.add(moreChildrenCommentListItem);
                }
            }
        }

        return moreComments;
    }

    /**
     * Advances the given paginator in place and returns that same instance, so the caller reads
     * the new page from its current listing. The page log adds 1 numerically before appending
     * text, so page index 2 logs "Loading Page 3 of …".
     */
    private Paginator getPaginatorNextPageSync(Paginator paginator) {
        Timber.v("getPaginatorNextPageSync() called with RedditClient (" + ObjectUtils.getIdentityString(getRedditClient()) + ")");
        Timber.d("Loading Page " + String.valueOf(paginator.getPageIndex() + 1 + " of " + ObjectUtils.getClassName(paginator)));

        authenticateIfRequiredSync();

        paginator.next();

        return paginator;
    }

    private SubmissionComposite getSubmissionWithCommentsSync(String submissionId, CommentSort commentSort, int commentLimit, int commentDepth, String commentFocus, int commentContext) {
        Timber.v("getCommentSync() called with RedditClient (" + ObjectUtils.getIdentityString(getRedditClient()) + ")");

        authenticateIfRequiredSync();

        // Maps the caller's limit so that 0 means "send none". For example, -1 becomes 0, 0
        // becomes null and 50 stays 50.
        Integer limit = null;
        if (commentLimit < 0) {
            limit = 0;
        }
        else if (commentLimit > 0) {
            limit = commentLimit;
        }
        // Depth and context are passed only when positive, and sort only when given. Otherwise
        // null goes to the builder for each of them.
        SubmissionRequest submissionRequest = new SubmissionRequest.Builder(submissionId)
                .sort(commentSort != null ? commentSort.toJrawCommentSort() : null)
                .limit(limit)
                .depth(commentDepth > 0 ? commentDepth : null)
                .focus(commentFocus)
                .context(commentContext > 0 ? commentContext : null)
                .build();

        return SubmissionComposite.fromJrawSubmission(getRedditClient().getSubmission(submissionRequest));
    }

    private SubredditComposite getSubredditSync(String subredditName) {
        authenticateIfRequiredSync();
        return SubredditComposite.fromJrawSubreddit(getRedditClient().getSubreddit(subredditName));
    }

    /**
     * Creates a new MultiRedditManager on every call. Exceptions.propagate rethrows runtime
     * exceptions as they are and wraps checked ones in a RuntimeException, so the Observable ends
     * with an error.
     */
    private List<MultiredditComposite> getSubscribedMultiredditsSync() {
        authenticateIfRequiredSync();

        List<MultiredditComposite> multireddits = new ArrayList<>();

        MultiRedditManager multiRedditManager = new MultiRedditManager(getRedditClient());
        try {
            List<MultiredditComposite> multiRedditComposites = ReadyUtils.toMultiredditComposites(multiRedditManager.mine());
            multireddits.addAll(multiRedditComposites);
        }
        catch (Exception e) {
            Timber.v(e, "");
            throw Exceptions.propagate(e);
        }

        return multireddits;
    }

    /**
     * Collects every subscribed subreddit across all pages into one list, or an empty list for
     * userless clients.
     */
    private List<SubredditComposite> getSubscribedSubredditsSync() {
        Timber.v(LogUtils.describeCallerExecuted());

        authenticateIfRequiredSync();

        List<SubredditComposite> subredditComposites = new ArrayList<>();
        UserSubredditsPaginator userSubredditsPaginator = new UserSubredditsPaginator(getRedditClient(), UserSubredditsPaginatorWhereValues.SUBSCRIBER.getValue());
        // Each page request asks for up to 100 subreddits, and the loop keeps requesting while
        // hasNext reports more. For example, 230 subscriptions take three requests.
        userSubredditsPaginator.setLimit(100);
        // Userless tokens have no user whose subscriptions could be listed. For them the paginator
        // is built but never advanced, so the method returns an empty list without a request.
        if (getRedditClient().getAuthenticationMethod() != AuthenticationMethod.USERLESS && getRedditClient().getAuthenticationMethod() != AuthenticationMethod.USERLESS_APP) {
            while (userSubredditsPaginator.hasNext()) {
                userSubredditsPaginator.next();

                List<Subreddit> jrawSubreddits = userSubredditsPaginator.getCurrentListing();
                for (Subreddit jrawSubreddit : jrawSubreddits) {
                    subredditComposites.add(SubredditComposite.fromJrawSubreddit(jrawSubreddit));
                }
            }
        }

        return subredditComposites;
    }

    /**
     * Built on each call but read only when getRedditClient creates a client, which is the first
     * use and again after each user switch.
     */
    private UserAgent getUserAgent() {
        return UserAgent.of("mobile:android", "com.example.ready", "2.5.0", "sample_user");
    }

    private UserComposite getUserSync(String username) {
        authenticateIfRequiredSync();
        return UserComposite.fromJrawAccount(getRedditClient().getUser(username));
    }

    /**
     * Hides or unhides a single item. The null third argument passes no extra names. Any failure
     * is logged with the item's full name and rethrown.
     */
    private boolean hideOrUnhideSubmission(SubmissionComposite submissionComposite, boolean hide) throws ApiException {
        authenticateIfRequiredSync();

        try {
            getAccountManager().hide(hide, submissionComposite.getFullName(), null);
        } catch (Exception e) {
            Timber.v(e, "Error " + (hide ? "hiding" : "unhiding") + " item: " + submissionComposite.getFullName());
            throw e;
        }

        Timber.d("Successfully " + (hide ? "hid" : "unhid") + " " + submissionComposite.getFullName());
        return true;
    }

    /**
     * A null or empty list returns true at once, without authenticating or making a request.
     * Otherwise all items go in one call, and any failure is logged with the count and rethrown.
     */
    private boolean hideOrUnhideSubmissionsSync(List<SubmissionComposite> submissionComposites, boolean hide) throws ApiException {
        if (CollectionsUtils.isNullOrEmpty(submissionComposites)) return true;
        authenticateIfRequiredSync();

        try {
            //First one must not be passed in as a varargs because it is not optional.
            if (submissionComposites.size() == 1) {
                getAccountManager().hide(hide, submissionComposites.get(0).getFullName(), null);
            }
            else {
                // Worked example: for three submissions, the first full name is the required
                // argument and the other two fill a two-element array in their original order.
                String requiredSubmissionFullName = submissionComposites.get(0).getFullName();
                String[] submissionFullnames = new String[submissionComposites.size() - 1];
                for (int i = 1; i < submissionComposites.size(); i++) {
                    submissionFullnames[i - 1] = submissionComposites.get(i).getFullName();
                }
                getAccountManager().hide(hide, requiredSubmissionFullName, submissionFullnames);
            }
        } catch (Exception e) {
            Timber.v(e, "Error " + (hide ? "hiding" : "unhiding") + " " + String.valueOf(submissionComposites.size()) + " submissions");
            throw e;
        }

        Timber.d("Successfully " + (hide ? "hid" : "unhid") + " " + String.valueOf(submissionComposites.size()) + " submissions");
        return true;
    }

    private boolean hideSubmissionSync(SubmissionComposite submissionComposite) throws ApiException {
        return hideOrUnhideSubmission(submissionComposite, true);
    }

    private boolean hideSubmissionsSync(List<SubmissionComposite> submissionComposites) throws ApiException {
        return hideOrUnhideSubmissionsSync(submissionComposites, true);
    }

    /**
     * Authentication wrappers skip the delay transformer used by the request wrappers and apply
     * only the error logging.
     */
    @Override
    public Observable authenticate() {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.authenticateSync()))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable authenticateOAuth(String authenticationCode) {
        return Observable
                .defer(() -> Observable.just(authenticateOAuthSync(authenticationCode)))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Exchanges the authorization code from the browser login for a user token, installs it and
     * records its expiry. It then registers the token with AuthenticationManager, so later
     * refreshes through the manager can find this user. As in the userless path, the first log
     * line's getRedditClient call creates the client before the redditClient field is read. An
     * OAuthException yields false, and isAuthenticating is always cleared.
     */
    public boolean authenticateOAuthSync(String authenticationCode) {
        isAuthenticating = true;

        Timber.d("Reddit Client (" + ObjectUtils.getIdentityString(getRedditClient()) + ") not authenticated, authenticating now...");
        try {
            oAuthData = redditClient.getOAuthHelper().onUserChallenge(authenticationCode, getCredentials());
            getRedditClient().authenticate(oAuthData);
            oAuthDataExpiryDate = new Date(oAuthData.getExpirationDate().getTime());
            AuthenticationManager.get().onAuthenticated(oAuthData);
            Timber.d("Reddit Client (" + ObjectUtils.getIdentityString(getRedditClient()));
            return true;
        }
        catch (OAuthException e) {
            e.printStackTrace();
        }
        finally {
            isAuthenticating = false;
        }

        return false;
    }

    @Override
    public Observable authenticateUserless() {
        return Observable
                .defer(() -> Observable.just(authenticateUserlessSync()))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * A token with less than one minute left counts as expired. An unknown expiry gives 0 and so
     * also counts as expired.
     */
    @Override
    public boolean authenticationExpired() {
        return getMillisUntilOAuthExpiration() < 60000;
    }

    @Override
    public <T extends ContributionForwarder> Observable deleteContribution(T contribution) {
        return deleteContribution(contribution.getFullName());
    }

    @Override
    public Observable deleteContribution(String fullName) {
        return Observable
                .defer(() -> Observable.just(deleteContributionSync(fullName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Uses a new ModerationManager for each call. An ApiException is printed and rethrown so the
     * wrapping Observable emits an error. On success the result is always true.
     */
    public boolean deleteContributionSync(String fullName) throws ApiException {
        authenticateIfRequiredSync();

        ModerationManager moderationManager = new ModerationManager(getRedditClient());
        try {
            moderationManager.delete(fullName);
        } catch (ApiException e) {
            e.printStackTrace();
            throw e;
        }

        return true;
    }

    /**
     * Cached per client: the manager stays tied to the client it was built with until a user
     * switch sets the field back to null.
     */
    public AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(getRedditClient());
        }
        return accountManager;
    }

    @Override
    public String getAuthenticatedUser() {
        if (getRedditClient() == null) {
            return null;
        }

        // Any exception thrown while asking the client for its user is turned into null.
        try {
            return getRedditClient().getAuthenticatedUser();
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public Observable<CommentComposite> getComment(String fullName) {
        return Observable
                .defer(() -> Observable.just(getCommentSync(fullName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Looks up the thing named by the normalised comment full name and returns it only if the
     * first result is a Comment. An empty listing or a different first thing gives null.
     */
    public CommentComposite getCommentSync(String fullName) {
        authenticateIfRequiredSync();

        Listing<Thing> things = getRedditClient().get(JrawUtils.toCommentFullname(fullName));
        if (!things.isEmpty()) {
            Thing thing = things.get(0);
            if (thing instanceof Comment) {
                return CommentComposite.fromJrawComment((Comment) thing);
            }
        }
        return null;
    }

    @Override
    public Observable<UserComposite> getCurrentUser() {
        return Observable
                .defer(() -> Observable.just(getCurrentUserSync()))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable<List<CommentListItem>> getMoreChildren(MoreChildrenComposite moreChildrenComposite, String submissionId, CommentSort commentSort, int nextDepth) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.getMoreChildrenSync(moreChildrenComposite, submissionId, commentSort, nextDepth)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Builds the browser login URL for the full scope list. Encoded "://" sequences are then
     * turned back into literal "://" in the URL string.
     */
    public String getOAuthUrl() {
        String url = getRedditClient().getOAuthHelper().getAuthorizationUrl(getCredentials(), true, true, RedditUtils.oauthScopesFull).toExternalForm();
        url = url.replace("%3A%2F%2F", "://");
        Timber.d("OAuth Url: " + url);
        return url;
    }

    @Override
    public Observable<Paginator> getPaginatorNextPage(Paginator paginator) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.getPaginatorNextPageSync(paginator)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Creates the client on first access, so even a read-only call such as getAuthenticatedUser
     * leaves a client behind.
     */
    public RedditClient getRedditClient() {
        if (redditClient == null) {
            redditClient = new RedditClient(getUserAgent());
        }
        return redditClient;
    }

    @Override
    public Observable<SubmissionComposite> getSubmissionWithComments(String submissionId) {
        // Defaults to no sort, no limit, depth, focus or context. The zero values map to null in
        // getSubmissionWithCommentsSync, so none of those options is set.
        return getSubmissionWithComments(submissionId, null, 0, 0, null, 0);
    }

    @Override
    public Observable<SubmissionComposite> getSubmissionWithComments(String submissionId, CommentSort commentSort, int commentLimit, int commentDepth, String commentFocus, int commentContext) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.getSubmissionWithCommentsSync(submissionId, commentSort, commentLimit, commentDepth, commentFocus, commentContext)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable<SubredditComposite> getSubreddit(String subredditName) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.getSubredditSync(subredditName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable<List<MultiredditComposite>> getSubscribedMultireddits() {
        return Observable
                .defer(() -> Observable.just(getSubscribedMultiredditsSync()))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable<List<SubredditComposite>> getSubscribedSubreddits() {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.getSubscribedSubredditsSync()))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable<UserComposite> getUser(String username) {
        return Observable
                .defer(() -> Observable.just(getUserSync(username)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable hideSubmission(SubmissionComposite submissionComposite) {
        return Observable
                .defer(() -> Observable.just(hideSubmissionSync(submissionComposite)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable hideSubmissions(List<SubmissionComposite> submissionComposites) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.hideSubmissionsSync(submissionComposites)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Every condition must hold. The order is a client, a known expiry, at least a minute left,
     * and a library state other than NEED_REFRESH or NONE. Only then does the client's own flag
     * decide. The local checks come first and need no call to AuthenticationManager.
     */
    @Override
    public boolean isAuthenticated() {
        if (redditClient == null) return false;
        if (oAuthDataExpiryDate == null) return false;
        if (authenticationExpired()) return false;
        if (getAuthState() == AuthenticationState.NEED_REFRESH || getAuthState() == AuthenticationState.NONE) return false;

        return redditClient.isAuthenticated();
    }

    @Override
    public <T extends MessageForwarder> Observable markMessageAsRead(T message) {
        return markMessageAsRead(message.getFullName());
    }

    @Override
    public Observable markMessageAsRead(String id) {
        return Observable.defer(() -> Observable.just(markMessageAsReadSync(id)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public <T extends MessageForwarder> Observable markMessageAsUnread(T message) {
        return markMessageAsUnread(message.getFullName());
    }

    @Override
    public Observable markMessageAsUnread(String fullName) {
        return Observable.defer(() -> Observable.just(markMessageAsUnreadSync(fullName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable reauthenticateOAuth() {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.reauthenticateOAuthSync()))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable reauthenticateOAuth(String username) {
        return Observable
                .defer(() -> Observable.just(reauthenticateOAuthSync(username)))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * A null username is passed on. On the manager path this refreshes whichever user the manager
     * resolves for null.
     */
    public boolean reauthenticateOAuthSync() {
        return reauthenticateOAuthSync(null);
    }

    /**
     * Refreshes a user token by one of two routes. When the last-user setting may change,
     * AuthenticationManager performs the refresh. Otherwise the stored refresh token for the
     * lower-cased username is loaded into the OAuth helper, refreshed there and installed on the
     * client directly. Any exception is logged and gives false instead of propagating.
     */
    public boolean reauthenticateOAuthSync(String username) {
        Timber.d("Attempting to refresh user (" + username + ") access token");
        isAuthenticating = true;
        try {
            if (!disableChangingLastAuthenticatedUser) {
                AuthenticationManager.get().refreshAccessToken(getCredentials(), username, !disableChangingLastAuthenticatedUser);
            }
            else {
                OAuthHelper oAuthHelper = getRedditClient().getOAuthHelper();
                oAuthHelper.setRefreshToken(AuthenticationManager.get().getTokenHandler().readToken(username.toLowerCase()));
                OAuthData oAuthData = oAuthHelper.refreshToken(getCredentials());
                getRedditClient().authenticate(oAuthData);
            }
            // Both routes leave the new token on the client, so reading it back here keeps
            // oAuthData and the expiry consistent whichever route ran.
            oAuthData = getRedditClient().getOAuthData();
            oAuthDataExpiryDate = new Date(oAuthData.getExpirationDate().getTime());
            Timber.d("User (" + username + ") access token refreshed until " + oAuthDataExpiryDate.toString());
            return true;
        }
        catch (Exception e) {
            Timber.v(e, "Failed to updateData user (" + username + ") access token");
            return false;
        }
        finally {
            isAuthenticating = false;
        }
    }

    @Override
    public <T extends ContributionForwarder> Observable<String> reply(T contribution, String text) {
        return reply(contribution.getFullName(), text);
    }

    @Override
    public Observable<String> reply(String fullName, String text) {
        return Observable
                .defer(() -> Observable.just(replySync(fullName, text)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Returns the id that AccountManager.reply gives for the posted comment. An ApiException is
     * printed, logged and rethrown.
     */
    public <T extends ContributionForwarder> String replySync(String fullName, String text) throws ApiException {

        authenticateIfRequiredSync();

        try {
            String submittedCommentId = getAccountManager().reply(fullName, text);

            Timber.d("Successfully replied " + text + " on Thing: " + fullName);

            return submittedCommentId;
        }
        catch (ApiException e) {
            e.printStackTrace();
            Timber.v(e, "Error submitting reply");
            throw e;
        }
    }

    @Override
    public <T extends PublicContributionForwarder> Observable save(T contribution) {
        return save(contribution.getFullName());
    }

    @Override
    public Observable save(String fullName) {
        return Observable
                .defer(() -> Observable.just(saveSync(fullName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable sendMessage(String recipient, String subject, String body) {
        return Observable
                .defer(() -> Observable.just(sendMessageSync(recipient, subject, body)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Builds an InboxManager for the current client on each call. Any exception from compose
     * propagates, and success always returns true.
     */
    public boolean sendMessageSync(String recipient, String subject, String body) throws ApiException {
        authenticateIfRequiredSync();
        InboxManager inboxManager = new InboxManager(getRedditClient());
        inboxManager.compose(recipient, subject, body);
        Timber.d("Successfully sent message");
        return true;
    }

    @Override
    public Observable sendRepliesToInbox(SubmissionComposite submissionComposite, boolean sendRepliesToInbox) {
        return Observable
                .defer(() -> Observable.just(sendRepliesToInboxSync(submissionComposite, sendRepliesToInbox)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Unlike most request methods, it turns any exception into a false result, so the Observable
     * emits false instead of an error.
     */
    public boolean sendRepliesToInboxSync(SubmissionComposite submissionComposite, boolean sendRepliesToInbox) {
        authenticateIfRequiredSync();

        try {
            getAccountManager().sendRepliesToInbox(submissionComposite.getFullName(), sendRepliesToInbox);
            return true;
        }
        catch (Exception e) {
            Timber.v(e, "Error setting send replies to inbox");
            return false;
        }
    }

    public void setDisableAutoAuthenticating(boolean disableAutoAuthenticating) {
        this.disableAutoAuthenticating = disableAutoAuthenticating;
    }

    public void setDisableChangingLastAuthenticatedUser(boolean disableChangingLastAuthenticatedUser) {
        this.disableChangingLastAuthenticatedUser = disableChangingLastAuthenticatedUser;
    }

    /**
     * Returns false while an authentication is in progress and true when the client is not
     * authenticated. Otherwise it returns true within 15 minutes of expiry. For example, 10
     * minutes left gives true and 20 minutes gives false.
     */
    @Override
    public boolean shouldAuthenticate() {
        if (isAuthenticating) return false;
        if (!isAuthenticated()) return true;

        final int MILLIS_IN_15_MINUTES = 60000 * 15;
        return getMillisUntilOAuthExpiration() < MILLIS_IN_15_MINUTES;
    }

    @Override
    public Observable<SubmissionComposite> submitLink(String subredditName, String title, URL linkUrl) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.submitLinkSync(subredditName, title, linkUrl)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Passing a URL to SubmissionBuilder selects the link-post constructor. The created submission
     * is converted, logged as JSON and returned.
     */
    public SubmissionComposite submitLinkSync(String subredditName, String title, URL linkUrl) throws ApiException {
        authenticateIfRequiredSync();

        AccountManager.SubmissionBuilder submissionBuilder = new AccountManager.SubmissionBuilder(linkUrl, subredditName, title);
        Submission submission = getAccountManager().submit(submissionBuilder);
        SubmissionComposite submittedSubmission = SubmissionComposite.fromJrawSubmission(submission);

        Timber.d("Successfully submitted content. Submission = " + GsonUtils.toJson(submittedSubmission));

        return submittedSubmission;
    }

    @Override
    public Observable<SubmissionComposite> submitText(String subredditName, String title, String body) {
        return Observable
                .defer(() -> Observable.just(JrawReadyRedditApi.this.submitTextSync(subredditName, title, body)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Same flow as submitLinkSync, but the String body selects the text-post constructor of
     * SubmissionBuilder.
     */
    public SubmissionComposite submitTextSync(String subredditName, String title, String body) throws ApiException {
        authenticateIfRequiredSync();

        AccountManager.SubmissionBuilder submissionBuilder = new AccountManager.SubmissionBuilder(body, subredditName, title);
        Submission submission = getAccountManager().submit(submissionBuilder);
        SubmissionComposite submittedSubmission = SubmissionComposite.fromJrawSubmission(submission);

        Timber.d("Successfully submitted content. Submission = " + GsonUtils.toJson(submittedSubmission));

        return submittedSubmission;
    }

    @Override
    public Observable subscribeToSubreddit(String subredditName) {
        return Observable
                .defer(() -> Observable.just(subscribeToSubredditSync(subredditName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable switchAuthenticatedUser(String username) {
        return Observable
                .defer(() -> Observable.just(switchAuthenticatedUserSync(username)))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Swaps the active client to the named user, or to a userless token when the name is empty.
     * The old client is kept so it can be restored if anything fails.
     */
    public boolean switchAuthenticatedUserSync(String username) {
        Timber.d("Attempting to switch to user (" + username + ") access token");
        try {
            // Switching to the user who is already signed in is a no-op that returns true. The
            // name comparison ignores case. An exception from this check is ignored, and the full
            // switch then proceeds.
            if (getRedditClient() != null && getRedditClient().getAuthenticatedUser().equalsIgnoreCase(username)) {
                Timber.d("User \"username\" is already the authenticated user");
                return true;
            }
        }
        catch (Exception e) {

        }

        isAuthenticating = true;

        RedditClient previousUserRedditClient = getRedditClient();

        try {
            // Setting both fields to null makes getRedditClient build a new client. The next
            // getAccountManager call then binds a new manager to it.
            redditClient = null;
            accountManager = null;
            redditClient = getRedditClient();
            if (!StringUtils.isEmpty(username)) {
                // The manager must point at the new client before the refresh, so that the
                // refreshed token is installed on this client.
                AuthenticationManager.get().setRedditClient(redditClient);
                AuthenticationManager.get().refreshAccessToken(getCredentials(), username, !disableChangingLastAuthenticatedUser);
                oAuthData = getRedditClient().getOAuthData();
                // When changing the last user is disabled, the manager is not told about the new
                // token. Its record of the last authenticated user therefore stays as it was.
                if (!disableChangingLastAuthenticatedUser) {
                    AuthenticationManager.get().onAuthenticated(oAuthData);
                }
                oAuthDataExpiryDate = new Date(oAuthData.getExpirationDate().getTime());
            } else {
                // An empty username means "no account": the new client gets an app-only token from
                // the device's userless credentials.
                oAuthDataUserless = redditClient.getOAuthHelper().easyAuth(getCredentialsUserless());
                getRedditClient().authenticate(oAuthDataUserless);
                oAuthDataExpiryDate = new Date(oAuthDataUserless.getExpirationDate().getTime());
            }
            Timber.d("User (" + username + ") access token refreshed until " + oAuthDataExpiryDate.toString());
            return true;
        }
        catch (Exception e) {
            Timber.v(e, "Failed to switch to user \"" + username + "\"");
            // Any failure puts the previous client back, both locally and in
            // AuthenticationManager, and returns false. accountManager stays null and is rebuilt
            // lazily for the restored client.
            redditClient = previousUserRedditClient;
            AuthenticationManager.get().setRedditClient(redditClient);
            return false;
        }
        finally {
            isAuthenticating = false;
        }
    }

    @Override
    public Observable unhideSubmission(SubmissionComposite submissionComposite) {
        return Observable
                .defer(() -> Observable.just(unhideSubmissionSync(submissionComposite)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable unhideSubmissions(List<SubmissionComposite> submissionComposites) {
        return Observable
                .defer(() -> Observable.just(unhideSubmissionsSync(submissionComposites)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public <T extends PublicContributionForwarder> Observable unsave(T contribution) {
        return unsave(contribution.getFullName());
    }

    @Override
    public Observable unsave(String fullName) {
        return Observable
                .defer(() -> Observable.just(unsaveSync(fullName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public Observable unsubscribeToSubreddit(String subredditName) {
        return Observable
                .defer(() -> Observable.just(unsubscribeToSubredditSync(subredditName)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    @Override
    public <T extends ContributionForwarder> Observable updateContribution(T contribution, String text) {
        return updateContribution(contribution.getFullName(), text);
    }

    @Override
    public Observable updateContribution(String fullName, String text) {
        return Observable
                .defer(() -> Observable.just(updateContributionSync(fullName, text)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    public <T extends ContributionForwarder> boolean updateContributionSync(String fullName, String text) throws ApiException {

        authenticateIfRequiredSync();

        try {
            getAccountManager().updateContribution(fullName, text);
            return true;
        }
        catch (ApiException e) {
            e.printStackTrace();
            Timber.v(e, "Error updating contribution");
            throw e;
        }
    }

    @Override
    public <T extends PublicContributionForwarder> Observable vote(T contribution, VoteDirection voteDirection) {
        return vote(contribution.getFullName(), voteDirection);
    }

    @Override
    public Observable vote(String fullName, VoteDirection voteDirection) {
        return Observable
                .defer(() -> Observable.just(voteSync(fullName, voteDirection)))
                .compose(RxAndroidUtils.delayOnMain(6000L))
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Marks a message read by full name. A NetworkException is logged and rethrown, and success
     * always returns true.
     */
    private boolean markMessageAsReadSync(String id) throws NetworkException {
        authenticateIfRequiredSync();
        InboxManager inboxManager = new InboxManager(getRedditClient());
        try {
            inboxManager.setRead(true, id);
        } catch (NetworkException e) {
            Timber.v(e, "Error marking as read: " + id);
            throw e;
        }

        Timber.d("Successfully marked as read: " + id);
        return true;
    }

    /**
     * Mirror of markMessageAsReadSync with the read flag set to false.
     */
    private <T extends MessageForwarder> boolean markMessageAsUnreadSync(String fullName) throws NetworkException {
        authenticateIfRequiredSync();
        InboxManager inboxManager = new InboxManager(getRedditClient());
        try {
            inboxManager.setRead(false, fullName);
        } catch (NetworkException e) {
            Timber.v(e, "Error marking as unread: " + fullName);
            throw e;
        }

        Timber.d("Successfully marked as unread: " + fullName);
        return true;
    }

    /**
     * Saves the item by full name. Any exception is logged and rethrown, so the wrapping
     * Observable emits an error.
     */
    private boolean saveSync(String fullName) throws ApiException {

        authenticateIfRequiredSync();

        try {
            getAccountManager().save(fullName);
        } catch (Exception e) {
            Timber.v(e, "Error saving item: " + fullName);
            throw e;
        }

        Timber.d("Successfully saved item: " + fullName);
        return true;
    }

    /**
     * Has no try block: an unchecked exception from subscribe propagates unchanged, and success
     * always returns true.
     */
    private boolean subscribeToSubredditSync(String subredditName) {
        authenticateIfRequiredSync();
        getAccountManager().subscribe(subredditName);
        return true;
    }

    private boolean unhideSubmissionSync(SubmissionComposite submissionComposite) throws ApiException {
        return hideOrUnhideSubmission(submissionComposite, false);
    }

    private boolean unhideSubmissionsSync(List<SubmissionComposite> submissionComposites) throws ApiException {
        return hideOrUnhideSubmissionsSync(submissionComposites, false);
    }

    /**
     * Mirror of saveSync that calls unsave; failures are logged and rethrown.
     */
    private boolean unsaveSync(String fullName) throws ApiException {

        authenticateIfRequiredSync();

        try {
            getAccountManager().unsave(fullName);
        } catch (Exception e) {
            Timber.v(e, "Error saving item: " + fullName);
            throw e;
        }

        Timber.d("Successfully unsaved item: " + fullName);
        return true;
    }

    /**
     * Exceptions.propagate rethrows runtime exceptions unchanged and wraps checked ones. In both
     * cases the deferred Observable emits an error instead of false.
     */
    private boolean unsubscribeToSubredditSync(String subredditName) {
        authenticateIfRequiredSync();
        try {
            getAccountManager().unsubscribe(subredditName);
            return true;
        }
        catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Sends the numeric value of the vote direction. Failures are logged with the direction name
     * and rethrown, and success always returns true.
     */
    private boolean voteSync(String fullName, VoteDirection voteDirection) throws ApiException {

        authenticateIfRequiredSync();

        try {
            getAccountManager().vote(fullName, voteDirection.getValue());
        } catch (Exception e) {
            Timber.v(e, "Error voting " + voteDirection.name() + " on Thing: " + fullName);
            throw e;
        }

        Timber.d("Successfully voted " + voteDirection.name() + " on Thing: " + fullName);

        return true;
    }

}
