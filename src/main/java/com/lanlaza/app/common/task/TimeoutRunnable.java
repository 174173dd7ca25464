/*
 * Fails the task with TIMEOUT if it is still running, then clears the task's timeout runnable and
 * handler fields in either case.
 */
package com.lanlaza.app.common.task;

class TimeoutRunnable implements Runnable {
    private Task task;

    TimeoutRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.isRunning()) {
            task.sendFailure(Task.TIMEOUT);
        }
        task.mTimeoutRunnable = null;
        task.mHandler = null;
    }
}
