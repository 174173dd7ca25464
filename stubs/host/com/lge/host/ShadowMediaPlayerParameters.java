/*
 * Stand-in for the phone's media server behind a player's keyed parameters (MediaPlayer's native
 * setParameter and MediaPlayerEx's native getParameter): each key keeps the value last set for it and
 * answers it back. Everything else of the player stays Robolectric's ShadowMediaPlayer.
 */
package com.lge.host;

import android.media.MediaPlayer;
import android.os.Parcel;

import com.lge.media.MediaPlayerEx;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowMediaPlayerParameters extends ShadowMediaPlayer {
    final Map<Integer, byte[]> mParameters = new HashMap<>();

    @Implementation
    protected boolean setParameter(int key, Parcel value) {
        mParameters.put(key, value.marshall());
        return true;
    }

    @Implements(value = MediaPlayerEx.class, isInAndroidSdk = false)
    public static class Ex extends ShadowMediaPlayerParameters {
        @Implementation
        protected void getParameter(int key, Parcel reply) {
            byte[] value = mParameters.get(key);
            if (value != null) {
                reply.unmarshall(value, 0, value.length);
            }
        }
    }
}
