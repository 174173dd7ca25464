package com.lge.wifi.impl.wifiSap;

/**
 * 802.11 authentication of the soft AP (hostapd auth_algs 1, 2, 3).
 */
public enum WifiSapAuthMode {
    OPEN_SYSTEM_AUTH, SHARED_KEY_AUTH, MIXED_MODE_AUTH
}
