/*
 * Declares how the data repositories are built: each method takes its collaborators from the graph
 * and passes them straight to the repository constructor. ActionRepository is both provided here
 * and consumed by SubredditRepository and RedditPaginatorDataRepository, so those two rely on the
 * ActionRepository binding. ReadySQLiteOpenHelper, SharedPreferences, ReadyRedditApi and Context
 * are not provided in this module, so the graph must bind them elsewhere.
 */
package com.ixlenia.ready.dependencyinjection.repo;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {

    @Provides
    ActionRepository createActionRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper) {
        return new ActionRepository(readySQLiteOpenHelper);
    }

    @Provides
    ContentLinkRepository createContentLinkRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper, SharedPreferences sharedPreferences) {
        return new ContentLinkRepository(readySQLiteOpenHelper, sharedPreferences);
    }

    /**
     * Parameters map one-to-one onto the SubredditRepository constructor, so adding a dependency
     * there needs a matching parameter here and in the matching factory.
     */
    @Provides
    SubredditRepository createSubredditRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper, SharedPreferences sharedPreferences, ReadyRedditApi readyRedditApi, ActionRepository actionRepository) {
        return new SubredditRepository(readySQLiteOpenHelper, sharedPreferences, readyRedditApi, actionRepository);
    }

    @Provides
    RedditPaginatorDataRepository createRedditPaginatorDataRepository(ReadySQLiteOpenHelper readySQLiteOpenHelper, ReadyRedditApi readyRedditApi, ActionRepository actionRepository, Context context) {
        return new RedditPaginatorDataRepository(readySQLiteOpenHelper, readyRedditApi, actionRepository, context);
    }
}
