/*
 * Host piece (test only): Robolectric's package manager has no package-monitor callbacks
 * (IPackageManager.registerPackageMonitorCallback), which PackageMonitor.register asks for. This shadow
 * keeps the registration on the monitor itself (its context and handler), as the real one does once the
 * package manager has accepted it, so classes that watch packages (ActivityChooserModel) can be built.
 */
package com.lge.host;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;
import com.android.internal.content.PackageMonitor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitor {
    @RealObject
    private PackageMonitor realMonitor;

    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
        if (ReflectionHelpers.getField(realMonitor, "mRegisteredContext") != null) {
            throw new IllegalStateException("Already registered");
        }
        ReflectionHelpers.setField(realMonitor, "mRegisteredContext", context);
        ReflectionHelpers.setField(realMonitor, "mRegisteredHandler", handler);
    }

    @Implementation
    protected void unregister() {
        if (ReflectionHelpers.getField(realMonitor, "mRegisteredContext") == null) {
            throw new IllegalStateException("Not registered");
        }
        ReflectionHelpers.setField(realMonitor, "mRegisteredContext", null);
        ReflectionHelpers.setField(realMonitor, "mRegisteredHandler", null);
    }
}
