/*
 * On a stop event, calls onStopped on the UI listener if it is set, then always moves the
 * listener's play state to IDLE. The editor is not notified.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class StopEventRunnable implements Runnable {
    private final NexEditorEventListener listener;

    StopEventRunnable(NexEditorEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.uiListener != null) listener.uiListener.onStopped();
        listener.changePlayState(listener.playState, NexEditor.PlayState.IDLE);
    }
}
