package com.lge.media;

import android.media.MediaPlayer;
import android.os.Parcel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MediaPlayer with the vendor keyed parameters: a key and a Parcel value go to the media server,
 * which answers a key with its current value in a Parcel.
 */
public class MediaPlayerEx extends MediaPlayer {
    public MediaPlayerEx() {
        super();
    }

    /**
     * Hands the key and value to the player's native setParameter. Throws IllegalStateException
     * when the player is in a state that takes no parameters.
     */
    public boolean setParameter(int key, Parcel value) {
        try {
            Method m = MediaPlayer.class.getDeclaredMethod("setParameter", int.class, Parcel.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(this, key, value);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean setParameter(int key, int value) {
        Parcel p = Parcel.obtain();
        p.writeInt(value);
        boolean ret = setParameter(key, p);
        p.recycle();
        return ret;
    }

    /**
     * The caller owns the returned Parcel, positioned at its start, and recycles it.
     */
    public Parcel getParcelParameter(int key) {
        Parcel p = Parcel.obtain();
        getParameter(key, p);
        p.setDataPosition(0);
        return p;
    }

    private native void getParameter(int key, Parcel reply);
}
