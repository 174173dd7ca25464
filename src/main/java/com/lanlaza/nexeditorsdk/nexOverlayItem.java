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
}
