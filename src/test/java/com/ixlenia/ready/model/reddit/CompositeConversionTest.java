/*
 * Checks that the app's composite models copy the right fields from JRAW models built out of
 * hand-written JSON. Each test parses a JSON literal with json(), wraps the tree in a JRAW
 * Submission, Comment, PrivateMessage or Subreddit, converts it with the matching static factory
 * and asserts on the result. The last test runs under the Turkish default locale and restores the
 * previous one in finally, so that locale-dependent case mapping would show up in its checks on
 * sort, paginator and multireddit string values.
 */
package com.ixlenia.ready.model.reddit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.model.reddit.multireddit.MultiRedditVisibility;
import com.ixlenia.ready.model.reddit.multireddit.MultiredditWeightingScheme;
import com.ixlenia.ready.utils.JrawUtils;

import net.dean.jraw.models.Comment;
import net.dean.jraw.models.PrivateMessage;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Subreddit;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The composites built from the site's JSON, as the JRAW models carry it */
@RunWith(RobolectricTestRunner.class)
public class CompositeConversionTest {

    @Test
    public void submissionTakesScoreFlagsHtmlThumbnailsAndCrosspostVideos() throws Exception {
        SubmissionComposite submission = SubmissionComposite.fromJrawSubmission(new Submission(json(
                "{'id':'abc12','name':'t3_abc12','title':'T','author':'alice_k','subreddit':'kitchen','url':'http://localhost/seed/img/a.jpg',"
                + "'created_utc':1700000000,'score':42,'likes':true,'saved':true,'over_18':true,'thumbnail':'nsfw','num_comments':3,"
                + "'selftext_html':'&lt;p&gt;hi&lt;/p&gt;',"
                + "'preview':{'images':[{'id':'p1','source':{'url':'http://localhost/seed/img/a.jpg','width':1200,'height':800},"
                + "'resolutions':[{'url':'http://localhost/seed/img/a-320.jpg','width':320,'height':213}],"
                + "'variants':{'obfuscated':{'source':{'url':'http://localhost/seed/img/a-blur.jpg','width':1200,'height':800},'resolutions':[]}}}]},"
                + "'crosspost_parent_list':[{'id':'par01','name':'t3_par01','url':'http://localhost/seed/v/par01','media':{'reddit_video':"
                + "{'fallback_url':'http://localhost/seed/v/par01.mp4','scrubber_media_url':'','dash_url':'','width':640,'height':360,'duration':12,'is_gif':false}}}]}")));

        assertEquals(42, submission.getScore());
        // likes true maps to UPVOTE; the comment test below shows false mapping to DOWNVOTE.
        assertEquals(VoteDirection.UPVOTE, submission.getVoteDirection());
        assertTrue(submission.isSaved());
        assertTrue(submission.isNsfw());
        // The JSON has no hidden key, so the absent flag must read as false.
        assertFalse(submission.isHidden());
        assertEquals(SubmissionThumbnailType.NSFW, submission.getThumbnailType());
        // The HTML stays entity-escaped exactly as received; it is not unescaped during
        // conversion.
        assertEquals("&lt;p&gt;hi&lt;/p&gt;", submission.getSelftextHtml());
        assertEquals("http://localhost/seed/img/a.jpg", submission.getThumbnails().getSource().getUrl());
        assertEquals(320, submission.getThumbnails().getVariations().get(0).getWidth());
        assertEquals("http://localhost/seed/img/a-blur.jpg", submission.getObfuscatedThumbnails().getSource().getUrl());
        // The parent's video URL may sit at any position among the variations, so the loop ORs a
        // match over all of them instead of checking one index.
        boolean parentVideo = false;
        for (ContentLink variation : submission.getContentLink().getVariations()) {
            parentVideo |= variation.getUrl().equals("http://localhost/seed/v/par01.mp4");
        }
        assertTrue(parentVideo);
    }

    @Test
    public void commentTakesDepthEditAndItsPostsBareId() throws Exception {
        CommentComposite comment = CommentComposite.fromJrawComment(new Comment(json(
                "{'id':'cm1','name':'t1_cm1','author':'bob_m','body':'b','body_html':'&lt;p&gt;b&lt;/p&gt;','link_id':'t3_abc12',"
                + "'parent_id':'t1_cm0','created_utc':1700000000,'edited':1700000600,'depth':2,'score':-3,'likes':false,'stickied':true,"
                + "'distinguished':'moderator','author_flair_text':'Chef','gilded':1}")));

        assertEquals(2, comment.getDepth());
        // The t3_ prefix is cut from link_id, leaving abc12.
        assertEquals("abc12", comment.getSubmissionId());
        // Seconds times 1000: 1700000600 becomes 1700000600000 milliseconds.
        assertEquals(1700000600000L, comment.getEditedMillis());
        assertTrue(comment.isEditted());
        assertTrue(comment.isStickied());
        assertEquals(-3, comment.getScore());
        assertEquals(VoteDirection.DOWNVOTE, comment.getVoteDirection());
        assertEquals(DistinguishedStatus.MODERATOR, comment.getDistinguishedStatus());
        assertEquals("Chef", comment.getAuthorFlair().getText());
        assertEquals("&lt;p&gt;b&lt;/p&gt;", comment.getBodyHtml());
    }

    @Test
    public void privateMessageRepliesBecomeNestedMessages() throws Exception {
        // The replies field is a whole Listing whose t4 children become nested replies; new is
        // false on the top message and true on the last reply.
        PrivateMessageComposite message = PrivateMessageComposite.fromJrawPrivateMessage(new PrivateMessage(json(
                "{'id':'pm1','name':'t4_pm1','author':'alice_k','dest':'seed_user','subject':'s','body':'b','new':false,'created_utc':1700000000,"
                + "'replies':{'kind':'Listing','data':{'children':["
                + "{'kind':'t4','data':{'id':'pm2','name':'t4_pm2','author':'seed_user','dest':'alice_k','body':'r1','new':false,'created_utc':1700000100}},"
                + "{'kind':'t4','data':{'id':'pm3','name':'t4_pm3','author':'alice_k','dest':'seed_user','body':'r2','new':true,'created_utc':1700000200}}]}}}")));

        assertEquals("seed_user", message.getDest());
        assertTrue(message.isRead());
        assertFalse(message.isNestedReply());
        assertEquals(2, message.getReplies().size());
        // Replies keep listing order, so index 1 is the second child, with body r2.
        PrivateMessageComposite last = message.getReplies().get(1);
        assertTrue(last.isNestedReply());
        assertEquals("r2", last.getBody());
        assertFalse(last.isRead());
    }

    @Test
    public void turkishLocaleKeepsSortPathsAndMultiredditJsonValues() throws Exception {
        Locale previous = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            Subreddit subreddit = new Subreddit(json("{'id':'sr1','name':'t5_sr1','display_name':'kitchen','suggested_comment_sort':'confidence'}"));
            // The lowercase suggested_comment_sort string must resolve to the CONFIDENCE constant.
            assertEquals(net.dean.jraw.models.CommentSort.CONFIDENCE, JrawUtils.getSuggestedCommentSort(subreddit));
            assertEquals("kitchen", SubredditComposite.fromJrawSubreddit(subreddit).getDisplayName());
            assertEquals("subscriber", UserSubredditsPaginatorWhereValues.SUBSCRIBER.getValue());
            assertEquals("mentions", InboxPaginatorWhereValues.MENTIONS.getValue());
            assertEquals("liked", UserContributionPaginatorWhereValues.LIKED.getValue());
            // Jackson writes the enum as its quoted lowercase JSON value, and byJsonValue reads
            // that value back.
            assertEquals("\"private\"", new ObjectMapper().writeValueAsString(MultiRedditVisibility.PRIVATE));
            assertEquals(MultiRedditVisibility.PRIVATE, MultiRedditVisibility.byJsonValue("private"));
            assertEquals(MultiredditWeightingScheme.CLASSIC, MultiredditWeightingScheme.byJsonValue("classic"));
        } finally {
            // Restores the saved locale even when an assertion fails, so later tests in the same
            // JVM do not run under Turkish rules.
            Locale.setDefault(previous);
        }
    }

    /**
     * Turns every single quote into a double quote so JSON can be written without escapes; as a
     * result, no test string may contain an apostrophe of its own.
     */
    private static JsonNode json(String singleQuoted) throws Exception {
        return new ObjectMapper().readTree(singleQuoted.replace('\'', '"'));
    }
}
