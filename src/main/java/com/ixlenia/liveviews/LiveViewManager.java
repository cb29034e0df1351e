/*
 * Sends changes in a private preferences file to view callbacks registered per key. init opens the
 * file and installs a change listener. register stores a callback under a key and runs it at once.
 * Later changes to that key rerun the callbacks still registered for it. All state is static, so
 * no change reaches a callback until init has run.
 */
package com.ixlenia.liveviews;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlenia.utils.SafeUtils;

import java.util.HashMap;
import java.util.WeakHashMap;

public class LiveViewManager
{
	/**
	 * For each key, owners are weak keys, so an entry drops out once its owner is collected. This
	 * only works while the callback holds its owner weakly, as the view callbacks do.
	 */
	private static final HashMap<String, WeakHashMap<Object, LiveViewCallback>> callbacks = new HashMap<>();
	private static SharedPreferences prefs;
	/**
	 * Kept in a static field because SharedPreferences keeps only weak references to registered
	 * listeners.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	private static ThemeManager themeManager;

	public static SharedPreferences getPrefs()
	{
		return prefs;
	}

	public static void init(Context context, ThemeManager themeManager)
	{
		prefs = context.getSharedPreferences(context.getPackageName() + "_live_view_manager_prefs", Context.MODE_PRIVATE);
		LiveViewManager.themeManager = themeManager;

		prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener()
		{
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s)
			{
				if(!SafeUtils.equalsNullSafe(ThemeManager.getKeys(), s)){ notifyCallbacks(s); }
			}
		};

		prefs.registerOnSharedPreferenceChangeListener(prefsListener);
	}

	public static void register(Object object, String key, LiveViewCallback callback)
	{
		synchronized (callbacks)
		{
			if(callbacks.containsKey(key))
			{
				callbacks.get(key).put(object, callback);
			}
			else
			{
				WeakHashMap<Object, LiveViewCallback> registrations = new WeakHashMap<>();
				registrations.put(object, callback);
				callbacks.put(key, registrations);
			}
		}

		callback.update(key);
	}

	private static void notifyCallbacks(String key)
	{
		synchronized (callbacks)
		{
			if(callbacks.get(key) != null)
			{
				for(LiveViewCallback callback : callbacks.get(key).values())
				{
					callback.update(key);
				}
			}
		}
	}
}
