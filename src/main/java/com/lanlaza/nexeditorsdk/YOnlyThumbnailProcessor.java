/*
 * Forwards Y-only thumbnail frames to the nexClip Y-only listener, replacing each reported
 * timestamp with a seek-table value when a matching entry is found. The lookup itself is done by
 * the clip's getIndexSeekTabNearTimeStamp. lastIndex, kept across calls, is passed as the search
 * start and moves one past each matched entry.
 */
package com.lanlaza.nexeditorsdk;

import android.util.Log;

import com.lanlaza.kminternal.kinemaster.mediainfo.YOnlyThumbnailCallback;

class YOnlyThumbnailProcessor implements YOnlyThumbnailCallback {
    final nexClip clip;
    final int[] seekTable;
    final nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener listener;
    /**
     * Search start in seekTable for the next frame. It begins at 0 and only ever increases.
     */
    private int lastIndex;

    YOnlyThumbnailProcessor(nexClip nexclip, int[] seekTableArray, nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener onGetVideoClipIDR2YOnlyThumbnailsListener) {
        this.clip = nexclip;
        this.seekTable = seekTableArray;
        this.listener = onGetVideoClipIDR2YOnlyThumbnailsListener;
        this.lastIndex = 0;
    }

    @Override
    public void processThumbnail(byte[] yData, int index, int totalCount, int timestamp) {
        if (yData == null) {
            Log.d("YonlyThumbTest", "processThumbnail : Y=null index=" + index + " totalCount=" + totalCount + " timestamp=" + timestamp);
        } else {
            Log.d("YonlyThumbTest", "processThumbnail : Y=[" + yData.length + "] index=" + index + " totalCount=" + totalCount + " timestamp=" + timestamp);
        }
        // Snap the timestamp to the nearest seek-table entry at or after the last one used
        int indexSeekTabNearTimeStamp = this.clip.getIndexSeekTabNearTimeStamp(this.seekTable, this.lastIndex, timestamp);
        // A negative result means no entry was found: the reported timestamp is forwarded
        // unchanged and lastIndex stays put. Example: with table {0, 1000, 2000}, lastIndex 1 and
        // a match at index 1, the frame gets timestamp 1000 and lastIndex becomes 2.
        if (indexSeekTabNearTimeStamp >= 0) {
            Log.d("YonlyThumbTest", "processThumbnail : timestamp =" + timestamp + ", seektable=" + this.seekTable[indexSeekTabNearTimeStamp] + ", lastIndex=" + this.lastIndex + ", index=" + indexSeekTabNearTimeStamp);
            timestamp = this.seekTable[indexSeekTabNearTimeStamp];
            this.lastIndex = indexSeekTabNearTimeStamp + 1;
        } else {
            Log.d("YonlyThumbTest", "processThumbnail : timestamp =" + timestamp + ", lastIndex=" + this.lastIndex);
        }
        // The Y data, which may be null, is passed on as is with kEvent_Ok. The listener must be
        // non-null.
        this.listener.onGetVideoClipIDR2YOnlyThumbnailsResult(nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener.kEvent_Ok, yData, index, totalCount, timestamp);
    }
}
