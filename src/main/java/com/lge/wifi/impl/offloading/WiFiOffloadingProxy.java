/*
 * Rejects a null IWiFiOffloading with IllegalArgumentException at construction but keeps no
 * reference to the service.
 */
package com.lge.wifi.impl.offloading;

public class WiFiOffloadingProxy {

    public final String TAG = WiFiOffloadingProxy.class.getSimpleName();
    public static final String WIFIOFFLOADING_SERVICE = "wifioffloading";

    public WiFiOffloadingProxy(IWiFiOffloading service) {
        if (service == null) {
            throw new IllegalArgumentException("service is null");
        }
    }
}
