/*
 * On a task event, reads the media's thumbnail cache file and hands the result to a
 * ThumbnailResultListener, which delivers or fails the thumbnail task.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;

class TaskEventListener implements Task.OnTaskEventListener {
    final ThumbnailsCallback parent;

    TaskEventListener(ThumbnailsCallback parent) {
        this.parent = parent;
    }


    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        ResultTask<MediaInfo.ThumbnailData> result = parent.mediaInfo.loadThumbnailCache(parent.mediaInfo.mThumbCacheFile);
        result.onResultAvailable(new ThumbnailResultListener(this));
    }
}
