package com.lanlaza.kminternal.nexvideoeditor;

/**
 * Forwards an integer event, its value and extra, to the editor only.
 */
class IntEventRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int type;
    private final int value;
    private final int extra;

    /**
     * Arguments map in order to type, value and extra.
     */
    IntEventRunnable(NexEditorEventListener listener, int i, int i1, int i2) {
        this.listener = listener;
        type = i;
        value = i1;
        extra = i2;
    }

    @Override
    public void run() {
        if (listener.editor != null) listener.editor.onIntEvent(type, value, extra);
    }
}
