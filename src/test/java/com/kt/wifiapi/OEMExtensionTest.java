/*
 * Checks the OEMExtension singleton. Creating it broadcasts a request for scan results, and a
 * result broadcast fills the list that getGWSScanResultsEx returns. Setting the disconnection
 * priority writes an RSSI threshold setting, and manual connection is announced by broadcast.
 */
package com.kt.wifiapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OEMExtensionTest {
    @Test
    public void asksForGwsResultsKeepsThemAndMapsDisconnectionPriority() {
        Application app = RuntimeEnvironment.getApplication();
        OEMExtension oem = OEMExtension.getInstance(app);
        // The request is the first broadcast the application records.
        assertEquals("com.lge.wifi.WIFI_GWS_SCAN_UPDATE",
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        ArrayList<GWSScanResult> results = new ArrayList<>();
        results.add(new GWSScanResult("ollehWiFi", "00:11:22:33:44:55", "[ESS]", -60, 2412));
        results.add(new GWSScanResult("KT_GiGA", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", -70, 5180));
        app.sendBroadcast(new Intent("com.lge.wifi.WIFI_GWS_SCAN_RESULT")
                .putParcelableArrayListExtra("gws_scan_result", results));
        // The receiver runs on the main looper, so the looper must be idled before the results are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, oem.getGWSScanResultsEx().size());

        oem.setDisconnectionPriority(OEMExtension.DP_MODE_CITY);
        // City mode stores -75 as the polling threshold, and getDisconnectionPriority reads the
        // mode back.
        assertEquals(-75, Settings.System.getInt(app.getContentResolver(), "wifi_rssi_polling_threshold_db", 0));
        assertEquals(OEMExtension.DP_MODE_CITY, oem.getDisconnectionPriority());

        oem.setManualConnection(true);
        // Index 2 follows the request at 0 and the test's own result broadcast at 1, so
        // setDisconnectionPriority sent none.
        Intent manual = shadowOf(app).getBroadcastIntents().get(2);
        assertEquals("com.lge.wifi.WIFI_MANUAL_CONNECTION", manual.getAction());
        assertEquals(true, manual.getBooleanExtra("manual_connection_value", false));
    }
}
