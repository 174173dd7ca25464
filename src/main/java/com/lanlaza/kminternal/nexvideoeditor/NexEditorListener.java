package com.lanlaza.kminternal.nexvideoeditor;

/**
 * What the owner of a NexEditor hears of the engine, on the main thread.
 */
public interface NexEditorListener {
    void onGetClipInfoDone();

    void onOperationDone(NexEditor.ErrorCode error, int extra);

    void onPlayError(NexEditor.ErrorCode error);

    void onRestart();

    void onStateChangeError(NexEditor.ErrorCode error);

    void onStateChange(int state);

    void onReady();

    void onStopped();

    void onTimeChange(int time);

    void onSetTimeDone(int requestedTime, int actualTime);

    void onSetTimeFail(NexEditor.ErrorCode error);

    void onEncodingProgress(int progress);

    void onCheckDirectExport(int result);

    void onThumbnailCaching(int progress, int maxProgress);
}
