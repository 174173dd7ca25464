package com.lge.constants;

public class SettingsConstants {
    /**
     * Columns of the call settings provider's assist_dial table (see SettingsForAssistDial.AssistDial).
     */
    public static final class AssistDial {
        public static final String[] PROJECTION = {
            "_id", "countryindex", "countryname", "mcc", "countrycode", "iddprefix", "nddprefix", "nanp", "area", "length"
        };
    }
}
