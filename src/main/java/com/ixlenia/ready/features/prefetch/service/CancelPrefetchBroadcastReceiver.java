/*
 * Sets a static flag on RedditDataPrefetchJob that marks the prefetch as manually cancelled
 * whenever a broadcast arrives; the intent's contents are ignored.
 */
package com.ixlenia.ready.features.prefetch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CancelPrefetchBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        RedditDataPrefetchJob.manuallyCancelled = true;
    }
}
