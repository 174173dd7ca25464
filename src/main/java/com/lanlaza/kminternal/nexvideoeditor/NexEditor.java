/*
 * Operation-style calls go through runOperation, which stores the callback in mOperationCallbacks.
 * onOperationDone later answers and drains that list. Playback takes a separate path: play either
 * calls startPlay and parks its callback in startPlayCallbacks until the state becomes RUN, or
 * queues a StartPlayCallback on the operation list while an operation is pending.
 * mOperationPending is set by runOperation and cleared only by clearPendingState, not by
 * onOperationDone. The package-private on* methods update mReady, playStarted and the play state,
 * and forward events to the registered listeners or the UI listener.
 */
package com.lanlaza.kminternal.nexvideoeditor;

import android.graphics.Rect;
import com.lanlaza.app.common.task.ResultTask;
import com.lanlaza.app.common.task.Task;
import java.util.ArrayList;
import java.util.List;

/**
 * The Java face of the native video engine: native calls go down to the engine, and the engine's
 * events come back through {@link NexEditorEventListener} on the main thread. One engine request
 * at a time; a play request made while an operation is pending starts when it completes.
 */
public class NexEditor {
    static {
        // Loaded in the static initializer so the native methods are bound before any instance can
        // call them. If the library is missing, class initialization fails with an error.
        System.loadLibrary("nexeditorsdk");
    }

    /**
     * Implements Task.TaskError so engine codes can be handed straight to task failure listeners,
     * as ThumbnailConversionTask does.
     */
    public enum ErrorCode implements Task.TaskError {
        NONE(0), GENERAL(1), UNKNOWN(2), NO_ACTION(3), INVALID_INFO(4), INVALID_STATE(5),
        VERSION_MISMATCH(6), CREATE_FAILED(7), MEMALLOC_FAILED(8), ARGUMENT_FAILED(9),
        NOT_ENOUGH_NEMORY(10), EVENTHANDLER(11), FILE_IO_FAILED(12), FILE_INVALID_SYNTAX(13),
        FILEREADER_CREATE_FAIL(14), FILEWRITER_CREATE_FAIL(15), AUDIORESAMPLER_CREATE_FAIL(16),
        UNSUPPORT_FORMAT(17), FILEREADER_FAILED(18), PLAYSTART_FAILED(19), PLAYSTOP_FAILED(20),
        PROJECT_NOT_CREATE(21), PROJECT_NOT_OPEN(22), CODEC_INIT(23), RENDERER_INIT(24),
        THEMESET_CREATE_FAIL(25), ADD_CLIP_FAIL(26), ENCODE_VIDEO_FAIL(27), INPROGRESS_GETCLIPINFO(28),
        THUMBNAIL_BUSY(29), UNSUPPORT_MIN_DURATION(30), UNSUPPORT_MAX_RESOLUTION(31),
        UNSUPPORT_MIN_RESOLUTION(32), UNSUPPORT_VIDEIO_PROFILE(33), UNSUPPORT_VIDEO_LEVEL(34),
        UNSUPPORT_VIDEO_FPS(35), TRANSCODING_BUSY(36), TRANSCODING_NOT_SUPPORTED_FORMAT(37),
        TRANSCODING_USER_CANCEL(38), TRANSCODING_NOT_ENOUGHT_DISK_SPACE(39), TRANSCODING_CODEC_FAILED(40),
        EXPORT_WRITER_INVAILED_HANDLE(41), EXPORT_WRITER_INIT_FAIL(42), EXPORT_WRITER_START_FAIL(43),
        EXPORT_AUDIO_DEC_INIT_FAIL(44), EXPORT_VIDEO_DEC_INIT_FAIL(45), EXPORT_VIDEO_DEC_ENCODE_FAIL(46),
        EXPORT_VIDEO_RENDER_INIT_FAIL(47), EXPORT_NOT_ENOUGHT_DISK_SPACE(48), UNSUPPORT_AUDIO_PROFILE(49),
        THUMBNAIL_INIT_FAIL(50), UNSUPPORT_AUDIO_CODEC(51), UNSUPPORT_VIDEO_CODEC(52),
        HIGHLIGHT_FILEREADER_INIT_ERROR(53), HIGHLIGHT_TOO_SHORT_CONTENTS(54),
        HIGHLIGHT_CODEC_INIT_ERROR(55), HIGHLIGHT_CODEC_DECODE_ERROR(56), HIGHLIGHT_RENDER_INIT_ERROR(57),
        HIGHLIGHT_WRITER_INIT_ERROR(58), HIGHLIGHT_WRITER_WRITE_ERROR(59), HIGHLIGHT_GET_INDEX_ERROR(60),
        HIGHLIGHT_USER_CANCEL(61), GETCLIPINFO_USER_CANCEL(62), DIRECTEXPORT_CLIPLIST_ERROR(63),
        DIRECTEXPORT_CHECK_ERROR(64), DIRECTEXPORT_FILEREADER_INIT_ERROR(65),
        DIRECTEXPORT_FILEWRITER_INIT_ERROR(66), DIRECTEXPORT_DEC_INIT_ERROR(67),
        DIRECTEXPORT_DEC_INIT_SURFACE_ERROR(68), DIRECTEXPORT_DEC_DECODE_ERROR(69),
        DIRECTEXPORT_ENC_INIT_ERROR(70), DIRECTEXPORT_ENC_ENCODE_ERROR(71),
        DIRECTEXPORT_ENC_INPUT_SURFACE_ERROR(72), DIRECTEXPORT_ENC_FUNCTION_ERROR(73),
        DIRECTEXPORT_ENC_DSI_DIFF_ERROR(74), DIRECTEXPORT_ENC_FRAME_CONVERT_ERROR(75),
        DIRECTEXPORT_RENDER_INIT_ERROR(76), DIRECTEXPORT_WRITER_WRITE_ERROR(77),
        DIRECTEXPORT_WRITER_UNKNOWN_ERROR(78), FASTPREVIEW_USER_CANCEL(79), FASTPREVIEW_CLIPLIST_ERROR(80),
        FASTPREVIEW_FIND_CLIP_ERROR(81), FASTPREVIEW_VIDEO_RENDERER_ERROR(82),
        FASTPREVIEW_DEC_INIT_SURFACE_ERROR(83), FASTPREVIEW_DEC_INIT_ERROR(84), HW_NOT_ENOUGH_MEMORY(85),
        EXPORT_USER_CANCEL(86), FASTPREVIEW_DECODE_ERROR(87), FASTPREVIEW_FILEREADER_INIT_ERROR(88),
        FASTPREVIEW_TIME_ERROR(89), FASTPREVIEW_RENDER_INIT_ERROR(90),
        FASTPREVIEW_OUTPUTSURFACE_INIT_ERROR(91),
        /**
         * This is the only negative code.
         */
        EDITOR_INSTANCE_DESTROYED(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String getMessage() {
            // Produces text such as FILE_IO_FAILED(12).
            return name() + "(" + value + ")";
        }

        /**
         * Searches every constant in turn. A number not listed, such as 92 or -2, gives UNKNOWN,
         * so this never returns null.
         */
        public static ErrorCode fromValue(int value) {
            for (ErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * onStateChange maps STATE_RUN to RUN, STATE_RECORD to RECORD, and any other state to IDLE.
     */
    public enum PlayState { IDLE, RUN, RECORD }

    /** Engine states reported by onStateChange. */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUN = 2;
    public static final int STATE_RECORD = 3;

    /** Int events reported by onIntEvent. */
    public static final int EVENT_TIME_CHANGE = 1;
    public static final int EVENT_SET_TIME_DONE = 2;

    public interface ErrorCallbackBase {
        void onComplete(ErrorCode error);
    }

    public abstract static class ErrorCallback implements ErrorCallbackBase {
    }

    public interface OnGetClipInfoDoneListener {
        void onGetClipInfoDone(ErrorCode resultCode, int tag);
    }

    public interface OnEditorDestroyedListener {
        void onEditorDestroyed();
    }

    public interface OnIdleListener {
        void onIdle();
    }

    public interface OnGetThumbDoneListener {
        void onGetThumbDone(int frameType, int time, int width, int height, int dataSize, byte[] rgb, int index, int secTStamp, int userTag);
    }

    /** What the engine reports of a clip. */
    public static class ClipInfo {
        public int clipType;
        public int width;
        public int height;
        public int totalTime;
        public int videoDuration;
        public int audioDuration;
        public boolean hasVideo;
        public boolean hasAudio;
        public int framesPerSecond;
        public int videoBitrate;
        public int audioBitrate;
        public int rotateInMeta;
    }

    /** getThumbnails flag: write raw frames to the output file instead of reporting each frame. */
    public static final int THUMB_TO_FILE = 1;
    /** getThumbnails flag: report luma (Y) planes only. */
    public static final int THUMB_Y_ONLY = 2;

    /**
     * Set by play when it has to wait behind a pending operation.
     */
    boolean startPlayPending;
    /**
     * Incremented on every play call, so a queued StartPlayCallback's id equals this field only if
     * no later play call has been made.
     */
    int startPlayRequestId;
    /**
     * Set by play. Cleared by stop, onPlayError and onRestart.
     */
    boolean playStarted;
    /**
     * Holds the callbacks of play calls that startPlay accepted. All are answered with NONE when
     * the state becomes RUN, or with the error on onPlayError.
     */
    final List<ErrorCallbackBase> startPlayCallbacks = new ArrayList<ErrorCallbackBase>();
    /**
     * Replaced on every getSurfaceSize call, so only the latest request's task is held here.
     */
    ResultTask<Rect> surfaceSizeTask;

    private final NexEditorEventListener mEventListener;
    private final List<ErrorCallbackBase> mOperationCallbacks = new ArrayList<ErrorCallbackBase>();
    private boolean mOperationPending;
    private int mState = STATE_IDLE;
    private boolean mReady;
    private OnGetClipInfoDoneListener mClipInfoDoneListener;
    private OnGetThumbDoneListener mThumbDoneListener;
    private OnIdleListener mIdleListener;
    private OnEditorDestroyedListener mDestroyedListener;

    public NexEditor() {
        mEventListener = new NexEditorEventListener(this);
        createEditor(mEventListener);
    }

    public void setUiListener(NexEditorListener listener) {
        mEventListener.uiListener = listener;
    }

    public void setOnGetClipInfoDoneListener(OnGetClipInfoDoneListener l) {
        mClipInfoDoneListener = l;
    }

    public void setOnGetThumbDoneListener(OnGetThumbDoneListener l) {
        mThumbDoneListener = l;
    }

    public void setOnIdleListener(OnIdleListener l) {
        mIdleListener = l;
    }

    public void setOnEditorDestroyedListener(OnEditorDestroyedListener l) {
        mDestroyedListener = l;
    }

    public boolean isReady() {
        return mReady;
    }

    public PlayState getPlayState() {
        return mEventListener.playState;
    }

    /** Answers with the size of the next surface change of the given view holder. */
    public ResultTask<Rect> getSurfaceSize(android.view.SurfaceHolder holder) {
        surfaceSizeTask = new ResultTask<Rect>();
        holder.addCallback(new SurfaceSizeListener(this));
        return surfaceSizeTask;
    }

    /**
     * Starts playback at time, after any pending operation; the callback answers when it runs. Of
     * several requests made while an operation is pending, only the last starts.
     */
    public void play(int time, ErrorCallbackBase callback) {
        // Incremented before the pending check, so immediate starts also invalidate requests
        // queued earlier.
        startPlayRequestId++;
        if (mOperationPending) {
            startPlayPending = true;
            // Inserted at index 0 so that onOperationDone answers queued play requests before the
            // operation's own callback. For example, two calls with ids 5 then 6 run 6 first.
            mOperationCallbacks.add(0, new StartPlayCallback(this, startPlayRequestId, time, callback));
            return;
        }
        playStarted = true;
        int result = startPlay(time);
        // Zero means the engine accepted the start, so the callback waits for RUN. A non-zero code
        // is answered at once through fromValue.
        if (result == 0) {
            startPlayCallbacks.add(callback);
        } else {
            callback.onComplete(ErrorCode.fromValue(result));
        }
    }

    /** Runs an engine call that answers later with an operation-done event. */
    public ErrorCode runOperation(int result, ErrorCallbackBase callback) {
        // A synchronous failure stores nothing, marks nothing pending and never calls the
        // callback. The caller must act on the returned code.
        if (result != 0) {
            return ErrorCode.fromValue(result);
        }
        mOperationPending = true;
        // Substitutes a NullErrorCallback for null so that onOperationDone never calls through a
        // null entry.
        mOperationCallbacks.add(callback != null ? callback : new NullErrorCallback(this));
        return ErrorCode.NONE;
    }

    public ErrorCode stop() {
        playStarted = false;
        // playStarted is cleared even if stopPlay fails. A no-op callback is registered only when
        // stopPlay returns 0.
        return runOperation(stopPlay(), new NoOpErrorCallback());
    }

    public void destroy() {
        // The engine is destroyed before the listener is told, so the listener always sees a
        // destroyed engine.
        destroyEditor();
        if (mDestroyedListener != null) {
            mDestroyedListener.onEditorDestroyed();
        }
    }

    void clearPendingState() {
        // Once cleared, the next play starts directly instead of queueing.
        mOperationPending = false;
    }

    void onOperationDone(ErrorCode code) {
        // Copies and clears the list before calling out. Callbacks that start new operations then
        // add to an empty list for the next done event, rather than being run now or disturbing
        // the loop.
        List<ErrorCallbackBase> callbacks = new ArrayList<ErrorCallbackBase>(mOperationCallbacks);
        mOperationCallbacks.clear();
        for (ErrorCallbackBase cb : callbacks) {
            cb.onComplete(code);
        }
    }

    private void answerStartPlay(ErrorCode code) {
        // Copied and cleared first for the same reason as onOperationDone.
        List<ErrorCallbackBase> callbacks = new ArrayList<ErrorCallbackBase>(startPlayCallbacks);
        startPlayCallbacks.clear();
        for (ErrorCallbackBase cb : callbacks) {
            cb.onComplete(code);
        }
    }

    void onPlayError(ErrorCode code) {
        playStarted = false;
        answerStartPlay(code);
    }

    void onStateChange(int state, int oldState) {
        mState = state;
        // changePlayState moves only from the listener's current state, so passing playState as
        // from always applies.
        mEventListener.changePlayState(mEventListener.playState,
                state == STATE_RUN ? PlayState.RUN : state == STATE_RECORD ? PlayState.RECORD : PlayState.IDLE);
        // Only RUN answers waiting play callbacks. RECORD and IDLE leave them waiting.
        if (state == STATE_RUN) {
            answerStartPlay(ErrorCode.NONE);
        }
    }

    void onRestart() {
        // startPlayCallbacks are left as they are, so earlier play requests can still be answered
        // by a later RUN.
        mReady = false;
        playStarted = false;
    }

    void onReady() {
        mReady = true;
    }

    void onGetClipInfoDone(ErrorCode code, int tag) {
        if (mClipInfoDoneListener != null) {
            mClipInfoDoneListener.onGetClipInfoDone(code, tag);
        }
        // The idle listener is told after every clip-info-done event, whatever the code.
        if (mIdleListener != null) {
            mIdleListener.onIdle();
        }
    }

    void onFrameData(int frameType, int time, int width, int height, int dataSize, byte[] data, int index, int secTStamp, int userTag) {
        if (mThumbDoneListener != null) {
            // Forwards every argument unchanged. With no listener set, the frame is dropped.
            mThumbDoneListener.onGetThumbDone(frameType, time, width, height, dataSize, data, index, secTStamp, userTag);
        }
    }

    void onIntEvent(int type, int value, int extra) {
        NexEditorListener ui = mEventListener.uiListener;
        if (ui == null) {
            return;
        }
        if (type == EVENT_TIME_CHANGE) {
            ui.onTimeChange(value);
        } else if (type == EVENT_SET_TIME_DONE) {
            ui.onSetTimeDone(value, extra);
        }
    }

    /**
     * Drops the error code, so only the progress value reaches the UI.
     */
    void onErrorProgress(ErrorCode code, int progress) {
        if (mEventListener.uiListener != null) {
            mEventListener.uiListener.onEncodingProgress(progress);
        }
    }

    void onErrorEvent(ErrorCode code) {
        if (mEventListener.uiListener != null) {
            mEventListener.uiListener.onSetTimeFail(code);
        }
    }

    void onErrorCode(ErrorCode code) {
        if (mEventListener.uiListener != null) {
            // Passes the numeric engine value, not the enum, to onCheckDirectExport.
            mEventListener.uiListener.onCheckDirectExport(code.getValue());
        }
    }

    /**
     * Passes on only value and extra, as progress and maxProgress. type and data are unused.
     */
    void onDataEvent(int type, int value, int extra, byte[] data) {
        if (mEventListener.uiListener != null) {
            mEventListener.uiListener.onThumbnailCaching(value, extra);
        }
    }

    private native int createEditor(NexEditorEventListener listener);

    private native int destroyEditor();

    public native int getClipInfoSync(String path, ClipInfo info, int tag);

    /** Asynchronous: frames (or the output file) and then a clip-info-done event with the tag. */
    public native int getThumbnails(String path, String outPath, int width, int height, int startTime, int endTime, int maxCount, int angle, int flags, int tag);

    public native int stopGetThumbnails();

    public native int[] getSeekPoints(String path);

    /** Hands the clip list to the engine: each clip's path, trims, image duration and speed. */
    public native int loadClipList(String[] paths, int[] startTrims, int[] endTrims, int[] imageDurations, int[] speeds, int[] volumes);

    public native int setBackgroundMusic(String path, int volume);

    public native int getDuration();

    /**
     * Package-private and called here only from play, which handles queueing behind operations and
     * tracking the callback.
     */
    native int startPlay(int time);

    public native int pausePlay();

    public native int resumePlay();

    public native int stopPlay();

    public native int setTime(int time, int mode);

    public native int export(String path, int width, int height, int bitrate, long maxFileSize, int rotation, int flags);

    public native int checkDirectExport();

    public native int directExport(String path, long maxFileSize, long maxDuration);

    public native int stopExport();

    public native int setVolumeWhilePlay(int master, int slave);

    public native int setProjectVolume(int master, int slave);
}
