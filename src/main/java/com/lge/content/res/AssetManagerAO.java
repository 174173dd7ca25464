/*
 * Extends each AssetManager whose constructor calls init with LG resources: after init it adds an
 * LG resource APK and an overlay APK. It also keeps the manager's string blocks in step as paths
 * are added. The guard around makeStringBlocks inside addAssetPath skips the rebuild while
 * mStringBlocks is null. The overlay advice rebuilds the blocks after each overlay is added.
 * Private members are reached by reflection, and any reflective failure yields null.
 */
package com.lge.content.res;

import android.content.res.AssetManager;
import android.os.SystemProperties;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@ajcPrivileged
@Aspect
public class AssetManagerAO {

    AssetManagerAO() {}

    /**
     * Adds the LGE resource package and its overlay right after the
     * AssetManager has been initialized.
     */
    @After(argNames="am", value="(withincode(AssetManager.new(..)) && (call(private void AssetManager.init(boolean)) && target(am)))")
    public void addLgeOverlayAfterInit(AssetManager am) {
        // The result is discarded, and any reflection failure is swallowed by invoke.
        invoke(am, "getResourceName", int.class, android.R.id.title);
        am.addAssetPath("/system/framework/lge-res/lge-res.apk");
        // Example: with the root property empty, the path becomes /vendor/overlay/com.lge.apk.
        am.addOverlayPath(getOverlayPath() + "/com.lge.apk");
    }

    private String getOverlayPath() {
        // Overlay root comes from a system property; falls back to /vendor/overlay.
        String path;
        path = SystemProperties.get("ro.lge.capp_cupss.rootdir");
        // A non-empty root gets a fixed suffix, so a root of /cust gives /cust/overlay/framework.
        if (path.length() > 0) {
            path = path + "/overlay/framework";
        } else {
            path = "/vendor/overlay";
        }
       return path;
    }

    @Around(argNames="am,jp", value=
        "(withincode(public final int AssetManager.addAssetPath(String)) && (call(final void AssetManager.makeStringBlocks(..)) && target(am)))")
    public void guardAddAssetPath(AssetManager am, ProceedingJoinPoint jp) throws Throwable {
        // When mStringBlocks is null, the makeStringBlocks call inside addAssetPath is skipped,
        // not run. Otherwise it proceeds with the same target.
        if (stringBlocks(am) != null) {
            jp.proceed(new Object[]{am});
        }
    }

    // Rebuilds the string blocks once an overlay has been added.
    @Around(argNames="am,jp", value="((within(AssetManager) || within(ResourcesManager)) && (call(public int AssetManager.addOverlayPath(String)) && target(am)))")
    public int syncStringBlocksAroundAddOverlayPath(AssetManager am, ProceedingJoinPoint jp) throws Throwable {
        // Locking on the manager keeps the overlay addition and the block rebuild together with
        // respect to other code synchronized on it.
        synchronized(am) {
            // The original addOverlayPath result is returned unchanged after the rebuild.
            int res = (Integer) jp.proceed(new Object[]{am});
            Object blocks = stringBlocks(am);
            if (blocks != null) {
                // The current block array is passed back in, and its runtime class selects the
                // method signature.
                invoke(am, "makeStringBlocks", blocks.getClass(), blocks);
            }
            return res;
        }
    }

    // AssetManager's private members, by reflection; one that this platform lacks reads as null.
    private static Object stringBlocks(AssetManager am) {
        try {
            Field field = AssetManager.class.getDeclaredField("mStringBlocks");
            field.setAccessible(true);
            return field.get(am);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Finds a one-argument declared method by name and parameter type and calls it. A failed
     * lookup, or an exception thrown by the method itself, yields null.
     */
    private static Object invoke(AssetManager am, String name, Class<?> type, Object arg) {
        try {
            Method method = AssetManager.class.getDeclaredMethod(name, type);
            method.setAccessible(true);
            return method.invoke(am, arg);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
