/*
 * Marks the end of a Y-only thumbnail run: on any task event it logs and sends kEvent_Completed to
 * the listener with null data and zeros for index, count and timestamp.
 */
package com.lanlaza.nexeditorsdk;

import android.util.Log;

import com.lanlaza.app.common.task.Task;

class YOnlyThumbnailsCompleteListener implements Task.OnTaskEventListener {
    final nexClip clip;
    final nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener listener;

    YOnlyThumbnailsCompleteListener(nexClip nexclip, nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener onGetVideoClipIDR2YOnlyThumbnailsListener) {
        this.clip = nexclip;
        this.listener = onGetVideoClipIDR2YOnlyThumbnailsListener;
    }

    @Override
    public void onTaskEvent(Task task, Task.Event event) {
        Log.d("YonlyThumbTest", "onComplete");
        this.listener.onGetVideoClipIDR2YOnlyThumbnailsResult(nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_Completed, null, 0, 0, 0);
    }
}
