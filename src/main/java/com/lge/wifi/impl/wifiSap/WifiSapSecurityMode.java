package com.lge.wifi.impl.wifiSap;

/**
 * Security of the soft AP.
 */
public enum WifiSapSecurityMode {
    NO_SECURITY, WEP, WPA_PSK, WPA2_PSK, WPA_WPA2_MIXED
}
