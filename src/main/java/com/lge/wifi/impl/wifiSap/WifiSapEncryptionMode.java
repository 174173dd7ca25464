package com.lge.wifi.impl.wifiSap;

/**
 * Pairwise cipher of the soft AP.
 */
public enum WifiSapEncryptionMode {
    NO_ENCRYPTION, TKIP, CCMP, TKIP_CCMP
}
