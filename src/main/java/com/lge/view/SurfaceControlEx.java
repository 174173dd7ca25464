package com.lge.view;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.IBinder;

/**
 * @hide
 */
public class SurfaceControlEx {
    private static final String TAG = "SurfaceControlEx";

    private static native void nativeUpdatePartialMagnificationSpec(float left, float top,
            float right, float bottom, int pivotX, int pivotY, int magType);

    /**
     * All zeros for the rectangle and pivot, with only the type passed through.
     */
    public static void updatePartialMagnificationSpec(int magType) {
        nativeUpdatePartialMagnificationSpec(0, 0, 0, 0, 0, 0, magType);
    }

    /**
     * srcRect must be non-null. Its edges are passed as floats, unscaled.
     */
    public static void updatePartialMagnificationSpec(RectF srcRect, int pivotX, int pivotY,
            int magType) {
        nativeUpdatePartialMagnificationSpec(srcRect.left, srcRect.top, srcRect.right,
                srcRect.bottom, pivotX, pivotY, magType);
    }

    private static native void nativeStartScreenshot(IBinder token, SurfaceTexture surfaceTexture,
            int displayLeft, int displayTop, int magType);

    /**
     * Captures the built-in display with no offset. It is the same as the four-argument form with
     * offsets 0, 0. Android 15 hands out no built-in display token, so the token is null and the
     * native side takes its built-in display.
     */
    public static void startScreenshot(SurfaceTexture surSurfaceTexture, int magType) {
        IBinder dpy = null;
        nativeStartScreenshot(dpy, surSurfaceTexture, 0, 0, magType);
    }

    /**
     * The offsets are passed to the native side as the display left and top.
     */
    public static void startScreenshot(SurfaceTexture surSurfaceTexture, int magOffsetX,
            int magOffsetY, int magType) {
        IBinder dpy = null;
        nativeStartScreenshot(dpy, surSurfaceTexture, magOffsetX, magOffsetY, magType);
    }

    private static native void nativeScreenshotPreviewOnly(boolean previewOnly);

    /**
     * Passes the flag straight to the native layer, with no state kept on the Java side.
     */
    public static void screenshotPreviewOnly(boolean previewOnly) {
        nativeScreenshotPreviewOnly(previewOnly);
    }
}
