package com.lge.wifi.extension;

import com.lge.wifi.impl.WifiServiceExtension;
import com.lge.wifi.impl.mobilehotspot.WifiMobileHotspot;

/**
 * Hands out the Wi-Fi extensions that the platform's Wi-Fi service and the extension services
 * share: one WifiServiceExtension for the whole process.
 */
public class LgWifiManager {
    private static WifiServiceExtension sWifiServiceExt;
    private static WifiMobileHotspot sWifiMobileHotspot;

    public static synchronized IWifiServiceExtension getWifiServiceExtIface() {
        if (sWifiServiceExt == null) {
            sWifiServiceExt = new WifiServiceExtension();
        }
        return sWifiServiceExt;
    }

    /**
     * The mobile hotspot facade, one for the whole process; it reaches the "mobilehotspot" service on
     * each call.
     */
    public static synchronized IWifiMobileHotspot getWifiMobileHotspotIface() {
        if (sWifiMobileHotspot == null) {
            sWifiMobileHotspot = new WifiMobileHotspot();
        }
        return sWifiMobileHotspot;
    }
}
