/*
 * Declares the playback and export engine contract: it takes a project through setProject, shows
 * it in a view set by setView, offers seek and transport control, and encodes via save or
 * directExport. Events, initialisation and surface changes come back through listeners registered
 * with the setter methods. exportSaveStop reports the completion of a stop request through its own
 * listener.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorEngineInterface {
    int checkDirectExport();

    boolean directExport(String szEncodeFilePath,long startTime, long endTime);

    int setView(LGVideoEditorEngineViewInterface view);
	
	void seekIDROnly(int time);

    void seek(int time);

    void play();

    void pause();

    void resume();

    void stop();
    
    void stopAsync();

    void release();

    void updateProject();

    int getDuration();

    void clearProject();

    void setProject(LGVideoEditorProjectInterface project);

    int save(String szEncodeFilePath, int nEncodeQuality, int nEncodeFPS, int nEncodeBitrate, long msStartTime);

    void exportSaveStop(LGVideoEditorEngineSaveStopListenerInterface listener);

    void setEventHandler(LGVideoEditorEngineListenerInterface eventHandler);

    LGVideoEditorProjectInterface getProject();

    void setInitListener(LGVideoEditorInitListenerInterface InitListener);

    void setOnsurfaceChangeListener(LGVideoEditorOnSurfaceChangeListenerInterface SurfaceChangeListener);

    void setTotalAudioVolumeProject(int left, int right);

    boolean setTotalAudioVolumeWhilePlay(int left, int right);
}
