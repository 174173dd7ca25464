/*
 * Defers an integer event, forwarding type, value and extra in that order to the editor's
 * onIntEvent when run. The UI listener is not involved, and a missing editor means no delivery.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class IntEventRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int type;
    private final int value;
    private final int extra;

    IntEventRunnable(NexEditorEventListener listener, int type, int value, int extra) {
        this.listener = listener;
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (listener.editor != null) listener.editor.onIntEvent(type, value, extra);
    }
}
