/*
 * Completion callback that starts deferred playback. It acts only while the editor still has a
 * start pending, and it clears that flag first. If the stored request id matches the editor's
 * current one, it marks play as started and calls startPlay at the stored start time. The error
 * passed to onComplete is ignored.
 */
package com.lanlaza.kminternal.nexvideoeditor;

class StartPlayCallback extends NexEditor.ErrorCallback {
    private final NexEditor editor;
    private final int requestId;
    private final int startTime;
    private final NexEditor.ErrorCallbackBase callback;

    StartPlayCallback(NexEditor editor, int requestId, int startTime, NexEditor.ErrorCallbackBase callback) {
        this.editor = editor;
        this.requestId = requestId;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onComplete(NexEditor.ErrorCode error) {
        if (editor.startPlayPending) {
            editor.startPlayPending = false;
            // If the ids differ, the pending flag is still cleared, but nothing starts and the
            // wrapped callback is never called.
            if (editor.startPlayRequestId == requestId) {
                editor.playStarted = true;
                int result = editor.startPlay(startTime);
                // A zero result queues the wrapped callback in startPlayCallbacks. Any other
                // result is converted and reported to it at once.
                if (result == 0) {
                    editor.startPlayCallbacks.add(callback);
                } else {
                    callback.onComplete(NexEditor.ErrorCode.fromValue(result));
                }
            }
        }
    }
}
