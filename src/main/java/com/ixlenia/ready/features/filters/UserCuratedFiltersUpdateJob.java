/*
 * Keeps locally stored curated filters in sync with filter-pack subreddits. A periodic job, or a
 * one-off job that names one subreddit, calls updateSubreddit. That method looks in the hot
 * listing for a stickied post whose title carries the pack marker and turns its distinguished
 * comment tree into filters and a score threshold. It then pages through the newest posts and adds
 * those whose quoted title or URL reaches the threshold. Filters and per-subreddit last-update
 * times live in ReadyPrefs, and onRunJob must inject the repository field before any update runs.
 */
package com.ixlenia.ready.features.filters;

import android.content.Context;

import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.data.ContentFilterer;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQuery;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataQueryResponse;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.features.analytics.Analytics;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentSort;
import com.ixlenia.ready.model.reddit.DistinguishedStatus;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.other.rxjava.OnNextObserver;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.TimeUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.Device;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import timber.log.Timber;

public class UserCuratedFiltersUpdateJob extends Job {

	/**
	 * Set by the members injector during onRunJob and null before that call.
	 */
	RedditPaginatorDataRepository repository;

	private static final String JOB_TAG = "UserCuratedFiltersUpdateJob";
	/**
	 * Extras key whose presence makes onRunJob run a forced update of one subreddit instead of the
	 * full periodic pass.
	 */
	private static final String BUNDLE_KEY_PARAMS_FILTER_SUBREDDIT = "bundle_key_params_filter_subreddit";
	private static final long INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(6);
	/**
	 * A subreddit counts as a filter pack only if a stickied hot post's title contains this text.
	 */
	private static final String FILTER_PACK_SUBREDDIT_INDICATOR = "This subreddit is for curated filters for Ready For Reddit app.";

	/**
	 * Cancels the job whose id the previous call stored, then schedules a six-hourly periodic job
	 * limited to unmetered networks and a battery that is not low. The new id is saved once
	 * scheduling finishes, so the next call can cancel it.
	 */
	public static void schedule(Context context){
		JobManager.create(context).cancel(ReadyPrefs.getUserCuratedFiltersJobId(context));
		new JobRequest.Builder(JOB_TAG)
			.setPeriodic(INTERVAL_MILLIS)
			.setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
			.setRequiresBatteryNotLow(true)
			.setUpdateCurrent(true)
			.build()
			.scheduleAsync((jobId, tag, exception) -> onJobScheduled(context, jobId, tag, exception));
	}

	/**
	 * Stores the id whatever the exception argument holds.
	 */
	private static void onJobScheduled(Context context, int jobId, String tag, Exception exception){
		ReadyPrefs.setUserCuratedFiltersJobId(context, jobId);
	}

	/**
	 * Not forced, so packs refreshed within the last six hours are skipped.
	 */
	private static void updateAllSubreddits(Context context, RedditPaginatorDataRepository repository){
		for(String subreddit : ReadyPrefs.getEnabledFilterPacks(context)){
			updateSubreddit(context, repository, subreddit, false);
		}
		// Runs once, after every enabled pack has been visited.
		ContentFilterer.invalidate();
	}

	/**
	 * Returns early on an empty name. Unless force is set, it also returns when the pack was
	 * updated less than six hours ago: a stamp from five hours ago skips the update, one from
	 * seven hours ago proceeds.
	 */
	public static void updateSubreddit(Context context, RedditPaginatorDataRepository repository, String subreddit, boolean force){
		if(StringUtils.isEmpty(subreddit)){
			return;
		}

		long lastUpdatedMillis = ReadyPrefs.getCuratedFilterSubredditLastUpdated(context, subreddit);

		if(!force && TimeUtils.millisSince(lastUpdatedMillis) < TimeUnit.HOURS.toMillis(6)){
			return;
		}

		RedditPaginatorDataQuery paginatorDataQuery = new RedditPaginatorDataQuery(subreddit, 0, Sorting.HOT);
		paginatorDataQuery.setLimit(2); // Only the first posts are needed to find the sticky

		repository.getData(paginatorDataQuery.cloneObject())
			.filter(UserCuratedFiltersUpdateJob::isNetworkResponse)
			.subscribe(new OnNextObserver<RedditPaginatorDataQueryResponse>() {
				@Override
				public void handleNext(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) {
					// One-element arrays let the anonymous observers below change the threshold
					// switch and its value. The defaults are enabled, with a minimum score of 5.
					boolean threshholdEnabled[] = {true};
					int[] threshold = {5};

					// Check for sticky
					for(ThingForwarder submission : redditPaginatorDataQueryResponse.getData()){
						if(!(submission instanceof SubmissionComposite)){
							continue;
						}

						SubmissionComposite submissionComposite = (SubmissionComposite)submission;
						// Only stickied posts whose title holds the pack marker are read.
						if(!submissionComposite.isStickied() || !submissionComposite.getTitle().contains(FILTER_PACK_SUBREDDIT_INDICATOR)){
							continue;
						}

						// Subreddit has sticky, let's get that sticky to check it out
						SubmissionDataQuery submissionDataQuery = new SubmissionDataQuery();
						submissionDataQuery.setSubmissionId(submission.getId());
						submissionDataQuery.setCommentSort(CommentSort.TOP);
						submissionDataQuery.setMaxDepth(2); // Only comments of depth 0 and 1 are read
						// Only network responses are read, so cached copies add no filters.
						repository.getSubmissionWithComments(submissionDataQuery, true)
							.filter(submissionDataQueryResponse -> submissionDataQueryResponse.getDataSource() == DataSource.NETWORK)
							.subscribe(new OnNextObserver<SubmissionDataQueryResponse>() {
								@Override
								public void handleNext(SubmissionDataQueryResponse submissionDataQueryResponse) {
									// The comments are read top to bottom as sections. A
									// distinguished depth-0 comment names a section (a filter
									// category or "Settings"), and its depth-1 replies supply the
									// entries for that section.
									ContentFilterer.FilterCategories currentCategory = null;
									boolean settingsSection = false;
									for(CommentListItem commentListItem : submissionDataQueryResponse.getComments()){
										if(commentListItem.getDepth() == 0){
											if(commentListItem instanceof CommentCommentListItem){
												CommentComposite commentComposite = ((CommentCommentListItem)commentListItem).getCommentComposite();
												// Ends the whole walk for this sticky, not just the
												// current section.
												if(commentComposite.getDistinguishedStatus() == DistinguishedStatus.NORMAL){
													// Stop at the first comment that is not distinguished
													return;
												}else{
													String categoryTitle = commentComposite.getBody();
													// Titles must match exactly. Any other title, or a
													// depth-0 item that is not a comment, clears both
													// the category and the settings flag, so its replies
													// are dropped.
													if(categoryTitle.equals("Subreddit Filters")){
														settingsSection = false;
														currentCategory = ContentFilterer.FilterCategories.SUBREDDIT;
													}else if(categoryTitle.equals("Keyword Filters")) {
														settingsSection = false;
														currentCategory = ContentFilterer.FilterCategories.KEYWORD;
													}else if(categoryTitle.equals("Flair Filters")) {
														settingsSection = false;
														currentCategory = ContentFilterer.FilterCategories.FLAIR;
													}else if(categoryTitle.equals("Submission Filters")) {
														settingsSection = false;
														currentCategory = ContentFilterer.FilterCategories.SUBMISSION;
													}else if(categoryTitle.equals("User Filters")) {
														settingsSection = false;
														currentCategory = ContentFilterer.FilterCategories.USER;
													}else if(categoryTitle.equals("Website Filters")) {
														settingsSection = false;
														currentCategory = ContentFilterer.FilterCategories.WEBSITE;
													}else if(categoryTitle.equals("Settings")) {
														settingsSection = true;
														currentCategory = null;
													}else{
														settingsSection = false;
														currentCategory = null;
													}
												}
											}else{
												settingsSection = false;
												currentCategory = null;
											}
										}
										// Replies go to the section chosen by the latest depth-0
										// header.
										if(commentListItem.getDepth() == 1){
											if(!(commentListItem instanceof CommentCommentListItem)){
												continue;
											}

											CommentComposite commentComposite = ((CommentCommentListItem)commentListItem).getCommentComposite();
											String filterBody = commentComposite.getBody();

											if(commentComposite.getDistinguishedStatus() == DistinguishedStatus.NORMAL){
												// Stop at the first comment that is not distinguished
												return;
											}

											if(settingsSection){
												if(filterBody.startsWith("User Submitted Filter Score Threshold = ")){
													// For the body "User Submitted Filter Score
													// Threshold = 10", the text after the prefix is
													// "10", which becomes the threshold. "off" in any
													// letter case turns off the threshold scan, and text
													// that cannot be parsed leaves the old value.
													String thresholdStr = filterBody.split("User Submitted Filter Score Threshold = ", 2)[1];
													if(StringUtils.isEmpty(thresholdStr)){
														continue;
													}
													if(thresholdStr.trim().equalsIgnoreCase("off")){
														threshholdEnabled[0] = false;
													}else{
														try {
															int thresholdInt = Integer.parseInt(thresholdStr.trim());
															threshold[0] = thresholdInt;
														}catch (Exception e){

														}
													}
												}
												// Settings replies never become filters.
												continue;
											}else{
												if(currentCategory == null){
													continue;
												}

												// A bulleted body holds several filters. For
												// example, "* cats\n* dogs" loses its leading "* "
												// to give "cats\n* dogs", which splits on "\n* "
												// into "cats" and "dogs".
												if(!filterBody.startsWith("* ")){
													// A single filter in the comment
													ReadyPrefs.addCuratedFilter(context, subreddit, filterBody, currentCategory);
												}else{
													// Is a list of many keywords
													String singleFilter = filterBody.replaceFirst(Pattern.quote("* "), "");
													String[] filterList = singleFilter.split(Pattern.quote("\n* "));
													for(String filter : filterList){
														ReadyPrefs.addCuratedFilter(context, subreddit, filter, currentCategory);
													}
												}
											}
										}
									}
								}
							});
					}

					// Check all submissions to see if they meet threshold
					if(threshholdEnabled[0]){
						// Scans the newest posts of the pack. Each post proposes one filter and
						// counts only if its score reaches the threshold.
						DisposableObserver disposableObserver = null;
						// Read before the stamp is renewed below, so it holds the time of the
						// previous update and bounds how far back the scan goes.
						long lastUpdatedTime = ReadyPrefs.getCuratedFilterSubredditLastUpdated(context, subreddit);
						// Creation time of the oldest post seen so far. It starts at the maximum
						// so that the first post seen always lowers it.
						long[] oldestSubmission = {Long.MAX_VALUE};
						boolean[] reachedEnd = {false};
						boolean[] errorOccurred = {false};
						RedditPaginatorDataQuery nextPage = new RedditPaginatorDataQuery(subreddit, 0, Sorting.NEW);
						// Requests pages 0, 1, 2 and so on until a short page, an error, or an
						// oldest post more than three days older than the last update. Example:
						// with the last update at L, an oldest post at L minus 4 days gives L
						// minus 1 day, which is not after L, so paging stops; an oldest post at L
						// minus 2 days keeps it going.
						do{
							disposableObserver = new DisposableObserver<RedditPaginatorDataQueryResponse>() {
								@Override
								public void onNext(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) {
									// A page of 20 or fewer items is taken as the last one, though
									// its items are still processed.
									if(redditPaginatorDataQueryResponse.getData().size() <= 20){
										Timber.d("No more data in next page of filter pack subreddit, returning");
										reachedEnd[0]= true;
									}
									for(ThingForwarder submission : redditPaginatorDataQueryResponse.getData()){
										if(submission instanceof SubmissionComposite){
											SubmissionComposite filter = (SubmissionComposite)submission;
											oldestSubmission[0] = Math.min(oldestSubmission[0], filter.getCreatedMillis());
											String filterString = null;
											ContentFilterer.FilterCategories filterCategory = null;
											String filterTitle = filter.getTitle();

											try {
												// The filter text is the first quoted part of the
												// title. 'Keyword Filter: "cats" please' splits on
												// quotes into "Keyword Filter: ", "cats" and "
												// please", giving "cats". A title without a quote
												// throws on index 1 and leaves the text null.
												filterString = filterTitle.split("\"")[1].split("\"")[0];
											}catch(Exception e){
												filterString = null;
											}
											if(filterTitle.startsWith("Subreddit Filter:")){
												filterCategory = ContentFilterer.FilterCategories.SUBREDDIT;
											} else if (filterTitle.startsWith("Keyword Filter:")){
												filterCategory = ContentFilterer.FilterCategories.KEYWORD;
											} else if (filterTitle.startsWith("Flair Filter:")){
												filterCategory = ContentFilterer.FilterCategories.FLAIR;
											} else if (filterTitle.startsWith("User Filter:")){
												filterCategory = ContentFilterer.FilterCategories.USER;
											} else if (filterTitle.startsWith("Submission Filter:")){
												// Submission and website filters use the post's link
												// URL instead of the quoted text.
												filterString = filter.getUrl();
												filterCategory = ContentFilterer.FilterCategories.SUBMISSION;
											} else if (filterTitle.startsWith("Website Filter:")){
												filterString = filter.getUrl();
												filterCategory = ContentFilterer.FilterCategories.WEBSITE;
											} else {
												filterCategory = null;
												filterString = null;
											}

											// The score must be at least the threshold; with the
											// default of 5, a post scored 4 is skipped.
											if(filterCategory != null && filterString != null && filter.getScore() >= threshold[0]){
												ReadyPrefs.addCuratedFilter(context, subreddit, filterString, filterCategory);
											}
										}
									}
								}

								@Override
								public void onError(Throwable throwable) {
									errorOccurred[0] = true;
								}

								@Override
								public void onComplete() {

								}
							};

							// Only network responses reach the observer.
							repository.getData(nextPage.cloneObject())
								.filter(pageResponse -> pageResponse.getDataSource() == DataSource.NETWORK)
								.subscribe(disposableObserver);

							// The next iteration requests the following page.
							nextPage.setPageIndex(nextPage.getPageIndex() + 1);
						}while (!reachedEnd[0] && !errorOccurred[0] && (oldestSubmission[0] + TimeUnit.DAYS.toMillis(3)) > lastUpdatedTime);

						// Mark as updated
						ReadyPrefs.markCuratedFilterSubredditUpdated(context, subreddit);
					}else{
						// With the threshold switched off, no posts are scanned, yet the pack is
						// still stamped as updated.
						ReadyPrefs.markCuratedFilterSubredditUpdated(context, subreddit);
					}
				}
			});
	}

	/**
	 * Queues a one-off job that starts now, with the subreddit in its extras. onRunJob then runs a
	 * forced update of just that subreddit.
	 */
	public static void scheduleSubredditUpdate(Context context, String subreddit){
		PersistableBundleCompat bundle = new PersistableBundleCompat();
		bundle.putString(BUNDLE_KEY_PARAMS_FILTER_SUBREDDIT, subreddit);
		new JobRequest.Builder(JOB_TAG)
			.startNow()
			.setExtras(bundle)
			.build()
			.schedule();
	}

	/**
	 * Drops responses that were not served from the network.
	 */
	private static boolean isNetworkResponse(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) throws Exception {
		return redditPaginatorDataQueryResponse.getDataSource() == DataSource.NETWORK;
	}

	@Override
	protected Job.Result onRunJob(Job.Params params) {
		Analytics.logEvent(getContext(), JOB_TAG);

		// When this preference is off, the job reports success without injecting or fetching
		// anything.
		if (!ReadyPrefs.shouldUpdateUserCuratorFilterPacks(getContext())) {
			return Job.Result.SUCCESS;
		}

		// Must run before either branch, because both pass the injected repository.
		ReadyApplication.get(getContext()).getAppComponent().inject(this);

		// This path skips the device conditions and does not call ContentFilterer.invalidate.
		if (params.getExtras().containsKey(BUNDLE_KEY_PARAMS_FILTER_SUBREDDIT)){
			String subreddit = params.getExtras().getString(BUNDLE_KEY_PARAMS_FILTER_SUBREDDIT, null);
			updateSubreddit(getContext(), repository, subreddit, true);
		}else{
			// The periodic pass otherwise asks the job library to reschedule it.
			if (!meetsRunConditions()) {
				return Job.Result.RESCHEDULE;
			}

			long timeStart = System.nanoTime();
			updateAllSubreddits(getContext(), repository);
			Timber.d("User Curated Filters Update took " + LogUtils.formatDuration(timeStart));
		}
		return Job.Result.SUCCESS;
	}

	public boolean meetsRunConditions(){
		if (!Device.isIdle(getContext())) {
			Timber.d("RedditDataPrefetchJob rescheduled. Device is not idle");
			return false;
		} else if (!AndroidUtils.isWifiConnected(getContext())) {
			Timber.d("RedditDataPrefetchJob rescheduled. Wifi is not connected");
			return false;
		} else if (!isRequirementBatteryNotLowMet()) {
			Timber.d("RedditDataPrefetchJob rescheduled. Battery too low");
		}
		return true;
	}
}
