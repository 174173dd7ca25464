package com.lanlaza.nexeditorsdk;

import android.graphics.Bitmap;

/**
 * An overlay picture that is drawn at run time by its maker.
 */
public class nexOverlayImage {
    public interface runTimeMakeBitMap {
        boolean isAniMate();

        int getBitmapID();

        Bitmap makeBitmap();
    }

    private final String mId;
    private final runTimeMakeBitMap mMaker;

    public nexOverlayImage(String id, runTimeMakeBitMap maker) {
        mId = id;
        mMaker = maker;
    }

    public String getId() {
        return mId;
    }

    public Bitmap makeBitmap() {
        return mMaker.makeBitmap();
    }
}
