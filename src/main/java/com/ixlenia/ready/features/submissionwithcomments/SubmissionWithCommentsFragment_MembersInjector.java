/*
 * Fills the three injected repository fields of SubmissionWithCommentsFragment. On every call,
 * injectMembers asks each Provider for an instance and hands it to the matching static setter,
 * which writes straight into the fragment's field. The setters can also be called one at a time.
 * The content link and action repositories land in the fields contentLinkRepository2 and
 * actionRepository2.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmissionWithCommentsFragment_MembersInjector implements MembersInjector<SubmissionWithCommentsFragment> {
  private final Provider<ContentLinkRepository> contentLinkRepositoryProvider;
  private final Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider;
  private final Provider<ActionRepository> actionRepositoryProvider;

  public SubmissionWithCommentsFragment_MembersInjector(Provider<ContentLinkRepository> contentLinkRepositoryProvider, Provider<RedditPaginatorDataRepository> paginatorRepositoryProvider, Provider<ActionRepository> actionRepositoryProvider) {
    this.contentLinkRepositoryProvider = contentLinkRepositoryProvider;
    this.paginatorRepositoryProvider = paginatorRepositoryProvider;
    this.actionRepositoryProvider = actionRepositoryProvider;
  }

  @Override
  public void injectMembers(SubmissionWithCommentsFragment instance) {
    // Whether these are new or shared instances depends on each Provider. The fields are only
    // assigned and are never checked for null here.
    injectContentLinkRepository(instance, contentLinkRepositoryProvider.get());
    injectRedditPaginatorDataRepository(instance, paginatorRepositoryProvider.get());
    injectActionRepository(instance, actionRepositoryProvider.get());
  }

  public static void injectRedditPaginatorDataRepository(SubmissionWithCommentsFragment instance, RedditPaginatorDataRepository paginatorRepository) {
    // Writes the field directly, so the field must be visible within this package and cannot be
    // private.
    instance.paginatorRepository = paginatorRepository;
  }

  public static void injectContentLinkRepository(SubmissionWithCommentsFragment instance, ContentLinkRepository contentLinkRepository) {
    instance.contentLinkRepository2 = contentLinkRepository;
  }

  public static void injectActionRepository(SubmissionWithCommentsFragment instance, ActionRepository actionRepository) {
    instance.actionRepository2 = actionRepository;
  }
}
