/*
 * Drives the Wi-Fi offloading service beside the mobile hotspot, with mobile data as the active
 * network. setUp sets the hotspot property, clears the static instances of the offloading, proxy
 * and soft AP classes, and registers the soft AP service. It then starts the hotspot and
 * offloading services in that order, enables Wi-Fi and turns the notify-me setting on. In this
 * state processingOffloading starts an activity asking for access points and marks offloading as
 * ongoing in a system property. If the hotspot is already on, no activity is started.
 */
package com.lge.wifi.impl.offloading;

import static com.lge.wifi.impl.wifiSap.WifiSapServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import com.lge.host.ShadowSoftApWifiManager;
import com.lge.host.ShadowTetheringConnectivityManager;
import com.lge.wifi.impl.mobilehotspot.MHPProxy;
import com.lge.wifi.impl.mobilehotspot.WifiMobileHotspot;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

// LgeWifiConfig reads its switches once: this class has a sandbox of its own (mobile hotspot on).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi.impl.offloading"},
        shadows = {ShadowSoftApWifiManager.class, ShadowTetheringConnectivityManager.class})
public class WifiOffLoadingTest {
    private Application app;
    private final WifiOffLoading offloading = new WifiOffLoading();
    private final WifiMobileHotspot hotspot = new WifiMobileHotspot();

    @Before
    public void setUp() {
        // The property is written before any service is created, so the hotspot switch is on when
        // it is first read.
        SystemProperties.set("wifi.lge.mhp", "true");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        // Every static instance involved is cleared, so this test's services are built against
        // this test's application and soft AP service.
        ReflectionHelpers.setStaticField(WiFiOffloadingManager.class, "mWiFiOffloadingManager", null);
        ReflectionHelpers.setStaticField(WiFiOffloadingManager.class, "mWiFiOffloadingService", null);
        ReflectionHelpers.setStaticField(WiFiOffloadingService.class, "mMHPProxy", null);
        ReflectionHelpers.setStaticField(MHPProxy.class, "mProxy", null);
        ReflectionHelpers.setStaticField(WifiSapManager.class, "mWifiSapManager", null);
        ReflectionHelpers.setStaticField(WifiSapManager.class, "mService", null);
        // The soft AP service is registered first, because the hotspot started next goes through
        // the soft AP manager, and offloading starts last.
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(app));
        hotspot.startService(app);
        offloading.startService(app);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The notify-me setting is on; without it the first test would have no dialog to expect.
        Settings.System.putInt(app.getContentResolver(), "com.lge.settings.wifi.wifiOffloadingNotifyMe", 1);
        // mobile data is the active network
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the field is set directly to make
        // getTypeName() return MOBILE.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
    }

    @Test
    public void offloadingOffersTheWifiDialog() {
        offloading.processingOffloading();
        // Advancing the main looper clock by three seconds runs the tasks that
        // processingOffloading posts with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertTrue(dialog.getBooleanExtra("only_access_points", false));
        // Besides starting the dialog, offloading records that it is under way in this system
        // property.
        assertEquals("true", SystemProperties.get("wifi.lge.offloading.ongoing"));
    }

    @Test
    public void noOffloadingWhileTheHotspotIsOn() throws Exception {
        // The hotspot is turned on and awaited first; the same offloading steps then must start no
        // activity.
        hotspot.enableMobileHotspot(true);
        await(hotspot::isMHPEnabled);

        offloading.processingOffloading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
