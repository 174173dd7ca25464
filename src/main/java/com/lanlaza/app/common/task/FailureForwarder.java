/*
 * Passes the error of any failure on to the stored task through sendFailure, ignoring which task
 * failed.
 */
package com.lanlaza.app.common.task;

final class FailureForwarder implements Task.OnFailListener {
    Task task;

    FailureForwarder(Task task) {
        this.task = task;
    }

    @Override
    public void onFail(Task task, Task.Event event, Task.TaskError taskError) {
        this.task.sendFailure(taskError);
    }
}
