package com.lanlaza.kminternal.nexvideoeditor;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the native engine's callbacks (on any thread) and posts each to the main thread as the
 * runnable that delivers it to the editor and the UI listener.
 */
public class NexEditorEventListener {
    /** Events of notifyEvent(event, p1, p2, p3). */
    public static final int EVENT_STATE_CHANGE = 1;    // p1 new state, p2 old state, p3 error code
    public static final int EVENT_RESTART = 2;
    public static final int EVENT_READY = 3;
    public static final int EVENT_PLAY_END = 4;
    public static final int EVENT_PLAY_ERROR = 5;      // p1 error code
    public static final int EVENT_OPERATION_DONE = 6;  // p1 error code, p2 extra
    public static final int EVENT_GETCLIPINFO_DONE = 7;      // p1 error code, p2 tag
    public static final int EVENT_GETCLIPINFO_STOP_DONE = 8; // p1 error code, p2 tag
    public static final int EVENT_TIME_CHANGE = 9;     // p1 time
    public static final int EVENT_SET_TIME_DONE = 10;  // p1 requested time, p2 actual time
    public static final int EVENT_SET_TIME_FAIL = 11;  // p1 error code
    public static final int EVENT_ENCODING_PROGRESS = 12;    // p1 error code, p2 progress
    public static final int EVENT_CHECK_DIRECT_EXPORT = 13;  // p1 result

    NexEditor editor;
    NexEditorListener uiListener;
    NexEditor.PlayState playState = NexEditor.PlayState.IDLE;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    NexEditorEventListener(NexEditor editor) {
        this.editor = editor;
    }

    void changePlayState(NexEditor.PlayState from, NexEditor.PlayState to) {
        if (playState == from) {
            playState = to;
        }
    }

    public void notifyEvent(int event, int p1, int p2, int p3) {
        Runnable r;
        switch (event) {
            case EVENT_STATE_CHANGE: r = new PlayStateRunnable(this, 0, p1, p2, p3); break;
            case EVENT_RESTART: r = new PlayStateRunnable(this, 1, p1, p2, p3); break;
            case EVENT_READY: r = new ReadyEventRunnable(this); break;
            case EVENT_PLAY_END: r = new StopEventRunnable(this); break;
            case EVENT_PLAY_ERROR: r = new ErrorEventRunnable(this, p1); break;
            case EVENT_OPERATION_DONE: r = new ErrorDispatchRunnable(this, p1, p2); break;
            case EVENT_GETCLIPINFO_DONE: r = new ClipInfoDoneRunnable(this, p1, p2); break;
            case EVENT_GETCLIPINFO_STOP_DONE: r = new ClipInfoStopRunnable(this, p1, p2); break;
            case EVENT_TIME_CHANGE: r = new IntEventRunnable(this, NexEditor.EVENT_TIME_CHANGE, p1, p2); break;
            case EVENT_SET_TIME_DONE: r = new IntEventRunnable(this, NexEditor.EVENT_SET_TIME_DONE, p1, p2); break;
            case EVENT_SET_TIME_FAIL: r = new ErrorOnlyRunnable(this, p1); break;
            case EVENT_ENCODING_PROGRESS: r = new ErrorProgressRunnable(this, p1, p2); break;
            case EVENT_CHECK_DIRECT_EXPORT: r = new SingleErrorRunnable(this, p1); break;
            default: return;
        }
        mHandler.post(r);
    }

    /** Data events, such as the thumbnail-caching progress (value of extra). */
    public void notifyData(int type, int value, int extra, byte[] data) {
        mHandler.post(new DataEventRunnable(this, type, value, extra, data));
    }

    /** A decoded thumbnail frame for the request with the given tag. */
    public void notifyFrame(int frameType, int time, int width, int height, int dataSize, byte[] data, int index, int secTStamp, int tag) {
        mHandler.post(new FrameDataRunnable(this, frameType, time, width, height, dataSize, data, index, secTStamp, tag));
    }
}
