/*
 * Receives nexEngine's playback, seek, export and thumbnail caching events. onSeekStateChanged
 * brackets each seek: true when requested, false when it is done or fails.
 */
package com.lanlaza.nexeditorsdk;

/**
 * What an app hears of the engine: playback, seeking, export and thumbnail caching.
 */
public interface nexEngineListener {
    @Deprecated
    void onClipInfoDone();

    /**
     * nexEngine passes true with a nonzero result both when an export can't start and when it
     * fails.
     */
    void onEncodingDone(boolean iserror, int result);

    void onEncodingProgress(int percent);

    void onPlayEnd();

    void onPlayFail(int err, int iClipID);

    void onPlayStart();

    void onSeekStateChanged(boolean isSeeking);

    void onSetTimeDone(int currentTime);

    void onSetTimeFail(int err);

    void onSetTimeIgnored();

    void onStateChange(int oldState, int newState);

    void onTimeChange(int currentTime);

    void onCheckDirectExport(int result);

    void onProgressThumbnailCaching(int progress, int maxValue);

    void onFastPreviewStartDone(int err, int startTime, int endTime);

    void onFastPreviewStopDone(int err);

    void onFastPreviewTimeDone(int err);
}
