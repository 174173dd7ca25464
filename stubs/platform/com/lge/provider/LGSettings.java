/*
 * Stand-in for the phone platform's com.lge.provider.LGSettings (not in Android 15): the default-sound Uris of
 * the vendor ringtone types, each the Settings.System Uri of the setting that holds that type's sound.
 */
package com.lge.provider;

import android.net.Uri;
import android.provider.Settings;

public final class LGSettings {
    public static final Uri DEFAULT_RINGTONE_VIDEOCALL_URI = Settings.System.getUriFor("ringtone_videocall");
    public static final Uri DEFAULT_RINGTONE_SIM2_URI = Settings.System.getUriFor("ringtone_sim2");
    public static final Uri DEFAULT_NOTIFICATION_SIM2_URI = Settings.System.getUriFor("notification_sound_sim2");
    public static final Uri DEFAULT_TIMER_ALERT_URI = Settings.System.getUriFor("timer_alert");
    public static final Uri DEFAULT_RINGTONE_SIM3_URI = Settings.System.getUriFor("ringtone_sim3");
    public static final Uri DEFAULT_NOTIFICATION_SIM3_URI = Settings.System.getUriFor("notification_sound_sim3");

    private LGSettings() {
    }
}
