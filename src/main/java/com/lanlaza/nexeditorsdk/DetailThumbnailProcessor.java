/*
 * Adapts per-frame callbacks from a detail-thumbnail extraction to the nexClip detail-thumbnail
 * listener. Each bitmap is logged with its index, total count and timestamp, then forwarded
 * unchanged with the OK event code. The stored clip is never read here.
 */
package com.lanlaza.nexeditorsdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.lanlaza.kminternal.kinemaster.mediainfo.DetailThumbnailCallback;

class DetailThumbnailProcessor implements DetailThumbnailCallback {
    final nexClip clip;
    final nexClip.OnGetVideoClipDetailThumbnailsListener listener;

    DetailThumbnailProcessor(nexClip nexclip, nexClip.OnGetVideoClipDetailThumbnailsListener onGetVideoClipDetailThumbnailsListener) {
        this.clip = nexclip;
        this.listener = onGetVideoClipDetailThumbnailsListener;
    }

    /**
     * Called once per extracted frame. The listener is called without a null check, so the
     * constructor must receive a non-null one.
     */
    @Override
    public void processThumbnail(Bitmap bitmap, int index, int totalCount, int timestamp) {
        if (bitmap == null) {
            Log.d("detailThumbTest", "processThumbnail : bm=null index=" + index + " totalCount=" + totalCount + " timestamp=" + timestamp);
        } else {
            Log.d("detailThumbTest", "processThumbnail : bm=[" + bitmap.getWidth() + "x" + bitmap.getHeight() + " cfg=" + bitmap.getConfig().name() + "] index=" + index + " totalCount=" + totalCount + " timestamp=" + timestamp);
        }
        // A null bitmap is still reported as kEvent_Ok, so the listener has to handle a missing
        // frame itself.
        this.listener.onGetDetailThumbnailResult(nexClip.OnGetVideoClipDetailThumbnailsListener.kEvent_Ok, bitmap, index, totalCount, timestamp);
    }
}
