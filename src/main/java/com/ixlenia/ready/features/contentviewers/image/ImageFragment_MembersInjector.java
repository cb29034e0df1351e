/*
 * Dagger members injector for ImageFragment. It holds a provider of ContentLinkApi, and
 * injectMembers takes an instance from it and assigns it to the fragment's contentLinkApi field.
 */
package com.ixlenia.ready.features.contentviewers.image;

import com.ixlenia.ready.features.contentviewers.ContentLinkApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ImageFragment_MembersInjector implements MembersInjector<ImageFragment> {
  private final Provider<ContentLinkApi> contentLinkApiProvider;

  public ImageFragment_MembersInjector(Provider<ContentLinkApi> contentLinkApiProvider) {
    this.contentLinkApiProvider = contentLinkApiProvider;
  }

  @Override
  public void injectMembers(ImageFragment instance) {
    // get is called on every injection; whether fragments share one instance depends on the
    // provider's scope.
    injectContentLinkApi(instance, contentLinkApiProvider.get());
  }

  public static void injectContentLinkApi(ImageFragment instance, ContentLinkApi contentLinkApi) {
    instance.contentLinkApi = contentLinkApi;
  }

}
