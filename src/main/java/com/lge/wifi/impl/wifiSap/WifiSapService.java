/*
 * Implements the soft access point binder service: most getters and setters forward one-to-one to
 * a WifiHostapdApi instance, while the service itself tracks AP state, keeps a list of associated
 * stations and turns low-level events into app-visible broadcasts. The constructor starts a
 * background HandlerThread; the hostapd monitor and the broadcast receiver both post messages to
 * WifiSapHandler on that thread, and the leases-file observer calls back on its own thread.
 * updateApClientList rebuilds mStations by merging hostapd's station dump (or a stored sharing
 * list when the AP is disabled) with dnsmasq lease lines, reusing ScanResult as a record whose
 * BSSID is the MAC, capabilities the IP and wifiSsid the device name. Events only arrive after
 * enableSoftAp, setNstartMonitoring or setDhcpStartMonitoring has started the monitors. Every
 * rebuild or clear of the list mirrors its size into a system property.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.net.wifi.WifiSsidEx;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Slog;

import com.lge.wifi.config.LgeWifiConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Binder-side service object; callers reach it through the IWifiSapManager interface, so every
 * public override here may run on a binder thread concurrently with the handler thread.
 */
public class WifiSapService extends IWifiSapManager.Stub {
    private static final String TAG = "WifiSapService";
    private static final boolean LOCAL_LOGD = true;
    /**
     * Both limits are fixed in the constructor at 10 and 5; getMaxUser applies the same caps as
     * literals rather than reading these fields.
     */
    public final int MAX_ALLOWED_CLIENT;
    public final int MAX_ALLOWED_CLIENT_in_3G_1X;
    private final Context mContext;
    private final WifiManager mWifiManager;
    /**
     * Target of nearly every interface method; this service adds no validation before delegating.
     */
    private WifiHostapdApi mWifiHostapdApi;
    private TelephonyManager mTelephonyManager;
    /**
     * Handler and monitor stay null if the HandlerThread returns no looper, so later calls on them
     * assume the looper was obtained.
     */
    private WifiSapHandler mWifiSapHandler;
    private WifiHostapdMonitor mWifiHostapdMonitor;
    /**
     * Stations reported by updateApClientList while the AP is disabled; replaced wholesale by
     * setWifiSharingAssocMacList.
     */
    private String [] mWifiSharingMacList;
    private final DhcpInfoFileObserver mDhcpInfoFileObserver;
    /**
     * Last AP state seen in the WIFI_AP_STATE_CHANGED broadcast, written on the receiver's thread
     * and read by the handler to skip refreshes during disabling.
     */
    private int mWifiApState = WifiManager.WIFI_AP_STATE_DISABLED;
    /**
     * Station records rebuilt by updateApClientList; mutations happen inside synchronized methods
     * or blocks on this service object.
     */
    private final List<ScanResult> mStations;

    public WifiSapService(Context context) {
        MAX_ALLOWED_CLIENT = 10;
        MAX_ALLOWED_CLIENT_in_3G_1X = 5;
    	// An empty array rather than null means a refresh before the first
    	// setWifiSharingAssocMacList yields zero stations instead of skipping the loop.
    	mWifiSharingMacList = new String[0];
        mContext = context;

        // Register for Broadcast intents
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(ConnectivityManager.ACTION_TETHER_STATE_CHANGED);
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mWifiHostapdApi = new WifiHostapdApi(context);

        // Handler work runs on this dedicated thread, so slow steps such as the one-second nap in
        // updateApClientList do not block the main looper.
        HandlerThread wstThread = new HandlerThread(TAG);
        wstThread.start();
        Looper looper = wstThread.getLooper();
        if (looper != null) {
            mWifiSapHandler = new WifiSapHandler(looper);
            // The monitor receives the handler so that hostapd events arrive as messages handled
            // in WifiSapHandler.handleMessage.
            mWifiHostapdMonitor = new WifiHostapdMonitor(mWifiSapHandler);
        }
        // Watches the whole dhcp directory; onEvent filters for the leases file name because the
        // observer reports changes to any file there.
        mDhcpInfoFileObserver = new DhcpInfoFileObserver(Environment.getDataDirectory() + "/misc/dhcp/", "dnsmasq.leases");
		
        BroadcastReceiver mWifiApStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    if (LOCAL_LOGD) Slog.v(TAG, TAG + " [ACTION_BOOT_COMPLETED]");
                    // Only one operator and country pair re-syncs the stored hotspot values into
                    // hostapd after boot.
                    if(LgeWifiConfig.getOperator().equals("VZW") && LgeWifiConfig.getCountry().equals("US"))
                	mWifiHostapdApi.SyncConfigVaules();
                } else if (action.equals(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)) {
                    Log.d(TAG, "BroadcastReceiver : WIFI_AP_STATE_CHANGED_ACTION");
                    // A missing extra is treated as disabled, which then posts
                    // MESSAGE_AP_DISABLED.
                    mWifiApState = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED);
                    // Only the settled enabled and disabled states are forwarded; enabling,
                    // disabling and failed states only update mWifiApState.
                    if (mWifiApState == WifiManager.WIFI_AP_STATE_ENABLED) {
                        Message.obtain(mWifiSapHandler, WifiSapTypes.MESSAGE_AP_ENABLED).sendToTarget();
                    } else if(mWifiApState == WifiManager.WIFI_AP_STATE_DISABLED) {
                        Message.obtain(mWifiSapHandler, WifiSapTypes.MESSAGE_AP_DISABLED).sendToTarget();
                    }
                } else if (action.equals(ConnectivityManager.ACTION_TETHER_STATE_CHANGED)) {

                    // Remove Mac Filter Deny Entry
                    if( SystemProperties.getBoolean("wifi.lge.mhp", false) == false){
                        // Deny entries are dropped once the AP is going down or already down, so a
                        // restarted AP starts with an empty deny list.
                        if((mWifiManager != null)
                            &&(WifiManager.WIFI_AP_STATE_DISABLING == mWifiManager.getWifiApState()
                                || WifiManager.WIFI_AP_STATE_DISABLED == mWifiManager.getWifiApState())){
                            removeMacFilterDenyList();
                        }
                    }
                } else {
                    Log.d(TAG, "BroadcastReceiver : unknown Intent [" + action + "]");
                }
            }
        };
        // Registration comes after the handler exists, so an early AP-state broadcast has a target
        // for its message.
        mContext.registerReceiver(mWifiApStateReceiver, filter);
        mStations = new ArrayList<ScanResult>();
	}

    @Override
    public boolean addMacFilterAllowList(String MacFilterAddress, int TYPE) {
        return mWifiHostapdApi.AddMacFilterAllowList(MacFilterAddress, TYPE);
    }

    @Override
    public boolean addMacFilterDenyList(String MacFilterAddress, int TYPE) {
        return mWifiHostapdApi.AddMacFilterDenyList(MacFilterAddress, TYPE);
    }

    /**
     * Starts or stops both monitors first, then either commits the current config or toggles the
     * AP; for example bEnable true with the AP already up calls SetCommit, while bEnable true with
     * the AP down calls EnableSoftAp(true).
     */
    @Override
    public boolean enableSoftAp(boolean bEnable) {
        boolean isOK = false;

        if (bEnable) {
            Log.d(TAG, "enableSoftAp startMonitoring");
            mWifiHostapdMonitor.startMonitoring();
            mDhcpInfoFileObserver.startMonitoring();
        } else {
            Log.d(TAG, "enableSoftAp stopMonitoring");
            mWifiHostapdMonitor.stopMonitoring();
            mDhcpInfoFileObserver.stopMonitoring();
        }

        // When the AP is already running, committing applies pending settings without a separate
        // enable call.
        if (bEnable && getSoftApStatus()) {
            isOK = mWifiHostapdApi.SetCommit();
        } else {
            isOK = mWifiHostapdApi.EnableSoftAp(bEnable);
            // On disable both monitors are stopped a second time after EnableSoftAp(false)
            // returns.
            if (!bEnable) {
                mWifiHostapdMonitor.stopMonitoring();
                mDhcpInfoFileObserver.stopMonitoring();
            }
        }
        return isOK;
    }

    /**
     * Start AccessPoint mode with the specified
     * configuration. If the radio is already running in
     * AP mode, update the new configuration
     * @param wifiConfig SSID and security details as
     *        part of WifiConfiguration (ignored if bEnable is false)
     * @param wlanIface unused
     * @param softapIface unused
     * @return {@code true} if the operation succeeds, else {@code false}
     */
    @Override
    public boolean enableSoftApWifiCfg(boolean bEnable, WifiConfiguration wifiConfig, String wlanIface, String softapIface) {
        // Starts true so a null config skips the configuration step and still lets the AP be
        // enabled.
        boolean isOK = true;
        if (bEnable) {
            if (wifiConfig != null) {
                isOK = setSoftApWifiCfg(wifiConfig, -1, -1, false);
            }
            // Short-circuit: if applying the config failed, enableSoftAp is never called and false
            // is returned.
            isOK = isOK && enableSoftAp(true);
        } else {
            isOK = enableSoftAp(false);
        }
        return isOK;
    }

    /**
     * Returns the first lease line containing the lower-cased MAC as a substring, or the sentinel
     * "void" when nothing matches; a null MAC or array throws a NullPointerException that is
     * logged and also yields "void".
     */
    private String findDhcpAttribute(String[] dhcpInfo,  String MacAddress) {
        String info = new String("void");
        int curPos = 0;
	    try{
			Log.d(TAG, "[LGE_WLAN] findDhcpAttribute Mac=" + MacAddress);
	        for (curPos = 0; curPos < dhcpInfo.length; curPos++) {
				Log.d(TAG, "[LGE_WLAN] findDhcpAttribute dhcpInfo" + dhcpInfo[curPos]);
		    // Only the MAC is lower-cased; lease lines are searched as written, so a lease file
		    // with upper-case MACs would never match.
		    if (dhcpInfo[curPos].indexOf(MacAddress.toLowerCase()) > -1) {
		    info = dhcpInfo[curPos];
	       	    return info;
		  }
        }
	    }
		  catch (NullPointerException e) {
		  Log.d(TAG, "[LGE_WLAN] findDhcpAttribute NullPointerException =  " +e);
		}
        // The sentinel splits into a single token, which the length check of at least 4 in
        // updateApClientList rejects.
        return info;
	}

    @Override
    public synchronized String[] getAllAssocMacList() {
        String[] stations = new String[getAssoStaMacListCount()];
        int i=0;
        for (ScanResult scanResult : mStations) {
            String staMac = scanResult.BSSID;
            stations[i++] = staMac;
        }
        return stations;
    }

    private String[] getWifiSharingAssocMacList(){
       return mWifiSharingMacList;
    }

    // Stores the '|'-separated station MAC list used while the AP is disabled
    @Override
    public boolean setWifiSharingAssocMacList(String macList){
        if (macList != null) {
            // The bar is escaped because split takes a regex; "aa|bb" gives two entries, and a
            // trailing bar adds no empty entry.
            mWifiSharingMacList = macList.split("\\|");
        } else {
            mWifiSharingMacList = null;
        }
        return true;
    }

    @Override
    public List<ScanResult> getAllAssocMacListATT() {
        // Returns the live list object, so callers see later rebuilds made by updateApClientList.
        return mStations;
    }

    @Override
    public List<ScanResult> getAllAssocMacListVZW(){
        return mStations;
    }

    /**
     * Linear search for an exact, case-sensitive BSSID match; the IP comes from the capabilities
     * field filled by updateApClientList, which holds "Unknown" when no lease matched, and "" is
     * returned when the MAC is absent or null.
     */
    @Override
    public synchronized String getAssocIPAddress(String mac){
        String deviceIp = "";// Client's device IP
        if(mStations != null) {
	        for (ScanResult scanResult : mStations) {
	            if (mac != null && mac.equals(scanResult.BSSID)) {
	                deviceIp = scanResult.capabilities;
	                break;
	            }
	        }
	        Log.d(TAG, "[NEZZIMOM] deviceIp : " + deviceIp);
            if(deviceIp != null){
                return deviceIp;
            } else {
                deviceIp = "";
                return deviceIp;
            }
	} else {
		deviceIp = "";
		return deviceIp;
	}

    }

    @Override
    public int getAssoStaMacListCount() {
        int assoStaListCount = mStations.size();
        return assoStaListCount;
    }

    @Override
    public int getAutoShutOffTime() {
        return mWifiHostapdApi.GetAutoShutOffTime();
    }

    @Override
    public int getChannel() {
        return mWifiHostapdApi.GetChannel();
    }

    @Override
    public String getCountryCode() {
        return mWifiHostapdApi.GetCountryCode();
    }

    @Override
    public boolean getHiddenSsid() {
        return mWifiHostapdApi.GetHiddenSsid();
    }

    @Override
    public String getMacFilterByIndex(int index) {
        return mWifiHostapdApi.GetMacFilterByIndex(index);
    }

    @Override
    public int getMacFilterCount() {
        return mWifiHostapdApi.GetMacFilterCount();
    }

    @Override
    public WifiSapMacFilterModeP getMacFilterMode() {
        // Wraps the raw mode from the API in its parcelable form for the binder reply.
        return new WifiSapMacFilterModeP(mWifiHostapdApi.GetMacFilterMode());
    }

    @Override
    public int getMaxNumOfClients() {
        return mWifiHostapdApi.GetMaxNumOfClients();
    }

    @Override
    public WifiSapOperationModeP getOperationMode() {
        return new WifiSapOperationModeP(mWifiHostapdApi.GetOperationMode());
    }

    @Override
    public boolean getPrivacySeparator() {
        // The privacy separator maps directly to AP isolation in the hostapd API.
        return mWifiHostapdApi.GetApIsolation();
    }

    @Override
    public WifiSapSecurityTypeP getSecurityType() {
        // Converts the internal security type to its parcelable form field by field: auth,
        // security and encryption mode.
        WifiSapSecurityType secType = mWifiHostapdApi.GetSecurityType();
        return new WifiSapSecurityTypeP(secType.getAuthMode(), secType.getSecMode(), secType.getEncMode());
    }

    @Override
    public boolean getSoftApStatus() {
        return mWifiHostapdApi.GetSoftApStatus();
    }

    @Override
    public String getSsid() {
        return mWifiHostapdApi.GetSsid();
    }

    @Override
    public String getWepKey1() {
        return mWifiHostapdApi.GetWepKey1();
    }

    @Override
    public String getWepKey2() {
        return mWifiHostapdApi.GetWepKey2();
    }

    @Override
    public String getWepKey3() {
        return mWifiHostapdApi.GetWepKey3();
    }

    @Override
    public String getWepKey4() {
        return mWifiHostapdApi.GetWepKey4();
    }

    @Override
    public int getWepKeyIndex() {
        return mWifiHostapdApi.GetWepKeyIndex();
    }

    @Override
    public String getWpaKey() {
        return mWifiHostapdApi.GetWpaKey();
    }

    @Override
    public int MacFilterremoveAllowedList(String MacFilterAddress) {
        return mWifiHostapdApi.MacFilterremoveAllowedList(MacFilterAddress);
    }

    @Override
    public int MacFilterremoveDeniedList(String MacFilterAddress) {
        return mWifiHostapdApi.MacFilterremoveDeniedList(MacFilterAddress);
    }

	 /**
	  * Reads every line of the dnsmasq leases file into an array; returns null when the file is
	  * empty or any exception occurs, so callers must treat null as no lease data.
	  */
	 private String[] readDHCPInfo() {
	     String[] stationsDHCPInfo = null;
	     FileReader fstream = null;
	     BufferedReader in = null;
	     Log.d(TAG, "[LGE_WLAN]  readDHCPInfo");
	     ArrayList<String> dhcpInfoBeforFilter = new ArrayList<String>();
	     try {
	     fstream = new FileReader(Environment.getDataDirectory() + "/misc/dhcp/dnsmasq.leases");
	     in = new BufferedReader(fstream);
	     String temp_str;
	     while ((temp_str=in.readLine()) != null) {
	     	Log.d(TAG, "[LGE_WLAN]  " + temp_str);
	 	dhcpInfoBeforFilter.add(temp_str);

	     }
	     // An empty file is reported as null, not as a zero-length array, matching the error
	     // cases.
	     if (dhcpInfoBeforFilter.size() < 1) {
	        return null;
	     }
	     stationsDHCPInfo = new String[dhcpInfoBeforFilter.size()];
	     stationsDHCPInfo = dhcpInfoBeforFilter.toArray(stationsDHCPInfo);

	     } catch (IOException ifue) {
		 Log.d(TAG, "[LGE_WLAN] readDHCPInfo1 = " +ifue);
	     return null;
	     } catch (NullPointerException e) {
		 Log.d(TAG, "[LGE_WLAN] readDHCPInfo2 = " +e);
	     return null;
	     } catch (Exception e) {
		 Log.d(TAG, "[LGE_WLAN] readDHCPInfo3= " +e);
	     return null;
	     } 	finally {
	     		 try {
	     		 if(in != null) in.close();
	     		 if(fstream != null) fstream.close();
	     		 } catch (Exception e) {
	     	 Log.d(TAG, "[LGE_WLAN] readDHCPInfo close = " +e);
		     }
	     }
	     return stationsDHCPInfo;
	 }

    @Override
    public int removeAlltheList() {
        return mWifiHostapdApi.removeAlltheList();
    }

    @Override
    public int removeMacFilterAllowList() {
        return mWifiHostapdApi.removeMacFilterAllowList();
    }

    /**
     * Also called from the tether-state receiver when the AP is disabling or disabled.
     */
    public int removeMacFilterDenyList() {
        return mWifiHostapdApi.removeMacFilterDenyList();
    }

    @Override
    public boolean setAutoShutOffTime(int time) {
        return mWifiHostapdApi.SetAutoShutOffTime(time);
    }

    @Override
    public boolean setChannel(int channel) {
        return mWifiHostapdApi.SetChannel(channel);
    }

    @Override
    public boolean setCountryCode(String cCode) {
        return mWifiHostapdApi.SetCountryCode(cCode);
    }

    @Override
    public boolean setDisassociateStation(String strStationMac) {
        return mWifiHostapdApi.SetDisassociateStation(strStationMac);
    }

    @Override
    public boolean setHiddenSsid(boolean bSSID) {
        return mWifiHostapdApi.SetHiddenSsid(bSSID);
    }

    @Override
    public boolean setMacaddracl(int value) {
           // The value is written to the system setting before the API call, so the setting
           // changes even if the hostapd call returns false.
           Settings.System.putInt(mContext.getContentResolver(),  "mhs_mac_acl",  value);
        return mWifiHostapdApi.setMacaddracl(value);
    }

    @Override
    public boolean setMacFilterByIndex(int index, String address) {
        return mWifiHostapdApi.SetMacFilterByIndex(index, address);
    }

    @Override
    public boolean setMacFilterCount(int maxCount) {
        return mWifiHostapdApi.SetMacFilterCount(maxCount);
    }

    @Override
    public boolean setMacFilterMode(WifiSapMacFilterModeP filterMode) {
        return mWifiHostapdApi.SetMacFilterMode(filterMode.getFilterMode());
    }

    @Override
    public boolean setMaxNumOfClients(int maxClient) {
        return mWifiHostapdApi.SetMaxNumOfClients(maxClient);
    }

    /**
     * The config, channel and maxScb arguments are not used; the method clears the station list
     * and its size property when a hotspot list feature is on, then starts or stops both monitors,
     * and always returns true.
     */
    @Override
    public boolean setNstartMonitoring(boolean bEnable, WifiConfiguration wifiConfig, int channel, int maxScb) {
        if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
            // hotspot list cleanup
            if (mStations != null) {
                // Clearing under the service lock keeps it from racing a concurrent
                // updateApClientList rebuild.
                synchronized (this) { mStations.clear(); }
                setAllAssocMacListSize(0);
            }
	    }

        if (bEnable) {
            mWifiHostapdMonitor.startMonitoring();
            mDhcpInfoFileObserver.startMonitoring();
            } else {
            mWifiHostapdMonitor.stopMonitoring();
            mDhcpInfoFileObserver.stopMonitoring();
        }
        return true;
    }

    /**
     * Same clean-up as setNstartMonitoring, but toggles only the leases-file observer and leaves
     * the hostapd monitor as it is.
     */
    @Override
    public boolean setDhcpStartMonitoring(boolean bEnable, WifiConfiguration wifiConfig, int channel, int maxScb) {
        if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
            // hotspot list cleanup
            if (mStations != null) {
                synchronized (this) { mStations.clear(); }
                setAllAssocMacListSize(0);
            }
	    }

        if (bEnable) {
            mDhcpInfoFileObserver.startMonitoring();
        } else {
            mDhcpInfoFileObserver.stopMonitoring();
        }
        return true;
    }

    @Override
    public boolean setOperationMode(WifiSapOperationModeP opMode) {
        return mWifiHostapdApi.SetOperationMode(opMode.getOpMode());
    }

    @Override
    public boolean setPrivacySeparator(boolean bSeparator) {
        return mWifiHostapdApi.SetApIsolation(bSeparator);
    }

    @Override
    public boolean setSecurityType(WifiSapSecurityTypeP secType) {
        return mWifiHostapdApi.SetSecurityType( new WifiSapSecurityType( secType.getAuthMode(), secType.getSecMode(), secType.getEncMode() ) );
    }

    /**
     * Translates a WifiConfiguration into SSID, security type, keys, hidden flag, channel and
     * client limit; with bWoNmService the SSID and security type go through the Update calls and
     * the WPA key is not sent, otherwise a failed SSID, security or WPA key set returns false at
     * once.
     */
    @Override
    public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig, int channel, int maxScb, boolean bWoNmService) {
        String sWpaKey = null;
        if (wifiConfig != null) {
            if (bWoNmService) {
                mWifiHostapdApi.UpdateSsid(wifiConfig.SSID);
            } else {
                if (!setSsid(wifiConfig.SSID)) {
                    return false;
                }
            }

            WifiSapSecurityTypeP secType;
            // WPA_PSK is tested before WPA2_PSK, so a config allowing both ends up as WPA with
            // TKIP.
            if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.WPA_PSK, WifiSapEncryptionMode.TKIP);
                sWpaKey = wifiConfig.preSharedKey;
            } else if (wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA2_PSK)) {
                secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.WPA2_PSK, WifiSapEncryptionMode.CCMP);
                sWpaKey = wifiConfig.preSharedKey;
            } else if (wifiConfig.wepKeys[0] == null) {
                secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.NO_SECURITY, WifiSapEncryptionMode.NO_ENCRYPTION);
            } else {
                secType = new WifiSapSecurityTypeP(WifiSapAuthMode.OPEN_SYSTEM_AUTH, WifiSapSecurityMode.WEP, WifiSapEncryptionMode.NO_ENCRYPTION);
            }
            if (bWoNmService) {
                mWifiHostapdApi.UpdateSecurityType( new WifiSapSecurityType( secType.getAuthMode(), secType.getSecMode(), secType.getEncMode() ) );
            } else {
                if (!setSecurityType(secType)) {
                    return false;
                }
            }

            // A non-null key exists only on the two PSK branches, so the else branch covers open
            // and WEP.
            if(null != sWpaKey) {
                if (!bWoNmService) {
                    if (!setWpaKey(sWpaKey)) {
                        return false;
                    }
                }
            } else {
                if (WifiSapSecurityMode.WEP == secType.getSecMode()) {
                    // WEP keys and index are applied on both service paths and their results are
                    // ignored; only the key at the transmit index is written, to the matching slot
                    // 1 to 4.
                    setWepKeyIndex(wifiConfig.wepTxKeyIndex);
                    if (wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex] != null) {
                        if (wifiConfig.wepTxKeyIndex == 0) {
                            setWepKey1(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
                        } else if (wifiConfig.wepTxKeyIndex == 1) {
                            setWepKey2(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
                        } else if (wifiConfig.wepTxKeyIndex == 2) {
                            setWepKey3(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
                        } else if (wifiConfig.wepTxKeyIndex == 3) {
                            setWepKey4(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
                        }
                    }
                }
            }

            // The hidden flag is always written, so a visible config clears a previously hidden
            // SSID.
            if(wifiConfig.hiddenSSID) {
                setHiddenSsid(true);
            } else {
                setHiddenSsid(false);
            }

            // -1 leaves the channel unchanged and 0 means default channel 6; for example 0 sets 6
            // and 11 sets 11.
            if (-1 != channel) {
                if(channel == 0)
                    setChannel(6);
                else 
                    setChannel(channel);
            }
            // -1 leaves the limit unchanged and 0 means the default of 5 clients.
            if (-1 != maxScb) {
                if(maxScb == 0)
                    setMaxNumOfClients(5);
                else
                    setMaxNumOfClients(maxScb);
            }
        }
        return true;
    }

    @Override
    public boolean setSsid(String ssidName) {
        return mWifiHostapdApi.SetSsid(ssidName);
    }

    @Override
    public boolean setWepKey1(String wepPassword) {
        return mWifiHostapdApi.SetWepKey1(wepPassword);
    }

    @Override
    public boolean setWepKey2(String wepPassword) {
        return mWifiHostapdApi.SetWepKey2(wepPassword);
    }

    @Override
    public boolean setWepKey3(String wepPassword) {
        return mWifiHostapdApi.SetWepKey3(wepPassword);
    }

    @Override
    public boolean setWepKey4(String wepPassword) {
        return mWifiHostapdApi.SetWepKey4(wepPassword);
    }

    @Override
    public boolean setWepKeyIndex(int wepKeyIndex) {
        return mWifiHostapdApi.SetWepKeyIndex(wepKeyIndex);
    }

    @Override
    public boolean setWpaKey(String phassphrase) {
        return mWifiHostapdApi.SetWpaKey(phassphrase);
    }

    /**
     * Blocks the calling thread for secs seconds; an interrupt ends the sleep early and is only
     * logged.
     */
    private static void nap(int secs) {
        try {
            Thread.sleep(secs*1000);
        } catch (InterruptedException e) {
            Log.d(TAG,"nap error");
        }
    }

	/**
	 * File observer on the dhcp directory that refreshes the station list and broadcasts a
	 * DHCP-info change when the leases file is modified; FileObserver delivers onEvent on its own
	 * thread.
	 */
	private class DhcpInfoFileObserver extends FileObserver {
        private String mDhcpInfoFilePath;
        private String mDhcpInfoFileName;

        public DhcpInfoFileObserver(String path, String name) {
            // Only MODIFY events are requested, so creation or replacement of the leases file does
            // not trigger a refresh.
            super(path, FileObserver.MODIFY);
            mDhcpInfoFilePath = path;
            mDhcpInfoFileName = name;
            if (LOCAL_LOGD) Slog.v(TAG, "DhcpInfoFileObserver [" + mDhcpInfoFilePath +"]");
        }

        @Override
        public void onEvent(int event, String fileName) {
            // Events with no file name cannot be matched against the leases file and are ignored.
            if (fileName == null) {
                Log.d(TAG, "DhcpInfoFileObserver onEvent(" +event+ ", null)");
                return;
            }
            if ((event & FileObserver.MODIFY) != 0)   {
                if (LOCAL_LOGD) Slog.v(TAG, "DhcpInfoFileObserver [" + mDhcpInfoFilePath + fileName +" is modified]");
                if (fileName.equals(mDhcpInfoFileName)) {
                    Log.d(TAG, "DhcpInfoFile is changed");
                    if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()){
                        // Update stations' IP address/device name
                        updateApClientList();
                    }
                    // The change broadcast is sent for every leases modification even when the
                    // station list refresh is not enabled.
                    Intent intentDhcpInfo = new Intent("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
                    mContext.sendBroadcastAsUser(intentDhcpInfo, UserHandle.ALL);
                }
            }
        }

        public void startMonitoring() {
	   Log.d(TAG, "DhcpInfoFileObserver startMonitoring()");
            startWatching();
        }

        public void stopMonitoring() {
            Log.d(TAG, "DhcpInfoFileObserver stopMonitoring()");
            stopWatching();
        }
    }

    /**
     * Rebuilds mStations: pings hostapd, reads leases, waits one second, fetches the station MACs,
     * then creates one record per MAC with IP and device name from its lease, or "Unknown" and a
     * null name when none matches; the whole method holds the service lock, including the nap.
     */
    @Override
    public synchronized boolean updateApClientList() {
        String str = new String("Unknown host name");
        String reply = null;
        String[] stations = null;
        String[] stationsDHCPInfo = null;
        String[] dhcpInfo = null;
        String ipAddress = new String("Unknown");
        // Snapshot of the old records, used to restore a device name when the lease now has no
        // host name.
        List <ScanResult> tmpStations = new ArrayList <ScanResult>(mStations);
	Log.d(TAG, "[LGE_WLAN] updateApClientList  ");
        WifiSsid wifiSsid = null;
        // The ping is sent only while the AP is not disabled; its reply is only logged.
        if (WifiManager.WIFI_AP_STATE_DISABLED != mWifiManager.getWifiApState()) {
            // ping hostapd while the AP is not disabled
            reply = WifiHostapdNative.doStringCommandNative("PING");
            Log.d(TAG, "reply: " + reply);
        }
        // A null result just logs and leaves every station without IP or name.
        stationsDHCPInfo = readDHCPInfo();
        if (stationsDHCPInfo == null) {
		Log.d(TAG, "Read Failed to DHCP Info file");
        }
        Log.d(TAG,"[LGE_WLAN] getAllSta  ");
	Log.d(TAG, "[LGE_WLAN] updateApClientList  ");
        nap(1);
        if (WifiManager.WIFI_AP_STATE_DISABLED != mWifiManager.getWifiApState()) {
            try{
            // hostapd returns one station MAC per line; a null reply throws here and leaves
            // stations null, so the list ends up empty.
            stations = WifiHostapdNative.getAllSta().split("\\n");
            } catch (NullPointerException e) {
	    	 Log.d(TAG, "[LGE_WLAN] There is no client ");
	    }
        } else {
            // With the AP disabled the stored sharing list stands in for live stations, which may
            // be null if set that way.
            stations = getWifiSharingAssocMacList();
        }
        // Cleared before the loop so the list contains exactly the stations of this pass.
        mStations.clear();
        if(stations != null) {
            Log.d(TAG, "[LGE_WLAN] getAllSta count = " + stations.length);
		for (String station : stations) {
                Log.d(TAG, "[LGE_WLAN] StationList =  "+ station);
                ipAddress = "Unknown";
                wifiSsid = null;
                if (stationsDHCPInfo != null) {
                    dhcpInfo = findDhcpAttribute(stationsDHCPInfo, station).split(" ");
                    // The exact match on field 1 rejects lines where the MAC only appeared as a
                    // substring somewhere else.
                    if (dhcpInfo.length >= 4 && dhcpInfo[1].equals(station.toLowerCase())) {
		            Log.d(TAG, "[LGE_WLAN] Found dhcpinfo matched to Mac");
                            String devName = dhcpInfo[3];
			    Log.d(TAG, "[LGE_WLAN] devName =  "+ devName);
			// "*" is dnsmasq's placeholder for no host name; the name from the previous record
			// with the same MAC is kept instead, the last match winning.
			if (devName.equals("*") ) {
			      for (int k = 0; k < tmpStations.size(); k++) {
			       if (tmpStations.get(k).BSSID.equals(station) && tmpStations.get(k).wifiSsid != null) {
                                    devName = tmpStations.get(k).wifiSsid.toString();
                                Log.d(TAG, "[LGE_WLAN] devName is changed to \"*\" so restore prev name");
			     }
			}
		}
                ipAddress = dhcpInfo[2];
                wifiSsid = WifiSsidEx.createFromAsciiEncoded(devName);
	            }
        }

          // Level, frequency and timestamp are zero because the record only carries MAC, IP and
          // name.
          ScanResult client =
                     new ScanResult(wifiSsid, station, ipAddress, 0, 0, 0L, 0, 0);
           mStations.add(client);

        }
	tmpStations.clear();
        // Publishes the new count for readers of the system property.
        setAllAssocMacListSize(mStations.size());
        return true;
    }
		setAllAssocMacListSize(0);
	      return false;
    }

    @Override
    public int setTxPower(int softApbroadcastchannel) {
        return mWifiHostapdApi.setTxPower(softApbroadcastchannel);
    }

    @Override
    public int setWpsPin(String PinNum,int expirationTime) {
        Log.d(TAG,"WPS : setWpsPin expiretime is[" + expirationTime + "]");
        return mWifiHostapdApi.setWpsPin(PinNum,expirationTime);
    }

    @Override
    public int setWpsCancel() {
        Log.d(TAG,"WPS : setWpsCancel");
        return mWifiHostapdApi.setWpsCancel();
    }

    @Override
    public int setWpsPbc() {
          Log.d(TAG,"WPS : setWpsPbc");
            return mWifiHostapdApi.setWpsPbc();
    }

    @Override
    public int setWpsNfcPwToken(String NDEF, int isEnabled, int isNDEF) {
        Log.d(TAG,"WPS : setWpsNfcPwToken");
        return mWifiHostapdApi.setWpsNfcPwToken(NDEF, isEnabled, isNDEF);
    }
    @Override
    public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF) {
        Log.d(TAG,"WPS : getWpsNfcConfTokenFromAP");
        return mWifiHostapdApi.getWpsNfcConfTokenFromAP(isEnabled, isNDEF);
    }
    @Override
    public String getWpsNfcHandoverSelect(int isNDEF) {
        Log.d(TAG,"WPS : getWpsNfcHandoverSelect");
        return mWifiHostapdApi.getWpsNfcHandoverSelect(isNDEF);
    }
    @Override
    public int setWpsNfcReportHandover(String reqNDEF, String selNDEF) {
        Log.d(TAG,"WPS : setWpsNfcReportHandover");
        return mWifiHostapdApi.setWpsNfcReportHandover(reqNDEF, selNDEF);
    }

    /**
     * Mirrors the station count into the wifi.lge.assoclistsize system property as a decimal
     * string, for example 3 becomes "3".
     */
    public void setAllAssocMacListSize (int size){
	    Log.d(TAG, "[LGE_WLAN] setAllAssocMacListSize =  "+ size);
		String str_size = Integer.toString(size);
    	SystemProperties.set("wifi.lge.assoclistsize", str_size);
	}

   /**
    * Runs on the service's HandlerThread; turns monitor and AP-state messages into broadcasts sent
    * to all users and refreshes the station list on station events.
    */
   private class WifiSapHandler extends Handler implements WifiSapTypes {
        public WifiSapHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_AP_ENABLED:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_AP_ENABLED]");
                    // enable Mobile Data
                    if ((LgeWifiConfig.getOperator().equals("CMCC") || LgeWifiConfig.getOperator().equals("CMO")) && mTelephonyManager != null) {
                        if(!mTelephonyManager.getDataEnabled())
                        {
                            if(LOCAL_LOGD) Slog.v(TAG, "Enable Mobile Data");
                            try {
                                mTelephonyManager.setDataEnabled(true);
                            } catch(Exception e) {
                                Slog.i(TAG, "Enable Mobile Data Exception");
                            }
                        }
                    }
                    Intent intentApEnabled = new Intent("com.lge.wifi.sap.ENABLED");
                    mContext.sendBroadcastAsUser(intentApEnabled, UserHandle.ALL);
                    break;
                case MESSAGE_AP_DISABLED:
                    if (LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_AP_DISABLED]");
                    Intent intentApDisabled = new Intent("com.lge.wifi.sap.DISABLED");
                    mContext.sendBroadcastAsUser(intentApDisabled, UserHandle.ALL);
                    // Both clear-up blocks can run for the same message; clearing twice is
                    // harmless.
                    if (LgeWifiConfig.useCommonHotspotAPI()) {
                        if (LOCAL_LOGD) Slog.v(TAG, "[LG Common UI] mStations.clear()");
                        synchronized (WifiSapService.this) { mStations.clear(); }
                        setAllAssocMacListSize(0);
                    }

                    if ((LgeWifiConfig.getOperator().equals("VZW") || LgeWifiConfig.doesSupportHotspotList()) && LgeWifiConfig.getCountry().equals("US")){
                        synchronized (WifiSapService.this) { mStations.clear(); }
                        setAllAssocMacListSize(0);
                    }
                    break;
                case MESSAGE_STA_ASSOCIATED:
                    if (LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_STA_ASSOCIATED]");
                    // update Stations when event is occurred
                    if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
                        if (LgeWifiConfig.useCommonHotspotAPI()) {
                            if (LOCAL_LOGD) Slog.v(TAG, "[LG Common UI] handleMessage [MESSAGE_STA_ASSOCIATED]");
                        }
                        updateApClientList();
                        Intent intentStaAss = new Intent("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC");
                        mContext.sendBroadcastAsUser(intentStaAss, UserHandle.ALL);
					}
                    break;
                case MESSAGE_STA_DISASSOCIATED:
                    if (LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_STA_DISASSOCIATED]");
                    // update Stations when event is occurred
                    if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
                        // The refresh is skipped while the AP is disabling, but the disassociation
                        // broadcast is still sent.
                        if (WifiManager.WIFI_AP_STATE_DISABLING != mWifiApState) {
                            updateApClientList();
                        }
                        Intent intentStaDisass = new Intent("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC");
                        mContext.sendBroadcastAsUser(intentStaDisass, UserHandle.ALL);
					}
                    break;
                case MESSAGE_SAP_STA_MAX_REACHED:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_STA_MAX_REACHED]");
                    // update Stations
                    if (LgeWifiConfig.doesSupportHotspotList()) {
                        updateApClientList();
                        Intent intentStaMaxReached = new Intent("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED");
                        mContext.sendBroadcastAsUser(intentStaMaxReached, UserHandle.ALL);
                    }
                    break;
                case MESSAGE_SAP_HOSTAPD_CONNECTED:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_CONNECTED]");
                    // For two operators in one country the TX power is set from battery status and
                    // the broadcast band setting.
                    if ((LgeWifiConfig.getOperator().equals("TMO") || LgeWifiConfig.getOperator().equals("MPCS")) && LgeWifiConfig.getCountry().equals("US")) {
                        int softApBand = Settings.System.getInt(mContext.getContentResolver(),"wifi_ap_broadcast_channel", 0);
                        // Registering a null receiver returns the last sticky battery broadcast
                        // without subscribing.
                        Intent BatteryState = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        int sState= BatteryState.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        Log.d(TAG, "[txPowerMode] Charging : 2 FULL : 5" );
                        Log.d(TAG, "[txPowerMode] Current State : " + sState);
                        int txPowerMode = 0;
                        // Status 2 and 5 are BatteryManager's charging and full values; they
                        // select the with-USB power setting, which defaults to 1, while other
                        // states use a setting that defaults to 0.
                        switch (sState) {
                            case 2 : 
                            case 5 : 
                                Log.d(TAG, "[txPowerMode]Charging : 2 FULL : 5");
                                txPowerMode = Settings.System.getInt(mContext.getContentResolver(),"wifi_ap_power_mode_high_with_usb", 1);
                                break;
                            default :
                                Log.d(TAG, "[txPowerMode] Current State : " + sState);
                                txPowerMode = Settings.System.getInt(mContext.getContentResolver(),"wifi_ap_power_mode_high", 0);
                        }  
                        Log.d(TAG, "[txPowerMode] : " + txPowerMode);
                        setTxPower(LgeWifiConfig.getTxPowerValue(txPowerMode, softApBand));
                    }
                    // VZW: max number of clients
                    if (LgeWifiConfig.getOperator().equals("VZW") && LgeWifiConfig.getCountry().equals("US")) {
                        // Applies the network-dependent cap from getMaxUser once hostapd is
                        // connected.
                        setMaxNumOfClients(getMaxUser());
                    }
                    Intent intentHostapdConnected = new Intent("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED");
                    mContext.sendBroadcastAsUser(intentHostapdConnected, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE]");
                    Intent intentpbcActive = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_PBC_ACTIVE");
                    mContext.sendBroadcastAsUser(intentpbcActive, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE]");
                    Intent intentEventDisable = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_DISABLE");
                    mContext.sendBroadcastAsUser(intentEventDisable, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT]");
                    Intent intentEventTimeout = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_TIMEOUT");
                    mContext.sendBroadcastAsUser(intentEventTimeout, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS]");
                    Intent intentEventSuccess = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_SUCCESS");
                    mContext.sendBroadcastAsUser(intentEventSuccess, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL]");
                    Intent intentEventFail = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_FAIL");
                    mContext.sendBroadcastAsUser(intentEventFail, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS]");
                    Intent intentRegSuccess = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_REG_SUCCES");
                    mContext.sendBroadcastAsUser(intentRegSuccess, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_DRIVER_HUNG_EVENT:
                    if(LOCAL_LOGD) Slog.v(TAG, "handleMessage [MESSAGE_SAP_DRIVER_HUNG_EVENT]");
                    Intent hangEvent = new Intent("com.lge.wifi.sap.WIFI_SAP_DRIVER_HUNG_EVENT");
                    mContext.sendBroadcastAsUser(hangEvent, UserHandle.ALL);
                    break;
                case MESSAGE_SAP_HOSTAPD_LOAD_FAILED_EVENT:
                    Slog.e(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_LOAD_FAILED_EVENT]");
                    Log.e(TAG, "Hostapd is not loaded.. Disable Wi-Fi AP forcely..");
                    // A failed hostapd load stops the soft AP through WifiManager; no broadcast is
                    // sent for this case.
                    mWifiManager.stopSoftAp();
                    break;
                default:
                    break;
            }
        }
    }

// VZW: max number of clients, capped by network type
 private int getMaxUser() {
    // Reads the user's limit (default 10) and caps it at 10 on LTE or an unknown network type and
    // at 5 otherwise; for example 8 stays 8 on LTE but becomes 5 on 3G, while 3 stays 3 on either.
    int Maxuser = Settings.System.getInt(mContext.getContentResolver(),"mhs_max_client",10);			 
    if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE ||
	mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
	if (Maxuser < 10) {
		Log.d(TAG, "getMaxUser : LTE ->" + Maxuser);
	} else {
		Log.d(TAG, "getMaxUser : LTE ->10");
		Maxuser = 10;	
            }
    } else {
	if (Maxuser < 5) {
	    Log.d(TAG, "getMaxUser : 3G ->" + Maxuser);
	} else {
            Log.d(TAG, "getMaxUser: 3G ->" + Maxuser + ", set:5");				
            Maxuser = 5;	
            }			
       }
    return Maxuser;
  }

}
