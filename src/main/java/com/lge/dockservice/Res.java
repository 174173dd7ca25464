/*
 * Resolves a separate resource package by its fixed package name. getResPackageContext creates a
 * Context for that package once and caches it in a static field shared by every caller,
 * getResources reads through that cached Context, and getVersion asks the package manager for that
 * package's version name.
 */
package com.lge.dockservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.lge.app.floating.FloatingFunction;

/*package*/
class Res {
    private static final String TAG = Res.class.getSimpleName();
    
    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";
    
    private static Context resPackageContext = null;

    static Resources getResources(Context context) {
        return getResPackageContext(context).getResources();
    }
    
    static Context getResPackageContext(Context context) {
        // Once a Context is cached, the passed context is ignored. A failed lookup leaves the
        // field null, so this returns null and the next call tries again.
        if (resPackageContext != null)
            return resPackageContext;
        try {
            resPackageContext = context.createPackageContext(RES_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            FloatingFunction.Log.e(TAG, "Cannot find Resources object for package " + RES_PACKAGE_NAME);
        }
        return resPackageContext;
    }
    
    static String getVersion(Context context) {
        final String UNKNOWN = "unknown";
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(RES_PACKAGE_NAME, 0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing to do
            }
        }
        return UNKNOWN;
    }
}
