/*
 * Shared, process-wide trace logging state is kept in static fields: an overall switch plus
 * console, file and network output switches, all off at start, a level starting at 0, the current
 * and last URL with its UrlType, an initialized flag and a list of pending entries; ResponseCode
 * names integer result codes 1 through 12.
 */
package com.lanlaza.app.common.tracelog;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is abstract and has only static members, so there are no instances and every caller
 * sees the same values.
 */
public abstract class TraceLog {

    private static boolean enabled = false;
    private static boolean consoleEnabled = false;
    private static boolean fileEnabled = false;
    private static boolean networkEnabled = false;

    private static int logLevel = 0;

    public enum UrlType {
        WEB,
        APK,
        PLAYSTORE,
        MSG,
        UNKNOWN;
    }

    private static UrlType urlType = null;
    private static String url = null;
    private static String lastUrl = null;

    private static boolean initialized = false;

    private static List<Object> pendingLogs = new ArrayList<Object>();

    public static class ResponseCode {
        public static final int APPAUTH_FAILED = 1;
        public static final int LICENSE_EXPIRED = 2;
        public static final int DLLIMIT_EXCEEDED = 3;
        public static final int NO_AVAILABLE_LICENSE = 4;
        public static final int INVALID_APIVERSION = 5;
        public static final int ERR_NORMAL = 6;
        public static final int ERR_FATAL = 7;
        public static final int INVALID_CODECID = 8;
        public static final int INVALID_DEVICE = 9;
        public static final int UPDATE_AVAILABLE = 10;
        public static final int UPDATE_NOTAVAILABLE = 11;
        public static final int APP_VERSION_EXISTED = 12;
    }
}
