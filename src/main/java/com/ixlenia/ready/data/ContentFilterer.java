/*
 * Decides whether Reddit submissions are hidden according to content filters stored in ReadyPrefs.
 * For each category (subreddit, keyword, flair, user, website, submission ID) a getter builds a
 * set once, starting from the global filters and adding the entries of every enabled filter pack,
 * then keeps it in a static field until invalidate clears them all. shouldFilterOutSubmission runs
 * the NSFW check and then each category check in a fixed order, skipping categories named in the
 * exceptions and returning true at the first match.
 */
package com.ixlenia.ready.data;

import android.content.Context;

import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.utils.SafeUtils;

import java.util.Collection;
import java.util.Set;

public class ContentFilterer {

	/**
	 * Lazily built caches, one per category; null means not built yet or cleared by invalidate,
	 * and the next getter call rebuilds it from preferences.
	 */
	private static Set<String> subredditsToFilterOut;
	private static Set<String> submissionKeywordsToFilterOut;
	private static Set<String> submissionFlairsToFilterOut;
	private static Set<String> submissionUsersToFilterOut;
	private static Set<String> submissionWebsitesToFilterOut;
	private static Set<String> submissionIdsToFilterOut;

	/**
	 * Linear scan comparing ids case-insensitively; returns true at the first match and false for
	 * an empty collection.
	 */
	public static boolean alreadyContainsSubmission(Collection<SubmissionComposite> list, SubmissionComposite item) {
		for (SubmissionComposite submission : list) {
			if (submission.getId().equalsIgnoreCase(item.getId())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Built once from the global flair filters plus the flair filters of each enabled pack; addAll
	 * fills the set returned for the global filters, and entries repeated across packs are kept
	 * once because the result is a Set.
	 */
	private static Set<String> getSubmissionFlairsToFilterOut(final Context context) {
		if (submissionFlairsToFilterOut == null) {
			submissionFlairsToFilterOut = ReadyPrefs.getGlobalContentFiltersFlairs(context);

			Set<String> allSubreddits = ReadyPrefs.getEnabledFilterPacks(context);

			for (String s : allSubreddits) {
				submissionFlairsToFilterOut.addAll(ReadyPrefs.getContentFiltersFlairs(context, s));
			}
		}

		return submissionFlairsToFilterOut;
	}

	/**
	 * Same build pattern as the flair getter, merging global and per-pack submission IDs.
	 */
	private static Set<String> getSubmissionIdsToFilterOut(final Context context) {
		if (submissionIdsToFilterOut == null) {
			submissionIdsToFilterOut = ReadyPrefs.getGlobalContentFiltersSubmissionIds(context);

			final Set<String> allSubreddits = ReadyPrefs.getEnabledFilterPacks(context);

			for (String s : allSubreddits) {
				submissionIdsToFilterOut.addAll(ReadyPrefs.getContentFiltersSubmission(context, s));
			}
		}

		return submissionIdsToFilterOut;
	}

	private static Set<String> getSubmissionKeywordsToFilterOut(final Context context) {
		if (submissionKeywordsToFilterOut == null) {
			submissionKeywordsToFilterOut = ReadyPrefs.getGlobalContentFiltersKeywords(context);

			final Set<String> allSubreddits = ReadyPrefs.getEnabledFilterPacks(context);

			for (final String s : allSubreddits) {
				submissionKeywordsToFilterOut.addAll(ReadyPrefs.getContentFiltersKeyword(context, s));
			}
		}

		return submissionKeywordsToFilterOut;
	}

	/**
	 * Public like the website and subreddit getters; it returns the same cached set on every call
	 * until invalidate runs.
	 */
	public static Set<String> getSubmissionUsersToFilterOut(final Context context) {
		if (submissionUsersToFilterOut == null) {
			submissionUsersToFilterOut = ReadyPrefs.getGlobalContentFiltersUsers(context);

			final Set<String> allSubreddits = ReadyPrefs.getEnabledFilterPacks(context);

			for (final String s : allSubreddits) {
				submissionUsersToFilterOut.addAll(ReadyPrefs.getContentFiltersUsers(context, s));
			}
		}

		return submissionUsersToFilterOut;
	}

	public static Set<String> getSubmissionWebsitesToFilterOut(final Context context) {
		if (submissionWebsitesToFilterOut == null) {
			submissionWebsitesToFilterOut = ReadyPrefs.getGlobalContentFiltersWebsites(context);

			final Set<String> allSubreddits = ReadyPrefs.getEnabledFilterPacks(context);

			for (final String s : allSubreddits) {
				submissionWebsitesToFilterOut.addAll(ReadyPrefs.getContentFiltersWebsites(context, s));
			}
		}

		return submissionWebsitesToFilterOut;
	}

	public static Set<String> getSubredditsToFilterOut(final Context context) {
		if (subredditsToFilterOut == null) {
			subredditsToFilterOut = ReadyPrefs.getGlobalContentFiltersSubreddits(context);
			final Set<String> allSubreddits = ReadyPrefs.getEnabledFilterPacks(context);

			for (final String s : allSubreddits) {
				subredditsToFilterOut.addAll(ReadyPrefs.getContentFiltersSubreddit(context, s));
			}
		}

		return subredditsToFilterOut;
	}

	/**
	 * Clearing all six caches makes the next check of each category rebuild it from current
	 * preferences; without this, changed filter preferences would not be seen.
	 */
	public static void invalidate() {
		subredditsToFilterOut = null;
		submissionKeywordsToFilterOut = null;
		submissionFlairsToFilterOut = null;
		submissionUsersToFilterOut = null;
		submissionWebsitesToFilterOut = null;
		submissionIdsToFilterOut = null;
	}

	private static boolean shouldFilterOutBySubmissionId(final Context context, final SubmissionComposite submission) {
		for (String s : getSubmissionIdsToFilterOut(context)) {
			// Blank entries are skipped and the rest trimmed, so an entry " abc12 " matches a
			// submission whose id is ABC12, as the comparison ignores case.
			if (s.trim().isEmpty()) {
				continue;
			}

			s = s.toLowerCase().trim();

			if (submission.getId().equalsIgnoreCase(s)) {
				return true;
			}
		}

		return false;
	}

	private static boolean shouldFilterOutByWebsite(final Context context, final SubmissionComposite submission) {
		for (String s : getSubmissionWebsitesToFilterOut(context)) {
			if (s.trim().isEmpty()) {
				continue;
			}

			s = s.toLowerCase().trim();

			// Substring match on the content link URL: filter " Video " becomes "video" and
			// matches any URL containing that text. Blank filters are skipped above because
			// contains("") is true for every URL.
			if (submission.getContentLink().getUrl().contains(s)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Comments are never filtered; the result is false whatever the argument.
	 */
	public static boolean shouldFilterOutComment(final CommentComposite comment) {
		return false;
	}

	/**
	 * Only SubmissionComposite instances are checked; any other ThingForwarder, and null
	 * (instanceof is false), passes through unfiltered.
	 */
	public static <T extends ThingForwarder> boolean shouldFilterOutData(final Context context, final T data, final Collection<FilterCategories> exceptions) {
		if (data instanceof SubmissionComposite) {
			return shouldFilterOutSubmission(context, (SubmissionComposite) data, exceptions);
		}

		return false;
	}

	/**
	 * @param submission
	 *            The submission to check
	 * @param exceptions
	 *            Don't filter this type of content
	 * @return True if the submission matches any filter that filters out content
	 */
	public static boolean shouldFilterOutSubmission(final Context context, final SubmissionComposite submission, final Collection<FilterCategories> exceptions) {
		// NSFW hiding needs both an NSFW submission and the preference switched on; it has no
		// per-pack set. Because the first matching category returns true, later checks, and the
		// building of their caches, are not reached.
		if (!SafeUtils.containsSafely(exceptions, FilterCategories.NSFW) && submission.isNsfw()) {
			if (ReadyPrefs.shouldFilterNsfwContent(context)) {
				return true;
			}
		}

		if (!SafeUtils.containsSafely(exceptions, FilterCategories.SUBREDDIT)) {
			if (shouldFilterOutSubmissionBySubreddit(context, submission)) {
				return true;
			}
		}

		if (!SafeUtils.containsSafely(exceptions, FilterCategories.KEYWORD)) {
			if (shouldFilterOutSubmissionByKeyword(context, submission)) {
				return true;
			}
		}

		if (!SafeUtils.containsSafely(exceptions, FilterCategories.FLAIR)) {
			if (shouldFilterOutSubmissionByFlair(context, submission)) {
				return true;
			}
		}

		if (!SafeUtils.containsSafely(exceptions, FilterCategories.USER)) {
			if (shouldFilterOutSubmissionByUser(context, submission)) {
				return true;
			}
		}

		if (!SafeUtils.containsSafely(exceptions, FilterCategories.WEBSITE)) {
			if (shouldFilterOutByWebsite(context, submission)) {
				return true;
			}
		}

		if (!SafeUtils.containsSafely(exceptions, FilterCategories.SUBMISSION)) {
			if (shouldFilterOutBySubmissionId(context, submission)) {
				return true;
			}
		}

		return false;
	}

	private static boolean shouldFilterOutSubmissionByFlair(final Context context, final SubmissionComposite submission) {
		for (String filter : getSubmissionFlairsToFilterOut(context)) {
			if (filter.trim().isEmpty()) {
				continue;
			}

			filter = filter.toLowerCase().trim();

			// Null flair text never matches; otherwise the filter is a case-insensitive substring
			// of the flair, so filter "meta" also hides flair "Metadata".
			if (submission.getSubmissionFlairText() != null && submission.getSubmissionFlairText().toLowerCase().contains(filter)) {
				return true;
			}
		}

		return false;
	}

	private static boolean shouldFilterOutSubmissionByKeyword(final Context context, final SubmissionComposite submission) {
		for (String filter : getSubmissionKeywordsToFilterOut(context)) {
			if (filter.trim().isEmpty()) {
				continue;
			}

			filter = filter.toLowerCase().trim();

			// Each filter is tried against the title, then the flair text, then the selftext HTML;
			// for example filter "Spoiler" hides the title "Big SPOILER inside" because both sides
			// are lowercased.
			if (submission.getTitle().toLowerCase().contains(filter)) {
				return true;
			}

			if (submission.getSubmissionFlairText() != null && submission.getSubmissionFlairText().toLowerCase().contains(filter)) {
				return true;
			}

			if (submission.getSelftextHtml() != null && submission.getSelftextHtml().toLowerCase().contains(filter)) {
				return true;
			}
		}

		return false;
	}

	private static boolean shouldFilterOutSubmissionBySubreddit(final Context context, final SubmissionComposite submission) {
		for (String s : getSubredditsToFilterOut(context)) {
			// Whole-name, case-insensitive comparison; unlike the other categories, entries are
			// neither trimmed nor skipped when blank, so an entry " news" with a leading space
			// does not match "news".
			if (submission.getSubredditName().equalsIgnoreCase(s)) {
				return true;
			}
		}

		return false;
	}

	private static boolean shouldFilterOutSubmissionByUser(final Context context, final SubmissionComposite submission) {
		for (String filter : getSubmissionUsersToFilterOut(context)) {
			if (filter.trim().isEmpty()) {
				continue;
			}

			filter = filter.toLowerCase().trim();

			// Exact match after lowercasing, not a substring: filter "SomeUser" hides author
			// "someuser" but not "someuser2".
			if (submission.getAuthor().toLowerCase().equals(filter)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Categories callers may pass as exceptions to shouldFilterOutSubmission; each of the seven
	 * values turns off one check there.
	 */
	public static enum FilterCategories {
		SUBREDDIT, KEYWORD, FLAIR, USER, WEBSITE, SUBMISSION, NSFW
	}

}
