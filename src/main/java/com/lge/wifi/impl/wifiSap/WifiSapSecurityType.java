/*
 * Holds an authentication mode, a security mode and an encryption mode, set once in the
 * constructor and read through three getters. This type has no parcel support.
 */
package com.lge.wifi.impl.wifiSap;

public class WifiSapSecurityType {

    private final WifiSapAuthMode mAuthMode;
    private final WifiSapSecurityMode mSecMode;
    private final WifiSapEncryptionMode mEncMode;

    public WifiSapSecurityType(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        mAuthMode = authMode;
        mSecMode = secMode;
        mEncMode = encMode;
    }

    public WifiSapAuthMode getAuthMode() {
        return mAuthMode;
    }

    public WifiSapEncryptionMode getEncMode() {
        return mEncMode;
    }

    public WifiSapSecurityMode getSecMode() {
        return mSecMode;
    }

 }
