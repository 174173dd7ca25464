/*
 * Tracks an asynchronous job through events and runs the listeners registered for each event.
 * signalEvent records every event in mSignalled before notifying, which lets onEvent replay an
 * already signalled event to a late listener at once. Failure, progress and timeout all go through
 * signalEvent or onEvent. combinedTask and MultiplexTask build a new task whose events follow
 * those of several other tasks. No locks guard the counters, maps or sets.
 */
package com.lanlaza.app.common.task;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * An asynchronous job that signals events (success, failure, completion, progress) to the
 * listeners registered for each event. A listener added after its event was signalled is called at
 * once, except for progress.
 */
public class Task {
    public enum Event { SUCCESS, FAIL, COMPLETE, PROGRESS, RESULT_AVAILABLE }

    public interface TaskError {
        String getMessage();
    }

    public static final TaskError TIMEOUT = new TaskError() {
        @Override
        public String getMessage() {
            return "Timeout";
        }
    };

    public interface OnTaskEventListener {
        void onTaskEvent(Task task, Event event);
    }

    public interface OnProgressListener {
        void onProgress(Task task, Event event, int progress, int maxProgress);
    }

    public interface OnFailListener {
        void onFail(Task task, Event event, TaskError error);
    }

    /**
     * Counter shared by every Task. Ids start at 1 and rise by one with each construction, without
     * synchronization.
     */
    private static int sNextTaskId = 1;

    private final int mTaskId = sNextTaskId++;
    private final Map<Event, List<OnTaskEventListener>> mListeners = new EnumMap<Event, List<OnTaskEventListener>>(Event.class);
    /**
     * Events ever signalled. Entries are never removed, so the final state sticks and late
     * listeners still fire.
     */
    private final EnumSet<Event> mSignalled = EnumSet.noneOf(Event.class);
    private int mProgress;
    private int mMaxProgress;
    private boolean mProgressAvailable;
    private TaskError mTaskError;
    Runnable mTimeoutRunnable;
    Handler mHandler;

    public int getTaskId() {
        return mTaskId;
    }

    /**
     * SUCCESS alone does not end a task; only COMPLETE or FAIL does. This is why
     * ResultTask.sendResult signals COMPLETE after SUCCESS.
     */
    public boolean isRunning() {
        return !mSignalled.contains(Event.COMPLETE) && !mSignalled.contains(Event.FAIL);
    }

    public boolean didSignalEvent(Event event) {
        return mSignalled.contains(event);
    }

    /**
     * Events are handled in the given order, and each is recorded just before its own listeners
     * run. During sendResult, a SUCCESS listener that calls didSignalEvent(COMPLETE) therefore
     * still gets false.
     */
    public void signalEvent(Event... events) {
        for (Event event : events) {
            mSignalled.add(event);
            List<OnTaskEventListener> listeners = mListeners.get(event);
            if (listeners != null) {
                // Iterating over a copy lets a listener register more listeners, which onEvent
                // appends to this list, without a ConcurrentModificationException. Listeners added
                // during dispatch are skipped by this pass, but onEvent runs them itself because
                // the event is already recorded.
                for (OnTaskEventListener l : new ArrayList<OnTaskEventListener>(listeners)) {
                    l.onTaskEvent(this, event);
                }
            }
        }
    }

    public void sendFailure(TaskError error) {
        // The error is stored before FAIL is signalled so that FAIL listeners can read it through
        // getTaskError.
        mTaskError = error;
        signalEvent(Event.FAIL);
    }

    public TaskError getTaskError() {
        return mTaskError;
    }

    public boolean isProgressAvailable() {
        return mProgressAvailable;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setProgress(int progress, int maxProgress) {
        mProgress = progress;
        mMaxProgress = maxProgress;
        mProgressAvailable = true;
        signalEvent(Event.PROGRESS);
    }

    public Task onEvent(Event event, OnTaskEventListener listener) {
        List<OnTaskEventListener> listeners = mListeners.get(event);
        if (listeners == null) {
            listeners = new ArrayList<OnTaskEventListener>();
            mListeners.put(event, listeners);
        }
        listeners.add(listener);
        // A listener for an already signalled event runs immediately and is still kept for later
        // signals. PROGRESS is excluded, so a late progress listener waits for the next
        // setProgress call.
        if (event != Event.PROGRESS && mSignalled.contains(event)) {
            listener.onTaskEvent(this, event);
        }
        return this;
    }

    public Task onComplete(OnTaskEventListener listener) {
        return onEvent(Event.COMPLETE, listener);
    }

    public Task onSuccess(OnTaskEventListener listener) {
        return onEvent(Event.SUCCESS, listener);
    }

    public Task onFailure(OnFailListener listener) {
        return onEvent(Event.FAIL, new TaskFailDispatcher(this, listener));
    }

    public Task onProgress(OnProgressListener listener) {
        return onEvent(Event.PROGRESS, new ProgressListenerAdapter(this, listener));
    }

    /** Fails the task with TIMEOUT unless it has finished within the given time. */
    public Task setTimeout(long millis) {
        // A repeated call cancels the earlier runnable, so only the latest delay counts. For
        // example, setTimeout(5000) followed by setTimeout(1000) leaves one runnable due after
        // 1000 ms. The handler is bound to the main looper, so the runnable runs on the main
        // thread whichever thread calls this.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mHandler = new Handler(Looper.getMainLooper());
        mTimeoutRunnable = new TimeoutRunnable(this);
        mHandler.postDelayed(mTimeoutRunnable, millis);
        return this;
    }

    /**
     * A task that succeeds when all the given tasks succeed, completes when all complete, fails
     * when any fails, and reports their summed progress.
     */
    public static Task combinedTask(Collection<? extends Task> tasks) {
        // The tasks are copied once, and that same list goes to every listener made below.
        List<Task> list = new ArrayList<Task>(tasks);
        Task target = new Task();
        for (Task t : list) {
            t.onSuccess(new AllSuccessListener(list, target));
            t.onComplete(new AllCompleteListener(list, target));
            t.onProgress(new AggregateProgressListener(list, target));
            t.onFailure(new FailureForwarder(target));
        }
        return target;
    }

    /** A task that completes once each of its tasks has completed or failed. */
    public static class MultiplexTask extends Task {
        final List<Task> tasks;

        public interface OnAllTasksSignalledListener {
            void onAllTasksSignalled(MultiplexTask task, List<Task> tasks, Event event);
        }

        /**
         * Arrays.asList wraps the varargs array without copying it. The tracker gets one boolean
         * per task and is registered on each task for both COMPLETE and FAIL.
         */
        public MultiplexTask(Task... tasks) {
            this.tasks = Arrays.asList(tasks);
            CompletionTracker tracker = new CompletionTracker(tasks, new boolean[tasks.length], this);
            for (Task t : tasks) {
                t.onComplete(tracker);
                t.onEvent(Event.FAIL, tracker);
            }
        }

        public MultiplexTask onAllTasksSignalled(OnAllTasksSignalledListener listener) {
            onComplete(new AllSignalledAdapter(this, listener));
            return this;
        }
    }
}
