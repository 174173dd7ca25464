/*
 * Handles a thumbnail cache read: complete cached data goes straight to the media's thumbnail task
 * as Thumbnails, otherwise that task is queued for the editor to generate.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;

class ClipInfoResultListener implements ResultTask.OnResultAvailableListener<MediaInfo.ThumbnailData> {
    final MediaInfo mediaInfo;

    ClipInfoResultListener(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onResultAvailable(ResultTask<MediaInfo.ThumbnailData> task, Task.Event event, MediaInfo.ThumbnailData result) {
        // Usable only with a bitmap, positive width and height, and timestamps all present;
        // anything less falls through to regeneration.
        if (result != null && result.bitmap != null && result.width > 0 && result.height > 0 && result.timestamps != null) {
            mediaInfo.mThumbnailTask.sendResult(new Thumbnails(result.bitmap, result.width, result.height, result.timestamps));
            return;
        }
        // Checked before adding, so processing starts here only when an editor exists and the
        // queue was empty.
        boolean wasIdle = MediaInfo.getEditor() != null && MediaInfo.sTaskQueue.isEmpty();
        MediaInfo.sTaskQueue.add(mediaInfo.mThumbnailTask);
        if (wasIdle) {
            MediaInfo.processQueue();
        }
    }
}
