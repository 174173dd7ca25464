package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;

/**
 * For clients that take detail thumbnails one decoded bitmap at a time.
 */
public interface DetailThumbnailCallback extends ThumbnailCallback {
    void processThumbnail(Bitmap bitmap, int index, int totalCount, int timestamp);
}
