/*
 * Keeps one MediaInfo per path and sends thumbnail requests to one shared engine, one at a time.
 * Requests wait in sTaskQueue. processQueue starts the head only when an engine is set and no task
 * is active. start files the task in sTasksByTag under a fresh tag so that engine answers can be
 * matched back to it. onEditorAsyncDone frees the active slot, then either hands the outcome to
 * the task's done listener or signals success or failure itself. Cache file names are resolved
 * against sCacheDir when a MediaInfo is built, so setEditor should come before getInfo.
 */
package com.lanlaza.kminternal.kinemaster.mediainfo;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Media information and thumbnails of one media file. Requests to the single engine are queued and
 * run one at a time, each under a tag that the engine's answers carry; timeline thumbnails are
 * cached in a file under the cache directory.
 */
public class MediaInfo {
    private static final String LOG_TAG = "KineMaster_MediaInfo";
    private static final int THUMB_WIDTH = 160;
    private static final int THUMB_HEIGHT = 90;
    private static final int THUMB_COUNT = 30;
    private static final int RETRY_COUNT = 3;

    /**
     * Maps a request tag to its task. start adds the entry and onEditorAsyncDone removes it.
     */
    static SparseArray<EditorTask> sTasksByTag = new SparseArray<EditorTask>();
    static Deque<EditorTask> sTaskQueue = new ArrayDeque<EditorTask>();
    /**
     * Source of tags. It is pre-incremented in start, so the first tag is 1 and each call of start
     * gets a new tag.
     */
    static int sRequestCount;
    private static NexEditor sEditor;
    private static File sCacheDir;
    /**
     * The request the engine is working on. processQueue starts nothing while this is non-null.
     */
    private static EditorTask sActiveTask;
    private static final Map<String, MediaInfo> sInfos = new HashMap<String, MediaInfo>();

    final String mPath;
    File mThumbWorkFile;
    File mThumbCacheFile;
    EditorTask<Thumbnails, ThumbnailRequest> mThumbnailTask;

    public interface OnThumbDoneListener {
        void onThumbDone(int frameType, int time, int width, int height, int dataSize, byte[] rgb, int index, int secTStamp);
    }

    public interface OnEditorAsyncDoneListener<R, Q> {
        void onEditorAsyncDone(EditorTask<R, Q> task, NexEditor.ErrorCode resultCode);
    }

    static class ThumbnailData {
        final int width;
        final int height;
        final int[] timestamps;
        final Bitmap bitmap;

        ThumbnailData(int width, int height, int[] timestamps, Bitmap bitmap) {
            this.width = width;
            this.height = height;
            this.timestamps = timestamps;
            this.bitmap = bitmap;
        }
    }

    /** The parameters of one thumbnail request to the engine. */
    static class ThumbnailRequest {
        final File outFile;
        final int width;
        final int height;
        final int startTime;
        final int endTime;
        final int maxCount;
        final int angle;
        final int flags;

        ThumbnailRequest(File outFile, int width, int height, int startTime, int endTime, int maxCount, int angle, int flags) {
            this.outFile = outFile;
            this.width = width;
            this.height = height;
            this.startTime = startTime;
            this.endTime = endTime;
            this.maxCount = maxCount;
            this.angle = angle;
            this.flags = flags;
        }
    }

    /** A request to the engine, answered by thumbnail frames and then a done event. */
    public static class EditorTask<R, Q> extends ResultTask<R> {
        final MediaInfo mediaInfo;
        final Q request;
        int retryCount = RETRY_COUNT;
        int tag;
        OnEditorAsyncDoneListener<R, Q> doneListener;
        OnThumbDoneListener thumbDoneListener;

        EditorTask(MediaInfo mediaInfo, Q request) {
            this.mediaInfo = mediaInfo;
            this.request = request;
        }

        void start() {
            ThumbnailRequest r = (ThumbnailRequest) request;
            // The tag is registered before the engine is called, so an answer carrying it can be
            // found in sTasksByTag.
            tag = ++sRequestCount;
            sTasksByTag.put(tag, this);
            sActiveTask = this;
            int result = sEditor.getThumbnails(mediaInfo.mPath, r.outFile == null ? null : r.outFile.getAbsolutePath(),
                    r.width, r.height, r.startTime, r.endTime, r.maxCount, r.angle, r.flags, tag);
            // A non-zero return means the engine refused the request. The code is turned into an
            // ErrorCode and handled at once through the same path as an engine answer, which also
            // clears sActiveTask.
            if (result != 0) {
                onEditorAsyncDone(NexEditor.ErrorCode.fromValue(result));
            }
        }

        void onEditorAsyncDone(NexEditor.ErrorCode resultCode) {
            sTasksByTag.remove(tag);
            // The slot is cleared only if it still holds this task. A late answer for an older
            // task therefore cannot free a slot held by a newer one.
            if (sActiveTask == this) {
                sActiveTask = null;
            }
            // With a done listener, that listener alone decides how the task ends. Without one,
            // NONE means SUCCESS and COMPLETE, and any other code is passed to sendFailure as the
            // task's error.
            if (doneListener != null) {
                doneListener.onEditorAsyncDone(this, resultCode);
            } else if (resultCode == NexEditor.ErrorCode.NONE) {
                signalEvent(Event.SUCCESS, Event.COMPLETE);
            } else {
                sendFailure(resultCode);
            }
        }

        void onThumbDone(int frameType, int time, int width, int height, int dataSize, byte[] rgb, int index, int secTStamp) {
            if (thumbDoneListener != null) {
                thumbDoneListener.onThumbDone(frameType, time, width, height, dataSize, rgb, index, secTStamp);
            }
        }
    }

    /** Joins the engine: its clip-info, thumbnail, idle and destroy events drive the queue. */
    public static void setEditor(NexEditor editor, File cacheDir) {
        sEditor = editor;
        sCacheDir = cacheDir;
        // Resets the active slot so that a task left from an earlier engine cannot block
        // processQueue.
        sActiveTask = null;
        editor.setOnGetClipInfoDoneListener(new ClipInfoDoneListener());
        editor.setOnGetThumbDoneListener(new ThumbDoneListener());
        editor.setOnIdleListener(new IdleListener());
        editor.setOnEditorDestroyedListener(new EditorDestroyedListener());
    }

    static NexEditor getEditor() {
        return sEditor;
    }

    static void processQueue() {
        // Nothing starts without an engine or while a request is outstanding. poll removes the
        // head from the queue before it starts.
        if (sEditor == null || sActiveTask != null) {
            return;
        }
        EditorTask task = sTaskQueue.poll();
        if (task != null) {
            Log.d(LOG_TAG, "processQueue : start ID=" + task.getTaskId());
            task.start();
        }
    }

    static void handleIdle() {
        // This only frees the slot. It does not start the next queued task.
        sActiveTask = null;
    }

    public static MediaInfo getInfo(String path) {
        MediaInfo info = sInfos.get(path);
        if (info == null) {
            info = new MediaInfo(path);
            sInfos.put(path, info);
        }
        return info;
    }

    private MediaInfo(String path) {
        mPath = path;
        // The name joins the path's hash in hex with the file's current length, e.g. hash 255 and
        // length 1000 give ff_1000. A file whose length changes gets new cache files, and a
        // missing file has length 0.
        String name = Integer.toHexString(path.hashCode()) + "_" + new File(path).length();
        mThumbWorkFile = new File(sCacheDir, name + ".raw");
        mThumbCacheFile = new File(sCacheDir, name + ".thumb");
    }

    public String getPath() {
        return mPath;
    }

    /** Timeline thumbnails: read from the cache file, else made by the engine and then cached. */
    public ResultTask<Thumbnails> getThumbnails() {
        // A request that is running or has succeeded is shared. Any other is replaced by a new
        // request.
        if (mThumbnailTask != null && (mThumbnailTask.isRunning() || mThumbnailTask.didSignalEvent(Task.Event.SUCCESS))) {
            return mThumbnailTask;
        }
        mThumbnailTask = new EditorTask<Thumbnails, ThumbnailRequest>(this, new ThumbnailRequest(mThumbWorkFile,
                THUMB_WIDTH, THUMB_HEIGHT, 0, Integer.MAX_VALUE, THUMB_COUNT, 0, NexEditor.THUMB_TO_FILE));
        mThumbnailTask.doneListener = new ThumbnailsCallback(this);
        // Nothing is queued here. The cache file is read first, and its result goes to a listener
        // created for this MediaInfo.
        loadThumbnailCache(mThumbCacheFile).onResultAvailable(new ClipInfoResultListener(this));
        return mThumbnailTask;
    }

    /** Detail (or Y-only) thumbnails between two times, handed to the callback frame by frame. */
    public Task getDetailThumbnails(int width, int height, int startTime, int endTime, int maxCount, int angle, ThumbnailCallback callback) {
        // A YOnlyThumbnailCallback selects the Y-only flag; any other callback gets flags 0.
        int flags = callback instanceof YOnlyThumbnailCallback ? NexEditor.THUMB_Y_ONLY : 0;
        EditorTask<Void, ThumbnailRequest> task = new EditorTask<Void, ThumbnailRequest>(this,
                new ThumbnailRequest(null, width, height, startTime, endTime, maxCount, angle, flags));
        task.thumbDoneListener = new ThumbnailWriterListener(this, callback);
        // The queue is checked before adding. processQueue is called only if an engine exists and
        // the queue was empty; otherwise the task waits for a later processQueue call. Even then
        // processQueue does nothing while another task is active.
        boolean wasIdle = sEditor != null && sTaskQueue.isEmpty();
        sTaskQueue.add(task);
        if (wasIdle) {
            processQueue();
        }
        return task;
    }

    /** Stops the running request, which then fails with GETCLIPINFO_USER_CANCEL, and drops the queue. */
    public static boolean cancelThumbnails() {
        if (sEditor == null) {
            return false;
        }
        // Queued tasks are failed one by one with the cancel code, then the queue is emptied. The
        // active task is not failed here.
        for (EditorTask task : sTaskQueue) {
            task.sendFailure(NexEditor.ErrorCode.GETCLIPINFO_USER_CANCEL);
        }
        sTaskQueue.clear();
        // Returns true only if a request was active and the engine's stop call returned 0. Because
        // of short-circuiting, the engine is not asked when nothing is active.
        return sActiveTask != null && sEditor.stopGetThumbnails() == 0;
    }

    public int[] getSeekPoints() {
        // Returns null when no engine has been set.
        return sEditor == null ? null : sEditor.getSeekPoints(mPath);
    }

    ResultTask<ThumbnailData> loadThumbnailCache(File file) {
        ResultTask<ThumbnailData> task = new ResultTask<ThumbnailData>();
        // Without a cache file, the result is sent at once as null. Listeners registered
        // afterwards still receive it because RESULT_AVAILABLE is replayed to them.
        if (file.exists()) {
            new ThumbnailLoadTask(this, task).execute(file);
        } else {
            task.sendResult(null);
        }
        return task;
    }

    Task startJpegConversion() {
        Task task = new Task();
        // The converted names append .jpg and .xml to the full file names, e.g. ff_1000.raw
        // becomes ff_1000.raw.jpg.
        new CleanupTask(this, mThumbWorkFile, new File(sCacheDir, mThumbWorkFile.getName() + ".jpg"),
                mThumbCacheFile, new File(sCacheDir, mThumbCacheFile.getName() + ".xml"), task).start();
        return task;
    }
}
