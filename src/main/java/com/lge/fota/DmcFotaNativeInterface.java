package com.lge.fota;

/**
 * Receives progress reports from the native update library.
 */
public interface DmcFotaNativeInterface {
    /**
     * Called with the current progress of the native update.
     */
    void Progress(int Value);
}
