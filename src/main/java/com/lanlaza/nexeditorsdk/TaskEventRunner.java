/*
 * Task event listener that runs the wrapped Runnable on every event it receives, ignoring which
 * task and event fired.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.app.common.task.Task;

final class TaskEventRunner implements Task.OnTaskEventListener {
    private final Runnable runnable;

    TaskEventRunner(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        runnable.run();
    }
}
