/*
 * Routes the editor's clip-info completion to the pending task registered under the returned tag
 * in the shared tag map.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.util.Log;

import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

final class ClipInfoDoneListener implements NexEditor.OnGetClipInfoDoneListener {
    ClipInfoDoneListener() {
    }

    @Override
    public void onGetClipInfoDone(NexEditor.ErrorCode resultCode, int tag) {
        MediaInfo.EditorTask task = (MediaInfo.EditorTask) MediaInfo.sTasksByTag.get(tag);
        Log.d("KineMaster_MediaInfo", "sClipInfoDoneListener onGetClipInfoDone : tag=" + tag + " resultCode=" + resultCode);
        // A tag with no entry, such as after the map was reset on editor destruction, is logged
        // and ignored.
        if (task != null) {
            Log.d("KineMaster_MediaInfo", "sClipInfoDoneListener NOTIFY TASK!");
            task.onEditorAsyncDone(resultCode);
        }
    }
}
