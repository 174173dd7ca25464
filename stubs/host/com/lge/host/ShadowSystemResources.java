/*
 * Host piece (test only): on the phone the platform's own resources (com.lge.internal.R, com.lge.R) are
 * system resources. Robolectric's system Resources hold only Android's, so Resources.getSystem() answers
 * with the application's Resources, which hold Android's and the project's.
 */
package com.lge.host;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowResources;

@Implements(Resources.class)
public class ShadowSystemResources extends ShadowResources {
    private static final ThreadLocal<Boolean> inside = ThreadLocal.withInitial(() -> false);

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
}
