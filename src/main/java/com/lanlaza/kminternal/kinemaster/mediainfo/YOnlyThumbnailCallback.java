package com.lanlaza.kminternal.kinemaster.mediainfo;

/**
 * For clients that take the luma (Y) plane of each thumbnail.
 */
public interface YOnlyThumbnailCallback extends ThumbnailCallback {
    void processThumbnail(byte[] y, int index, int totalCount, int timestamp);
}
