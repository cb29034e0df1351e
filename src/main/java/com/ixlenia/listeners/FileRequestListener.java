/*
 * Reports either the loaded File or the failure that stopped the loading.
 */
package com.ixlenia.listeners;

import java.io.File;

public interface FileRequestListener
{
	public void onFileLoaded(File file);
	public void onFileLoadFailed(Throwable e);
}
