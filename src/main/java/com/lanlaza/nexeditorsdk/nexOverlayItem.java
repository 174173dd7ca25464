package com.lanlaza.nexeditorsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay image placed at a position of the frame between two project times, with its
 * animations.
 */
public class nexOverlayItem {
    private final nexOverlayImage mImage;
    private final int mX;
    private final int mY;
    private final int mStartTime;
    private final int mEndTime;
    private final List<nexAnimate> mAnimates = new ArrayList<nexAnimate>();

    public nexOverlayItem(nexOverlayImage image, int x, int y, int startTime, int endTime) {
        mImage = image;
        mX = x;
        mY = y;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public void addAnimate(nexAnimate animate) {
        mAnimates.add(animate);
    }

    public nexOverlayImage getOverlayImage() {
        return mImage;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    /** Opacity at a project time: that of the last alpha animation started by then, else 1. */
    public float getAlpha(int time) {
        float alpha = 1f;
        for (nexAnimate a : mAnimates) {
            if (a instanceof nexAnimate.Alpha && time >= mStartTime + a.mStartTime) {
                alpha = ((nexAnimate.Alpha) a).getAlpha(time - mStartTime);
            }
        }
        return alpha;
    }
}
