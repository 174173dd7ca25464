/*
 * Finishes an operation when run: the editor first clears its pending state and is told the
 * operation is done with the converted error code. After that, the UI listener receives the same
 * code plus the extra value.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class ErrorDispatchRunnable implements Runnable {
    private final NexEditorEventListener listener;
    private final int code;
    private final int extra;

    ErrorDispatchRunnable(NexEditorEventListener listener, int code, int extra) {
        this.listener = listener;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (listener.editor != null) {
            listener.editor.clearPendingState();
            listener.editor.onOperationDone(NexEditor.ErrorCode.fromValue(code));
        }
        if (listener.uiListener != null) listener.uiListener.onOperationDone(NexEditor.ErrorCode.fromValue(code), extra);
    }
}
