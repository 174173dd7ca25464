/*
 * Reports a playback error to the UI listener and then to the editor, each given the code
 * converted by ErrorCode.fromValue.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class ErrorEventRunnable implements Runnable {
    final int code;
    private final NexEditorEventListener listener;

    ErrorEventRunnable(NexEditorEventListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener.uiListener != null) listener.uiListener.onPlayError(NexEditor.ErrorCode.fromValue(code));
        if (listener.editor != null) listener.editor.onPlayError(NexEditor.ErrorCode.fromValue(code));
        // The move to IDLE runs even when neither the editor nor the UI listener is set.
        listener.changePlayState(listener.playState, NexEditor.PlayState.IDLE);
    }
}
