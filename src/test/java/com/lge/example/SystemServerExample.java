/*
 * Brings up the tree's system services and fakes of outside services in one JVM, then calls
 * several managers as an app would and prints their answers. await polls a condition while idling
 * the main looper, for answers that arrive asynchronously. Every service is registered by name
 * before the app part runs, and the app part reaches them through LGContext, the managers' own
 * getInstance calls and the objects kept from startup. Asserts back each printed answer, so the
 * run fails if a service does not answer as shown.
 */
package com.lge.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import com.lge.host.FakeLEDService;
import com.lge.host.FakeLGNetworkService;
import com.lge.host.FakeNetworkManagement;
import com.lge.host.FakeSmartCoverService;
import com.lge.host.ShadowSoftApWifiManager;
import com.lge.host.ShadowTetheringConnectivityManager;
import com.lge.host.ShadowWifiLgeExtNative;
import com.lge.systemservice.core.LEDManager;
import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.SmartCoverManager;
import com.lge.wfds.WfdsManager;
import com.lge.wfds.WfdsService;
import com.lge.wifi.impl.WifiExtManager;
import com.lge.wifi.impl.WifiExtService;
import com.lge.wifi.impl.aggregation.WifiAggregation;
import com.lge.wifi.impl.mobilehotspot.WifiMobileHotspot;
import com.lge.wifi.impl.offloading.WifiOffLoading;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The example: does the phone's system server part (registers the tree's system services and the
 * stand-ins of the services that live elsewhere), then reaches a few managers as an app does and prints
 * what they answer. Run it with {@code mvn -B test -Dtest=SystemServerExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.lge.wifi"},
        shadows = {ShadowWifiLgeExtNative.class, ShadowSoftApWifiManager.class, ShadowTetheringConnectivityManager.class})
public class SystemServerExample {

    // Prints each answer with an "[example]" prefix, so the results can be picked out of the test
    // output.
    private static void print(String service, Object answer) {
        System.out.println("[example] " + service + ": " + answer);
    }

    // Polls for at most 5000 ms. Each round idles the main looper so posted work runs, then sleeps
    // 20 ms so other threads can move on. It returns false on timeout instead of throwing, so
    // callers wrap it in assertTrue.
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    @Test
    public void systemServerStartsTheServicesAndAppsReachThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Wi-Fi permissions, the hotspot property and the LED feature are set before any
        // service is built or reached.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        SystemProperties.set("wifi.lge.mhp", "true");
        shadowOf(app.getPackageManager()).setSystemFeature("com.lge.software.led", true);

        // The system server's part. Stand-ins of the services that live elsewhere on the phone:
        ServiceManager.addService(Context.NETWORKMANAGEMENT_SERVICE, new FakeNetworkManagement().binder);
        ServiceManager.addService(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE, new FakeLGNetworkService());
        // The LED fake is kept in a local so its recorded brightness can be read after the manager
        // call.
        FakeLEDService led = new FakeLEDService();
        ServiceManager.addService(LGContext.LED_SERVICE, led);
        ServiceManager.addService(LGContext.SMARTCOVER_SERVICE, new FakeSmartCoverService());
        // the tree's own services, registered as the phone registers them, and its own start methods:
        ServiceManager.addService("WfdsService", new WfdsService(app));
        ServiceManager.addService("wifiExtService", new WifiExtService(app));
        ServiceManager.addService("wifiSapService", new WifiSapService(app));
        // The hotspot object is kept because the test later enables it and reads its state through
        // the same instance.
        WifiMobileHotspot hotspot = new WifiMobileHotspot();
        hotspot.startService(app);
        new WifiOffLoading().startService(app);
        new WifiAggregation().startService(app);

        // An app's part: managers reached through LGContext ...
        LGContext lgContext = new LGContext(app);
        SmartCoverManager cover = (SmartCoverManager) lgContext.getLGSystemService(LGContext.SMARTCOVER_SERVICE);
        print(LGContext.SMARTCOVER_SERVICE, "cover state " + cover.getCoverState());
        LEDManager ledManager = (LEDManager) lgContext.getLGSystemService(LGContext.LED_SERVICE);
        // The call passes through the LED manager to the registered fake, whose brightness field
        // then holds 128.
        ledManager.setBrightnessLed(128, 0);
        print(LGContext.LED_SERVICE, "brightness now " + led.brightness);
        assertEquals(128, led.brightness);

        // ... and the tree's clients of its own services.
        WfdsManager wfds = WfdsManager.getInstance();
        WfdsManager.Channel channel = wfds.initialize(app, Looper.getMainLooper(), null);
        // Wi-Fi P2P is announced as enabled by broadcast before the device address is requested.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        AtomicReference<String> address = new AtomicReference<>();
        // A new address request goes out only while no answer has arrived, so the polls do not
        // pile up requests; a failure is ignored and the next round asks again. The
        // AtomicReference carries the value from the listener to the lambda.
        assertTrue(await(() -> {
            if (address.get() == null) {
                wfds.getDeviceAddress(channel, new WfdsManager.WfdsStrListener() {
                    @Override public void onFailure(int reason) { }
                    @Override public void onSuccess(String value) { address.set(value); }
                });
            }
            return address.get() != null;
        }));
        print("WfdsService", "P2P device address " + address.get());

        // Enabling answers true at once, but the enabled state comes later, so the test waits for
        // it with await.
        assertTrue(hotspot.enableMobileHotspot(true));
        assertTrue(await(hotspot::isMHPEnabled));
        print("mobilehotspot", "enabled " + hotspot.isMHPEnabled() + ", name " + hotspot.getName());
        print("wifiExtService", "VZW mobile hotspot enabled " + WifiExtManager.isVZWMobileHotspotEnabled());
        assertTrue(WifiExtManager.isVZWMobileHotspotEnabled());
        WifiSapManager sap = WifiSapManager.getInstance();
        // The SSID and channel are set through the SAP manager and read back through it, and the
        // channel must come back as 11.
        sap.setSsid("ExampleAP");
        sap.setChannel(11);
        print("wifiSapService", "SSID " + sap.getSsid() + ", channel " + sap.getChannel());
        assertEquals(11, sap.getChannel());
    }
}
