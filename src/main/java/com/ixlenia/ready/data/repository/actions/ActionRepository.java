/*
 * Tracks actions in an in-memory set and persists each one through the SQLite helper, exposing
 * reads as RxJava observables. Each read method zips an in-memory snapshot with the disk query,
 * turns an error on either side into an empty result, and drops duplicate ids, keeping the memory
 * copy first. Pending reads keep only actions whose executed time is 0, reduced to the newest per
 * action type. appendSaveAction ties this to other streams by saving an action once a stream ends.
 */
package com.ixlenia.ready.data.repository.actions;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.actions.model.Action;
import com.ixlenia.ready.features.actions.model.RedditThingAction;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.utils.RxAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Keeps actions in memory and on disk through {@link ReadySQLiteOpenHelper}.
 */
public class ActionRepository {
    /**
     * Only the set is touched directly; every disk read and write goes through this helper.
     */
    private ReadySQLiteOpenHelper readySQLiteOpenHelper;
    /**
     * Holds at most one action per action type id when filled through addAction, since that method
     * evicts an earlier match first.
     */
    private Set<Action> actions;

    //////////////////////////////////
    // Public Statics
    //////////////////////////////////
    public static <T> ObservableTransformer<T, T> appendSaveAction(Action action, ActionRepository actionRepository) {
        return observable -> observable
                .doOnComplete(() -> {
                    action.setExecutedTime();
                    actionRepository.addAction(action)
                            .subscribe();
                })
                .doOnError(throwable -> {
                    actionRepository.addAction(action)
                            .subscribe();
                });
    }

    public ActionRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper) {
        this.actions = new HashSet<>();
        this.readySQLiteOpenHelper = readySQLiteOpenHelper;
    }

    /**
     * Replaces the first stored action with the same action type id, then returns the disk save so
     * the caller decides when it runs.
     */
    public Observable addAction(Action action) {
        Iterator<Action> actionIterator = actions.iterator();

        while (actionIterator.hasNext()) {
            Action currentAction = actionIterator.next();

            if (currentAction.getActionTypeId().equals(action.getActionTypeId())) {
                actionIterator.remove();
                break;
            }
        }
        actions.add(action);

        return readySQLiteOpenHelper.saveActionAsync(action);
    }

    /**
     * If a stored action shares the type id, that stored instance is removed and handed to the
     * delete. Otherwise the argument itself is deleted, and memory is left unchanged.
     */
    public Observable removeAction(Action action) {
        Timber.v("Removing Action: " + GsonUtils.toJson(action));
        Iterator<Action> actionIterator = actions.iterator();

        while (actionIterator.hasNext()) {
            Action currentAction = actionIterator.next();

            if (currentAction.getActionTypeId().equals(action.getActionTypeId())) {
                actionIterator.remove();
                action = currentAction;
                break;
            }
        }

        return readySQLiteOpenHelper.deleteActionAsync(action);
    }

    public Observable<List<Action>> getPendingActions() {
        return Observable.zip(
                getPendingActionsMemory().compose(RxAndroidUtils.emptyOnErrorObservable()),
                getPendingActionsDisk().compose(RxAndroidUtils.emptyOnErrorObservable()),
                (actionMemoryList, actionDiskList) -> {
                    // Memory entries come first, so when an id appears on both sides, the memory
                    // copy is the one that survives the dedupe below.
                    List<Action> allActions = new ArrayList<>(actionMemoryList);
                    allActions.addAll(actionDiskList);

                    List<Action> distinctActionList = new ArrayList<>();
                    List<String> distinctActionIdList = new ArrayList<>();

                    //remove duplicate actions
                    for (Action action : allActions) {
                        // The id check is a linear list scan, making the dedupe quadratic in the
                        // number of merged actions.
                        if (!distinctActionIdList.contains(action.getId())) {
                            distinctActionList.add(action);
                            distinctActionIdList.add(action.getId());
                        }
                    }

                    return distinctActionList;
                })
                .map(actionList -> {
                    Map<String, Action> distinctActionsByType = new HashMap<>();

                    //keep the newest non-executed action of each type
                    for (Action action : actionList) {
                        // Executed actions are skipped entirely. Among pending ones, a strictly
                        // greater created time wins. For example, type A actions created at 100
                        // and 200 yield the 200 one. On a tie, the first one seen is kept.
                        if (action.getExecutedTime() == 0) {
                            Action bestAction = distinctActionsByType.get(action.getActionTypeId());

                            if (bestAction == null) {
                                distinctActionsByType.put(action.getActionTypeId(), action);
                            } else {
                                if (action.getCreatedTime() > bestAction.getCreatedTime()) {
                                    distinctActionsByType.put(action.getActionTypeId(), action);
                                }
                            }
                        }
                    }

                    // The order follows HashMap iteration, not creation time.
                    return new ArrayList<>(distinctActionsByType.values());
                })
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    public Observable<List<Action>> getPendingActionsMemory() {
        // The set is read when subscribed, not when this method is called, and exactly one list is
        // emitted.
        return Observable.create(e -> {
            List<Action> memoryActionList = new ArrayList<>();

            for (Action action : actions) {
                if (action.getExecutedTime() == 0) {
                    memoryActionList.add(action);
                }
            }

            e.onNext(memoryActionList);
        });
    }

    public Observable<List<Action>> getPendingActionsDisk() {
        return readySQLiteOpenHelper.loadActions();
    }

    public Observable<List<Action>> getRedditItemActions(String redditThingFullName) {
        return Observable.zip(
                getRedditItemActionsMemory(redditThingFullName).compose(RxAndroidUtils.emptyOnErrorObservable()),
                getRedditItemActionsDisk(redditThingFullName).compose(RxAndroidUtils.emptyOnErrorObservable()),
                (actionMemoryList, actionDiskList) -> {
                    // Uses the same merge and id dedupe as getPendingActions, but without the
                    // executed-time filter, so executed actions are included.
                    List<Action> allActions = new ArrayList<>(actionMemoryList);
                    allActions.addAll(actionDiskList);

                    List<Action> distinctActionList = new ArrayList<>();
                    List<String> distinctActionIdList = new ArrayList<>();

                    for (Action action : allActions) {
                        if (!distinctActionIdList.contains(action.getId())) {
                            distinctActionList.add(action);
                            distinctActionIdList.add(action.getId());
                        }
                    }

                    return distinctActionList;
                })
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    /**
     * Reduces the item's actions to the newest per type, executed or not, with ties kept as first
     * seen.
     */
    public Observable<List<Action>> getRedditItemActionsLatest(String redditThingFullName) {
        return getRedditItemActions(redditThingFullName)
                .map(redditItemActionList -> {
                    Map<String, Action> distinctActionsByType = new HashMap<>();

                    for (Action action : redditItemActionList) {
                        Action latestAction = distinctActionsByType.get(action.getActionTypeId());

                        if (latestAction == null) {
                            distinctActionsByType.put(action.getActionTypeId(), action);
                        } else {
                            if (action.getCreatedTime() > latestAction.getCreatedTime()) {
                                distinctActionsByType.put(action.getActionTypeId(), action);
                            }
                        }
                    }

                    return new ArrayList<>(distinctActionsByType.values());
                })
                .compose(RxAndroidUtils.logErrorsObservable());
    }

    public Observable<List<Action>> getRedditItemActionsMemory(String redditThingFullName) {
        return Observable.create(e -> {
            List<Action> memoryActionList = new ArrayList<>();

            for (Action action : actions) {
                // Only RedditThingAction instances can match; other action types in the set are
                // ignored for item lookups.
                if (action instanceof RedditThingAction && ((RedditThingAction) action).getFullName().equals(redditThingFullName)) {
                    memoryActionList.add(action);
                }
            }

            e.onNext(memoryActionList);
        });
    }

    public Observable<List<Action>> getRedditItemActionsDisk(String redditThingFullName) {
        // The match by full name is delegated to the helper's query.
        return readySQLiteOpenHelper.loadActionsForItem(redditThingFullName);
    }
}
