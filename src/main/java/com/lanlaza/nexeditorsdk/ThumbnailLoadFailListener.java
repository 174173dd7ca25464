/*
 * Handles failure of a thumbnail-loading task for a nexClip. It clears the clip's in-progress flag
 * and marks the load as failed unless the error is INPROGRESS_GETCLIPINFO. It then tells the
 * optional listener either kEvent_loadFail or kEvent_mustRetry.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

class ThumbnailLoadFailListener implements Task.OnFailListener {
    final nexClip clip;
    final nexClip.OnLoadVideoClipThumbnailListener listener;

    ThumbnailLoadFailListener(nexClip nexclip, nexClip.OnLoadVideoClipThumbnailListener onLoadVideoClipThumbnailListener) {
        this.clip = nexclip;
        this.listener = onLoadVideoClipThumbnailListener;
    }

    @Override
    public void onFail(Task task, Task.Event event, Task.TaskError error) {
        // Cleared on every failure, including the retry case.
        this.clip.m_gettingThumbnails = false;
        // A clip-info request still in progress is not a real failure; the caller is told to retry
        if (error != NexEditor.ErrorCode.INPROGRESS_GETCLIPINFO) {
            this.clip.m_getThumbnailsFailed = true;
        }
        if (this.listener != null) {
            // The choice reads the clip flag, not this error. Nothing here ever resets
            // m_getThumbnailsFailed, so once an earlier call has set it, even an
            // INPROGRESS_GETCLIPINFO error reports kEvent_loadFail.
            if (this.clip.m_getThumbnailsFailed) {
                this.listener.onLoadThumbnailResult(nexClip.OnLoadVideoClipThumbnailListener.kEvent_loadFail);
            } else {
                this.listener.onLoadThumbnailResult(nexClip.OnLoadVideoClipThumbnailListener.kEvent_mustRetry);
            }
        }
    }
}
