/*
 * Tracking path built around a Move whose translate position is always 0, whatever the elapsed
 * time or progress.
 */
package com.lanlaza.nexeditorsdk;

class MovePathAdapter implements nexAnimate.MoveTrackingPath {
    private final nexAnimate.Move move;

    MovePathAdapter(nexAnimate.Move move) {
        this.move = move;
    }

    @Override
    public float getTranslatePosition(int elapsed, float progress) {
        return 0.0f;
    }
}
