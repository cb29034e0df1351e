package com.ixlenia.ready.features.submissionwithcomments;

import com.ixlenia.ready.data.repository.actions.ActionRepository;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.data.repository.redditdata.RedditPaginatorDataRepository;

import dagger.MembersInjector;

/**
 * Writes Dagger-provided repositories straight into the fragment's fields, so those fields must
 * stay non-private.
 */
public final class SubmissionWithCommentsFragment_MembersInjector implements MembersInjector<SubmissionWithCommentsFragment> {
  public static void injectRedditPaginatorDataRepository(SubmissionWithCommentsFragment instance, RedditPaginatorDataRepository paginatorRepository) {
    instance.paginatorRepository = paginatorRepository;
  }

  public static void injectContentLinkRepository(SubmissionWithCommentsFragment instance, ContentLinkRepository contentLinkRepository) {
    // Targets contentLinkRepository2, so renaming that field means changing this assignment too.
    instance.contentLinkRepository2 = contentLinkRepository;
  }

  public static void injectActionRepository(SubmissionWithCommentsFragment instance, ActionRepository actionRepository) {
    instance.actionRepository2 = actionRepository;
  }
}
