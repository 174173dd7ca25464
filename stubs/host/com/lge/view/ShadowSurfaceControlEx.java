/*
 * Stand-in (test only) for the vendor SurfaceFlinger natives behind com.lge.view.SurfaceControlEx (partial
 * magnifier and its screenshot source, registered by the platform): keeps the magnification spec, the last
 * screenshot request and the preview-only flag that it is sent.
 */
package com.lge.view;

import android.graphics.SurfaceTexture;
import android.os.IBinder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = SurfaceControlEx.class, isInAndroidSdk = false)
public class ShadowSurfaceControlEx {
    /** left, top, right, bottom, pivotX, pivotY, magType of the current magnification. */
    public static float[] magnificationSpec;
    public static SurfaceTexture screenshotTexture;
    public static IBinder screenshotDisplay;
    public static int[] screenshotOffsetAndType;
    public static boolean previewOnly;

    @Implementation
    protected static void nativeUpdatePartialMagnificationSpec(float left, float top, float right,
            float bottom, int pivotX, int pivotY, int magType) {
        magnificationSpec = new float[] {left, top, right, bottom, pivotX, pivotY, magType};
    }

    @Implementation
    protected static void nativeStartScreenshot(IBinder token, SurfaceTexture surfaceTexture,
            int displayLeft, int displayTop, int magType) {
        screenshotDisplay = token;
        screenshotTexture = surfaceTexture;
        screenshotOffsetAndType = new int[] {displayLeft, displayTop, magType};
    }

    @Implementation
    protected static void nativeScreenshotPreviewOnly(boolean previewOnly) {
        ShadowSurfaceControlEx.previewOnly = previewOnly;
    }

    @Resetter
    public static void reset() {
        magnificationSpec = null;
        screenshotTexture = null;
        screenshotDisplay = null;
        screenshotOffsetAndType = null;
        previewOnly = false;
    }
}
