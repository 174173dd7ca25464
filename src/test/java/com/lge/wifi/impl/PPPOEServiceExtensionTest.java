/*
 * Drives PPPOEServiceExtension through starting and stopping a PPPoE session over Wi-Fi on a
 * Chinese build, with ShadowPPPOEExtNative recording the arguments the daemon would get. setUp
 * sets the ppp0 address properties, initialises the extension on wlan0 and delivers a connected
 * Wi-Fi state. The work after startPPPOE and stopPPPOE is asynchronous, so the tests poll the
 * app's sent broadcasts through waitFor.
 */
package com.lge.wifi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.os.UserHandle;
import com.lge.host.ShadowPPPOEExtNative;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

// A Chinese build: LgeWifiConfig reads the country once, in this sandbox (config).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi.impl"}, shadows = {ShadowPPPOEExtNative.class})
public class PPPOEServiceExtensionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // JUnit makes a new test object for each test, so each test gets a fresh extension.
    private final PPPOEServiceExtension pppoe = new PPPOEServiceExtension();

    @Before
    public void setUp() {
        // The country must be set before initPPPOESerivceExt, because LgeWifiConfig reads it only
        // once.
        SystemProperties.set("ro.build.target_country", "CN");
        // These ppp0 values are what the test later expects in the link properties of the up
        // broadcast.
        SystemProperties.set("net.ppp0.ipaddress", "10.64.0.2");
        SystemProperties.set("net.ppp0.gateway", "10.64.0.1");
        SystemProperties.set("net.ppp0.dns1", "10.64.0.53");
        SystemProperties.set("net.ppp0.dns2", "10.64.0.54");
        pppoe.initPPPOESerivceExt(app, "wlan0");
        // Delivers a connected Wi-Fi state to the receivers that initPPPOESerivceExt registered.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        // Idling the main looper dispatches the broadcast before the test body runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Polls every 10 ms until at least count broadcasts of the action exist, or 5 s pass, then
    // returns whatever it found. After a timeout the caller's get(index) throws instead of
    // hanging.
    private List<Intent> waitFor(String action, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (broadcasts(action).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return broadcasts(action);
    }

    // Collects the app's sent intents with the given action, in the order they were sent.
    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntentsForUser(UserHandle.ALL)) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void startsThePppoeDaemonOverWifiAndStopsIt() throws Exception {
        PPPOEConfig config = new PPPOEConfig();
        config.username = "user";
        config.password = "secret";
        config.mtu = 1480;
        pppoe.startPPPOE(config);
        Intent completed = waitFor(PPPOEServiceExtension.PPPOE_COMPLETED_ACTION, 1).get(0);

        // Expected daemon arguments: the interface, three MTU-related values around the configured
        // 1480, the credentials, then 30 and 4.
        assertArrayEquals(new String[] {"wlan0", "1452", "1480", "1492", "user", "secret", "30", "4"},
                ShadowPPPOEExtNative.session);
        assertEquals(PPPOEInfo.Status.ONLINE, pppoe.getPPPOEInfo().status);
        assertEquals("SUCCESS", completed.getStringExtra(PPPOEServiceExtension.EXTRA_PPPOE_RESULT_STATE));
        Intent link = broadcasts(PPPOEServiceExtension.PPPOE_LINK_CONFIGURATION_ACTION).get(0);
        // Link status is 2 when the link comes up; the down broadcast below carries 0.
        assertEquals(2, link.getIntExtra(PPPOEServiceExtension.EXTRA_LINK_STATUS, -1));
        LinkProperties lp = link.getParcelableExtra(PPPOEServiceExtension.EXTRA_LINK_PROPERTIES);
        assertEquals("ppp0", lp.getInterfaceName());
        assertEquals("10.64.0.2", lp.getLinkAddresses().get(0).getAddress().getHostAddress());

        pppoe.stopPPPOE();
        // The second link configuration broadcast, index 1, is the one sent on stop.
        Intent down = waitFor(PPPOEServiceExtension.PPPOE_LINK_CONFIGURATION_ACTION, 2).get(1);
        assertEquals(0, down.getIntExtra(PPPOEServiceExtension.EXTRA_LINK_STATUS, -1));
        assertEquals(PPPOEInfo.Status.OFFLINE, pppoe.getPPPOEInfo().status);
        // stopPPPOE clears the session the shadow recorded.
        assertNull(ShadowPPPOEExtNative.session);
    }

    @Test
    public void infoOfAnExtensionNotSetUpIsOffline() {
        // An extension that initPPPOESerivceExt never set up still answers getPPPOEInfo, reporting
        // OFFLINE.
        assertEquals(PPPOEInfo.Status.OFFLINE, new PPPOEServiceExtension().getPPPOEInfo().status);
    }

    @Test
    public void passwordWithSpaceNeverReachesTheDaemon() throws Exception {
        PPPOEConfig config = new PPPOEConfig();
        config.username = "user";
        config.password = "sec ret";
        pppoe.startPPPOE(config);
        // No broadcast marks a rejected start, so a fixed pause gives any stray asynchronous start
        // time to show up before the checks.
        Thread.sleep(100);

        assertNull(ShadowPPPOEExtNative.session);
        assertEquals(PPPOEInfo.Status.OFFLINE, pppoe.getPPPOEInfo().status);
    }
}
