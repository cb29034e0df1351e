/*
 * Runnable wrapper whose run calls ReadyDrawerHelperUpdateTask.update on the task given at
 * construction, so the update can go wherever a Runnable is accepted.
 */
package com.ixlenia.ready.features.drawer;

public final class UpdateTaskRunnable implements Runnable
{
    private final ReadyDrawerHelperUpdateTask task;

    public UpdateTaskRunnable(ReadyDrawerHelperUpdateTask updateTask)
    {
        this.task = updateTask;
    }

    @Override
    public final void run()
    {
        ReadyDrawerHelperUpdateTask.update(task);
    }
}
