/*
 * Checks that on a US Sprint build, getSoftApMaxScb caps the hotspot client count according to the
 * mobile network type a fake telephony service reports.
 */
package com.lge.wifi.impl;

import static org.junit.Assert.assertEquals;

import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import com.lge.host.FakeTelephony;
import com.lge.wifi.extension.LgWifiManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// A US Sprint build: LgeWifiConfig reads these once, in this sandbox (config).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi.config", "com.lge.wifi.extension"})
public class WifiServiceExtensionTest {
    @Test
    public void hotspotClientLimitFollowsTheNetworkTypeOnChameleonCarriers() {
        // Operator and country must be set before the first LgeWifiConfig read in this sandbox.
        SystemProperties.set("ro.build.target_operator", "SPR");
        SystemProperties.set("ro.build.target_country", "US");
        FakeTelephony phone = new FakeTelephony();
        // The fake phone binder is registered before initWifiServiceExt, so the extension's
        // telephony calls reach it.
        ServiceManager.addService("phone", phone.binder);
        // Clearing the cached extension makes getInstance build one that sees the properties
        // above.
        ReflectionHelpers.setStaticField(LgWifiManager.class, "sWifiServiceExt", null);
        WifiServiceExtension extension = WifiServiceExtension.getInstance();
        extension.initWifiServiceExt(RuntimeEnvironment.getApplication());

        phone.onNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // On LTE, a request for 10 is cut to 8, while a request for 5 is returned unchanged.
        assertEquals(8, extension.getSoftApMaxScb(10));
        assertEquals(5, extension.getSoftApMaxScb(5));
        phone.onNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        // On HSPA, the same request for 10 drops to 1.
        assertEquals(1, extension.getSoftApMaxScb(10));
    }
}
