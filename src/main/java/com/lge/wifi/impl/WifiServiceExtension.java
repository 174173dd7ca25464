/*
 * Adds device-specific Wi-Fi service behaviour on top of the platform managers. It keeps a
 * bit-packed persisted property, a cached connection-info object, flags for hotspot provisioning,
 * P2P and calling uid, and it works out hotspot client limits from carrier files and the network
 * type. initWifiServiceExt must run before anything else, because the receiver registration,
 * permission checks and lazy system-service lookups all use the Context it stores. Two intent
 * actions drive the broadcast receiver, which replaces the cached info or flips the provisioning
 * flag. Hotspot limits flow from getSoftApMaxScb through getSoftApMaxuserInRoaming to
 * readChameleonIntValue and isNetworkTypeGSM.
 */
package com.lge.wifi.impl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.lge.wifi.config.LgeServiceExtConstant;
import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.extension.IWifiMobileHotspot;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

public class WifiServiceExtension implements IWifiServiceExtension {

    private static final String TAG = "WifiServiceExtension";
    private static final boolean DBG = false;

    private Context mContext;
    /**
     * Static, so every instance shares this value. It is written by the receiver and by
     * setProvisioned, but isProvisioned only reads it when the mobile hotspot feature is on.
     */
    private static boolean mIsProvisioned = false;
    /**
     * Static and -1 until setCallingWifiUid is called. It is a plain holder that nothing here
     * validates.
     */
    private static int sCallingWifiUid = -1;
    private TelephonyManager mTelephonyManager;
    private ConnectivityManager mCM;

    /**
     * The cast throws ClassCastException if the interface object registered with LgWifiManager is
     * not of this class.
     */
    public static WifiServiceExtension getInstance() {
        return (WifiServiceExtension) LgWifiManager.getWifiServiceExtIface();
    }

    /**
     * Each constant is the index of its own name in strings, for example strings[AKA_PRIME] is
     * "AKA'". NONE is -1, which lies outside the array and is not a usable index.
     */
    public static final class EapExt {
        public static final int PEAP        = 0;
        public static final int TLS         = PEAP + 1;
        public static final int TTLS        = TLS + 1;
        public static final int PWD         = TTLS + 1;
        public static final int SIM         = PWD + 1;
        public static final int AKA         = SIM + 1;
        public static final int AKA_PRIME   = AKA + 1;
        public static final int FAST        = AKA_PRIME + 1;
        public static final int LEAP        = FAST + 1;

        public static final String[] strings = {
            "PEAP", "TLS", "TTLS", "PWD", "SIM", "AKA", "AKA'", "FAST", "LEAP"
        };

        public static final int NONE = -1;

        private EapExt() {}
    }

    /**
     * Null means no receiver is registered. The register and unregister methods both test it, so a
     * repeated call only logs.
     */
    private BroadcastReceiver mWifiExtBroadcastReceiver = null;
    /**
     * Starts as an empty object and is replaced as a whole by the receiver. If an update intent
     * has no "wifi_extinfo" extra, getParcelableExtra gives null and getConnectionExtInfo then
     * returns null.
     */
    private WifiExtInfo mWifiExtInfo = new WifiExtInfo();
    private class WifiExtBroadcastReceiver extends BroadcastReceiver {
        public WifiExtBroadcastReceiver() {}

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action.equals("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO")) {
                mWifiExtInfo = (WifiExtInfo) intent.getParcelableExtra("wifi_extinfo");
            } else if(action.equals("com.lge.hotspotprovision.hotspot.STATE_CHANGED")){
                Log.i(TAG, "HotspotProvision.STATE_CHANGED : "+intent.getIntExtra("result", 0));
                // The extra defaults to 0, so a missing "result" counts as failure; only the exact
                // value 1 marks the hotspot as provisioned.
                if (intent.getIntExtra("result", 0) == 1) {
                    Log.i(TAG, "4G MOBILE HOTSPOT PROVISION OK.");
                    setProvisioned(true);
                } else {
                    Log.i(TAG, "4G MOBILE HOTSPOT PROVISION FAIL.");
                    setProvisioned(false);
                }
            }
        }
    }

    public void initWifiServiceExt(Context context) {
        // mContext has to be set before registration, because registerWifiExtBroadcastReceiver
        // calls registerReceiver on it.
        mContext = context;
        registerWifiExtBroadcastReceiver();
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d(TAG, "initWifiServiceExt done");
    }

    private void registerWifiExtBroadcastReceiver() {
        if(mWifiExtBroadcastReceiver == null) {
            // Register for broadcast intents
            IntentFilter filter = new IntentFilter();

            filter.addAction("com.lge.hotspotprovision.hotspot.STATE_CHANGED");
            filter.addAction("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO");
            mWifiExtBroadcastReceiver = new WifiExtBroadcastReceiver();
            mContext.registerReceiver(mWifiExtBroadcastReceiver, filter);
        } else {
            Log.d(TAG, "register : alread registered");
        }
    }

    private void unregisterWifiExtBroadcastReceiver() {
        if(mWifiExtBroadcastReceiver != null) {
            // Resetting the field lets a later register call attach a fresh receiver.
            mContext.unregisterReceiver(mWifiExtBroadcastReceiver);
            mWifiExtBroadcastReceiver = null;
        } else {
            Log.d(TAG, "unregister : we don't need to unregister");
        }
    }

    public WifiExtInfo getConnectionExtInfo() {
        return mWifiExtInfo;
    }


    public void setSecurityType( int secMode ){
        try{
            // Keeps only bit 4 (0x10) of the stored value and ORs secMode into it. For example, a
            // stored 19 (0x13) with secMode 2 gives 0x10 | 2 = 18, which is saved as "18". secMode
            // is not masked, so a value above 15 also changes bit 4 or higher bits. Any exception
            // is swallowed.
            int secSystemProperty = (SystemProperties.getInt("persist.sys.security",0)  &  0x10);
            int securityMode = (secSystemProperty | secMode);

            String strSecurityMode = Integer.toString(securityMode);
            Log.i(TAG, "setSecurityType  : " + secMode );
            SystemProperties.set("persist.sys.security", strSecurityMode);
        } catch (Exception e) {
        }
        return;
    }

    public int getSecurityType() {
        int SecurityType = 0;
        // Outside country "KR" this always returns 0. Otherwise it returns the low four bits, the
        // same bits setSecurityType writes.
        if ( LgeWifiConfig.getCountry().equals( "KR" ) ){
            SecurityType = (SystemProperties.getInt("persist.sys.security",0)  &  0x0f);
        }
        return SecurityType;
    }

    public void setVhtCapabilityType(boolean vhtCapa){
        try{
            // Keeps the low four bits and then sets or clears bit 4. With a stored 3, true writes
            // 3 | 16 = 19 and false writes 3.
            int secSystemProperty = (SystemProperties.getInt("persist.sys.security",0)  &  0x0f);
            int securityMode = 0 ;

            if( vhtCapa ){
                securityMode = (secSystemProperty | (0x1 << 4));
            }
            else{
                securityMode = (secSystemProperty );
            }

            String strSecurityMode = Integer.toString(securityMode);
            Log.i(TAG, "setVHTCapabilityType  : " + ( (vhtCapa) ? "true" : "false" ) );
            SystemProperties.set("persist.sys.security", strSecurityMode);
        } catch (Exception e) {
        }
        return;

    }

    public boolean isGigaWifi(){
        // Reads bit 4, the same bit that setVhtCapabilityType writes and setSecurityType keeps.
        return (0 !=(SystemProperties.getInt("persist.sys.security",0) & 0x10));
    }


    public boolean isUPlusAP(String ssid) {
        boolean isUPlusAP = false;
        // Three tests must all pass: the operator is "LGU", the low-nibble type is MSCHAP_AP or
        // AKA_AP, and the lower-cased SSID contains "u+acn" or "u+zone", with or without a space
        // after the plus.
        if ( LgeWifiConfig.getOperator().equals("LGU") ){
            int security_type = getSecurityType();
                Log.i( TAG, "isUPlusAP   ssid : " + ssid  + "  getSecurityType : " + security_type ) ;
                if ( security_type == LgeServiceExtConstant.MSCHAP_AP ||  security_type == LgeServiceExtConstant.AKA_AP ) {
                    if ( ssid.toLowerCase().contains("u+acn") || ssid.toLowerCase().contains("u+zone")
                        || ssid.toLowerCase().contains("u+ acn") || ssid.toLowerCase().contains("u+ zone")  ) {
                        isUPlusAP = true;
                    }
                }
        }
        return isUPlusAP;
    }


    public boolean isProvisioned() {
        // When the mobile hotspot feature is off, this reports provisioned no matter what the flag
        // holds.
        if ( LgeWifiConfig.useMobileHotspot() ) {
            return mIsProvisioned;
        }
        return true;
    }

    public void setProvisioned(boolean prov) {
        mIsProvisioned = prov;
    }

    private int getWifiState() {
        // Wifi is always treated as enabled here
        return WifiManager.WIFI_STATE_ENABLED;
    }

    private void enforceAccessPermission() {
        mContext.enforceCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE,
                                                "WifiServiceExtension");
    }

    /**
     * Only the enabling path calls enforceAccessPermission, which throws SecurityException if the
     * caller lacks ACCESS_WIFI_STATE. Enabling DLNA turns dynamic beacon wakeup off and disabling
     * turns it back on, while dhcp.dlna.using records the state. The method returns true even when
     * the native call fails.
     */
    public boolean setDlnaUsing(boolean bEnable) {
        if (bEnable) {
            enforceAccessPermission();
            Log.d(TAG, "setDlnaUsing(true) is called.");
            try {
                SystemProperties.set("dhcp.dlna.using", "true");
            } catch (Exception e) {
            }

            // getWifiState always returns ENABLED, so the native call runs on each invocation.
            if (WifiManager.WIFI_STATE_ENABLED == getWifiState()) {
                if (false == WifiLgeExtNative.setDynamicBeaconWakeup(false)) {
                    Log.e(TAG, "setDynamicBeaconWakeup is failed");
                }
            } else {
                Log.d(TAG, "setDlnaUsing() : Wifi is not Enabled yet");
            }
        } else {
            Log.d(TAG, "setDlnaUsing(false) is called.");
            try {
                SystemProperties.set("dhcp.dlna.using", "false");
            } catch (Exception e) {
            }
            if (WifiManager.WIFI_STATE_ENABLED == getWifiState()) {
                if (false == WifiLgeExtNative.setDynamicBeaconWakeup(true)) {
                    Log.e(TAG, "setDynamicBeaconWakeup is failed");
                }
            } else {
                Log.d(TAG, "setDlnaUsing() : Wifi is not Enabled yet");
            }
        }
        return true;
    }

    private void checkAndSetConnectivityInstance() {
        // Looked up on first use and reused after that.
        if (mCM == null) {
            mCM = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    public boolean isHotspotSSIDKSC5601(StringBuilder tmp) {
        boolean isKsc5601 = false;
        // The SSID counts as KSC5601 only if all three tests pass: country "KR", builder text
        // containing "softap set", and the persisted flag.
        if (LgeWifiConfig.getCountry().equals("KR") && tmp.toString().contains("softap set")
                && SystemProperties.getBoolean("persist.sys.hotssid.ksc5601", false)) {
            // 'persist.sys.hotssid.ksc5601' is true if ssid contains ksc5601 character
            Log.d(TAG, "isHotspotKSC5601 is true ==> ksc5601");
            isKsc5601 = true;
        }
        return isKsc5601;
    }


    public boolean isShowKTPayPopup(){
        // Defaults to showing the popup. Only the KT, CMCC and CMO operators let
        // persist.sys.ktpopup turn it off.
        boolean isKTPopup = true;
        if( LgeWifiConfig.getOperator().equals("KT") || LgeWifiConfig.getOperator().equals("CMCC") || LgeWifiConfig.getOperator().equals("CMO") ){
            isKTPopup = SystemProperties.getBoolean("persist.sys.ktpopup", true );
        }
        return isKTPopup;
    }

    private WifiManager mWifiManager = null;
    /**
     * Caches WifiManager lazily. It returns false only if the service lookup gave null, and the
     * next call tries the lookup again.
     */
    private boolean checkWifiManager() {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }

        if (mWifiManager != null) return true;
        else return false;
    }

    /**
     * Scans the configured networks in order and returns the first one with this networkId. It
     * returns null when the manager or the list is missing or nothing matches.
     */
    private WifiConfiguration getWifiConfiguration(int netId) {
        List<WifiConfiguration> confs = null;
        if(checkWifiManager()) {
            confs = mWifiManager.getConfiguredNetworks();
        }

        if(confs != null) {
            for (WifiConfiguration config : confs) {
                if (config.networkId == netId) {
                    return config;
                }
            }
        }

        return null;
    }

    /**
     * Returns ref_value when the file does not exist, its first line is empty or missing, or the
     * first token is not an integer. Only the first whitespace-separated token of the first line
     * is used, so a line "10 clients" gives 10.
     */
    private int readChameleonIntValue(String fn, int ref_value) {
        FileReader fr = null;
        String value = null;
        int ret_value = ref_value;

        File fh = new File(fn);
        if (fh.exists()) {
            try {
                fr = new FileReader(fn);
                BufferedReader inFile = new BufferedReader(fr);
                String line = inFile.readLine();

                if ( line != null && line.length() > 0 ) {
                    StringTokenizer tokenizer = new StringTokenizer(line);
                    value = tokenizer.nextToken();
                }

            } catch (IOException e) {
            } finally {
                // Closing the FileReader in finally releases the file whether or not the read
                // threw.
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {
                    }
                }
            }

            if(value != null) {
                try {
                    ret_value = Integer.parseInt(value);
                } catch (Exception e) {
                    ret_value = ref_value;
                }
            } else {
                ret_value = ref_value;
            }

        }
        return ret_value;
    }

    private int getSoftApMaxuserInRoaming() {
        int max_user = 0;
        // The roaming type setting defaults to 1 (home). A type other than 1, 2 or 3 keeps the
        // operator default of 8 for SPR or 5 for other operators.
        int roaming_type = Settings.System.getInt(mContext.getContentResolver(), "wifi_chameleon_roaming_type", 1);

        if (LgeWifiConfig.getOperator().equals("SPR")) {
            max_user = 8;
        } else {
            max_user = 5;
        }

        String cmln_sap_h_maxuser = new String("/carrier/wifi/hm");
        String cmln_sap_d_maxuser = new String("/carrier/wifi/dm");
        String cmln_sap_g_maxuser = new String("/carrier/wifi/gm");
        String cmln_sap_i_maxuser = new String("/carrier/wifi/im");

        // get max user per roaming mode (1: home, 3: domestic roaming, 2: international roaming)
        if(1 == roaming_type ) {
            max_user = readChameleonIntValue(cmln_sap_h_maxuser, max_user);
        } else if(3 == roaming_type ) {
            max_user = readChameleonIntValue(cmln_sap_d_maxuser, max_user);
        } else if(2 == roaming_type ) {
            max_user = readChameleonIntValue(cmln_sap_i_maxuser, max_user);
        }


        // get max user on GSM network type
        if(isNetworkTypeGSM()) {
            max_user = readChameleonIntValue(cmln_sap_g_maxuser, 1);
        }

        Log.i(TAG, "Hotspot roaming type : " + roaming_type + " max user : " + max_user);

        return max_user;
    }

    private boolean isNetworkTypeGSM() {
        // connect to cell phone service
        ITelephony phone = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));

        // Stays 0 if the phone service is missing or the remote call throws, and 0 falls to the
        // default branch, so the method returns false.
        int ntype = 0;
        if ( phone != null) {
            try {
                ntype = phone.getNetworkTypeForSubscriber(SubscriptionManager.getDefaultSubscriptionId(), mContext.getOpPackageName(), null);
                Log.e(TAG, "isNetworkTypeGSM(), networkType = "+ ntype);
            } catch ( RemoteException ex ) {
                ex.printStackTrace();
            }
        }

        boolean ret = false;
        switch(ntype) {
            // Only these GPRS-through-HSPAP types count as GSM. LTE, CDMA and all other types
            // return false.
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    /*
        On carriers with the chameleon feature, the limit is lowered to the
        roaming dependent max user count when that one is smaller.
    */
    public int getSoftApMaxScb(int max_connected_clients) {
        // For example, a caller limit of 10 with a roaming limit of 5 gives 5, while a caller
        // limit of 12 with a roaming limit of 15 keeps 12. Non-chameleon carriers always get the
        // caller's value back.
        int max_scb = max_connected_clients;

        if(LgeWifiConfig.isWifiChameleonFeaturedCarrier()) {
            int max_scb_roaming = getSoftApMaxuserInRoaming();

            if(max_scb_roaming < max_scb) {
                max_scb = max_scb_roaming;
            }
        }

        return max_scb;
    }


    public boolean isVZWMobileHotspotEnabled() {
        boolean enabled = false;
        // When wifi.lge.mhp is set, only the mobile hotspot interface is asked, and a missing
        // interface gives false. Otherwise the platform soft AP state is used.
        if(SystemProperties.getBoolean("wifi.lge.mhp", false)){
            IWifiMobileHotspot iface = LgWifiManager.getWifiMobileHotspotIface();
            if(iface != null) {
                enabled = iface.isMHPEnabled();
            }
        } else {
            if(checkWifiManager()) {
                enabled = mWifiManager.isWifiApEnabled();
            } else {
                Log.e(TAG,"isn't isWifiApEnabled()");
            }
        }
        return enabled;
    }

    public boolean setVZWMobileHotspot(boolean enabled) {
        // Only disabling is handled. An enable request, or a missing hotspot interface, returns
        // false without any action.
        if (! enabled) {
            IWifiMobileHotspot mhp_ext = LgWifiManager.getWifiMobileHotspotIface();
            if (mhp_ext != null) {
                mhp_ext.disableMobileHotspot();
                return true;
            }
        }
        return false;
    }

    public void setCallingWifiUid(int uid) {
        sCallingWifiUid = uid;
        Log.i(TAG, "setCallingWifiUid = " + sCallingWifiUid);
    }

    public int getCallingWifiUid() {
        Log.i(TAG, "getCallingWifiUid = " + sCallingWifiUid);
        return sCallingWifiUid;
    }

    /**
     * Plain flag holders with no checks. The setters and getters only store and return the values.
     */
    private boolean mPrepOobConnection = false;
    public void setPrepOobConnection(boolean on) {
        Log.d(TAG, "set PREP_OOB_CONNECTION value to " + on);
        mPrepOobConnection = on;
    }

    public boolean getPrepOobConnection() {
        return mPrepOobConnection;
    }

    private WifiConfiguration mP2pGroupConfig = null;
    public void setP2pGroupConfig (WifiConfiguration config) {
        if (config != null) {
            // Stores a new WifiConfiguration built from the argument rather than the caller's own
            // object. The getter hands back this stored instance itself.
            mP2pGroupConfig = new WifiConfiguration(config);
        } else {
            mP2pGroupConfig = null;
        }
    }
    public WifiConfiguration getP2pGroupConfig () {
        return mP2pGroupConfig;
    }

    private boolean mAutoConnect = false;
    public void setAutoConnectEnable (boolean enable) {
        Log.d(TAG, "Set P2p AutoConnect : " + enable);
        mAutoConnect = enable;
    }
    public boolean getAutoConnectEnable () {
        return mAutoConnect;
    }
}
