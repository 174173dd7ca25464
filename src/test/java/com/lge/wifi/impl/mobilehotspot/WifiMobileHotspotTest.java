/*
 * Tests the mobile hotspot service against fake system services registered in ServiceManager.
 * setUp clears the static proxy and soft AP manager instances and registers fakes for network
 * management and the vendor network service. start() then registers a real soft AP service, starts
 * the hotspot and takes the proxy, in that order. states() reads back every hotspot state
 * broadcast in send order, so a test can compare whole sequences. The tests cover on/off
 * transitions, permission checks, configuration round trips, MAC filters reaching the hostapd
 * shadow, NAT and port rules, and stopping when the soft AP service is absent.
 */
package com.lge.wifi.impl.mobilehotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.lge.wifi.impl.wifiSap.WifiSapServiceTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import com.lge.host.FakeLGNetworkService;
import com.lge.host.FakeNetworkManagement;
import com.lge.host.ShadowSoftApWifiManager;
import com.lge.host.ShadowWifiHostapdNative;
import com.lge.wifi.extension.LgWifiManager;
import com.lge.wifi.impl.WifiServiceExtension;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoftApWifiManager.class)
public class WifiMobileHotspotTest {
    private Application app;
    private ContentResolver resolver;
    /**
     * A new fake is built for each test instance; it records NAT entries in net.nat, which the
     * later assertions read.
     */
    private final FakeNetworkManagement net = new FakeNetworkManagement();
    /**
     * This fake records the vendor firewall rules in lgNet.rules for the port filtering check.
     */
    private final FakeLGNetworkService lgNet = new FakeLGNetworkService();
    private final WifiMobileHotspot hotspot = new WifiMobileHotspot();
    private MHPProxy proxy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // The three statics are cleared on every run so that the proxy and manager are rebuilt
        // against the services registered for this test.
        ReflectionHelpers.setStaticField(MHPProxy.class, "mProxy", null);
        ReflectionHelpers.setStaticField(WifiSapManager.class, "mWifiSapManager", null);
        ReflectionHelpers.setStaticField(WifiSapManager.class, "mService", null);
        // the phone's system server: network management, the vendor network service, the soft AP service
        ServiceManager.addService(Context.NETWORKMANAGEMENT_SERVICE, net.binder);
        ServiceManager.addService("lgnetworkmanagementservice", lgNet);
    }

    /**
     * The soft AP service is registered before the hotspot starts, and the proxy is fetched only
     * after startService; the last test skips this helper to run without the soft AP service.
     */
    private void start() {
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(app));
        hotspot.startService(app);
        proxy = MHPProxy.getMobileHotspotServiceProxy();
    }

    /**
     * The method keeps only hotspot state-change broadcasts and maps each one to its state extra.
     * A missing extra becomes -1, so it would show up in the compared list rather than vanish.
     */
    private List<Integer> states() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> MHPIntent.ACTION_MOBILEHOTSPOT_STATE_CHANGED.equals(i.getAction()))
                .map(i -> i.getIntExtra(MHPIntent.EXTRA_MOBILEHOTSPOT_STATE, -1)).collect(Collectors.toList());
    }

    @Test
    public void hotspotTurnsOnAndOffWithItsStateBroadcasts() throws Exception {
        start();
        assertTrue(hotspot.enableMobileHotspot(true));
        // await pumps the main looper until 12 arrives, and the list must then be exactly 13
        // followed by 12, with nothing else in between.
        await(() -> states().contains(12));
        assertEquals(List.of(13, 12), states());
        await(hotspot::isMHPEnabled);
        // The system setting follows the hotspot: it reads 1 once the hotspot is on and 0 after it
        // is off.
        assertEquals(1, Settings.System.getInt(resolver, "wifi_vzw_mobile_hotspot_on"));

        assertTrue(hotspot.disableMobileHotspot());
        await(() -> states().contains(10));
        // Turning the hotspot off appends 11 and then 10 to the two earlier states, giving four
        // broadcasts in this order.
        assertEquals(List.of(13, 12, 11, 10), states());
        await(() -> !hotspot.isMHPEnabled());
        assertEquals(0, Settings.System.getInt(resolver, "wifi_vzw_mobile_hotspot_on"));
    }

    @Test
    public void onlyATetherPrivilegedSenderSwitchesTheHotspot() throws Exception {
        start();
        assertTrue(hotspot.enableMobileHotspot(true));
        await(hotspot::isMHPEnabled);
        // This first emergency event is sent before TETHER_PRIVILEGED is granted, so the hotspot
        // and its setting must stay on. A plain idle is enough because no change is expected.
        app.sendBroadcast(new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_EMC_EVENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Settings.System.getInt(resolver, "wifi_vzw_mobile_hotspot_on"));
        assertTrue(hotspot.isMHPEnabled());

        shadowOf(app).grantPermissions(Manifest.permission.TETHER_PRIVILEGED);
        // The same broadcast, sent after the permission grant, must now turn the hotspot off.
        app.sendBroadcast(new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_EMC_EVENT));
        await(() -> !hotspot.isMHPEnabled());
    }

    @Test
    public void wifiServiceExtensionReachesTheVendorHotspot() throws Exception {
        // The property is set before start() so that it is already in place when the hotspot and
        // the extension are set up.
        SystemProperties.set("wifi.lge.mhp", "true");
        start();
        WifiServiceExtension ext = (WifiServiceExtension) LgWifiManager.getWifiServiceExtIface();
        // The extension reports false until the hotspot is enabled through the service.
        assertFalse(ext.isVZWMobileHotspotEnabled());

        assertTrue(hotspot.enableMobileHotspot(true));
        await(hotspot::isMHPEnabled);
        assertTrue(ext.isVZWMobileHotspotEnabled());
        // Switching off through the extension must actually stop the hotspot, which the following
        // await checks.
        assertTrue(ext.setVZWMobileHotspot(false));
        await(() -> !hotspot.isMHPEnabled());
    }

    @Test
    public void configurationIsKeptAndReadBack() {
        start();
        proxy.setName("LGAP");
        assertEquals("LGAP", hotspot.getName());
        // Security value 2 must read back as WPA2-PSK authentication with AES encryption.
        proxy.setSecurity(2);
        assertEquals(MHPCommand.BCMP2P_WPA_AUTH_WPA2PSK, proxy.getAuthentication());
        assertEquals(MHPCommand.BCMP2P_ALGO_AES, proxy.getEncryption());
        // The channel is set and read back after each frequency change: 36 with frequency 1, then
        // 11 with frequency 0.
        proxy.setFrequency(1);
        proxy.setBroadcastChannel(36);
        assertEquals(36, proxy.getBroadcastChannel());
        proxy.setFrequency(0);
        proxy.setBroadcastChannel(11);
        assertEquals(11, proxy.getBroadcastChannel());
    }

    @Test
    public void hotspotKeysNeedTheWifiConfigPermission() {
        start();
        // Without OVERRIDE_WIFI_CONFIG both writing and reading the key throw SecurityException;
        // after the grant the key round-trips unchanged.
        assertThrows(SecurityException.class, () -> proxy.setWPAKey("secret123"));
        assertThrows(SecurityException.class, proxy::getWPAKey);
        shadowOf(app).grantPermissions(Manifest.permission.OVERRIDE_WIFI_CONFIG);
        proxy.setWPAKey("secret123");
        assertEquals("secret123", proxy.getWPAKey());
    }

    @Test
    public void macFilterModesReachTheirListInHostapd() {
        start();
        // In allow mode the address ends up in hostapd ACL list 1, the mode reads back as allow,
        // and the address is entry 0 of the filter.
        assertTrue(proxy.addMacFilter("aa:bb:cc:dd:ee:ff", "phone", MHPCommand.BCMP2P_MAC_FILTER_ALLOW));
        assertEquals("[aa:bb:cc:dd:ee:ff]", ShadowWifiHostapdNative.acl.get(1).toString());
        assertEquals(MHPCommand.BCMP2P_MAC_FILTER_ALLOW, proxy.getMacFilterMode());
        assertEquals("aa:bb:cc:dd:ee:ff", proxy.getMacFilterByIndex(0));

        proxy.insertDeniedList("11:22:33:44:55:66");
        // With a null address and name in deny mode, no entry is added; the list built by
        // insertDeniedList is pushed to ACL list 0 instead.
        assertTrue(proxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_DENY));
        assertEquals("[11:22:33:44:55:66]", ShadowWifiHostapdNative.acl.get(0).toString());
        assertEquals(MHPCommand.BCMP2P_MAC_FILTER_DENY, proxy.getMacFilterMode());

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).startSoftAp(null);
        // The shadow soft AP is started first; then one station event plus updateApClientList
        // gives an associated count of 1, and deAuthMac must empty the shadow's station set.
        ShadowWifiHostapdNative.event("AP-STA-CONNECTED aa:bb:cc:dd:ee:ff");
        WifiSapManager.getInstance().updateApClientList();
        assertEquals(1, proxy.getAssocListCount());
        assertTrue(proxy.deAuthMac("aa:bb:cc:dd:ee:ff"));
        assertTrue(ShadowWifiHostapdNative.stations.isEmpty());
    }

    @Test
    public void anAllowedDeviceTakesNoNameOfAnotherConnectedDevice() {
        start();
        assertTrue(proxy.addMacFilter("aa:bb:cc:dd:ee:ff", "phone", MHPCommand.BCMP2P_MAC_FILTER_ALLOW));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).startSoftAp(null);
        ShadowWifiHostapdNative.event("AP-STA-CONNECTED 11:22:33:44:55:66");
        WifiSapManager.getInstance().updateApClientList();

        // aa:bb:cc:dd:ee:ff is allowed but not connected, while 11:22:33:44:55:66 is connected.
        // The allowed entry must keep a null name instead of taking the connected station's name.
        List<NetworkDevice> allowed = List.copyOf(proxy.getAllowedDevicesList());
        assertEquals("aa:bb:cc:dd:ee:ff", allowed.get(0).getMacAddress());
        assertNull(allowed.get(0).getDeviceName());
    }

    @Test
    public void dhcpSettingsNatAndPortRules() {
        start();
        proxy.setDhcpServerStartIp("192.168.43.10");
        assertEquals("192.168.43.10", proxy.getDhcpStartIp());
        // This data-state broadcast names rmnet_data0 as the default APN's interface. Once
        // delivered, setMasquerade records a single NAT entry from wlan0 to it.
        app.sendBroadcast(new Intent("android.intent.action.ANY_DATA_STATE")
                .putExtra("apnType", "default").putExtra("iface", "rmnet_data0"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(proxy.setMasquerade());
        assertEquals("[wlan0>rmnet_data0]", net.nat.toString());
        assertTrue(proxy.setPortFiltering(10, 20, 1, 0));
        // The port range 10 to 20 with arguments 1 and 0 must appear in the vendor fake as the
        // rule string "filter udp udp 10 20 0".
        assertTrue(lgNet.rules.contains("filter udp udp 10 20 0"));
    }

    @Test
    public void aRepeatedDataStateKeepsTheUpstream() {
        start();
        // Two identical data-state broadcasts are queued and delivered together; the second must
        // not clear the upstream, so NAT still shows the single wlan0 to rmnet_data0 entry.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("android.intent.action.ANY_DATA_STATE")
                    .putExtra("apnType", "default").putExtra("iface", "rmnet_data0"));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(proxy.setMasquerade());
        assertEquals("[wlan0>rmnet_data0]", net.nat.toString());
    }

    @Test
    public void hotspotStopsWithoutTheSoftApService() throws Exception {
        // No soft AP service is registered here. Enable and disable still return true and state 11
        // is broadcast, but the soft AP manager's own enableSoftAp(false) returns false.
        hotspot.startService(app);
        assertTrue(hotspot.enableMobileHotspot(true));
        assertTrue(hotspot.disableMobileHotspot());
        await(() -> states().contains(11));
        assertFalse(WifiSapManager.getInstance().enableSoftAp(false));
    }
}
