/*
 * Runs the Wi-Fi aggregation feature end to end in a Robolectric sandbox. The test first clears
 * the manager's static instances and turns the notification setting on. It then seeds one open
 * scan result and leaves no active network. After the service starts and a scan-results broadcast
 * is delivered, a notification must be posted under the aggregation tag with the access point icon
 * as its id. A click broadcast must then remove that notification and leave the Wi-Fi manager
 * connected to the scanned SSID.
 */
package com.lge.wifi.impl.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import com.lge.host.ShadowLGNotificationManager;
import com.lge.internal.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLGNotificationManager.class})
public class WifiAggregationTest {
    @Test
    public void notifiesWhenVerizonWifiIsInRangeAndConnectsOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        // Both statics are reset so that instances left by another test are not reused against
        // this test's application.
        ReflectionHelpers.setStaticField(WiFiAggregationManager.class, "mWiFiAggregationManager", null);
        ReflectionHelpers.setStaticField(WiFiAggregationManager.class, "mWiFiAggregationService", null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
        // A value of 1 turns the notification setting on before the service starts, so the scan
        // result can lead to a notification.
        Settings.Global.putInt(app.getContentResolver(), "wi_fi_notifications", 1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult ap = new ScanResult();
        ap.SSID = "VerizonWiFi";
        ap.BSSID = "00:11:22:33:44:55";
        ap.capabilities = "[ESS]";
        ap.level = -55;
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        // With a null active network the device has no connection, so the scanned access point is
        // the only network on offer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        WifiAggregation aggregation = new WifiAggregation();
        aggregation.startService(app);
        aggregation.processingAggregation();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // sendBroadcast only queues the intent; idling the main looper delivers it to the
        // registered receivers before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The shadow looks notifications up by tag and id, and here the id is the drawable
        // resource of the access point icon.
        assertNotNull(notifications.getNotification("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap));

        app.sendBroadcast(new Intent(WiFiAggregationService.ACTION_AGGREGATION_CLICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap));
        // WifiInfo.getSSID returns a UTF-8 SSID wrapped in double quotes, hence the escaped quotes
        // in the expected value.
        assertEquals("\"VerizonWiFi\"", wifi.getConnectionInfo().getSSID());
    }
}
