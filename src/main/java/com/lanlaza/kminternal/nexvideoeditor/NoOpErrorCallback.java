/*
 * ErrorCallback whose onComplete discards whatever error code it receives.
 */
package com.lanlaza.kminternal.nexvideoeditor;

final class NoOpErrorCallback extends NexEditor.ErrorCallback {
    @Override
    public void onComplete(NexEditor.ErrorCode error) {
    }
}
