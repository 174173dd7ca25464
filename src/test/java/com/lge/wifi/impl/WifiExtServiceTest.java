/*
 * Runs WifiExtService behind the WifiExtManager client on a Korean build with the mobile hotspot
 * switch on. The service is registered in ServiceManager inside a RemoteBinder, and
 * ShadowWifiLgeExtNative stands in for the native layer: it returns canned values and records
 * driver commands. setUp clears the cached singletons so that WifiExtManager.getInstance binds to
 * the service registered for the current test.
 */
package com.lge.wifi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import com.lge.host.RemoteBinder;
import com.lge.host.ShadowWifiLgeExtNative;
import com.lge.wifi.extension.LgWifiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// A Korean build with the mobile hotspot: LgeWifiConfig reads these once, in this sandbox (config).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi"}, shadows = {ShadowWifiLgeExtNative.class})
public class WifiExtServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SystemProperties.set("ro.build.target_country", "KR");
        SystemProperties.set("wifi.lge.mhp", "true");
        // Without these resets, a manager or service cached by an earlier test in this sandbox
        // would be reused.
        ReflectionHelpers.setStaticField(LgWifiManager.class, "sWifiServiceExt", null);
        ReflectionHelpers.setStaticField(WifiExtManager.class, "mWifiExtManager", null);
        ReflectionHelpers.setStaticField(WifiExtManager.class, "mService", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        // Registering under SERVICE_NAME is what lets WifiExtManager.getInstance find this
        // service.
        ServiceManager.addService(WifiExtManager.SERVICE_NAME, new RemoteBinder(new WifiExtService(app)));
    }

    @Test
    public void servesTheExtensionThroughWifiExtManager() {
        ShadowWifiLgeExtNative.macAddress = "00:11:22:33:44:55";
        WifiExtManager manager = WifiExtManager.getInstance();

        // The MAC comes straight from the shadow's macAddress field.
        assertEquals("00:11:22:33:44:55", manager.getMacAddress());
        // Enabling DLNA sets dhcp.dlna.using to "true"; the test expects the shadow's beaconWakeup
        // to read false afterwards.
        assertTrue(manager.setDLNAEnabled());
        assertEquals("true", SystemProperties.get("dhcp.dlna.using"));
        assertEquals(false, ShadowWifiLgeExtNative.beaconWakeup);

        // The property holds 0x10 | 3 = 19, and getSecurityType still returns 3.
        SystemProperties.set("persist.sys.security", Integer.toString(0x10 | 3));
        assertEquals(3, manager.getSecurityType());

        WifiExtInfo info = new WifiExtInfo();
        info.setFreq(5180);
        info.setSECTYPE("WPA2");
        // The service receives the ext info by broadcast, so the looper must idle before the
        // manager can return it.
        app.sendBroadcast(new Intent("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO").putExtra("wifi_extinfo", info));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5180, manager.getConnectionExtInfo().getFreq());
        assertEquals("WPA2", manager.getConnectionExtInfo().getSECTYPE());

        WifiConfiguration group = new WifiConfiguration();
        group.SSID = "\"DIRECT-ab\"";
        // The P2P group config round-trips through the service, so the SSID read back matches the
        // one set.
        manager.setP2pGroupConfig(group);
        assertEquals(group.SSID, manager.getP2pGroupConfig().SSID);
        manager.setCallingWifiUid(1000);
        assertEquals(1000, manager.getCallingWifiUid());
    }

    @Test
    public void hotspotProvisionResultIsKept() {
        WifiServiceExtension extension = WifiServiceExtension.getInstance();

        // Provisioning follows the result extra: 1 marks the hotspot provisioned and a later 0
        // clears it.
        app.sendBroadcast(new Intent("com.lge.hotspotprovision.hotspot.STATE_CHANGED").putExtra("result", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(extension.isProvisioned());
        app.sendBroadcast(new Intent("com.lge.hotspotprovision.hotspot.STATE_CHANGED").putExtra("result", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(extension.isProvisioned());
    }

    @Test
    public void driverRoamingAndSarCommands() {
        // The trigger and delta each become one DRIVER command; with a third argument of 0,
        // nothing else is sent.
        WifiLgeExtNative.setL2RoamingTrigger(-70, 5, 0);
        // SAR back-off 1 sends SET_TX_POWER_CALLING 0, and back-off 0 sends -1.
        WifiLgeExtNative.setWifiSarPowerBackOff(1);
        WifiLgeExtNative.setWifiSarPowerBackOff(0);

        assertEquals(java.util.Arrays.asList("DRIVER SETROAMTRIGGER -70", "DRIVER SETROAMDELTA 5",
                "DRIVER SET_TX_POWER_CALLING 0", "DRIVER SET_TX_POWER_CALLING -1"),
                ShadowWifiLgeExtNative.commands);
    }
}
