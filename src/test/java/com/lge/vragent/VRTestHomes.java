/*
 * Registers launcher activities in the shadow PackageManager so that resolving a home intent finds
 * them; callers pass the packages they want installed.
 */
package com.lge.vragent;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** Installs home apps as a phone has them: the phone's launcher, and the VR home where asked. */
public final class VRTestHomes {
    public static final String PHONE_HOME = "com.android.launcher3";
    public static final String VR_HOME = "com.lge.home.vr";

    /**
     * For each package, adds an activity named package plus ".Home" and gives it a MAIN filter
     * with the HOME and DEFAULT categories, which a home intent is resolved against.
     */
    public static void install(String... packages) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String pkg : packages) {
            ComponentName home = new ComponentName(pkg, pkg + ".Home");
            shadowOf(pm).addActivityIfNotPresent(home);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_HOME);
            // DEFAULT is added as well because implicit activity intents only resolve to filters
            // that carry it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addIntentFilterForActivity(home, filter);
        }
    }

    private VRTestHomes() {
    }
}
