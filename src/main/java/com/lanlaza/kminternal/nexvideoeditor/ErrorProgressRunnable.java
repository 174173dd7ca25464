package com.lanlaza.kminternal.nexvideoeditor;

/**
 * Forwards an error code with a progress value to the editor only.
 */
class ErrorProgressRunnable implements Runnable {
    final int extra;
    private final NexEditorEventListener listener;
    private final int code;

    ErrorProgressRunnable(NexEditorEventListener listener, int i, int i2) {
        this.listener = listener;
        code = i;
        extra = i2;
    }

    @Override
    public void run() {
        if (listener.editor != null)
            listener.editor.onErrorProgress(NexEditor.ErrorCode.fromValue(code), extra);
    }
}
