/*
 * Holds an edit as an ordered list of visual clips played back to back, audio items placed at
 * project times, shared overlay items, and theme, title and background music settings.
 * updateProject lays the visual clips out by their project durations, writes each clip's start and
 * end times, and sets the total time, which audio items can extend. Positional queries call it
 * first; edits don't, so their times refresh on the next layout. nexEngine reads the live clip
 * list and music settings when it loads the project.
 */
package com.lanlaza.nexeditorsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit: the ordered visual clips (video and images) played one after another, the audio clips
 * laid over them, overlays, titles and background music.
 */
public class nexProject {
    private final String mEffectSet;
    private final List<nexClip> mVisualClips = new ArrayList<nexClip>();
    private final List<nexAudioItem> mAudioItems = new ArrayList<nexAudioItem>();
    private final List<nexOverlayItem> mOverlayItems = new ArrayList<nexOverlayItem>();
    private String mThemeId = "none";
    private String mOpeningTitle;
    private String mEndingTitle;
    private String mBackgroundMusicPath;
    private int mBGMStartTime;
    private boolean mBGMLoop;
    private int mBGMStartTrim;
    private int mBGMEndTrim;
    private float mBGMVolumeScale = 1f;
    private int mAudioFadeInTime;
    private int mAudioFadeOutTime;
    private int mTotalTime;

    public nexProject() {
        this("none");
    }

    public nexProject(String effectSet) {
        mEffectSet = effectSet;
    }

    /**
     * Visual and audio clips are duplicated with nexClip.dup, so edits to the copy don't reach the
     * source; overlay items are the same objects in both projects. The closing updateProject gives
     * the copies their project times.
     */
    public static nexProject clone(nexProject src) {
        nexProject p = new nexProject(src.mEffectSet);
        for (nexClip c : src.mVisualClips) {
            p.mVisualClips.add(nexClip.dup(c));
        }
        for (nexAudioItem a : src.mAudioItems) {
            nexAudioItem item = new nexAudioItem(nexClip.dup(a.getClip()), a.getStartTime(), a.getEndTime());
            item.setTrim(a.getStartTrimTime(), a.getEndTrimTime());
            p.mAudioItems.add(item);
        }
        p.mOverlayItems.addAll(src.mOverlayItems);
        p.mThemeId = src.mThemeId;
        p.mOpeningTitle = src.mOpeningTitle;
        p.mEndingTitle = src.mEndingTitle;
        p.mBackgroundMusicPath = src.mBackgroundMusicPath;
        p.mBGMStartTime = src.mBGMStartTime;
        p.mBGMLoop = src.mBGMLoop;
        p.mBGMStartTrim = src.mBGMStartTrim;
        p.mBGMEndTrim = src.mBGMEndTrim;
        p.mBGMVolumeScale = src.mBGMVolumeScale;
        p.mAudioFadeInTime = src.mAudioFadeInTime;
        p.mAudioFadeOutTime = src.mAudioFadeOutTime;
        p.updateProject();
        return p;
    }

    /** Adds a visual clip at the end; returns its index. */
    public int add(nexClip clip) {
        mVisualClips.add(clip);
        return mVisualClips.size() - 1;
    }

    /** Adds a visual clip at the index; returns the index, or -1 when out of range or not visual. */
    public int add(int index, boolean visual, nexClip clip) {
        // index equal to the clip count appends. Non-visual clips can't go in by this path;
        // addAudio adds audio.
        if (!visual || index < 0 || index > mVisualClips.size()) {
            return -1;
        }
        mVisualClips.add(index, clip);
        return index;
    }

    public nexClip getClip(int index, boolean visual) {
        if (visual) {
            return index >= 0 && index < mVisualClips.size() ? mVisualClips.get(index) : null;
        }
        return index >= 0 && index < mAudioItems.size() ? mAudioItems.get(index).getClip() : null;
    }

    public nexClip getNextClip(nexClip clip) {
        int i = mVisualClips.indexOf(clip);
        return i >= 0 && i + 1 < mVisualClips.size() ? mVisualClips.get(i + 1) : null;
    }

    public void move(int index, nexClip clip) {
        if (mVisualClips.remove(clip)) {
            // The index is clamped after the removal. Example: [A, B, C] with move(5, A) clamps 5
            // to 2 and gives [B, C, A]. A clip not in the project is ignored.
            mVisualClips.add(Math.max(0, Math.min(index, mVisualClips.size())), clip);
        }
    }

    /** Removes a visual clip; returns the index it had, or -1. */
    public int remove(nexClip clip) {
        int i = mVisualClips.indexOf(clip);
        if (i >= 0) {
            // Later clips shift down one index.
            mVisualClips.remove(i);
        }
        return i;
    }

    public void allClear(boolean visual) {
        if (visual) {
            mVisualClips.clear();
        } else {
            mAudioItems.clear();
        }
    }

    public void clearOverlay() {
        mOverlayItems.clear();
    }

    public void addOverlay(nexOverlayItem item) {
        mOverlayItems.add(item);
    }

    public List<nexOverlayItem> getOverlayItems() {
        return mOverlayItems;
    }

    public void setTitle(String opening, String ending) {
        mOpeningTitle = opening;
        mEndingTitle = ending;
    }

    void setThemeId(String themeId) {
        mThemeId = themeId;
    }

    public String getThemeId() {
        return mThemeId;
    }

    public void setBackgroundMusicPath(String path) {
        mBackgroundMusicPath = path;
    }

    public String getBackgroundMusicPath() {
        return mBackgroundMusicPath;
    }

    public void setBackgroundConfig(int startTime, boolean unused, boolean loop) {
        mBGMStartTime = startTime;
        mBGMLoop = loop;
    }

    public void setBackgroundTrim(int startTime, int endTime) {
        mBGMStartTrim = startTime;
        mBGMEndTrim = endTime;
    }

    public void setBGMMasterVolumeScale(float scale) {
        mBGMVolumeScale = scale;
    }

    public float getBGMMasterVolumeScale() {
        return mBGMVolumeScale;
    }

    public void setProjectAudioFadeInTime(int time) {
        mAudioFadeInTime = time;
    }

    public int getProjectAudioFadeInTime() {
        return mAudioFadeInTime;
    }

    public void setProjectAudioFadeOutTime(int time) {
        mAudioFadeOutTime = time;
    }

    public int getProjectAudioFadeOutTime() {
        return mAudioFadeOutTime;
    }

    /** Lays the visual clips one after another and sets each clip's project start and end times. */
    public void updateProject() {
        // Example: an image of 4500 and a video of 2000 get spans 0 to 4500 and 4500 to 6500, so
        // the total is 6500 unless an audio item ends later.
        int time = 0;
        for (nexClip c : mVisualClips) {
            c.mProjectStartTime = time;
            time += c.getProjectDuration();
            c.mProjectEndTime = time;
        }
        mTotalTime = time;
        for (nexAudioItem a : mAudioItems) {
            mTotalTime = Math.max(mTotalTime, a.getEndTime());
        }
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public int getTotalVisualClipCount() {
        return mVisualClips.size();
    }

    public int getTotalClipCount(boolean visual) {
        return visual ? mVisualClips.size() : mAudioItems.size();
    }

    /** Index of the visual clip playing at the project time, or -1. */
    public int getClipPosition(int projectTime) {
        // Lays the clips out first so times from recent edits are used.
        updateProject();
        for (int i = 0; i < mVisualClips.size(); i++) {
            nexClip c = mVisualClips.get(i);
            // Spans are half-open, so a time on a boundary belongs to the later clip, and a time
            // at or past the last end gives -1.
            if (projectTime >= c.mProjectStartTime && projectTime < c.mProjectEndTime) {
                return i;
            }
        }
        return -1;
    }

    /** The time within the clip at the index (from its trim start) that plays at the project time. */
    public int getProjectTime2ClipTimePosition(int index, int projectTime) {
        nexClip c = getClip(index, true);
        if (c == null) {
            return -1;
        }
        updateProject();
        int speed = Math.max(1, c.getVideoClipEdit().getSpeedControl());
        // Undoes the speed scaling of getProjectDuration. Example: trim start 1000, speed 200,
        // clip starting at project time 4500, and project time 5500 give 1000 + 1000 * 200 / 100 =
        // 3000.
        return c.getVideoClipEdit().getStartTrimTime() + (projectTime - c.mProjectStartTime) * speed / 100;
    }

    /** Lays an audio clip between two project times; returns its id. */
    public int addAudio(nexClip clip, int startTime, int endTime) {
        nexAudioItem item = new nexAudioItem(clip, startTime, endTime);
        mAudioItems.add(item);
        return item.getId();
    }

    public nexAudioItem findAudioItem(int id) {
        for (nexAudioItem item : mAudioItems) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /** Moves an audio item to new project times; returns its id, or -1 if it is not in the project. */
    public int changeAudio(nexAudioItem item, int startTime, int endTime) {
        if (item == null || !mAudioItems.contains(item)) {
            return -1;
        }
        // The total time isn't recomputed here; getTotalTime shows the new end after the next
        // updateProject.
        item.mStartTime = startTime;
        item.mEndTime = endTime;
        return item.getId();
    }

    List<nexClip> getVisualClips() {
        // Returns the live list, so changes through it change the project.
        return mVisualClips;
    }

    List<nexAudioItem> getAudioItems() {
        return mAudioItems;
    }

    int getBackgroundMusicStartTime() {
        return mBGMStartTime;
    }
}
