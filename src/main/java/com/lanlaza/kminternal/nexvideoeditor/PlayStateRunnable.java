package com.lanlaza.kminternal.nexvideoeditor;

/** Delivers a play state change to the editor and the UI listener. **/
class PlayStateRunnable implements Runnable {
    private final NexEditorEventListener listener;
    final int code;
    private final int value;
    private final int type;
    private final int extra;

    PlayStateRunnable(NexEditorEventListener listener, int type, int value, int extra, int code) {
        this.listener = listener;
        this.type = type;
        this.value = value;
        this.extra = extra;
        this.code = code;
    }

    @Override
    public void run() {
        // type 1 is delivered as a restart, anything else as a state change
        if (listener.editor != null) {
            if (type == 1) {
                listener.editor.onRestart();
            } else {
                listener.editor.onStateChange(value, extra);
            }
        }
        if (listener.uiListener != null) {
            if (type == 1) {
                listener.uiListener.onRestart();
            } else {
                // A non-zero code is turned into an ErrorCode and replaces the normal state change
                // callback.
                if (code != 0)
                    listener.uiListener.onStateChangeError(NexEditor.ErrorCode.fromValue(code));
                else
                    listener.uiListener.onStateChange(value);
            }
        }
    }
}
