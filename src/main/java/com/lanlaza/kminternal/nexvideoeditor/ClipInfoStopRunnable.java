package com.lanlaza.kminternal.nexvideoeditor;

import android.util.Log;

/**
 * Reports stopped clip info retrieval as a user cancel, whatever error code arrives.
 */
class ClipInfoStopRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int tag;
    private final int code;

    ClipInfoStopRunnable(NexEditorEventListener listener, int code, int tag) {
        this.listener = listener;
        this.code = code;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (listener.editor != null) {
            Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_STOP_DONE deliver to editor p1=" + code + ", p2=" + tag);
            // The error code is only logged; the error is fixed to GETCLIPINFO_USER_CANCEL and the
            // tag passed through.
            listener.editor.onGetClipInfoDone(NexEditor.ErrorCode.GETCLIPINFO_USER_CANCEL, tag);
        }
        if (listener.uiListener != null) {
            Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_STOP_DONE deliver to UI listener");
            listener.uiListener.onGetClipInfoDone();
        }
    }
}
