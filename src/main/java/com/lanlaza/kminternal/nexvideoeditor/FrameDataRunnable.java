package com.lanlaza.kminternal.nexvideoeditor;

/**
 * Carries a frame data event to the editor, keeping all arguments in the order the editor expects.
 */
class FrameDataRunnable implements Runnable {
    final int arg2;
    final int arg6;
    private final NexEditorEventListener listener;
    private final int type;
    private final int arg1;
    private final int arg3;
    private final int arg4;
    private final byte[] data;
    private final int arg5;
    private final int arg7;

    FrameDataRunnable(NexEditorEventListener listener, int type, int arg1, int arg2, int arg3, int arg4,
                      byte[] data, int arg5, int arg6, int arg7) {

        this.listener = listener;
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.data = data;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    @Override
    public void run() {
        // Argument order must match onFrameData's parameters exactly; the byte array sits between
        // arg4 and arg5.
        if (listener.editor != null)
            listener.editor.onFrameData(type, arg1, arg2, arg3, arg4, data, arg5, arg6, arg7);
    }
}
