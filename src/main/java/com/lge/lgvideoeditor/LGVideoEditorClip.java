/*
 * Wraps one native editor clip behind the editor's clip interface, passing nearly every query and
 * edit on to the wrapped nexClip and logging each call while VERBOSE is set. The path constructors
 * and duplicateClip work out an orientation once: video clips take it from their rotation metadata
 * and image clips from their EXIF tag. getVideoClipDetailThumbnails later uses that stored value
 * to choose the rotation and the width-height order. Thumbnail requests wrap the caller's listener
 * in a native adapter that forwards each result unchanged; the detail and IDR requests also update
 * a static flag shared by all instances, which isThumbnailExtracting reads. The static
 * getSupportedClip factories return null instead of a wrapper when the path yields no native clip.
 */
package com.lge.lgvideoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.lge.lgvideoeditorinterface.LGVideoEditorClipInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnGetDetailThumbnailsListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface;
import com.lge.lgvideoeditorinterface.LGVideoEditorOnLoadVideoClipThumbnailListenerInterface;
import com.lanlaza.nexeditorsdk.nexClip;
import com.lanlaza.nexeditorsdk.nexClip.OnGetVideoClipDetailThumbnailsListener;
import com.lanlaza.nexeditorsdk.nexClip.OnGetVideoClipIDR2YOnlyThumbnailsListener;
import com.lanlaza.nexeditorsdk.nexClip.OnLoadVideoClipThumbnailListener;

import java.io.IOException;

public class LGVideoEditorClip implements LGVideoEditorClipInterface {
	static final String TAG = "LGVideoEditorClip";
	static final String KM_CLIP_NULL = "KM_CLIP_NULL";
	/**
	 * Clip type codes in the native getClipType numbering; the image and video codes choose where
	 * the orientation comes from, and the video code also gates the speed methods.
	 */
	public static final int LG_CLIP_TYPE_IMAGE = 1;
	public static final int LG_CLIP_TYPE_VIDEO = 4;
	public static final int LG_CLIP_TYPE_AUDIO = 3;
	/**
	 * Set by setVideoClipThumbnailSize and shared by all instances; getVideoClipDetailThumbnails
	 * takes its own width and height parameters, which hide these fields.
	 */
	private static int thumbnailWidth = 320;
	private static int thumbnailHeight = 240;
	/**
	 * Shared by every instance: set true when a detail or IDR thumbnail request starts, then
	 * rewritten by each callback, true for an OK event and false for any other, so it reflects the
	 * latest event of whichever request reported last.
	 */
	private static boolean isThumbnail = false;
	/**
	 * Native detail-thumbnail event codes re-exported, so callers can read results without the
	 * native listener type.
	 */
	public static final int LGVE_THUMBNAIL_PREPARED = OnGetVideoClipDetailThumbnailsListener.kEvent_Ok;
	public static final int LGVE_THUMBNAIL_COMPLETED = OnGetVideoClipDetailThumbnailsListener.kEvent_Completed;
	public static final int LGVE_THUMBNAIL_FAILED = OnGetVideoClipDetailThumbnailsListener.kEvent_Fail;
	public static final int LGVE_THUMBNAIL_SYS_ERR = OnGetVideoClipDetailThumbnailsListener.kEvent_systemError;
	public static final int LGVE_THUMBNAIL_USERCANCEL = OnGetVideoClipDetailThumbnailsListener.kEvent_UserCancel;
    /**
     * Gates every informational log in this class; the debug log in getExifOrientation is not
     * gated.
     */
    private static boolean VERBOSE = true;
	/**
	 * Null after the no-argument constructor or when the path is unsupported; most methods
	 * dereference it without a check, so callers need a wrapper that holds a native clip.
	 */
	private nexClip mClip = null;
	/**
	 * Each of these fields holds the adapter of the latest request of its kind, and a new request
	 * replaces it.
	 */
	private OnLoadVideoClipThumbnailListener mKMListener = null;
	private OnGetVideoClipDetailThumbnailsListener mKMDListener = null;
	private OnGetVideoClipIDR2YOnlyThumbnailsListener mKMDYListener = null;
	private Context mContext = null;
    /**
     * For images one of 0, 90, 180 or 270; for video, whatever the rotation metadata gives.
     * getVideoClipDetailThumbnails relies on it.
     */
    private int mOrientation = 0;

	public LGVideoEditorClip(nexClip clip) {
        super();
		mClip = clip;
	}

	/**
	 * Leaves the native clip null; duplicateClip fills in the fields directly after building one
	 * this way.
	 */
	public LGVideoEditorClip() {
		super();
	}

	public LGVideoEditorClip(String path) {
		super();
        if (VERBOSE)
            Log.i(TAG, "LGVideoEditorClip() path");

		// A null result means the path is unsupported; orientation then stays 0 and
		// getSupportedClip discards the wrapper.
		mClip = nexClip.getSupportedClip(path);
        if (mClip != null) {
            int type = mClip.getClipType();
            if (type == LG_CLIP_TYPE_VIDEO) {
                // The metadata rotation is both stored and pushed to the native clip with
                // setRotateDegree, so the two agree from the start.
                mOrientation = mClip.getRotateInMeta();
                mClip.setRotateDegree(mOrientation);
            } else if (type == LG_CLIP_TYPE_IMAGE) {
                // EXIF orientations map to the opposite angle, so 90 becomes 270 and 270 becomes
                // 90. Unrotated or unreadable images fall to the default, 0, as in the other
                // constructors.
                switch (getExifOrientation(path)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mOrientation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mOrientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mOrientation = 90;
                    break;
                default:
                    mOrientation = 0;
                    break;
                }
            }
            if (VERBOSE)
                Log.i(TAG, "clip orientation: " + mOrientation);
        } else {
            if (VERBOSE)
                Log.i(TAG, "not support clip: " + mOrientation);
        }
	}

    public LGVideoEditorClip(String path, boolean isCache) {
        super();
        if (VERBOSE)
            Log.i(TAG, "LGVideoEditorClip() ");
        if (VERBOSE)
            Log.i(TAG, "LGVideoEditorClip() ");
        // Same orientation derivation as the path-only constructor; only the native lookup
        // differs, taking the isCache flag.
        mClip = nexClip.getSupportedClip(path, isCache);
        if (mClip != null) {
            int type = mClip.getClipType();
            if (type == LG_CLIP_TYPE_VIDEO) {
                mOrientation = mClip.getRotateInMeta();
                mClip.setRotateDegree(mOrientation);
            } else if (type == LG_CLIP_TYPE_IMAGE) {
                switch(getExifOrientation(path)){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mOrientation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mOrientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mOrientation = 90;
                    break;
                default:
                    mOrientation = 0;
                    break;
                }
            }
            if (VERBOSE)
                Log.i(TAG, "clip orientation: " + mOrientation);
        } else {
            if (VERBOSE)
                Log.i(TAG, "not support clip: " + mOrientation);
        }
    }

    /**
     * A missing tag yields ORIENTATION_NORMAL and an unreadable file yields 0; both reach the
     * default case of the callers' switches and give orientation 0.
     */
    private int getExifOrientation(String filepath) {
        int value = 0; // not found
        ExifInterface exif;
        try {
            exif = new ExifInterface(filepath);
            value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            value = 0;
        }

        Log.d(TAG, "got orientation " + value);
        return value;
    }

    @Override
    public nexClip getNativeClip() {
        return mClip;
    }

    /**
     * Package-private; replaces the native clip without recomputing mOrientation.
     */
    void setNativeClip(nexClip clip) {
        mClip = clip;
    }

	@Override
	public String getClipPath() {
        if (VERBOSE)
            Log.i(TAG, "getClipPath() ");
		return mClip.getPath();
	}

	@Override
	public boolean hasAudio() {
        if (VERBOSE)
            Log.i(TAG, "hasAudio() ");
		return mClip.hasAudio();
	}

	@Override
	public boolean hasVideo() {
        if (VERBOSE)
            Log.i(TAG, "hasVideo() ");
		return mClip.hasVideo();
	}

	@Override
	public int getTotalTime() {
        if (VERBOSE)
            Log.i(TAG, "getTotalTime() ");
		return mClip.getTotalTime();
	}

	public int getVideoDuration() {
		return mClip.getVideoDuration();
	}

	public int getAudioDuration() {
		return mClip.getAudioDuration();
	}

	@Override
	public int getWidth() {
        if (VERBOSE)
            Log.i(TAG, "getWidth() ");
		return mClip.getWidth();
	}

	@Override
	public int getHeight() {
        if (VERBOSE)
            Log.i(TAG, "getHeight() ");
		return mClip.getHeight();
	}

	@Override
	public int getProjectStartTime() {
        if (VERBOSE)
            Log.i(TAG, "getProjectStartTime() ");
		return mClip.getProjectStartTime();
	}

	@Override
	public int getProjectEndTime() {
        if (VERBOSE)
            Log.i(TAG, "getProjectEndTime() ");
		return mClip.getProjectEndTime();
	}

	@Override
	public void setImageClipDuration(int time) {
        if (VERBOSE)
            Log.i(TAG, "setImageClipDuration() time: " + time);
		mClip.setImageClipDuration(time);
	}

	@Override
	public int getImageClipDuration() {
        if (VERBOSE)
            Log.i(TAG, "getImageClipDuration() ");
		return mClip.getImageClipDuration();
	}

	@Override
	public void setAudioOnOff(boolean isOn) {
        if (VERBOSE)
            Log.i(TAG, "setAudioOnOff() isOn: " + isOn);
		mClip.setAudioOnOff(isOn);
	}

	@Override
	public boolean getAudioOnOff() {
        if (VERBOSE)
            Log.i(TAG, "getAudioOnOff() ");
		return mClip.getAudioOnOff();
	}

	@Override
	public void setMainThumbnail(Bitmap thumb) {
        if (VERBOSE)
            Log.i(TAG, "setMainThumbnail() ");
		mClip.setMainThumbnail(thumb);
	}

	@Override
	public Bitmap getMainThumbnail() {
        if (VERBOSE)
            Log.i(TAG, "getMainThumbnail() ");
		// Uses the clip's own pixel height as the thumbnail height, with a DIP-to-pixel scale of
		// 1.0.
		return mClip.getMainThumbnail(getHeight(), 1.0f);
	}

	@Override
	public Bitmap getMainThumbnail(float height, float scaleDIPtoPX) {
        if (VERBOSE)
            Log.i(TAG, "getMainThumbnail() height: " + height + " scaleDIPtoPX: " + scaleDIPtoPX);
		return mClip.getMainThumbnail(height, scaleDIPtoPX);
	}

	@Override
	public int[] getVideoClipTimeLineOfThumbnail() {
        if (VERBOSE)
            Log.i(TAG, "getVideoClipTimeLineOfThumbnail() ");
		return mClip.getVideoClipTimeLineOfThumbnail();
	}

    @Override
    public Bitmap getVideoClipTimeLineThumbnail(int rotation, int time, boolean flipHorizon, boolean flipVertical) {
        if (VERBOSE)
            Log.i(TAG, "getVideoClipTimeLineOfThumbnail() ");
        return mClip.getVideoClipTimeLineThumbnail(rotation, time, flipHorizon, flipVertical);
    }

	@Override
	public LGVideoEditorClipInterface duplicateClip() {
		if (VERBOSE)
			Log.i(TAG, "duplicateClip() ");
		// The copy starts from the empty constructor, then receives a native duplicate and its own
		// orientation.
		LGVideoEditorClip returnClip = new LGVideoEditorClip();
		returnClip.mClip = nexClip.dup(mClip);
        if (mClip != null) {
            int type = mClip.getClipType();
            if (type == LG_CLIP_TYPE_VIDEO) {
                // Read from the copy's metadata and applied to it, as the constructors do for a
                // new clip.
                returnClip.mOrientation = returnClip.mClip.getRotateInMeta();
                returnClip.mClip.setRotateDegree(returnClip.mOrientation);
            } else if (type == LG_CLIP_TYPE_IMAGE) {
                // The EXIF tag is read from the source clip's path, and the mapping matches the
                // constructors, so for example ORIENTATION_ROTATE_90 gives 270.
                switch (getExifOrientation(mClip.getPath())) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    returnClip.mOrientation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    returnClip.mOrientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    returnClip.mOrientation = 90;
                    break;
                default:
                    returnClip.mOrientation = 0;
                    break;
                }
            }
            if (VERBOSE)
                Log.i(TAG, "clip orientation: " + returnClip.mOrientation);
        } else {
            // With no source clip, the copy's orientation remains the initial 0.
            if (VERBOSE)
                Log.i(TAG, "not support clip: " + returnClip.mOrientation);
        }

		return returnClip;
	}

	@Override
	public void setEffect(String effectID) {
        if (VERBOSE)
            Log.i(TAG, "setEffect() effectID: " + effectID);
		// The "None" ID leaves the current effect in place rather than clearing it; clearEffect is
		// what removes an effect.
		if (!effectID.equals("None")) {
			mClip.getClipEffect().setEffect(effectID);
		}
	}

	@Override
	public String getEffect() {
        if (VERBOSE)
            Log.i(TAG, "getEffect() ");
		return mClip.getClipEffect().getId();
	}

	@Override
	public void setDuration(int time) {
        if (VERBOSE)
            Log.i(TAG, "setDuration() time: " + time);
		mClip.getClipEffect().setDuration(time);
	}

	@Override
	public int getDuration() {
        if (VERBOSE)
            Log.i(TAG, "getDuration() ");
		return mClip.getClipEffect().getDuration();
	}

	@Override
	public void clearEffect() {
        if (VERBOSE)
            Log.i(TAG, "clearEffect() ");
		mClip.getClipEffect().setEffectNone();
	}

	@Override
	public void setTransitionEffect(String effectID) {
        if (VERBOSE)
            Log.i(TAG, "setTransitionEffect() effectID: " + effectID);
		mClip.getTransitionEffect().setTransitionEffect(effectID);
	}

	@Override
	public String getTransitionEffect() {
        if (VERBOSE)
            Log.i(TAG, "getTransitionEffect() ");
		return mClip.getTransitionEffect().getId();
	}

	@Override
	public void setSpeed(int speed) {
        if (VERBOSE)
            Log.i(TAG, "setSpeed() speed: " + speed);
		// Speed is applied only to video clips; for any other type the call changes nothing.
		if(getClipType() == LG_CLIP_TYPE_VIDEO)
			mClip.getVideoClipEdit().setSpeedControl(speed);
	}

	@Override
	public int getSpeed() {
        if (VERBOSE)
            Log.i(TAG, "getSpeed() ");
        // Non-video clips report -1 instead of a speed.
        return (getClipType() == LG_CLIP_TYPE_VIDEO)?
            mClip.getVideoClipEdit().getSpeedControl() : -1;
	}

	@Override
	public void setTrim(int startTime, int endTime) {
        if (VERBOSE)
            Log.i(TAG, "setTrim() startTime: " + startTime + " endTime: " + endTime);
		// Unlike setSpeed, there is no type check here, and the trim goes straight to the native
		// video edit object.
		mClip.getVideoClipEdit().setTrim(startTime, endTime);
	}

	@Override
	public void loadVideoClipThumbnails(
		final LGVideoEditorOnLoadVideoClipThumbnailListenerInterface listener) {
		// The adapter only logs and forwards the result code; it stays in mKMListener until the
		// next load request.
		mKMListener = new OnLoadVideoClipThumbnailListener() {

			@Override
			public void onLoadThumbnailResult(int arg0) {
                if (VERBOSE)
                    Log.i(TAG, "onLoadThumbnailResult: arg0: " + arg0);
				listener.onLoadThumbnailResult(arg0);
			}
		};
		mClip.loadVideoClipThumbnails(mKMListener);
	}

	@Override
	public int getTrimStartTime() {
        if (VERBOSE)
            Log.i(TAG, "getTrimStartTime(): ");
		return mClip.getVideoClipEdit().getStartTrimTime();
	}

	@Override
	public int getTrimEndTime() {
        if (VERBOSE)
            Log.i(TAG, "getTrimEndTime(): ");
		return mClip.getVideoClipEdit().getEndTrimTime();
	}

	@Override
	public void setVideoClipThumbnailSize(int width, int height) {
        if (VERBOSE)
            Log.i(TAG, "setVideoClipThumbnailSize(): width: " + width + " height: " + height);
		thumbnailWidth = width;
		thumbnailHeight = height;
	}

	@Override
	public int getFPS() {
        if (VERBOSE)
            Log.i(TAG, "getFPS(): ");
		// Clips without video report 0 frames per second without asking the native clip for a
		// rate.
		return getNativeClip().hasVideo() ? getNativeClip()
			.getFramesPerSecond() : 0;
	}

	@Override
	public int getClipType() {
        if (VERBOSE)
            Log.i(TAG, "getClipType(): ");
		return getNativeClip().getClipType();
	}

    public int getOrientation() {
        return mOrientation;
    }


	/**
	 * Returns a rotated copy built through a Matrix with filtering on, and recycles the source, so
	 * callers must not touch bmp afterward; with orientation 90, a 320x240 bitmap comes back
	 * 240x320.
	 */
	private Bitmap imgRotate(Bitmap bmp, int orientation) {
		Bitmap resizedBitmap;
		int iWidth = bmp.getWidth();
		int iHeight = bmp.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);

		resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, iWidth, iHeight, matrix,
			true);
		bmp.recycle();

		return resizedBitmap;
	}

	@Override
	public void getVideoClipDetailThumbnails(int thumbnailWidth,
		int thumbnailHeight, int sTime, int eTime, int maxCount,
		boolean isIFrame,
		LGVideoEditorOnGetDetailThumbnailsListenerInterface listener) {
        // The flag stays set while frames arrive and is cleared on any other result.
        mKMDListener =  new OnGetVideoClipDetailThumbnailsListener() {
            @Override
            public void onGetDetailThumbnailResult(int arg0, Bitmap arg1,
                int arg2, int arg3, int arg4) {
                if (VERBOSE)
                    Log.i(TAG, "onGetDetailThumbnailResult(): arg0: " + arg0 + "arg1: " +arg1
                        + " arg2: " + arg2 + " arg3: " + arg3 + " arg4: " + arg4);
                if (arg0 == LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_OK) {
                    isThumbnail = true;
                } else {
                    isThumbnail = false;
                }
                listener.onGetDetailThumbnailResult(arg0, arg1, arg2, arg3, arg4);
            }
        };
        // Set before the request starts, so isThumbnailExtracting reads true even before the first
        // callback arrives.
        isThumbnail = true;
        // For 90 and 270 the width and height are swapped before the native call: a 320x240
        // request on a clip with orientation 90 asks for 240x320 at rotation 90. Any orientation
        // outside the four right angles falls back to rotation 0 with the given order.
        switch (mOrientation) {
        case 0:
            mClip.getVideoClipDetailThumbnails(thumbnailWidth, thumbnailHeight,
                    sTime, eTime, maxCount, 0, mKMDListener);
            break;
        case 90:
            mClip.getVideoClipDetailThumbnails(thumbnailHeight, thumbnailWidth,
                sTime, eTime, maxCount, 90, mKMDListener);
            break;
        case 180:
            mClip.getVideoClipDetailThumbnails(thumbnailWidth, thumbnailHeight,
                sTime, eTime, maxCount, 180, mKMDListener);
            break;
        case 270:
            mClip.getVideoClipDetailThumbnails(thumbnailHeight, thumbnailWidth,
                sTime, eTime, maxCount, 270, mKMDListener);
            break;
        default:
            mClip.getVideoClipDetailThumbnails(thumbnailWidth, thumbnailHeight,
                    sTime, eTime, maxCount, 0, mKMDListener);
            break;
        }  
	}


	@Override
	public int[] getSeekPointsSync() {
        if (VERBOSE)
            Log.i(TAG, "getSeekPointsSync(): ");
		return mClip.getSeekPointsSync();
	}

	@Override
	public void setRotateDegree(int degree) {
        if (VERBOSE)
            Log.i(TAG, "setRotateDegree(): degree: " + degree);
		mClip.setRotateDegree(degree);
	}

	@Override
	public int getVideoBitrate() {
        if (VERBOSE)
            Log.i(TAG, "getVideoBitrate(): ");
		return mClip.getVideoBitrate();
	}

	@Override
	public int getAudioBitrate() {
        if (VERBOSE)
            Log.i(TAG, "getAudioBitrate(): ");
		return mClip.getAudioBitrate();
	}

	@Override
	public int getRotateInMeta() {
        if (VERBOSE)
            Log.i(TAG, "getRotateInMeta(): ");
		// Reads the metadata on each call and does not return the stored orientation.
		return mClip.getRotateInMeta();
	}

	/**
	 * Does nothing and returns false unless the engine is alive; otherwise it returns the native
	 * cancel result. Because it is static, no clip is needed.
	 */
	public static boolean cancelThumbnails() {
		boolean ret = false;
		if (LGVideoEditorEngine.isEngineAlive()) {
	        if (VERBOSE)
	            Log.i(TAG, "cancelThumbnails(): ");
			ret = nexClip.cancelThumbnails();
		}
		return ret;
	}

	@Override
	public int getVideoClipIDR2YOnlyThumbnails(int thumbWidth, int thumbHeight,
		int startTime, int endTime, int maxCount,
		LGVideoEditorOnGetVideoClipIDR2YOnlyThumbnailsListenerInterface listener) {
        // Results arrive as byte arrays and are forwarded unchanged; the shared flag follows the
        // same rule as for detail thumbnails.
        mKMDYListener = new OnGetVideoClipIDR2YOnlyThumbnailsListener() {
            @Override
            public void onGetVideoClipIDR2YOnlyThumbnailsResult(int arg0,
                byte[] arg1, int arg2, int arg3, int arg4) {
                if (VERBOSE)
                    Log.i(TAG, "onGetVideoClipIDR2YOnlyThumbnailsResult(): arg0: " + arg0 + "arg1: " +arg1
                        + " arg2: " + arg2 + " arg3: " + arg3 + " arg4: " + arg4);
                if (arg0 == LGVideoEditorOnGetDetailThumbnailsListenerInterface.EVENT_OK) {
                    isThumbnail = true;
                } else {
                    isThumbnail = false;
                }
                listener.onGetVideoClipIDR2YOnlyThumbnailsResult(arg0, arg1, arg2,
                    arg3, arg4);
            }
        };
        isThumbnail = true;
        // The native call's return value is passed back as is, apart from the results delivered to
        // the listener.
        return mClip.getVideoClipIDR2YOnlyThumbnails(thumbWidth, thumbHeight,
            startTime, endTime, maxCount, mKMDYListener);

	}

	public boolean setClipVolume(int volume) {
        if (VERBOSE)
            Log.i(TAG, "setClipVolume(): volume " + volume);
		return mClip.setClipVolume(volume);
	}

	/**
	 * Builds a wrapper through the path constructor and returns null instead when no native clip
	 * was found, so callers test for null rather than catching an exception.
	 */
	public static LGVideoEditorClip getSupportedClip(String path) {
        if (VERBOSE)
            Log.i(TAG, "getSupportedClip(): path");
		LGVideoEditorClip newClip = new LGVideoEditorClip(path);
		if (newClip.getNativeClip() == null) {
			newClip = null;
		}
		return newClip;
	}

    /**
     * Same null rule, applied through the cache-aware constructor.
     */
    public static LGVideoEditorClip getSupportedClip(String path, boolean isCache) {
        if (VERBOSE)
            Log.i(TAG, "getSupportedClip(): isCache" );
        LGVideoEditorClip newClip = new LGVideoEditorClip(path, isCache);
        if (newClip.getNativeClip() == null) {
            newClip = null;
        }
        return newClip;
    }

	@Override
	public int getSupportedResult(String path) {
        if (VERBOSE)
            Log.i(TAG, "getSupportedResult(): ");
		// An unsupported path gives no supported clip, so the result is read from the clip itself.
		return new nexClip(path).getSupportedResult();
	}
	
    /**
     * Reports the static flag, so it answers for the latest thumbnail event of any instance, not
     * of one clip.
     */
    public static boolean isThumbnailExtracting(){
        if (VERBOSE)
            Log.i(TAG, "isThumbnailExtracting(): ");
        return isThumbnail;
    }
}
