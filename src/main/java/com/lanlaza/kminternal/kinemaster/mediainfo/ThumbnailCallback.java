package com.lanlaza.kminternal.kinemaster.mediainfo;

/**
 * A common interface to be used to mark thumbnail callbacks.
 *
 */
public interface ThumbnailCallback {
}
