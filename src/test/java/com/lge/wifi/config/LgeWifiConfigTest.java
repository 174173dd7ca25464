/*
 * Checks that LgeWifiConfig's switches follow the system properties for a Broadcom chip and a
 * Chinese target, and that the 5 GHz support reported by WifiManager reaches isDualBandSupported.
 */
package com.lge.wifi.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// LgeWifiConfig reads its switches once, so this class has a sandbox of its own (its own config).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi.config"})
public class LgeWifiConfigTest {
    @Test
    public void switchesFollowTheBuildProperties() {
        // These properties must be set before the first LgeWifiConfig call, since the class reads
        // them only once.
        SystemProperties.set("wlan.chip.vendor", "brcm");
        SystemProperties.set("ro.build.target_country", "CN");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setIs5GHzBandSupported(true);

        // With these properties, low and high hotspot modes map to 1200 and 3000; the second
        // argument is 0 in both calls.
        assertEquals(1200, LgeWifiConfig.getTxPowerValue(LgeWifiConfig.HOTSPOT_TX_POWER_MODE_LOW, 0));
        assertEquals(3000, LgeWifiConfig.getTxPowerValue(LgeWifiConfig.HOTSPOT_TX_POWER_MODE_HIGH, 0));
        assertTrue(LgeWifiConfig.useStatefullDHCPV6());
        // The result depends on the WifiManager shadow reporting 5 GHz support, which is set
        // above.
        assertTrue(LgeWifiConfig.isDualBandSupported(context));
        // The switch is stored as a string and read back as the int 1.
        LgeWifiConfig.setWiFiAutoChannel("1");
        assertEquals(1, LgeWifiConfig.useWiFiAutoChannel());
    }
}
