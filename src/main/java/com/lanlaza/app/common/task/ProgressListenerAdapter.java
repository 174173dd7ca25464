/*
 * Converts a task event into a progress callback, reading progress and maximum from the stored
 * task rather than from the task that raised the event.
 */
package com.lanlaza.app.common.task;

class ProgressListenerAdapter implements Task.OnTaskEventListener {
    private Task task;
    private Task.OnProgressListener listener;

    ProgressListenerAdapter(Task task, Task.OnProgressListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onTaskEvent(Task mTask, Task.Event event) {
        listener.onProgress(mTask, event, task.getProgress(), task.getMaxProgress());
    }
}
