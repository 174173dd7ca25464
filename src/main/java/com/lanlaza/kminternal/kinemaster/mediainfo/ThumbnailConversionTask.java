/*
 * Subclasses supply the two outcome hooks. start deletes the cache index, then builds an editor
 * task whose completion renames the JPEG work file onto cachePNGFile. It hands that task, together
 * with a RawThumbnailJob, to SaveThumbnailTask. A failure reported by the task goes straight to
 * onFailure, and so does a failed rename.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;
import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;
import java.io.File;

/**
 * Converts the raw thumbnail work file into a JPEG work file in the background, then moves it to
 * the cache file; a stale cache index is removed first.
 */
abstract class ThumbnailConversionTask {
    final File thumbWorkBitmapFile;
    final File thumbWorkJPEGFile;
    final File cachePNGFile;
    final File cacheXMLFile;

    ThumbnailConversionTask(File thumbWorkBitmapFile, File thumbWorkJPEGFile, File cachePNGFile, File cacheXMLFile) {
        this.thumbWorkBitmapFile = thumbWorkBitmapFile;
        this.thumbWorkJPEGFile = thumbWorkJPEGFile;
        this.cachePNGFile = cachePNGFile;
        this.cacheXMLFile = cacheXMLFile;
    }

    protected abstract void onComplete();

    protected abstract void onFailure(Task.TaskError error);

    void start() {
        // Runs before any work begins, and its result is ignored. An absent index file is not an
        // error.
        cacheXMLFile.delete();
        MediaInfo.EditorTask<Void, RawThumbnailJob> save = new MediaInfo.EditorTask<Void, RawThumbnailJob>(null, null);
        save.onComplete(new Task.OnTaskEventListener() {
            @Override
            public void onTaskEvent(Task task, Task.Event event) {
                // File.renameTo signals failure by returning false rather than by throwing, so the
                // false case is mapped here to FILE_IO_FAILED.
                if (thumbWorkJPEGFile.renameTo(cachePNGFile)) {
                    onComplete();
                } else {
                    onFailure(NexEditor.ErrorCode.FILE_IO_FAILED);
                }
            }
        });
        save.onFailure(new Task.OnFailListener() {
            @Override
            public void onFail(Task task, Task.Event event, Task.TaskError error) {
                onFailure(error);
            }
        });
        // The job reads the bitmap work file and writes the JPEG work file. The listeners were
        // registered on save before it is handed over, so they are in place before execution
        // starts.
        new SaveThumbnailTask(new RawThumbnailJob(thumbWorkBitmapFile, thumbWorkJPEGFile, Bitmap.CompressFormat.JPEG), save).execute();
    }
}
