/*
 * Checks once whether the device declares the FEATURE_LG_IMS system feature and caches the answer
 * in static flags. isLGImsStackSupported returns false until init has run with a non-null context.
 * All three methods synchronize on the class, so the flags are read and written under one lock.
 */
package com.android.ims.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.Rlog;

public class LGImsProfile {
    private static final String FEATURE_LG_IMS = "com.lge.server.ims";
    private static final String TAG = "LGImsProfile";
    private static boolean sInitialized;
    private static boolean sLGImsStackSupported;

    static {
        sLGImsStackSupported = false;
        sInitialized = false;
    }

    private static void log(String msg) {
        Rlog.d(TAG, msg);
    }

    public static synchronized void init(Context context) {
        // A null context returns without setting sInitialized, so a later call can retry. A null
        // PackageManager still marks the class initialized, which leaves support false for good.
        if (!sInitialized && context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                sLGImsStackSupported = packageManager.hasSystemFeature(FEATURE_LG_IMS);
            }
            if (isLGImsStackSupported()) {
                log("LG-IMS :: Stack is supported");
            }
            sInitialized = true;
        }
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized boolean isLGImsStackSupported() {
        return sLGImsStackSupported;
    }
}
