/*
 * Records in the parallel signalled array, which the caller shares by reference, each task that
 * sends an event, and signals COMPLETE on the multiplex task once every flag is set.
 */
package com.lanlaza.app.common.task;

final class CompletionTracker implements Task.OnTaskEventListener {
    private final Task[] tasks;
    private final boolean[] signalled;
    private final Task.MultiplexTask multiplexTask;

    CompletionTracker(Task[] tasks, boolean[] signalled, Task.MultiplexTask resultTask) {
        this.tasks = tasks;
        this.signalled = signalled;
        this.multiplexTask = resultTask;
    }

    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        for (int i = 0; i < tasks.length; i++) {
            // Tasks are matched by identity, and an unknown task sets no flag.
            if (tasks[i] == task) {
                signalled[i] = true;
                break;
            }
        }
        for (int i = 0; i < tasks.length; i++) {
            if (!signalled[i]) {
                // Not ready yet.
                return;
            }
        }
        // Mux is complete.
        multiplexTask.signalEvent(Task.Event.COMPLETE);
    }
}
