// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the client of the site (here the in-memory LocalSite), acting with its access token.
package net.dean.jraw;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.http.AuthenticationMethod;
import net.dean.jraw.http.SubmissionRequest;
import net.dean.jraw.http.UserAgent;
import net.dean.jraw.http.oauth.OAuthData;
import net.dean.jraw.http.oauth.OAuthHelper;
import net.dean.jraw.models.Account;
import net.dean.jraw.models.Comment;
import net.dean.jraw.models.CommentNode;
import net.dean.jraw.models.CommentSort;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Subreddit;
import net.dean.jraw.models.Thing;

/**
 * Every request needs a valid access token (authenticate); userless tokens read, a user's token
 * also writes. Unknown things and subreddits give NetworkException 404; refused changes
 * ApiException.
 */
public class RedditClient {
    private final UserAgent userAgent;
    private final OAuthHelper oAuthHelper = new OAuthHelper();
    private OAuthData authData;

    public RedditClient(UserAgent userAgent) {
        this.userAgent = userAgent;
    }

    public OAuthHelper getOAuthHelper() {
        return oAuthHelper;
    }

    public void authenticate(OAuthData authData) {
        this.authData = authData;
    }

    public OAuthData getOAuthData() {
        return authData;
    }

    /** Holds a token that has not expired */
    public boolean isAuthenticated() {
        return authData != null && authData.getExpirationDate().getTime() > System.currentTimeMillis();
    }

    public AuthenticationMethod getAuthenticationMethod() {
        return authData == null ? AuthenticationMethod.NOT_YET : authData.getAuthenticationMethod();
    }

    /** The signed-in user's name; null when userless or not signed in */
    public String getAuthenticatedUser() {
        return LocalSite.get().userOf(authData);
    }

    /** The signed-in user's account */
    public Account me() {
        String viewer = LocalSite.get().viewer(this);
        if (viewer == null) throw new ApiException("USER_REQUIRED", "Please log in to do that.");
        return new Account(LocalSite.get().account(viewer));
    }

    public Account getUser(String username) {
        LocalSite.get().viewer(this);
        return new Account(LocalSite.get().account(username));
    }

    public Subreddit getSubreddit(String name) {
        return new Subreddit(LocalSite.get().about(LocalSite.get().viewer(this), name));
    }

    /** The post with its comment tree */
    public Submission getSubmission(SubmissionRequest request) {
        LocalSite site = LocalSite.get();
        String viewer = site.viewer(this);
        ArrayNode answer = site.comments(viewer, request.getId(), request.getSort(), request.getLimit(), request.getDepth(), request.getFocus(), request.getContext());
        JsonNode link = answer.get(0).get("data").get("children").get(0).get("data");
        CommentSort sort = request.getSort() != null ? request.getSort() : site.suggestedSort(request.getId());
        return new Submission(link, new CommentNode(link.get("name").asText(), new Comment(link), answer.get(1), 0, sort));
    }

    /** Things by fullname (one argument may hold several, comma-separated); unknown ones are left out */
    public Listing<Thing> get(String... fullnames) {
        List<String> names = new ArrayList<>();
        for (String fullname : fullnames) {
            for (String name : fullname.split(",")) names.add(name.trim());
        }
        Listing<Thing> things = new Listing<>(null);
        for (ObjectNode thing : LocalSite.get().info(LocalSite.get().viewer(this), names.toArray(new String[0]))) {
            things.add(LocalSite.toModel(thing, false));
        }
        return things;
    }

    /** The comments of a "more" item (with their replies, flat, each with its depth): Comments and further MoreChildren */
    public List<Thing> getMoreComments(List<String> ids, String submissionId, CommentSort sort) {
        List<Thing> things = new ArrayList<>();
        for (ObjectNode thing : LocalSite.get().moreChildren(LocalSite.get().viewer(this), submissionId, ids, sort)) {
            things.add(LocalSite.toModel(thing, false));
        }
        return things;
    }

    /** The replies of a comment, for a "continue this thread" item: nodes of depth 2 under that comment */
    public List<CommentNode> continueThread(String parentId, String submissionId) {
        Submission thread = getSubmission(new SubmissionRequest.Builder(submissionId).focus(parentId).build());
        List<CommentNode> top = thread.getComments().getChildren();
        return top.isEmpty() ? new ArrayList<CommentNode>() : top.get(0).getChildren();
    }
}
