/*
 * Takes the VideoThumbnails result of a thumbnail-loading task and stores it on the nexClip as
 * mThumbnails. It also clears m_gettingThumbnails and notifies the optional listener with
 * kEvent_Ok.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.kinemaster.mediainfo.VideoThumbnails;

class ThumbnailLoadResultListener implements ResultTask.OnResultAvailableListener<VideoThumbnails> {
    final nexClip clip;
    final nexClip.OnLoadVideoClipThumbnailListener listener;

    ThumbnailLoadResultListener(nexClip nexclip, nexClip.OnLoadVideoClipThumbnailListener onLoadVideoClipThumbnailListener) {
        this.clip = nexclip;
        this.listener = onLoadVideoClipThumbnailListener;
    }

    @Override
    public void onResultAvailable(ResultTask<VideoThumbnails> resultTask, Task.Event event, VideoThumbnails thumbnails) {
        setThumbnails(resultTask, event, thumbnails);
    }

    /**
     * Public, so callers can apply a result directly as well as through onResultAvailable.
     * resultTask and event are not read.
     */
    public void setThumbnails(ResultTask<VideoThumbnails> resultTask, Task.Event event, VideoThumbnails thumbnails) {
        this.clip.m_gettingThumbnails = false;
        // Stored before the listener is called, so the listener can already read the thumbnails
        // from the clip. A null result is stored as given.
        this.clip.mThumbnails = thumbnails;
        if (this.listener != null) {
            this.listener.onLoadThumbnailResult(nexClip.OnLoadVideoClipThumbnailListener.kEvent_Ok);
        }
    }
}
