/*
 * Checks when the offloading manager offers to move a launched app onto Wi-Fi. An installed
 * package that requests INTERNET and ACCESS_WIFI_STATE is offered offloading, and
 * com.android.settings is not. Once the reminder timer is on, a timer started one hour ago holds
 * the offer back, while one started thirteen hours ago lets it through again.
 */
package com.lge.wifi.impl.offloading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiOffloadingManagerTest {
    /**
     * Builds a launch intent that carries only the package name, under the extra key the manager
     * is given.
     */
    private static Intent launch(String packageName) {
        return new Intent().putExtra("com.lge.intent.extra.PACKAGE_NAME", packageName);
    }

    @Test
    public void offersOffloadingToNetworkAppsOutsideTheListAndReminder() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.video";
        info.requestedPermissions = new String[] {Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE};
        // The package is installed in the shadow package manager with both permissions, so the
        // manager can see what it requests.
        shadowOf(app.getPackageManager()).installPackage(info);
        WiFiOffloadingManager manager = WiFiOffloadingManager.getInstance();

        assertTrue(manager.isOffloadingAvailable(app, launch("com.example.video")));
        assertFalse(manager.isOffloadingAvailable(app, launch("com.android.settings")));

        Settings.System.putInt(app.getContentResolver(), "wifi_offloading_timer_reminder", 1);
        // A timer that started an hour ago blocks the offer, while one that started 13 hours ago
        // (13 × 3600 × 1000 ms back) does not. The reminder window therefore ends somewhere
        // between those two ages.
        Settings.System.putLong(app.getContentResolver(), "wifi_offloading_timer_start_time",
                System.currentTimeMillis() - 3600 * 1000);
        assertFalse(manager.isOffloadingAvailable(app, launch("com.example.video")));
        Settings.System.putLong(app.getContentResolver(), "wifi_offloading_timer_start_time",
                System.currentTimeMillis() - 13 * 3600 * 1000);
        assertTrue(manager.isOffloadingAvailable(app, launch("com.example.video")));
    }
}
