/*
 * Converts an error code with ErrorCode.fromValue and hands it to the editor's onErrorCode when
 * run. There is no UI listener call, and nothing happens without an editor.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class SingleErrorRunnable implements Runnable {
    final int code;
    private final NexEditorEventListener listener;

    SingleErrorRunnable(NexEditorEventListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener.editor != null) listener.editor.onErrorCode(NexEditor.ErrorCode.fromValue(code));
    }
}
