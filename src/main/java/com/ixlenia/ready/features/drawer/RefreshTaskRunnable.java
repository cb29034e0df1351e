/*
 * Runnable wrapper whose run calls ReadyDrawerHelperRefreshTask.refresh on the task given at
 * construction, so the refresh can go wherever a Runnable is accepted.
 */
package com.ixlenia.ready.features.drawer;

public final class RefreshTaskRunnable implements Runnable
{
    private final ReadyDrawerHelperRefreshTask task;

    public RefreshTaskRunnable(ReadyDrawerHelperRefreshTask refreshTask)
    {
        this.task = refreshTask;
    }

    @Override
    public final void run()
    {
        ReadyDrawerHelperRefreshTask.refresh(task);
    }
}
