package com.lanlaza.kminternal.kinemaster.mediainfo;

/**
 * This interface is for clients that use byte arrays for thumbnails.
 *
 */
public interface ByteThumbnailCallback extends ThumbnailCallback {
    /**
     * Receives raw thumbnail bytes with width w, height h and index.
     */
    void onByteThumbnail(byte[] bytes, int w, int h, int index);
}
