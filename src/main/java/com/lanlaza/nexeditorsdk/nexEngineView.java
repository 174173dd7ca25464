/*
 * A TextureView whose surface creation and size changes are forwarded to the nexEngine linked by
 * setView, which in turn calls its OnSurfaceChangeListener. Before it is linked, surface events
 * are ignored.
 */
package com.lanlaza.nexeditorsdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The view the engine draws its preview on. Blacked out, it shows black instead of the preview.
 */
public class nexEngineView extends TextureView implements TextureView.SurfaceTextureListener {
    private nexEngine mEngine;
    private boolean mBlackOut;

    public nexEngineView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    void setEngine(nexEngine engine) {
        mEngine = engine;
    }

    public void setBlackOut(boolean blackOut) {
        mBlackOut = blackOut;
        // Alpha 0 makes the view fully transparent, so no preview frames are seen while it is
        // blacked out.
        setAlpha(blackOut ? 0f : 1f);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mEngine != null) {
            mEngine.onSurfaceChanged();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mEngine != null) {
            mEngine.onSurfaceChanged();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the framework release the SurfaceTexture, and nothing is drawn into
        // it after this.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
