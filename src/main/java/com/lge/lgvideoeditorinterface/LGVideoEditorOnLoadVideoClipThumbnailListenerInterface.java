/*
 * Callback for loading clip thumbnails, giving a result code and a separate path for extra numeric
 * events.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorOnLoadVideoClipThumbnailListenerInterface {
    public void onLoadThumbnailResult(int ret);
    public void onExtraEvent(int ext);

}
