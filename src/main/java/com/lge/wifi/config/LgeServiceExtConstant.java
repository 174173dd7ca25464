package com.lge.wifi.config;

/**
 * Security types of a connected AP, as kept in the low four bits of "persist.sys.security"
 * (WifiServiceExtension.getSecurityType/setSecurityType).
 */
public class LgeServiceExtConstant {
    public static final int MSCHAP_AP = 1;
    public static final int AKA_AP = 2;
}
