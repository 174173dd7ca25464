/*
 * Converts a raw thumbnail file into its output file on a background thread using the owner's
 * options, then reports success or the conversion error to the editor task on the main thread.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.os.AsyncTask;

import com.lanlaza.app.common.task.Task;

class SaveThumbnailTask extends AsyncTask<Void, Void, Void> {
    final RawThumbnailJob owner;
    final MediaInfo.EditorTask task;
    Task.TaskError error = null;

    SaveThumbnailTask(RawThumbnailJob owner, MediaInfo.EditorTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    protected Void doInBackground(Void... params) {
        error = ThumbnailUtil.convertRawThumbnails(owner.rawFile, owner.outputFile, owner.options);
        // The raw file is removed whether or not conversion succeeded.
        owner.rawFile.delete();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (error != null) {
            task.sendFailure(error);
        } else {
            task.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
        }
    }
}
