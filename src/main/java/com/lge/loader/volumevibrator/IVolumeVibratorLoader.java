/*
 * Declares a vibrator controller with per-type volume levels, muting, cancelling, and vibrate
 * overloads that take patterns or durations with amplitudes and optional AudioAttributes.
 */
package com.lge.loader.volumevibrator;

import android.media.AudioAttributes;

public interface IVolumeVibratorLoader {
    /**
     * Type codes 0 to 2 are used for the type arguments; VIBRATE_NUM_TYPE gives their count, 3.
     */
    static final int VIBRATE_TYPE_RING = 0;
    static final int VIBRATE_TYPE_NOTIFICATION = 1;
    static final int VIBRATE_TYPE_HAPTIC = 2;
    static final int VIBRATE_NUM_TYPE = 3;
    /**
     * Volume constants: -1 marks no volume, 5 is the default level and 7 the maximum.
     */
    static final int VIBRATE_NONE_VOLUME = -1;
    static final int VIBRATE_DEFAULT_VOLUME = 5;
    static final int VIBRATE_MAX_VOLUME = 7;

    void setVibrateVolume(int volume);
    void setVibrateVolume(int type, int volume);

    void setVibrateMute(boolean mute);

    void cancel();

    void vibrate(int type, String excludePackage, long[] vibratePatten,
            int repeat, int[] defaultVolumes, AudioAttributes attributes);

    void vibrate(long[] pattern, int repeat, int[] volumes);

    void vibrate(long[] pattern, int repeat, int[] volumes, AudioAttributes attributes);

    void vibrate(long milliseconds, int amplitude);

    void vibrate(long milliseconds, int amplitude, AudioAttributes attributes);

    void vibrate(int type, String excludePackage, long milliseconds,
            int amplitude, AudioAttributes attributes);

    int getVibrateVolume();

    int getVibrateVolume(int type);
}
