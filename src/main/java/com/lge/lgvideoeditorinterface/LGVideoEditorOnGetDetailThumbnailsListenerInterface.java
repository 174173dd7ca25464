/*
 * Receives detail thumbnails one bitmap per call, with status codes taken from the SDK listener's
 * own constants.
 */
package com.lge.lgvideoeditorinterface;

import android.graphics.Bitmap;

import com.lanlaza.nexeditorsdk.nexClip;

public interface LGVideoEditorOnGetDetailThumbnailsListenerInterface {
    /**
     * These copy the nexClip listener codes, so ret can be compared against these names without
     * referencing the SDK listener type.
     */
    public static int EVENT_OK                                              = nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_Ok;
    public static int EVENT_COMPLETED                       = nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_Completed;
    public static int EVENT_FAIL                                    = nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_Fail;
    public static int EVENT_SYS_ERR                             = nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_systemError;
    public static int EVENT_USERCANCEL                      = nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_UserCancel;
    
    /**
     * Each result carries its status along with the current and total index, letting a caller
     * track progress through the request.
     */
    public void onGetDetailThumbnailResult(int ret, Bitmap bmp, int curIndex, int time, int totalIndex);
}
