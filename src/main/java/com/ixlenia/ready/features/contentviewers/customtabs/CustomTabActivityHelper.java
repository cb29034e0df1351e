/*
 * Opens a URI in a Custom Tab when CustomTabsHelper reports a package that supports them, and pins
 * the intent to that package. When no such package exists, the URI goes to the caller's fallback,
 * and nothing happens if the fallback is null.
 */
package com.ixlenia.ready.features.contentviewers.customtabs;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

public class CustomTabActivityHelper {
	public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
	                                 CustomTabFallback fallback) {
		String packageName = CustomTabsHelper.getCustomTabsPackageName(activity);
		if (packageName == null) {
			if (fallback != null) {
				fallback.openUri(activity, uri);
			}
		} else {
			// setPackage changes the passed CustomTabsIntent's intent, so it stays pinned to this
			// package if the caller reuses it.
			customTabsIntent.intent.setPackage(packageName);
			customTabsIntent.launchUrl(activity, uri);
		}
	}

	public interface CustomTabFallback {
		void openUri(Activity activity, Uri uri);
	}
}
