package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;

/**
 * This interface is for clients that want to get thumbnails as a Bitmap.
 *
 */
public interface BitmapThumbnailCallback extends ThumbnailCallback {
    /**
     * Receives one decoded thumbnail with its two timestamps and position index.
     */
    void onBitmapThumbnail(Bitmap bitmap, int primaryTimestamp, int secondaryTimestamp, int index);
}
