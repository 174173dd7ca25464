package com.lge.systemservice.core;

import android.app.ActivityThread;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lge.loader.volumevibrator.IVolumeVibratorLoader;

/**
 * Vibrates through the system Vibrator with the amplitude scaled by a volume of 0 to
 * VIBRATE_MAX_VOLUME, kept per vibrate type. Mute or a volume of 0 vibrates nothing.
 * LGContext builds it with the caller's context; the runtime loader builds it with no arguments,
 * and it then uses the application's context.
 */
public class VolumeVibratorManager implements IVolumeVibratorLoader {
    private final Vibrator mVibrator;
    private final int[] mVolumes = { VIBRATE_NONE_VOLUME, VIBRATE_NONE_VOLUME, VIBRATE_NONE_VOLUME };
    private boolean mMute;

    public VolumeVibratorManager() {
        this(ActivityThread.currentApplication());
    }

    public VolumeVibratorManager(Context context) {
        mVibrator = context.getSystemService(Vibrator.class);
    }

    /** Sets the volume of every vibrate type. */
    public void setVibrateVolume(int volume) {
        for (int type = 0; type < VIBRATE_NUM_TYPE; type++) {
            setVibrateVolume(type, volume);
        }
    }

    public void setVibrateVolume(int type, int volume) {
        mVolumes[type] = Math.max(0, Math.min(volume, VIBRATE_MAX_VOLUME));
    }

    public void setVibrateMute(boolean mute) {
        mMute = mute;
    }

    public void cancel() {
        mVibrator.cancel();
    }

    /** The ring type's volume. */
    public int getVibrateVolume() {
        return getVibrateVolume(VIBRATE_TYPE_RING);
    }

    public int getVibrateVolume(int type) {
        return mVolumes[type];
    }

    private int volumeOf(int type, int[] defaultVolumes) {
        if (mVolumes[type] != VIBRATE_NONE_VOLUME) return mVolumes[type];
        return defaultVolumes != null ? defaultVolumes[type] : VIBRATE_DEFAULT_VOLUME;
    }

    private static int scale(int amplitude, int volume) {
        return amplitude * volume / VIBRATE_MAX_VOLUME;
    }

    public void vibrate(int type, String excludePackage, long[] vibratePatten, int repeat,
            int[] defaultVolumes, AudioAttributes attributes) {
        int volume = volumeOf(type, defaultVolumes);
        int[] volumes = new int[vibratePatten.length];
        for (int i = 1; i < volumes.length; i += 2) {
            volumes[i] = volume;
        }
        vibrate(vibratePatten, repeat, volumes, attributes);
    }

    public void vibrate(long[] pattern, int repeat, int[] volumes) {
        vibrate(pattern, repeat, volumes, null);
    }

    /** volumes holds one volume per pattern entry; entries of 0 are pauses. */
    public void vibrate(long[] pattern, int repeat, int[] volumes, AudioAttributes attributes) {
        if (mMute) return;
        int[] amplitudes = new int[pattern.length];
        boolean any = false;
        for (int i = 0; i < amplitudes.length; i++) {
            amplitudes[i] = scale(255, volumes[i]);
            any |= amplitudes[i] > 0;
        }
        if (any) {
            mVibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat), attributes);
        }
    }

    public void vibrate(long milliseconds, int amplitude) {
        vibrate(milliseconds, amplitude, null);
    }

    public void vibrate(long milliseconds, int amplitude, AudioAttributes attributes) {
        if (mMute || amplitude == 0) return;
        mVibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude), attributes);
    }

    public void vibrate(int type, String excludePackage, long milliseconds, int amplitude,
            AudioAttributes attributes) {
        vibrate(milliseconds, scale(amplitude, volumeOf(type, null)), attributes);
    }
}
