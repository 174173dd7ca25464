/*
 * Declares the editing project contract: an ordered clip list addressed by index, the background
 * music source with its timing, volume and repeat, the theme, opening and ending titles, timed
 * overlay text, and audio fade times. Clips are exchanged as LGVideoEditorClipInterface objects,
 * so an engine can receive the whole project through setProject. duplicateProject and clone each
 * take a Context and return a new project.
 */
package com.lge.lgvideoeditorinterface;

import android.content.Context;
import android.graphics.Rect;

public interface LGVideoEditorProjectInterface {
    LGVideoEditorProjectInterface duplicateProject(Context mContext);

    LGVideoEditorProjectInterface clone(Context mContext);

    LGVideoEditorClipInterface getNextClip(LGVideoEditorClipInterface targetVideoClip);

    int getTotalTime();

    int getTotalClipCount();

    LGVideoEditorClipInterface getClip(int nIndex);

    int addClip(LGVideoEditorClipInterface clipToAdd);

    /**
     * This overload inserts at a given index instead of appending; both return an int result.
     */
    int addClip(int nClipIdx, LGVideoEditorClipInterface clipToAdd);

    void moveClip(int nClipIdx, LGVideoEditorClipInterface ClipToMove);

    int removeClip(LGVideoEditorClipInterface clipToRemove);

    void swapClip(int nClipIdx, int nClipIdToSwap);

    void clearAllClips();

    /**
     * There are three ways to set the music file: from a start time, with no start time, or
     * trimmed to a start and end. Each takes the autorepeat flag, which setBGMRepeat and
     * getBGMReapat also set and read.
     */
    void setBGMPath(String configFilePath, int bgm_start_time, boolean autorepeat);

    void setBGMPath(String configFilePath, boolean autorepeat);

    void setBGMPathTrim(String configFilePath, int start_time, int end_time, boolean autorepeat);

    void setBGMStartTime(int nstartTime);

    int getBGMStartTime();

    void setBGMVolume(float nvolume);

    float getBGMVolume();

    void setBGMRepeat(boolean autorepeat);

    void setTrimBGMRepeat(int start_time, int end_time);

    String getBGMPath();

    boolean getBGMReapat();

    /**
     * The four numbered internal tracks share one signature: a start time and a repeat flag.
     */
    void setInternalBGM1(int startTime, boolean autoRepeat);

    void setInternalBGM2(int startTime, boolean autoRepeat);

    void setInternalBGM3(int startTime, boolean autoRepeat);

    void setInternalBGM4(int startTime, boolean autoRepeat);

    void setThemeID(String nthemeID);

    String getThemeID();

    void setOpeningTitle(String openingTitle);

    void setEndingTitle(String endingTitle);

    String getOpeningTitleText();

    String getEndingTitleText();

    Rect getOpeningTitleArea();

    Rect getEndingTitleArea();

    void clearOverlayText();

    /**
     * The second overload adds an int typeface selector. Both place text in a rectangle shown
     * between start_time and end_time.
     */
    void setOverlayText(int start_time, int end_time, int x, int y, int width, int height, String szText);

    void setOverlayText(int start_time, int end_time, int x, int y, int width, int height, String szText, int typeface);

    void clearAllAudio();

    void setAudioFadeInTime(int timeMs);

    int getAudioFadeInTime();

    void setAudioFadeOutTime(int timeMs);

    int getAudioFadeOutTime();
    
    void removeBackupProject();

}
