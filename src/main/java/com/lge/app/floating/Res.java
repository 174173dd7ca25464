/*
 * Resolves a shared resource package by name and reports its installed version.
 * getResPackageContext builds a package context once and caches it in a static field, and
 * getResources returns that context's resources, or null when the package cannot be loaded. The
 * version methods query the package manager directly and do not use the cache.
 */
package com.lge.app.floating;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * This class provides Res package
 *
 * @hide hide from SDK document
 */
class Res {
    private static final String TAG = Res.class.getSimpleName();

    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

    /**
     * Shared by every caller: the first successful load is reused for all later calls, whatever
     * Context they pass.
     */
    private static Context resPackageContext = null;

    static Resources getResources(Context activity) {
        Context context = getResPackageContext(activity);

        return (context != null) ? context.getResources() : null;
    }

    static Context getResPackageContext(Context activity) {
        // A failed load leaves the cache null, so the next call tries createPackageContext again.
        if (resPackageContext != null) {
            return resPackageContext;
        }

        try {
            resPackageContext = activity.createPackageContext(RES_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            FloatingFunction.Log.e(TAG, "Cannot find Resources object for package " + RES_PACKAGE_NAME);
        }

        return resPackageContext;
    }

    /**
     * Never loads anything: it returns null until the one-argument overload has succeeded once.
     */
    static Context getResPackageContext() {
        return resPackageContext != null ? resPackageContext : null;
    }

    static String getVersion(Context context) {
        // Stays "unknown" for a null context or a package that is not installed, and that second
        // case is not logged.
        String version = "unknown";
        if (context != null) {
            PackageInfo pi = null;
            try {
                pi = context.getPackageManager().getPackageInfo(RES_PACKAGE_NAME, 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return version;
    }

    static int getVersionCode(Context context) {
        // Stays -1 in the same two cases as getVersion, but a missing package is logged here.
        int versionCode = -1;
        if (context != null) {
            PackageInfo pi = null;
            try {
                pi = context.getPackageManager().getPackageInfo(RES_PACKAGE_NAME, 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                FloatingFunction.Log.e(TAG, "Exception in getVersionCode : " + e.getMessage());
            }
        }
        return versionCode;
    }
}
