// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the site itself, in memory, loaded at first use from a JSON seed.
package net.dean.jraw;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.dean.jraw.http.NetworkException;
import net.dean.jraw.http.oauth.OAuthData;
import net.dean.jraw.http.oauth.OAuthException;
import net.dean.jraw.models.Account;
import net.dean.jraw.models.Comment;
import net.dean.jraw.models.CommentMessage;
import net.dean.jraw.models.CommentSort;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.MoreChildren;
import net.dean.jraw.models.PrivateMessage;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Subreddit;
import net.dean.jraw.models.Thing;
import net.dean.jraw.paginators.Sorting;
import net.dean.jraw.paginators.TimePeriod;

/**
 * The site behind the stand-in's client: subreddits, posts, comment trees, users, inboxes and
 * multireddits, with each user's votes, saved and hidden things and subscriptions. Everything
 * answers in the site's own JSON form (things as {"kind", "data"}, Listings).
 * <p>
 * The seed is the file named by the system property {@value #SEED_PROPERTY}; without it
 * {@value #DEFAULT_SEED} (from the working directory), else the class path resource
 * net/dean/jraw/seed.json. Its form: {"me": the user any sign-in code signs in, "users": Listing
 * of t2, "subreddits": Listing of t5, "links": Listing of t3, "comments": {post id: Listing of
 * t1 (nested through "replies") and "more" items}, "more_comments": Listing of the t1 left out
 * behind those "more" items (with parent_id and link_id), "messages": Listing of t4 (answers
 * under "replies"; one with a "subreddit" is to that subreddit's moderators) and of t1 inbox items
 * (comment replies, mentions), "multis": Listing of LabeledMulti}. "likes", "saved" and "hidden"
 * of things and "user_is_subscriber" and "user_is_moderator" of subreddits are the seed user's.
 * HTML fields are made from the markdown ones. Times are moved so that the newest post, comment
 * or message of the seed was made at load time.
 */
public final class LocalSite {
    public static final String SEED_PROPERTY = "ready.site.seed";
    public static final String DEFAULT_SEED = "stubs/net/dean/jraw/seed.json";
    private static final String BASE_URL = "https://www.reddit.com";
    private static final long TOKEN_SECONDS = 3600;
    private static final int DEFAULT_COMMENT_LIMIT = 200;
    private static final int DEFAULT_COMMENT_DEPTH = 10;
    private static final String DELETED = "[deleted]";

    private static LocalSite instance;

    private final JsonNodeFactory json = JsonNodeFactory.instance;
    private final Parser markdown = Parser.builder().build();
    private final HtmlRenderer htmlRenderer = HtmlRenderer.builder().escapeHtml(true).build();
    private final String seedUser;
    /** By lower-case name */
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    /** By lower-case display name */
    private final Map<String, ObjectNode> subreddits = new LinkedHashMap<>();
    /** Posts, comments and private messages by fullname */
    private final Map<String, ObjectNode> things = new LinkedHashMap<>();
    /** Comment replies and mentions, each in one user's inbox ("dest") */
    private final List<ObjectNode> inboxItems = new ArrayList<>();
    /** Fullnames of comments that trees leave out behind a "more" item */
    private final Set<String> collapsed = new HashSet<>();
    /** By lower-case path without the trailing slash */
    private final Map<String, ObjectNode> multis = new LinkedHashMap<>();
    /** By lower-case user name */
    private final Map<String, UserState> states = new HashMap<>();
    /** By access token */
    private final Map<String, Session> sessions = new HashMap<>();
    private long nextId = 36L * 36 * 36 * 36 * 36 * 36;

    private static final class UserState {
        final Map<String, Integer> votes = new HashMap<>();
        final Set<String> saved = new LinkedHashSet<>();
        final Set<String> hidden = new LinkedHashSet<>();
        final Set<String> subscriptions = new LinkedHashSet<>();
    }

    private static final class Session {
        final String user;
        final long expiresMillis;

        Session(String user, long expiresMillis) {
            this.user = user;
            this.expiresMillis = expiresMillis;
        }
    }

    public static synchronized LocalSite get() {
        if (instance == null) {
            instance = new LocalSite(readSeed());
        }
        return instance;
    }

    private static JsonNode readSeed() {
        ObjectMapper mapper = new ObjectMapper();
        try {
            String path = System.getProperty(SEED_PROPERTY);
            if (path != null) return mapper.readTree(new File(path));
            File file = new File(DEFAULT_SEED);
            if (file.isFile()) return mapper.readTree(file);
            InputStream in = LocalSite.class.getResourceAsStream("seed.json");
            if (in == null) throw new IllegalStateException("No seed for the site: set -D" + SEED_PROPERTY + "=<file>");
            try (InputStream stream = in) {
                return mapper.readTree(stream);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the site's seed", e);
        }
    }

    // ---------------------------------------------------------------- loading

    private LocalSite(JsonNode seed) {
        seedUser = seed.get("me").asText();
        long newest = 0;
        for (String key : new String[]{"links", "more_comments", "messages"}) {
            newest = Math.max(newest, newestCreated(seed.path(key)));
        }
        for (JsonNode tree : seed.path("comments")) newest = Math.max(newest, newestCreated(tree));
        long shift = newest == 0 ? 0 : now() - newest;

        for (JsonNode child : children(seed.get("users"))) {
            ObjectNode user = (ObjectNode) child.get("data");
            defaults(user, "comment_karma", 0, "link_karma", 0, "is_gold", false, "is_mod", false, "is_friend", false, "over_18", true, "created_utc", now() - 86400 * 400);
            users.put(lower(user.get("name").asText()), user);
        }
        if (!users.containsKey(lower(seedUser))) throw new IllegalStateException("The seed's user \"" + seedUser + "\" is not among its users");
        for (JsonNode child : children(seed.get("subreddits"))) {
            ObjectNode sub = (ObjectNode) child.get("data");
            String name = sub.get("display_name").asText();
            sub.put("name", "t5_" + sub.get("id").asText());
            sub.put("url", "/r/" + name + "/");
            sub.put("display_name_prefixed", "r/" + name);
            defaults(sub, "title", name, "description", "", "public_description", "", "subscribers", 0, "accounts_active", 0,
                    "subreddit_type", "public", "submission_type", "any", "over18", false, "quarantine", false, "public_traffic", false,
                    "comment_score_hide_mins", 0, "created_utc", now() - 86400 * 1000);
            sub.put("description_html", markdownHtml(sub.get("description").asText(), true));
            if (sub.path("user_is_subscriber").asBoolean()) state(seedUser).subscriptions.add(lower(name));
            sub.remove("user_is_subscriber");
            subreddits.put(lower(name), sub);
        }
        for (JsonNode child : children(seed.get("links"))) {
            addLink((ObjectNode) child.get("data"), shift);
        }
        Iterator<Map.Entry<String, JsonNode>> trees = seed.path("comments").fields();
        while (trees.hasNext()) {
            Map.Entry<String, JsonNode> tree = trees.next();
            ObjectNode link = existing("t3_" + tree.getKey());
            addCommentTree(tree.getValue(), link.get("name").asText(), link, shift);
        }
        for (JsonNode child : children(seed.get("more_comments"))) {
            ObjectNode comment = (ObjectNode) child.get("data");
            addComment(comment, comment.get("parent_id").asText(), existing(comment.get("link_id").asText()), shift);
        }
        for (ObjectNode thing : things.values()) {
            if (thing.get("name").asText().startsWith("t1_")) {
                ObjectNode link = things.get(thing.get("link_id").asText());
                link.put("num_comments", link.get("num_comments").asInt() + 1);
            }
        }
        for (JsonNode child : children(seed.get("messages"))) {
            ObjectNode item = (ObjectNode) child.get("data");
            if ("t4".equals(child.get("kind").asText())) {
                addMessage(item, null, null, shift);
            } else {
                addInboxItem(item, shift);
            }
        }
        for (JsonNode child : children(seed.get("multis"))) {
            ObjectNode multi = (ObjectNode) child.get("data");
            defaults(multi, "display_name", multi.get("name").asText(), "visibility", "private", "weighting_scheme", "classic", "description_md", "", "can_edit", true);
            multis.put(pathKey(multi.get("path").asText()), multi);
        }
    }

    private long newestCreated(JsonNode listing) {
        long newest = 0;
        for (JsonNode child : children(listing)) {
            newest = Math.max(newest, child.get("data").path("created_utc").asLong());
            newest = Math.max(newest, newestCreated(child.get("data").path("replies")));
        }
        return newest;
    }

    /** Moves the times, and takes the seed user's likes/saved/hidden out into the user's state */
    private void prepare(ObjectNode thing, String kind, long shift) {
        String id = thing.get("id").asText();
        thing.put("name", kind + "_" + id);
        defaults(thing, "created_utc", now(), "edited", false);
        thing.put("created_utc", thing.get("created_utc").asLong() + shift);
        thing.put("created", thing.get("created_utc").asLong());
        if (thing.get("edited").isNumber()) thing.put("edited", thing.get("edited").asLong() + shift);
        UserState seedState = state(seedUser);
        if (thing.has("likes") && !thing.get("likes").isNull()) seedState.votes.put(kind + "_" + id, thing.get("likes").asBoolean() ? 1 : -1);
        if (thing.path("saved").asBoolean()) seedState.saved.add(kind + "_" + id);
        if (thing.path("hidden").asBoolean()) seedState.hidden.add(kind + "_" + id);
        thing.remove("likes");
        thing.remove("saved");
        thing.remove("hidden");
        if (!kind.equals("t4")) {
            defaults(thing, "score", 1, "downs", 0, "gilded", 0, "archived", false, "distinguished", null, "stickied", false, "send_replies", true);
            defaults(thing, "ups", thing.get("score").asInt() + thing.get("downs").asInt());
            thing.put("score", thing.get("ups").asInt() - thing.get("downs").asInt());
        }
    }

    private void addLink(ObjectNode link, long shift) {
        ObjectNode sub = subreddits.get(lower(link.get("subreddit").asText()));
        if (sub == null) throw new IllegalStateException("Seed post " + link.get("id") + " is in an unknown subreddit");
        prepare(link, "t3", shift);
        String name = sub.get("display_name").asText();
        link.put("subreddit", name);
        link.put("subreddit_id", sub.get("name").asText());
        link.put("subreddit_name_prefixed", "r/" + name);
        link.put("permalink", "/r/" + name + "/comments/" + link.get("id").asText() + "/" + slug(link.get("title").asText()) + "/");
        boolean self = !link.hasNonNull("url") || link.get("url").asText().isEmpty();
        link.put("is_self", self);
        if (self) {
            link.put("url", BASE_URL + link.get("permalink").asText());
            link.put("domain", "self." + name);
            defaults(link, "selftext", "", "thumbnail", "self");
        } else {
            link.put("domain", host(link.get("url").asText()));
            defaults(link, "selftext", "", "thumbnail", "default");
        }
        link.put("selftext_html", markdownHtml(link.get("selftext").asText(), true));
        link.put("num_comments", 0);
        defaults(link, "over_18", false, "spoiler", false, "locked", false, "quarantine", false, "clicked", false, "suggested_sort", null);
        things.put(link.get("name").asText(), link);
    }

    private void addCommentTree(JsonNode listing, String parentName, ObjectNode link, long shift) {
        for (JsonNode child : children(listing)) {
            ObjectNode data = (ObjectNode) child.get("data");
            if ("more".equals(child.get("kind").asText())) {
                for (JsonNode id : data.get("children")) collapsed.add("t1_" + id.asText());
            } else {
                JsonNode replies = data.remove("replies");
                addComment(data, parentName, link, shift);
                if (replies != null) addCommentTree(replies, data.get("name").asText(), link, shift);
            }
        }
    }

    private void addComment(ObjectNode comment, String parentName, ObjectNode link, long shift) {
        prepare(comment, "t1", shift);
        fillComment(comment, parentName, link);
        defaults(comment, "controversiality", 0, "score_hidden", false);
        comment.put("body_html", markdownHtml(comment.get("body").asText(), false));
        things.put(comment.get("name").asText(), comment);
    }

    private void fillComment(ObjectNode comment, String parentName, ObjectNode link) {
        comment.put("parent_id", parentName);
        comment.put("link_id", link.get("name").asText());
        comment.put("link_title", link.get("title").asText());
        comment.put("link_author", link.get("author").asText());
        comment.put("link_url", link.get("url").asText());
        comment.put("link_permalink", BASE_URL + link.get("permalink").asText());
        comment.put("subreddit", link.get("subreddit").asText());
        comment.put("subreddit_id", link.get("subreddit_id").asText());
        comment.put("permalink", link.get("permalink").asText() + comment.get("id").asText() + "/");
    }

    private void addMessage(ObjectNode message, String firstMessageName, String parentName, long shift) {
        JsonNode replies = message.remove("replies");
        prepare(message, "t4", shift);
        message.put("first_message_name", firstMessageName);
        message.put("parent_id", parentName);
        message.put("was_comment", false);
        defaults(message, "new", false, "subreddit", null);
        message.put("body_html", markdownHtml(message.get("body").asText(), false));
        things.put(message.get("name").asText(), message);
        for (JsonNode child : children(replies)) {
            addMessage((ObjectNode) child.get("data"), firstMessageName != null ? firstMessageName : message.get("name").asText(), message.get("name").asText(), shift);
        }
    }

    private void addInboxItem(ObjectNode item, long shift) {
        item.put("name", "t1_" + item.get("id").asText());
        ObjectNode comment = things.get(item.get("name").asText());
        if (comment != null) {
            for (String key : new String[]{"author", "body", "parent_id", "subreddit", "link_title", "created_utc"}) item.set(key, comment.get(key));
            item.put("context", comment.get("permalink").asText() + "?context=3");
        } else {
            item.put("created_utc", item.path("created_utc").asLong(now()) + shift);
        }
        item.put("created", item.get("created_utc").asLong());
        item.put("was_comment", true);
        defaults(item, "new", true, "subject", "comment reply");
        item.put("body_html", markdownHtml(item.get("body").asText(), false));
        inboxItems.add(item);
    }

    // ---------------------------------------------------------------- sign-in

    public String getSeedUser() {
        return users.get(lower(seedUser)).get("name").asText();
    }

    /** The site's token answer; user null gives a userless token (no refresh token) */
    public synchronized ObjectNode issueToken(String user) {
        String accessToken = UUID.randomUUID().toString();
        sessions.put(accessToken, new Session(user, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        ObjectNode token = json.objectNode();
        token.put("access_token", accessToken);
        token.put("token_type", "bearer");
        token.put("expires_in", TOKEN_SECONDS);
        token.put("scope", "*");
        if (user != null) token.put("refresh_token", "rt-" + user + "-" + UUID.randomUUID());
        return token;
    }

    /** A new access token for the user the refresh token was given to */
    public synchronized ObjectNode refreshToken(String refreshToken) {
        int end = refreshToken.length() - 37;
        String user = refreshToken.startsWith("rt-") && end > 3 ? refreshToken.substring(3, end) : null;
        if (user == null || !users.containsKey(lower(user))) throw new OAuthException("invalid_grant");
        ObjectNode token = issueToken(users.get(lower(user)).get("name").asText());
        token.put("refresh_token", refreshToken);
        return token;
    }

    /** The user the token signs in (null for a userless token or none) */
    public synchronized String userOf(OAuthData data) {
        Session session = data == null ? null : sessions.get(data.getAccessToken());
        return session == null ? null : session.user;
    }

    /** The user a client acts as (null: userless); 401 without a valid token */
    public synchronized String viewer(RedditClient reddit) {
        OAuthData data = reddit.getOAuthData();
        Session session = data == null ? null : sessions.get(data.getAccessToken());
        if (session == null || session.expiresMillis < System.currentTimeMillis()) {
            throw new NetworkException(401, "Unauthorized: no valid access token");
        }
        return session.user;
    }

    // ---------------------------------------------------------------- reading

    public synchronized ObjectNode account(String name) {
        ObjectNode user = users.get(lower(name));
        if (user == null) throw new NetworkException(404, "No user " + name);
        return user.deepCopy();
    }

    public synchronized ObjectNode about(String viewer, String subreddit) {
        return view(viewer, subreddit(subreddit));
    }

    /** Things by fullname, as {"kind", "data"}; unknown ones are left out */
    public synchronized List<ObjectNode> info(String viewer, String... fullnames) {
        List<ObjectNode> found = new ArrayList<>();
        for (String fullname : fullnames) {
            // Subreddit fullnames give nothing here, because things holds only posts, comments and
            // messages. The site's info also answers t5 fullnames.
            ObjectNode thing = things.get(fullname);
            if (thing != null) found.add(thing(viewer, thing));
        }
        return found;
    }

    /**
     * A post with its comment tree: [Listing of the post, Listing of the comments]. sort null
     * takes the post's suggested sort (else CONFIDENCE); limit and depth bound the tree, the rest
     * being left behind "more" items; focus (a comment id) shows that comment's thread, under
     * context levels of its parents.
     */
    public synchronized ArrayNode comments(String viewer, String linkId, CommentSort sort, Integer limit, Integer depth, String focus, Integer context) {
        ObjectNode link = things.get("t3_" + withoutKind(linkId));
        if (link == null) throw new NetworkException(404, "No post " + linkId);
        CommentSort order = sort != null ? sort : suggestedSort(link);
        String linkName = link.get("name").asText();
        List<ObjectNode> top;
        Set<String> chain = null;
        String focusName = null;
        if (focus != null) {
            ObjectNode focused = things.get("t1_" + withoutKind(focus));
            if (focused == null || !linkName.equals(focused.get("link_id").asText())) throw new NetworkException(404, "No comment " + focus);
            focusName = focused.get("name").asText();
            chain = new HashSet<>();
            ObjectNode start = focused;
            chain.add(focusName);
            for (int i = 0; context != null && i < context && start.get("parent_id").asText().startsWith("t1_"); i++) {
                start = things.get(start.get("parent_id").asText());
                chain.add(start.get("name").asText());
            }
            top = new ArrayList<>(Collections.singletonList(start));
        } else {
            top = childComments(linkName, null, null);
        }
        int[] budget = {limit == null || limit <= 0 ? DEFAULT_COMMENT_LIMIT : limit};
        int maxDepth = depth == null || depth <= 0 ? DEFAULT_COMMENT_DEPTH : depth;
        ArrayNode answer = json.arrayNode();
        answer.add(listing(Collections.singletonList(thing(viewer, link)), null));
        answer.add(commentListing(viewer, linkName, top, 1, order, link.get("author").asText(), budget, maxDepth, chain, focusName));
        return answer;
    }

    /** The sort a post's tree takes when none is asked for */
    public synchronized CommentSort suggestedSort(String linkId) {
        ObjectNode link = things.get("t3_" + withoutKind(linkId));
        return link == null ? CommentSort.CONFIDENCE : suggestedSort(link);
    }

    private CommentSort suggestedSort(ObjectNode link) {
        String suggested = link.path("suggested_sort").asText("");
        return suggested.isEmpty() || link.get("suggested_sort").isNull() ? CommentSort.CONFIDENCE : CommentSort.valueOf(suggested.toUpperCase(Locale.ROOT));
    }

    private ObjectNode commentListing(String viewer, String parentName, List<ObjectNode> comments, int level, CommentSort sort, String op,
                                      int[] budget, int maxDepth, Set<String> chain, String focusName) {
        List<ObjectNode> children = new ArrayList<>();
        List<ObjectNode> leftOut = new ArrayList<>();
        sortComments(comments, sort, op);
        for (ObjectNode comment : comments) {
            String name = comment.get("name").asText();
            if ((collapsed.contains(name) && !name.equals(focusName)) || budget[0] <= 0) {
                leftOut.add(comment);
                continue;
            }
            budget[0]--;
            ObjectNode data = view(viewer, comment);
            data.put("depth", level - 1);
            List<ObjectNode> replies = childComments(name, chain, focusName);
            if (replies.isEmpty()) {
                data.put("replies", "");
            } else if (level >= maxDepth) {
                data.set("replies", listing(Collections.singletonList(more(name, level, 0, Collections.<ObjectNode>emptyList())), null));
            } else {
                data.set("replies", commentListing(viewer, name, replies, level + 1, sort, op, budget, maxDepth, chain, focusName));
            }
            children.add(kind("t1", data));
        }
        if (!leftOut.isEmpty()) {
            int count = 0;
            for (ObjectNode comment : leftOut) count += 1 + descendants(comment.get("name").asText());
            children.add(more(parentName, level - 1, count, leftOut));
        }
        return listing(children, null);
    }

    /** A "more" item; with no comments it is a "continue this thread" item of the parent */
    private ObjectNode more(String parentName, int depth, int count, List<ObjectNode> comments) {
        ObjectNode data = json.objectNode();
        ArrayNode ids = data.putArray("children");
        for (ObjectNode comment : comments) ids.add(comment.get("id").asText());
        String id = comments.isEmpty() ? "_" : comments.get(0).get("id").asText();
        data.put("count", count);
        data.put("name", "t1_" + id);
        data.put("id", id);
        data.put("parent_id", parentName);
        data.put("depth", depth);
        return kind("more", data);
    }

    /**
     * The comments left out behind a "more" item, each followed by its replies (depth-first),
     * flat, with their depth; comments left out under them come as "more" items.
     */
    public synchronized List<ObjectNode> moreChildren(String viewer, String linkId, List<String> ids, CommentSort sort) {
        ObjectNode link = things.get("t3_" + withoutKind(linkId));
        if (link == null) throw new NetworkException(404, "No post " + linkId);
        List<ObjectNode> requested = new ArrayList<>();
        for (String id : ids) {
            ObjectNode comment = things.get("t1_" + withoutKind(id));
            if (comment != null && comment.get("link_id").asText().equals(link.get("name").asText())) requested.add(comment);
        }
        sortComments(requested, sort != null ? sort : suggestedSort(link), link.get("author").asText());
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode comment : requested) {
            addSubtree(viewer, comment, depthOf(comment), found, sort != null ? sort : suggestedSort(link), link.get("author").asText());
        }
        return found;
    }

    private void addSubtree(String viewer, ObjectNode comment, int depth, List<ObjectNode> found, CommentSort sort, String op) {
        ObjectNode data = view(viewer, comment);
        data.put("depth", depth);
        data.put("replies", "");
        found.add(kind("t1", data));
        List<ObjectNode> leftOut = new ArrayList<>();
        List<ObjectNode> replies = childComments(comment.get("name").asText(), null, null);
        sortComments(replies, sort, op);
        for (ObjectNode reply : replies) {
            if (collapsed.contains(reply.get("name").asText())) {
                leftOut.add(reply);
            } else {
                addSubtree(viewer, reply, depth + 1, found, sort, op);
            }
        }
        if (!leftOut.isEmpty()) {
            int count = 0;
            for (ObjectNode reply : leftOut) count += 1 + descendants(reply.get("name").asText());
            found.add(more(comment.get("name").asText(), depth + 1, count, leftOut));
        }
    }

    /** The replies of a post or comment; deleted ones only when they have replies; within a focus chain only the chain */
    private List<ObjectNode> childComments(String parentName, Set<String> chain, String focusName) {
        List<ObjectNode> children = new ArrayList<>();
        for (ObjectNode thing : things.values()) {
            if (!parentName.equals(thing.path("parent_id").asText()) || !thing.get("name").asText().startsWith("t1_")) continue;
            if (chain != null && chain.contains(parentName) && !parentName.equals(focusName) && !chain.contains(thing.get("name").asText())) continue;
            if (isDeleted(thing) && descendants(thing.get("name").asText()) == 0) continue;
            children.add(thing);
        }
        return children;
    }

    private int descendants(String name) {
        int count = 0;
        for (ObjectNode thing : things.values()) {
            if (name.equals(thing.path("parent_id").asText()) && thing.get("name").asText().startsWith("t1_")) {
                count += 1 + descendants(thing.get("name").asText());
            }
        }
        return count;
    }

    private int depthOf(ObjectNode comment) {
        int depth = 0;
        for (String parent = comment.get("parent_id").asText(); parent.startsWith("t1_"); parent = things.get(parent).get("parent_id").asText()) depth++;
        return depth;
    }

    /** Posts of a subreddit ("a+b" for several; "all", "popular"; null for the front page: the viewer's subscriptions, else all) */
    public synchronized List<ObjectNode> subredditLinks(String viewer, String subreddit, Sorting sorting, TimePeriod period) {
        Set<String> names = new HashSet<>();
        // Here popular lists the same posts as all. The site's r/popular leaves some subreddits
        // out.
        if (subreddit == null || subreddit.equalsIgnoreCase("all") || subreddit.equalsIgnoreCase("popular")) {
            if (subreddit == null && viewer != null) names.addAll(state(viewer).subscriptions);
            // A viewer who is signed out, or who has no subscriptions, gets every subreddit here.
            // The site shows such viewers a chosen selection rather than every subreddit.
            if (names.isEmpty()) names.addAll(subreddits.keySet());
        } else {
            for (String name : subreddit.split("\\+")) names.add(lower(subreddit(name).get("display_name").asText()));
        }
        boolean oneSubreddit = names.size() == 1;
        List<ObjectNode> links = new ArrayList<>();
        for (ObjectNode thing : things.values()) {
            if (isLink(thing) && names.contains(lower(thing.get("subreddit").asText())) && !isDeleted(thing) && !isHidden(viewer, thing)) links.add(thing);
        }
        return views(viewer, sortLinks(links, sorting != null ? sorting : Sorting.HOT, period, oneSubreddit));
    }

    /** Posts of a multireddit, by its path ("/user/owner/m/name/") */
    public synchronized List<ObjectNode> multiredditLinks(String viewer, String path, Sorting sorting, TimePeriod period) {
        ObjectNode multi = multis.get(pathKey(path));
        if (multi == null) throw new NetworkException(404, "No multireddit " + path);
        StringBuilder names = new StringBuilder();
        for (JsonNode sub : multi.get("subreddits")) names.append(names.length() == 0 ? "" : "+").append(sub.get("name").asText());
        return names.length() == 0 ? new ArrayList<ObjectNode>() : subredditLinks(viewer, names.toString(), sorting, period);
    }

    /** Posts whose title or text holds every word of the query (any case); subreddit null for all */
    public synchronized List<ObjectNode> search(String viewer, String query, String subreddit, String sort, TimePeriod period) {
        // Words match as plain substrings, so "cat" also matches a title holding "category"
        // (text.contains is true). The site's search matches whole words.
        final String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<ObjectNode> links = new ArrayList<>();
        ObjectNode sub = subreddit == null ? null : subreddit(subreddit);
        for (ObjectNode thing : things.values()) {
            if (!isLink(thing) || isDeleted(thing) || (sub != null && !thing.get("subreddit_id").equals(sub.get("name")))) continue;
            if (period != null && !inPeriod(thing, period)) continue;
            String text = (thing.get("title").asText() + " " + thing.get("selftext").asText()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) links.add(thing);
        }
        switch (sort == null ? "RELEVANCE" : sort) {
            case "NEW": links.sort(byCreated().reversed()); break;
            case "HOT": links.sort(Comparator.comparingDouble(LocalSite::hot).reversed()); break;
            case "TOP": links.sort(byScore()); break;
            case "COMMENTS": links.sort(Comparator.comparingInt((ObjectNode l) -> l.get("num_comments").asInt()).reversed()); break;
            default:
                links.sort(Comparator.comparingInt((ObjectNode l) -> {
                    int hits = 0;
                    for (String word : words) hits += occurrences(l.get("title").asText(), word) * 2 + occurrences(l.get("selftext").asText(), word);
                    return -hits;
                }).thenComparing(byScore()));
        }
        return views(viewer, links);
    }

    /**
     * A user's posts and comments: where is overview, submitted, comments or gilded, and, for the
     * user alone, saved, hidden, upvoted/liked or downvoted/disliked.
     */
    public synchronized List<ObjectNode> userContributions(String viewer, String username, String where, Sorting sorting, TimePeriod period) {
        if (!users.containsKey(lower(username))) throw new NetworkException(404, "No user " + username);
        if ((viewer == null || !viewer.equalsIgnoreCase(username)) && !where.matches("overview|submitted|comments|gilded")) {
            throw new NetworkException(403, "Forbidden: only " + username + " sees their " + where);
        }
        UserState state = state(username);
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode thing : things.values()) {
            String name = thing.get("name").asText();
            if (name.startsWith("t4_")) continue;
            boolean authored = username.equalsIgnoreCase(thing.get("author").asText());
            boolean take;
            switch (where) {
                case "overview": take = authored; break;
                case "submitted": take = authored && isLink(thing); break;
                case "comments": take = authored && !isLink(thing); break;
                case "gilded": take = authored && thing.get("gilded").asInt() > 0; break;
                case "saved": take = state.saved.contains(name); break;
                case "hidden": take = state.hidden.contains(name); break;
                case "upvoted": case "liked": take = Integer.valueOf(1).equals(state.votes.get(name)); break;
                case "downvoted": case "disliked": take = Integer.valueOf(-1).equals(state.votes.get(name)); break;
                default: throw new NetworkException(404, "No listing " + where);
            }
            if (take && (where.equals("saved") || where.equals("hidden") || !isDeleted(thing))) found.add(thing);
        }
        return views(viewer, sortLinks(found, sorting != null ? sorting : Sorting.NEW, period, false));
    }

    /** where: inbox, unread, messages, sent, mentions, moderator, moderator/unread */
    public synchronized List<ObjectNode> inbox(String viewer, String where) {
        requireUser(viewer);
        List<ObjectNode> items = new ArrayList<>();
        switch (where) {
            case "inbox":
            case "messages":
                for (ObjectNode message : things.values()) {
                    if (!message.get("name").asText().startsWith("t4_") || !message.get("first_message_name").isNull()) continue;
                    List<ObjectNode> thread = thread(message);
                    boolean take = false;
                    for (ObjectNode m : thread) {
                        take |= viewer.equalsIgnoreCase(m.get("dest").asText()) || (where.equals("messages") && viewer.equalsIgnoreCase(m.get("author").asText()));
                    }
                    if (take) items.add(threadView(viewer, thread));
                }
                if (where.equals("inbox")) {
                    for (ObjectNode item : inboxItems) {
                        if (viewer.equalsIgnoreCase(item.get("dest").asText())) items.add(kind("t1", inboxView(viewer, item)));
                    }
                }
                break;
            case "unread":
            case "sent":
            case "mentions":
                for (ObjectNode message : things.values()) {
                    if (!message.get("name").asText().startsWith("t4_") || where.equals("mentions")) continue;
                    boolean take = where.equals("sent") ? viewer.equalsIgnoreCase(message.get("author").asText())
                            : viewer.equalsIgnoreCase(message.get("dest").asText()) && message.get("new").asBoolean();
                    if (take) {
                        ObjectNode data = message.deepCopy();
                        data.put("replies", "");
                        items.add(kind("t4", data));
                    }
                }
                for (ObjectNode item : inboxItems) {
                    boolean mine = viewer.equalsIgnoreCase(item.get("dest").asText());
                    if ((where.equals("unread") && mine && item.get("new").asBoolean())
                            || (where.equals("mentions") && mine && item.get("subject").asText().equals("username mention"))) {
                        items.add(kind("t1", inboxView(viewer, item)));
                    }
                }
                break;
            case "moderator":
            case "moderator/unread":
                Set<String> moderated = new HashSet<>();
                for (ObjectNode sub : userSubreddits(viewer, "moderator")) moderated.add(lower(sub.get("data").get("display_name").asText()));
                for (ObjectNode message : things.values()) {
                    if (!message.get("name").asText().startsWith("t4_") || !message.get("first_message_name").isNull()
                            || !moderated.contains(lower(message.get("subreddit").asText("")))) continue;
                    if (where.equals("moderator")) {
                        items.add(threadView(viewer, thread(message)));
                        continue;
                    }
                    for (ObjectNode m : thread(message)) {
                        if (!m.get("new").asBoolean()) continue;
                        ObjectNode data = m.deepCopy();
                        data.put("replies", "");
                        items.add(kind("t4", data));
                    }
                }
                break;
            default:
                throw new NetworkException(404, "No inbox " + where);
        }
        items.sort(Comparator.comparingLong((ObjectNode item) -> latest(item.get("data"))).reversed());
        return items;
    }

    private List<ObjectNode> thread(ObjectNode first) {
        List<ObjectNode> thread = new ArrayList<>();
        thread.add(first);
        for (ObjectNode message : things.values()) {
            if (first.get("name").asText().equals(message.path("first_message_name").asText(null))) thread.add(message);
        }
        return thread;
    }

    /** The first message with the later ones under "replies" */
    private ObjectNode threadView(String viewer, List<ObjectNode> thread) {
        ObjectNode first = thread.get(0).deepCopy();
        List<ObjectNode> replies = new ArrayList<>();
        for (ObjectNode message : thread.subList(1, thread.size())) replies.add(kind("t4", message.deepCopy()));
        if (replies.isEmpty()) {
            first.put("replies", "");
        } else {
            first.set("replies", listing(replies, null));
        }
        return kind("t4", first);
    }

    private long latest(JsonNode data) {
        long latest = data.get("created_utc").asLong();
        for (JsonNode reply : children(data.get("replies"))) latest = Math.max(latest, reply.get("data").get("created_utc").asLong());
        return latest;
    }

    private ObjectNode inboxView(String viewer, ObjectNode item) {
        ObjectNode data = item.deepCopy();
        ObjectNode comment = things.get(item.get("name").asText());
        if (comment != null) {
            for (String key : new String[]{"author", "body", "body_html", "score"}) data.set(key, comment.get(key));
            data.set("likes", view(viewer, comment).get("likes"));
        }
        return data;
    }

    /** The viewer's subreddits: where is subscriber, contributor or moderator */
    public synchronized List<ObjectNode> userSubreddits(String viewer, String where) {
        requireUser(viewer);
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode sub : subreddits.values()) {
            ObjectNode data = view(viewer, sub);
            if (data.path("user_is_" + where).asBoolean()) found.add(kind("t5", data));
        }
        found.sort(Comparator.comparing((ObjectNode s) -> lower(s.get("data").get("display_name").asText())));
        return found;
    }

    /** The viewer's multireddits, each subreddit with its about data */
    public synchronized List<ObjectNode> multireddits(String viewer) {
        requireUser(viewer);
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode multi : multis.values()) {
            if (!pathKey(multi.get("path").asText()).startsWith("/user/" + lower(viewer) + "/m/")) continue;
            ObjectNode data = multi.deepCopy();
            ArrayNode subs = data.putArray("subreddits");
            for (JsonNode sub : multi.get("subreddits")) {
                ObjectNode about = subreddits.get(lower(sub.get("name").asText()));
                if (about == null) continue;
                ObjectNode entry = subs.addObject();
                entry.put("name", about.get("display_name").asText());
                entry.set("data", view(viewer, about));
            }
            found.add(kind("LabeledMulti", data));
        }
        return found;
    }

    /** One page: the items after the fullname after (all from the start when null), at most limit of them */
    public static ObjectNode page(List<ObjectNode> items, String after, int limit) {
        int start = 0;
        if (after != null) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (after.equals(fullname(items.get(i)))) start = i + 1;
            }
        }
        int end = Math.min(items.size(), start + Math.max(1, Math.min(limit, 100)));
        return listing(items.subList(start, end), end < items.size() ? fullname(items.get(end - 1)) : null);
    }

    private static String fullname(ObjectNode item) {
        return item.get("data").get("name").asText();
    }

    // ---------------------------------------------------------------- changing

    /** direction: 1, 0 or -1; moves the score, ups/downs and the author's karma */
    public synchronized void vote(String viewer, String fullname, int direction) {
        ObjectNode thing = votable(viewer, fullname);
        if (thing.get("archived").asBoolean()) throw new ApiException("TOO_OLD", "that's a piece of history now; it's too late to vote on it");
        UserState state = state(viewer);
        Integer previous = state.votes.get(fullname);
        int old = previous == null ? 0 : previous;
        int dir = Integer.signum(direction);
        if (dir == 0) state.votes.remove(fullname); else state.votes.put(fullname, dir);
        thing.put("ups", thing.get("ups").asInt() - (old == 1 ? 1 : 0) + (dir == 1 ? 1 : 0));
        // Downvotes are counted in downs here. The site's answers keep downs at 0 and give ups as
        // the score.
        thing.put("downs", thing.get("downs").asInt() - (old == -1 ? 1 : 0) + (dir == -1 ? 1 : 0));
        thing.put("score", thing.get("ups").asInt() - thing.get("downs").asInt());
        ObjectNode author = users.get(lower(thing.get("author").asText()));
        if (author != null && !viewer.equalsIgnoreCase(thing.get("author").asText())) {
            String karma = isLink(thing) ? "link_karma" : "comment_karma";
            author.put(karma, author.get(karma).asInt() + dir - old);
        }
    }

    public synchronized void save(String viewer, String fullname, boolean save) {
        votable(viewer, fullname);
        if (save) state(viewer).saved.add(fullname); else state(viewer).saved.remove(fullname);
    }

    public synchronized void hide(String viewer, List<String> fullnames, boolean hide) {
        requireUser(viewer);
        for (String fullname : fullnames) {
            ObjectNode thing = things.get(fullname);
            if (thing == null || !isLink(thing)) throw new ApiException("INVALID_ID", "no post " + fullname);
            if (hide) state(viewer).hidden.add(fullname); else state(viewer).hidden.remove(fullname);
        }
    }

    /**
     * A comment under a post or comment, or an answer to a private message, by the viewer (who
     * upvotes their own comment, as on the site); the parent's author gets it in their inbox.
     * Returns the new thing's data.
     */
    public synchronized ObjectNode reply(String viewer, String parentName, String text) {
        requireUser(viewer);
        ObjectNode parent = things.get(parentName);
        if (parent == null) throw new ApiException("INVALID_ID", "that thing doesn't exist: " + parentName);
        if (text == null || text.trim().isEmpty()) throw new ApiException("NO_TEXT", "we need something here");
        String author = users.get(lower(viewer)).get("name").asText();
        ObjectNode created = json.objectNode();
        created.put("id", newId());
        created.put("author", author);
        created.put("created_utc", now());
        created.put("body", text);
        if (parentName.startsWith("t4_")) {
            if (!author.equalsIgnoreCase(parent.get("author").asText()) && !author.equalsIgnoreCase(parent.get("dest").asText())) {
                throw new NetworkException(403, "Forbidden: not a message of " + author);
            }
            String first = parent.get("first_message_name").isNull() ? parentName : parent.get("first_message_name").asText();
            created.put("dest", author.equalsIgnoreCase(parent.get("author").asText()) ? parent.get("dest").asText() : parent.get("author").asText());
            created.put("subject", "re: " + things.get(first).get("subject").asText());
            created.put("new", true);
            addMessage(created, first, parentName, 0);
            return created.deepCopy();
        }
        ObjectNode link = isLink(parent) ? parent : things.get(parent.get("link_id").asText());
        if (link.get("locked").asBoolean()) throw new ApiException("THREAD_LOCKED", "that thread is locked");
        if (link.get("archived").asBoolean()) throw new ApiException("TOO_OLD", "that's a piece of history now; it's too late to reply to it");
        if (isDeleted(parent)) throw new ApiException("DELETED_COMMENT", "that comment has been deleted");
        addComment(created, parentName, link, 0);
        state(viewer).votes.put(created.get("name").asText(), 1);
        link.put("num_comments", link.get("num_comments").asInt() + 1);
        String recipient = parent.get("author").asText();
        if (users.containsKey(lower(recipient)) && !recipient.equalsIgnoreCase(author) && parent.get("send_replies").asBoolean()) {
            ObjectNode item = json.objectNode();
            item.put("id", created.get("id").asText());
            item.put("dest", users.get(lower(recipient)).get("name").asText());
            item.put("subject", isLink(parent) ? "post reply" : "comment reply");
            item.put("new", true);
            addInboxItem(item, 0);
        }
        return view(viewer, created);
    }

    /** A new post: url null for a text post. Returns its data */
    public synchronized ObjectNode submit(String viewer, String subreddit, String title, String url, String text) {
        requireUser(viewer);
        ObjectNode sub = subreddits.get(lower(subreddit));
        if (sub == null) throw new ApiException("SUBREDDIT_NOEXIST", "that subreddit doesn't exist");
        if (title == null || title.trim().isEmpty()) throw new ApiException("NO_TEXT", "we need something here");
        String allowed = sub.get("submission_type").asText();
        if (url == null && allowed.equals("link")) throw new ApiException("NO_SELFS", "this subreddit doesn't allow text posts");
        if (url != null && allowed.equals("self")) throw new ApiException("NO_LINKS", "that subreddit only allows text posts");
        ObjectNode link = json.objectNode();
        link.put("id", newId());
        link.put("title", title);
        link.put("subreddit", sub.get("display_name").asText());
        link.put("author", users.get(lower(viewer)).get("name").asText());
        link.put("created_utc", now());
        if (url != null) link.put("url", url); else link.put("selftext", text == null ? "" : text);
        addLink(link, 0);
        state(viewer).votes.put(link.get("name").asText(), 1);
        return view(viewer, link);
    }

    /** Changes the text of the viewer's own post or comment */
    public synchronized void edit(String viewer, String fullname, String text) {
        ObjectNode thing = own(viewer, fullname);
        if (isLink(thing)) {
            if (!thing.get("is_self").asBoolean()) throw new ApiException("NOT_SELF", "only text posts can be edited");
            thing.put("selftext", text);
            thing.put("selftext_html", markdownHtml(text, true));
        } else {
            thing.put("body", text);
            thing.put("body_html", markdownHtml(text, false));
        }
        thing.put("edited", now());
    }

    /** The viewer's own post or comment becomes [deleted] */
    public synchronized void delete(String viewer, String fullname) {
        ObjectNode thing = own(viewer, fullname);
        thing.put("author", DELETED);
        if (isLink(thing)) {
            thing.put("selftext", DELETED);
            thing.put("selftext_html", markdownHtml(DELETED, true));
        } else {
            thing.put("body", DELETED);
            thing.put("body_html", markdownHtml(DELETED, false));
        }
    }

    public synchronized void sendRepliesToInbox(String viewer, String fullname, boolean send) {
        own(viewer, fullname).put("send_replies", send);
    }

    public synchronized void subscribe(String viewer, String subreddit, boolean subscribe) {
        requireUser(viewer);
        ObjectNode sub = subreddits.get(lower(subreddit));
        if (sub == null) throw new ApiException("SUBREDDIT_NOEXIST", "that subreddit doesn't exist");
        Set<String> subscriptions = state(viewer).subscriptions;
        if (subscribe ? subscriptions.add(lower(subreddit)) : subscriptions.remove(lower(subreddit))) {
            sub.put("subscribers", sub.get("subscribers").asLong() + (subscribe ? 1 : -1));
        }
    }

    /** A new private message, unread in the recipient's inbox */
    public synchronized void compose(String viewer, String to, String subject, String body) {
        requireUser(viewer);
        // Only users can be addressed here. The site also takes /r/name as the recipient, to reach
        // that subreddit's moderators.
        ObjectNode recipient = users.get(lower(to == null ? "" : to));
        if (recipient == null) throw new ApiException("USER_DOESNT_EXIST", "that user doesn't exist");
        if (subject == null || subject.trim().isEmpty()) throw new ApiException("NO_SUBJECT", "please enter a subject");
        if (body == null || body.trim().isEmpty()) throw new ApiException("NO_TEXT", "we need something here");
        ObjectNode message = json.objectNode();
        message.put("id", newId());
        message.put("author", users.get(lower(viewer)).get("name").asText());
        message.put("dest", recipient.get("name").asText());
        message.put("subject", subject);
        message.put("body", body);
        message.put("created_utc", now());
        message.put("new", true);
        addMessage(message, null, null, 0);
    }

    /** Marks the viewer's messages and inbox items read (or unread); others are left as they are */
    public synchronized void markRead(String viewer, List<String> fullnames, boolean read) {
        requireUser(viewer);
        for (String fullname : fullnames) {
            ObjectNode message = things.get(fullname);
            if (message != null && fullname.startsWith("t4_") && viewer.equalsIgnoreCase(message.get("dest").asText())) message.put("new", !read);
            for (ObjectNode item : inboxItems) {
                if (fullname.equals(item.get("name").asText()) && viewer.equalsIgnoreCase(item.get("dest").asText())) item.put("new", !read);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A copy of a stored thing with what the viewer sees of it (votes, saved, hidden, subscriptions) */
    private ObjectNode view(String viewer, ObjectNode stored) {
        ObjectNode data = stored.deepCopy();
        String name = data.get("name").asText();
        UserState state = viewer == null ? null : state(viewer);
        if (name.startsWith("t5_")) {
            boolean seed = viewer != null && viewer.equalsIgnoreCase(seedUser);
            data.put("user_is_subscriber", state != null && state.subscriptions.contains(lower(data.get("display_name").asText())));
            for (String key : new String[]{"user_is_moderator", "user_is_contributor", "user_is_banned"}) data.put(key, seed && data.path(key).asBoolean());
            return data;
        }
        Integer vote = state == null ? null : state.votes.get(name);
        if (vote == null) data.putNull("likes"); else data.put("likes", vote > 0);
        data.put("saved", state != null && state.saved.contains(name));
        if (isLink(data)) {
            data.put("hidden", state != null && state.hidden.contains(name));
            int ups = data.get("ups").asInt();
            int total = ups + data.get("downs").asInt();
            data.put("upvote_ratio", total == 0 ? 1.0 : Math.round(100.0 * ups / total) / 100.0);
        }
        return data;
    }

    private ObjectNode thing(String viewer, ObjectNode stored) {
        return kind(stored.get("name").asText().substring(0, 2), view(viewer, stored));
    }

    private List<ObjectNode> views(String viewer, List<ObjectNode> stored) {
        List<ObjectNode> viewed = new ArrayList<>();
        for (ObjectNode thing : stored) viewed.add(thing(viewer, thing));
        return viewed;
    }

    private ObjectNode votable(String viewer, String fullname) {
        requireUser(viewer);
        ObjectNode thing = fullname == null ? null : things.get(fullname);
        if (thing == null || fullname.startsWith("t4_")) throw new ApiException("INVALID_ID", "that thing doesn't exist: " + fullname);
        return thing;
    }

    private ObjectNode own(String viewer, String fullname) {
        ObjectNode thing = votable(viewer, fullname);
        if (!viewer.equalsIgnoreCase(thing.get("author").asText())) throw new NetworkException(403, "Forbidden: " + fullname + " is not by " + viewer);
        return thing;
    }

    private ObjectNode existing(String fullname) {
        ObjectNode thing = things.get(fullname);
        if (thing == null) throw new IllegalStateException("The seed names an unknown thing: " + fullname);
        return thing;
    }

    private ObjectNode subreddit(String name) {
        ObjectNode sub = subreddits.get(lower(name));
        if (sub == null) throw new NetworkException(404, "No subreddit " + name);
        return sub;
    }

    private static void requireUser(String viewer) {
        if (viewer == null) throw new ApiException("USER_REQUIRED", "Please log in to do that.");
    }

    private UserState state(String user) {
        UserState state = states.get(lower(user));
        if (state == null) states.put(lower(user), state = new UserState());
        return state;
    }

    private boolean isHidden(String viewer, ObjectNode link) {
        return viewer != null && state(viewer).hidden.contains(link.get("name").asText());
    }

    private static boolean isLink(JsonNode thing) {
        return thing.get("name").asText().startsWith("t3_");
    }

    private static boolean isDeleted(ObjectNode thing) {
        return DELETED.equals(thing.path("author").asText());
    }

    private List<ObjectNode> sortLinks(List<ObjectNode> links, Sorting sorting, TimePeriod period, boolean stickiedFirst) {
        List<ObjectNode> sorted = new ArrayList<>();
        TimePeriod within = period != null ? period : TimePeriod.DAY;
        for (ObjectNode link : links) {
            switch (sorting) {
                case TOP: case CONTROVERSIAL: if (!inPeriod(link, within)) continue; break;
                case RISING: if (!inPeriod(link, TimePeriod.DAY)) continue; break;
                case GILDED: if (link.get("gilded").asInt() == 0) continue; break;
                default:
            }
            sorted.add(link);
        }
        Comparator<ObjectNode> order;
        switch (sorting) {
            case NEW: case GILDED: order = byCreated().reversed(); break;
            case TOP: order = byScore(); break;
            case CONTROVERSIAL: order = Comparator.comparingDouble((ObjectNode l) -> -controversy(l)); break;
            case RISING: order = Comparator.comparingDouble((ObjectNode l) -> -l.get("score").asInt() / ((now() - l.get("created_utc").asLong()) / 3600.0 + 2)); break;
            default: order = Comparator.comparingDouble((ObjectNode l) -> -hot(l));
        }
        if (stickiedFirst && (sorting == Sorting.HOT || sorting == Sorting.BEST)) {
            order = Comparator.comparing((ObjectNode l) -> !l.get("stickied").asBoolean()).thenComparing(order);
        }
        sorted.sort(order);
        return sorted;
    }

    private void sortComments(List<ObjectNode> comments, CommentSort sort, final String op) {
        Comparator<ObjectNode> order;
        switch (sort) {
            case TOP: order = byScore(); break;
            case NEW: case LIVE: order = byCreated().reversed(); break;
            case OLD: order = byCreated(); break;
            case CONTROVERSIAL: order = Comparator.comparingDouble((ObjectNode c) -> -controversy(c)); break;
            case HOT: order = Comparator.comparingDouble((ObjectNode c) -> -hot(c)); break;
            case QA: order = Comparator.comparing((ObjectNode c) -> !op.equalsIgnoreCase(c.get("author").asText())).thenComparingDouble(c -> -confidence(c)); break;
            case RANDOM: Collections.shuffle(comments); return;
            default: order = Comparator.comparingDouble((ObjectNode c) -> -confidence(c));
        }
        comments.sort(Comparator.comparing((ObjectNode c) -> !c.get("stickied").asBoolean()).thenComparing(order));
    }

    private static Comparator<ObjectNode> byCreated() {
        return Comparator.comparingLong((ObjectNode t) -> t.get("created_utc").asLong());
    }

    private static Comparator<ObjectNode> byScore() {
        return Comparator.comparingInt((ObjectNode t) -> -t.get("score").asInt());
    }

    private static double hot(ObjectNode thing) {
        int score = thing.get("score").asInt();
        double order = Math.log10(Math.max(Math.abs(score), 1));
        return Integer.signum(score) * order + (thing.get("created_utc").asLong() - 1134028003) / 45000.0;
    }

    private static double controversy(ObjectNode thing) {
        int ups = thing.get("ups").asInt();
        int downs = thing.get("downs").asInt();
        if (ups <= 0 || downs <= 0) return 0;
        return Math.pow(ups + downs, ups > downs ? (double) downs / ups : (double) ups / downs);
    }

    /** Lower bound of the Wilson interval of the upvote share (the site's "best") */
    private static double confidence(ObjectNode thing) {
        int ups = thing.get("ups").asInt();
        int n = ups + thing.get("downs").asInt();
        if (n == 0) return 0;
        double z = 1.281551565545;
        double p = (double) ups / n;
        return (p + z * z / (2 * n) - z * Math.sqrt((p * (1 - p) + z * z / (4 * n)) / n)) / (1 + z * z / n);
    }

    private static boolean inPeriod(ObjectNode thing, TimePeriod period) {
        long seconds;
        switch (period) {
            case HOUR: seconds = 3600; break;
            case DAY: seconds = 86400; break;
            case WEEK: seconds = 7 * 86400; break;
            case MONTH: seconds = 30 * 86400; break;
            case YEAR: seconds = 365 * 86400; break;
            default: return true;
        }
        return now() - thing.get("created_utc").asLong() <= seconds;
    }

    private static int occurrences(String text, String word) {
        int count = 0;
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + 1)) count++;
        return count;
    }

    /** The site's HTML of markdown, escaped as the site sends it; null for no text */
    private String markdownHtml(String text, boolean sectionMarkers) {
        if (text == null || text.isEmpty()) return null;
        String html = (sectionMarkers ? "<!-- SC_OFF -->" : "") + "<div class=\"md\">" + htmlRenderer.render(markdown.parse(text))
                + "</div>" + (sectionMarkers ? "<!-- SC_ON -->" : "");
        return html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String newId() {
        String id;
        do {
            id = Long.toString(nextId++, 36);
        } while (things.containsKey("t1_" + id) || things.containsKey("t3_" + id) || things.containsKey("t4_" + id));
        return id;
    }

    private ObjectNode kind(String kind, ObjectNode data) {
        ObjectNode thing = json.objectNode();
        thing.put("kind", kind);
        thing.set("data", data);
        return thing;
    }

    private static ObjectNode listing(List<ObjectNode> children, String after) {
        ObjectNode listing = JsonNodeFactory.instance.objectNode();
        listing.put("kind", "Listing");
        ObjectNode data = listing.putObject("data");
        data.put("after", after);
        data.putNull("before");
        data.putArray("children").addAll(children);
        return listing;
    }

    private static Iterable<JsonNode> children(JsonNode listing) {
        if (listing == null || !listing.has("data")) return Collections.emptyList();
        return listing.get("data").get("children");
    }

    private static void defaults(ObjectNode node, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            if (node.has(key)) continue;
            Object value = keysAndValues[i + 1];
            if (value == null) node.putNull(key);
            else if (value instanceof Boolean) node.put(key, (Boolean) value);
            else if (value instanceof Integer) node.put(key, (Integer) value);
            else if (value instanceof Long) node.put(key, (Long) value);
            else node.put(key, value.toString());
        }
    }

    private static String lower(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    private static String pathKey(String path) {
        String key = lower(path.trim());
        return key.endsWith("/") ? key.substring(0, key.length() - 1) : key;
    }

    private static String withoutKind(String id) {
        return id.contains("_") ? id.substring(id.indexOf('_') + 1) : id;
    }

    private static String slug(String title) {
        String slug = lower(title).replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
        return slug.length() > 50 ? slug.substring(0, 50) : slug;
    }

    private static String host(String url) {
        try {
            String host = new URI(url).getHost();
            return host == null ? url : host.startsWith("www.") ? host.substring(4) : host;
        } catch (Exception e) {
            return url;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- site JSON to models

    /** A thing of the site's JSON as its model; in an inbox, t1 items are CommentMessages */
    public static Thing toModel(JsonNode thing, boolean inbox) {
        JsonNode data = thing.get("data");
        switch (thing.get("kind").asText()) {
            case "t1": return inbox ? new CommentMessage(data) : new Comment(data);
            case "t2": return new Account(data);
            case "t3": return new Submission(data);
            case "t4": return new PrivateMessage(data);
            case "t5": return new Subreddit(data);
            case "more": return new MoreChildren(data);
            default: throw new IllegalArgumentException("Unknown kind " + thing.get("kind"));
        }
    }

    /** A Listing of the site's JSON as a Listing of models */
    @SuppressWarnings("unchecked")
    public static <T> Listing<T> toListing(JsonNode listing, boolean inbox) {
        JsonNode data = listing.get("data");
        Listing<T> models = new Listing<>(data.get("after").isNull() ? null : data.get("after").asText());
        for (JsonNode child : data.get("children")) models.add((T) toModel(child, inbox));
        return models;
    }
}
