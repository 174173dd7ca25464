/*
 * Surface holder callback that answers a pending surface-size request. On each surfaceChanged, if
 * the editor holds a surfaceSizeTask, it sends a Rect spanning (0,0) to the new width and height.
 */
package com.lanlaza.kminternal.nexvideoeditor;

import android.graphics.Rect;
import android.view.SurfaceHolder;

class SurfaceSizeListener implements SurfaceHolder.Callback {
    private final NexEditor editor;

    SurfaceSizeListener(NexEditor editor) {
        this.editor = editor;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (editor.surfaceSizeTask != null) {
            editor.surfaceSizeTask.sendResult(new Rect(0, 0, width, height));
            // Clearing the field makes the answer one-shot, so later size changes are ignored
            // until a new task is set.
            editor.surfaceSizeTask = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
