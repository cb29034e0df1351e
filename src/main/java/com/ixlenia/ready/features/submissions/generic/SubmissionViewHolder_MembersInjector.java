package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import dagger.MembersInjector;

public final class SubmissionViewHolder_MembersInjector implements MembersInjector<SubmissionViewHolder> {

  /**
   * Dagger field-injection helper that assigns the holder's contentLinkApi directly. Because of
   * this, the field cannot be made private.
   */
  public static void injectContentLinkApi(
      SubmissionViewHolder instance, ContentLinkApi contentLinkApi) {
    instance.contentLinkApi = contentLinkApi;
  }
}
