/*
 * Callback handed the SurfaceTexture that was destroyed.
 */
package com.lge.lgvideoeditorinterface;

import android.graphics.SurfaceTexture;

public interface LGVideoEditorOnSurfaceDestroyListenerInterface {
    public void onSurfaceTextureDestroyed(SurfaceTexture surface);

}
