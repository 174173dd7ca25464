/*
 * Handles the editor's completion of a thumbnail request: on error the request is re-queued until
 * its retry count runs out, then the thumbnail task fails with that code. On success the queue
 * moves on and JPEG conversion starts; its completion loads the cache, its failure fails the task.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.util.Log;

import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

class ThumbnailsCallback implements MediaInfo.OnEditorAsyncDoneListener<Thumbnails, MediaInfo.ThumbnailRequest> {
    final MediaInfo mediaInfo;

    ThumbnailsCallback(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onEditorAsyncDone(MediaInfo.EditorTask<Thumbnails, MediaInfo.ThumbnailRequest> task, NexEditor.ErrorCode resultCode) {
        Log.d("KineMaster_MediaInfo", "getThumbnails::onEditorAsyncDone(" + String.valueOf(mediaInfo.mPath) + ") resultCode=" + resultCode + " retry=" + task.retryCount);
        if (resultCode != NexEditor.ErrorCode.NONE) {
            // Decremented first, so a count of 3 allows two re-queues and the third error fails.
            task.retryCount--;
            if (task.retryCount > 0) {
                Log.d("KineMaster_MediaInfo", "getThumbnails::onEditorAsyncDone : RETRYING ID=" + task.getTaskId());
                MediaInfo.sTaskQueue.add(task);
                // Kicked only when this task is alone in the queue and the editor is not busy
                // getting clip info; otherwise it waits for a later processQueue, as on idle.
                if (MediaInfo.sTaskQueue.size() <= 1 && resultCode != NexEditor.ErrorCode.INPROGRESS_GETCLIPINFO) {
                    MediaInfo.processQueue();
                }
            } else {
                Log.d("KineMaster_MediaInfo", "getThumbnails::onEditorAsyncDone : SEND FAILURE");
                mediaInfo.mThumbnailTask.sendFailure(resultCode);
            }
        } else {
            MediaInfo.processQueue();
            Log.d("KineMaster_MediaInfo", "getThumbnails::onEditorAsyncDone(" + String.valueOf(mediaInfo.mPath) + ") Start JPEG Conversion");
            MediaInfo mediaInfo = this.mediaInfo;
            mediaInfo.startJpegConversion().onComplete(new TaskEventListener(this)).onFailure(new FailureListener(this));
        }
    }
}
