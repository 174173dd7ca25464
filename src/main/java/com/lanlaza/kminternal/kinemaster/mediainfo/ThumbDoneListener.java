/*
 * Forwards each thumbnail frame from the editor to the pending task whose tag equals the frame's
 * originUserData.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.util.Log;

import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

final class ThumbDoneListener implements NexEditor.OnGetThumbDoneListener {
    ThumbDoneListener() {
    }

    @Override
    public void onGetThumbDone(int iFrameType, int time, int width, int height, int dataSize, byte[] rgb, int index, int secTStamp, int originUserData) {
        MediaInfo.EditorTask task = ((MediaInfo.EditorTask) MediaInfo.sTasksByTag.get(originUserData));
        Log.d("KineMaster_MediaInfo", "sThumbDoneListener onGetThumbDoneListener : tag=" + originUserData);
        // Frames for tags no longer in the map, such as after an editor reset, are dropped.
        if (task != null) {
            Log.d("KineMaster_MediaInfo", "sThumbDoneListener NOTIFY TASK!");
            task.onThumbDone(iFrameType, time, width, height, dataSize, rgb, index, secTStamp);
        }
    }
}
