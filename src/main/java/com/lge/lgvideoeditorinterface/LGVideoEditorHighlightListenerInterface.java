package com.lge.lgvideoeditorinterface;

/**
 * Progress callbacks for highlight encoding.
 */
public interface LGVideoEditorHighlightListenerInterface {
    public void onEncodingProgress(int percent);

    /**
     * Called if it possible to track the encode process 
     * @param result   Encoding success
     */
    public void onEncodingDone(boolean result, int id);

    /**
     * Called if it possible to track the cache process 
     * @param total   Total items in a timeline 
     * @param count current thumbnail count
     */
    public void onProgressThumbnailCaching(int total, int count);

};
