/*
 * A plain subclass of VideoThumbnails that passes all four values through unchanged and adds no
 * behavior.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;

/**
 * Timeline thumbnails as MediaInfo delivers them.
 */
public class Thumbnails extends VideoThumbnails {
    public Thumbnails(Bitmap bitmap, int width, int height, int[] timestamps) {
        super(bitmap, width, height, timestamps);
    }
}
