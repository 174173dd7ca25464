/*
 * Passes an error code, converted with ErrorCode.fromValue, together with an extra int to the
 * editor's onErrorProgress when run. If the listener has no editor, the event is dropped.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class ErrorProgressRunnable implements Runnable {
    final int extra;
    private final NexEditorEventListener listener;
    private final int code;

    ErrorProgressRunnable(NexEditorEventListener listener, int code, int extra) {
        this.listener = listener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (listener.editor != null)
            listener.editor.onErrorProgress(NexEditor.ErrorCode.fromValue(code), extra);
    }
}
