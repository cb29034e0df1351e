/*
 * Plugs GlideRequests into Glide's request-manager lookup, so each request manager that Glide
 * builds through this factory is the app's GlideRequests subclass rather than a plain
 * RequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.ixlenia.ready.other.glide.GlideRequests;

/**
 * Makes Glide's request managers GlideRequests (see GeneratedAppGlideModuleImpl).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    // All four of Glide's arguments are passed through unchanged and in the same order.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
