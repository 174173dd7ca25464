/*
 * Engine view with one optional hook: when its surface texture is destroyed, the base view handles
 * it first and a registered listener is told afterward.
 */
package com.lge.lgvideoeditor;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.lge.lgvideoeditorinterface.LGVideoEditorEngineViewInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnSurfaceDestroyListenerInterface;
import com.lanlaza.nexeditorsdk.nexEngineView;

public class LGVideoEditorEngineView extends nexEngineView implements LGVideoEditorEngineViewInterface {

    private LGVideoEditorOnSurfaceDestroyListenerInterface mListener = null;
    public LGVideoEditorEngineView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null turns the hook off.
     */
    public void setOnSurfaceTextureDestroyedListener(LGVideoEditorOnSurfaceDestroyListenerInterface listener) {
        mListener = listener;
    }

    /**
     * The base result is returned unchanged, and the listener runs only after the base view has
     * finished.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean ret = super.onSurfaceTextureDestroyed(surface);
        if (mListener != null) {
            mListener.onSurfaceTextureDestroyed(surface);
        }
        return ret;
    }
    
}
