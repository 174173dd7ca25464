package com.lge.wfds.send;

/**
 * Size of the thumbnails a WFDS-Send receiver asks for.
 */
public enum ThumbnailSize {
    SMALL,
    MEDIUM,
    LARGE
}
