/*
 * Exercises the QSAP daemon wrapper against a shadow native layer that stores settings in a config
 * map and records the commands sent. The first test opens the netlink and sets values, checking
 * both the stored config and the values read back. The second test shows that out-of-range values
 * are refused before anything is sent, and that a read fails when nothing has been set.
 */
package com.lge.wifi.impl.wifiSap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lge.host.ShadowWifiQsapNative;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiQsapApiTest {
    @Test
    public void commandsSetTheDaemonAndReadBack() {
        WifiQsapApi api = new WifiQsapApi();
        // The netlink is opened before any command is sent through the shadow.
        assertTrue(api.OpenNetlink());

        assertTrue(api.SetSsid("A\"B"));
        // The quote in A"B is stored escaped with a backslash in the daemon's ssid value.
        assertEquals("A\\\"B", ShadowWifiQsapNative.config.get("ssid"));
        assertTrue(api.SetChannel(6));
        assertEquals(6, api.GetChannel());
        // Open-system authentication, WPA2-PSK and CCMP are stored as auth_algs 1, security_mode 3
        // and rsn_pairwise CCMP, and the mode reads back as WPA2_PSK.
        assertTrue(api.SetSecurityType(new WifiSapSecurityType(WifiSapAuthMode.OPEN_SYSTEM_AUTH,
                WifiSapSecurityMode.WPA2_PSK, WifiSapEncryptionMode.CCMP)));
        assertEquals("1", ShadowWifiQsapNative.config.get("auth_algs"));
        assertEquals("3", ShadowWifiQsapNative.config.get("security_mode"));
        assertEquals("CCMP", ShadowWifiQsapNative.config.get("rsn_pairwise"));
        assertEquals(WifiSapSecurityMode.WPA2_PSK, api.GetSecurityType().getSecMode());
        // The address is stored as the daemon's allow_list value.
        assertTrue(api.AddMacFilterAllowList("aa:bb:cc:dd:ee:ff", 0));
        assertEquals("aa:bb:cc:dd:ee:ff", ShadowWifiQsapNative.config.get("allow_list"));
        assertTrue(api.SetCommit());
    }

    @Test
    public void refusedValuesAreNotSent() {
        WifiQsapApi api = new WifiQsapApi();
        // A 33-character SSID and channel 15 are both refused locally, so the shadow's command
        // list stays empty.
        assertFalse(api.SetSsid("123456789012345678901234567890123"));
        assertFalse(api.SetChannel(15));
        assertTrue(ShadowWifiQsapNative.commands.isEmpty());
        // nothing set yet: the daemon answers a failure
        assertNull(api.GetCountryCode());
    }
}
