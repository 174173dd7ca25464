/*
 * Wraps a MediaPlayerEx so callers can set and read playback pitch and speed as values carried in
 * Parcels. Each setter writes one value into a new Parcel, passes it under a fixed key to
 * setMediaPlayerParam, then recycles it. Each getter reads one value back from the Parcel that
 * getMediaPlayerParam returns. Both helpers share the player field: when the player throws, they
 * clear it, and from then on every public method returns its default without calling the player
 * again.
 */
package com.lge.sound;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class SoundControl {
	private static final String TAG = "SoundControl";
    /**
     * These keys are used both to write a value and to read it back, so each setter and its getter
     * act on the same parameter.
     */
    private static final int KEY_PARAMETER_LGE_PLAYBACK_SPEED = 5006;
    private static final int KEY_PARAMETER_LGE_PLAYBACK_PITCH = 5007;
    private MediaPlayerEx mMediaPlayer = null;
    private final boolean DEBUG = false;

    public SoundControl(MediaPlayerEx mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        Log.i(TAG,"SoundControl MediaPlayer=" + mediaPlayer);
    }

    /**
     * Returns false without building a Parcel once an earlier failure has cleared the player
     * reference.
     */
    public boolean setPitch(int multiplier) {
        if (mMediaPlayer == null) {
            Log.e(TAG, "setPitch : media player has been released!");
            return false;
        }
        boolean result = false;
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(multiplier);
        Log.v(TAG, "setPitch : " + multiplier);
        result = setMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_PITCH, parcel);
        // Recycled whether or not the set succeeded, so the Parcel is returned to the pool on both
        // paths.
        parcel.recycle();

        return result;
    }

    public int getPitch() {
        if (mMediaPlayer == null) {
            Log.e(TAG, "getPitch : media player has been released!");
            // The method also returns 0 when the lookup fails, so callers cannot tell a failure
            // from a stored pitch of 0.
            return 0;
        }

        Parcel p = getMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_PITCH);
        if (p != null) {
            int result = p.readInt();
            // The Parcel from getMediaPlayerParam belongs to this caller and must be recycled
            // after the single int is read.
            p.recycle();
            Log.v(TAG, "getPitch : " + result);
            return result;

        }
        return 0;
    }

    public boolean setPlaybackSpeed(float multiplier) {
        if (mMediaPlayer == null) {
            Log.e(TAG, "setPlaybackSpeed : media player has been released!");
            return false;
        }
        boolean result = false;
        Parcel parcel = Parcel.obtain();
        parcel.writeFloat(multiplier);
        Log.v(TAG, "setPlaybackSpeed : " + multiplier);
        result = setMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_SPEED, parcel);
        parcel.recycle();
        return result;
    }

    public float getPlaybackSpeed() {
        if (mMediaPlayer == null) {
            Log.e(TAG, "getPlaybackSpeed : media player has been released!");
            // 1.0f is returned both for a cleared player and for a failed lookup.
            return 1.0f;
        }
        Parcel p = getMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_SPEED);
        if (p != null) {
            float result = p.readFloat();
            p.recycle();
            Log.v(TAG, "getPlaybackSpeed : " + result);
            return result;
        }
        return 1.0f;
    }

    /**
     * Synchronized on this instance, so the call and the clearing of the player after an
     * IllegalStateException cannot interleave with the other helper. Only IllegalStateException is
     * caught; other exceptions from setParameter propagate to the public caller.
     */
    private synchronized boolean setMediaPlayerParam(int key, Parcel parcel) {
        boolean result = false;
        try {
            if (mMediaPlayer != null)
                result = mMediaPlayer.setParameter(key, parcel);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception occurs calling on setParameter");
            mMediaPlayer = null;
            return false;
        }
        if (!result) {
            Log.e(TAG, "setMediaPlayerParam(" + key + ") failed");
        }
        return result;
    }

    /**
     * Unlike the setter helper, this one catches any Exception. Both helpers clear the player on
     * failure, so a single failure disables pitch and speed alike. A null result is logged and
     * returned as it is.
     */
    private synchronized Parcel getMediaPlayerParam(int key) {
        Parcel parcel = null;
        try {
            if (mMediaPlayer != null)
                parcel = mMediaPlayer.getParcelParameter(key);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurs calling on getParameter");
            mMediaPlayer = null;
            return null;
        } 
        if (parcel == null) {
            Log.e(TAG, "getMediaPlayerParam(" + key + ") failed");
        }
        return parcel;
    }
}
