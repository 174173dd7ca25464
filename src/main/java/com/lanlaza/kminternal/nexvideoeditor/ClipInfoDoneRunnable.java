/*
 * Carries a clip-info completion event, holding an error code and an extra value, to the editor
 * and then to the UI listener when run. The editor gets the code converted by ErrorCode.fromValue
 * plus the extra value, while the UI listener only gets a bare notification.
 */
package com.lanlaza.kminternal.nexvideoeditor;

import android.util.Log;

class ClipInfoDoneRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int code;
    private final int extra;

    ClipInfoDoneRunnable(NexEditorEventListener listener, int code, int extra) {
        this.listener = listener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_DONE delivery p1=" + code + " p2=" + extra);
        // Each target is checked for null on its own, so a missing editor does not stop delivery
        // to the UI listener.
        if (listener.editor != null) {
            Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_DONE deliver to editor");
            listener.editor.onGetClipInfoDone(NexEditor.ErrorCode.fromValue(code), extra);
        }
        if (listener.uiListener != null) {
            Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_DONE deliver to UI listener");
            listener.uiListener.onGetClipInfoDone();
        }
    }
}
