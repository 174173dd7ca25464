/*
 * nexAnimate holds the timing that every kind shares. Alpha adds start and end values. Move and
 * Rotate each create a MoveTrackingPath adapter bound to themselves.
 */
package com.lanlaza.nexeditorsdk;

/**
 * An animation of an overlay, starting at a time from the overlay's start and lasting a duration.
 */
public class nexAnimate {
    final int mStartTime;
    final int mDuration;

    public interface MoveTrackingPath {
        float getTranslatePosition(int elapsed, float progress);
    }

    /**
     * Package-private, so getAlpha is the only public way shown to create an animation.
     */
    nexAnimate(int startTime, int duration) {
        mStartTime = startTime;
        mDuration = duration;
    }

    public static nexAnimate getAlpha(int startTime, int duration, float start, float end) {
        return new Alpha(startTime, duration, start, end);
    }

    public static class Alpha extends nexAnimate {
        private final float mFrom;
        private final float mTo;

        Alpha(int startTime, int duration, float from, float to) {
            super(startTime, duration);
            mFrom = from;
            mTo = to;
        }
    }

    public static class Move extends nexAnimate {
        /**
         * The field initializer runs after the nexAnimate constructor, so the adapter is given an
         * object whose timing is already set.
         */
        final MoveTrackingPath path = new MovePathAdapter(this);

        Move(int startTime, int duration) {
            super(startTime, duration);
        }
    }

    public static class Rotate extends nexAnimate {
        final MoveTrackingPath path = new RotatePathAdapter(this);

        Rotate(int startTime, int duration) {
            super(startTime, duration);
        }
    }
}
