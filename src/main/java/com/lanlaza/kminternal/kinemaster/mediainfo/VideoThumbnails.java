package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;

/**
 * A clip's timeline thumbnails: one bitmap holding the frames side by side, each width x height,
 * with the time of each frame.
 */
public class VideoThumbnails {
    private final Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;
    private final int[] mTimestamps;

    public VideoThumbnails(Bitmap bitmap, int width, int height, int[] timestamps) {
        mBitmap = bitmap;
        mWidth = width;
        mHeight = height;
        mTimestamps = timestamps;
    }

    public int[] getTimestamps() {
        return mTimestamps;
    }

    /** The frame nearest to the given time. */
    public Bitmap getThumbnail(int time) {
        if (mBitmap == null || mTimestamps.length == 0) {
            return null;
        }
        int best = 0;
        for (int i = 1; i < mTimestamps.length; i++) {
            if (Math.abs(mTimestamps[i] - time) < Math.abs(mTimestamps[best] - time)) {
                best = i;
            }
        }
        return Bitmap.createBitmap(mBitmap, best * mWidth, 0, mWidth, mHeight);
    }
}
