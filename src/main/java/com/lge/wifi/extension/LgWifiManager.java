package com.lge.wifi.extension;

import com.lge.wifi.impl.WifiServiceExtension;

/**
 * Hands out the Wi-Fi extensions that the platform's Wi-Fi service and the extension services
 * share: one WifiServiceExtension for the whole process.
 */
public class LgWifiManager {
    private static WifiServiceExtension sWifiServiceExt;

    public static synchronized IWifiServiceExtension getWifiServiceExtIface() {
        if (sWifiServiceExt == null) {
            sWifiServiceExt = new WifiServiceExtension();
        }
        return sWifiServiceExt;
    }

    /**
     * The mobile hotspot (com.lge.wifi.impl.mobilehotspot) is not in this build yet, so there is
     * none to hand out; callers check for null.
     */
    public static IWifiMobileHotspot getWifiMobileHotspotIface() {
        return null;
    }
}
