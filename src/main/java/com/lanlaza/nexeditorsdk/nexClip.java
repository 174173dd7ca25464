/*
 * Wraps one media path. The constructor asks the editor synchronously for the clip's properties,
 * which the getters then read. The clip also holds edit settings (effects, trim, speed, volume,
 * image duration, crop) that nexProject turns into project start and end times and nexEngine hands
 * to the engine. Thumbnails come from MediaInfo for the same path: a timeline set read from
 * mThumbnails, and detail or Y-only sets delivered frame by frame to a listener. Thumbnail
 * requests finish through listener objects given this clip, and the timeline getters return null
 * while mThumbnails is unset.
 */
package com.lanlaza.nexeditorsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.lanlaza.kminternal.kinemaster.mediainfo.MediaInfo;
import com.lanlaza.kminternal.kinemaster.mediainfo.VideoThumbnails;
import com.lanlaza.kminternal.nexvideoeditor.NexEditor;

/**
 * A media file in a project: the information the engine reports of it, its edit (trim, speed,
 * effects, volume) and its thumbnails.
 */
public class nexClip {
    /**
     * Compared with the engine-reported clipType; getProjectDuration and getMainThumbnail handle
     * kCLIP_TYPE_IMAGE apart from every other type.
     */
    public static final int kCLIP_TYPE_IMAGE = 1;
    public static final int kCLIP_TYPE_AUDIO = 3;
    public static final int kCLIP_TYPE_VIDEO = 4;

    public interface OnGetVideoClipDetailThumbnailsListener {
        int kEvent_Ok = 0;
        int kEvent_Completed = 1;
        int kEvent_Fail = -1;
        int kEvent_systemError = -2;
        int kEvent_UserCancel = -3;

        void onGetDetailThumbnailResult(int event, Bitmap bitmap, int index, int totalCount, int timestamp);
    }

    public interface OnGetVideoClipIDR2YOnlyThumbnailsListener {
        int kEvent_Ok = 0;
        int kEvent_Completed = 1;
        int kEvent_Fail = -1;
        int kEvent_systemError = -2;
        int kEvent_UserCancel = -3;

        void onGetVideoClipIDR2YOnlyThumbnailsResult(int event, byte[] y, int index, int totalCount, int timestamp);
    }

    public interface OnLoadVideoClipThumbnailListener {
        int kEvent_Ok = 0;
        int kEvent_loadFail = 1;
        int kEvent_mustRetry = 2;

        void onLoadThumbnailResult(int event);
    }

    /** The clip's own effect, shown over its whole duration unless a duration is set. */
    public static class ClipEffect {
        private String mId = "none";
        private int mDuration;

        public void setEffect(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public int getDuration() {
            return mDuration;
        }

        public void setEffectNone() {
            mId = "none";
            mDuration = 0;
        }
    }

    /** The transition from this clip into the next. */
    public static class TransitionEffect {
        private String mId = "none";

        public void setTransitionEffect(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }

    /** Trim and speed of a video clip; an end trim of 0 means the clip's end. */
    public static class VideoClipEdit {
        private int mStartTrim;
        private int mEndTrim;
        private int mSpeed = 100;

        public void setTrim(int startTime, int endTime) {
            mStartTrim = startTime;
            mEndTrim = endTime;
        }

        public int getStartTrimTime() {
            return mStartTrim;
        }

        public int getEndTrimTime() {
            return mEndTrim;
        }

        public void setSpeedControl(int speed) {
            mSpeed = speed;
        }

        public int getSpeedControl() {
            return mSpeed;
        }
    }

    private static long sDetailThumbnailsDiskLimit;

    private final String mPath;
    /**
     * Filled once by the constructor's getClipInfoSync call; each media getter below reads from
     * it, so the values stay as reported when the clip was made.
     */
    private final NexEditor.ClipInfo mInfo = new NexEditor.ClipInfo();
    /**
     * 0 when the engine accepted the path; otherwise the engine's error value, or
     * PROJECT_NOT_CREATE when no editor existed.
     */
    private int mSupportedResult;
    private int mRotateDegree;
    /**
     * Used as the project duration of image clips, whatever trim or speed is set.
     */
    private int mImageClipDuration = 4500;
    private boolean mAudioOnOff = true;
    /**
     * setClipVolume keeps this within 0 to 200; nexEngine sends 0 instead while audio is switched
     * off.
     */
    private int mClipVolume = 100;
    private Bitmap mMainThumbnail;
    /**
     * Built with this clip so the crop can read the clip's width and height.
     */
    private final nexCrop mCrop = new nexCrop(this);
    private ClipEffect mClipEffect = new ClipEffect();
    private TransitionEffect mTransitionEffect = new TransitionEffect();
    private VideoClipEdit mVideoClipEdit = new VideoClipEdit();
    /**
     * Set by nexProject.updateProject as the clip's half-open span on the project timeline; they
     * hold the last layout until that runs again after an edit.
     */
    int mProjectStartTime;
    int mProjectEndTime;
    /**
     * Set while a timeline thumbnail request is pending, so loadVideoClipThumbnails doesn't start
     * a second one.
     */
    boolean m_gettingThumbnails;
    boolean m_getThumbnailsFailed;
    VideoThumbnails mThumbnails;

    public nexClip(String path) {
        mPath = path;
        NexEditor editor = nexApplicationConfig.getEditor();
        // Without an editor, mInfo is left as constructed and only the error code records why.
        mSupportedResult = editor == null ? NexEditor.ErrorCode.PROJECT_NOT_CREATE.getValue()
                : editor.getClipInfoSync(path, mInfo, 0);
    }

    public static nexClip getSupportedClip(String path) {
        nexClip clip = new nexClip(path);
        // Any nonzero result means the engine refused the path, so callers get null rather than a
        // clip.
        return clip.mSupportedResult == 0 ? clip : null;
    }

    public static nexClip getSupportedClip(String path, boolean isCache) {
        return getSupportedClip(path);
    }

    public static nexClip dup(nexClip src) {
        // The copy reads its clip info again from the path. The edit values go into the copy's own
        // effect, transition and edit objects, so later changes to one clip don't reach the other.
        // The thumbnail bitmap and mThumbnails are shared references.
        nexClip clip = new nexClip(src.mPath);
        clip.mRotateDegree = src.mRotateDegree;
        clip.mImageClipDuration = src.mImageClipDuration;
        clip.mAudioOnOff = src.mAudioOnOff;
        clip.mClipVolume = src.mClipVolume;
        clip.mMainThumbnail = src.mMainThumbnail;
        clip.mThumbnails = src.mThumbnails;
        clip.mClipEffect.setEffect(src.mClipEffect.getId());
        clip.mClipEffect.setDuration(src.mClipEffect.getDuration());
        clip.mTransitionEffect.setTransitionEffect(src.mTransitionEffect.getId());
        clip.mVideoClipEdit.setTrim(src.mVideoClipEdit.getStartTrimTime(), src.mVideoClipEdit.getEndTrimTime());
        clip.mVideoClipEdit.setSpeedControl(src.mVideoClipEdit.getSpeedControl());
        return clip;
    }

    public static boolean cancelThumbnails() {
        return MediaInfo.cancelThumbnails();
    }

    public static void setVideoClipDetailThumbnailsDiskLimit(long limit) {
        sDetailThumbnailsDiskLimit = limit;
    }

    public int getSupportedResult() {
        return mSupportedResult;
    }

    public String getPath() {
        return mPath;
    }

    public int getClipType() {
        return mInfo.clipType;
    }

    public int getRotateInMeta() {
        return mInfo.rotateInMeta;
    }

    public void setRotateDegree(int degree) {
        mRotateDegree = degree;
    }

    public boolean hasAudio() {
        return mInfo.hasAudio;
    }

    public boolean hasVideo() {
        return mInfo.hasVideo;
    }

    public int getTotalTime() {
        return mInfo.totalTime;
    }

    public int getVideoDuration() {
        return mInfo.videoDuration;
    }

    public int getAudioDuration() {
        return mInfo.audioDuration;
    }

    public int getWidth() {
        return mInfo.width;
    }

    public int getHeight() {
        return mInfo.height;
    }

    public int getFramesPerSecond() {
        return mInfo.framesPerSecond;
    }

    public int getVideoBitrate() {
        return mInfo.videoBitrate;
    }

    public int getAudioBitrate() {
        return mInfo.audioBitrate;
    }

    public int getProjectStartTime() {
        return mProjectStartTime;
    }

    public int getProjectEndTime() {
        return mProjectEndTime;
    }

    /** Time the clip takes in the project: an image's duration, or the trimmed time at its speed. */
    int getProjectDuration() {
        if (getClipType() == kCLIP_TYPE_IMAGE) {
            return mImageClipDuration;
        }
        // An end trim of 0 or less stands for the clip's total time.
        int end = mVideoClipEdit.getEndTrimTime() > 0 ? mVideoClipEdit.getEndTrimTime() : getTotalTime();
        // Speed is a percentage, where 100 is normal speed. Example: trim 1000 to 5000 at speed
        // 200 gives 4000 * 100 / 200 = 2000. Math.max keeps a speed of 0 from dividing by zero.
        return (end - mVideoClipEdit.getStartTrimTime()) * 100 / Math.max(1, mVideoClipEdit.getSpeedControl());
    }

    public void setImageClipDuration(int duration) {
        mImageClipDuration = duration;
    }

    public int getImageClipDuration() {
        return mImageClipDuration;
    }

    public void setAudioOnOff(boolean on) {
        mAudioOnOff = on;
    }

    public boolean getAudioOnOff() {
        return mAudioOnOff;
    }

    public boolean setClipVolume(int volume) {
        // Values outside 0 to 200 are refused and leave the current volume as it was.
        if (volume < 0 || volume > 200) {
            return false;
        }
        mClipVolume = volume;
        return true;
    }

    public int getClipVolume() {
        return mClipVolume;
    }

    public nexCrop getCrop() {
        return mCrop;
    }

    public ClipEffect getClipEffect() {
        return mClipEffect;
    }

    public TransitionEffect getTransitionEffect() {
        return mTransitionEffect;
    }

    public VideoClipEdit getVideoClipEdit() {
        return mVideoClipEdit;
    }

    public void setMainThumbnail(Bitmap thumbnail) {
        mMainThumbnail = thumbnail;
    }

    /** The set thumbnail, else an image's picture or a video's first timeline thumbnail, scaled to the height. */
    public Bitmap getMainThumbnail(float height, float scale) {
        Bitmap bm = mMainThumbnail;
        if (bm == null) {
            // Images are decoded from the file on each call; video falls back to the first
            // timeline thumbnail, or null before thumbnails are loaded.
            bm = getClipType() == kCLIP_TYPE_IMAGE ? BitmapFactory.decodeFile(mPath)
                    : mThumbnails != null ? mThumbnails.getThumbnail(0) : null;
        }
        // A zero-height bitmap would divide by zero, and a height of 0 or less has no target, so
        // the bitmap comes back unscaled.
        if (bm == null || bm.getHeight() == 0 || height <= 0) {
            return bm;
        }
        // Example: height 50 at scale 2 gives h = 100; a 1920x1080 bitmap becomes 1920 * 100 /
        // 1080 = 177 wide. Both sides are at least 1 pixel.
        int h = Math.max(1, (int) (height * scale));
        return Bitmap.createScaledBitmap(bm, Math.max(1, bm.getWidth() * h / bm.getHeight()), h, true);
    }

    public int[] getVideoClipTimeLineOfThumbnail() {
        return mThumbnails != null ? mThumbnails.getTimestamps() : null;
    }

    public Bitmap getVideoClipTimeLineThumbnail(int rotation, int time, boolean flipHorizontal, boolean flipVertical) {
        Bitmap bm = mThumbnails != null ? mThumbnails.getThumbnail(time) : null;
        // With no rotation and no flip, the cached bitmap itself is returned, not a copy.
        if (bm == null || (rotation == 0 && !flipHorizontal && !flipVertical)) {
            return bm;
        }
        Matrix m = new Matrix();
        // Rotation is applied first and the flips after it, so a flip acts on the rotated image's
        // axes; createBitmap shifts the result back into view.
        m.postRotate(rotation);
        m.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    public void loadVideoClipThumbnails(OnLoadVideoClipThumbnailListener listener) {
        // A request is already pending, so this call returns without a listener call.
        if (m_gettingThumbnails) {
            return;
        }
        m_gettingThumbnails = true;
        // Load success and failure reach the listener through adapters that are also given this
        // clip.
        MediaInfo.getInfo(mPath).getThumbnails().onResultAvailable(new ThumbnailLoadResultListener(this, listener))
                .onFailure(new ThumbnailLoadFailListener(this, listener));
    }

    public void getVideoClipDetailThumbnails(int width, int height, int startTime, int endTime, int maxCount, int angle, OnGetVideoClipDetailThumbnailsListener listener) {
        // Each frame goes through DetailThumbnailProcessor as it is made; completion and failure
        // come through their own adapters, all with this clip and the caller's listener.
        MediaInfo.getInfo(mPath).getDetailThumbnails(width, height, startTime, endTime, maxCount, angle, new DetailThumbnailProcessor(this, listener))
                .onComplete(new DetailThumbnailsCompleteListener(this, listener))
                .onFailure(new DetailThumbnailsFailListener(this, listener));
    }

    public int getVideoClipIDR2YOnlyThumbnails(int width, int height, int startTime, int endTime, int maxCount, OnGetVideoClipIDR2YOnlyThumbnailsListener listener) {
        // The seek table is read synchronously before any request, because the Y-only processor
        // needs it to match frames to seek points.
        int[] seekTable = getSeekPointsSync();
        if (seekTable == null) {
            // Without a seek table nothing is requested and the listener is never called; the
            // error code is the only result.
            return NexEditor.ErrorCode.FILEREADER_FAILED.getValue();
        }
        // The angle is fixed at 0, so Y-only frames keep the stored orientation.
        MediaInfo.getInfo(mPath).getDetailThumbnails(width, height, startTime, endTime, maxCount, 0, new YOnlyThumbnailProcessor(this, seekTable, listener))
                .onComplete(new YOnlyThumbnailsCompleteListener(this, listener))
                .onFailure(new YOnlyThumbnailsFailListener(this, listener));
        // 0 only means the request started; the frames and the final event arrive later through
        // the listener.
        return 0;
    }

    public int[] getSeekPointsSync() {
        return MediaInfo.getInfo(mPath).getSeekPoints();
    }

    /** Index of the table entry from fromIndex on nearest to the time, or -1 when none is left. */
    int getIndexSeekTabNearTimeStamp(int[] table, int fromIndex, int timestamp) {
        int best = -1;
        for (int i = fromIndex; i < table.length; i++) {
            // The strict comparison keeps the earlier entry on a tie. Example: table {0, 1000,
            // 2000} from index 0 with time 1400 gives index 1; a fromIndex at or past the end
            // gives -1.
            if (best < 0 || Math.abs(table[i] - timestamp) < Math.abs(table[best] - timestamp)) {
                best = i;
            }
        }
        return best;
    }
}
