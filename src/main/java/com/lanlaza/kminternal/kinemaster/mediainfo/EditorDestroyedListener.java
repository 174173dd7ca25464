/*
 * On editor destruction, fails every pending task with EDITOR_INSTANCE_DESTROYED, then starts over
 * with an empty tag map and queue and a zero request count.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.util.Log;
import android.util.SparseArray;

import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

import java.util.ArrayDeque;

final class EditorDestroyedListener implements NexEditor.OnEditorDestroyedListener {
    EditorDestroyedListener() {
    }

    @Override
    public void onEditorDestroyed() {
        Log.d("KineMaster_MediaInfo", "sOnEditorDestroyedListener onEditorDestroyed");
        for (int i = 0; i < MediaInfo.sTasksByTag.size(); i++) {
            ((MediaInfo.EditorTask) MediaInfo.sTasksByTag.valueAt(i)).sendFailure(NexEditor.ErrorCode.EDITOR_INSTANCE_DESTROYED);
        }
        // Replaced only after the loop, so each registered task is failed before the map is
        // dropped.
        MediaInfo.sTasksByTag = new SparseArray();
        MediaInfo.sTaskQueue = new ArrayDeque();
        MediaInfo.sRequestCount = 0;
    }
}
