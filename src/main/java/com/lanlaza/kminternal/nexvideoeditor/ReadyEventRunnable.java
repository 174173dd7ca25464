/*
 * Announces readiness when run by calling onReady on the editor and then on the UI listener. Each
 * call is made only if that field is non-null.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class ReadyEventRunnable implements Runnable {
    private final NexEditorEventListener listener;

    ReadyEventRunnable(NexEditorEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.editor != null) listener.editor.onReady();
        if (listener.uiListener != null) listener.uiListener.onReady();
    }
}
