/*
 * Holds one frame's data and, when run, hands all of it to the editor's onFrameData in the order
 * the constructor received it. The data consists of type, time, width, height, data size, the
 * bytes, index, secTStamp and tag. Without an editor the frame is dropped.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class FrameDataRunnable implements Runnable {
    final int width;
    final int secTStamp;
    private final NexEditorEventListener listener;
    private final int type;
    private final int time;
    private final int height;
    /**
     * The size is kept separately from the array and passed on as given, not taken from
     * data.length.
     */
    private final int dataSize;
    private final byte[] data;
    private final int index;
    private final int tag;

    FrameDataRunnable(NexEditorEventListener listener, int type, int time, int width, int height, int dataSize,
                      byte[] data, int index, int secTStamp, int tag) {

        this.listener = listener;
        this.type = type;
        this.time = time;
        this.width = width;
        this.height = height;
        this.dataSize = dataSize;
        // Only the array reference is stored, so any change the caller makes to it before run is
        // what the editor sees.
        this.data = data;
        this.index = index;
        this.secTStamp = secTStamp;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Argument order must match onFrameData's parameters exactly; the byte array sits between
        // dataSize and index.
        if (listener.editor != null)
            listener.editor.onFrameData(type, time, width, height, dataSize, data, index, secTStamp, tag);
    }
}
