/*
 * createApp makes the single NexEditor and registers it with MediaInfo along with the cache
 * directory. init then signals both loading tasks, releasing runnables queued through
 * waitForLoading and waitForMinimumLoading. releaseApp destroys the engine and replaces both
 * tasks, so later waiters depend on the next createApp and init.
 */
package com.lanlaza.nexeditorsdk;

import android.content.Context;
import com.lanlaza.app.common.task.Task;
import com.lanlaza.kminternal.kinemaster.mediainfo.MediaInfo;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

/**
 * The SDK's application-wide state: the one engine, its loading, and the output aspect mode
 * (1 = 16:9, 3 = 9:16).
 */
public class nexApplicationConfig {
    private static NexEditor sEditor;
    private static int sAspectMode = 1;
    private static Task sMinimumLoading = new Task();
    private static Task sLoading = new Task();

    public static void createApp(Context context) {
        // Later calls keep the first engine and the first context's cache directory.
        if (sEditor == null) {
            sEditor = new NexEditor();
            MediaInfo.setEditor(sEditor, context.getCacheDir());
        }
    }

    /** Once the engine is created it counts as loaded, which ends both waits. */
    public static void init(Context context, Context resContext, String appName, Object unused1, Object unused2) {
        // Before createApp this does nothing, and waiters stay queued.
        if (sEditor != null) {
            sMinimumLoading.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
            sLoading.signalEvent(Task.Event.SUCCESS, Task.Event.COMPLETE);
        }
    }

    public static void waitForLoading(Context context, Runnable runnable) {
        // The runnable is tied to the current sLoading. A releaseApp call that replaces the task
        // leaves it on the old one.
        sLoading.onComplete(new TaskEventRunner(runnable));
    }

    public static void waitForMinimumLoading(Context context, Runnable runnable) {
        sMinimumLoading.onComplete(new TaskEventRunnerAlt(runnable));
    }

    public static void setAspectMode(int mode) {
        sAspectMode = mode;
    }

    public static int getAspectMode() {
        return sAspectMode;
    }

    /** Width over height of the output. */
    static float getAspectRatio() {
        // Mode 3 gives 0.5625. Every other value, not only 1, gives about 1.778.
        return sAspectMode == 3 ? 9f / 16f : 16f / 9f;
    }

    public static NexEditor getEditor() {
        return sEditor;
    }

    public static void releaseApp() {
        if (sEditor != null) {
            sEditor.destroy();
            sEditor = null;
        }
        sMinimumLoading = new Task();
        sLoading = new Task();
    }
}
