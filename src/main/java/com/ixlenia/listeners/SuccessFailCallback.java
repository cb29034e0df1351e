/*
 * Two-outcome callback: an untyped result on success, or a Throwable on failure.
 */
package com.ixlenia.listeners;

public interface SuccessFailCallback
{
	public void onSuccess(Object object);
	public void onFailure(Throwable e);
}
