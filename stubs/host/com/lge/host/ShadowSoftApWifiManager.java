/*
 * Stand-in (test only) for the soft AP side of the platform's Wi-Fi service behind WifiManager:
 * startSoftAp and stopSoftAp move the AP state (kept with the configuration it was started with)
 * and announce it with WIFI_AP_STATE_CHANGED, as the Wi-Fi service does.
 */
package com.lge.host;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowSoftApWifiManager extends ShadowWifiManager {
    private int apState = WifiManager.WIFI_AP_STATE_DISABLED;
    public WifiConfiguration apConfig;

    private boolean moveTo(int state) {
        apState = state;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, state));
        return true;
    }

    @Implementation
    protected boolean startSoftAp(WifiConfiguration config) {
        apConfig = config;
        return moveTo(WifiManager.WIFI_AP_STATE_ENABLED);
    }

    @Implementation
    protected boolean stopSoftAp() {
        return moveTo(WifiManager.WIFI_AP_STATE_DISABLED);
    }

    @Implementation
    protected int getWifiApState() {
        return apState;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return apState == WifiManager.WIFI_AP_STATE_ENABLED;
    }
}
