/*
 * Fails the media's thumbnail task with a null error, ignoring the event and error it receives.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import com.lanlaza.app.common.task.Task;

class FailureListener implements Task.OnFailListener {
    final ThumbnailsCallback parent;

    FailureListener(ThumbnailsCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onFail(Task task, Task.Event event, Task.TaskError tr) {
        parent.mediaInfo.mThumbnailTask.sendFailure(null);
    }
}
