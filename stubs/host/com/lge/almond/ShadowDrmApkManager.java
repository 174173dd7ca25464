/*
 * Stand-in (test only) for the APK DRM engine behind com.lge.almond.DrmApkManager (native library
 * lgalmond): keeps the licences of the protected files it is given and answers from them, filling the
 * DrmApkInfo as the engine does.
 */
package com.lge.almond;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = DrmApkManager.class, isInAndroidSdk = false)
public class ShadowDrmApkManager {
    /** Licence status and URL of each protected file, by file name. */
    private static final Map<String, Object[]> licences = new HashMap<>();

    public static void protect(String filename, int licenceStatus, String url) {
        licences.put(filename, new Object[] {licenceStatus, url});
    }

    @Implementation
    protected static boolean nativeIsProtected(String filename, boolean odex) {
        return licences.containsKey(filename);
    }

    @Implementation
    protected static int nativeGetProtectionInfo(String filename, DrmApkManager.DrmApkInfo dexInfo) throws Exception {
        Object[] licence = licences.get(filename);
        if (licence == null) {
            return 0;
        }
        Method setDexInfo = DrmApkManager.DrmApkInfo.class.getDeclaredMethod("setDexInfo", int.class, String.class);
        setDexInfo.setAccessible(true);
        setDexInfo.invoke(dexInfo, licence);
        return 1;
    }

    @Resetter
    public static void reset() {
        licences.clear();
    }
}
