/*
 * Defers a data event made of a type, a value, an extra int and a byte array, and when run
 * forwards them unchanged to the editor's onDataEvent. Nothing happens if the listener has no
 * editor.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class DataEventRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int value;
    private final int type;
    private final int extra;
    private final byte[] data;

    DataEventRunnable(NexEditorEventListener listener, int type, int value, int extra, byte[] data) {
        this.listener = listener;
        this.type = type;
        this.value = value;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public void run() {
        if (listener.editor != null) listener.editor.onDataEvent(type, value, extra, data);
    }

}
