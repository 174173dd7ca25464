/*
 * Declares, as plain in-process Java calls with no Binder layer, a set of soft AP operations. They
 * read the associated stations and their addresses, push a configuration with a channel and a
 * station limit, and run WPS by PIN, push button or NFC token. They also set transmit power and
 * keep a MAC allow/deny filter, which can be edited per entry, by index and count, or replaced at
 * once through syncMacFilter.
 */
package com.lge.wifi.extension;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

/**
 * The soft AP (hostapd) calls that the platform's Wi-Fi service makes: stations, MAC filter, WPS,
 * transmit power. Implemented by com.lge.wifi.impl.wifiSap.WifiSoftAP.
 */
public interface IWifiSoftAP {
    /**
     * Station entries come back as ScanResult objects, the platform's scan record type, rather
     * than a dedicated station type.
     */
    public List<ScanResult> getAllAssocMacListATT();
    public boolean setNstartMonitoring(boolean bEnable, WifiConfiguration config, int channel, int maxSCB);
    public boolean setSoftApWifiCfg(WifiConfiguration config, int channel, int maxSCB);
    public int setTxPower(int power);
    /**
     * The WPS, NFC and list-removal calls report an int status while the filter setters return
     * boolean; this interface does not fix the meaning of each int.
     */
    public int setWpsPin(String wpsPin, int overlapTime);
    public int setWpsCancel();
    public int setWpsPbc();
    public int setWpsNfcPwToken(String config, int isEnabled, int isNDEF);
    public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF);
    public String getWpsNfcHandoverSelect(int isNDEF);
    public int setWpsNfcReportHandover(String req, String sel);
    public boolean setMacaddracl(int maccontrol_enable);
    public String getAssocIPAddress(String bssid);
    public boolean addMacFilterAllowList(String macAddr, int isEnabled);
    public boolean addMacFilterDenyList(String macAddr, int isEnabled);
    public int removeAlltheList();
    public int removeMacFilterAllowList();
    public boolean setMacFilterByIndex(int value, String bssid);
    public boolean setMacFilterCount(int value);
    public boolean setMacFilterMode(int value);
    public String getMacFilterByIndex(int value);
    public int getMacFilterCount();
    public int getMacFilterMode();
    public boolean syncMacFilter(String[] macSet, int mac_filter_mode);
    public int macFilterremoveAllowedList(String macaddr);
    public int macFilterremoveDeniedList(String macaddr);
    public int deAuthMac(String macaddr);
    public int getAssocListCount();
    public int setMaxAssoc(int max_assoc_num);
}
