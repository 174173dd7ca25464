package com.lge.app.floating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Installs the QSlide resource package com.lge.app.floating.res with its own resource apk (from
 * the pom's second aapt run), so createPackageContext serves its resources, and drops the
 * per-process caches that older tests' contexts left behind.
 */
public class ResPackage {
    public static void install(Application app) throws Exception {
        PackageInfo res = new PackageInfo();
        res.packageName = "com.lge.app.floating.res";
        res.applicationInfo = new ApplicationInfo();
        res.applicationInfo.packageName = res.packageName;
        res.applicationInfo.sourceDir = new File("target/floating-res.ap_").getAbsolutePath();
        res.applicationInfo.publicSourceDir = res.applicationInfo.sourceDir;
        shadowOf(app.getPackageManager()).installPackage(res);
        clear(FloatingWindowManager.class, "sDefault");
        clear(Res.class, "resPackageContext");
        clear(Class.forName("com.lge.dockservice.Res"), "resPackageContext");
    }

    private static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
