/*
 * Receives thumbnail results as raw byte buffers instead of bitmaps, with status codes copied from
 * the SDK listener.
 */
package com.lge.lgvideoeditorinterface;

import com.lanlaza.nexeditorsdk.nexClip;

public interface LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface {
    /**
     * Copies of the nexClip listener codes, letting callers compare ret without referencing the
     * SDK listener type.
     */
    public static int EVENT_OK                                              = nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_Ok;
    public static int EVENT_COMPLETED                       = nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_Completed;
    public static int EVENT_FAIL                                    = nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_Fail;
    public static int EVENT_SYS_ERR                             = nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_systemError;
    public static int EVENT_USERCANCEL                      = nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_UserCancel;
    
    /**
     * Each result carries both a requested time and an actual time, together with the status and
     * current index.
     */
    public void onGetVideoClipIDR2YOnlyThumbnailsResult(int ret, byte[] imgBuf, int time, int actualTime, int curIndex);
}
