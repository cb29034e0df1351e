/*
 * Small helpers around Glide: the disk cache folder under the app cache directory, clearing an
 * image view's request, and debug logging of a loaded resource.
 */
package com.ixlenia.ready.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.ixlenia.ready.other.glide.GlideApp;

import java.io.File;

import timber.log.Timber;

public class GlideUtils
{
	public static File getDiskCacheDir(Context context)
	{
		return new File(context.getCacheDir() + "/image_manager_disk_cache");
	}

	public static void clearImage(Context context, ImageView imageView)
	{
		try
		{
			// Any exception from Glide is swallowed, so the caller never sees a failure from
			// clearing.
			GlideApp.with(context).clear(imageView);
		}
		catch(Exception e) {}
	}

	public static void clearImage(Fragment fragment, ImageView imageView)
	{
		try
		{
			GlideApp.with(fragment).clear(imageView);
		}
		catch(Exception e) {}
	}

	public static void logGlideResource(Object object, Object resource, DataSource dataSource)
	{
		Timber.d("GLIDE DEBUG: Resource Url:     " + resource.toString());
	}
}
