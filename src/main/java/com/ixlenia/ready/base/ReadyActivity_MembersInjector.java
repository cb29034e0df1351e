package com.ixlenia.ready.base;

import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.MembersInjector;

public final class ReadyActivity_MembersInjector implements MembersInjector<ReadyActivity> {
  public static void injectGfycatApi(ReadyActivity instance, GfycatApi gfycatApi) {
    instance.gfycatApi = gfycatApi;
  }

  public static void injectImgurApi(ReadyActivity instance, ImgurApi imgurApi) {
    instance.imgurApi = imgurApi;
  }

  public static void injectRedditApi(ReadyActivity instance, ReadyRedditApi redditApi) {
    instance.redditApi = redditApi;
  }

  public static void injectSubredditRepository(
      ReadyActivity instance, SubredditRepository subredditRepository) {
    instance.subredditRepository = subredditRepository;
  }

  public static void injectDatabaseHelper(
      ReadyActivity instance, ReadySQLiteOpenHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
