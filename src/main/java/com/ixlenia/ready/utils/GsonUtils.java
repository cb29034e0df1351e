/*
 * Creates a Gson set up with the comment list deserializer and the bundle adapter factory, and
 * wraps parsing and serializing with it.
 */
package com.ixlenia.ready.utils;

import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.features.comments.CommentListItemDeserializer;
import com.ixlenia.ready.other.gson.BundleTypeAdapterFactory;
import com.ixlenia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils
{
	/**
	 * A new Gson is built on every call, including each call to fromJson and toJson.
	 */
	public static Gson createGson()
	{
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(CommentListItem.class, new CommentListItemDeserializer())
				.registerTypeAdapterFactory(new BundleTypeAdapterFactory())
				.create();

		return gson;
	}

	public static <T> T fromJson(String json, Class<T> type)
	{
		// Blank input returns null rather than being parsed.
		if(StringUtils.isBlank(json))
		{
			return null;
		}
		else
		{
			return createGson().fromJson(json, type);
		}
	}

	public static String toJson(Object object)
	{
		return createGson().toJson(object);
	}
}
