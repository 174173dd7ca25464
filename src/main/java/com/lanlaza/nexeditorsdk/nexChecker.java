/*
 * Starts the UHD capability check of CheckerCaps and passes the app's listener through an adapter
 * that delivers one int result.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.checkcaps.CheckerCaps;

/**
 * Checks what the device's codecs can do.
 */
public class nexChecker {
    public interface nexCheckerListener {
        void onCheckerCapsResult(int result);
    }

    public static void checkUHD(nexCheckerListener listener) {
        new CheckerCaps().checkUHD(new CheckerCapsListenerAdapter(listener));
    }
}
