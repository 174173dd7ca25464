/*
 * On editor idle, runs idle handling first and then resumes the shared task queue.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.util.Log;

import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

final class IdleListener implements NexEditor.OnIdleListener {
    IdleListener() {
    }

    @Override
    public void onIdle() {
        Log.d("KineMaster_MediaInfo", "sIdleListener onIdle!");
        MediaInfo.handleIdle();
        MediaInfo.processQueue();
    }
}
