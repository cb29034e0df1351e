/*
 * Serves Reddit listings and single submissions with their comments from three layers: in-memory
 * LRU caches, SQLite through ReadySQLiteOpenHelper, and the network through ReadyRedditApi.
 * Listing and comment reads first try memory and then disk, take the first cached hit, and then
 * append a network fetch. Every loaded response passes through cacheInMemory, which folds its
 * items into one shared id-to-thing map, so repeated loads hand out a single instance per id.
 * Writes such as vote, save, hide and read change the passed object right away, merge an API call
 * with a SQLite save, and record an action through ActionRepository.appendSaveAction. A static
 * helper decides, from sorting, page and age, whether a cached listing may be shown before the
 * network answers.
 */
package com.ixlenia.ready.data.repository.redditdata;

import android.content.Context;
import android.util.LruCache;

import com.crashlytics.android.Crashlytics;
import com.ixlenia.model.Optional;
import com.ixlenia.ready.data.JrawReadyRedditApi;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.DataSource;
import com.ixlenia.ready.data.repository.RepositoryResponse;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQuery;
import com.ixlenia.ready.data.repository.submission.SubmissionDataQueryResponse;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.ContributionDeleteAction;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.actions.model.ContributionSaveAction;
import com.ixlenia.ready.features.actions.model.ContributionUpdateAction;
import com.ixlenia.ready.features.actions.model.ContributionVoteAction;
import com.ixlenia.ready.features.actions.model.MessageReadAction;
import com.ixlenia.ready.features.actions.model.MessageSendAction;
import com.ixlenia.ready.features.actions.model.SubmissionHideAction;
import com.ixlenia.ready.features.actions.model.SubmissionMarkReadAction;
import com.ixlenia.ready.features.comments.CommentCommentListItem;
import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.log.Log;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.model.reddit.CommentComposite;
import com.ixlenia.ready.model.reddit.CommentForwarder;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.PublicContributionForwarder;
import com.ixlenia.ready.model.reddit.Sorting;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.model.reddit.SubmissionForwarder;
import com.ixlenia.ready.model.reddit.ThingForwarder;
import com.ixlenia.ready.model.reddit.VoteDirection;
import com.ixlenia.ready.other.rxjava.RetryWithDelay;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.CalendarUtils;
import com.ixlenia.utils.LogUtils;
import com.ixlenia.utils.RxAndroidUtils;
import com.ixlenia.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dean.jraw.RedditClient;
import net.dean.jraw.paginators.InboxPaginator;
import net.dean.jraw.paginators.MultiRedditPaginator;
import net.dean.jraw.paginators.Paginator;
import net.dean.jraw.paginators.SubmissionSearchPaginator;
import net.dean.jraw.paginators.SubredditPaginator;
import net.dean.jraw.paginators.UserContributionPaginator;

import timber.log.Timber;

/**
 * Coordinates memory, disk and network for paginated listings and submissions; the things map is
 * guarded by this instance's monitor, and the two LruCache fields hold whole responses keyed by
 * query.
 */
public class RedditPaginatorDataRepository {

    /**
     * Used only when recording a repeated distinguished comment through ReadyPrefs during a
     * network submission load.
     */
    private Context context;
    private ActionRepository actionRepository;

    /**
     * Package-visible SQLite helper that loads and saves responses and things, and stores the last
     * fullname of each page that pagination needs.
     */
    ReadySQLiteOpenHelper readySQLiteOpenHelper;

    /**
     * Whole listing responses keyed by query; a lookup hits only when a query equal to the stored
     * key is passed, so the query type's equals and hashCode decide cache hits.
     */
    private LruCache<RedditPaginatorDataQuery, RedditPaginatorDataQueryResponse> redditPaginatorDataQueryResponses;
    private LruCache<SubmissionDataQuery, SubmissionDataQueryResponse> submissionResponses;
    /**
     * Unbounded map from thing id to the single shared instance that transformData and the
     * submission readers return; nothing here ever removes entries.
     */
    private HashMap<String, ThingForwarder> things;

    /**
     * Must be a JrawReadyRedditApi whenever a paginator is built, because
     * generatePaginatorFromDataQuery casts it to reach the RedditClient.
     */
    private ReadyRedditApi readyRedditApi;

    public RedditPaginatorDataRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper, ReadyRedditApi readyRedditApi, ActionRepository actionRepository, Context context) {
        this.readySQLiteOpenHelper = readySQLiteOpenHelper;
        this.readyRedditApi = readyRedditApi;
        this.actionRepository = actionRepository;
        this.context = context;
        // Sets a capacity of 25 listing responses and 12 submission responses; the LruCache drops
        // the least recently used entry once that count is passed.
        redditPaginatorDataQueryResponses = new LruCache(25);
        things = new HashMap<String, ThingForwarder>();
        submissionResponses = new LruCache<>(12);
    }

    /**
     * Keeps one instance per id: on a hit the incoming thing is combined into the stored one with
     * ReadyUtils.mergeThing, and the stored instance stays in the map, so earlier holders of it
     * see the merged fields.
     */
    private synchronized void addOrUpdateThingToMemory(ThingForwarder thing) {
        ThingForwarder dataInCache = things.get(thing.getId());
        if (dataInCache != null) {
            // Merge the data in the cached thing with parameter thing so that we don't lose any data
            ReadyUtils.mergeThing(dataInCache, thing);
            // Rebinding to the cached instance makes the put below store the existing object again
            // instead of replacing it with the newer one.
            thing = dataInCache;
        }
        things.put(thing.getId(), thing);
    }

    /**
     * Stores a listing or submission response and registers all of its things in the shared map;
     * any other RepositoryResponse type is ignored.
     */
    private void cacheInMemory(RepositoryResponse dataQueryResponse) {
        if (dataQueryResponse instanceof RedditPaginatorDataQueryResponse) {
            RedditPaginatorDataQueryResponse response = (RedditPaginatorDataQueryResponse) dataQueryResponse;
            // The key is the query's cloneObject() result rather than the caller's instance.
            redditPaginatorDataQueryResponses.put(response.getRedditPaginatorDataQuery().cloneObject(), response);
            List<ThingForwarder> things = response.getData();
            for (ThingForwarder thing : things) {
                addOrUpdateThingToMemory(thing);
            }
        } else if (dataQueryResponse instanceof SubmissionDataQueryResponse) {
            SubmissionDataQueryResponse response = (SubmissionDataQueryResponse) dataQueryResponse;
            submissionResponses.put(response.getSubmissionDataQuery().cloneObject(), response);
            addOrUpdateThingToMemory(response.getData());
        }
    }

    /**
     * Builds a JRAW paginator from the query, or returns null when no branch matches or when a
     * later page has no stored cursor. The branches are checked in order: subreddit, inbox, user
     * contributions, multireddit. For example, a query with both a subreddit and an inbox value
     * becomes a subreddit paginator.
     */
    private Paginator generatePaginatorFromDataQuery(RedditPaginatorDataQuery redditPaginatorDataQuery) {

        // Throws ClassCastException if the API was set to a ReadyRedditApi that is not a
        // JrawReadyRedditApi.
        RedditClient redditClient = ((JrawReadyRedditApi)readyRedditApi).getRedditClient();
        Paginator paginator = null;

        // A non-empty subreddit together with a search query gives a search paginator; without one
        // it gives a plain subreddit listing.
        if (!StringUtils.isEmpty(redditPaginatorDataQuery.getSubreddit())) {
            if (!StringUtils.isEmpty(redditPaginatorDataQuery.getSearchQuery())) {
                paginator = new SubmissionSearchPaginator(redditClient, redditPaginatorDataQuery.getSearchQuery());
                SubmissionSearchPaginator submissionSearchPaginator = (SubmissionSearchPaginator) paginator;
                submissionSearchPaginator.setSearchSorting(redditPaginatorDataQuery.getSubmissionSearchSort().toJraw());
                // For special subreddit names the search gets null in place of the name, so the
                // name itself is never sent as a subreddit filter.
                submissionSearchPaginator.setSubreddit(ReadyUtils.isSpecialSubredditName(redditPaginatorDataQuery.getSubreddit()) ? null : redditPaginatorDataQuery.getSubreddit());

            } else {
                // The front page name uses the subreddit paginator's constructor that takes no
                // subreddit.
                if (ReadyUtils.isFrontPageName(redditPaginatorDataQuery.getSubreddit())) {
                    paginator = new SubredditPaginator(redditClient);
                } else {
                    paginator = new SubredditPaginator(redditClient, redditPaginatorDataQuery.getSubreddit());
                }
            }
        } else if (redditPaginatorDataQuery.getInboxWhereValue() != null) {
            // Inbox and user contribution paginators take the string value of their where-enum;
            // the user query also passes the user name.
            paginator = new InboxPaginator(redditClient, redditPaginatorDataQuery.getInboxWhereValue().getValue());
        } else if (redditPaginatorDataQuery.getUserContributionWhereValue() != null) {
            paginator = new UserContributionPaginator(redditClient, redditPaginatorDataQuery.getUserContributionWhereValue().getValue(), redditPaginatorDataQuery.getUser());
        } else if (redditPaginatorDataQuery.getMultiredditPathContainer() != null) {
            paginator = new MultiRedditPaginator(redditClient, redditPaginatorDataQuery.getMultiredditPathContainer().getMultiReddit());
        }

        // A null paginator here makes getDataNetwork emit an error.
        if (paginator == null) {
            Timber.e("Could not match Paginator for RedditPaginatorDataQuery: \n" + GsonUtils.toJson(redditPaginatorDataQuery));
        }

        if (paginator != null) {
            // Sorting, time period and limit are applied only when set; a limit of zero or below
            // keeps the paginator's own default.
            if (redditPaginatorDataQuery.getSorting() != null) paginator.setSorting(redditPaginatorDataQuery.getSorting().toJraw());
            if (redditPaginatorDataQuery.getTimePeriod() != null) paginator.setTimePeriod(redditPaginatorDataQuery.getTimePeriod().toJraw());
            if (redditPaginatorDataQuery.getLimit() > 0) paginator.setLimit(redditPaginatorDataQuery.getLimit());
            // Later pages resume from the last fullname stored for the page before. For pageIndex
            // 2, a clone with pageIndex 1 is looked up, the paginator gets page index 1 and after
            // set to that fullname, and the next call then fetches page 2.
            if (redditPaginatorDataQuery.getPageIndex() > 0) {
                RedditPaginatorDataQuery previousQuery = redditPaginatorDataQuery.cloneObject();
                previousQuery.setPageIndex(previousQuery.getPageIndex() - 1);
                // The cursor comes only from SQLite, so a later page can be fetched only after the
                // previous page has been saved to disk.
                String after = readySQLiteOpenHelper.getPaginatorLastFullName(previousQuery);
                if (after == null) {
                    Timber.e("Could not find after for query =" + GsonUtils.toJson(redditPaginatorDataQuery) );
                    Crashlytics.log("Could not find after for query =" + GsonUtils.toJson(redditPaginatorDataQuery));
                    // A missing cursor returns null, not a first-page paginator, so the wrong page
                    // is never fetched for a later page index.
                    return null;
                } else {
                    paginator.setPageIndex(previousQuery.getPageIndex());
                    paginator.setAfter(after);

                }
            }
        }
        return paginator;

    }

    /**
     * Loads a listing from SQLite, marks it DISK, reconciles its items with the shared map, caches
     * it, and then swaps in the shared instances so callers get the same objects as every other
     * load.
     */
    private Observable<RedditPaginatorDataQueryResponse> getDataDisk(RedditPaginatorDataQuery redditPaginatorDataQuery) {
        Timber.v("getDataDisk() Called");
        return readySQLiteOpenHelper.loadPaginatorResponse(redditPaginatorDataQuery).observeOn(Schedulers.io())
                .doOnNext(redditPaginatorDataQueryResponse -> {
                    redditPaginatorDataQueryResponse.setDataSource(DataSource.DISK);
                    List<ThingForwarder> data = redditPaginatorDataQueryResponse.getData();
                    // mergeThingsById runs over the live map's values view, so it holds the same
                    // monitor that the synchronized methods use.
                    synchronized (RedditPaginatorDataRepository.this) {
                        ReadyUtils.mergeThingsById(things.values(), data);
                    }

                    cacheInMemory(redditPaginatorDataQueryResponse);
                    // Runs after cacheInMemory so that every item of this response already has an
                    // entry in the map and the list comes back built from the shared instances.
                    data = transformData(data);

                    redditPaginatorDataQueryResponse.setData(data);
                    Log.logPaginatorResponse(redditPaginatorDataQueryResponse);


                }).compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Returns an
     * {@link io.reactivex.Observable}
     * that emits the response cached in memory for the query, if there is one, and completes.
     *
     * @param redditPaginatorDataQuery
     * @return
     */
    private Observable<RedditPaginatorDataQueryResponse> getDataMemory(RedditPaginatorDataQuery redditPaginatorDataQuery) {
        // A miss completes without emitting anything; a hit is re-cached, which refreshes its LRU
        // position and merges its things into the shared map again.
        Timber.v("getDataMemory() Called");
        return Observable.create((ObservableEmitter<RedditPaginatorDataQueryResponse> emitter) -> {
            RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse = redditPaginatorDataQueryResponses.get(redditPaginatorDataQuery);

            // RxJava 2 rejects null items, so a miss emits a placeholder response that the
            // null-query filter below is there to drop.
            if (redditPaginatorDataQueryResponse == null) {
                emitter.onNext(new RedditPaginatorDataQueryResponse());
            } else {
                emitter.onNext(redditPaginatorDataQueryResponse);
            }
            emitter.onComplete();

        }).filter(redditPaginatorDataQueryResponse -> {
            return redditPaginatorDataQueryResponse.getRedditPaginatorDataQuery() != null;
        }).doOnNext(redditPaginatorDataQueryResponse -> {
            // Marks the cached response object itself as MEMORY, so the stored entry keeps that
            // flag for later readers too.
            redditPaginatorDataQueryResponse.setDataSource(DataSource.MEMORY);
            cacheInMemory(redditPaginatorDataQueryResponse);
            Log.logPaginatorResponse(redditPaginatorDataQueryResponse);

        });
    }

    /**
     * Returns a new list in the same order in which each item is replaced by the shared instance
     * with the same id, if one exists. For example, items [a, b] with only a stored give [stored
     * a, b].
     */
    private synchronized List<ThingForwarder> transformData(List<ThingForwarder> thingForwarders) {
        List<ThingForwarder> data = new ArrayList<>();
        for(ThingForwarder thingForwarder : thingForwarders) {
            ThingForwarder networkThing = things.get(thingForwarder.getId());
            if(networkThing != null) {
                data.add(networkThing);
            } else {
                data.add(thingForwarder);
            }
        }
        return data;
    }

    /**
     * Deletes through the API only; no local copy is changed or removed, and the delete action is
     * recorded when the observable is subscribed.
     */
    public Observable delete(String username, String fullId) {
        ContributionDeleteAction action = new ContributionDeleteAction(username, fullId);
        return readyRedditApi.deleteContribution(action.getFullName())
                .compose(ActionRepository.appendSaveAction(action, actionRepository));

    }

    /**
     * Defaults to sync mode, which emits a cached response first and then the network response.
     */
    public Observable<RedditPaginatorDataQueryResponse> getData(RedditPaginatorDataQuery redditPaginatorDataQuery) {
        return getData(redditPaginatorDataQuery, true);
    }

    /**
     * With sync true, emits at most one cached response from memory or disk, then the network
     * response. With sync false, emits only the first of those, or the empty response built here
     * if nothing at all is emitted.
     */
    public Observable<RedditPaginatorDataQueryResponse> getData(RedditPaginatorDataQuery redditPaginatorDataQuery, boolean sync) {

        RedditPaginatorDataQueryResponse response = new RedditPaginatorDataQueryResponse();
        response.setRedditPaginatorDataQuery(redditPaginatorDataQuery);
        response.setData(new ArrayList<>());


        // concat subscribes to disk only after memory completes empty, and firstElement stops
        // after the first hit, so a memory hit skips the disk read.
        Observable dataObservables = Observable.concat(getDataMemory(redditPaginatorDataQuery).compose(RxAndroidUtils.emptyOnErrorObservable()),
                getDataDisk(redditPaginatorDataQuery).compose(RxAndroidUtils.emptyOnErrorObservable()))
                .firstElement()
                .toObservable()
                .compose(RxAndroidUtils.emptyOnErrorObservable());

        // The network fetch always runs after the cached step completes; responses without a query
        // are dropped.
        Observable observable = Observable.concat(dataObservables, getDataNetwork(redditPaginatorDataQuery))
                .compose(RxAndroidUtils.logErrorsObservable())
                .filter(redditPaginatorDataQueryResponse -> ((RedditPaginatorDataQueryResponse) redditPaginatorDataQueryResponse).getRedditPaginatorDataQuery() != null);

        // first(response) falls back to the empty response, which carries the query, so an async
        // caller still receives one response even when every source completes empty.
        if(!sync) {
            observable = observable.first(response).toObservable();
        }

        return observable;
    }

    /**
     * Fetches one page through the paginator and marks the result NETWORK and timestamped, makes
     * its items the shared instances, then logs it and saves it to SQLite on a posted task.
     */
    public Observable<RedditPaginatorDataQueryResponse> getDataNetwork(RedditPaginatorDataQuery redditPaginatorDataQuery) {
        Timber.v("getDataNetwork() Called");
        return Observable.create((ObservableEmitter<RedditPaginatorDataQueryResponse> emitter) -> {
            // The paginator is built when the observable is subscribed, not when it is created, so
            // the page cursor is read from SQLite at subscribe time.
            Paginator paginator = generatePaginatorFromDataQuery(redditPaginatorDataQuery);
            if (paginator == null) {
                Crashlytics.log("Paginator not found for query " + GsonUtils.toJson(redditPaginatorDataQuery));
                emitter.onError(new RuntimeException("Paginator not found for query " + GsonUtils.toJson(redditPaginatorDataQuery)));
            } else {
                // Registering the inner subscription with the emitter means that disposing the
                // outer observable also cancels the page request and its retries.
                emitter.setDisposable(readyRedditApi.getPaginatorNextPage(paginator).observeOn(Schedulers.io())
                        .map(paginator1 -> {
                            // A fetch error triggers RetryWithDelay with delays of 300 and 700 ms,
                            // which rebuilds this mapping on each resubscription.
                            List<ThingForwarder> data = ReadyUtils.toThingComposites(paginator1.getCurrentListing());
                            RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse = new RedditPaginatorDataQueryResponse();
                            redditPaginatorDataQueryResponse.setDataSource(DataSource.NETWORK);
                            redditPaginatorDataQueryResponse.setRedditPaginatorDataQuery(redditPaginatorDataQuery);
                            // The creation time is what shouldImmediatelyShowCachedResponse later
                            // subtracts from the current time to decide whether a cached copy is
                            // fresh.
                            redditPaginatorDataQueryResponse.setCreatedMillis(CalendarUtils.currentTimeMillis());

                            // cacheInMemory merges the network things into the ones already in memory,
                            // transformData then swaps in the merged instances
                            redditPaginatorDataQueryResponse.setData(data);
                            cacheInMemory(redditPaginatorDataQueryResponse);
                            data = transformData(data);
                            redditPaginatorDataQueryResponse.setData(data);

                            return redditPaginatorDataQueryResponse;
                        }).compose(RxAndroidUtils.logErrorsObservable())
                        .retryWhen(new RetryWithDelay(new long[]{300, 700}, TimeUnit.MILLISECONDS))
                        .subscribeWith(new DisposableObserver<RedditPaginatorDataQueryResponse>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onNext(RedditPaginatorDataQueryResponse redditPaginatorDataQueryResponse) {
                                emitter.onNext(redditPaginatorDataQueryResponse);
                            }
                        }));
            }

        }).compose(RxAndroidUtils.logErrorsObservable()).doOnNext(response -> {
            Log.logPaginatorResponse(response);
            // The save is posted with zero delay and its result is not observed; saving also
            // stores the last fullname that the next page's cursor lookup depends on.
            AndroidUtils.postDelayed(0, () -> readySQLiteOpenHelper.savePaginatorResponseAsync(response).subscribe());
        });
    }

    /**
     * Reads a submission from memory, then disk, and emits at most one; there is no network step,
     * so a miss in both completes empty.
     */
    public Observable<SubmissionComposite> getSubmission(String submissionId) {
        return Observable.concat(getSubmissionMemory(submissionId).compose(RxAndroidUtils.emptyOnErrorObservable()),
                getSubmissionDisk(submissionId).compose(RxAndroidUtils.emptyOnErrorObservable())
        ).compose(RxAndroidUtils.logErrorsObservable()).firstElement().toObservable();
    }
    /**
     * Reads SQLite synchronously on the subscribing thread; a hit is also registered in the shared
     * map so that later memory reads find it.
     */
    public Observable<SubmissionComposite> getSubmissionDisk(String submissionId) {
        Timber.v(LogUtils.describeCallerOnThread());
        Timber.v(LogUtils.describeCallerOnThread());
        // The Optional wrapper lets a miss flow through as an item that the filter drops, since
        // null items are not allowed.
        return Observable.create((ObservableEmitter<Optional<SubmissionComposite>> emitter) -> {
            SubmissionComposite submissionComposite = readySQLiteOpenHelper.getSubmission(submissionId);
            Optional<SubmissionComposite> optional = new Optional<>(submissionComposite);

            if (submissionComposite != null) {
                addOrUpdateThingToMemory(submissionComposite);
                emitter.onNext(optional);
            } else {
                emitter.onNext(Optional.empty());
            }
            emitter.onComplete();
        }).filter(optional -> {
            return !optional.isEmpty();
        }).map(Optional::get);
    }

    /**
     * Looks only in the shared id map, not in the submission response cache.
     */
    public Observable<SubmissionComposite> getSubmissionMemory(String submissionId) {
        Timber.v(LogUtils.describeCallerOnThread());
        return Observable.create((ObservableEmitter<Optional<SubmissionComposite>> emitter) -> {
            SubmissionComposite submissionComposite = getSubmissionMemorySync(submissionId);
            Optional<SubmissionComposite> optional = new Optional<>(submissionComposite);

            if (submissionComposite != null) {
                emitter.onNext(optional);
            } else {
                emitter.onNext(Optional.empty());
            }
            emitter.onComplete();
        }).filter(optional -> {
            return !optional.isEmpty();
        }).map(Optional::get);
    }

    /**
     * The cast assumes the id maps to a submission; an id stored for another thing type throws
     * ClassCastException.
     */
    public synchronized SubmissionComposite getSubmissionMemorySync(String submissionId) {
        return (SubmissionComposite) things.get(submissionId);
    }

    /**
     * Same layering as getData, for a submission with comments. In async mode a miss everywhere
     * completes empty, because no default response is supplied here.
     */
    public Observable<SubmissionDataQueryResponse> getSubmissionWithComments(SubmissionDataQuery submissionDataQuery, boolean sync) {

        Observable observable = Observable.concat(getSubmissionWithCommentsMemory(submissionDataQuery)
                .compose(RxAndroidUtils.emptyOnErrorObservable()),
                getSubmissionWithCommentsDisk(submissionDataQuery)
                        .compose(RxAndroidUtils.emptyOnErrorObservable())
        ).firstElement().toObservable().compose(RxAndroidUtils.emptyOnErrorObservable());


        // The network load always follows the cached step, so sync callers can receive two
        // responses for one query.
        observable = Observable.concat(observable, getSubmissionWithCommentsNetwork(submissionDataQuery)).compose(RxAndroidUtils.logErrorsObservable());

        if (!sync) {
            observable = observable.filter(response -> response != null).firstElement().toObservable();
        }

        return observable;
    }

    /**
     * Marks the disk response DISK, caches it, and then swaps its submission for the shared
     * instance, so votes or saves made elsewhere stay on the same object.
     */
    public Observable<SubmissionDataQueryResponse> getSubmissionWithCommentsDisk(SubmissionDataQuery submissionDataQuery) {
        return readySQLiteOpenHelper.loadSubmissionResponse(submissionDataQuery).doOnNext(submissionDataQueryResponse -> {
            submissionDataQueryResponse.setDataSource(DataSource.DISK);
            cacheInMemory(submissionDataQueryResponse);
            SubmissionComposite submissionComposite = getSubmissionMemorySync(submissionDataQuery.getSubmissionId());
            if (submissionComposite != null) submissionDataQueryResponse.setData(submissionComposite);
            Log.logSubmissionResponse(submissionDataQueryResponse);


        });
    }

    /**
     * Wraps the synchronous cache lookup so that a miss completes without an item.
     */
    public Observable<SubmissionDataQueryResponse> getSubmissionWithCommentsMemory(SubmissionDataQuery submissionDataQuery) {
        Timber.v(LogUtils.describeCallerOnThread());
        return Observable.create((ObservableEmitter<Optional<SubmissionDataQueryResponse>> emitter) -> {
            SubmissionDataQueryResponse submissionDataQueryResponse = getSubmissionWithCommentsMemorySync(submissionDataQuery);
            Optional<SubmissionDataQueryResponse> optional = new Optional<>(submissionDataQueryResponse);

            if (submissionDataQueryResponse != null) {
                emitter.onNext(optional);
            } else {
                emitter.onNext(Optional.empty());
            }
            emitter.onComplete();
        }).filter(optional -> {
            return !optional.isEmpty();
        }).map(Optional::get);

    }

    /**
     * Not synchronized; android.util.LruCache synchronizes its own get and put. A hit sets the
     * shared cached response's source to MEMORY.
     */
    public SubmissionDataQueryResponse getSubmissionWithCommentsMemorySync(SubmissionDataQuery submissionDataQuery) {
        SubmissionDataQueryResponse submissionDataQueryResponse = submissionResponses.get(submissionDataQuery);
        if (submissionDataQueryResponse != null) {
            submissionDataQueryResponse.setDataSource(DataSource.MEMORY);
            Log.logSubmissionResponse(submissionDataQueryResponse);

        }


        return submissionDataQueryResponse;
    }

    /**
     * Loads a submission with comments using all of the query's comment settings, builds and
     * caches a response, swaps in the shared submission instance, retries once after 500 ms, then
     * timestamps, logs and saves it.
     */
    public Observable<SubmissionDataQueryResponse> getSubmissionWithCommentsNetwork(SubmissionDataQuery submissionDataQuery) {
        return readyRedditApi.getSubmissionWithComments(submissionDataQuery.getSubmissionId(), submissionDataQuery.getCommentSort(), submissionDataQuery.getCommentAmount(), submissionDataQuery.getMaxDepth(), submissionDataQuery.getFocusCommentId(), submissionDataQuery.getContextAmount())
                .map(submissionComposite -> {

                    SubmissionDataQueryResponse submissionDataQueryResponse = new SubmissionDataQueryResponse();
                    submissionDataQueryResponse.setSubmissionDataQuery(submissionDataQuery);
                    submissionDataQueryResponse.setData(submissionComposite);
                    submissionDataQueryResponse.setComments(submissionComposite.getComments());
                    // Only the first comment item is checked; when it is a comment and
                    // ReadyUtils.isDistinguishedComment accepts it, it is recorded through
                    // ReadyPrefs.
                    if (submissionDataQueryResponse.getComments().size() > 0) {
                        CommentListItem item = submissionDataQueryResponse.getComments().get(0);
                        if (item instanceof CommentCommentListItem) {
                            CommentComposite comment = ((CommentCommentListItem) item).getCommentComposite();
                            if (ReadyUtils.isDistinguishedComment(comment)) {
                                ReadyPrefs.addSubredditRepeatedSpecialComment(context, comment);
                            }
                        }

                    }
                    // Caching must come before getSubmissionMemorySync so that the shared map
                    // holds the merged submission that then replaces the data.
                    cacheInMemory(submissionDataQueryResponse);
                    SubmissionComposite submissionComposite1 = getSubmissionMemorySync(submissionDataQuery.getSubmissionId());
                    if (submissionComposite1 != null) submissionDataQueryResponse.setData(submissionComposite1);


                    return submissionDataQueryResponse;

                }).retryWhen(new RetryWithDelay(new long[]{500}, TimeUnit.MILLISECONDS))
                .doOnNext(submissionDataQueryResponse -> {
                    // This runs after cacheInMemory, but on the same response object, so the
                    // cached entry also carries the time and the NETWORK source.
                    submissionDataQueryResponse.setCreatedMillis(CalendarUtils.currentTimeMillis());
                    submissionDataQueryResponse.setDataSource(DataSource.NETWORK);


                    Log.logSubmissionResponse(submissionDataQueryResponse);

                    // The disk save waits 500 ms on a posted task and its result is not observed.
                    AndroidUtils.postDelayed(500, new Runnable() {
                        @Override
                        public void run() {
                            readySQLiteOpenHelper.saveSubmissionResponseAsync(submissionDataQueryResponse).subscribe();
                        }
                    });
                });

    }

    /**
     * Delegates with hidden set to true; see setHidden.
     */
    public Observable hide(String username, SubmissionComposite submission) {
        return setHidden(username, submission, true);
    }

    /**
     * Sets the mark-as-read time on the passed object and saves it to SQLite; there is no API call
     * here, only the recorded action.
     */
    public Observable markAsRead(String username, SubmissionComposite submission) {
        submission.setLastMarkAsReadTime();
        SubmissionMarkReadAction action = new SubmissionMarkReadAction(username, submission.getFullName());
        return readySQLiteOpenHelper.saveThingAsync(submission).compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    public Observable save(String username, PublicContributionForwarder thing) {
        return setSave(username, thing, true);
    }

    /**
     * Saves a thing to SQLite only, with no API call and no action record.
     */
    public Observable saveThing(ThingForwarder thingForwarder) {
        return readySQLiteOpenHelper.saveThingAsync(thingForwarder);
    }

    /**
     * Sends through the API and records a send action; sendMessageNoAction below records none and
     * never uses its username.
     */
    public Observable sendMessage(String username, String to, String subject, String text) {
        MessageSendAction action = new MessageSendAction(username, to, subject, text);
        return readyRedditApi.sendMessage(to, subject, text).compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    public Observable sendMessageNoAction(String username, String to, String subject, String text) {
        return readyRedditApi.sendMessage(to, subject, text);
    }

    /**
     * The hidden flag is changed on the passed object when this is called, before any
     * subscription, so it is set even if the returned observable is never subscribed.
     */
    public Observable setHidden(String username, SubmissionComposite submission, boolean hidden) {
        SubmissionHideAction action = new SubmissionHideAction(username, submission.getFullName(), hidden);

        submission.setHidden(hidden);

        // The API call and the SQLite save are merged, so they run at the same time when
        // subscribed and either may finish first.
        Observable hideObservable = hidden ? readyRedditApi.hideSubmission(submission) : readyRedditApi.unhideSubmission(submission);

        return Observable.merge(hideObservable,
                readySQLiteOpenHelper.saveThingAsync(submission))
                .compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    /**
     * Changes the read flag on the passed message right away, then merges the API call with saving
     * that message to SQLite.
     */
    public Observable setMessageRead(String username, MessageComposite messageComposite, boolean isRead) {
        messageComposite.setRead(isRead);
        MessageReadAction action = new MessageReadAction(username, messageComposite.getFullName(), isRead);
        return Observable.merge(isRead ? readyRedditApi.markMessageAsRead(messageComposite.getFullName()) : readyRedditApi.markMessageAsUnread(messageComposite.getFullName()),
                readySQLiteOpenHelper.saveThingAsync(messageComposite))
                .compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    public Observable setMessageRead(String username, String messageFullName, boolean isRead) {
        MessageReadAction action = new MessageReadAction(username, messageFullName, isRead);
        // getThing runs synchronously when this overload is called, on the calling thread, and
        // that stored thing is what gets saved.
        return Observable.merge(isRead ? readyRedditApi.markMessageAsRead(messageFullName) : readyRedditApi.markMessageAsUnread(messageFullName),
                readySQLiteOpenHelper.saveThingAsync(readySQLiteOpenHelper.getThing(messageFullName)))
                .compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    /**
     * A replacement must be a JrawReadyRedditApi, or later paginator building fails on the cast.
     */
    public void setReadyRedditApi(ReadyRedditApi readyRedditApi) {
        this.readyRedditApi = readyRedditApi;
    }

    /**
     * Only submissions and comments carry a saved flag here, and the flag is changed on the object
     * right away.
     */
    public Observable setSave(String username, PublicContributionForwarder thing, boolean saved) {
        if (thing instanceof SubmissionForwarder) {
            ((SubmissionForwarder) thing).setSaved(saved);
        } else if (thing instanceof CommentForwarder) {
            ((CommentForwarder)thing).setSaved(saved);
        } else {
            // Other contribution types complete empty without any API call, disk write or recorded
            // action.
            return Observable.empty();
        }
        ContributionSaveAction action = new ContributionSaveAction(username, thing.getFullName(), saved);
        Observable saveObservable = saved ? readyRedditApi.save(thing) : readyRedditApi.unsave(thing);
        return Observable.merge(saveObservable, readySQLiteOpenHelper.saveThingAsync(thing)).compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    /**
     * Sets the vote direction on the object right away, then merges the vote API call with the
     * SQLite save and records the vote.
     */
    public Observable setVote(String username, PublicContributionForwarder thing, VoteDirection voteDirection) {
        thing.setVoteDirection(voteDirection);
        ContributionVoteAction action = new ContributionVoteAction(username, thing.getFullName(), voteDirection);
        return Observable.merge(readyRedditApi.vote(thing, voteDirection), readySQLiteOpenHelper.saveThingAsync(thing)).compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    /**
     * Sends the updated text to the API and records the given action.
     */
    public Observable submitEdit(ContributionUpdateAction action) {
        return readyRedditApi.updateContribution(action.getFullName(), action.getUpdatedText()).compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    /**
     * Builds the update action from plain values and delegates to the action overload.
     */
    public Observable submitEdit(String username, String fullName, String updatedText) {
        ContributionUpdateAction action = new ContributionUpdateAction(username, fullName, updatedText);
        return submitEdit(action);
    }

    /**
     * Posts the reply through the API and records the given action; the string overload below
     * builds that action first.
     */
    public Observable submitReply(ContributionReplyAction action) {
        return readyRedditApi.reply(action.getFullName(), action.getReply()).compose(ActionRepository.appendSaveAction(action, actionRepository));
    }

    public Observable submitReply(String username, String fullName, String body) {
        ContributionReplyAction action = new ContributionReplyAction(username, fullName, body);
        return submitReply(action);
    }

    /**
     * Delegates with hidden set to false; see setHidden.
     */
    public Observable unhide(String username, SubmissionComposite submission) {
        return setHidden(username, submission, false);
    }

    public Observable unsave(String username, PublicContributionForwarder thing) {
        return setSave(username, thing, false);
    }

    /**
     * Decides whether a cached listing is fresh enough to show before the network answer arrives.
     * The checks run in this order: NETWORK source, inbox, then by sorting. Later pages are
     * rejected except for TOP and for user-contribution queries under NEW, HOT or BEST.
     */
    public static boolean shouldImmediatelyShowCachedResponse(RedditPaginatorDataQueryResponse response) {
        // A network response already counts as current, so it returns true and logs a warning.
        if (response.getDataSource() == DataSource.NETWORK) {
            Timber.w("shouldImmediatelyShowCachedResponse() called on data source that is not from cache.");
            return true;
        }

        RedditPaginatorDataQuery query = response.getRedditPaginatorDataQuery();

        // A page index above zero means a later page was requested, not the first one.
        final boolean isMoreData = query.getPageIndex() > 0;
        final boolean isUserContributionQuery = query.isUserContributionQuery();
        final boolean isInboxQuery = query.isInboxQuery();

        final long dataCreatedMillis = response.getCreatedMillis();
        final long TEN_SECONDS = 10000;
        final long TEN_MINUTES = 600000;
        final long FIFTEEN_MINUTES = 900000;
        final long ONE_HOUR = 3600000;
        final long SIX_HOURS = 21600000;

        // Age is measured from the creation time stored on the response; a network response saved
        // five minutes ago has an age of 300000 ms.
        long age = CalendarUtils.currentTimeMillis() - dataCreatedMillis;

        // Inbox listings are always shown from cache, whatever their sorting or age.
        if (isInboxQuery) {
            return true;
        }

        // NEW listings change fast: user contributions are always shown, while a first page counts
        // as fresh only under 10 s, so an age of 5000 ms gives true and 12000 ms gives false.
        if (query.getSorting() == Sorting.NEW) {
            if (isUserContributionQuery) {
                return true;
            }

            if (isMoreData) {
                // Later pages are never shown from cache
                return false;
            }
            return age < TEN_SECONDS;
        } else if (query.getSorting() == Sorting.TOP) {
            // TOP listings are always shown from cache, on any page and at any age.
            return true;
        } else if (query.getSorting() == Sorting.GILDED) {
            if (isMoreData) {
                return false;
            }


            // First pages sorted by GILDED stay fresh for 10 minutes.
            return age < TEN_MINUTES;
        } else if (query.getSorting() == Sorting.HOT || query.getSorting() == Sorting.BEST) {



            // Under HOT or BEST, user contribution queries are always shown and other queries'
            // later pages never are.
            if (isUserContributionQuery) {
                return true;
            } else if (isMoreData) {
                return false;
            }


            // A named, non-special subreddit gets six hours, while a null or special name gets one
            // hour. For example, at an age of two hours a named subreddit gives true and the front
            // page gives false.
            if (query.getSubreddit() != null && !ReadyUtils.isSpecialSubredditName(query.getSubreddit())) {
                return age < SIX_HOURS;
            } else {
                return age < ONE_HOUR;
            }
        } else {
            // Any other sorting, including a null one, rejects later pages and keeps first pages
            // for 15 minutes, so an age of 600000 ms gives true.
            if (isMoreData) {
                return false;
            } else {
                return age < FIFTEEN_MINUTES;
            }
        }
    }
}
