package com.lge.wifi.impl.wifiSap;

/**
 * MAC filter of the soft AP (hostapd macaddr_acl 0 and 1).
 */
public enum WifiSapMacFilterMode {
    ACCEPT_UNLESS_IN_DENY_LIST, DENY_UNLESS_IN_ACCEPT_LIST, NUM_OF_MAC_FILTER_MODE
}
