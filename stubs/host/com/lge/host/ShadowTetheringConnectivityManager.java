/*
 * Stand-in (test only) for the tethering service behind ConnectivityManager's tethering getters
 * (on Android 15 they wait for the tethering module, which the host lacks): it answers the
 * tethered interfaces and the USB and Bluetooth tetherable patterns from what it is given, none
 * at first.
 */
package com.lge.host;

import android.net.ConnectivityManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

@Implements(ConnectivityManager.class)
public class ShadowTetheringConnectivityManager extends ShadowConnectivityManager {
    public String[] tethered = {};
    public String[] usbRegexs = {};
    public String[] bluetoothRegexs = {};

    @Implementation
    protected String[] getTetheredIfaces() {
        return tethered;
    }

    @Implementation
    protected String[] getTetherableUsbRegexs() {
        return usbRegexs;
    }

    @Implementation
    protected String[] getTetherableBluetoothRegexs() {
        return bluetoothRegexs;
    }
}
