/*
 * Host piece (test only): stands in for the phone's service manager. Robolectric's ServiceManager drops what
 * is added and knows only Android's services; this shadow keeps each added binder and answers from it first,
 * so that the tree's own start methods register their services for real.
 */
package com.lge.host;

import android.os.IBinder;
import android.os.ServiceManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowLGServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> added = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        added.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder binder = added.get(name);
        return binder != null ? binder : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        IBinder binder = added.get(name);
        return binder != null ? binder : ShadowServiceManager.checkService(name);
    }

    @Resetter
    public static void reset() {
        added.clear();
        ShadowServiceManager.reset();
    }
}
