package com.lanlaza.kminternal.nexvideoeditor;

import android.util.Log;

/**
 * Reports stopped clip info retrieval as a user cancel, whatever p1 holds.
 */
class ClipInfoStopRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int p2;
    private final int p1;

    ClipInfoStopRunnable(NexEditorEventListener listener, int i, int i1) {
        this.listener = listener;
        this.p1 = i;
        this.p2 = i1;
    }

    @Override
    public void run() {
        if (listener.editor != null) {
            Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_STOP_DONE deliver to editor p1=" + p1 + ", p2=" + p2);
            // p1 is only logged; the error is fixed to GETCLIPINFO_USER_CANCEL and p2 passed
            // through.
            listener.editor.onGetClipInfoDone(NexEditor.ErrorCode.GETCLIPINFO_USER_CANCEL, p2);
        }
        if (listener.uiListener != null) {
            Log.d("NexEditorEventHandler", "VIDEOEDITOR_EVENT_GETCLIPINFO_STOP_DONE deliver to UI listener");
            listener.uiListener.onGetClipInfoDone();
        }
    }
}
