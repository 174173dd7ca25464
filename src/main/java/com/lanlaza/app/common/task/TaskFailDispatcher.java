/*
 * Converts a task event into a failure callback, taking the error from the stored task rather than
 * from the task that raised the event.
 */
package com.lanlaza.app.common.task;

class TaskFailDispatcher implements Task.OnTaskEventListener {
    private Task task;
    private Task.OnFailListener listener;

    TaskFailDispatcher(Task task, Task.OnFailListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onTaskEvent(Task mTask, Task.Event event) {
        listener.onFail(mTask, event, task.getTaskError());
    }
}
