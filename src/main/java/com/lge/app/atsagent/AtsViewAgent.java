/*
 * Builds an IViewAgent from a class inside the installed package named by ETA2_PACKAGE_NAME. The
 * class is loaded through a class loader that is created on first success and cached in a static
 * field. An agent is built only when the system property, read once at class load, is true and the
 * root view is non-null. Any exception while loading or constructing is logged and yields null.
 */
package com.lge.app.atsagent;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;

/**
 * Creates an ATS view agent loaded from the Eta2 package, only when ATS is
 * activated through the "persist.sys.ats_start" property.
 */
public class AtsViewAgent {
    private static final String TAG = "AtsViewAgent";

    private static final String ETA2_PACKAGE_NAME = "lgerp.android.eta2";

    private static final String VIEWAGENT2_CLASS_NAME = "com.lge.atsagent.ViewAgent";

    public static final boolean IS_ETA2_ACTIVATED = SystemProperties
            .getBoolean("persist.sys.ats_start", false);

    private static ClassLoader mClassLoader = null;

    public static IViewAgent createViewAgent(View rootView, String viewHolderType) {
        if (IS_ETA2_ACTIVATED && rootView != null) {
            try {
                // A null loader is not cached, so each later call asks the package manager again.
                if (mClassLoader == null)
                    mClassLoader = getClassLoader();

                if (mClassLoader != null) {
                    Class<?> viewClass = Class.forName(VIEWAGENT2_CLASS_NAME, true, mClassLoader);
                    Constructor<?> viewctor = viewClass.getDeclaredConstructor(View.class,
                            String.class);
                    // The loaded class must declare a (View, String) constructor and implement
                    // IViewAgent; otherwise the lookup or cast throws and is logged.
                    return (IViewAgent) viewctor.newInstance(rootView, viewHolderType);
                }
            } catch (Exception e) {
                Log.e(TAG, "ViewAgent classes loading failure: " + e);
            }
        }

        return null;
    }

    private static ClassLoader getClassLoader() throws RemoteException {
        IPackageManager pm = IPackageManager.Stub.asInterface(ServiceManager.getService("package"));

        if (pm != null) {
            ApplicationInfo eta = pm.getApplicationInfo(ETA2_PACKAGE_NAME, 0, 0);
            // The loader is created only if the package is a system app or its signature matches
            // the "android" package's signature.
            if (eta != null && ((eta.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || pm.checkSignatures("android", ETA2_PACKAGE_NAME, 0)
                            == PackageManager.SIGNATURE_MATCH)) {
                Log.d(TAG, "Loading ViewAgent classes from Eta2...");
                // The parent is this class's loader, so the loaded agent sees the same IViewAgent
                // interface that the cast uses.
                return new PathClassLoader(eta.sourceDir, AtsViewAgent.class.getClassLoader());
            } else {
                Log.e(TAG, "No Eta2 is installed");
            }
        }
        return null;
    }
}
