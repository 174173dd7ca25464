/*
 * ErrorCallback that keeps a reference to an editor but does nothing on completion.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class NullErrorCallback extends NexEditor.ErrorCallback {
    final NexEditor editor;

    NullErrorCallback(NexEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onComplete(NexEditor.ErrorCode e) {
    }
}
