/*
 * Marks the end of a detail-thumbnail run: on any task event it logs and sends kEvent_Completed to
 * the listener with a null bitmap and zeros for index, count and timestamp.
 */
package com.lanlaza.nexeditorsdk;

import android.util.Log;

import com.lanlaza.app.common.task.Task;

class DetailThumbnailsCompleteListener implements Task.OnTaskEventListener {
    final nexClip clip;
    final nexClip.OnGetVideoClipDetailThumbnailsListener listener;

    DetailThumbnailsCompleteListener(nexClip nexclip, nexClip.OnGetVideoClipDetailThumbnailsListener onGetVideoClipDetailThumbnailsListener) {
        this.clip = nexclip;
        this.listener = onGetVideoClipDetailThumbnailsListener;
    }

    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        Log.d("detailThumbTest", "onComplete");
        this.listener.onGetDetailThumbnailResult(nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_Completed, null, 0, 0, 0);
    }
}
