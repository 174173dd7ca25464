/*
 * Forwards an error code, converted by ErrorCode.fromValue, to the editor's onErrorEvent when run.
 * The UI listener is never told.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class ErrorOnlyRunnable implements Runnable {
    final int code;
    private final NexEditorEventListener listener;

    ErrorOnlyRunnable(NexEditorEventListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener.editor != null) listener.editor.onErrorEvent(NexEditor.ErrorCode.fromValue(code));
    }
}
