/*
 * Callback set to which the engine reports state transitions (with both new and old state),
 * playback time and seek outcomes, play start, end and failure, encoding progress and completion,
 * thumbnail caching progress, and extra events by numeric ID.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorEngineListenerInterface {

    public void onStateChange(int newState, int oldState);

    public void onTimeChange(int timeMs);

    public void onSetTimeDone(int timeMs);

    public void onSetTimeFail(int timeMs);

    public void onSetTimeIgnored();

    public void onPlayStart();

    public void onPlayEnd();

    public void onPlayFail(int reason, int errorCode);

    public void onEncodingProgress(int percent);

    public void onEncodingDone(boolean result, int id);

    public void onProgressThumbnailCaching(int progress, int total);

    public void onExtraEvent(int customID);
    
    public void onSeekStateChanged(boolean isSeeking);
}
