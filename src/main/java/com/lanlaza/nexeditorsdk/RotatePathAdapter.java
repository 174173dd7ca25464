/*
 * Tracking path built around a Rotate that reports a translate position of 0 for any elapsed time
 * and progress.
 */
package com.lanlaza.nexeditorsdk;

class RotatePathAdapter implements nexAnimate.MoveTrackingPath {
    private final nexAnimate.Rotate rotate;

    RotatePathAdapter(nexAnimate.Rotate rotate) {
        this.rotate = rotate;
    }

    @Override
    public float getTranslatePosition(int elapsed, float progress) {
        return 0.0f;
    }
}
