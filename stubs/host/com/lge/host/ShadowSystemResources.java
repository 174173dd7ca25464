/*
 * Host piece (test only): on the phone the platform's own resources (com.lge.internal.R, com.lge.R) are
 * system resources. Robolectric's system Resources hold only Android's, so Resources.getSystem() answers
 * with the application's Resources, which hold Android's and the project's. Those hold the platform's
 * com.lge.internal resources under the project's package, so getIdentifier answers for that package
 * from the project's resources.
 */
package com.lge.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowSystemResources extends ShadowResources {
    private static final ThreadLocal<Boolean> inside = ThreadLocal.withInitial(() -> false);

    @RealObject
    private Resources realObject;

    @Implementation
    protected static Resources getSystem() {
        if (inside.get()) {
            return ShadowResources.getSystem();
        }
        inside.set(true);
        try {
            return RuntimeEnvironment.getApplication().getResources();
        } catch (RuntimeException e) {
            return ShadowResources.getSystem();
        } finally {
            inside.set(false);
        }
    }

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        if ("com.lge.internal".equals(defPackage)) {
            defPackage = RuntimeEnvironment.getApplication().getPackageName();
        }
        return reflector(ResourcesReflector.class, realObject).getIdentifier(name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
