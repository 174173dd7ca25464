/*
 * Finishes a thumbnail conversion by deleting the media's work file and then reporting to the
 * given task, with a success and complete event or with the conversion's error.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import com.lanlaza.app.common.task.Task;

import java.io.File;

class CleanupTask extends ThumbnailConversionTask {
    final MediaInfo mediaInfo;
    final Task task;

    CleanupTask(MediaInfo mediaInfo, File thumbWorkBitmapFile, File thumbWorkJPEGFile, File cachePNGFile, File cacheXMLFile, Task task) {
        super(thumbWorkBitmapFile, thumbWorkJPEGFile, cachePNGFile, cacheXMLFile);
        this.mediaInfo = mediaInfo;
        this.task = task;
    }

    @Override
    protected void onComplete() {
        // Deleted on both outcomes, so the work file does not outlast the conversion.
        mediaInfo.mThumbWorkFile.delete();
        task.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
    }

    @Override
    protected void onFailure(Task.TaskError error) {
        mediaInfo.mThumbWorkFile.delete();
        task.sendFailure(error);
    }
}
