/*
 * Builds one object graph for the app and fills the @Inject fields of activities, fragments, view
 * holders, jobs, broadcast receivers, a service, a video view and the Glide module. The Builder
 * collects the modules and requires only AppModule, creating the others when absent. The
 * constructor runs initialize, which wraps each module factory in a DoubleCheck provider and links
 * each provider to the ones it depends on, so Context, SharedPreferences, the SQLite helper and
 * the OkHttpClient flow into the APIs and repositories built on them. Each public inject call
 * passes its target to a private helper, which reads those providers and hands the values to
 * per-class members injectors. Because every provider caches its first result, all targets share
 * one instance of each binding for the life of this component.
 */
package com.ixlenia.ready.dependencyinjection;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlenia.ready.activity.ReadyDrawerActivity;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.imgur.ImgurApi;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.application.ReadyApplication_MembersInjector;
import com.ixlenia.ready.base.BaseActivity;
import com.ixlenia.ready.base.BaseActivity_MembersInjector;
import com.ixlenia.ready.base.BaseFragment;
import com.ixlenia.ready.base.BaseFragment_MembersInjector;
import com.ixlenia.ready.base.ReadyActivity;
import com.ixlenia.ready.base.ReadyActivity_MembersInjector;
import com.ixlenia.ready.base.ReadyFragment;
import com.ixlenia.ready.base.ReadyFragment_MembersInjector;
import com.ixlenia.ready.data.ReadyRedditApi;
import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;
import com.ixlenia.ready.data.repository.subreddit.SubredditRepository;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.dependencyinjection.api.ApiModule;
import com.ixlenia.ready.dependencyinjection.api.ApiModule_ProvidesContentLinkApiFactory;
import com.ixlenia.ready.dependencyinjection.api.ApiModule_ProvidesGfycatApiFactory;
import com.ixlenia.ready.dependencyinjection.api.ApiModule_ProvidesImgurApiFactory;
import com.ixlenia.ready.dependencyinjection.api.ApiModule_ProvidesReadyRedditApiFactory;
import com.ixlenia.ready.dependencyinjection.api.ApiModule_ProvidesStreamableApiFactory;
import com.ixlenia.ready.dependencyinjection.data.DataModule;
import com.ixlenia.ready.dependencyinjection.data.DataModule_ProvideSharedPreferencesFactory;
import com.ixlenia.ready.dependencyinjection.data.DataModule_ProvidesReadySQLiteOpenHelperFactory;
import com.ixlenia.ready.dependencyinjection.network.OkHttpModule;
import com.ixlenia.ready.dependencyinjection.network.OkHttpModule_ProvidesCacheFactory;
import com.ixlenia.ready.dependencyinjection.network.OkHttpModule_ProvidesFileFactory;
import com.ixlenia.ready.dependencyinjection.network.OkHttpModule_ProvidesHttpHelperFactory;
import com.ixlenia.ready.dependencyinjection.network.OkHttpModule_ProvidesOkHttpClientFactory;
import com.ixlenia.ready.dependencyinjection.repo.RepositoryModule;
import com.ixlenia.ready.dependencyinjection.repo.RepositoryModule_ProvidesActionRepositoryFactory;
import com.ixlenia.ready.dependencyinjection.repo.RepositoryModule_ProvidesContentLinkRepositoryFactory;
import com.ixlenia.ready.dependencyinjection.repo.RepositoryModule_ProvidesRedditPaginatorDataRepositoryFactory;
import com.ixlenia.ready.dependencyinjection.repo.RepositoryModule_ProvidesSubredditRepositoryFactory;
import com.ixlenia.ready.features.HttpHelper;
import com.ixlenia.ready.features.actions.ExecutePendingActionsJob;
import com.ixlenia.ready.features.actions.ExecutePendingActionsJob_MembersInjector;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder;
import com.ixlenia.ready.features.comments.CommentCommentListItemViewHolder_MembersInjector;
import com.ixlenia.ready.features.contentviewers.ContentLinkApi;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment_MembersInjector;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment_MembersInjector;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebuggingFragment;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebuggingFragment_MembersInjector;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper;
import com.ixlenia.ready.features.drawer.ReadyDrawerHelper_MembersInjector;
import com.ixlenia.ready.features.filters.UserCuratedFiltersUpdateJob;
import com.ixlenia.ready.features.filters.UserCuratedFiltersUpdateJob_MembersInjector;
import com.ixlenia.ready.features.inbox.InboxFragment;
import com.ixlenia.ready.features.inbox.notificationservice.DismissMessageNotificationBroadcastReceiver;
import com.ixlenia.ready.features.inbox.notificationservice.DismissMessageNotificationBroadcastReceiver_MembersInjector;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationJob;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationJob_MembersInjector;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationsService;
import com.ixlenia.ready.features.inbox.notificationservice.InboxNotificationsService_MembersInjector;
import com.ixlenia.ready.features.inbox.notificationservice.ReplyToMessageBroadcastReceiver;
import com.ixlenia.ready.features.inbox.notificationservice.ReplyToMessageBroadcastReceiver_MembersInjector;
import com.ixlenia.ready.features.inbox.notificationservice.UndoScheduledRetryReplyAction;
import com.ixlenia.ready.features.inbox.notificationservice.UndoScheduledRetryReplyAction_MembersInjector;
import com.ixlenia.ready.features.misc.ReadyDataCleanupJob;
import com.ixlenia.ready.features.misc.ReadyDataCleanupJob_MembersInjector;
import com.ixlenia.ready.features.prefetch.service.RedditDataPrefetchJob;
import com.ixlenia.ready.features.prefetch.service.RedditDataPrefetchJob_MembersInjector;
import com.ixlenia.ready.features.prefetch.service.RedditSubredditImagesPrefetchJob;
import com.ixlenia.ready.features.prefetch.service.RedditSubredditImagesPrefetchJob_MembersInjector;
import com.ixlenia.ready.features.settings.screens.filters.UserCuratedFilterFragment;
import com.ixlenia.ready.features.settings.screens.filters.UserCuratedFilterFragment_MembersInjector;
import com.ixlenia.ready.features.settings.screens.prefetch.PrefetchSettingsFragment;
import com.ixlenia.ready.features.settings.screens.prefetch.PrefetchSettingsFragment_MembersInjector;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder;
import com.ixlenia.ready.features.submissions.generic.SubmissionViewHolder_MembersInjector;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment;
import com.ixlenia.ready.features.submissions.subreddit.SubredditSubmissionsFragment_MembersInjector;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsFragment;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsFragment_MembersInjector;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsPagerActivity;
import com.ixlenia.ready.features.submissionwithcomments.SubmissionWithCommentsPagerActivity_MembersInjector;
import com.ixlenia.ready.features.subreddit.SubredditsManagementFragment;
import com.ixlenia.ready.features.subreddit.SubredditsManagementFragment_MembersInjector;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.features.user.UserContributionsFragment;
import com.ixlenia.ready.features.videoplayer.ExoVideoView;
import com.ixlenia.ready.features.videoplayer.ExoVideoView_MembersInjector;
import com.ixlenia.ready.other.glide.ReadyAppGlideModule;
import com.ixlenia.ready.other.glide.ReadyAppGlideModule_MembersInjector;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Instances come only from builder().build(), because the constructor is private. Each component
 * owns its own cached bindings, so two separately built components give two database helpers, two
 * HTTP clients and so on.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider field is assigned once in initialize and never reassigned. Each holds a
   * DoubleCheck wrapper, so its first get() calls the wrapped factory and every later get()
   * returns that same object. Context is the root: every binding except HttpHelper reads it,
   * either directly or through another provider.
   */
  private Provider<Context> providesContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ReadyThemeManager> providesReadyThemeManagerProvider;

  private Provider<ReadyRedditApi> providesReadyRedditApiProvider;

  /**
   * The action, subreddit, content link and paginator repositories and the remote debugger all
   * take this provider, so they share one helper instance.
   */
  private Provider<ReadySQLiteOpenHelper> providesReadySQLiteOpenHelperProvider;

  /**
   * ActionRepository must exist before SubredditRepository and RedditPaginatorDataRepository,
   * because both receive it as an input.
   */
  private Provider<ActionRepository> providesActionRepositoryProvider;

  private Provider<SubredditRepository> providesSubredditRepositoryProvider;

  private Provider<GfycatApi> providesGfycatApiProvider;

  private Provider<RemoteDebugger> providesRemoteDebuggerProvider;

  /**
   * This File is passed to the Cache provider, and no other provider here reads it.
   */
  private Provider<File> providesFileProvider;

  private Provider<Cache> providesCacheProvider;

  /**
   * HttpHelper needs only the OkHttpModule, so it is the one binding with no path back to Context.
   */
  private Provider<HttpHelper> providesHttpHelperProvider;

  /**
   * One client is built from the cache and HttpHelper. The Gfycat, Imgur and Streamable APIs, the
   * Glide module, the video view, both prefetch jobs and the ReadyFragment-based targets all
   * receive this same instance.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<ImgurApi> providesImgurApiProvider;

  /**
   * ContentLinkApi sits at the top of the media chain. It pulls in the Gfycat and Streamable APIs,
   * which pull in the OkHttpClient, and it also takes the content link repository. The Imgur API
   * is not one of its inputs.
   */
  private Provider<ContentLinkApi> providesContentLinkApiProvider;

  private Provider<StreamableApi> providesStreamableApiProvider;

  private Provider<ContentLinkRepository> providesContentLinkRepositoryProvider;

  /**
   * This repository is fed by the database helper, the Reddit API, ActionRepository and Context.
   */
  private Provider<RedditPaginatorDataRepository> providesRedditPaginatorDataRepositoryProvider;

  /**
   * Private, so construction always goes through Builder.build, which makes all five module fields
   * non-null before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on every call, and builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters. Each factory receives the provider fields it depends
   * on at the moment it is created, so reading a field before it is assigned would pass null.
   * Moving an assignment above its inputs would break that binding, for example moving the
   * OkHttpClient above the Cache.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Root binding. It comes only from AppModule, which build() requires, so it is never produced
    // by a default module.
    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule));
    // Needs Context, so it has to follow the Context provider. This is the value every
    // BaseActivity and BaseFragment target receives for its preferences field.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, providesContextProvider));
    // In this component the theme manager is read only when ReadyApplication is injected.
    this.providesReadyThemeManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesReadyThemeManagerFactory.create(
                builder.appModule, providesContextProvider));
    // Takes only Context. SubredditRepository and the paginator repository both capture this
    // provider, and it is also injected directly into activities, the drawer helper, the
    // application and the inbox service.
    this.providesReadyRedditApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesReadyRedditApiFactory.create(
                builder.apiModule, providesContextProvider));
    // Assigned before any repository, because all four repositories and the remote debugger take
    // it as an input.
    this.providesReadySQLiteOpenHelperProvider =
        DoubleCheck.provider(
            DataModule_ProvidesReadySQLiteOpenHelperFactory.create(
                builder.dataModule, providesContextProvider));
    // Depends only on the database helper.
    this.providesActionRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesActionRepositoryFactory.create(
                builder.repositoryModule, providesReadySQLiteOpenHelperProvider));
    // Takes four providers, each of them cached. Whatever inputs this factory reads, it sees the
    // same database helper that ActionRepository was built with.
    this.providesSubredditRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesSubredditRepositoryFactory.create(
                builder.repositoryModule,
                providesReadySQLiteOpenHelperProvider,
                provideSharedPreferencesProvider,
                providesReadyRedditApiProvider,
                providesActionRepositoryProvider));
    // Reads Context and the database helper. It is injected into ReadyApplication and into every
    // target whose helper calls ReadyFragment_MembersInjector.injectRemoteDebugger.
    this.providesRemoteDebuggerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesRemoteDebuggerFactory.create(
                builder.appModule, providesContextProvider, providesReadySQLiteOpenHelperProvider));
    // Has to precede the cache, which is the only provider that consumes it.
    this.providesFileProvider =
        DoubleCheck.provider(
            OkHttpModule_ProvidesFileFactory.create(builder.okHttpModule, providesContextProvider));
    // The cache reaches Context only indirectly, through the File provider.
    this.providesCacheProvider =
        DoubleCheck.provider(
            OkHttpModule_ProvidesCacheFactory.create(builder.okHttpModule, providesFileProvider));
    // Needs nothing besides the module, so its place in this sequence only has to come before the
    // client below.
    this.providesHttpHelperProvider =
        DoubleCheck.provider(OkHttpModule_ProvidesHttpHelperFactory.create(builder.okHttpModule));
    // Built from the cache and HttpHelper. It must be assigned before the three media APIs that
    // follow, because each of them captures this provider.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            OkHttpModule_ProvidesOkHttpClientFactory.create(
                builder.okHttpModule, providesCacheProvider, providesHttpHelperProvider));
    // The Gfycat, Imgur and Streamable APIs take the same kind of inputs: Context plus the single
    // shared OkHttpClient.
    this.providesGfycatApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesGfycatApiFactory.create(
                builder.apiModule, providesContextProvider, providesOkHttpClientProvider));
    // The Imgur API is only injected directly, into activities and ReadyFragment targets. No other
    // provider takes it.
    this.providesImgurApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesImgurApiFactory.create(
                builder.apiModule, providesContextProvider, providesOkHttpClientProvider));
    // Must exist before ContentLinkApi, which receives it.
    this.providesStreamableApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesStreamableApiFactory.create(
                builder.apiModule, providesContextProvider, providesOkHttpClientProvider));
    // Reads only the database helper and SharedPreferences, with nothing from the network chain.
    this.providesContentLinkRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesContentLinkRepositoryFactory.create(
                builder.repositoryModule,
                providesReadySQLiteOpenHelperProvider,
                provideSharedPreferencesProvider));
    // Assigned after Gfycat, Streamable and the content link repository because it captures all
    // three. If its module method reads every input, the first get() on a fresh component builds
    // Context, File, Cache, HttpHelper, OkHttpClient, Gfycat, Streamable, the database helper,
    // SharedPreferences and the content link repository, each only once.
    this.providesContentLinkApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesContentLinkApiFactory.create(
                builder.apiModule,
                providesContextProvider,
                providesGfycatApiProvider,
                providesStreamableApiProvider,
                providesContentLinkRepositoryProvider));
    // Comes after the database helper, Reddit API, ActionRepository and Context, because it takes
    // all of them. It is last because no other provider in initialize takes it.
    this.providesRedditPaginatorDataRepositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesRedditPaginatorDataRepositoryFactory.create(
                builder.repositoryModule,
                providesReadySQLiteOpenHelperProvider,
                providesReadyRedditApiProvider,
                providesActionRepositoryProvider,
                providesContextProvider));
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // Sets only the preferences field that BaseActivity declares. Subclasses that have their own
    // overload receive more fields through their own helpers.
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    // Sets only the BaseFragment preferences field. ReadyFragment subclasses use their own
    // overloads to get the full set.
    injectBaseFragment(baseFragment);
  }

  /**
   * Returns the instance so it can be chained. The annotation lets callers such as inject ignore
   * the result.
   */
  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(ReadyApplication readyApplication) {
    // A single call resolves six bindings. On a fresh component it creates the preferences, theme
    // manager, Reddit API, database helper, the Gfycat API with its whole OkHttpClient chain, and
    // the remote debugger.
    injectReadyApplication(readyApplication);
  }

  @CanIgnoreReturnValue
  private ReadyApplication injectReadyApplication(ReadyApplication instance) {
    ReadyApplication_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyApplication_MembersInjector.injectThemeManager(instance, providesReadyThemeManagerProvider.get());
    ReadyApplication_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    ReadyApplication_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyApplication_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyApplication_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    return instance;
  }

  @Override
  public void inject(ReadyAppGlideModule readyAppGlideModule) {
    // Hands the Glide module over to the helper that sets its HTTP client.
    injectReadyAppGlideModule(readyAppGlideModule);
  }

  @CanIgnoreReturnValue
  private ReadyAppGlideModule injectReadyAppGlideModule(ReadyAppGlideModule instance) {
    // The Glide module receives the same client instance the media API providers captured,
    // including its cache and HttpHelper.
    ReadyAppGlideModule_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    return instance;
  }

  @Override
  public void inject(ExecutePendingActionsJob executePendingActionsJob) {
    // Delegates to a helper further down, which sets the database helper and ActionRepository.
    injectExecutePendingActionsJob(executePendingActionsJob);
  }

  @Override
  public void inject(ReadyDrawerActivity readyDrawerActivity) {
    // ReadyDrawerActivity is filled with the full ReadyActivity field set.
    injectReadyDrawerActivity(readyDrawerActivity);
  }

  @CanIgnoreReturnValue
  private ReadyDrawerActivity injectReadyDrawerActivity(ReadyDrawerActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyActivity_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    ReadyActivity_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyActivity_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyActivity_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyActivity_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    return instance;
  }

  @Override
  public void inject(CommentCommentListItemViewHolder commentCommentListItemViewHolder) {
    // Routes the comment view holder to its one-field helper.
    injectCommentCommentListItemViewHolder(commentCommentListItemViewHolder);
  }

  @CanIgnoreReturnValue
  private CommentCommentListItemViewHolder injectCommentCommentListItemViewHolder(CommentCommentListItemViewHolder instance) {
    CommentCommentListItemViewHolder_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    return instance;
  }

  @Override
  public void inject(GifVideoFragment gifVideoFragment) {
    // GifVideoFragment has its own helper and is not filled with the ReadyFragment field set.
    injectGifVideoFragment(gifVideoFragment);
  }

  @CanIgnoreReturnValue
  private GifVideoFragment injectGifVideoFragment(GifVideoFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    GifVideoFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    GifVideoFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    GifVideoFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    return instance;
  }

  @Override
  public void inject(ImageFragment imageFragment) {
    // Routes the image fragment to its helper.
    injectImageFragment(imageFragment);
  }

  @CanIgnoreReturnValue
  private ImageFragment injectImageFragment(ImageFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ImageFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    return instance;
  }

  @Override
  public void inject(RemoteDebuggingFragment remoteDebuggingFragment) {
    // Uses the most complete field set in this component.
    injectRemoteDebuggingFragment(remoteDebuggingFragment);
  }

  @CanIgnoreReturnValue
  private RemoteDebuggingFragment injectRemoteDebuggingFragment(RemoteDebuggingFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    RemoteDebuggingFragment_MembersInjector.injectDebugger(instance, providesRemoteDebuggerProvider.get());
    return instance;
  }

  @Override
  public void inject(ReadyDrawerHelper readyDrawerHelper) {
    // The drawer helper is not an activity or fragment, but it is injected the same way, through
    // its own members injector.
    injectReadyDrawerHelper(readyDrawerHelper);
  }

  @CanIgnoreReturnValue
  private ReadyDrawerHelper injectReadyDrawerHelper(ReadyDrawerHelper instance) {
    ReadyDrawerHelper_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyDrawerHelper_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    ReadyDrawerHelper_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    return instance;
  }

  @Override
  public void inject(UserCuratedFiltersUpdateJob userCuratedFiltersUpdateJob) {
    // Routes the filter update job to its helper.
    injectUserCuratedFiltersUpdateJob(userCuratedFiltersUpdateJob);
  }

  @CanIgnoreReturnValue
  private UserCuratedFiltersUpdateJob injectUserCuratedFiltersUpdateJob(UserCuratedFiltersUpdateJob instance) {
    UserCuratedFiltersUpdateJob_MembersInjector.injectRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(InboxFragment inboxFragment) {
    // InboxFragment is filled with the plain ReadyFragment set.
    injectInboxFragment(inboxFragment);
  }

  @CanIgnoreReturnValue
  private InboxFragment injectInboxFragment(InboxFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    return instance;
  }

  @Override
  public void inject(DismissMessageNotificationBroadcastReceiver dismissMessageNotificationBroadcastReceiver) {
    // Routes the dismiss-notification receiver to its helper.
    injectDismissMessageNotificationBroadcastReceiver(dismissMessageNotificationBroadcastReceiver);
  }

  @CanIgnoreReturnValue
  private DismissMessageNotificationBroadcastReceiver injectDismissMessageNotificationBroadcastReceiver(DismissMessageNotificationBroadcastReceiver instance) {
    DismissMessageNotificationBroadcastReceiver_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    DismissMessageNotificationBroadcastReceiver_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    DismissMessageNotificationBroadcastReceiver_MembersInjector.injectPaginatorRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(InboxNotificationJob inboxNotificationJob) {
    // Delegates to the helper defined further down, which sets only the paginator repository.
    injectInboxNotificationJob(inboxNotificationJob);
  }

  @Override
  public void inject(InboxNotificationsService inboxService) {
    // Delegates to the service helper further down.
    injectInboxNotificationsService(inboxService);
  }

  @Override
  public void inject(ReplyToMessageBroadcastReceiver replyToMessageBroadcastReceiver) {
    // Routes the reply receiver to its helper.
    injectReplyToMessageBroadcastReceiver(replyToMessageBroadcastReceiver);
  }

  @CanIgnoreReturnValue
  private ReplyToMessageBroadcastReceiver injectReplyToMessageBroadcastReceiver(ReplyToMessageBroadcastReceiver instance) {
    ReplyToMessageBroadcastReceiver_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReplyToMessageBroadcastReceiver_MembersInjector.injectPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(UndoScheduledRetryReplyAction undoScheduledRetryReplyAction) {
    // Delegates to the helper defined just after the overloads, which sets the action and
    // paginator repositories.
    injectUndoScheduledRetryReplyAction(undoScheduledRetryReplyAction);
  }

  @Override
  public void inject(ReadyDataCleanupJob readyDataCleanupJob) {
    // Delegates to the cleanup job helper, which sets only the database.
    injectReadyDataCleanupJob(readyDataCleanupJob);
  }

  @Override
  public void inject(RedditDataPrefetchJob redditDataPrefetchJob) {
    // Routes the data prefetch job to its helper.
    injectRedditDataPrefetchJob(redditDataPrefetchJob);
  }

  @CanIgnoreReturnValue
  private RedditDataPrefetchJob injectRedditDataPrefetchJob(RedditDataPrefetchJob instance) {
    RedditDataPrefetchJob_MembersInjector.injectPaginatorRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    RedditDataPrefetchJob_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    RedditDataPrefetchJob_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    RedditDataPrefetchJob_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    return instance;
  }

  @Override
  public void inject(RedditSubredditImagesPrefetchJob redditSubredditImagesPrefetchJob) {
    // Routes the subreddit images prefetch job to its helper.
    injectRedditSubredditImagesPrefetchJob(redditSubredditImagesPrefetchJob);
  }

  @CanIgnoreReturnValue
  private RedditSubredditImagesPrefetchJob injectRedditSubredditImagesPrefetchJob(RedditSubredditImagesPrefetchJob instance) {
    RedditSubredditImagesPrefetchJob_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    RedditSubredditImagesPrefetchJob_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    RedditSubredditImagesPrefetchJob_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    return instance;
  }

  // SETTINGS
  @Override
  public void inject(UserCuratedFilterFragment userCuratedFilterFragment) {
    // Delegates to the helper below, which sets the preferences and the paginator repository.
    injectUserCuratedFilterFragment(userCuratedFilterFragment);
  }

  @Override
  public void inject(PrefetchSettingsFragment prefetchSettingsFragment) {
    // Delegates to the helper below, which sets the preferences, the subreddit repository and the
    // database helper.
    injectPrefetchSettingsFragment(prefetchSettingsFragment);
  }

  @Override
  public void inject(SubmissionViewHolder submissionViewHolder) {
    // The submission view holder is routed to a helper that sets only ContentLinkApi.
    injectSubmissionViewHolder(submissionViewHolder);
  }

  @Override
  public void inject(SubredditSubmissionsFragment subredditSubmissionsFragment) {
    // Delegates to the helper that sets the ReadyFragment fields and two fields of this fragment's
    // own.
    injectSubredditSubmissionsFragment(subredditSubmissionsFragment);
  }

  @Override
  public void inject(SubmissionWithCommentsFragment submissionWithCommentsFragment) {
    // Delegates to the helper that sets the ReadyFragment fields plus three repositories of its
    // own.
    injectSubmissionWithCommentsFragment(submissionWithCommentsFragment);
  }

  @Override
  public void inject(SubmissionWithCommentsPagerActivity submissionWithCommentsPagerActivity) {
    // Delegates to the pager activity helper, which sets the ReadyActivity fields plus its own
    // repository field.
    injectSubmissionWithCommentsPagerActivity(submissionWithCommentsPagerActivity);
  }

  @Override
  public void inject(ReadyActivity readyActivity) {
    // Fills a plain ReadyActivity. Subclasses with their own overloads use those instead.
    injectReadyActivity(readyActivity);
  }

  @Override
  public void inject(ReadyFragment readyFragment) {
    // Fills a plain ReadyFragment with its base and ReadyFragment fields.
    injectReadyFragment(readyFragment);
  }

  @Override
  public void inject(SubredditsManagementFragment subredditsManagementFragment) {
    // Delegates to the helper that adds the subreddit repository and the Reddit API on top of the
    // ReadyFragment set.
    injectSubredditsManagementFragment(subredditsManagementFragment);
  }

  @Override
  public void inject(UserContributionsFragment userContributionsFragment) {
    // Delegates to the helper that sets exactly the ReadyFragment set.
    injectUserContributionsFragment(userContributionsFragment);
  }

  @Override
  public void inject(ExoVideoView exoVideoView) {
    // The video view gets only the shared OkHttpClient.
    injectExoVideoView(exoVideoView);
  }

  @CanIgnoreReturnValue
  private UndoScheduledRetryReplyAction injectUndoScheduledRetryReplyAction(UndoScheduledRetryReplyAction instance) {
    UndoScheduledRetryReplyAction_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    UndoScheduledRetryReplyAction_MembersInjector.injectPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ExecutePendingActionsJob injectExecutePendingActionsJob(ExecutePendingActionsJob instance) {
    ExecutePendingActionsJob_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ExecutePendingActionsJob_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UserCuratedFilterFragment injectUserCuratedFilterFragment(UserCuratedFilterFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    UserCuratedFilterFragment_MembersInjector.injectRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PrefetchSettingsFragment injectPrefetchSettingsFragment(PrefetchSettingsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    PrefetchSettingsFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    PrefetchSettingsFragment_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private InboxNotificationJob injectInboxNotificationJob(InboxNotificationJob instance) {
    InboxNotificationJob_MembersInjector.injectPaginatorRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private InboxNotificationsService injectInboxNotificationsService(InboxNotificationsService instance) {
    InboxNotificationsService_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    InboxNotificationsService_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    InboxNotificationsService_MembersInjector.injectPrefs(instance, provideSharedPreferencesProvider.get());
    InboxNotificationsService_MembersInjector.injectPaginatorRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ReadyDataCleanupJob injectReadyDataCleanupJob(ReadyDataCleanupJob instance) {
    ReadyDataCleanupJob_MembersInjector.injectDatabase(instance, providesReadySQLiteOpenHelperProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubmissionViewHolder injectSubmissionViewHolder(SubmissionViewHolder instance) {
    SubmissionViewHolder_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubredditSubmissionsFragment injectSubredditSubmissionsFragment(SubredditSubmissionsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    SubredditSubmissionsFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    SubredditSubmissionsFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubmissionWithCommentsFragment injectSubmissionWithCommentsFragment(SubmissionWithCommentsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    SubmissionWithCommentsFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    SubmissionWithCommentsFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    SubmissionWithCommentsFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubmissionWithCommentsPagerActivity injectSubmissionWithCommentsPagerActivity(SubmissionWithCommentsPagerActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyActivity_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    ReadyActivity_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyActivity_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyActivity_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyActivity_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    SubmissionWithCommentsPagerActivity_MembersInjector.injectRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ReadyActivity injectReadyActivity(ReadyActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyActivity_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    ReadyActivity_MembersInjector.injectDatabaseHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyActivity_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyActivity_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyActivity_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ReadyFragment injectReadyFragment(ReadyFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SubredditsManagementFragment injectSubredditsManagementFragment(SubredditsManagementFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    SubredditsManagementFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    SubredditsManagementFragment_MembersInjector.injectRedditApi(instance, providesReadyRedditApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UserContributionsFragment injectUserContributionsFragment(UserContributionsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkApi(instance, providesContentLinkApiProvider.get());
    ReadyFragment_MembersInjector.injectImgurApi(instance, providesImgurApiProvider.get());
    ReadyFragment_MembersInjector.injectGfycatApi(instance, providesGfycatApiProvider.get());
    ReadyFragment_MembersInjector.injectStreamableApi(instance, providesStreamableApiProvider.get());
    ReadyFragment_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    ReadyFragment_MembersInjector.injectSqliteOpenHelper(instance, providesReadySQLiteOpenHelperProvider.get());
    ReadyFragment_MembersInjector.injectContentLinkRepository(instance, providesContentLinkRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRedditPaginatorDataRepository(instance, providesRedditPaginatorDataRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectActionRepository(instance, providesActionRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectSubredditRepository(instance, providesSubredditRepositoryProvider.get());
    ReadyFragment_MembersInjector.injectRemoteDebugger(instance, providesRemoteDebuggerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ExoVideoView injectExoVideoView(ExoVideoView instance) {
    ExoVideoView_MembersInjector.injectOkHttpClient(instance, providesOkHttpClientProvider.get());
    return instance;
  }

  /**
   * Collects the modules for a component. It can only be obtained through
   * DaggerAppComponent.builder().
   */
  public static final class Builder {
    /**
     * Required module, with no default. build() fails if it was never set.
     */
    private AppModule appModule;

    /**
     * Has no setter here, so build() always creates a fresh DataModule.
     */
    private DataModule dataModule;

    /**
     * Has no setter here, so build() always creates a fresh ApiModule.
     */
    private ApiModule apiModule;

    /**
     * Optional. Either set through okHttpModule(...) or created in build().
     */
    private OkHttpModule okHttpModule;

    /**
     * Has no setter here, so build() always creates a fresh RepositoryModule.
     */
    private RepositoryModule repositoryModule;

    /**
     * Private, so only the outer class's builder() can create it.
     */
    private Builder() {
    }

    /**
     * Checks the required module, fills in defaults, then constructs the component. The modules
     * stay in the builder, so a second build() returns a separate component that uses the same
     * module objects but caches its own bindings.
     */
    public AppComponent build() {
      // Context and everything built from it come from AppModule, so a missing AppModule stops the
      // build with an IllegalStateException that names the class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The optional modules are created here with no-argument constructors when the caller
      // supplied none.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (okHttpModule == null) {
        this.okHttpModule = new OkHttpModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // The constructor runs initialize right away, which reads every module field set above.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws at this point instead of surfacing later in build() or initialize.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      // Rejects null in the same way. A module passed here replaces the default that build() would
      // otherwise create.
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }
  }
}
