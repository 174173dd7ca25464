/*
 * Speed-only counterpart of SoundControl: it sets and reads the playback-speed parameter of a
 * MediaPlayerEx through a Parcel carrying one float. setPlaybackSpeed and getPlaybackSpeed go
 * through two synchronized helpers, which call the player and null the shared player field when it
 * throws. After that, the public methods return false or 1.0f without calling the player.
 */
package com.lge.sound;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class TempoChange {
    private static final String TAG = "TempoChange";
    /**
     * Same key value that SoundControl uses for speed, so both classes act on the same player
     * parameter.
     */
    private static final int KEY_PARAMETER_LGE_PLAYBACK_SPEED = 5006;
    private MediaPlayerEx mMediaPlayer = null;
    private final boolean DEBUG = false;

    public TempoChange(MediaPlayerEx mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        Log.i(TAG,"TempoChange MediaPlayer=" + mediaPlayer);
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
        // Recycled whether or not the set succeeded.
        parcel.recycle();

        return result;
    }

    public float getPlaybackSpeed() {
        if (mMediaPlayer == null) {
            Log.e(TAG, "getPlaybackSpeed : media player has been released!");
            return 1.0f;
        }
        Parcel p = getMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_SPEED);
        if (p != null) {
            float result = p.readFloat();
            // The caller owns the Parcel from getMediaPlayerParam and recycles it once the float
            // is read.
            p.recycle();
            Log.v(TAG, "getPlaybackSpeed : " + result);
            return result;
        }
        return 1.0f;
    }

    /**
     * Catches only IllegalStateException. Clearing the field makes every later public call return
     * its default at once.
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
     * Any exception also clears the player here. A null Parcel is logged and passed back, and the
     * getter then falls back to 1.0f.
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
