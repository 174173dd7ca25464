/*
 * Turns a failed detail-thumbnail task into the listener's event codes. A user cancel becomes
 * kEvent_UserCancel and every other error becomes kEvent_Fail, both sent with a null bitmap and
 * zeros.
 */
package com.lanlaza.nexeditorsdk;

import android.util.Log;

import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

class DetailThumbnailsFailListener implements Task.OnFailListener {
    final nexClip clip;
    final nexClip.OnGetVideoClipDetailThumbnailsListener listener;

    DetailThumbnailsFailListener(nexClip nexclip, nexClip.OnGetVideoClipDetailThumbnailsListener onGetVideoClipDetailThumbnailsListener) {
        this.clip = nexclip;
        this.listener = onGetVideoClipDetailThumbnailsListener;
    }

    @Override
    public void onFail(Task task, Task.Event event, Task.TaskError error) {
        // The log line calls error.getMessage(), so error must be non-null.
        Log.d("detailThumbTest", "onFail : " + error.getMessage());
        // The == test compares references, so only the GETCLIPINFO_USER_CANCEL constant object
        // itself counts as a cancel. Any other error object reports kEvent_Fail.
        if (error == NexEditor.ErrorCode.GETCLIPINFO_USER_CANCEL) {
            this.listener.onGetDetailThumbnailResult(nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_UserCancel, null, 0, 0, 0);
        } else {
            this.listener.onGetDetailThumbnailResult(nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_Fail, null, 0, 0, 0);
        }
    }
}
