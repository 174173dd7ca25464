/*
 * Turns a task event into an all-signalled callback, passing the multiplex task, its tasks field
 * and the event; the task that raised the event is not passed on.
 */
package com.lanlaza.app.common.task;

class AllSignalledAdapter implements Task.OnTaskEventListener {
    private Task.MultiplexTask multiplexTask;
    private Task.MultiplexTask.OnAllTasksSignalledListener listener;

    AllSignalledAdapter(Task.MultiplexTask multiplexTask, Task.MultiplexTask.OnAllTasksSignalledListener listener) {
        this.multiplexTask = multiplexTask;
        this.listener = listener;
    }

    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        listener.onAllTasksSignalled(multiplexTask, multiplexTask.tasks, event);
    }
}
