/*
 * Stand-in for the phone's audio policy routing of a stream (AudioManager.getDevicesForStream, answered by
 * the audio service): with nothing plugged in, the ring, alarm and notification streams go to the speaker
 * and the others to the earpiece. Everything else stays Robolectric's ShadowAudioManager.
 */
package com.lge.host;

import android.media.AudioManager;
import android.media.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

@Implements(AudioManager.class)
public class ShadowSpeakerAudioManager extends ShadowAudioManager {
    @Implementation
    protected int getDevicesForStream(int streamType) {
        switch (streamType) {
            case AudioManager.STREAM_RING:
            case AudioManager.STREAM_ALARM:
            case AudioManager.STREAM_NOTIFICATION:
                return AudioSystem.DEVICE_OUT_SPEAKER;
            default:
                return AudioSystem.DEVICE_OUT_EARPIECE;
        }
    }
}
