/*
 * Callback that receives an activity result's request code, result code and data.
 */
package com.ixlenia.activity.listeners;

import android.content.Intent;

public interface OnActivityResultListener
{
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
