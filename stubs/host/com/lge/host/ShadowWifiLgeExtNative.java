/*
 * Stand-in (test only) for the Wi-Fi supplicant and driver behind the natives of
 * com.lge.wifi.impl.WifiLgeExtNative (library "wifiext_jni"): it keeps each command it is sent,
 * the beacon wake-up setting and the MAC address of the adapter, and answers from them.
 * Active where com.lge.wifi.impl is instrumented (@Config(instrumentedPackages=...)).
 */
package com.lge.host;

import com.lge.wifi.impl.WifiLgeExtNative;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WifiLgeExtNative.class)
public class ShadowWifiLgeExtNative {
    public static final List<String> commands = new ArrayList<>();
    public static Boolean beaconWakeup;
    public static String macAddress;

    @Implementation
    protected static boolean doBooleanCommandNative(String command) {
        commands.add(command);
        return true;
    }

    @Implementation
    protected static boolean setDynamicBeaconWakeup(boolean enable) {
        beaconWakeup = enable;
        return true;
    }

    @Implementation
    protected static String getMacAddress() {
        return macAddress;
    }

    @Resetter
    public static void reset() {
        commands.clear();
        beaconWakeup = null;
        macAddress = null;
    }
}
