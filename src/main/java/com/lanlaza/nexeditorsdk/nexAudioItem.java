/*
 * Each item takes an id from a static counter when constructed. Times and trims are stored as
 * given, with no range checks.
 */
package com.lanlaza.nexeditorsdk;

/**
 * An audio clip laid on the project's timeline between two project times, optionally trimmed.
 */
public class nexAudioItem {
    private static int sNextId = 1;

    /**
     * Ids start at 1 and rise by one per item created in the process, so the third item gets 3.
     */
    final int mId = sNextId++;
    private final nexClip mClip;
    int mStartTime;
    int mEndTime;
    private int mStartTrim;
    private int mEndTrim;

    nexAudioItem(nexClip clip, int startTime, int endTime) {
        mClip = clip;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public int getId() {
        return mId;
    }

    public nexClip getClip() {
        return mClip;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public void setTrim(int startTrim, int endTrim) {
        mStartTrim = startTrim;
        mEndTrim = endTrim;
    }

    /**
     * Resets both trims to zero, the same as a freshly constructed item.
     */
    public void removeTrim() {
        mStartTrim = 0;
        mEndTrim = 0;
    }

    public int getStartTrimTime() {
        return mStartTrim;
    }

    public int getEndTrimTime() {
        return mEndTrim;
    }
}
