/*
 * Supplies a CommentCommentListItemViewHolder with its ContentLinkApi once the holder exists.
 * create wraps a provider, and injectMembers asks that provider for an instance on each run and
 * hands it to the static setter, which writes the holder's field directly.
 */
package com.ixlenia.ready.features.comments;

import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentCommentListItemViewHolder_MembersInjector implements MembersInjector<CommentCommentListItemViewHolder> {
  private final Provider<ContentLinkApi> contentLinkApiProvider;

  public CommentCommentListItemViewHolder_MembersInjector(
      Provider<ContentLinkApi> contentLinkApiProvider) {
    this.contentLinkApiProvider = contentLinkApiProvider;
  }

  public static MembersInjector<CommentCommentListItemViewHolder> create(
      Provider<ContentLinkApi> contentLinkApiProvider) {
    return new CommentCommentListItemViewHolder_MembersInjector(contentLinkApiProvider);
  }

  @Override
  public void injectMembers(CommentCommentListItemViewHolder instance) {
    // get is called on every injection, so whether holders share one ContentLinkApi depends on how
    // the provider is scoped.
    injectContentLinkApi(instance, contentLinkApiProvider.get());
  }

  public static void injectContentLinkApi(
      CommentCommentListItemViewHolder instance, ContentLinkApi contentLinkApi) {
    instance.contentLinkApi = contentLinkApi;
  }
}
