package com.lge.constants;

/**
 * Names of the platform's own settings keys and provider columns.
 */
public final class SettingsConstants {
    /**
     * Columns of the call settings provider's assist_dial table (see SettingsForAssistDial.AssistDial).
     */
    public static final class AssistDial {
        public static final String[] PROJECTION = {
            "_id", "countryindex", "countryname", "mcc", "countrycode", "iddprefix", "nddprefix", "nanp", "area", "length"
        };
    }

    public static final class System {
        /** Headset brightness chosen in VR, as sent to the headset with "Set Brightness". */
        public static final String VR_BRIGHTNESS = "vr_brightness";
        /** Headset display mode chosen in VR, as sent to the headset with "Set Mode". */
        public static final String VR_DISPLAY_MODE = "vr_display_mode";
        /** Zen mode that the phone takes while the headset is worn. */
        public static final String VR_NOTIFICATION_MODE = "vr_notification_mode";
    }
}
