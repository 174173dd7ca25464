/*
 * Delivers the cache read after conversion: non-null data becomes a Thumbnails result, while null
 * fails the thumbnail task with no error code.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;

class ThumbnailResultListener implements ResultTask.OnResultAvailableListener<MediaInfo.ThumbnailData> {
    final TaskEventListener parent;

    ThumbnailResultListener(TaskEventListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResultAvailable(ResultTask<MediaInfo.ThumbnailData> task, Task.Event event, MediaInfo.ThumbnailData result) {
        // Fields are not checked here, so a null bitmap or timestamps pass through.
        if (result != null) {
            parent.parent.mediaInfo.mThumbnailTask.sendResult(new Thumbnails(result.bitmap, result.width, result.height, result.timestamps));
        } else {
            parent.parent.mediaInfo.mThumbnailTask.sendFailure(null);
        }
    }
}
