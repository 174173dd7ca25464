/*
 * Drives playback and export of a nexProject through the shared editor, which it registers itself
 * with as UI listener. updateProject lays the project out and passes the clips to the engine as
 * parallel per-clip arrays. Engine callbacks arrive in the NexEditorListener methods, which update
 * mCurrentTime, mState and mExporting and forward to the app's nexEngineListener when one is set.
 * Two one-shot listeners, from seekIDROnly and exportSaveStop, take the result instead of that
 * listener and are cleared before they are called. play starts from mCurrentTime, which time
 * updates and seeks move and a stop resets to 0.
 */
package com.lanlaza.nexeditorsdk;

import android.content.Context;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;
import com.lanlaza.kminternal.nexvideoeditor.NexEditorListener;
import java.util.List;

/**
 * Plays and exports a project: hands the project's clips to the engine and turns the engine's
 * events into nexEngineListener calls.
 */
public class nexEngine implements NexEditorListener {
    public interface OnSurfaceChangeListener {
        void onSurfaceChanged();
    }

    public interface OnCompletionListener {
        void onComplete(int resultCode);
    }

    public interface OnSeekCompletionListener {
        void onSeekComplete(int resultCode, int seekTime, int movedTime);
    }

    /** export flag: mix every track again instead of copying. */
    public static final int EXPORT_FORCE_MIX = 1;
    /** setTime modes. */
    static final int SEEK_EXACT = 0;
    /**
     * Passed to the editor's setTime as the seek mode.
     */
    static final int SEEK_IDR_OR_I = 1;
    static final int SEEK_IDR_ONLY = 2;

    private static boolean sLoadListAsync;

    private final NexEditor mEditor;
    private nexProject mProject;
    private nexEngineListener mListener;
    private nexEngineView mView;
    private OnSurfaceChangeListener mSurfaceChangeListener;
    private OnCompletionListener mStopListener;
    private OnSeekCompletionListener mSeekListener;
    private boolean mExporting;
    /**
     * Kept only so onStateChange can report the old state next to the new one.
     */
    private int mState = NexEditor.STATE_IDLE;
    /**
     * Start position for the next play; onTimeChange and onSetTimeDone move it and onStopped
     * resets it to 0.
     */
    private int mCurrentTime;

    public nexEngine(Context context) {
        // The editor must already exist in nexApplicationConfig; registering here routes every
        // engine event to the callbacks below.
        mEditor = nexApplicationConfig.getEditor();
        mEditor.setUiListener(this);
    }

    public static void setLoadListAsync(boolean async) {
        sLoadListAsync = async;
    }

    public void setEventHandler(nexEngineListener listener) {
        mListener = listener;
    }

    public void setOnSurfaceChangeListener(OnSurfaceChangeListener listener) {
        mSurfaceChangeListener = listener;
    }

    void onSurfaceChanged() {
        if (mSurfaceChangeListener != null) {
            mSurfaceChangeListener.onSurfaceChanged();
        }
    }

    public int setView(nexEngineView view) {
        mView = view;
        // Links the view back, so its surface changes reach onSurfaceChanged.
        view.setEngine(this);
        return 0;
    }

    public void setProject(nexProject project) {
        mProject = project;
        updateProject();
    }

    public nexProject getProject() {
        return mProject;
    }

    /** Lays out the project and hands its clips (trims, durations, speeds, volumes) and music to the engine. */
    public void updateProject() {
        if (mProject == null) {
            return;
        }
        // The project layout runs first so each getProjectDuration and project time is current
        // before the arrays are built.
        mProject.updateProject();
        List<nexClip> clips = mProject.getVisualClips();
        int n = clips.size();
        String[] paths = new String[n];
        int[] startTrims = new int[n];
        int[] endTrims = new int[n];
        int[] durations = new int[n];
        int[] speeds = new int[n];
        int[] volumes = new int[n];
        // The six arrays are parallel: index i describes the i-th visual clip in play order.
        for (int i = 0; i < n; i++) {
            nexClip c = clips.get(i);
            paths[i] = c.getPath();
            startTrims[i] = c.getVideoClipEdit().getStartTrimTime();
            endTrims[i] = c.getVideoClipEdit().getEndTrimTime();
            durations[i] = c.getProjectDuration();
            speeds[i] = c.getVideoClipEdit().getSpeedControl();
            // A clip with audio off is sent with volume 0, and its stored volume is kept for when
            // audio is switched back on.
            volumes[i] = c.getAudioOnOff() ? c.getClipVolume() : 0;
        }
        mEditor.loadClipList(paths, startTrims, endTrims, durations, speeds, volumes);
        // The scale becomes a percentage, truncated: 1.0 gives 100 and 0.555 gives 55.
        mEditor.setBackgroundMusic(mProject.getBackgroundMusicPath(), (int) (mProject.getBGMMasterVolumeScale() * 100));
    }

    public void clearProject() {
        mProject = null;
        mEditor.loadClipList(new String[0], new int[0], new int[0], new int[0], new int[0], new int[0]);
    }

    /** Drops what the engine keeps of the clips' tracks and hands it the project again. */
    public void clearTrackCache() {
        // Loading the empty list before reloading is what drops the engine's state for the old
        // clips; reloading alone would keep it.
        mEditor.loadClipList(new String[0], new int[0], new int[0], new int[0], new int[0], new int[0]);
        updateProject();
    }

    public int getDuration() {
        return mEditor.getDuration();
    }

    public void play() {
        // The callback reports only whether play started; the end of playback comes later through
        // onStopped.
        mEditor.play(mCurrentTime, new NexEditor.ErrorCallback() {
            @Override
            public void onComplete(NexEditor.ErrorCode error) {
                if (mListener == null) {
                    return;
                }
                if (error == NexEditor.ErrorCode.NONE) {
                    mListener.onPlayStart();
                } else {
                    // No clip is identified here, so 0 is passed as the clip id.
                    mListener.onPlayFail(error.getValue(), 0);
                }
            }
        });
    }

    public void pause() {
        mEditor.pausePlay();
    }

    public void resume() {
        mEditor.resumePlay();
    }

    public void stop() {
        mEditor.stop();
    }

    /** Stops and returns once the engine has stopped. */
    public void stopSync() {
        mEditor.stopPlay();
    }

    public void seek(int time) {
        setTime(time, SEEK_EXACT);
    }

    public void seekIDRorI(int time) {
        setTime(time, SEEK_IDR_OR_I);
    }

    public void seekIDROnly(int time, OnSeekCompletionListener listener) {
        mSeekListener = listener;
        setTime(time, SEEK_IDR_ONLY);
    }

    private void setTime(int time, int mode) {
        if (mListener != null) {
            // The seeking state is raised before the request, and both onSetTimeDone and
            // onSetTimeFail lower it again.
            mListener.onSeekStateChanged(true);
        }
        int result = mEditor.setTime(time, mode);
        if (result != 0) {
            // A synchronous refusal goes through the same failure path as an engine-reported one,
            // so a pending seekIDROnly listener still gets its result.
            onSetTimeFail(NexEditor.ErrorCode.fromValue(result));
        }
    }

    public void export(String path, int width, int height, int bitrate, long maxFileSize, int rotation) {
        // Flags are 0, so this export isn't forced to mix; the result reaches the app only through
        // onEncodingDone.
        startExport(mEditor.export(path, width, height, bitrate, maxFileSize, rotation, 0));
    }

    /** Exports with every track mixed again, at the first clip's size. */
    public boolean forceMixExport(String path) {
        // Without a project or visual clips there is nothing to size the output by, so no export
        // starts.
        nexClip first = mProject == null ? null : mProject.getClip(0, true);
        if (first == null) {
            return false;
        }
        // Long.MAX_VALUE places no limit on file size, and rotation is 0.
        return startExport(mEditor.export(path, first.getWidth(), first.getHeight(), first.getVideoBitrate(), Long.MAX_VALUE, 0, EXPORT_FORCE_MIX));
    }

    /** Copies the clips into the output without encoding again; valid after onCheckDirectExport(0). */
    public boolean directExport(String path, long maxFileSize, long maxDuration) {
        return startExport(mEditor.directExport(path, maxFileSize, maxDuration));
    }

    private boolean startExport(int result) {
        // A refused start is reported at once as a failed encoding, and mExporting is left
        // unchanged so no later completion is taken for it.
        if (result != 0) {
            if (mListener != null) {
                mListener.onEncodingDone(true, result);
            }
            return false;
        }
        mExporting = true;
        return true;
    }

    /** Asks the engine whether the project can be exported without encoding; the answer comes in onCheckDirectExport. */
    public int checkDirectExport() {
        return mEditor.checkDirectExport();
    }

    public void exportSaveStop(OnCompletionListener listener) {
        if (!mExporting) {
            // With no export running, the listener is answered at once with 0 and the editor isn't
            // asked to stop.
            listener.onComplete(0);
            return;
        }
        // Stored so onOperationDone hands the stop result to this listener instead of
        // onEncodingDone.
        mStopListener = listener;
        mEditor.stopExport();
    }

    public void setTotalAudioVolumeWhilePlay(int master, int slave) {
        mEditor.setVolumeWhilePlay(master, slave);
    }

    public void setTotalAudioVolumeProject(int master, int slave) {
        mEditor.setProjectVolume(master, slave);
    }

    @Override
    public void onOperationDone(NexEditor.ErrorCode error, int extra) {
        // Done events arriving while no export is running are dropped.
        if (!mExporting) {
            return;
        }
        // Cleared before any listener runs, so a new export can start from inside the callback.
        mExporting = false;
        if (mStopListener != null) {
            OnCompletionListener l = mStopListener;
            mStopListener = null;
            l.onComplete(error.getValue());
        } else if (mListener != null) {
            mListener.onEncodingDone(error != NexEditor.ErrorCode.NONE, error.getValue());
        }
    }

    @Override
    public void onGetClipInfoDone() {
        if (mListener != null) {
            mListener.onClipInfoDone();
        }
    }

    @Override
    public void onPlayError(NexEditor.ErrorCode error) {
        if (mListener != null) {
            mListener.onPlayFail(error.getValue(), 0);
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStateChangeError(NexEditor.ErrorCode error) {
        // State change errors are reported to the app as play failures.
        onPlayError(error);
    }

    @Override
    public void onStateChange(int state) {
        int old = mState;
        mState = state;
        if (mListener != null) {
            mListener.onStateChange(old, state);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStopped() {
        // Resetting to 0 makes the next play start from the beginning.
        mCurrentTime = 0;
        if (mListener != null) {
            mListener.onPlayEnd();
        }
    }

    @Override
    public void onTimeChange(int time) {
        mCurrentTime = time;
        if (mListener != null) {
            mListener.onTimeChange(time);
        }
    }

    @Override
    public void onSetTimeDone(int requestedTime, int actualTime) {
        // The engine's actual time becomes the play position, since it may differ from the time
        // asked for.
        mCurrentTime = actualTime;
        if (mListener != null) {
            mListener.onSeekStateChanged(false);
        }
        if (mSeekListener != null) {
            OnSeekCompletionListener l = mSeekListener;
            mSeekListener = null;
            // The one-shot seek listener is cleared before it is called, so it can start another
            // seekIDROnly; the general listener then hears nothing.
            l.onSeekComplete(0, requestedTime, actualTime);
        } else if (mListener != null) {
            mListener.onSetTimeDone(actualTime);
        }
    }

    @Override
    public void onSetTimeFail(NexEditor.ErrorCode error) {
        if (mListener != null) {
            mListener.onSeekStateChanged(false);
        }
        if (mSeekListener != null) {
            OnSeekCompletionListener l = mSeekListener;
            mSeekListener = null;
            // Failed seeks report the error with both times set to 0.
            l.onSeekComplete(error.getValue(), 0, 0);
        } else if (mListener != null) {
            mListener.onSetTimeFail(error.getValue());
        }
    }

    @Override
    public void onEncodingProgress(int progress) {
        if (mListener != null) {
            mListener.onEncodingProgress(progress);
        }
    }

    @Override
    public void onCheckDirectExport(int result) {
        if (mListener != null) {
            mListener.onCheckDirectExport(result);
        }
    }

    @Override
    public void onThumbnailCaching(int progress, int maxProgress) {
        if (mListener != null) {
            mListener.onProgressThumbnailCaching(progress, maxProgress);
        }
    }
}
