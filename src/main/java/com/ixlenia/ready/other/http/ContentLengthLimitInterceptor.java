/*
 * Caps the size of HTTP traffic at maxContentLength bytes. Each request body is measured before
 * the call proceeds and each response body after it, and either one reaching the cap throws an
 * IOException. When an HttpHelper is set, it remembers URLs that hit the cap and refuses later
 * requests to them.
 */
package com.ixlenia.ready.other.http;

import com.ixlenia.ready.features.HttpHelper;
import com.ixlenia.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public class ContentLengthLimitInterceptor implements Interceptor
{
	private long maxContentLength;
	private HttpHelper helper;

	public ContentLengthLimitInterceptor(long maxContentLength)
	{
		this.maxContentLength = maxContentLength;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException
	{
		Request request = chain.request();

		// A URL already marked by an earlier oversized call is refused with an unchecked
		// exception, before any size check runs.
		if(helper != null && helper.isVisited(request.url().toString()))
		{
			String exceptionMessage = "Http request blocked for " + request.url() + " because it is blocked by HttpHelper";
			Timber.d(exceptionMessage);
			throw new RuntimeException(exceptionMessage);
		}

		RequestBody requestBody = request.body();

		if(requestBody != null)
		{
			long contentLength = requestBody.contentLength();

			// The cap is inclusive: with a limit of 1000, a 1000-byte body is blocked and a
			// 999-byte body passes, and an unknown length of -1 also passes.
			if(contentLength >= maxContentLength)
			{
				if(helper != null)
				{
					helper.markVisited(request.url().toString());
				}

				String exceptionMessage = "Http request blocked for " + request.url() + ", content length is too large (" + StringUtils.formatByteCount(contentLength) + ")";
				Timber.d(exceptionMessage);
				throw new IOException(exceptionMessage);
			}
		}


		Response response = null;

		try
		{
			response = chain.proceed(request);
		}
		catch(Exception e)
		{
			throw e;
		}

		if(response != null && response.body() != null)
		{
			long contentLength = -1;

			try
			{
				// This is read inside a try, so a null pointer while measuring leaves the length
				// at -1 and the response passes.
				contentLength = response.body().contentLength();
			}
			catch(NullPointerException e){}

			// Stays -1 when the length is unknown, so such responses pass. The blocked response is
			// closed so that its connection is released.
			if(contentLength >= maxContentLength)
			{
				if(helper != null)
				{
					helper.markVisited(request.url().toString());
				}

				String exceptionMessage = "Http request blocked for " + request.url() + ", content length is too large (" + StringUtils.formatByteCount(contentLength) + ")";
				Timber.d(exceptionMessage);
				response.close();
				throw new IOException(exceptionMessage);
			}
		}

		return response;
	}
}
