/*
 * Task event listener that runs its wrapped Runnable once per received event, regardless of the
 * task or event passed in.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.app.common.task.Task;

final class TaskEventRunnerAlt implements Task.OnTaskEventListener {
    private final Runnable runnable;

    TaskEventRunnerAlt(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        runnable.run();
    }
}
