package com.lge.app.floating;

/**
 * Shared helpers of the floating window framework. Log writes through android.util.Log while
 * DEBUG is on; errors and warnings are always written.
 *
 * @hide
 */
public class FloatingFunction {
    static final boolean DEBUG = android.util.Log.isLoggable("QSlide", android.util.Log.DEBUG);

    public static class Log {
        public static void d(String tag, String msg) {
            if (DEBUG) android.util.Log.d(tag, msg);
        }

        public static void v(String tag, String msg) {
            if (DEBUG) android.util.Log.v(tag, msg);
        }

        public static void i(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        public static void w(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }

        public static void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }
    }
}
