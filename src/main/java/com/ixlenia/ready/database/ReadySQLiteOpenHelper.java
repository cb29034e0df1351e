/*
 * Stores the app's cached content in one SQLite database: subreddits, submissions, comments,
 * messages, paginated listing results, per-submission comment responses, content links, queued
 * actions, prefetch settings and subreddit icon paths. Each stored type has a values builder that
 * flattens it into ContentValues and a matching reader that fills a fresh object from a cursor
 * row. Both follow the same parent-first chain as the column sets in createPostTables, and nested
 * objects are kept as Gson JSON text. The static save, get and delete methods all go through the
 * shared singleton instance and Gson, so getInstance must run before any of them. The load and
 * Async methods wrap those calls in RxJava sources that do nothing until subscribed. Listing and
 * submission responses store only thing ids or a submission id and are rebuilt by looking each
 * thing up again across the SUBMISSIONS, COMMENTS and message tables.
 */
package com.ixlenia.ready.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlenia.model.Optional;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.features.actions.ActionUtils;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.ContributionDeleteAction;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.actions.model.ContributionSaveAction;
import com.ixlenia.ready.features.actions.model.ContributionUpdateAction;
import com.ixlenia.ready.features.actions.model.ContributionVoteAction;
import com.ixlenia.ready.features.actions.model.MessageReadAction;
import com.ixlenia.ready.features.actions.model.MessageSendAction;
import com.ixlenia.ready.features.actions.model.RedditThingAction;
import com.ixlenia.ready.features.actions.model.SubmissionHideAction;
import com.ixlenia.ready.features.actions.model.SubmissionMarkReadAction;
import com.ixlenia.ready.features.actions.model.SubmissionOpenCommentsAction;
import com.ixlenia.ready.features.actions.model.SubmissionOpenContentAction;
import com.ixlenia.ready.features.actions.model.SubredditSubscribeAction;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.prefetch.PrefetchInstruction;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentForwarder;
import com.ixlenia.ready.model.reddit.CommentMessageComposite;
import com.ixlenia.ready.model.reddit.CommentMessageForwarder;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.ContributionForwarder;
import com.ixlenia.ready.model.reddit.DistinguishedStatus;
import com.ixlenia.ready.model.reddit.Flair;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.MessageForwarder;
import com.ixlenia.ready.model.reddit.PrivateMessageComposite;
import com.ixlenia.ready.model.reddit.PrivateMessageForwarder;
import com.ixlenia.ready.model.reddit.PublicContributionForwarder;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubmissionThumbnailType;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.model.reddit.SubredditSubmissionType;
import com.ixlenia.ready.model.reddit.SubredditType;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.model.reddit.Thumbnails;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.RedditUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.MathUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.SQLiteColumn;
import com.ixlenia.utils.SQLiteOpenHelperUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ReadySQLiteOpenHelper
		extends SQLiteOpenHelper
{
	/**
	 * The one shared helper, set by getInstance. Every static method reads through it, so calling
	 * any of them before getInstance throws NullPointerException.
	 */
	private static ReadySQLiteOpenHelper instance;
	/**
	 * Shared Gson for every JSON column, created together with instance in getInstance and null
	 * until then.
	 */
	private static Gson gson;
	/**
	 * Context given to the constructor; getInstance passes the application context here.
	 */
	private Context context;

	/**
	 * Emits the SUBREDDITS rows whose is_user_subscriber flag is true, read only when the
	 * Observable is subscribed. The query itself goes through the static instance, not through
	 * this object.
	 */
	public Observable<List<SubredditComposite>> loadSubscribedSubreddits()
	{
		return Observable.fromCallable(() -> getSubscribedSubreddits())
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Wraps the lookup in Optional because RxJava 2 sources may not emit null. A missing row or a
	 * value that StringUtils.isBlank accepts comes out as an empty string rather than as an error:
	 * no row for the name gives "", and a stored "   " also gives "".
	 */
	public static Observable<String> loadSubredditIconLocation(String subredditName)
	{
		return Observable.fromCallable(() -> Optional.ofNullable(getSubredditIconLocation(subredditName)))
						 .map((Optional<String> optional) ->
						 {
							 if(optional.isEmpty() || StringUtils.isBlank(optional.get()))
							 {
								 return "";
							 }
							 return optional.get();
						 })
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}


	/**
	 * Unlike the icon lookup, a missing link is filtered out here, so the Observable completes
	 * without emitting anything when no CONTENT_LINKS row has exactly this url.
	 */
	public static Observable<ContentLink> loadContentLink(String url)
	{
		return Observable.fromCallable(() -> Optional.ofNullable(getContentLink(url)))
						 .filter((Optional<ContentLink> optional) -> !optional.isEmpty())
						 .map(Optional::get)
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Emits every stored action whose reddit_item_id matches the full name, ignoring case; see
	 * getActionsForItem for how a null name behaves.
	 */
	public static Observable<List<Action>> loadActionsForItem(String fullName)
	{
		return Observable.fromCallable(() -> getActionsForItem(fullName))
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Resolves the ids through findThings when subscribed. Ids with no stored row are left out, so
	 * the emitted list can be shorter than the input.
	 */
	public static Observable<List<ThingForwarder>> loadThings(Collection<String> thingIds)
	{
		return Observable.fromCallable(() -> findThings(thingIds))
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Emits the actions that getPendingActions reads, those whose action_executed_time is 0.
	 */
	public static Observable<List<Action>> loadActions()
	{
		return Observable.fromCallable(() -> getPendingActions())
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * findPaginatorResponse returns a response with a null query when nothing matches. The filter
	 * turns that case into a completion with no item, so subscribers only ever see real cached
	 * pages.
	 */
	public static Observable<RedditPaginatorDataQueryResponse> loadPaginatorResponse(RedditPaginatorDataQuery redditPaginatorDataQuery)
	{
		return Observable.fromCallable(() -> findPaginatorResponse(redditPaginatorDataQuery))
						 .filter((RedditPaginatorDataQueryResponse response) -> response.getRedditPaginatorDataQuery() != null)
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * readSubmissionResponse leaves the query null when no row matches. The filter drops that
	 * empty response, so the Observable completes without an item on a cache miss.
	 */
	public static Observable<SubmissionDataQueryResponse> loadSubmissionResponse(SubmissionDataQuery submissionDataQuery)
	{
		return Observable.fromCallable(() -> querySubmissionResponse(submissionDataQuery))
						 .filter((SubmissionDataQueryResponse response) -> response.getSubmissionDataQuery() != null)
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Emits the stored submissions for the given ids in input order, skipping ids with no row; see
	 * getSubmissions.
	 */
	public static Observable<List<SubmissionComposite>> loadSubmissions(Collection<String> submissionIds)
	{
		return Observable.fromCallable(() -> getSubmissions(submissionIds))
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Returns the icon image location stored for a subreddit name, matched without regard to case,
	 * or null when no row exists. The elapsed time is logged in the finally block whether or not
	 * the read succeeds.
	 */
	public static String getSubredditIconLocation(String subredditName)
	{
		long start = System.nanoTime();
		List<String> args = new ArrayList<>();
		// A null name becomes subreddit_display_name IS NULL and binds nothing, so args may stay
		// empty.
		String where = bindEqualsIgnoreCase("subreddit_display_name", subredditName, args);
		Cursor cursor = instance.getReadableDatabase().rawQuery("SELECT * FROM SUBREDDIT_IMAGES WHERE " + where, args.toArray(new String[0]));
		try
		{
			return readIconLocation(cursor);
		}
		finally
		{
			Timber.v(LogUtils.describeTimedCall(start));
			cursor.close();
		}
	}

	/**
	 * Builds one equality term for a WHERE clause and appends its bound value to args. Callers
	 * must therefore join terms in the same order they call this. A non-null value gives "column=?
	 * COLLATE NOCASE" and adds the value: ("id", "abc") yields id=? COLLATE NOCASE with args
	 * ["abc"]. A null value gives "column IS NULL" and adds nothing, because = never matches NULL
	 * in SQLite. COLLATE NOCASE folds only ASCII letters.
	 */
	private static String bindEqualsIgnoreCase(String column, String value, List<String> args)
	{
		if(value == null)
		{
			return column + " IS NULL";
		}
		args.add(value);
		return column + "=? COLLATE NOCASE";
	}

	/**
	 * Reads only the first row; returns null on an empty cursor.
	 */
	private static String readIconLocation(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			return SQLiteOpenHelperUtils.getString(cursor, "subreddit_icon_image_location");
		}
		return null;
	}

	/**
	 * Creates MISC_KEY_VALUE_TABLE with a text key and a text value. It calls db.execSQL directly,
	 * so any SQLException from the statement reaches onCreate or onUpgrade.
	 */
	private void createMiscTable(SQLiteDatabase db)
	{
		// LinkedHashSet keeps insertion order, so key comes before value in the generated
		// statement.
		Set<SQLiteColumn> keyValueColumnSet = new LinkedHashSet<>();

		keyValueColumnSet.add(new SQLiteColumn("key", SQLiteColumn.Type.TEXT, true));
		keyValueColumnSet.add(new SQLiteColumn("value", SQLiteColumn.Type.TEXT));

		String sql = SQLiteOpenHelperUtils.buildCreateTableSql("MISC_KEY_VALUE_TABLE", keyValueColumnSet);

		db.execSQL(sql);
	}

	/**
	 * Reads every ACTIONS row whose action_executed_time equals 0 and rebuilds each one with
	 * readAction. Rows whose action_name maps to no known class, or whose JSON fails to parse,
	 * come back null and are left out of the list.
	 */
	public static List<Action> getPendingActions()
	{
		long start = System.nanoTime();
		List<Action> actionList = new ArrayList<>();
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM ACTIONS WHERE " + SQLiteOpenHelperUtils
										.buildWhereEquals("action_executed_time", 0), null);
		try
		{
			while(cursor.moveToNext())
			{
				Action action = readAction(cursor);
				if(action != null)
				{
					actionList.add(action);
				}
			}
		}
		finally
		{
			Timber.v(LogUtils.describeTimedCallOnThread(start));
			cursor.close();
		}
		return actionList;
	}

	/**
	 * Looks up each id in turn through getThing and keeps input order. Ids found in no table are
	 * dropped, and a repeated id appears once per occurrence. Each id costs up to four table
	 * lookups, plus one CONTENT_LINKS lookup when it resolves to a submission.
	 */
	public static List<ThingForwarder> findThings(Collection<String> thingIds)
	{
		List<ThingForwarder> thingForwarderList = new ArrayList<>();

		for(String thingId : thingIds)
		{
			ThingForwarder thingForwarder = getThing(thingId);
			if(thingForwarder != null)
			{
				thingForwarderList.add(thingForwarder);
			}
		}
		return thingForwarderList;
	}

	/**
	 * Flattens a comment for the COMMENTS table, starting from the public contribution columns so
	 * the keys line up with commentColumnSet. Every key must equal a column name there and the
	 * matching name read in readComment; an unknown key makes insertWithOnConflict throw.
	 */
	private static ContentValues commentValues(CommentForwarder comment)
	{
		ContentValues values = publicContributionValues(comment);
		values.put("comment_depth", comment.getDepth());
		values.put("author", comment.getAuthor());
		// Flair is stored as JSON and parsed back into Flair by readComment.
		values.put("author_flair", gson.toJson(comment.getAuthorFlair()));
		values.put("body", comment.getBody());
		values.put("body_html", comment.getBodyHtml());
		values.put("editted", comment.getEditedMillis());
		values.put("submission_author", comment.getSubmissionAuthor());
		values.put("submission_id", comment.getSubmissionId());
		values.put("submission_title", comment.getSubmissionTitle());
		values.put("url", comment.getUrl());
		values.put("parent_id", comment.getParentId());
		values.put("subreddit_display_name", comment.getSubredditName());
		values.put("subreddit_id", comment.getSubredditId());
		values.put("report_count", comment.getReportCount());
		values.put("apporved_by", comment.getApprovedBy());
		values.put("banned_by", comment.getBannedBy());
		values.put("is_saved", comment.isSaved());
		values.put("is_editted", comment.isEditted());
		values.put("is_score_hidden", comment.isScoreHidden());
		values.put("is_controversial", comment.isControversial());
		return values;
	}

	/**
	 * Builds on messageValues, then adds the three columns only COMMENT_MESSAGES has.
	 * getVoteDirection() must be non-null because its int value is stored; readCommentMessage maps
	 * it back with VoteDirection.fromInt.
	 */
	private static ContentValues commentMessageValues(CommentMessageForwarder commentMessage)
	{
		// The cast selects the messageValues(MessageComposite) overload. The argument must really
		// be a MessageComposite, or the cast throws ClassCastException.
		ContentValues values = messageValues((MessageComposite) commentMessage);
		values.put("link_title", commentMessage.getLinkTitle());
		values.put("vote_direction", commentMessage
				.getVoteDirection()
				.getValue());
		values.put("context", commentMessage
				.getContext());
		return values;
	}

	/**
	 * Adds created, in milliseconds, to the id and fullname from thingValues; every contribution
	 * table builds on this.
	 */
	private static ContentValues contributionValues(ContributionForwarder contribution)
	{
		ContentValues values = thingValues(contribution);
		values.put("created", contribution.getCreatedMillis());
		return values;
	}

	/**
	 * Stores the whole link as JSON under its url. created is the time of this call, not a field
	 * of the link, so every save restarts the age that deleteContentLinksCreatedAt compares
	 * against.
	 */
	static ContentValues contentLinkValues(ContentLink contentLink)
	{
		ContentValues values = new ContentValues();
		values.put("url", contentLink.getUrl());
		values.put("content_link", gson.toJson(contentLink));
		values.put("created", System.currentTimeMillis());
		return values;
	}

	/**
	 * Removes content links whose created time is at or before the given millisecond value, then
	 * removes rows whose created is NULL. Both deletes run between one begin and commit, and the
	 * result is true whatever was removed.
	 */
	public static boolean deleteContentLinksCreatedAt(long create)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);
		String query = "DELETE FROM CONTENT_LINKS WHERE " + SQLiteOpenHelperUtils.buildWhereLessOrEqual("created", create);
		SQLiteOpenHelperUtils.execSqlQuietly(instance.getWritableDatabase(), query);
		// Rows saved before the version 21 migration added the created column hold NULL there, and
		// created <= x is never true for NULL in SQLite, so they need this separate delete.
		final String deleteNullSql = "DELETE FROM CONTENT_LINKS WHERE created IS NULL";
		instance.getWritableDatabase()
				.execSQL(deleteNullSql);
		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Replies are stored as a JSON list and read back by readPrivateMessage as
	 * List<PrivateMessageComposite>.
	 */
	private static ContentValues privateMessageValues(PrivateMessageForwarder privateMessage)
	{
		ContentValues values = messageValues((MessageComposite) privateMessage);
		values.put("message_replies", gson.toJson(privateMessage.getReplies()));
		return values;
	}

	/**
	 * Columns shared by both message tables. The cast picks the contribution overload, so the
	 * message must also be a ContributionForwarder.
	 */
	private static ContentValues messageValues(MessageComposite message)
	{
		ContentValues values = contributionValues((ContributionForwarder) message);
		values.put("author", message.getAuthor());
		values.put("message_subject", message.getSubject());
		values.put("destination", message.getDest());
		values.put("body", message.getBody());
		values.put("body_html", message.getBodyHtml());
		values.put("first_message", message.getFirstMessage());
		values.put("parent_id", message.getParentId());
		values.put("subreddit_display_name", message.getSubredditName());
		values.put("is_read", message.isRead());
		values.put("is_comment", message.isComment());
		return values;
	}

	/**
	 * Builds the row for SUBMISSION_DATA_QUERY_RESPONSES: the query key columns, the response
	 * time, and the comment list as JSON. The submission itself is not in this row;
	 * saveSubmissionResponse saves it to SUBMISSIONS, and readSubmissionResponse fetches it back
	 * by submission_id.
	 */
	static ContentValues submissionResponseValues(SubmissionDataQueryResponse submissionDataQueryResponse)
	{
		ContentValues values = submissionQueryValues(submissionDataQueryResponse.getSubmissionDataQuery());
		values.put("created", submissionDataQueryResponse.getCreatedMillis());
		values.put("comments", gson.toJson(submissionDataQueryResponse.getComments()));
		return values;
	}

	/**
	 * Builds the row for REDDIT_PAGINATOR_DATA_QUERY_RESPONSES. The query is stored as its JSON
	 * text, which is also the lookup key used by findPaginatorResponse. Only the ids of the data
	 * are kept, in order: a page of things with ids a, b and c stores ["a","b","c"].
	 * savePaginatorResponse saves the things themselves separately.
	 */
	static ContentValues paginatorResponseValues(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse)
	{
		ContentValues values = new ContentValues();
		values.put("reddit_paginator_data_query", gson.toJson(redditPaginatorDataQueryResponse
				.getRedditPaginatorDataQuery()));
		values.put("created", redditPaginatorDataQueryResponse.getCreatedMillis());
		List<String> redditDataIds = new ArrayList<>();
		// getData() must be non-null; an empty page stores [].
		for(ThingForwarder t : redditPaginatorDataQueryResponse.getData())
		{
			redditDataIds.add(t.getId());
		}
		values.put("reddit_data", gson.toJson(redditDataIds));
		return values;
	}

	/**
	 * Stores the full action as JSON in additional_data and its simple class name in action_name.
	 * readAction uses that name to pick the class to parse into, so renaming an action class
	 * leaves its existing rows unreadable. id, created and executed time also get their own
	 * columns so they can be filtered on.
	 */
	private static ContentValues actionValues(Action action)
	{
		ContentValues values = new ContentValues();
		values.put("id", action.getId());
		values.put("action_type_id", action.getActionTypeId());
		values.put("created", action.getCreatedTime());
		values.put("action_executed_time", action.getExecutedTime());
		// Only actions that target an item get reddit_item_id. The others leave it NULL, which
		// getActionsForItem(null) would match through IS NULL.
		if(action instanceof RedditThingAction)
		{
			values.put("reddit_item_id", ((RedditThingAction) action).getFullName());
		}
		values.put("additional_data", gson.toJson(action));
		values.put("action_name", action
				.getClass()
				.getSimpleName());
		return values;
	}

	/**
	 * Flattens one prefetch instruction. The booleans are stored as 1 or 0, which
	 * getEnabledPrefetchInstructions relies on when it filters on is_enabled = 1.
	 */
	private ContentValues prefetchValues(PrefetchInstruction prefetchInstruction)
	{
		ContentValues values = new ContentValues();
		values.put("subreddit_display_name", prefetchInstruction.getSubredditName());
		values.put("pages", prefetchInstruction.getPages());
		values.put("should_prefetch_images", prefetchInstruction.isImages());
		values.put("should_prefetch_gif_video", prefetchInstruction.isGifsVideos());
		values.put("should_prefetch_comments", prefetchInstruction.isComments());
		values.put("is_enabled", prefetchInstruction.isEnabled());
		return values;
	}

	/**
	 * Columns shared by submissions and comments, added on top of contributionValues. The report
	 * maps and distinguished status are stored as JSON. Vote direction is stored as its int value,
	 * so getVoteDirection() must be non-null.
	 */
	private static ContentValues publicContributionValues(PublicContributionForwarder forwarder)
	{
		ContentValues values = contributionValues(forwarder);
		values.put("user_reports", gson.toJson(forwarder.getUserReports()));
		values.put("moderator_reports", gson.toJson(forwarder.getModeratorReports()));
		values.put("vote_direction", forwarder.getVoteDirection().getValue());
		values.put("score", forwarder.getScore());
		values.put("times_gilded", forwarder.getTimesGilded());
		values.put("removal_reason", forwarder.getRemovalReason());
		values.put("distinguished_status", gson.toJson(forwarder.getDistinguishedStatus()));
		values.put("is_archived", forwarder.isArchived());
		return values;
	}

	/**
	 * The sort is stored by its label (toString) and read back with CommentSort.fromString, so
	 * getCommentSort() must be non-null. These columns are the ones querySubmissionCursor matches
	 * on.
	 */
	private static ContentValues submissionQueryValues(SubmissionDataQuery submissionDataQuery)
	{
		ContentValues values = new ContentValues();

		values.put("submission_id", submissionDataQuery.getSubmissionId());
		values.put("comment_sort", submissionDataQuery.getCommentSort().toString());
		values.put("comment_amount", submissionDataQuery.getCommentAmount());
		values.put("max_depth", submissionDataQuery.getMaxDepth());
		values.put("focus_comment_id", submissionDataQuery.getFocusCommentId());
		values.put("context_amount", submissionDataQuery.getContextAmount());

		return values;
	}

	/**
	 * Flattens a submission for SUBMISSIONS, with keys matching submissionColumnSet. The content
	 * link is not stored here: saveSubmission writes it to CONTENT_LINKS keyed by the submission
	 * url, and readSubmission joins it back the same way.
	 */
	private static ContentValues submissionValues(SubmissionComposite submission)
	{
		ContentValues values = publicContributionValues(submission);
		values.put("title", submission.getTitle());
		values.put("submission_flair", gson.toJson(submission.getSubmissionFlair()));
		values.put("url", submission.getUrl());
		values.put("short_url", submission.getShortURL());
		values.put("permalink", submission.getPermalink());
		values.put("domain", submission.getDomain());
		values.put("thumbnail_url", submission.getThumbnailUrl());
		values.put("thumbnail_type", gson.toJson(submission.getThumbnailType()));
		values.put("thumbnails", gson.toJson(submission.getThumbnails()));
		values.put("obfuscated_thumbnails", gson.toJson(submission.getObfuscatedThumbnails()));
		values.put("selftext", submission.getSelftext());
		values.put("selftext_html", submission.getSelftextHtml());
		values.put("editted", submission.getEditedMillis());
		values.put("upvote_ratio", submission.getUpvoteRatio());
		values.put("author", submission.getAuthor());
		values.put("author_flair", gson.toJson(submission.getAuthorFlair()));
		values.put("subreddit_display_name", submission.getSubredditName());
		values.put("subreddit_id", submission.getSubredditId());
		values.put("is_selfpost", submission.isSelfPost());
		values.put("is_nsfw", submission.isNsfw());
		values.put("is_spoiler", submission.isSpoiler());
		values.put("is_stickied", submission.isStickied());
		values.put("is_hidden", submission.isHidden());
		values.put("is_locked", submission.isLocked());
		values.put("is_quarantined", submission.isQuarantined());
		values.put("is_saved", submission.isSaved());
		values.put("is_clicked", submission.isClicked());
		values.put("comment_count", submission.getCommentCount());
		// A null suggested sort stays NULL rather than being turned into text; readSubmission
		// passes the stored value to CommentSort.fromString.
		values.put("suggested_comment_sort", submission.getSuggestedCommentSort() == null ? null : submission.getSuggestedCommentSort().toString());
		values.put("last_opened_content_time", submission.getLastOpenedContentTime());
		values.put("last_opened_comments_time", submission.getLastOpenedCommentsTime());
		values.put("last_mark_as_read_time", submission.getLastMarkAsReadTime());
		values.put("was_scrolled_past", submission.getWasScrolledPast());
		return values;
	}

	/**
	 * Base columns for every thing table: the short id and the full name.
	 */
	static ContentValues thingValues(ThingForwarder thing)
	{
		ContentValues values = new ContentValues();
		values.put("id", thing.getId());
		values.put("fullname", thing.getFullName());
		return values;
	}

	/**
	 * Flattens a subreddit for SUBREDDITS. Visited times go in as a JSON list, which
	 * readSubredditComposite turns back into List<Long>.
	 */
	static ContentValues subredditValues(SubredditComposite subreddit)
	{
		ContentValues values = thingValues(subreddit);
		values.put("accounts_active", subreddit.getAccountsActive());
		values.put("subscriber_count", subreddit.getSubscriberCount());
		values.put("comment_score_hide_duration", subreddit.getCommentScoreHideDuration());
		values.put("title", subreddit.getTitle());
		values.put("sidebar", subreddit.getSidebar());
		values.put("sidebar_html", subreddit.getSidebarHtml());
		values.put("subreddit_display_name", subreddit.getDisplayName());
		values.put("public_description", subreddit.getPublicDescription());
		values.put("subreddit_type", gson.toJson(subreddit.getSubredditType()));
		values.put("header_image_url", subreddit.getHeaderImageUrl());
		values.put("header_title", subreddit.getHeaderTitle());
		values.put("banner_image", subreddit.getBannerImageUrl());
		values.put("banner_background_image", subreddit.getBannerBackgroundImageUrl());
		values.put("icon_image", subreddit.getIconImageUrl());
		values.put("key_color", subreddit.getKeyColor());
		values.put("relative_location", subreddit.getRelativeLocation());
		values.put("suggested_comment_sort", subreddit.getSuggestedCommentSort() == null ? null : subreddit.getSuggestedCommentSort().toString());
		values.put("allowed_submission_type", gson.toJson(subreddit.getAllowedSubmissionType()));
		values.put("submit_link_label", subreddit.getSubmitLinkLabel());
		values.put("submit_text_label", subreddit.getSubmitTextLabel());
		values.put("is_nsfw", subreddit.isNsfw());
		values.put("is_quarantined", subreddit.isQuarantined());
		values.put("is_traffic_public", subreddit.isTrafficPublic());
		values.put("is_user_subscriber", subreddit.isUserSubscriber());
		values.put("is_user_approved_contributor", subreddit.isUserApprovedContributor());
		values.put("is_user_moderator", subreddit.isUserModerator());
		values.put("is_user_banned", subreddit.isUserBanned());
		values.put("subreddit_display_name", subreddit.getDisplayName());
		values.put("visited_times", gson.toJson(subreddit.getVisited()));
		return values;
	}

	/**
	 * Key and value for SUBREDDIT_IMAGES; the name is what getSubredditIconLocation looks up.
	 */
	static ContentValues subredditIconValues(String subredditName, String iconImageLocation)
	{
		ContentValues values = new ContentValues();
		values.put("subreddit_display_name", subredditName);
		values.put("subreddit_icon_image_location", iconImageLocation);
		return values;
	}

	/**
	 * Finds the newest stored response whose query JSON equals this query's JSON, ignoring ASCII
	 * case, so two queries match only when Gson writes them to the same text. With no match it
	 * returns a response whose query is null, which loadPaginatorResponse tests for.
	 */
	public static RedditPaginatorDataQueryResponse findPaginatorResponse(RedditPaginatorDataQuery redditPaginatorDataQuery)
	{
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("reddit_paginator_data_query", gson.toJson(redditPaginatorDataQuery), args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM REDDIT_PAGINATOR_DATA_QUERY_RESPONSES WHERE " + where + " ORDER BY created DESC LIMIT 1", args.toArray(new String[0]));
		try
		{
			return readPaginatorResponse(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Uses the same match as findPaginatorResponse but returns only the full name of the last
	 * thing on that newest page, or null; see readPaginatorLastFullName.
	 */
	public static String getPaginatorLastFullName(RedditPaginatorDataQuery redditPaginatorDataQuery)
	{
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("reddit_paginator_data_query", gson.toJson(redditPaginatorDataQuery), args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM REDDIT_PAGINATOR_DATA_QUERY_RESPONSES WHERE " + where + " ORDER BY created DESC LIMIT 1", args.toArray(new String[0]));
		try
		{
			return readPaginatorLastFullName(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Rebuilds one action from the current row. action_name picks the class through
	 * ActionUtils.getActionClass, and additional_data is parsed as that class. Then id, created,
	 * executed time and, for item actions, the full name are set from their own columns, which
	 * take precedence over anything parsed from the JSON. An unknown name, or a class that equals
	 * none of the twelve below, yields null.
	 */
	private static Action readAction(Cursor cursor)
	{
		Action action = null;
		try
		{
			String actionName = SQLiteOpenHelperUtils.getString(cursor, "action_name");
			Class actionClass = ActionUtils.getActionClass(actionName);
			if(actionClass == null)
			{
				return null;
			}
			String actionJson = SQLiteOpenHelperUtils.getString(cursor, "additional_data");
			// These are separate ifs rather than else-ifs, but a class can equal only one of the
			// literals, so at most one assignment happens.
			if(actionClass.equals(SubmissionOpenCommentsAction.class))
			{
				action = gson.fromJson(actionJson, SubmissionOpenCommentsAction.class);
			}
			if(actionClass.equals(SubmissionOpenContentAction.class))
			{
				action = gson.fromJson(actionJson, SubmissionOpenContentAction.class);
			}
			if(actionClass.equals(SubmissionMarkReadAction.class))
			{
				action = gson.fromJson(actionJson, SubmissionMarkReadAction.class);
			}
			if(actionClass.equals(SubmissionHideAction.class))
			{
				action = gson.fromJson(actionJson, SubmissionHideAction.class);
			}
			if(actionClass.equals(ContributionVoteAction.class))
			{
				action = gson.fromJson(actionJson, ContributionVoteAction.class);
			}
			if(actionClass.equals(ContributionSaveAction.class))
			{
				action = gson.fromJson(actionJson, ContributionSaveAction.class);
			}
			if(actionClass.equals(ContributionDeleteAction.class))
			{
				action = gson.fromJson(actionJson, ContributionDeleteAction.class);
			}
			if(actionClass.equals(ContributionReplyAction.class))
			{
				action = gson.fromJson(actionJson, ContributionReplyAction.class);
			}
			if(actionClass.equals(ContributionUpdateAction.class))
			{
				action = gson.fromJson(actionJson, ContributionUpdateAction.class);
			}
			if(actionClass.equals(SubredditSubscribeAction.class))
			{
				action = gson.fromJson(actionJson, SubredditSubscribeAction.class);
			}
			if(actionClass.equals(MessageReadAction.class))
			{
				action = gson.fromJson(actionJson, MessageReadAction.class);
			}
			if(actionClass.equals(MessageSendAction.class))
			{
				action = gson.fromJson(actionJson, MessageSendAction.class);
			}
			if(action != null)
			{
				String internalId = SQLiteOpenHelperUtils.getString(cursor, "id");
				long createdTime = SQLiteOpenHelperUtils.getLong(cursor, "created");
				long executedTime = SQLiteOpenHelperUtils.getLong(cursor, "action_executed_time");
				action.setId(internalId);
				action.setCreatedTime(createdTime);
				action.setExecutedTime(executedTime);
				if(action instanceof RedditThingAction)
				{
					String redditItemId = SQLiteOpenHelperUtils.getString(cursor, "reddit_item_id");
					((RedditThingAction) action).setFullName(redditItemId);
				}
			}
		}
		catch(Exception e)
		{
			// a malformed row keeps whatever was read so far
		}
		return action;
	}

	/**
	 * Table mapping a subreddit name to a stored icon image location, read by
	 * getSubredditIconLocation.
	 */
	private void createSubredditImagesTable(SQLiteDatabase database)
	{
		Set<SQLiteColumn> subredditImagesSet = new LinkedHashSet<>();
		subredditImagesSet.add(new SQLiteColumn("subreddit_display_name", SQLiteColumn.Type.TEXT, true));
		subredditImagesSet.add(new SQLiteColumn("subreddit_icon_image_location", SQLiteColumn.Type.TEXT));
		String sql = SQLiteOpenHelperUtils.buildCreateTableSql("SUBREDDIT_IMAGES", subredditImagesSet);
		SQLiteOpenHelperUtils.execSqlQuietly(database, sql);
	}

	/**
	 * Deletes listing responses created at or before the given time; the things they referenced
	 * stay in their own tables. Returns true whatever the row count.
	 */
	public static boolean deletePaginatorResponsesCreatedAt(long maxCreateTime)
	{
		String query = "DELETE FROM REDDIT_PAGINATOR_DATA_QUERY_RESPONSES WHERE " + SQLiteOpenHelperUtils.buildWhereLessOrEqual("created", maxCreateTime);
		instance.getWritableDatabase()
				.execSQL(query);
		return true;
	}

	/**
	 * Writes the response row holding only the thing ids, then saves each thing through saveThings
	 * so readPaginatorResponse can resolve those ids later. The response row is inserted before
	 * saveThings begins its own transaction.
	 */
	public static boolean savePaginatorResponse(RedditPaginatorDataQueryResponse response)
	{
		ContentValues values = paginatorResponseValues(response);
		instance.getWritableDatabase()
				.insertWithOnConflict("REDDIT_PAGINATOR_DATA_QUERY_RESPONSES", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		saveThings(response.getData());
		return true;
	}

	/**
	 * Keeps at most one fresh row per query. The newest row that querySubmissionCursor matches is
	 * deleted by its id before the new row is inserted. Older matches beyond the newest are left
	 * in place. The cursor is opened before beginTransaction and closed right after the delete.
	 * The submission in response.getData() goes through saveThing before commitTransaction.
	 */
	public static boolean saveSubmissionResponse(SubmissionDataQueryResponse response)
	{
		long start = System.nanoTime();
		ContentValues values = submissionResponseValues(response);

		Cursor cursor = querySubmissionCursor(response.getSubmissionDataQuery());

		SQLiteOpenHelperUtils.beginTransaction(instance);

		// Only the newest match can be read here, because querySubmissionCursor ends its query
		// with LIMIT 1.
		if(cursor.moveToFirst())
		{
			String id = SQLiteOpenHelperUtils.getString(cursor, "id");
			List<String> args = new ArrayList<>();
			String where = bindEqualsIgnoreCase("id", id, args);
			instance.getWritableDatabase()
					.delete("SUBMISSION_DATA_QUERY_RESPONSES", where, args.toArray(new String[0]));
		}
		cursor.close();

		instance.getWritableDatabase()
				.insertWithOnConflict("SUBMISSION_DATA_QUERY_RESPONSES", null, values, SQLiteDatabase.CONFLICT_REPLACE);

		// saveThing returns at once on null, so a response without data stores only its own row.
		saveThing(response.getData());

		SQLiteOpenHelperUtils.commitTransaction(instance);

		Timber.v("saveSubmissionDataQueryResponseSync() method took " + MathUtils.nanosToMillis(TimeUtils
																									   .elapsedNanos(start)) + "ms");
		return true;
	}

	/**
	 * Inserts the action row. Under CONFLICT_REPLACE, any existing row that clashes on a unique or
	 * primary key is deleted first, so saving an action again overwrites its earlier row.
	 */
	public static boolean saveAction(Action action)
	{
		long start = System.nanoTime();
		ContentValues values = actionValues(action);
		instance.getWritableDatabase()
				.insertWithOnConflict("ACTIONS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		Timber.v(LogUtils.describeTimedCallOnThread(start));
		return true;
	}

	/**
	 * Stores the link under its url, replacing a clashing row; the created stamp comes from
	 * contentLinkValues at this moment.
	 */
	public static boolean saveContentLink(ContentLink contentLink)
	{
		ContentValues values = contentLinkValues(contentLink);
		instance.getWritableDatabase()
				.insertWithOnConflict("CONTENT_LINKS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return true;
	}

	/**
	 * Routes a thing to the matching save by its runtime type, checking submission, then comment,
	 * then message. Null and any other type are skipped, and the result is true in every case.
	 */
	private static boolean saveThing(ThingForwarder thingForwarder)
	{
		if(thingForwarder == null)
		{
			return true;
		}
		if(thingForwarder instanceof SubmissionComposite)
		{
			saveSubmission((SubmissionComposite) thingForwarder);
		}
		else if(thingForwarder instanceof CommentComposite)
		{
			saveComment((CommentComposite) thingForwarder);
		}
		else if(thingForwarder instanceof MessageComposite)
		{
			saveMessage((MessageComposite) thingForwarder);
		}
		return true;
	}

	/**
	 * Saves the icon location for a subreddit name, replacing a clashing row.
	 */
	public static boolean saveSubredditIconImage(String subredditName, String iconImageLocation)
	{
		ContentValues values = subredditIconValues(subredditName, iconImageLocation);
		instance.getWritableDatabase()
				.insertWithOnConflict("SUBREDDIT_IMAGES", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return true;
	}

	/**
	 * Reads the newest response matching the query through readSubmissionResponse, then closes the
	 * cursor.
	 */
	private static SubmissionDataQueryResponse querySubmissionResponse(SubmissionDataQuery submissionDataQuery)
	{
		Cursor cursor = querySubmissionCursor(submissionDataQuery);
		SubmissionDataQueryResponse submissionDataQueryResponse = readSubmissionResponse(cursor);
		cursor.close();
		return submissionDataQueryResponse;
	}

	/**
	 * Reads the first row only and parses its JSON column back into a ContentLink; returns null
	 * when there is no row.
	 */
	private static ContentLink readContentLink(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			return gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "content_link"), ContentLink.class);
		}
		return null;
	}

	/**
	 * Fills a new CommentComposite from the first row through readComment, or returns null if the
	 * cursor is empty.
	 */
	private static CommentComposite readCommentComposite(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			CommentComposite commentComposite = new CommentComposite();
			readComment(commentComposite, cursor);
			return commentComposite;
		}
		return null;
	}

	/**
	 * Reads the comment columns after the public contribution ones, mirroring commentValues key
	 * for key; a column written there but not read here is lost on reload.
	 */
	private static void readComment(CommentForwarder commentForwarder, Cursor cursor)
	{
		readPublicContribution(commentForwarder, cursor);

		commentForwarder.setDepth(SQLiteOpenHelperUtils.getInt(cursor, "comment_depth"));
		commentForwarder.setAuthor(SQLiteOpenHelperUtils.getString(cursor, "author"));
		commentForwarder.setAuthorFlair(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "author_flair"), Flair.class));
		commentForwarder.setBody(SQLiteOpenHelperUtils.getString(cursor, "body"));
		commentForwarder.setBodyHtml(SQLiteOpenHelperUtils.getString(cursor, "body_html"));
		commentForwarder.setEditedMillis(SQLiteOpenHelperUtils.getLong(cursor, "editted"));
		commentForwarder.setSubmissionAuthor(SQLiteOpenHelperUtils.getString(cursor, "submission_author"));
		commentForwarder.setSubmissionId(SQLiteOpenHelperUtils.getString(cursor, "submission_id"));
		commentForwarder.setSubmissionTitle(SQLiteOpenHelperUtils.getString(cursor, "submission_title"));
		commentForwarder.setUrl(SQLiteOpenHelperUtils.getString(cursor, "url"));
		commentForwarder.setParentId(SQLiteOpenHelperUtils.getString(cursor, "parent_id"));
		commentForwarder.setSubredditName(SQLiteOpenHelperUtils.getString(cursor, "subreddit_display_name"));
		commentForwarder.setSubredditId(SQLiteOpenHelperUtils.getString(cursor, "subreddit_id"));
		commentForwarder.setReportCount(SQLiteOpenHelperUtils.getInt(cursor, "report_count"));
		commentForwarder.setApprovedBy(SQLiteOpenHelperUtils.getString(cursor, "apporved_by"));
		commentForwarder.setBannedBy(SQLiteOpenHelperUtils.getString(cursor, "banned_by"));
		commentForwarder.setSaved(SQLiteOpenHelperUtils.getBoolean(cursor, "is_saved"));
		commentForwarder.setEdited(SQLiteOpenHelperUtils.getBoolean(cursor, "is_editted"));
		commentForwarder.setScoreHidden(SQLiteOpenHelperUtils.getBoolean(cursor, "is_score_hidden"));
		commentForwarder.setControversial(SQLiteOpenHelperUtils.getBoolean(cursor, "is_controversial"));
	}

	/**
	 * Reads the message columns first, then the three COMMENT_MESSAGES-only columns that
	 * commentMessageValues adds.
	 */
	private static void readCommentMessage(CommentMessageForwarder commentMessageForwarder, Cursor cursor)
	{
		readMessage(commentMessageForwarder, cursor);

		commentMessageForwarder.setLinkTitle(SQLiteOpenHelperUtils.getString(cursor, "link_title"));
		commentMessageForwarder.setVoteDirection(VoteDirection.fromInt(SQLiteOpenHelperUtils.getInt(cursor, "vote_direction")));
		commentMessageForwarder.setContext(SQLiteOpenHelperUtils.getString(cursor, "context"));
	}

	/**
	 * First row only, or null on an empty cursor.
	 */
	private static CommentMessageComposite readCommentMessageComposite(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			CommentMessageComposite commentMessageComposite = new CommentMessageComposite();
			readCommentMessage(commentMessageComposite, cursor);
			return commentMessageComposite;
		}
		return null;
	}

	/**
	 * Reads id and fullname, then created; the base step for every contribution reader.
	 */
	private static void readContribution(ContributionForwarder contributionForwarder, Cursor cursor)
	{
		readThing(contributionForwarder, cursor);

		contributionForwarder.setCreatedMillis(SQLiteOpenHelperUtils.getLong(cursor, "created"));
	}

	/**
	 * Reads the columns messageValues writes; shared by both message table readers.
	 */
	private static void readMessage(MessageForwarder messageForwarder, Cursor cursor)
	{
		readContribution(messageForwarder, cursor);

		messageForwarder.setAuthor(SQLiteOpenHelperUtils.getString(cursor, "author"));
		messageForwarder.setSubject(SQLiteOpenHelperUtils.getString(cursor, "message_subject"));
		messageForwarder.setDest(SQLiteOpenHelperUtils.getString(cursor, "destination"));
		messageForwarder.setBody(SQLiteOpenHelperUtils.getString(cursor, "body"));
		messageForwarder.setBodyHtml(SQLiteOpenHelperUtils.getString(cursor, "body_html"));
		messageForwarder.setFirstMessage(SQLiteOpenHelperUtils.getString(cursor, "first_message"));
		messageForwarder.setParentId(SQLiteOpenHelperUtils.getString(cursor, "parent_id"));
		messageForwarder.setSubreddit(SQLiteOpenHelperUtils.getString(cursor, "subreddit_display_name"));
		messageForwarder.setRead(SQLiteOpenHelperUtils.getBoolean(cursor, "is_read"));
		messageForwarder.setComment(SQLiteOpenHelperUtils.getBoolean(cursor, "is_comment"));
	}

	/**
	 * The TypeToken keeps the element type, so Gson returns the JSON array as
	 * PrivateMessageComposite objects rather than generic maps.
	 */
	private static void readPrivateMessage(PrivateMessageForwarder privateMessageForwarder, Cursor cursor)
	{
		readMessage(privateMessageForwarder, cursor);

		privateMessageForwarder.setReplies(gson.fromJson(SQLiteOpenHelperUtils
																 .getString(cursor, "message_replies"), new TypeToken<List<PrivateMessageComposite>>()
		{
		}.getType()));
	}

	/**
	 * First row only, or null on an empty cursor.
	 */
	private static PrivateMessageComposite readPrivateMessageComposite(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			PrivateMessageComposite privateMessageComposite = new PrivateMessageComposite();
			readPrivateMessage(privateMessageComposite, cursor);
			return privateMessageComposite;
		}
		return null;
	}

	/**
	 * Reads the columns publicContributionValues writes. The report maps need TypeTokens so Gson
	 * keeps their Integer and String value types, and the stored int vote direction goes back
	 * through VoteDirection.fromInt.
	 */
	private static void readPublicContribution(PublicContributionForwarder publicContributionForwarder, Cursor cursor)
	{
		readContribution(publicContributionForwarder, cursor);

		publicContributionForwarder.setUserReports(gson.fromJson(SQLiteOpenHelperUtils
																			 .getString(cursor, "user_reports"), new TypeToken<Map<String, Integer>>()
		{
		}.getType()));
		publicContributionForwarder.setModeratorReports(gson.fromJson(SQLiteOpenHelperUtils
																			  .getString(cursor, "moderator_reports"), new TypeToken<Map<String, String>>()
		{
		}.getType()));
		publicContributionForwarder.setVoteDirection(VoteDirection.fromInt(SQLiteOpenHelperUtils
																					   .getInt(cursor, "vote_direction")));
		publicContributionForwarder.setScore(SQLiteOpenHelperUtils.getInt(cursor, "score"));
		publicContributionForwarder.setTimesGilded(SQLiteOpenHelperUtils.getInt(cursor, "times_gilded"));
		publicContributionForwarder.setRemovalReason(SQLiteOpenHelperUtils.getString(cursor, "removal_reason"));
		publicContributionForwarder.setDistinguishedStatus(gson.fromJson(SQLiteOpenHelperUtils
																				 .getString(cursor, "distinguished_status"), DistinguishedStatus.class));
		publicContributionForwarder.setArchived(SQLiteOpenHelperUtils.getBoolean(cursor, "is_archived"));
	}

	/**
	 * Reads every SUBMISSIONS column that submissionValues writes, then looks up the content link
	 * by the submission url. That adds one CONTENT_LINKS query per submission read.
	 */
	private static void readSubmission(SubmissionComposite submissionComposite, Cursor cursor)
	{
		readPublicContribution(submissionComposite, cursor);

		submissionComposite.setTitle(SQLiteOpenHelperUtils.getString(cursor, "title"));
		submissionComposite.setSubmissionFlair(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "submission_flair"), Flair.class));
		submissionComposite.setUrl(SQLiteOpenHelperUtils.getString(cursor, "url"));
		submissionComposite.setShortUrl(SQLiteOpenHelperUtils.getString(cursor, "short_url"));
		submissionComposite.setPermalink(SQLiteOpenHelperUtils.getString(cursor, "permalink"));
		submissionComposite.setDomain(SQLiteOpenHelperUtils.getString(cursor, "domain"));
		submissionComposite.setThumbnailUrl(SQLiteOpenHelperUtils.getString(cursor, "thumbnail_url"));
		submissionComposite.setThumbnailType(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "thumbnail_type"), SubmissionThumbnailType.class));
		submissionComposite.setThumbnails(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "thumbnails"), Thumbnails.class));
		submissionComposite.setObfuscatedThumbnails(gson.fromJson(SQLiteOpenHelperUtils
																			   .getString(cursor, "obfuscated_thumbnails"), Thumbnails.class));
		submissionComposite.setSelftext(SQLiteOpenHelperUtils.getString(cursor, "selftext"));
		submissionComposite.setSelftextHtml(SQLiteOpenHelperUtils.getString(cursor, "selftext_html"));
		submissionComposite.setEditedMillis(SQLiteOpenHelperUtils.getLong(cursor, "editted"));
		submissionComposite.setUpvoteRatio(SQLiteOpenHelperUtils.getDouble(cursor, "upvote_ratio"));
		submissionComposite.setAuthor(SQLiteOpenHelperUtils.getString(cursor, "author"));
		submissionComposite.setAuthorFlair(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "author_flair"), Flair.class));
		submissionComposite.setSubredditName(SQLiteOpenHelperUtils.getString(cursor, "subreddit_display_name"));
		submissionComposite.setSubredditId(SQLiteOpenHelperUtils.getString(cursor, "subreddit_id"));
		submissionComposite.setSelfPost(SQLiteOpenHelperUtils.getBoolean(cursor, "is_selfpost"));
		submissionComposite.setNsfw(SQLiteOpenHelperUtils.getBoolean(cursor, "is_nsfw"));
		submissionComposite.setSpoiler(SQLiteOpenHelperUtils.getBoolean(cursor, "is_spoiler"));
		submissionComposite.setStickied(SQLiteOpenHelperUtils.getBoolean(cursor, "is_stickied"));
		submissionComposite.setHidden(SQLiteOpenHelperUtils.getBoolean(cursor, "is_hidden"));
		submissionComposite.setLocked(SQLiteOpenHelperUtils.getBoolean(cursor, "is_locked"));
		submissionComposite.setQuarantined(SQLiteOpenHelperUtils.getBoolean(cursor, "is_quarantined"));
		submissionComposite.setSaved(SQLiteOpenHelperUtils.getBoolean(cursor, "is_saved"));
		submissionComposite.setClicked(SQLiteOpenHelperUtils.getBoolean(cursor, "is_clicked"));
		submissionComposite.setCommentCount(SQLiteOpenHelperUtils.getInt(cursor, "comment_count"));
		submissionComposite.setSuggestedCommentSort(CommentSort.fromString(SQLiteOpenHelperUtils
																				   .getString(cursor, "suggested_comment_sort")));
		submissionComposite.setLastOpenedContentTime(SQLiteOpenHelperUtils
															 .getLong(cursor, "last_opened_content_time"));
		submissionComposite.setLastOpenedCommentsTime(SQLiteOpenHelperUtils
															  .getLong(cursor, "last_opened_comments_time"));
		submissionComposite.setLastMarkAsReadTime(SQLiteOpenHelperUtils
														  .getLong(cursor, "last_mark_as_read_time"));
		submissionComposite.setWasScrolledPast(SQLiteOpenHelperUtils
													   .getBoolean(cursor, "was_scrolled_past"));
		// This must come after setUrl, because the lookup key is the url just read from the row.
		submissionComposite.setContentLink(getContentLink(submissionComposite.getUrl()));
	}

	/**
	 * First row only, or null on an empty cursor.
	 */
	private static SubmissionComposite readSubmissionComposite(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			SubmissionComposite submissionComposite = new SubmissionComposite();
			readSubmission(submissionComposite, cursor);
			return submissionComposite;
		}
		return null;
	}

	/**
	 * Returns a response object on a cache hit or a miss. With no row, the query and data stay
	 * unset, which loadSubmissionResponse filters out by checking for a null query. With a row,
	 * the query is rebuilt from its key columns and the submission is fetched from SUBMISSIONS by
	 * submission_id; it may be null if that row was deleted. The comments are then parsed from
	 * JSON.
	 */
	private static SubmissionDataQueryResponse readSubmissionResponse(Cursor cursor)
	{
		SubmissionDataQueryResponse submissionDataQueryResponse = new SubmissionDataQueryResponse();
		SubmissionDataQuery submissionDataQuery = new SubmissionDataQuery();

		if(cursor.moveToFirst())
		{
			submissionDataQuery.setSubmissionId(SQLiteOpenHelperUtils.getString(cursor, "submission_id"));
			submissionDataQuery.setCommentSort(CommentSort.fromString(SQLiteOpenHelperUtils
																			  .getString(cursor, "comment_sort")));
			submissionDataQuery.setCommentAmount(SQLiteOpenHelperUtils.getInt(cursor, "comment_amount"));
			submissionDataQuery.setMaxDepth(SQLiteOpenHelperUtils.getInt(cursor, "max_depth"));
			submissionDataQuery.setFocusCommentId(SQLiteOpenHelperUtils.getString(cursor, "focus_comment_id"));
			submissionDataQuery.setContextAmount(SQLiteOpenHelperUtils.getInt(cursor, "context_amount"));
			submissionDataQueryResponse.setSubmissionDataQuery(submissionDataQuery);
			submissionDataQueryResponse.setCreatedMillis(SQLiteOpenHelperUtils.getLong(cursor, "created"));

			SubmissionComposite submissionComposite = getSubmission(submissionDataQuery.getSubmissionId());

			// A comment list that fails to parse is logged and left unset, so the response still
			// carries its query and submission.
			try
			{
				submissionDataQueryResponse.setComments(gson
																.fromJson(SQLiteOpenHelperUtils
																				  .getString(cursor, "comments"), new TypeToken<List<CommentListItem>>()
																{
																}.getType()));
			}
			catch(Exception ex)
			{
				Timber.v(ex, "Error loading comments from DISK");
			}
			submissionDataQueryResponse.setData(submissionComposite);
		}

		return submissionDataQueryResponse;
	}

	/**
	 * Base reader for id and fullname; every composite reader calls it first.
	 */
	private static void readThing(ThingForwarder thingForwarder, Cursor cursor)
	{
		thingForwarder.setId(SQLiteOpenHelperUtils.getString(cursor, "id"));
		thingForwarder.setFullName(SQLiteOpenHelperUtils.getString(cursor, "fullname"));
	}

	/**
	 * Reads one SUBREDDITS row at the current position. Any exception while reading, such as
	 * malformed JSON in a column, gives null so the caller can skip the row.
	 */
	private static SubredditComposite readSubredditComposite(Cursor cursor)
	{
		try
		{
			SubredditComposite subreddit = new SubredditComposite();
			readThing(subreddit, cursor);
			subreddit.setAccountsActive(SQLiteOpenHelperUtils.getInt(cursor, "accounts_active"));
			subreddit.setSubscriberCount(SQLiteOpenHelperUtils.getInt(cursor, "subscriber_count"));
			subreddit.setCommentScoreHideDuration(SQLiteOpenHelperUtils.getInt(cursor, "comment_score_hide_duration"));
			subreddit.setTitle(SQLiteOpenHelperUtils.getString(cursor, "title"));
			subreddit.setSidebarHtml(SQLiteOpenHelperUtils.getString(cursor, "sidebar_html"));
			subreddit.setDisplayName(SQLiteOpenHelperUtils.getString(cursor, "subreddit_display_name"));
			subreddit.setPublicDescription(SQLiteOpenHelperUtils.getString(cursor, "public_description"));
			subreddit.setSubredditType(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "subreddit_type"), SubredditType.class));
			subreddit.setHeaderImageUrl(SQLiteOpenHelperUtils.getString(cursor, "header_image_url"));
			subreddit.setHeaderTitle(SQLiteOpenHelperUtils.getString(cursor, "header_title"));
			subreddit.setBannerImageUrl(SQLiteOpenHelperUtils.getString(cursor, "banner_image"));
			subreddit.setBannerBackgroundImageUrl(SQLiteOpenHelperUtils.getString(cursor, "banner_background_image"));
			subreddit.setIconImageUrl(SQLiteOpenHelperUtils.getString(cursor, "icon_image"));
			subreddit.setKeyColor(SQLiteOpenHelperUtils.getString(cursor, "key_color"));
			subreddit.setRelativeLocation(SQLiteOpenHelperUtils.getString(cursor, "relative_location"));
			subreddit.setSuggestedCommentSort(CommentSort.fromString(SQLiteOpenHelperUtils.getString(cursor, "suggested_comment_sort")));
			subreddit.setAllowedSubmissionType(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "allowed_submission_type"), SubredditSubmissionType.class));
			subreddit.setSubmitLinkLabel(SQLiteOpenHelperUtils.getString(cursor, "submit_link_label"));
			subreddit.setSubmitTextLabel(SQLiteOpenHelperUtils.getString(cursor, "submit_text_label"));
			subreddit.setNsfw(SQLiteOpenHelperUtils.getBoolean(cursor, "is_nsfw"));
			subreddit.setQuarantined(SQLiteOpenHelperUtils.getBoolean(cursor, "is_quarantined"));
			subreddit.setTrafficPublic(SQLiteOpenHelperUtils.getBoolean(cursor, "is_traffic_public"));
			subreddit.setUserSubscriber(SQLiteOpenHelperUtils.getBoolean(cursor, "is_user_subscriber"));
			subreddit.setUserApprovedContributor(SQLiteOpenHelperUtils.getBoolean(cursor, "is_user_approved_contributor"));
			subreddit.setUserModerator(SQLiteOpenHelperUtils.getBoolean(cursor, "is_user_moderator"));
			subreddit.setUserBanned(SQLiteOpenHelperUtils.getBoolean(cursor, "is_user_banned"));
			// The parsed list is copied into a new ArrayList before it is set; a NULL column gives
			// an empty list.
			List<Long> visitedTimes = gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "visited_times"), new TypeToken<List<Long>>()
			{
			}.getType());
			subreddit.setVisited(new ArrayList<>(visitedTimes == null ? new ArrayList<Long>() : visitedTimes));
			return subreddit;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Walks every row from the cursor's starting position, keeping only rows that
	 * readSubredditComposite could read. The cursor must not have been moved yet, or leading rows
	 * are missed.
	 */
	private static ArrayList<SubredditComposite> readSubreddits(Cursor cursor)
	{
		ArrayList<SubredditComposite> subredditCompositeList = new ArrayList<>();
		while(cursor.moveToNext())
		{
			SubredditComposite subreddit = readSubredditComposite(cursor);
			if(subreddit != null)
			{
				subredditCompositeList.add(subreddit);
			}
		}
		return subredditCompositeList;
	}

	/**
	 * Returns the fullname of the last id in the newest matching row. Returns null when there is
	 * no row, the stored list is empty, or that last thing is no longer stored.
	 */
	private static String readPaginatorLastFullName(Cursor cursor)
	{
		if(cursor.moveToFirst())
		{
			List<String> thingForwarderIdList = gson
					.fromJson(SQLiteOpenHelperUtils.getString(cursor, "reddit_data"), new TypeToken<List<String>>()
					{
					}.getType());
			if(thingForwarderIdList.size() == 0)
			{
				return null;
			}
			// Takes the last element of the stored id list: for ["a","b","c"] the size is 3 and
			// index 2 gives "c".
			String lastId = thingForwarderIdList.get(thingForwarderIdList.size() - 1);

			// The stored list holds ids only, so the thing is loaded to get its full name.
			ThingForwarder lastThing = ReadySQLiteOpenHelper.getThing(lastId);
			if(lastThing == null)
			{
				return null;
			}
			String lastFullName = lastThing.getFullName();

			return lastFullName;
		}
		return null;
	}

	/**
	 * Rebuilds a prefetch instruction from the row that prefetchValues wrote; the name column is
	 * passed to the constructor and the rest are set after.
	 */
	private PrefetchInstruction readPrefetchInstruction(Cursor cursor)
	{
		PrefetchInstruction prefetchInstruction = new PrefetchInstruction(SQLiteOpenHelperUtils
																				  .getString(cursor, "subreddit_display_name"));
		prefetchInstruction.setPages(SQLiteOpenHelperUtils.getInt(cursor, "pages"));
		prefetchInstruction.setImages(SQLiteOpenHelperUtils.getBoolean(cursor, "should_prefetch_images"));
		prefetchInstruction.setGifsVideos(SQLiteOpenHelperUtils
												  .getBoolean(cursor, "should_prefetch_gif_video"));
		prefetchInstruction.setComments(SQLiteOpenHelperUtils.getBoolean(cursor, "should_prefetch_comments"));
		prefetchInstruction.setEnabled(SQLiteOpenHelperUtils.getBoolean(cursor, "is_enabled"));
		return prefetchInstruction;
	}

	/**
	 * Returns an empty response when there is no row. Otherwise the stored id list is resolved
	 * through findThings, so things no longer stored are dropped and the page can come back
	 * shorter than it was saved.
	 */
	private static RedditPaginatorDataQueryResponse readPaginatorResponse(Cursor cursor)
	{
		RedditPaginatorDataQueryResponse paginatorDataQueryResponse = new RedditPaginatorDataQueryResponse();
		if(cursor.moveToFirst())
		{
			paginatorDataQueryResponse.setCreatedMillis(SQLiteOpenHelperUtils.getLong(cursor, "created"));
			paginatorDataQueryResponse.setRedditPaginatorDataQuery(gson
																			.fromJson(SQLiteOpenHelperUtils.getString(cursor, "reddit_paginator_data_query"), RedditPaginatorDataQuery.class));
			List<String> thingForwarderIdList = gson
					.fromJson(SQLiteOpenHelperUtils.getString(cursor, "reddit_data"), new TypeToken<List<String>>()
					{
					}.getType());
			List<ThingForwarder> data = findThings(thingForwarderIdList);
			paginatorDataQueryResponse.setData(data);
		}
		return paginatorDataQueryResponse;
	}

	/**
	 * Every SUBREDDITS row, subscribed or not.
	 */
	public List<SubredditComposite> getAllSubreddits()
	{
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM SUBREDDITS", null);
		try
		{
			return readSubreddits(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Rows whose is_user_subscriber flag equals true; replaceSubreddits uses this list to find
	 * subscriptions missing from a new list.
	 */
	public List<SubredditComposite> getSubscribedSubreddits()
	{
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM SUBREDDITS WHERE " + SQLiteOpenHelperUtils
										.buildWhereEqualsBoolean("is_user_subscriber", true), null);
		try
		{
			return readSubreddits(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Case-insensitive lookup by display name. Only the first matching row is used, and a row that
	 * fails to parse also gives null.
	 */
	public SubredditComposite getSubreddit(String subredditName)
	{
		long start = System.nanoTime();
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("subreddit_display_name", subredditName, args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM SUBREDDITS WHERE " + where, args.toArray(new String[0]));
		// moveToFirst positions the cursor here, because readSubredditComposite reads the current
		// row without moving it.
		SubredditComposite subreddit = cursor.moveToFirst() ? readSubredditComposite(cursor) : null;
		cursor.close();
		Timber.d(LogUtils.describeTimedCall(start));
		return subreddit;
	}

	/**
	 * Reads every prefetch row. Any Throwable stops the loop and is swallowed, so the result holds
	 * whatever rows came before the failure; the cursor is closed afterwards in either case.
	 */
	public List<PrefetchInstruction> getPrefetchInstructions()
	{
		long start = System.nanoTime();
		List<PrefetchInstruction> prefetchInstructions = new ArrayList<>();
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM PREFETCH_INSTRUCTIONS", null);
		try
		{
			while(cursor.moveToNext())
			{
				PrefetchInstruction prefetchInstruction = readPrefetchInstruction(cursor);
				if(prefetchInstruction != null)
				{
					prefetchInstructions.add(prefetchInstruction);
				}
			}
		}
		catch(Throwable ignored)
		{
		}
		Timber.v(LogUtils.describeTimedCallOnThread(start));
		cursor.close();
		return prefetchInstructions;
	}

	/**
	 * Same as getPrefetchInstructions but limited to is_enabled = 1, the stored form of a true
	 * boolean.
	 */
	public List<PrefetchInstruction> getEnabledPrefetchInstructions()
	{
		long start = System.nanoTime();
		List<PrefetchInstruction> prefetchInstructions = new ArrayList<>();
		String sql = "SELECT * FROM PREFETCH_INSTRUCTIONS WHERE " + SQLiteOpenHelperUtils
				.buildWhereEquals("is_enabled", 1);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery(sql, null);
		try
		{
			while(cursor.moveToNext())
			{
				PrefetchInstruction prefetchInstruction = readPrefetchInstruction(cursor);
				if(prefetchInstruction != null)
				{
					prefetchInstructions.add(prefetchInstruction);
				}
			}
		}
		catch(Throwable ignored)
		{
		}
		Timber.v(LogUtils.describeTimedCallOnThread(start));
		cursor.close();
		return prefetchInstructions;
	}

	/**
	 * Resolves a full name to a stored thing. The id used for the table lookups comes from
	 * RedditUtils.getIdWithoutKind. Tables are tried in a fixed order (submissions, comments,
	 * comment messages, private messages), and the first hit is returned; the result is null when
	 * no table has the id.
	 */
	public static ThingForwarder getThing(String fullName)
	{
		String id = RedditUtils.getIdWithoutKind(fullName);

		SubmissionComposite submissionComposite = getSubmission(id);
		if(submissionComposite != null)
		{
			return submissionComposite;
		}
		CommentComposite commentComposite = getComment(id);
		if(commentComposite != null)
		{
			return commentComposite;
		}
		MessageComposite messageComposite = getMessage(id);
		if(messageComposite != null)
		{
			return messageComposite;
		}
		return null;
	}

	/**
	 * Case-insensitive lookup by id in COMMENTS; null when absent.
	 */
	public static CommentComposite getComment(String id)
	{
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("id", id, args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM COMMENTS WHERE " + where, args.toArray(new String[0]));
		try
		{
			return readCommentComposite(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Case-insensitive lookup by id in COMMENT_MESSAGES; null when absent.
	 */
	public static CommentMessageComposite getCommentMessage(String id)
	{
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("id", id, args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM COMMENT_MESSAGES WHERE " + where, args.toArray(new String[0]));
		try
		{
			return readCommentMessageComposite(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Exact match on url with SQLite's default case-sensitive comparison, unlike the NOCASE
	 * lookups elsewhere, so a url that differs only in case finds nothing.
	 */
	public static ContentLink getContentLink(String url)
	{
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM CONTENT_LINKS WHERE url=?", new String[]{url});
		try
		{
			return readContentLink(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Returns every action stored for the given full name, matched ignoring case. A null name
	 * matches the actions with no reddit_item_id through IS NULL. Any Throwable stops the loop
	 * quietly, and the list read so far is returned.
	 */
	public static List<Action> getActionsForItem(String fullName)
	{
		long start = System.nanoTime();
		List<Action> actions = new ArrayList<>();
		List<String> args = new ArrayList<>();
		String sql = "SELECT * FROM ACTIONS WHERE " + bindEqualsIgnoreCase("reddit_item_id", fullName, args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery(sql, args.toArray(new String[0]));
		try
		{
			while(cursor.moveToNext())
			{
				Action action = readAction(cursor);
				if(action != null)
				{
					actions.add(action);
				}
			}
		}
		catch(Throwable ignored)
		{
		}
		Timber.v(LogUtils.describeTimedCallOnThread(start));
		cursor.close();
		return actions;
	}

	/**
	 * Case-insensitive lookup by id in PRIVATE_MESSAGES; null when absent.
	 */
	public static PrivateMessageComposite getPrivateMessage(String id)
	{
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("id", id, args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM PRIVATE_MESSAGES WHERE " + where, args.toArray(new String[0]));
		try
		{
			return readPrivateMessageComposite(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Comment messages are checked before private messages, so an id present in both tables
	 * resolves to the comment message.
	 */
	public static MessageComposite getMessage(String id)
	{
		CommentMessageComposite commentMessageComposite = getCommentMessage(id);
		if(commentMessageComposite != null)
		{
			return commentMessageComposite;
		}
		return getPrivateMessage(id);
	}

	/**
	 * Case-insensitive lookup by id in SUBMISSIONS; the result carries its content link, which
	 * readSubmission loads.
	 */
	public static SubmissionComposite getSubmission(String id)
	{
		List<String> args = new ArrayList<>();
		String where = bindEqualsIgnoreCase("id", id, args);
		Cursor cursor = instance.getReadableDatabase()
								.rawQuery("SELECT * FROM SUBMISSIONS WHERE " + where, args.toArray(new String[0]));
		try
		{
			return readSubmissionComposite(cursor);
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Reads each id with its own query, in input order, between one begin and commit; ids with no
	 * row are skipped. moveToNext on the fresh cursor lands on the first row, the same row that
	 * readSubmissionComposite's moveToFirst selects.
	 */
	public static List<SubmissionComposite> getSubmissions(Collection<String> submissionIds)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);
		List<SubmissionComposite> submissions = new ArrayList<>();
		for(String submissionId : submissionIds)
		{
			List<String> args = new ArrayList<>();
			String where = bindEqualsIgnoreCase("id", submissionId, args);
			Cursor cursor = instance.getReadableDatabase()
									.rawQuery("SELECT * FROM SUBMISSIONS WHERE " + where, args.toArray(new String[0]));
			try
			{
				if(cursor.moveToNext())
				{
					submissions.add(readSubmissionComposite(cursor));
				}
			}
			finally
			{
				cursor.close();
			}
		}
		SQLiteOpenHelperUtils.commitTransaction(instance);
		return submissions;
	}

	/**
	 * Deletes submission responses created at or before the given time; the SUBMISSIONS rows they
	 * point to are left in place.
	 */
	public static boolean deleteSubmissionResponsesCreatedAt(long maxCreateTime)
	{
		String query = "DELETE FROM SUBMISSION_DATA_QUERY_RESPONSES WHERE " + SQLiteOpenHelperUtils
				.buildWhereLessOrEqual("created", maxCreateTime);
		instance.getWritableDatabase()
				.execSQL(query);
		return true;
	}

	/**
	 * Builds the lookup for a stored submission response. Bound arguments are appended in the
	 * order their placeholders appear: submission_id, then comment_sort, then focus_comment_id. A
	 * null focus_comment_id becomes IS NULL and adds no argument. The max_depth and context_amount
	 * terms take no entry in args. Moving a term without moving its append would bind values to
	 * the wrong columns. getCommentSort() must be non-null because toString() is called on it. The
	 * caller owns the returned cursor and must close it.
	 */
	private static Cursor querySubmissionCursor(SubmissionDataQuery submissionDataQuery)
	{
		List<String> args = new ArrayList<>();
		String where = "";
		where += bindEqualsIgnoreCase("submission_id", submissionDataQuery
				.getSubmissionId(), args);
		where += " AND " + bindEqualsIgnoreCase("comment_sort", submissionDataQuery
				.getCommentSort()
				.toString(), args);
		where += " AND " + SQLiteOpenHelperUtils.buildWhereEquals("max_depth", submissionDataQuery
				.getMaxDepth());
		where += " AND " + SQLiteOpenHelperUtils.buildWhereEquals("context_amount", submissionDataQuery
				.getContextAmount());
		where += " AND " + bindEqualsIgnoreCase("focus_comment_id", submissionDataQuery
				.getFocusCommentId(), args);


		// comment_amount is matched only here. A query amount of 0 accepts only stored rows whose
		// comment_amount is greater than 10, while any other amount adds no term and so accepts a
		// stored row of any amount. For example, amount 0 skips a stored row with 5, and amount 50
		// accepts it.
		if(submissionDataQuery.getCommentAmount() == 0)
		{
			where += " AND " + SQLiteOpenHelperUtils.buildWhereGreater("comment_amount", 10);
		}

		// ORDER BY created DESC LIMIT 1 keeps only the newest matching row.
		String query = "SELECT * FROM SUBMISSION_DATA_QUERY_RESPONSES WHERE " + where + " ORDER BY created DESC LIMIT 1";
		Cursor cursor = instance
				.getReadableDatabase()
				.rawQuery(query, args.toArray(new String[0]));

		return cursor;
	}

	/**
	 * Listing response table with id, created, the query JSON and the id list JSON. It uses
	 * db.execSQL, so any failure propagates to onCreate or onUpgrade.
	 */
	private void createPaginatorResponsesTable(SQLiteDatabase db)
	{
		Set<SQLiteColumn> paginatorResponseColumnSet = new LinkedHashSet<>();
		paginatorResponseColumnSet.add(new SQLiteColumn("id", SQLiteColumn.Type.INTEGER, true));
		paginatorResponseColumnSet.add(new SQLiteColumn("created", SQLiteColumn.Type.INTEGER));
		paginatorResponseColumnSet.add(new SQLiteColumn("reddit_paginator_data_query", SQLiteColumn.Type.TEXT));
		paginatorResponseColumnSet.add(new SQLiteColumn("reddit_data", SQLiteColumn.Type.TEXT));

		String sql = SQLiteOpenHelperUtils.buildCreateTableSql("REDDIT_PAGINATOR_DATA_QUERY_RESPONSES", paginatorResponseColumnSet);

		db.execSQL(sql);
	}

	/**
	 * Prefetch table with one row per subreddit name as written by prefetchValues;
	 * deletePrefetchInstruction removes rows by that name.
	 */
	private void createPrefetchTable(SQLiteDatabase db)
	{
		Set<SQLiteColumn> prefetchSet = new LinkedHashSet<>();

		prefetchSet.add(new SQLiteColumn("subreddit_display_name", SQLiteColumn.Type.TEXT, false, true));
		prefetchSet.add(new SQLiteColumn("pages", SQLiteColumn.Type.INTEGER));
		prefetchSet.add(new SQLiteColumn("should_prefetch_images", SQLiteColumn.Type.INTEGER));
		prefetchSet.add(new SQLiteColumn("should_prefetch_gif_video", SQLiteColumn.Type.INTEGER));
		prefetchSet.add(new SQLiteColumn("should_prefetch_comments", SQLiteColumn.Type.INTEGER));

		prefetchSet.add(new SQLiteColumn("is_enabled", SQLiteColumn.Type.INTEGER));

		SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildCreateTableSql("PREFETCH_INSTRUCTIONS", prefetchSet));
	}

	/**
	 * Builds the column sets for the five thing tables so they mirror the type chain: each child
	 * set copies its parent with addAll and then adds its own columns. addAll copies what the
	 * parent holds at that moment, so a column added to a parent after a child has copied it is
	 * missing from that child's table.
	 */
	private void createPostTables(SQLiteDatabase db)
	{
		Set<SQLiteColumn> thingColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> contributionColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> publicContributionColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> submissionColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> commentColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> messageColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> privateMessageColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> commentMessageColumnSet = new LinkedHashSet<>();
		Set<SQLiteColumn> subredditColumnSet = new LinkedHashSet<>();

		//	LinkedHashSets keep column order; each set starts with the columns of its parent type

		thingColumnSet.add(new SQLiteColumn("id", SQLiteColumn.Type.TEXT, true));
		thingColumnSet.add(new SQLiteColumn("fullname", SQLiteColumn.Type.TEXT));

		// Copies id and fullname; contributions add created.
		contributionColumnSet.addAll(thingColumnSet);
		contributionColumnSet.add(new SQLiteColumn("created", SQLiteColumn.Type.TEXT));

		publicContributionColumnSet.addAll(contributionColumnSet);
		publicContributionColumnSet.add(new SQLiteColumn("user_reports", SQLiteColumn.Type.TEXT));
		publicContributionColumnSet.add(new SQLiteColumn("moderator_reports", SQLiteColumn.Type.TEXT));
		publicContributionColumnSet.add(new SQLiteColumn("vote_direction", SQLiteColumn.Type.INTEGER));
		publicContributionColumnSet.add(new SQLiteColumn("score", SQLiteColumn.Type.INTEGER));
		publicContributionColumnSet.add(new SQLiteColumn("times_gilded", SQLiteColumn.Type.INTEGER));
		publicContributionColumnSet.add(new SQLiteColumn("removal_reason", SQLiteColumn.Type.TEXT));
		publicContributionColumnSet.add(new SQLiteColumn("distinguished_status", SQLiteColumn.Type.TEXT));
		publicContributionColumnSet.add(new SQLiteColumn("is_archived", SQLiteColumn.Type.INTEGER));

		// Subreddits are not contributions, so they copy only the thing columns.
		subredditColumnSet.addAll(thingColumnSet);
		subredditColumnSet.add(new SQLiteColumn("accounts_active", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("subscriber_count", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("comment_score_hide_duration", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("title", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("sidebar", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("sidebar_html", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("subreddit_display_name", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("public_description", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("subreddit_type", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("header_image_url", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("header_title", SQLiteColumn.Type.TEXT));

		subredditColumnSet.add(new SQLiteColumn("banner_image", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("banner_background_image", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("icon_image", SQLiteColumn.Type.TEXT));

		subredditColumnSet.add(new SQLiteColumn("key_color", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("relative_location", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("suggested_comment_sort", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("allowed_submission_type", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("submit_link_label", SQLiteColumn.Type.TEXT));
		subredditColumnSet.add(new SQLiteColumn("submit_text_label", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_nsfw", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_quarantined", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_traffic_public", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_user_subscriber", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_user_approved_contributor", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_user_moderator", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("is_user_banned", SQLiteColumn.Type.INTEGER));
		subredditColumnSet.add(new SQLiteColumn("visited_times", SQLiteColumn.Type.TEXT));

		// Copied after publicContributionColumnSet is complete, so submissions get every public
		// contribution column.
		submissionColumnSet.addAll(publicContributionColumnSet);
		submissionColumnSet.add(new SQLiteColumn("title", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("submission_flair", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("url", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("short_url", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("permalink", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("domain", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("thumbnail_type", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("thumbnail_url", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("thumbnails", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("obfuscated_thumbnails", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("selftext", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("selftext_html", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("editted", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("upvote_ratio", SQLiteColumn.Type.REAL));
		submissionColumnSet.add(new SQLiteColumn("author", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("author_flair", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("subreddit_display_name", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("subreddit_id", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("is_selfpost", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_nsfw", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_spoiler", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_stickied", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_hidden", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_locked", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_quarantined", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_saved", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("is_clicked", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("comment_count", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("suggested_comment_sort", SQLiteColumn.Type.TEXT));
		submissionColumnSet.add(new SQLiteColumn("last_opened_content_time", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("last_opened_comments_time", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("last_mark_as_read_time", SQLiteColumn.Type.INTEGER));
		submissionColumnSet.add(new SQLiteColumn("was_scrolled_past", SQLiteColumn.Type.INTEGER));

		commentColumnSet.addAll(publicContributionColumnSet);
		commentColumnSet.add(new SQLiteColumn("comment_depth", SQLiteColumn.Type.INTEGER));
		commentColumnSet.add(new SQLiteColumn("author", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("author_flair", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("body", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("body_html", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("editted", SQLiteColumn.Type.INTEGER));
		commentColumnSet.add(new SQLiteColumn("submission_author", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("submission_id", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("submission_title", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("url", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("parent_id", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("subreddit_display_name", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("subreddit_id", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("report_count", SQLiteColumn.Type.INTEGER));
		commentColumnSet.add(new SQLiteColumn("apporved_by", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("banned_by", SQLiteColumn.Type.TEXT));
		commentColumnSet.add(new SQLiteColumn("is_saved", SQLiteColumn.Type.INTEGER));
		commentColumnSet.add(new SQLiteColumn("is_editted", SQLiteColumn.Type.INTEGER));
		commentColumnSet.add(new SQLiteColumn("is_score_hidden", SQLiteColumn.Type.INTEGER));
		commentColumnSet.add(new SQLiteColumn("is_controversial", SQLiteColumn.Type.INTEGER));

		// Messages copy only the contribution columns, not the public contribution ones. Report,
		// score and vote columns are absent, and COMMENT_MESSAGES adds its own vote_direction
		// below.
		messageColumnSet.addAll(contributionColumnSet);
		messageColumnSet.add(new SQLiteColumn("author", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("message_subject", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("destination", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("body", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("body_html", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("first_message", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("parent_id", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("subreddit_display_name", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("is_read", SQLiteColumn.Type.TEXT));
		messageColumnSet.add(new SQLiteColumn("is_comment", SQLiteColumn.Type.TEXT));

		commentMessageColumnSet.addAll(messageColumnSet);
		commentMessageColumnSet.add(new SQLiteColumn("link_title", SQLiteColumn.Type.TEXT));
		commentMessageColumnSet.add(new SQLiteColumn("vote_direction", SQLiteColumn.Type.INTEGER));
		commentMessageColumnSet.add(new SQLiteColumn("context", SQLiteColumn.Type.TEXT));

		privateMessageColumnSet.addAll(messageColumnSet);
		privateMessageColumnSet.add(new SQLiteColumn("message_replies", SQLiteColumn.Type.TEXT));

		// The five tables are created one after another; an exception from one execSQL stops the
		// ones after it.
		db.execSQL(SQLiteOpenHelperUtils.buildCreateTableSql("SUBREDDITS", subredditColumnSet));
		db.execSQL(SQLiteOpenHelperUtils.buildCreateTableSql("SUBMISSIONS", submissionColumnSet));
		db.execSQL(SQLiteOpenHelperUtils.buildCreateTableSql("COMMENTS", commentColumnSet));
		db.execSQL(SQLiteOpenHelperUtils.buildCreateTableSql("COMMENT_MESSAGES", commentMessageColumnSet));
		db.execSQL(SQLiteOpenHelperUtils.buildCreateTableSql("PRIVATE_MESSAGES", privateMessageColumnSet));
	}

	/**
	 * Submission response table; its query columns are the ones that submissionQueryValues writes
	 * and querySubmissionCursor filters on.
	 */
	private void createSubmissionResponsesTable(SQLiteDatabase db)
	{
		Set<SQLiteColumn> submissionDataQueryResponseColumnSet = new LinkedHashSet<>();
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("id", SQLiteColumn.Type.INTEGER, true));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("created", SQLiteColumn.Type.INTEGER));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("submission_id", SQLiteColumn.Type.TEXT));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("comment_sort", SQLiteColumn.Type.TEXT));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("comment_amount", SQLiteColumn.Type.INTEGER));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("max_depth", SQLiteColumn.Type.INTEGER));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("focus_comment_id", SQLiteColumn.Type.TEXT));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("context_amount", SQLiteColumn.Type.INTEGER));
		submissionDataQueryResponseColumnSet.add(new SQLiteColumn("comments", SQLiteColumn.Type.TEXT));

		String sql = SQLiteOpenHelperUtils
				.buildCreateTableSql("SUBMISSION_DATA_QUERY_RESPONSES", submissionDataQueryResponseColumnSet);

		db.execSQL(sql);
	}

	/**
	 * Actions table; readAction reads every one of these columns except action_type_id.
	 */
	private void createActionsTable(SQLiteDatabase db)
	{
		Set<SQLiteColumn> actionColumnSet = new LinkedHashSet<>();

		actionColumnSet.add(new SQLiteColumn("id", SQLiteColumn.Type.TEXT, true));
		actionColumnSet.add(new SQLiteColumn("action_name", SQLiteColumn.Type.TEXT));
		actionColumnSet.add(new SQLiteColumn("action_type_id", SQLiteColumn.Type.TEXT, false, true));
		actionColumnSet.add(new SQLiteColumn("created", SQLiteColumn.Type.INTEGER));
		actionColumnSet.add(new SQLiteColumn("action_executed_time", SQLiteColumn.Type.INTEGER));
		actionColumnSet.add(new SQLiteColumn("reddit_item_id", SQLiteColumn.Type.TEXT));
		actionColumnSet.add(new SQLiteColumn("additional_data", SQLiteColumn.Type.TEXT));

		String createSql = SQLiteOpenHelperUtils.buildCreateTableSql("ACTIONS", actionColumnSet);

		SQLiteOpenHelperUtils.execSqlQuietly(db, createSql);
	}

	/**
	 * Deletes the action row whose id matches exactly, not ignoring case.
	 */
	public static boolean deleteAction(Action action)
	{
		long start = System.nanoTime();
		String where = "id=?";
		instance.getWritableDatabase()
				.delete("ACTIONS", where, new String[]{action.getId()});
		return true;
	}

	/**
	 * Deletes submissions created at or before the given time; responses that refer to them then
	 * read back with no submission.
	 */
	public static boolean deleteSubmissionsCreatedAt(long maxCreateTime)
	{
		String query = "DELETE FROM SUBMISSIONS WHERE " + SQLiteOpenHelperUtils.buildWhereLessOrEqual("created", maxCreateTime);
		instance.getWritableDatabase()
				.execSQL(query);
		return true;
	}

	/**
	 * Removes the link stored for an exact url. It logs only when a row was removed and returns
	 * true either way.
	 */
	public static boolean deleteContentLink(String url)
	{
		if(instance.getWritableDatabase()
				   .delete("CONTENT_LINKS", "url=?", new String[]{url}) >= 1)
		{
			Timber.v("Successfully deleted existing ContentLink[url = " + url + "]");
		}
		return true;
	}

	/**
	 * Deletes one submission response by its id.
	 */
	public static boolean deleteSubmissionResponse(String id)
	{
		instance.getWritableDatabase()
				.delete("SUBMISSION_DATA_QUERY_RESPONSES", "id=?", new String[]{id});
		return true;
	}

	/**
	 * Opening the writable database makes SQLiteOpenHelper run onCreate or onUpgrade when the
	 * tables are missing or old.
	 */
	public static boolean createTables()
	{
		instance.getWritableDatabase();
		return true;
	}

	/**
	 * Inserts or replaces one prefetch row, logging the time taken.
	 */
	public boolean savePrefetchInstruction(PrefetchInstruction prefetchInstruction)
	{
		long start = System.nanoTime();
		ContentValues values = prefetchValues(prefetchInstruction);
		instance.getWritableDatabase()
				.insertWithOnConflict("PREFETCH_INSTRUCTIONS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		Timber.v(LogUtils.describeTimedCallOnThread(start));
		return true;
	}

	/**
	 * Deletes by exact, case-sensitive subreddit name, unlike the case-insensitive subreddit
	 * lookups.
	 */
	public boolean deletePrefetchInstruction(PrefetchInstruction prefetchInstruction)
	{
		String where = "subreddit_display_name=?";

		String[] whereArgs = new String[]{prefetchInstruction.getSubredditName()};
		instance.getWritableDatabase()
				.delete("PREFETCH_INSTRUCTIONS", where, whereArgs);
		return true;
	}

	/**
	 * Inserts or replaces one COMMENTS row.
	 */
	public static boolean saveComment(CommentForwarder comment)
	{
		ContentValues values = commentValues(comment);
		instance.getWritableDatabase()
				.insertWithOnConflict("COMMENTS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return true;
	}

	/**
	 * Inserts or replaces one COMMENT_MESSAGES row.
	 */
	public static boolean saveCommentMessage(CommentMessageForwarder commentMessage)
	{
		ContentValues values = commentMessageValues(commentMessage);
		instance.getWritableDatabase()
				.insertWithOnConflict("COMMENT_MESSAGES", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return true;
	}

	/**
	 * Dispatches by runtime type, checking private messages first; a message of neither type is
	 * not saved, but true is still returned.
	 */
	public static boolean saveMessage(MessageComposite message)
	{
		if(message instanceof PrivateMessageForwarder)
		{
			savePrivateMessage((PrivateMessageForwarder) message);
		}
		else if(message instanceof CommentMessageForwarder)
		{
			saveCommentMessage((CommentMessageForwarder) message);
		}
		return true;
	}

	/**
	 * Inserts or replaces one PRIVATE_MESSAGES row.
	 */
	public static boolean savePrivateMessage(PrivateMessageForwarder privateMessage)
	{
		ContentValues values = privateMessageValues(privateMessage);
		instance.getWritableDatabase()
				.insertWithOnConflict("PRIVATE_MESSAGES", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return true;
	}

	/**
	 * Saves the submission row and its content link between one begin and commit. If a link is
	 * already stored for the submission url, ContentLink.merge combines it with the submission's
	 * link before saving; otherwise the submission's own link is saved as is. When no link is
	 * stored, getContentLink() must be non-null, since contentLinkValues reads its url.
	 */
	public static boolean saveSubmission(SubmissionComposite submission)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);
		ContentValues values = submissionValues(submission);
		instance.getWritableDatabase()
				.insertWithOnConflict("SUBMISSIONS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		ContentLink submissionContentLink = submission.getContentLink();

		// Read before saveContentLink runs, so the merge sees the link as it was stored before
		// this call.
		ContentLink existingContentLink = getContentLink(submission.getUrl());

		if(existingContentLink != null)
		{
			submissionContentLink = ContentLink.merge(existingContentLink, submission.getContentLink());
		}

		ReadySQLiteOpenHelper.saveContentLink(submissionContentLink);
		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Saves each thing through saveThing between one begin and commit. Submissions also begin and
	 * commit their own transaction inside this one, through saveSubmission.
	 */
	public static <T extends ThingForwarder> boolean saveThings(List<T> things)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);
		for(T thingForwarder : things)
		{
			saveThing(thingForwarder);
		}
		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Saves each submission between one begin and commit, and each saveSubmission call begins and
	 * commits its own transaction inside it.
	 */
	public static boolean saveSubmissions(Collection<SubmissionComposite> submissions)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);
		for(SubmissionComposite submission : submissions)
		{
			saveSubmission(submission);
		}
		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Saves the responses in order with no wrapping transaction; each saveSubmissionResponse call
	 * begins and commits its own.
	 */
	static boolean saveSubmissionResponses(ReadySQLiteOpenHelper helper, List<SubmissionDataQueryResponse> responses)
	{
		for(SubmissionDataQueryResponse response : responses)
		{
			saveSubmissionResponse(response);
		}
		return true;
	}

	/**
	 * Saves each link between one begin and commit; each link gets its created stamp at the moment
	 * of its own save.
	 */
	static boolean saveContentLinks(ReadySQLiteOpenHelper helper, List<ContentLink> contentLinks)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);
		for(ContentLink contentLink : contentLinks)
		{
			saveContentLink(contentLink);
		}
		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Every stored link, in table order.
	 */
	static List<ContentLink> loadContentLinks(ReadySQLiteOpenHelper helper)
	{
		List<ContentLink> contentLinks = new ArrayList<>();
		// Uses the helper passed in rather than the shared instance.
		Cursor cursor = helper.getReadableDatabase()
							  .rawQuery("SELECT * FROM CONTENT_LINKS", null);
		try
		{
			while(cursor.moveToNext())
			{
				contentLinks.add(gson.fromJson(SQLiteOpenHelperUtils.getString(cursor, "content_link"), ContentLink.class));
			}
		}
		finally
		{
			cursor.close();
		}
		return contentLinks;
	}

	/**
	 * Returns the stored subreddit, or an empty new one when none matches, so loadSubreddit's
	 * callable never returns null, which RxJava 2 would reject.
	 */
	private SubredditComposite getSubredditOrNew(String subredditName) throws Exception
	{
		SubredditComposite subreddit = getSubreddit(subredditName);
		if(subreddit == null)
		{
			return new SubredditComposite();
		}
		else
		{
			return subreddit;
		}
	}

	/**
	 * Deferred: nothing is written until the Observable is subscribed.
	 */
	public Observable saveContentLinkAsync(final ContentLink contentLink)
	{
		return Observable.fromCallable(() -> saveContentLink(contentLink))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Deferred save of one action, run when subscribed.
	 */
	public Observable saveActionAsync(Action action)
	{
		return Observable.fromCallable(() -> saveAction(action))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Completable wrapper that runs savePaginatorResponse on subscription; the boolean result is
	 * discarded.
	 */
	public Completable savePaginatorResponseAsync(final RedditPaginatorDataQueryResponse paginatorDataQueryResponse)
	{
		return Completable.fromCallable(() ->
			savePaginatorResponse(paginatorDataQueryResponse))
						  .compose(RxAndroidUtils.completableSchedulers());
	}

	/**
	 * Completable wrapper for saveSubmissionResponse, which replaces the newest matching row with
	 * the new response.
	 */
	public Completable saveSubmissionResponseAsync(final SubmissionDataQueryResponse response)
	{
		return Completable.fromCallable(() ->
			saveSubmissionResponse(response))
						  .compose(RxAndroidUtils.completableSchedulers());
	}

	/**
	 * Emits every stored subreddit, subscribed or not, when subscribed.
	 */
	public Observable<List<SubredditComposite>> loadSubreddits()
	{
		return Observable.fromCallable(() -> getAllSubreddits())
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Saves the whole list in one transaction through savePrefetchList when subscribed.
	 */
	public Observable savePrefetchListAsync(List<PrefetchInstruction> prefetchInstructionList)
	{
		return Observable.fromCallable(() -> savePrefetchList(prefetchInstructionList))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Runs replaceSubreddits on subscription; see that method for how dropped subscriptions are
	 * marked.
	 */
	public Completable replaceSubredditsAsync(List<SubredditComposite> subredditCompositeList)
	{
		return Completable.fromCallable(() ->
			replaceSubreddits(subredditCompositeList))
						  .compose(RxAndroidUtils.completableSchedulers());
	}

	/**
	 * Runs saveSubreddits on subscription, which saves the list in one transaction without
	 * unsubscribing anything.
	 */
	public Completable saveSubredditsAsync(List<SubredditComposite> subredditCompositeList)
	{
		return Completable.fromCallable(() ->
			saveSubreddits(subredditCompositeList))
						  .compose(RxAndroidUtils.completableSchedulers());
	}

	/**
	 * A name with no row gives a new composite without an id, which ReadySQLiteOpenHelper$9 turns
	 * into an empty result, so callers go on to the network.
	 */
	public Observable<SubredditComposite> loadSubreddit(String subredditName)
	{
		return Observable.fromCallable(() -> getSubredditOrNew(subredditName))
						 .flatMap(new ReadySQLiteOpenHelper$9(this))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Saves an icon location on subscription, replacing any row for the same name.
	 */
	public Completable saveSubredditIconAsync(final String subredditName, final String iconImageLocation)
	{
		return Completable.fromCallable(() -> saveSubredditIconImage(subredditName, iconImageLocation))
						  .compose(RxAndroidUtils.completableSchedulers());
	}

	/**
	 * Saves one prefetch instruction when subscribed.
	 */
	public Observable savePrefetchAsync(PrefetchInstruction prefetchInstruction)
	{
		return Observable.fromCallable(() -> savePrefetchInstruction(prefetchInstruction))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Deletes by the instruction's exact subreddit name when subscribed.
	 */
	public Observable deletePrefetchAsync(PrefetchInstruction prefetchInstruction)
	{
		return Observable.fromCallable(() -> deletePrefetchInstruction(prefetchInstruction))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Emits every prefetch row that getPrefetchInstructions could read, even when a failure cut
	 * the read short.
	 */
	public Observable<List<PrefetchInstruction>> loadPrefetchInstructions()
	{
		return Observable.fromCallable(() -> getPrefetchInstructions())
						 .compose(RxAndroidUtils.delayOnMain(10000L))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Deletes the link for an exact url when subscribed.
	 */
	public Observable deleteContentLinkAsync(final String url)
	{
		return Observable.fromCallable(() -> deleteContentLink(url))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Deletes the action by its id when subscribed.
	 */
	public Observable deleteActionAsync(final Action action)
	{
		return Observable.fromCallable(() -> deleteAction(action))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Saves one subreddit row when subscribed.
	 */
	public Observable saveSubredditAsync(final SubredditComposite subreddit)
	{
		return Observable.fromCallable(() -> saveSubreddit(subreddit))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Routes the thing through saveThing when subscribed; null or an unhandled type writes
	 * nothing.
	 */
	public <T extends ThingForwarder> Observable saveThingAsync(final T thingForwarder)
	{
		return Observable.fromCallable(() -> saveThing(thingForwarder))
						 .compose(RxAndroidUtils.logErrorsObservable());
	}

	/**
	 * Inserts or replaces one SUBREDDITS row.
	 */
	public boolean saveSubreddit(SubredditComposite subreddit)
	{
		ContentValues values = subredditValues(subreddit);
		instance.getWritableDatabase()
				.insertWithOnConflict("SUBREDDITS", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return true;
	}

	/**
	 * Saves the whole list between one begin and commit.
	 */
	public boolean saveSubreddits(List<SubredditComposite> subredditCompositeList)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);

		for(SubredditComposite subredditComposite : subredditCompositeList)
		{
			saveSubreddit(subredditComposite);
		}

		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Makes the stored subscriptions follow a new list, all between one begin and commit. Each
	 * currently subscribed subreddit whose display name, compared ignoring case, is not in the new
	 * list is saved again with is_user_subscriber false. Then every new entry is saved as given.
	 * For example, stored subscriptions a and b with a new list of B and c leave a unsubscribed
	 * and save B and c. Display names in the new list must be non-null, since equalsIgnoreCase is
	 * called on them.
	 */
	public boolean replaceSubreddits(List<SubredditComposite> subredditCompositeList)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);

		List<SubredditComposite> oldSubscribedSubredditsList = getSubscribedSubreddits();

		List<SubredditComposite> subredditCompositeListToBeUnsubscribed = new ArrayList<>();

		// A nested scan, so the cost grows with the old count times the new count.
		for(SubredditComposite oldSubredditComposite : oldSubscribedSubredditsList)
		{
			boolean isOldSubscribedSubredditInNewList = false;
			for(SubredditComposite newSubredditComposite : subredditCompositeList)
			{
				if(newSubredditComposite.getDisplayName()
										.equalsIgnoreCase(oldSubredditComposite.getDisplayName()))
				{
					isOldSubscribedSubredditInNewList = true;
					break;
				}
			}

			if(!isOldSubscribedSubredditInNewList)
			{
				subredditCompositeListToBeUnsubscribed.add(oldSubredditComposite);
			}
		}

		for(SubredditComposite subredditComposite : subredditCompositeListToBeUnsubscribed)
		{
			subredditComposite.setUserSubscriber(false);
			saveSubreddit(subredditComposite);
		}

		// New entries are saved with their own is_user_subscriber value; this loop does not set
		// it.
		for(SubredditComposite subredditComposite : subredditCompositeList)
		{
			saveSubreddit(subredditComposite);
		}

		SQLiteOpenHelperUtils.commitTransaction(instance);
		return true;
	}

	/**
	 * Saves the whole list between one begin and commit.
	 */
	public boolean savePrefetchList(List<PrefetchInstruction> prefetchInstructionList)
	{
		SQLiteOpenHelperUtils.beginTransaction(instance);

		for(PrefetchInstruction prefetchInstruction : prefetchInstructionList)
		{
			savePrefetchInstruction(prefetchInstruction);
		}

		SQLiteOpenHelperUtils.commitTransaction(instance);

		return true;
	}

	/**
	 * Runs once for a new database file and creates every table at the current schema, so new
	 * installs need none of the onUpgrade steps.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createPaginatorResponsesTable(db);
		createPostTables(db);
		createMiscTable(db);
		createSubmissionResponsesTable(db);
		createContentLinksTable(db);
		createActionsTable(db);
		createPrefetchTable(db);
		createSubredditImagesTable(db);
	}

	/**
	 * Migrates step by step. Each block runs only when currentVersion equals its number and the
	 * target is higher, then bumps currentVersion so the next block matches. Upgrading from 12 to
	 * 25 therefore runs the blocks for 12 through 24 in order. Changes made only to onCreate never
	 * reach existing installs, so each schema change needs a block here as well.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int currentVersion, int newVersion)
	{
		if(currentVersion == 1 && newVersion > 1)
		{
			createPaginatorResponsesTable(db);
			currentVersion++;
		}
		if(currentVersion == 2 && newVersion > 2)
		{
			createPaginatorResponsesTable(db);
			currentVersion++;
		}
		if(currentVersion == 3 && newVersion > 3)
		{
			createPaginatorResponsesTable(db);
			currentVersion++;
		}
		if(currentVersion == 4 && newVersion > 4)
		{
			createPaginatorResponsesTable(db);
			currentVersion++;
		}
		if(currentVersion == 5 && newVersion > 5)
		{
			createPostTables(db);
			currentVersion++;
		}
		if(currentVersion == 6 && newVersion > 6)
		{
			createMiscTable(db);
			currentVersion++;
		}
		if(currentVersion == 7 && newVersion > 7)
		{
			createSubmissionResponsesTable(db);
			currentVersion++;
		}
		// Adds destination to both message tables; messageValues writes that column.
		if(currentVersion == 8 && newVersion > 8)
		{
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("COMMENT_MESSAGES", new SQLiteColumn("destination", SQLiteColumn.Type.TEXT)));
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("PRIVATE_MESSAGES", new SQLiteColumn("destination", SQLiteColumn.Type.TEXT)));
			currentVersion++;
		}
		if(currentVersion == 9 && newVersion > 9)
		{
			createContentLinksTable(db);
			currentVersion++;
		}
		if(currentVersion == 10 && newVersion > 10)
		{
			createContentLinksTable(db);
			currentVersion++;
		}
		if(currentVersion == 11 && newVersion > 11)
		{
			createActionsTable(db);
			currentVersion++;
		}
		if(currentVersion == 12 && newVersion > 12)
		{
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("SUBMISSIONS", new SQLiteColumn("last_opened_comments_time", SQLiteColumn.Type.INTEGER)));
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("SUBMISSIONS", new SQLiteColumn("last_opened_content_time", SQLiteColumn.Type.INTEGER)));
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("SUBMISSIONS", new SQLiteColumn("last_mark_as_read_time", SQLiteColumn.Type.INTEGER)));
			currentVersion++;
		}
		if(currentVersion == 13 && newVersion > 13)
		{
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("COMMENT_MESSAGES", new SQLiteColumn("context", SQLiteColumn.Type.TEXT)));
			currentVersion++;
		}
		if(currentVersion == 14 && newVersion > 14)
		{
			try
			{
				db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("COMMENT_MESSAGES", new SQLiteColumn("context", SQLiteColumn.Type.TEXT)));
			}
			catch(Exception e)
			{
				// the column may already exist
			}
			currentVersion++;
		}
		if(currentVersion == 15 && newVersion > 15)
		{
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("SUBMISSIONS", new SQLiteColumn("was_scrolled_past", SQLiteColumn.Type.INTEGER)));
			currentVersion++;
		}
		if(currentVersion == 16 && newVersion > 16)
		{
			db.execSQL(SQLiteOpenHelperUtils.buildAddColumnSql("SUBREDDITS", new SQLiteColumn("visited_times", SQLiteColumn.Type.TEXT)));
			currentVersion++;
		}
		// These two steps act on a table named ACTIONS_TABLE through execSqlQuietly, not on the
		// ACTIONS table that step 19 creates and the rest of this class uses.
		if(currentVersion == 17 && newVersion > 17)
		{
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildDeleteSql("ACTIONS_TABLE"));
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildAddColumnSql("ACTIONS_TABLE", new SQLiteColumn("id", SQLiteColumn.Type.TEXT, true)));
			currentVersion++;
		}
		if(currentVersion == 18 && newVersion > 18)
		{
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildDeleteSql("ACTIONS_TABLE"));
			currentVersion++;
		}
		if(currentVersion == 19 && newVersion > 19)
		{
			// Creates the ACTIONS table read by getPendingActions and getActionsForItem.
			createActionsTable(db);
			currentVersion++;
		}
		if(currentVersion == 20 && newVersion > 20)
		{
			createPrefetchTable(db);
			currentVersion++;
		}
		// Existing CONTENT_LINKS rows get created NULL here, which deleteContentLinksCreatedAt
		// clears with its separate IS NULL delete.
		if(currentVersion == 21 && newVersion > 21)
		{
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildAddColumnSql("CONTENT_LINKS", new SQLiteColumn("created", SQLiteColumn.Type.INTEGER)));
			currentVersion++;
		}
		if(currentVersion == 22 && newVersion > 22)
		{
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildAddColumnSql("SUBREDDITS", new SQLiteColumn("banner_image", SQLiteColumn.Type.TEXT)));
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildAddColumnSql("SUBREDDITS", new SQLiteColumn("banner_background_image", SQLiteColumn.Type.TEXT)));
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildAddColumnSql("SUBREDDITS", new SQLiteColumn("key_color", SQLiteColumn.Type.TEXT)));
			currentVersion++;
		}
		if(currentVersion == 23 && newVersion > 23)
		{
			SQLiteOpenHelperUtils.execSqlQuietly(db, SQLiteOpenHelperUtils.buildAddColumnSql("SUBREDDITS", new SQLiteColumn("icon_image", SQLiteColumn.Type.TEXT)));
			currentVersion++;
		}
		// This is the last block; no later block reads currentVersion, so it has no increment.
		if(currentVersion == 24 && newVersion > 24)
		{
			createSubredditImagesTable(db);
		}
	}

	/**
	 * Creates CONTENT_LINKS keyed by url. It is called from onCreate and from upgrade steps 9 and
	 * 10, and any exception while creating the table is swallowed, so a failing repeat call does
	 * not stop onCreate or the migration.
	 */
	private void createContentLinksTable(SQLiteDatabase db)
	{
		try
		{
			Set<SQLiteColumn> contentLinkColumnSet = new LinkedHashSet<>();
			contentLinkColumnSet.add(new SQLiteColumn("url", SQLiteColumn.Type.TEXT, true));
			contentLinkColumnSet.add(new SQLiteColumn("content_link", SQLiteColumn.Type.TEXT));
			contentLinkColumnSet.add(new SQLiteColumn("created", SQLiteColumn.Type.INTEGER));
			String sql = SQLiteOpenHelperUtils.buildCreateTableSql("CONTENT_LINKS", contentLinkColumnSet);

			db.execSQL(sql);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Lazily creates the one shared helper and its Gson under a class lock, so concurrent first
	 * calls build only one. It keeps the application context rather than the caller's, so the
	 * singleton does not hold on to an Activity. It must be called before any static method of
	 * this class.
	 */
	public static ReadySQLiteOpenHelper getInstance(Context context)
	{
		synchronized(ReadySQLiteOpenHelper.class)
		{
			if(instance == null)
			{
				instance = new ReadySQLiteOpenHelper(context.getApplicationContext());
				gson = GsonUtils.createGson();
			}
			return instance;
		}
	}

	/**
	 * Opens READY_DB at schema version 25. SQLiteOpenHelper compares this number with the version
	 * stored in the file to choose onCreate, onUpgrade or neither, and does so on the first
	 * getReadableDatabase or getWritableDatabase call, not here. Raising the number needs a
	 * matching onUpgrade block.
	 */
	public ReadySQLiteOpenHelper(Context context)
	{
		super(context, "READY_DB", null, 25);
		this.context = context;
	}
}
