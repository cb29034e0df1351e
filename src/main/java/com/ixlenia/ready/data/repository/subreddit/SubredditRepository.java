/*
 * Keeps subreddits in an in-memory list and serves them through RxJava observables that fall back
 * from memory to the SQLite helper and, for single and subscribed lookups, to the Reddit API. Disk
 * and network results reach memory through doOnNext side effects, so memory fills only as those
 * observables are subscribed. A full disk load sets hasLoadedAllSubredditsIntoMemory, after which
 * getSubreddits answers from memory. Visited composites collect in unsavedSubreddits for saving.
 * Subscribe and unsubscribe change memory at once, then merge a disk save with an API call and
 * append a saved action.
 */
package com.ixlenia.ready.data.repository.subreddit;

import android.content.SharedPreferences;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.SubredditSubscribeAction;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.SubredditComposite;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.RxAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class SubredditRepository {
	private ReadySQLiteOpenHelper readySQLiteOpenHelper;
	private SharedPreferences	prefs;
	private ReadyRedditApi readyRedditApi;
	private ActionRepository actionRepository;
	/**
	 * Set true only by loadSubredditsFromDisk. The list can also hold partial entries from single
	 * network loads and subscribed-list loads, so getSubredditsMemory serves the whole list only
	 * once this flag shows a full disk load has been merged.
	 */
	private boolean hasLoadedAllSubredditsIntoMemory = false;
	/**
	 * Every insertion goes through addOrReplaceSubreddit, which keeps at most one entry per
	 * display name compared ignoring case.
	 */
	private List<SubredditComposite> subreddits = new ArrayList<>();
	/**
	 * Composites changed in memory, such as by addVisited, that await a disk write; saveSubreddit
	 * removes its composite once the write emits.
	 */
	private Set<SubredditComposite> unsavedSubreddits = new HashSet<>();

	public SubredditRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper,
							   SharedPreferences prefs,
							   ReadyRedditApi readyRedditApi,
							   ActionRepository actionRepository) {
		this.readySQLiteOpenHelper = readySQLiteOpenHelper;
		this.prefs = prefs;
		this.readyRedditApi = readyRedditApi;
		this.actionRepository = actionRepository;
	}

	/**
	 * Removes every entry whose display name matches ignoring case, calling merge on the incoming
	 * composite with each removed one, then appends the incoming composite. With [Android, pics]
	 * and an incoming android, the result is [pics, android], so a replaced entry moves to the
	 * end.
	 */
	private void addOrReplaceSubreddit(SubredditComposite composite) {
		if (this.subreddits == null) {
			this.subreddits = new ArrayList<>();
		}

		for (Iterator<SubredditComposite> iterator = this.subreddits.iterator(); iterator.hasNext(); ) {
			SubredditComposite existing = iterator.next();
			if (existing.getDisplayName().equalsIgnoreCase(composite.getDisplayName())) {
				composite.merge(existing);
				iterator.remove();
			}
		}

		this.subreddits.add(composite);
	}

	private void addSubreddit(SubredditComposite composite) {
		if (this.subreddits == null) {
			this.subreddits = new ArrayList<>();
		}

		this.addOrReplaceSubreddit(composite);
		ReadyPrefs.removeSubredditName(this.prefs, composite.getDisplayName());
	}

	private void addSubreddits(List<SubredditComposite> subreddits) {
		for (SubredditComposite subredditComposite : subreddits) {
			this.addSubreddit(subredditComposite);
		}
	}

	/**
	 * HashSet.add leaves an equal element that is already present in place, so removing first
	 * makes the set hold the instance just passed. An empty set is swapped for a fresh one before
	 * use.
	 */
	private void addUnsavedSubreddit(SubredditComposite subreddit) {
		if (CollectionsUtils.isNullOrEmpty(this.unsavedSubreddits)) {
			this.unsavedSubreddits = new HashSet<>();
		}

		this.unsavedSubreddits.remove(subreddit);
		this.unsavedSubreddits.add(subreddit);
	}

	// Display names of the given subreddits plus any special subreddit not already present, sorted ignoring case
	static List<String> collectSubredditNames(List<SubredditComposite> subreddits) throws Exception {
		List<String> names = new ArrayList<>();

		for (SubredditComposite subreddit : subreddits) {
			names.add(subreddit.getDisplayName());
		}

		// Special names are matched ignoring case, so one already stored under different casing is
		// not added twice; the sort then orders names as if they were all lower case.
		for (String specialName : SubredditUtils.SPECIAL_SUBREDDITS.keySet()) {
			boolean found = false;
			for (String name : names) {
				if (name.equalsIgnoreCase(specialName)) {
					found = true;
				}
			}

			if (!found) {
				names.add(specialName);
			}
		}

		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);

		return names;
	}

	/**
	 * Each list loaded from disk is merged into memory and marks the full load as done, so later
	 * getSubreddits calls can be answered from memory.
	 */
	private Observable<List<SubredditComposite>> getSubredditsDisk() {
		return this.readySQLiteOpenHelper
				.loadSubreddits()
				.doOnNext(new Consumer<List<SubredditComposite>>() {
					@Override
					public void accept(List<SubredditComposite> subreddits) throws Exception {
						loadSubredditsFromDisk(SubredditRepository.this, subreddits);
					}
				});
	}

	private Observable<List<SubredditComposite>> getSubredditsMemory() {
		if (!CollectionsUtils.isNullOrEmpty(this.subreddits) && this.hasLoadedAllSubredditsIntoMemory) {
			// emits the whole list as a single item
			return Observable.<List<SubredditComposite>>just(this.subreddits);
		} else {
			return Observable.empty();
		}
	}

	static boolean isNotNullComposite(SubredditComposite composite) throws Exception {
		return composite != null;
	}

	static void logDiskLoad(String subredditName, SubredditComposite composite) throws Exception {
		Timber.d("Subreddit: " + subredditName + " loaded from DISK");
	}

	static void logMemoryLoad(String subredditName, SubredditComposite composite) throws Exception {
		Timber.d("Subreddit: " + subredditName + " loaded from MEMORY");
	}

	/**
	 * Besides logging, when saveAfterNetworkCall is true the composite is written to disk and
	 * merged into memory. The save observable is subscribed at once with no consumer, so the
	 * caller does not wait on the write.
	 */
	public static void logNetworkLoad(SubredditRepository subredditRepository, String subredditName, boolean saveAfterNetworkCall, SubredditComposite composite) throws Exception {
		Timber.d("Subreddit: " + subredditName + " loaded from NETWORK");

		if (saveAfterNetworkCall) {
			subredditRepository.saveSubreddit(composite).subscribe();
			subredditRepository.addSubreddit(composite);
		}
	}

	static boolean isNotNullList(List subreddits) throws Exception {
		return subreddits != null;
	}

	/**
	 * The raw list first goes through ReadyUtils.ensureSpecialSubreddits, then every entry is
	 * merged into memory. The full-load flag is set only after that merge.
	 */
	public static void loadSubredditsFromDisk(SubredditRepository repo, List subreddits) throws Exception {
		ReadyUtils.ensureSpecialSubreddits(subreddits);
		repo.addSubreddits(subreddits);
		repo.hasLoadedAllSubredditsIntoMemory = true;
	}

	static boolean isNotNullSubscribedList(List subscribedSubreddits) throws Exception {
		return subscribedSubreddits != null;
	}

	/**
	 * The network list is merged into memory first so that the subscribed flags recomputed next
	 * cover those composites too. Disk is then replaced with the list in a fire-and-forget call,
	 * and the query time is recorded.
	 */
	public static void handleSubscribedSubredditsNetwork(SubredditRepository repo, List subscribedSubreddits) throws Exception {
		repo.addSubreddits(subscribedSubreddits);
		repo.setSubredditsAsSubscribedAndAllOthersAsUnsubscribed(subscribedSubreddits);
		repo.readySQLiteOpenHelper.replaceSubredditsAsync(subscribedSubreddits).subscribe();
		ReadyPrefs.setLastSubscribedSubredditsNetworkQueryTime(repo.prefs, CalendarUtils.currentTimeMillis());
	}

	public static void addSubscribedSubreddits(SubredditRepository repo, List subscribedSubreddits) {
		repo.addSubreddits(subscribedSubreddits);
	}

	static void markUnsubscribed(SubredditComposite composite) throws Exception {
		composite.setUserSubscriber(false);
	}

	private void removeSubreddit(SubredditComposite composite) {
		if (this.subreddits == null) {
			return;
		}

		for (Iterator<SubredditComposite> iterator = this.subreddits.iterator(); iterator.hasNext(); ) {
			SubredditComposite existing = iterator.next();
			if (existing.getDisplayName().equalsIgnoreCase(composite.getDisplayName())) {
				iterator.remove();
			}
		}
	}

	private Observable saveSubreddit(final SubredditComposite subreddit) {
		return this.readySQLiteOpenHelper
				.saveSubredditAsync(subreddit)
				.doOnNext(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						SubredditRepository.this.unsavedSubreddits.remove(subreddit);
					}
				});
	}

	/**
	 * Works on copies, so removing matched entries touches neither memory nor the caller's list.
	 * Names are matched with equals, so case must agree here. Matched local entries are flagged
	 * subscribed and leftovers unsubscribed; memory [a, b, c] with subscribed [b] leaves b
	 * subscribed and a and c unsubscribed.
	 */
	private void setSubredditsAsSubscribedAndAllOthersAsUnsubscribed(List<SubredditComposite> subscribedSubreddits) {
		if (this.subreddits == null) {
			return;
		}

		List<SubredditComposite> allLocalSubreddits = new ArrayList<>(this.subreddits);
		List<SubredditComposite> subscribedSubredditsCopy = new ArrayList<>(subscribedSubreddits);

		for (Iterator<SubredditComposite> iterator = allLocalSubreddits.iterator(); iterator.hasNext(); ) {
			SubredditComposite local = iterator.next();

			for (Iterator<SubredditComposite> subscribedIterator = subscribedSubredditsCopy.iterator(); subscribedIterator.hasNext(); ) {
				SubredditComposite subscribed = subscribedIterator.next();
				if (local.getDisplayName().equals(subscribed.getDisplayName())) {
					iterator.remove();
					subscribedIterator.remove();
					local.setUserSubscriber(true);
				}
			}
		}

		for (SubredditComposite unsubscribed : allLocalSubreddits) {
			unsubscribed.setUserSubscriber(false);
		}
	}

	/**
	 * Looks the name up through memory, disk and network and takes the first non-null composite.
	 * On a hit the visit count is bumped and the composite is queued in unsavedSubreddits.
	 * Completion and errors are ignored, so an unknown name does nothing.
	 */
	public void addVisited(String subredditName) {
		this.getSubreddit(subredditName, false).subscribe(new DisposableObserver<SubredditComposite>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(SubredditComposite composite) {
				composite.addVisited();
				SubredditRepository.this.addUnsavedSubreddit(composite);
			}
		});
	}

	public Observable<List<String>> getAllSubredditNames() {
		return this.getSubreddits(false).map(SubredditRepository::collectSubredditNames);
	}

	public Observable<SubredditComposite> getSubreddit(String subredditName) {
		return getSubreddit(subredditName, false);
	}

	/**
	 * Concat subscribes to each source only after the previous one completes, so with false the
	 * first non-null composite ends the chain and later sources are never queried. Memory and disk
	 * errors become empty, so the lookup falls through; network errors reach the subscriber. With
	 * true, all three sources run in turn and each may emit.
	 */
	public Observable<SubredditComposite> getSubreddit(String subredditName, boolean returnNullIfDoNotExist) {
		// memory, then disk, then network
		Observable<SubredditComposite> response = Observable.concat(this.getSubredditMemory(subredditName).compose(RxAndroidUtils.emptyOnErrorObservable()),
				this.getSubredditDisk(subredditName).compose(RxAndroidUtils.emptyOnErrorObservable()),
				this.getSubredditNetwork(subredditName));

		return returnNullIfDoNotExist ? response : response.filter(SubredditRepository::isNotNullComposite).firstElement().toObservable();
	}

	public Observable<SubredditComposite> getSubredditDisk(String subredditName) {
		return this.readySQLiteOpenHelper.loadSubreddit(subredditName)
				.doOnNext(composite -> logDiskLoad(subredditName, composite));
	}

	/**
	 * Linear scan ignoring case; the first match is emitted, and an empty list or no match
	 * completes with nothing.
	 */
	public Observable<SubredditComposite> getSubredditMemory(String subredditName) {
		if (CollectionsUtils.isNullOrEmpty(this.subreddits)) {
			return Observable.empty();
		}

		SubredditComposite found = null;
		for (SubredditComposite s : this.subreddits) {
			if (s.getDisplayName().equalsIgnoreCase(subredditName)) {
				found = s;
				break;
			}
		}

		return found == null ? Observable.empty() : Observable.just(found)
				.doOnNext(composite -> logMemoryLoad(subredditName, composite));
	}

	public Observable<SubredditComposite> getSubredditNetwork(String subredditName) {
		return this.getSubredditNetwork(subredditName, true);
	}

	/**
	 * Special subreddit names are never sent to the API and yield an empty observable. The
	 * one-argument overload passes true, so a network hit is saved to disk and merged into memory.
	 */
	public Observable<SubredditComposite> getSubredditNetwork(final String subredditName, final boolean saveAfterNetworkCall) {
		if (ReadyUtils.isSpecialSubredditName(subredditName)) {
			return Observable.empty();
		}

		return this.readyRedditApi
				.getSubreddit(subredditName)
				.doOnNext(composite -> logNetworkLoad(this, subredditName, saveAfterNetworkCall, composite));
	}

	public Observable<List<SubredditComposite>> getSubreddits() {
		return getSubreddits(false);
	}

	/**
	 * Only memory and disk are consulted, never the network. With false, first takes whichever
	 * source emits first, or an empty list if neither emits. Because memory emits only after a
	 * full disk load, the first call reads disk.
	 */
	public Observable<List<SubredditComposite>> getSubreddits(boolean returnNullIfDoNotExist) {
		Observable<List<SubredditComposite>> subreddits = Observable.concat(this.getSubredditsMemory(),
				this.getSubredditsDisk())
				.map(new Function<List<SubredditComposite>, List<SubredditComposite>>() {
					@Override
					public List<SubredditComposite> apply(List<SubredditComposite> subreddits) throws Exception {
						return subreddits == null ? Collections.emptyList() : subreddits;
					}
				});

		return returnNullIfDoNotExist ? subreddits : subreddits
				.filter(SubredditRepository::isNotNullList)
				.first(Collections.emptyList())
				.toObservable();
	}

	public Observable<List<SubredditComposite>> getSubscribedSubreddits() {
		return getSubscribedSubreddits(false);
	}

	/**
	 * Memory emits whenever any subreddit is in memory, even when the filtered list is empty, so
	 * with false the disk and network sources are skipped from then on. A memory holding one
	 * visited, unsubscribed subreddit yields an empty list with no disk or network query.
	 */
	public Observable<List<SubredditComposite>> getSubscribedSubreddits(boolean returnNullIfDoNotExist) {
		Observable<List<SubredditComposite>> subscribedSubreddits = Observable.concat(this.getSubscribedSubredditsMemory().compose(RxAndroidUtils.emptyOnErrorObservable()),
				this.getSubscribedSubredditsDisk().compose(RxAndroidUtils.emptyOnErrorObservable()),
				this.getSubscribedSubredditsNetwork())
				.map(new Function<List<SubredditComposite>, List<SubredditComposite>>() {
					@Override
					public List<SubredditComposite> apply(List<SubredditComposite> subreddits) throws Exception {
						return subreddits == null ? Collections.emptyList() : subreddits;
					}
				});

		return returnNullIfDoNotExist ? subscribedSubreddits : subscribedSubreddits
				.filter(SubredditRepository::isNotNullSubscribedList)
				.first(Collections.emptyList())
				.toObservable();
	}

	/**
	 * Disk results are merged into memory, but subscribed flags are not recomputed and the
	 * full-load flag stays unchanged.
	 */
	public Observable<List<SubredditComposite>> getSubscribedSubredditsDisk() {
		return this.readySQLiteOpenHelper.loadSubscribedSubreddits().doOnNext(new Consumer<List<SubredditComposite>>() {
			@Override
			public void accept(List<SubredditComposite> subreddits) throws Exception {
				addSubscribedSubreddits(SubredditRepository.this, subreddits);
			}
		});
	}

	public Observable<List<SubredditComposite>> getSubscribedSubredditsMemory() {
		return CollectionsUtils.isNullOrEmpty(this.subreddits) ? Observable.empty() : Observable.fromIterable(this.subreddits)
				.filter(SubredditComposite::isUserSubscriber)
				.toList()
				.toObservable();
	}

	public Observable<List<SubredditComposite>> getSubscribedSubredditsNetwork() {
		// The query time is recorded when the request is subscribed to, and recorded again on success in
		// handleSubscribedSubredditsNetwork.
		return this.readyRedditApi.getSubscribedSubreddits().doOnSubscribe(d ->
		ReadyPrefs.setLastSubscribedSubredditsNetworkQueryTime(this.prefs, System.currentTimeMillis())
		).doOnNext(new Consumer<List<SubredditComposite>>() {
			@Override
			public void accept(List<SubredditComposite> subreddits) throws Exception {
				handleSubscribedSubredditsNetwork(SubredditRepository.this, subreddits);
			}
		});
	}

	/**
	 * Writes a snapshot copy of the set. This path does not remove entries from unsavedSubreddits;
	 * only saveSubreddit does.
	 */
	public Observable saveUnsavedSubreddits() {
		if (CollectionsUtils.isNullOrEmpty(this.unsavedSubreddits)) {
			return Observable.empty();
		} else {
			return this.readySQLiteOpenHelper.saveSubredditsAsync(new ArrayList<>(this.unsavedSubreddits)).toObservable();
		}
	}

	public Observable setSubredditSubscribed(String username, String subredditName, boolean state) {
		if (state) {
			return subscribeToSubreddit(username, subredditName);
		} else {
			return unsubscribeFromSubreddit(username, subredditName);
		}
	}

	/**
	 * The subscribed flag and the memory entry are updated before the returned observable is
	 * subscribed, so readers of memory see the change at once. The disk save and the API call are
	 * merged to run together, then composed with ActionRepository.appendSaveAction for the
	 * recorded action.
	 */
	public Observable subscribeToSubreddit(String username, SubredditComposite subreddit) {
		if (subreddit == null) {
			return Observable.empty();
		}

		SubredditSubscribeAction action = new SubredditSubscribeAction(username, subreddit.getDisplayName(), true);
		subreddit.setUserSubscriber(true);
		this.addSubreddit(subreddit);

		return Observable.merge(saveSubreddit(subreddit), this.readyRedditApi.subscribeToSubreddit(subreddit.getDisplayName()))
				.compose(ActionRepository.appendSaveAction(action, this.actionRepository));
	}

	/**
	 * Only subreddits already in memory are found, matched ignoring case; any other name gives an
	 * empty observable and no action.
	 */
	public Observable subscribeToSubreddit(String username, String subredditName) {
		if (subredditName == null) {
			return Observable.empty();
		}

		for (SubredditComposite composite : this.subreddits) {
			if (composite.getDisplayName().equalsIgnoreCase(subredditName)) {
				return subscribeToSubreddit(username, composite);
			}
		}

		return Observable.empty();
	}

	/**
	 * Unlike subscribing, this does not re-add the composite to memory. It clears the flag on the
	 * composite and on any memory entry with the same name, which may be a different object.
	 * Observable.just emits synchronously, so that memory update is done before this method
	 * returns.
	 */
	public Observable unsubscribeFromSubreddit(String username, SubredditComposite subreddit) {
		if (subreddit == null) {
			return Observable.empty();
		}

		SubredditSubscribeAction action = new SubredditSubscribeAction(username, subreddit.getDisplayName(), false);
		subreddit.setUserSubscriber(false);

		this.getSubredditMemory(subreddit.getDisplayName()).doOnNext(SubredditRepository::markUnsubscribed).subscribe();

		return Observable.merge(saveSubreddit(subreddit), this.readyRedditApi.unsubscribeToSubreddit(subreddit.getDisplayName()))
				.compose(ActionRepository.appendSaveAction(action, this.actionRepository));
	}

	public Observable unsubscribeFromSubreddit(String username, String subredditName) {
		if (subredditName == null) {
			return Observable.empty();
		}

		for (SubredditComposite composite : this.subreddits) {
			if (composite.getDisplayName().equalsIgnoreCase(subredditName)) {
				return unsubscribeFromSubreddit(username, composite);
			}
		}

		return Observable.empty();
	}
}
