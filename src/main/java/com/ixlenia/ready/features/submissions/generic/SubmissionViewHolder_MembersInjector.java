/*
 * A Dagger members injector that fills a SubmissionViewHolder's contentLinkApi field from a
 * provider.
 */
package com.ixlenia.ready.features.submissions.generic;

import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmissionViewHolder_MembersInjector implements MembersInjector<SubmissionViewHolder> {
  private final Provider<ContentLinkApi> contentLinkApiProvider;

  public SubmissionViewHolder_MembersInjector(Provider<ContentLinkApi> contentLinkApiProvider) {
    this.contentLinkApiProvider = contentLinkApiProvider;
  }

  @Override
  public void injectMembers(SubmissionViewHolder instance) {
    // Calls the provider once per injection; whether the instance is shared depends on how that
    // provider is bound.
    injectContentLinkApi(instance, contentLinkApiProvider.get());
  }

  public static void injectContentLinkApi(
      SubmissionViewHolder instance, ContentLinkApi contentLinkApi) {
    // Assigns the field directly, so the field must be visible within this package.
    instance.contentLinkApi = contentLinkApi;
  }
}
