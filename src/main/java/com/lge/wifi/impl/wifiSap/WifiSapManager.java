/*
 * Client-side wrapper for a soft access point service registered with the Android ServiceManager
 * under SERVICE_NAME. Each wrapper method fetches the binder interface through getService(),
 * forwards its arguments unchanged to the remote method of the same name, and returns that result.
 * The interface is looked up lazily and cached in the static mService, which getInstance() and the
 * constructor also write, so the singleton and all wrappers share one handle. A missing service or
 * a RemoteException never reaches callers; each method instead returns a fixed fallback value
 * (false, null, -1 or 0, depending on the method). The string constants are intent action names
 * for access point, station and WPS events.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.List;

public class WifiSapManager {

    /**
     * Both getInstance() and getService() look the binder up by this name. It must match the name
     * the service registers under, or both lookups yield a null interface.
     */
    public final static String SERVICE_NAME = "wifiSapService";
    /**
     * Intent action strings. A receiver's filter must use these exact values, because action
     * matching compares the whole string.
     */
    public static final String WIFI_SAP_ENABLED_ACTION = "com.lge.wifi.sap.ENABLED";
    public static final String WIFI_SAP_DISABLED_ACTION = "com.lge.wifi.sap.DISABLED";
    public static final String WIFI_SAP_STATION_ASSOC_ACTION = "com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC";
    public static final String WIFI_SAP_STATION_DISASSOC_ACTION = "com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC";
    public static final String WIFI_SAP_DHCP_INFO_CHANGED_ACTION = "com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED";
    /**
     * The constant name and its string value differ in wording. Receivers match on the string
     * value, not on the Java name.
     */
    public static final String WIFI_SAP_HUNG_EVENT = "com.lge.wifi.sap.WIFI_SAP_DRIVER_HUNG_EVENT";
    public static final String WIFI_SAP_MAX_REACHED_ACTION = "com.lge.wifi.sap.WIFI_SAP_MAX_REACHED";

    /**
     * Actions for hostapd connection and WPS progress. Like the ones above, they are plain
     * strings, and nothing in this class sends them.
     */
    public static final String WIFI_SAP_HOSTAPD_CONNECTED_ACTION = "com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED";
    public static final String WIFI_SAP_WPS_PBC_ACTIVE = "com.lge.wifi.sap.WIFI_SAP_WPS_PBC_ACTIVE";
    public static final String WIFI_SAP_WPS_EVENT_DISABLE = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_DISABLE";
    public static final String WIFI_SAP_WPS_EVENT_TIMEOUT = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_TIMEOUT";
    public static final String WIFI_SAP_WPS_EVENT_SUCCESS = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_SUCCESS";
    public static final String WIFI_SAP_WPS_EVENT_FAIL = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_FAIL";
    public static final String WIFI_SAP_WPS_EVENT_REG_SUCCES = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_REG_SUCCES";

    /**
     * Singleton created on the first getInstance() call. Nothing in this class clears it, so later
     * calls return this same object even if it was built while the service was absent.
     */
    private static WifiSapManager mWifiSapManager = null;
    /**
     * Binder interface shared by getInstance(), the constructor and getService(). While it is
     * null, each getService() call repeats the ServiceManager lookup; once it is non-null, every
     * later call reuses it.
     */
    private static IWifiSapManager mService = null ;

    /**
     * The first call does its own ServiceManager lookup and passes the result to the constructor,
     * which stores it in the shared mService. Every later call just returns the stored instance.
     */
    public static WifiSapManager getInstance() {
        if (mWifiSapManager == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            // asInterface returns null when the binder is null, so an unregistered service leaves
            // the interface null. The wrappers then depend on getService() to retry the lookup on
            // their next call.
            IWifiSapManager service = IWifiSapManager.Stub.asInterface(b);
            mWifiSapManager = new WifiSapManager(service);
        }
        return mWifiSapManager;
    }

    /**
     * Returns the cached interface and retries the lookup only while the cache is null. A null
     * result means the service cannot be found at that moment.
     */
    private static IWifiSapManager getService() {
        if (mService == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWifiSapManager service = IWifiSapManager.Stub.asInterface(b);
            mService = service;
        }
        return mService;
    }

    /**
     * Writes the static mService, not an instance field, so the handle passed here is the one
     * every wrapper method uses.
     */
    private WifiSapManager(IWifiSapManager service) {
        mService = service;
    }

    /**
     * Like most methods here, this one checks getService() for null. If the service is
     * absent, it returns false.
     */
    public boolean addMacFilterAllowList(String mac_addr, int addCnt) {
        // getService() is called twice: once for the check and once for the call. After a
        // successful lookup, the second call returns the cached object without repeating the
        // lookup.
        if(getService() != null) {
            try {
                // Only RemoteException is caught, and it falls through to return false. Any
                // unchecked exception thrown by the call still propagates to the caller.
                return getService().addMacFilterAllowList(mac_addr, addCnt);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Checks getService() for null, the same as addMacFilterAllowList.
     */
    public boolean addMacFilterDenyList(String mac_addr, int addCnt) {
        if(getService() != null) {
            try {
                return getService().addMacFilterDenyList(mac_addr, addCnt);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * false covers both a false result from the service and an absent or unreachable service.
     */
    public boolean enableSoftAp(boolean enable) {
        if(getService() != null) {
            try {
                return getService().enableSoftAp(enable);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * An absent service returns false.
     */
    public boolean enableSoftApWifiCfg(boolean enable, WifiConfiguration wifiConfig, String mIface, String _WIFI_HOSTAPD_IFACE) {
        if(getService() != null) {
            try {
                // Both interface name strings and the configuration are passed through unchanged;
                // no validation happens here.
                return getService().enableSoftApWifiCfg(enable, wifiConfig, mIface, _WIFI_HOSTAPD_IFACE);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * An absent service or a RemoteException yields null, never an empty array.
     */
    public String[] getAllAssocMacList() {
        // Returns the array from the service as-is, so callers that index into it must check for
        // null first.
        if(getService() != null) {
            try {
                return getService().getAllAssocMacList();
            } catch (RemoteException e) {}
        }
        return null;
    }

    public boolean setWifiSharingAssocMacList(String mac) {
        if(getService() != null) {
            try {
                return getService().setWifiSharingAssocMacList(mac);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Returns the remote list unchanged, or null on failure, so a caller that iterates over it
     * needs a null check.
     */
    public List<ScanResult> getAllAssocMacListATT() {
        if(getService() != null) {
            try {
                return getService().getAllAssocMacListATT();
            } catch (RemoteException e) {}
        }
        return null;
    }

    public List<ScanResult> getAllAssocMacListVZW() {
        if(getService() != null) {
            try {
                return getService().getAllAssocMacListVZW();
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * The MAC string is forwarded as given. null comes back both when the service has no address
     * to return and when the call fails.
     */
    public String getAssocIPAddress(String mac) {
        if(getService() != null) {
            try {
                return getService().getAssocIPAddress(mac);
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * Falls back to -1, not 0, when the service is absent or unreachable.
     */
    public int getAssoStaMacListCount() {
        if(getService() != null) {
            try {
                return getService().getAssoStaMacListCount();
            } catch (RemoteException e) {}
        }
        return -1;
    }

    public boolean updateApClientList() {
        if(getService() != null) {
            try {
                return getService().updateApClientList();
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Like the other int getters here (channel, filter count, client maximum and WEP key index),
     * this one falls back to -1.
     */
    public int getAutoShutOffTime() {
        if(getService() != null) {
            try {
                return getService().getAutoShutOffTime();
            } catch (RemoteException e) {}
        }
        return -1;
    }

    public int getChannel() {
        if(getService() != null) {
            try {
                return getService().getChannel();
            } catch (RemoteException e) {}
        }
        return -1;
    }

    /**
     * Returns the service's string unchanged, or null on failure.
     */
    public String getCountryCode() {
        if(getService() != null) {
            try {
                return getService().getCountryCode();
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * false is also the fallback, so on failure this reads the same as a visible SSID.
     */
    public boolean getHiddenSsid() {
        if(getService() != null) {
            try {
                return getService().getHiddenSsid();
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * index is forwarded without a range check here.
     */
    public String getMacFilterByIndex(int index) {
        if(getService() != null) {
            try {
                return getService().getMacFilterByIndex(index);
            } catch (RemoteException e) {}
        }
        return null;
    }

    public int getMacFilterCount() {
        if(getService() != null) {
            try {
                return getService().getMacFilterCount();
            } catch (RemoteException e) {}
        }
        return -1;
    }

    /**
     * Returns the parcelable wrapper received from the service, or null on failure.
     */
    public WifiSapMacFilterModeP getMacFilterMode() {
        if(getService() != null) {
            try {
                return getService().getMacFilterMode();
            } catch (RemoteException e) {}
        }
        return null;
    }

    public int getMaxNumOfClients() {
        if(getService() != null) {
            try {
                return getService().getMaxNumOfClients();
            } catch (RemoteException e) {}
        }
        return -1;
    }

     /**
      * A non-null result can still hold a null mode, because its parcel reader restores a mode
      * written as null as null, so check the getter too.
      */
     public WifiSapOperationModeP getOperationMode() {
        if(getService() != null) {
            try {
                return getService().getOperationMode();
            } catch (RemoteException e) {}
        }
        return null;
    }

    public boolean getPrivacySeparator() {
        if(getService() != null) {
            try {
                return getService().getPrivacySeparator();
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Two null cases are possible: a null return, and a non-null wrapper whose mode fields are
     * null because they were written to the parcel as null.
     */
    public WifiSapSecurityTypeP getSecurityType() {
        if(getService() != null) {
            try {
                return getService().getSecurityType();
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * false is returned both when the service reports the access point as off and when the call
     * fails.
     */
    public boolean getSoftApStatus() {
        if(getService() != null) {
            try {
                return getService().getSoftApStatus();
            } catch (RemoteException e) {}
        }
        return false;
    }

    public String getSsid() {
        if(getService() != null) {
            try {
                return getService().getSsid();
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * getWepKey1 through getWepKey4 and getWpaKey return key strings from the service unchanged,
     * with null as the fallback.
     */
    public String getWepKey1() {
        if(getService() != null) {
            try {
                return getService().getWepKey1();
            } catch (RemoteException e) {}
        }
        return null;
    }

     public String getWepKey2() {
        if(getService() != null) {
            try {
                return getService().getWepKey2();
            } catch (RemoteException e) {}
        }
        return null;
    }

      public String getWepKey3() {
        if(getService() != null) {
            try {
                return getService().getWepKey3();
            } catch (RemoteException e) {}
        }
        return null;
    }

       public String getWepKey4() {
        if(getService() != null) {
            try {
                return getService().getWepKey4();
            } catch (RemoteException e) {}
        }
        return null;
    }

    public int getWepKeyIndex() {
        if(getService() != null) {
            try {
                return getService().getWepKeyIndex();
            } catch (RemoteException e) {}
        }
        return -1;
    }

     public String getWpaKey() {
        if(getService() != null) {
            try {
                return getService().getWpaKey();
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * The removal methods, setTxPower and the WPS setters fall back to 0, unlike the int getters,
     * which fall back to -1.
     */
    public int MacFilterremoveAllowedList(String mac_addr) {
        if(getService() != null) {
            try {
                return getService().MacFilterremoveAllowedList(mac_addr);
            } catch (RemoteException e) {}
        }
        return 0;
    }

    public int MacFilterremoveDeniedList(String mac_addr) {
        if(getService() != null) {
            try {
                return getService().MacFilterremoveDeniedList(mac_addr);
            } catch (RemoteException e) {}
        }
        return 0;
    }

    public int removeAlltheList() {
        if(getService() != null) {
            try {
                return getService().removeAlltheList();
            } catch (RemoteException e) {}
        }
        return 0;
    }

    public int removeMacFilterAllowList() {
        if(getService() != null) {
            try {
                return getService().removeMacFilterAllowList();
            } catch (RemoteException e) {}
        }
        return 0;
    }

    /**
     * This setter and those below forward their values without range checks; any limits are
     * applied by the service.
     */
    public boolean setAutoShutOffTime(int time) {
        if(getService() != null) {
            try {
                return getService().setAutoShutOffTime(time);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The channel number is passed as given, and the boolean result comes from the service.
     */
    public boolean setChannel(int value) {
        if(getService() != null) {
            try {
                return getService().setChannel(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setCountryCode(String countryCode) {
        if(getService() != null) {
            try {
                return getService().setCountryCode(countryCode);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The MAC address string is forwarded unchanged, with no format check on this side.
     */
    public boolean setDisassociateStation(String macAddress) {
        if(getService() != null) {
            try {
                return getService().setDisassociateStation(macAddress);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setHiddenSsid(boolean value) {
        if(getService() != null) {
            try {
                return getService().setHiddenSsid(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The int is forwarded exactly as received.
     */
    public boolean setMacaddracl(int value) {
        if(getService() != null) {
            try {
                return getService().setMacaddracl(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setMacFilterByIndex(int index, String value) {
        if(getService() != null) {
            try {
                return getService().setMacFilterByIndex(index, value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The count is forwarded on its own; this class does not keep it in step with
     * setMacFilterByIndex.
     */
    public boolean setMacFilterCount(int value) {
        if(getService() != null) {
            try {
                return getService().setMacFilterCount(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Checks getService() for null, like the other setters; an absent service returns
     * false.
     */
    public boolean setMacFilterMode(WifiSapMacFilterModeP value) {
        if(getService() != null) {
            try {
                return getService().setMacFilterMode(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setMaxNumOfClients(int value) {
        if(getService() != null) {
            try {
                return getService().setMaxNumOfClients(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Takes the same four arguments, in the same order, as setDhcpStartMonitoring; each forwards
     * to its own remote method.
     */
    public boolean setNstartMonitoring(boolean enable, WifiConfiguration wifiConfig, int chan, int maxScb) {
        if(getService() != null) {
            try {
                return getService().setNstartMonitoring(enable, wifiConfig, chan, maxScb);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setDhcpStartMonitoring(boolean enable, WifiConfiguration wifiConfig, int chan, int maxScb) {
        if(getService() != null) {
            try {
                return getService().setDhcpStartMonitoring(enable, wifiConfig, chan, maxScb);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The wrapper is forwarded as given, including one that holds a null mode.
     */
    public boolean setOperationMode(WifiSapOperationModeP op_mode) {
        if(getService() != null) {
            try {
                return getService().setOperationMode(op_mode);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setPrivacySeparator(boolean value) {
        if(getService() != null) {
            try {
                return getService().setPrivacySeparator(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * All three modes inside the wrapper are written to the parcel by name, and a null mode is
     * written as null.
     */
    public boolean setSecurityType(WifiSapSecurityTypeP value) {
        if(getService() != null) {
            try {
                return getService().setSecurityType(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The argument order differs from setNstartMonitoring: the configuration comes first and the
     * enable flag comes last.
     */
    public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig, int chan, int maxScb, boolean enable) {
        if(getService() != null) {
            try {
                return getService().setSoftApWifiCfg(wifiConfig, chan, maxScb, enable);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The SSID string is forwarded unchanged.
     */
    public boolean setSsid(String value) {
        if(getService() != null) {
            try {
                return getService().setSsid(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    public boolean setWepKeyIndex(int value) {
        if(getService() != null) {
            try {
                return getService().setWepKeyIndex(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

     /**
      * setWepKey1 through setWepKey4 each forward one key string to its own remote setter; the
      * index of the key in use is set separately through setWepKeyIndex.
      */
     public boolean setWepKey1(String value) {
        if(getService() != null) {
            try {
                return getService().setWepKey1(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

      public boolean setWepKey2(String value) {
        if(getService() != null) {
            try {
                return getService().setWepKey2(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

     public boolean setWepKey3(String value) {
        if(getService() != null) {
            try {
                return getService().setWepKey3(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

      public boolean setWepKey4(String value) {
        if(getService() != null) {
            try {
                return getService().setWepKey4(value);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * The passphrase is forwarded without a length or character check.
     */
    public boolean setWpaKey(String passphrase) {
        if(getService() != null) {
            try {
                return getService().setWpaKey(passphrase);
            } catch (RemoteException e) {}
        }
        return false;
    }

    /**
     * Returns the service's int result, or 0 when the service is absent or unreachable.
     */
    public int setTxPower(int txdbm) {
        if(getService() != null) {
            try {
                return getService().setTxPower(txdbm);
            } catch (RemoteException e) {}
        }
        return 0;
    }

    /**
     * pin and timeout are forwarded unchecked, and the service's int result is returned as-is.
     */
    public int setWpsPin(String pin, int timeout) {
        if(getService() != null) {
            try {
                return getService().setWpsPin(pin, timeout);
            } catch (RemoteException e) {}
        }
        return 0;
    }

    /**
     * Takes no arguments and falls back to 0, the same as setWpsPbc.
     */
    public int setWpsCancel() {
        if(getService() != null) {
            try {
                return getService().setWpsCancel();
            } catch (RemoteException e) {}
        }
        return 0;
    }

    public int setWpsPbc() {
        if(getService() != null) {
            try {
                return getService().setWpsPbc();
            } catch (RemoteException e) {}
        }
        return 0;
    }

    /**
     * The three NFC token arguments are passed through in the order received.
     */
    public int setWpsNfcPwToken(String token, int conf_id, int pw_token) {
        if(getService() != null) {
            try {
                return getService().setWpsNfcPwToken(token, conf_id, pw_token);
            } catch (RemoteException e) {}
        }
        return 0;
    }

    public String getWpsNfcConfTokenFromAP(int mode, int spWPS) {
        if(getService() != null) {
            try {
                return getService().getWpsNfcConfTokenFromAP(mode, spWPS);
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * Returns the service's string, or null on failure.
     */
    public String getWpsNfcHandoverSelect(int spWPS) {
        if(getService() != null) {
            try {
                return getService().getWpsNfcHandoverSelect(spWPS);
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * Both handover strings are forwarded unchanged, with 0 as the fallback.
     */
    public int setWpsNfcReportHandover(String req, String sel) {
        if(getService() != null) {
            try {
                return getService().setWpsNfcReportHandover(req, sel);
            } catch (RemoteException e) {}
        }
        return 0;
    }
}
