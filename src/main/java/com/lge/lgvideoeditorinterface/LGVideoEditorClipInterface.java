/*
 * Declares the clip operations the editor layer exposes over an SDK nexClip: trim, duration,
 * speed, audio and rotation settings, effect and transition IDs, media properties, and thumbnail
 * retrieval. Thumbnail requests either return a bitmap directly or report through listener
 * interfaces declared alongside. getNativeClip hands back the underlying SDK object for code that
 * must call it directly.
 */
package com.lge.lgvideoeditorinterface;

import android.graphics.Bitmap;

import com.lanlaza.nexeditorsdk.nexClip;

public interface LGVideoEditorClipInterface {

    int getTrimStartTime();

    int getTrimEndTime();

    int getDuration();

    int getTotalTime();

    int getProjectStartTime();

    int getProjectEndTime();
    
    /**
     * Results arrive through the listener's onGetDetailThumbnailResult, using the status codes
     * that interface defines.
     */
    void getVideoClipDetailThumbnails(int startTime, int endTime, int thumbCx, int thumbCy, int nCount, boolean bExtact, LGVideoEditorOnGetDetailThumbnailsListenerInterface listener);
    
    /**
     * Returns an int status and delivers raw image bytes through the listener rather than bitmaps.
     */
    int   getVideoClipIDR2YOnlyThumbnails(int startTime, int endTime, int thumbCx, int thumbCy, int nCount, LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface listener);
    
    int getImageClipDuration();

    void setImageClipDuration(int duration);

    void setTrim(int startTime, int endTime);

    void setDuration(int duration);

    boolean hasVideo();

    boolean hasAudio();

    void setSpeed(int speed);

    int getSpeed();

    void setAudioOnOff(boolean bOnOff);

    boolean getAudioOnOff();

    Bitmap getMainThumbnail();

    Bitmap getMainThumbnail(float seekTime, float aspectRatio);

    void setMainThumbnail(Bitmap mainThumb);

    void setRotateDegree(int RotateDegree);

    int getRotateInMeta();

    int[] getSeekPointsSync();
    
    void   setTransitionEffect(String id);

    String getTransitionEffect();

    void   setEffect(String id);

    void   clearEffect();

    String getEffect();

    int    getFPS();
    int    getWidth();
    int    getHeight();
    String getClipPath();
    int    getClipType();

    int    getVideoBitrate();
    int    getAudioBitrate();

    Bitmap getVideoClipTimeLineThumbnail(int thumbCx, int thumbCy, boolean isTrim, boolean withAV);

    int[] getVideoClipTimeLineOfThumbnail();

    void setVideoClipThumbnailSize(int ThumbnailWidth, int ThumbnailHeight);

    /**
     * Returns a new object of the same interface type rather than the receiver.
     */
    LGVideoEditorClipInterface duplicateClip();

    nexClip getNativeClip();

    void loadVideoClipThumbnails(LGVideoEditorOnLoadVideoClipThumbnailListenerInterface LoadVideoClipListener);
    
    int getSupportedResult(String path);
}
