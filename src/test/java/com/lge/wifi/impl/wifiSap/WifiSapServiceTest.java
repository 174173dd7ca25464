/*
 * Tests the soft AP service through its manager, with hostapd replaced by a shadow that records
 * ACL lists, stations, WPS presses and settings. setUp sets the common hotspot property, clears
 * the manager's statics, registers a new service and takes the manager. The static await helper,
 * which the hotspot and offloading tests import, pumps the main looper until a condition holds.
 * sent() looks for an action among all broadcasts so far. The tests cover the AP lifecycle and
 * station listing, MAC filter modes and deletion, and stations reported while the AP is off.
 */
package com.lge.wifi.impl.wifiSap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import com.lge.host.ShadowSoftApWifiManager;
import com.lge.host.ShadowWifiHostapdNative;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// LgeWifiConfig reads its switches once: this class has a sandbox of its own (common hotspot API on).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi.impl.wifiSap"}, shadows = ShadowSoftApWifiManager.class)
public class WifiSapServiceTest {
    private Application app;
    private WifiSapManager manager;

    @Before
    public void setUp() {
        // The property is set before the service and manager are created, as the class comment
        // requires.
        SystemProperties.set("wifi.lge.common_hotspot", "true");
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(WifiSapManager.class, "mWifiSapManager", null);
        ReflectionHelpers.setStaticField(WifiSapManager.class, "mService", null);
        // the phone's system server registers the soft AP service
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(app));
        manager = WifiSapManager.getInstance();
    }

    // The method polls the condition, failing with "timed out" once 20 seconds have passed. Each
    // round it idles the main looper and sleeps 20 ms so that work on other threads can finish.
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // Returns true if any broadcast sent so far had the action; earlier broadcasts stay in the
    // list, so a broadcast seen once keeps the result true.
    private boolean sent(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void softApRunsWithHostapdAndListsItsStations() throws Exception {
        assertTrue(manager.setSsid("AP1"));
        assertEquals("AP1", manager.getSsid());
        assertTrue(manager.setChannel(11));
        assertEquals(11, manager.getChannel());

        // The lease file's directory is created before the AP starts, and the lease line itself is
        // written later.
        File leases = new File(Environment.getDataDirectory(), "misc/dhcp/dnsmasq.leases");
        leases.getParentFile().mkdirs();
        manager.enableSoftAp(true);
        // The hostapd-connected broadcast comes first; the shadow Wi-Fi manager's startSoftAp then
        // leads to the enabled broadcast.
        await(() -> sent(WifiSapManager.WIFI_SAP_HOSTAPD_CONNECTED_ACTION));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).startSoftAp(null);
        await(() -> sent(WifiSapManager.WIFI_SAP_ENABLED_ACTION));
        assertTrue(manager.getSoftApStatus());

        Files.writeString(leases.toPath(), "0 aa:bb:cc:dd:ee:ff 192.168.43.5 phone *\n");
        ShadowWifiHostapdNative.event("AP-STA-CONNECTED aa:bb:cc:dd:ee:ff");
        ShadowWifiHostapdNative.event("AP-STA-CONNECTED 11:22:33:44:55:66");
        // The await waits both for the association broadcast and for both stations to be listed.
        await(() -> sent(WifiSapManager.WIFI_SAP_STATION_ASSOC_ACTION) && manager.getAllAssocMacListATT().size() == 2);
        assertEquals("192.168.43.5", manager.getAssocIPAddress("aa:bb:cc:dd:ee:ff"));
        // The lease name appears, quoted, as the first station's wifiSsid.
        assertEquals("\"phone\"", manager.getAllAssocMacListATT().get(0).wifiSsid.toString());
        // a station without a lease has no address of its own, not the previous station's
        assertEquals("Unknown", manager.getAssocIPAddress("11:22:33:44:55:66"));

        // setWpsPbc returns 0 and is recorded by the shadow as WPS_PBC; the WPS-SUCCESS event must
        // then produce the success broadcast.
        assertEquals(0, manager.setWpsPbc());
        ShadowWifiHostapdNative.event("WPS-SUCCESS");
        await(() -> sent(WifiSapManager.WIFI_SAP_WPS_EVENT_SUCCESS));
        assertEquals(0, manager.setTxPower(20));
        assertEquals("[WPS_PBC]", ShadowWifiHostapdNative.wps.toString());
        assertEquals("20", ShadowWifiHostapdNative.settings.get("tx_power"));
        manager.enableSoftAp(false);
    }

    @Test
    public void macFilterModePushesItsListToItsSideAndIsKept() {
        // The filter count is set to 1 before index 0 is written, and the write must succeed.
        WifiSoftAP softAp = new WifiSoftAP();
        softAp.setMacFilterCount(1);
        assertTrue(softAp.setMacFilterByIndex(0, "aa:bb:cc:dd:ee:ff"));

        softAp.setMacFilterMode(2); // deny list

        // Deny mode pushes the stored list to ACL list 0, leaves list 1 empty, and keeps mode 2
        // for reading back.
        assertEquals("[aa:bb:cc:dd:ee:ff]", ShadowWifiHostapdNative.acl.get(0).toString());
        assertTrue(ShadowWifiHostapdNative.acl.get(1).isEmpty());
        assertEquals(2, softAp.getMacFilterMode());
    }

    @Test
    public void aDeletedMacLeavesTheAllowList() {
        // The same address is passed with 0 and then with 1. Afterwards the allow list (ACL list
        // 1) is empty, so the second call deleted it.
        assertTrue(manager.addMacFilterAllowList("aa:bb:cc:dd:ee:ff", 0));
        assertTrue(manager.addMacFilterAllowList("aa:bb:cc:dd:ee:ff", 1));
        assertTrue(ShadowWifiHostapdNative.acl.get(1).isEmpty());
    }

    @Test
    public void stationsWhileTheApIsOffComeFromTheSharingList() {
        // The AP was never started and no sharing list is set, so the client list is empty.
        manager.updateApClientList();
        assertEquals(0, manager.getAllAssocMacListATT().size());

        // The addresses are separated by a pipe; both become stations in the given order, with the
        // second one's BSSID at index 1.
        manager.setWifiSharingAssocMacList("aa:bb:cc:dd:ee:ff|11:22:33:44:55:66");
        manager.updateApClientList();
        List<ScanResult> stations = manager.getAllAssocMacListATT();
        assertEquals(2, stations.size());
        assertEquals("11:22:33:44:55:66", stations.get(1).BSSID);
    }
}
