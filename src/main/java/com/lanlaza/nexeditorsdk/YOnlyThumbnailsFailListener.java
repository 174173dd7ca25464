/*
 * Turns a failed Y-only thumbnail task into the listener's event codes. A user cancel becomes
 * kEvent_UserCancel and every other error becomes kEvent_Fail, both sent with null data and zeros.
 */
package com.lanlaza.nexeditorsdk;

import android.util.Log;

import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

class YOnlyThumbnailsFailListener implements Task.OnFailListener {
    final nexClip clip;
    final nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener listener;

    YOnlyThumbnailsFailListener(nexClip nexclip, nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener onGetVideoClipIDR2YOnlyThumbnailsListener) {
        this.clip = nexclip;
        this.listener = onGetVideoClipIDR2YOnlyThumbnailsListener;
    }

    @Override
    public void onFail(Task task, Task.Event event, Task.TaskError error) {
        // The log line calls error.getMessage(), so error must be non-null.
        Log.d("YonlyThumbTest", "onFail : " + error.getMessage());
        // The == test compares references, so only the GETCLIPINFO_USER_CANCEL constant object
        // itself is treated as a cancel. Everything else reports kEvent_Fail.
        if (error == NexEditor.ErrorCode.GETCLIPINFO_USER_CANCEL) {
            this.listener.onGetVideoClipIDR2YOnlyThumbnailsResult(nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_UserCancel, null, 0, 0, 0);
        } else {
            this.listener.onGetVideoClipIDR2YOnlyThumbnailsResult(nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_Fail, null, 0, 0, 0);
        }
    }
}
