/*
 * Runs a binder service that turns a Wi-Fi hotspot on and off and passes configuration reads and
 * writes (SSID, keys, DHCP, MAC filters, NAT, channel, power) to an MHPManager obtained in init. A
 * broadcast receiver, registered in the constructor, tracks hotspot state, airplane mode,
 * emergency callback mode, data-connection interface changes and reconfiguration requests, and
 * reacts by calling enable or disable. Enable, disable and DHCP start/stop run on short-lived
 * threads, so binder calls return before the manager finishes. Two in-memory DeviceListManager
 * maps hold allowed and connected devices keyed by MAC. init must run before most methods, since
 * it creates the manager, event loop, lists and denied list that they use.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Binder-facing implementation of IMobileHotspot. Many setters return true without looking at the
 * manager's result, while getters return the manager's value unchanged.
 */
public class MHPService extends IMobileHotspot.Stub {

    private final String TAG = "MobileHotspotService";
    /**
     * Filled by addMacFilter and updateAllowedDevice. listAllowedDevices reports only the entries
     * stored with state 2.
     */
    private DeviceListManager mAllowedDeviceListManager = null;
    /**
     * Rebuilt from the manager's association arrays by syncAllConectedDevices, with every entry
     * stored as state 3. connectFromRemoteDevice also adds entries here.
     */
    private DeviceListManager mConnectedDeviceListManager = null;
    /**
     * Created in init around the proxy. It receives state code 13 when enable starts and 11 when
     * the disable thread starts.
     */
    private MHPEventLoop mEventLoop = null;
    private Context mContext = null;
    private MHPProxy mProxy = null;
    /**
     * Refreshed from the persist.service.mhp.log property each time the logging broadcast arrives.
     * The constructor sets that property to 1.
     */
    private boolean mIsLoging;
    /**
     * Settings.System key. enable writes 1 and disable writes 0, so the last requested state is
     * kept in settings.
     */
    public static final String VZW_MOBILEHOTSPOT_ON = "wifi_vzw_mobile_hotspot_on";
    /**
     * Settings.System key read by getAllowedAllDevcie, with a default of 1. Value 1 makes
     * getConnectedDeviceKeyList pass deny mode to the proxy; any other value passes allow mode.
     */
    public static final String ALLOWED_ALL_DEVCIE = "mhp_allowed_all_device";
    /**
     * Settings.System key holding the country code that loadDriverService hands to loadP2PDriver.
     * It defaults to 0 when unset.
     */
    public static final String SETTINGS_MHP_COUNTRY = "mhp_country";
    private MHPBatteryUsageEnabler mBatteryUsageEnabler;
    /**
     * Set when entering airplane mode turned the hotspot off, so that leaving airplane mode can
     * turn it back on. It is cleared after that restart attempt.
     */
    private boolean mOffByAirplaneMode;
    /**
     * Each of these thread fields keeps only the most recently started worker. A new call replaces
     * the reference without waiting for the previous thread.
     */
    private Thread mMhpEnableThread;
    private Thread mMhpDisableThread;
    private Thread mDhcpEnableThread;
    private Thread mDhcpDisableThread;
    private Thread mDhcpRestartThread;

    private static final String MHP_LOG = "persist.service.mhp.log";

    /**
     * True while emergency callback mode is active. The emergency event and setEmergencyCall(true)
     * set it; the exit broadcast clears it.
     */
    private boolean isECM;
    /**
     * Records that the hotspot was on when emergency mode began. Exiting emergency mode then
     * re-enables it once and clears the flag.
     */
    private boolean isRecoverAfterECM;
    private ArrayList<String> allowedlist;
    /**
     * MAC strings pushed to the driver when addMacFilter runs in deny mode. It is cleared each
     * time the hotspot reports state 10. Duplicates are kept, because ArrayList.add does not check
     * for them.
     */
    private ArrayList<String> mDeniedList;
    private MHPManager mMHPManager = null;
    /**
     * Starts at 10, the value the receiver treats as off. Both the state-change and
     * WIFI_AP_STATE_CHANGED broadcasts overwrite it.
     */
    private int mMobileHotspotState = 10;
    /**
     * Upstream data interface name taken from data-state broadcasts, and null until one arrives.
     * getNetworkIface returns it for NAT, forwarding, MSS and port-forward rules.
     */
    private String mIFace = null;
    /**
     * Changed only by the state-change broadcast (12 sets it, 10 clears it), not by enable or
     * disable themselves. isEnabled therefore reports the old value until that broadcast arrives.
     */
    private boolean mIsMobileHotspotOn;
    /**
     * init sets it to false and the first enable sets it to true. isUsed reports it, and disable
     * leaves it as it is.
     */
    private boolean mOnOffWlP2pService;
    /**
     * Marks a reconfigure cycle. The AP_POWER_ONOFF_CONFIG handler sets it and disables; when
     * state 10 then arrives, the receiver re-sends that action, so the handler's enable branch
     * runs and clears the flag.
     */
    private boolean isChangedConfigure = false;
    /**
     * Looked up again and overwritten by each telephony method below.
     */
    private ITelephony phone;
    private HashMap<String, HashMap<String, String>> mDeviceProperies;
    /**
     * Cached from Settings on each airplane-mode broadcast, and enable refuses while it is true.
     * It starts false, so until the first broadcast arrives, enable proceeds whatever the real
     * setting is.
     */
    private boolean isAirplaneModeOn;

    protected String[] dnsServers;

    /**
     * Dispatches on the action string. It is registered without a handler, so it runs on the
     * registering context's main thread, and blocking work here, such as the 2-second sleep below,
     * delays other broadcasts.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.lge.mobilehotspot.action.STATE_CHANGED")) {
                // A missing extra gives -1, which is neither 12 nor 10, so only
                // mMobileHotspotState changes.
                int state = intent.getIntExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_STATE", -1);
                MHPLog.d(TAG, " ACTION_MOBILEHOTSPOT_STATE_CHANGED :" + state);

                mMobileHotspotState = state;
                // 12 is treated as on and 10 as off. Any other value is stored without touching
                // the on flag.
                if (state == 12) {
                    mIsMobileHotspotOn = true;
                } else if (state == 10) {
                    mIsMobileHotspotOn = false;
                    // Denied MACs do not outlive a hotspot off state; they must be inserted again
                    // before the next deny-mode sync.
                    mDeniedList.clear();
                    try {
                        // Resets the battery-usage timer to 0 whenever the hotspot goes off.
                        setBatteryUsageTime(0);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                    // Second half of a reconfigure cycle. isChangedConfigure is still true here,
                    // so the re-sent action takes the handler's else branch, clears the flag and
                    // enables again.
                    if (isChangedConfigure) {
                        Intent intentCmd = new Intent("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG");
                        MHPLog.w("MobileHotspotService",
                                "[MHP_DevD] AP_POWER_ONOF_CONFIG send in ACTION_MOBILEHOTSPOT_STATE_CHANGED");
                        mContext.sendBroadcast(intentCmd);
                    }
                }
            } else if (action.equals("com.lge.mobilehotspot.action.MOBILEHOTSPOT_LOG")) {
                // Any property value other than "1", including the default "0", turns logging off.
                mIsLoging = SystemProperties.get(MHP_LOG, "0").equals("1") ? true : false;
                Log.w(TAG, "[MHS_DEV] 3G Mobile Hotspot Logging On >> " + mIsLoging);
            } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                WifiManager wifiManager = (WifiManager) mContext
                        .getSystemService(Context.WIFI_SERVICE);
                boolean airplane = isAirPlaneModeOn();
                // Cached for enable, which refuses to start while this is true.
                isAirplaneModeOn = airplane;
                if (airplane) {
                    // The hotspot is disabled only if it was on. mOffByAirplaneMode is set only
                    // when disable returned without throwing.
                    if (mIsMobileHotspotOn) {
                        try {
                            MHPLog.w(TAG, "[MHS_DEV] Airplane mode On, Hotspot off ==> "
                                    + action);
                            disable(true);
                            mOffByAirplaneMode = true;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mOffByAirplaneMode && !wifiManager.isWifiEnabled()) {
                    IWifiServiceExtension wifiSvcExt = LgWifiManager.getWifiServiceExtIface();
                    if (wifiSvcExt != null) {
                        // The Wi-Fi service extension is marked provisioned before the restart.
                        // Without the extension this step is skipped, and enable still runs.
                        wifiSvcExt.setProvisioned(true);
                    }
                    try {
                        // Blocks the receiver thread for 2 seconds between marking provisioned and
                        // calling enable.
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        MHPLog.w(TAG,
                                "[MHS_DEV] Airplane mode Off, Restart Hotspot by previos state ==> "
                                        + action);
                        enable(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Cleared even when enable threw, so a later airplane-off will not retry the
                    // restart.
                    mOffByAirplaneMode = false;
                } else {
                    MHPLog.w(TAG,
                            "[MHS_DEV] Don't turn on by airplane off(wifi enabled or previous state off)");
                }
            } else if (action.equals("android.intent.action.ANY_DATA_STATE")) {
                // Only the default or internet APN types are handled; other data-state broadcasts
                // are ignored.
                String apnType = intent.getStringExtra("apnType");
                if (apnType != null && (apnType.equals("default")
                        || apnType.equals("internet"))) {
                    String state = intent.getStringExtra("state");
                    // Read only for logging. A missing extra logs as true.
                    boolean dataConnectivityImpossible = intent.getBooleanExtra(
                            "networkUnvailable", true);
                    // ipVersion is a fixed value, so the INET check below passes for every
                    // broadcast that reaches it.
                    String ipVersion = "INET";
                    String interfaceName = intent.getStringExtra("iface");
                    MHPLog.w(TAG, "[MHS_DEV] ACTION_ANY_DATA_CONNECTION_STATE_CHANGED dataConnectivityImpossible : "
                                   + dataConnectivityImpossible);
                    MHPLog.w(TAG,"[MHS_DEV] Change network interface (state : " + state + ", iface : "
                                    + intent.getStringExtra("iface") + ")");

                    if (apnType != null && ipVersion != null) {
                        if (apnType.equals("default")
                                || apnType.equals("internet")) {
                            if (ipVersion.equals("INET")) {
                                // A null interface resets mIFace, so the next non-null name is
                                // taken as the initial interface without pushing it to the
                                // manager.
                                if (interfaceName == null) {
                                    MHPLog.w(TAG, "[MHS_DEV]  reset interface for MHP");
                                    mIFace = null;
                                } else if (interfaceName != null) {
                                    // First interface: for example, with mIFace null and iface
                                    // "rmnet0", the name is only stored. A single-character name
                                    // skips this branch and falls through to the else branch.
                                    if (interfaceName.length() > 1 && mIFace == null) {
                                        MHPLog.w(TAG,"[MHS_DEV] initial set network interface (old iface : "
                                                        + mIFace + ", new iface : " + interfaceName + ")");
                                        mIFace = interfaceName;
                                    } else {
                                        // An interface change is acted on only while the hotspot
                                        // is on. If it is off, mIFace keeps its old value even
                                        // though the broadcast carried a different name.
                                        boolean currentlyOn = false;
                                        try {
                                            currentlyOn = isEnabled();
                                            if (currentlyOn) {
                                                MHPLog.w(TAG, "[MHS_DEV]  MobileHotSpot Currenttly On. Lets check if we change the upstreaming interface");
                                                // The same non-empty name as the stored one is just
                                                // logged, leaving the manager untouched.
                                                if( (interfaceName.length() > 1 ) && (mIFace != null) && ( interfaceName.equals(mIFace) ))
                                                {
                                                    MHPLog.w(TAG,
                                                    "[MHS_DEV] Unchange network interface (old iface : "
                                                                    + mIFace
                                                                    + ", new iface : "
                                                                    + interfaceName + ")");
                                                } else {
                                                    if ((interfaceName.length() > 1) && (mIFace==null)) {
                                                        MHPLog.w(TAG, "[MHS_DEV] Initial set network interface (iface : "
                                                                        + interfaceName + ")");
                                                    }
                                                    if ( !interfaceName.equals(mIFace))
                                                    {
                                                        MHPLog.w(TAG, "[MHS_DEV] Change network interface (old iface : "
                                                                        + mIFace + ", new iface : " + interfaceName + ")");
                                                    }
                                                    // For example, with mIFace "rmnet0" and a broadcast
                                                    // of "rmnet1" while on, mIFace becomes "rmnet1" and
                                                    // the manager is told to switch. Only the manager's
                                                    // dynamic interface is updated here; masquerade and
                                                    // MSS rules are applied by
                                                    // MobileHotspotNetworkInterfaceThread.
                                                    mIFace = interfaceName;
                                                    MHPLog.w(TAG, "[MHS_DEV] p2pSetNetDynamicInterface (iface : "
                                                            + interfaceName + ")");
                                                    mMHPManager.p2pSetNetDynamicInterface(mIFace);
                                                    // This second isEnabled call only writes a log line;
                                                    // its result is ignored.
                                                    isEnabled();
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action.equals("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED")) {
                // A missing extra defaults to false and is treated as leaving emergency mode.
                boolean phoneinECMState = intent.getBooleanExtra(
                        "phoneinECMState", false);
                if (!phoneinECMState) {
                    MHPLog.w(TAG, "[MHS_DEV] Exit Emergency call mode)");
                    isECM = false;
                    // The flag is cleared before enable, so if enable throws, a later exit
                    // broadcast will not retry.
                    if (isRecoverAfterECM) {
                        try {
                            isRecoverAfterECM = false;
                            enable(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (action.equals("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT")) {
                MHPLog.w(TAG, "[MHS_DEV] Enter Emergency call mode)");
                isECM = true;
                // Disables only if the hotspot is on, and records that it should return when
                // emergency mode ends.
                if (mIsMobileHotspotOn) {
                    isRecoverAfterECM = true;
                    try {
                        disable(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    isRecoverAfterECM = false;
                }
            } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED")) {
                MHPLog.d(TAG, " WIFI_SAP_DHCP_INFO_CHANGED_ACTION");
                try {
                    // Refreshes the connected list only while the hotspot is on, because the
                    // association list is meaningless otherwise.
                    if (isEnabled()) {
                        syncAllConectedDevices();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG")) {
                try {
                    // The first arrival while the hotspot is on disables it and sets the flag.
                    // Every other arrival (flag already set, or hotspot off) clears the flag and
                    // enables. For example, if the hotspot is off when the action arrives, it is
                    // simply enabled.
                    if (!isChangedConfigure && isEnabled()) {
                        MHPLog.w(TAG,
                                "[MHS_DEV] Hotspot off because of re-setting configure");
                        isChangedConfigure = true;
                        disable(true);
                    } else {
                        MHPLog.w(TAG, "[MHS_DEV] Hotspot on because of re-setting configure");
                        isChangedConfigure = false;
                        enable(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                // A missing extra gives 14. That matches neither platform constant, so the stored
                // state is left unchanged.
                int newWifiApState = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, 14);
                MHPLog.d(TAG, "[MHS_DEV] WIFI_AP_STATE_CHANGED_ACTION : " + newWifiApState);
                // Translates the platform AP states into this service's own codes: disabled
                // becomes 10 and enabled becomes 12. The on flag is not changed here.
                if (newWifiApState == WifiManager.WIFI_AP_STATE_DISABLED) {
                    mMobileHotspotState = 10;
                } else if (newWifiApState == WifiManager.WIFI_AP_STATE_ENABLED) {
                    mMobileHotspotState = 12;
                }
            }
        }
    };

    /**
     * Starts a thread that applies mIFace to the manager and installs NAT and MSS rules for it.
     * The caller returns at once.
     */
    private void setNetworkIFace() {
        MobileHotspotNetworkInterfaceThread net_thread = new MobileHotspotNetworkInterfaceThread();
        net_thread.start();
    }

    /**
     * Reads the airplane key through Settings.System; a stored value of 1 means on, and the
     * default 0 means off.
     */
    private final boolean isAirPlaneModeOn() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Registers the same receiver with two filters. General status actions are accepted from any
     * sender, while the two control actions require senders to hold TETHER_PRIVILEGED. init must
     * still be called before the receiver's handlers use the manager or lists.
     */
    public MHPService(Context context) {
        this.mContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.mobilehotspot.action.STATE_CHANGED");
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_NATIVE_EVENT");
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_LOG");
        filter.addAction("android.intent.action.ANY_DATA_STATE");
        filter.addAction("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        mContext.registerReceiver(mReceiver, filter);

        IntentFilter controlFilter = new IntentFilter();
        controlFilter.addAction("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG");
        controlFilter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT");
        // unregisterReceiver in finalize removes both registrations, because unregistering a
        // receiver drops every filter it was registered with.
        mContext.registerReceiver(mReceiver, controlFilter, android.Manifest.permission.TETHER_PRIVILEGED, null);
        // Turns the persisted logging property on each time the service is constructed.
        SystemProperties.set(MHP_LOG, "1");
    }

    /**
     * With true, this disables the hotspot if it is on and arms re-enable for the emergency-exit
     * broadcast. With false, it only clears isECM and never re-enables.
     */
    public void setEmergencyCall(boolean _isECM) {
        isECM = _isECM;
        if (isECM) {
            MHPLog.w(TAG, "[MHS_DEV] Exit Emergency call mode)");
            if (mIsMobileHotspotOn) {
                isRecoverAfterECM = true;
                try {
                    disable(true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                isRecoverAfterECM = false;
            }
        }
    }

    /**
     * True once a property map has been stored for macAddr. It requires init to have created
     * mDeviceProperies.
     */
    private boolean isNetworkDeviceCached(String macAddr) {
        return mDeviceProperies.get(macAddr) != null;
    }

    private String[] getNetworkDeviceProperties(String macAddr) {
        return null;
    }

    /**
     * Returns the cached value when the MAC has a property map. Otherwise it asks
     * updateNetworkDeviceProperty to fill the cache and returns null.
     */
    private String getNetworkDeviceProperty(String macAddr, String property) {
        HashMap<String, String> properties = mDeviceProperies.get(macAddr);
        if (properties != null)
            return properties.get(property);

        updateNetworkDeviceProperty(macAddr);
        getNetworkDeviceProperty(macAddr, property);

        return null;
    }

    /**
     * Adds properties only when the lookup yields a non-null array.
     */
    private void updateNetworkDeviceProperty(String macAddr) {
        String[] properties = getNetworkDeviceProperties(macAddr);
        if (properties != null)
            addNetworkDeviceProperties(macAddr, properties);
    }

    private void addNetworkDeviceProperties(String macAddr, String[] properties) {

    }

    /**
     * Applies the stored upstream interface to the manager, then installs NAT masquerade and MSS
     * rules for it. While mIFace is null it only logs.
     */
    class MobileHotspotNetworkInterfaceThread extends Thread {
        public void run() {
            String ifName;
            // Takes a snapshot of mIFace so the checks below work on a single value even if a
            // broadcast changes the field meanwhile.
            ifName = mIFace;
            MHPLog.w(TAG, "[MHS_DEV] Stored iface iface : "+ ifName);
            if (ifName == null){
                MHPLog.w(TAG, "[MHS_DEV] Not yet assign network interface (iface : "
                        + ifName + ")");
            } else {
                if (ifName.length() > 1 && mIFace == null) {
                    MHPLog.w(TAG, "[MHS_DEV] Initial set network interface (iface : "
                            + ifName + ")");
                }
                if (!ifName.equals(mIFace)) {
                    MHPLog.w(TAG, "[MHS_DEV] Change network interface (old iface : "
                            + mIFace + ", new iface : " + ifName + ")");
                }
                MHPLog.w(TAG, "[MHS_DEV] p2pSetNetDynamicInterface (iface : " + ifName + ")");
                // The manager is given the snapshot value, not the field.
                mMHPManager.p2pSetNetDynamicInterface(ifName);
                try {
                    // Masquerade runs before MSS. An exception from setMasquerade skips
                    // setMssChange and is otherwise ignored.
                    setMasquerade();
                    setMssChange();
                } catch (Exception e) {

                }
            }
        }
    };

    @Override
    public boolean init() {
        /*
         * Initialize of mobile hotspot service
         */
        MHPLog.w(TAG, "[MHS_DEV] Mobile Hotspot Service Init!!");

        // The proxy is obtained first because the event loop and the battery enabler are both
        // built around it.
        mProxy = MHPProxy.getMobileHotspotServiceProxy();
        mEventLoop = new MHPEventLoop(mContext, mProxy);
        mDeniedList = new ArrayList<String>();
        mAllowedDeviceListManager = new DeviceListManager();
        mConnectedDeviceListManager = new DeviceListManager();
        mDeviceProperies = new HashMap<String, HashMap<String, String>>();
        // The manager is obtained through getInstance together with this service's event loop.
        mMHPManager = MHPManager.getInstance(mContext, mEventLoop);
        mBatteryUsageEnabler = new MHPBatteryUsageEnabler(mContext, mProxy);
        mOnOffWlP2pService = false;

        return true;
    }

    @Override
    public boolean isUsed() {
        return mOnOffWlP2pService;
    }

    @Override
    public void clearNATRule() {
        mMHPManager.p2pNatRuleClear();
    }

    /**
     * Disables mobile data and then enables it through ITelephony, with up to 3 attempts each. A
     * false result retries; a RemoteException ends that phase. It returns true whenever the
     * telephony binder was found, whether or not either phase succeeded.
     */
    public boolean mhsCdmaDataRestart() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        boolean retval = false;
        int retry_count = 3;
        if (phone != null) {
            int state;
            // The data state is read only for logging.
            state = phone.getDataState();
            MHPLog.w(TAG, "[devb]phone.getDataState" + state);


            while (retry_count > 0) {
                try {
                    if (phone.disableDataConnectivity(mContext.getOpPackageName()) == false) { //unvisible api
                        MHPLog.w(TAG, "[devb]Data Call Not Disabled");
                        // For example, three false results bring retry_count to 0. The loop then
                        // ends and the enable phase still runs.
                        retry_count--;
                    } else {
                        MHPLog.w(TAG, "[devb]Data Call Disabled");
                        break;
                    }
                } catch (RemoteException e) {
                    MHPLog.e(TAG, "Exception - Data Call Not Disabled");
                    break;
                }
            }

            // Resets the counter so the enable phase gets its own 3 attempts.
            retry_count = 3;
            while (retry_count > 0) {
                try {
                    if (phone.enableDataConnectivity(mContext.getOpPackageName()) == false) { //unvisible api
                        MHPLog.w(TAG, "[devb]Data Call Not Enabled");
                        retry_count--;
                    } else {
                        MHPLog.w(TAG, "[devb]Data Call Enabled");
                        break;
                    }
                } catch (RemoteException e) {
                    MHPLog.e(TAG, "Exception - Data Call Not Enabled");
                    break;
                }
            }
            retval = true;
        }
        return retval;
    }

    /**
     * Reports data as usable for the hotspot only on a non-GSM phone type that is not roaming. For
     * example, a CDMA phone on its home network gives true, and the same phone roaming gives
     * false. It returns false when the telephony binder is unavailable.
     */
    public boolean isMhsDataAvailable() throws RemoteException {
        boolean retval = false;
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        if (phone != null) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int state;
            // The data state is read only for logging; it does not affect the result.
            state = phone.getDataState();
            boolean isRoaming = tm.isNetworkRoaming();
            MHPLog.w(TAG, "[devb]phone.getDataState" + state);
            MHPLog.w(TAG, "[devb]phone.isNetworkRoaming" + isRoaming);
            if ((tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) || (isRoaming)) {
                retval = false;
            } else {
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Runs only the disable phase of mhsCdmaDataRestart, with the same 3-attempt rule. It returns
     * true whenever the telephony binder exists.
     */
    public boolean mhsCdmaDataDisconnect() throws RemoteException {
        boolean retval = false;
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));

        if (phone != null) {
            int state;
            int retry_count = 3;
            state = phone.getDataState();
            MHPLog.w(TAG, "[devb]phone.getDataState" + state);

            while (retry_count > 0) {
                try {
                        if (phone.disableDataConnectivity(mContext.getOpPackageName()) == false) { //unvisible api
                      MHPLog.w(TAG, "[devb]Data Call Not Disabled");
                      retry_count--;
                    }
                    else {
                            MHPLog.w(TAG, "[devb]Data Call Disabled");
                            break;
                    }

                } catch (RemoteException e) {
                    MHPLog.e(TAG, "Exception - Data Call Not Disabled");
                    break;
                }
            }
            retval = true;
        }
        return retval;
    }

    /**
     * Runs only the enable phase of mhsCdmaDataRestart, with the same 3-attempt rule. It returns
     * true whenever the telephony binder exists.
     */
    public boolean mhsCdmaDataConnect() throws RemoteException {
        boolean retval = false;
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));

        if (phone != null) {
            int state;
                int retry_count = 3;
            state = phone.getDataState();
            MHPLog.w(TAG, "[devb]phone.getDataState" + state);

            while (retry_count > 0) {
                try {
                        if (phone.enableDataConnectivity(mContext.getOpPackageName()) == false) { //unvisible api
                      MHPLog.w(TAG, "[devb]Data Call Not Enabled");
                      retry_count--;
                    }
                    else  {
                            MHPLog.w(TAG, "[devb]Data Call Enabled");
                            break;
                    }
                  } catch (RemoteException e) {
                    MHPLog.e(TAG, "Exception - Data Call Not Enabled");
                    break;
                 }
            }
            retval = true;
        }
        return retval;
    }

    @Override
    public boolean enable(boolean persistSetting) throws RemoteException {
        boolean retval = true;
        if (isAirplaneModeOn) {
            MHPLog.d(TAG, "[MHS_DEV] Airplane mode is on, so return enabling");
            return false;
        }
        MHPLog.w(TAG, "[MHS_DEV] Mobile Hotspot enable");
        // openSoftAP completes on the binder thread before the create thread starts, so open
        // always precedes createSoftAP within one call.
        mMHPManager.openSoftAP();
        mEventLoop.onMobileHotspotStateChanged(13);
        if (mOnOffWlP2pService != true) {
            mOnOffWlP2pService = true;
        }
        // Each call starts a new create thread, even if one from an earlier call is still running.
        mMhpEnableThread = new MobileHotspotEnableThread(persistSetting);
        mMhpEnableThread.start();
        // Settings are written on every call that gets past the airplane check.
        android.provider.Settings.System.putInt(mContext.getContentResolver(),
                VZW_MOBILEHOTSPOT_ON, 1);
        return retval;
    }

    @Override
    public boolean dhcpRestart() {
        mDhcpRestartThread = new DhcpRestartThread();
        mDhcpRestartThread.start();
        return true;
    }

    @Override
    public boolean disable(boolean persistSetting) throws RemoteException {
        mMhpDisableThread = new MobileHotspotDisableThread(persistSetting);
        mMhpDisableThread.start();
        android.provider.Settings.System.putInt(mContext.getContentResolver(),
                VZW_MOBILEHOTSPOT_ON, 0);
        return false;
    }

    @Override
    public boolean dhcpDisable(boolean persistSetting) throws RemoteException {
        mDhcpEnableThread = new DhcpDisableThread(persistSetting);
        mDhcpEnableThread.start();
        return false;
    }

    @Override
    public boolean dhcpEnable(boolean persistSetting) throws RemoteException {
        mDhcpDisableThread = new DhcpEnableThread(persistSetting);
        mDhcpDisableThread.start();
        return false;
    }

    @Override
    public int getDataUsageTime() throws RemoteException {
        return 0;
    }

    @Override
    public String getIPAddress() throws RemoteException {
        return null;
    }

    @Override
    public String getMacAddress() throws RemoteException {
        return null;
    }

    @Override
    public boolean setName(String name) throws RemoteException {
        mMHPManager.p2pSetSSID(name);
        return true;
    }

    @Override
    public String getName() throws RemoteException {
        return mMHPManager.p2pGetSSID();
    }

    @Override
    public boolean isDhcpEnabled() throws RemoteException {
        return false;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        MHPLog.d(TAG, "[DEV] isEnabled : " + mIsMobileHotspotOn);
        return mIsMobileHotspotOn;
    }

    @Override
    public int getMobileHotspotState() throws RemoteException {
        return mMobileHotspotState;
    }

    @Override
    public void setMobileHotspotState(int state) throws RemoteException {
        // The next STATE_CHANGED or WIFI_AP_STATE_CHANGED broadcast overwrites the value set here.
        mMobileHotspotState = state;
    }

    /**
     * Clears the connected map, then rebuilds it from the manager's MAC and name arrays, storing
     * each pair with state 3. For example, with a count of 2, MACs [a, b] and names [x, y], it
     * yields entries a→x and b→y. Entries added by connectFromRemoteDevice disappear unless the
     * manager also lists them.
     */
    private void syncAllConectedDevices() {
        int i;
        MHPLog.d(TAG, "syncAllConectedDevices ");

        mConnectedDeviceListManager.clear();

        String items_mac[] = mMHPManager.p2pGetAllAssocMac();
        String items_dname[] = mMHPManager.p2pGetAllAssocDevicename();

        // If either array is null, the map stays empty after the clear above.
        if (items_mac != null && items_dname != null) {
            MHPLog.e(TAG, "[MHS_DEV] Assoc list[mac] : " + items_mac.toString());
            MHPLog.e(TAG, "[MHS_DEV] Assoc list[dname] : " + items_dname.toString());
            // Assumes both arrays hold at least p2pGetAssocListCount entries. The count is read
            // again on every pass of the loop.
            for (i = 0; i < mMHPManager.p2pGetAssocListCount(); i++) {
                mConnectedDeviceListManager.putList(items_mac[i], items_dname[i], 3);
            }
        }
    }

    /**
     * Pushes macList to the driver in a fixed order: the count, each address by index, then the
     * mode. It stops at the first false step, then reads the filter list back only for logging,
     * and returns the last step's result. For example, [m0, m1] in deny mode sets count 2, index 0
     * to m0, index 1 to m1, then the deny mode. macList must not be null.
     */
    private boolean syncMacFilter(String[] macList, int mode) {
        boolean ret = false;
        int filterCnt = macList.length;
        try {
            // A RemoteException here leaves ret false, so neither the addresses nor the mode are
            // sent.
            ret = setMacFilterCount(filterCnt);
            MHPLog.w(TAG, "[MHS_DEV] setMacFilterCount Result : " + ret);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        MHPLog.w(TAG, "[MHS_DEV] Mac Filtered Device Count : " + filterCnt);

        if (ret) {
            // An empty list skips this loop, and the mode is still set, because ret stays true.
            for (int i = 0; ret && i < filterCnt; i++) {
                try {
                    ret = setMacFilterByIndex(i, macList[i]);
                    MHPLog.w(TAG, "[MHS_DEV] setMacFilterByIndex Result : " + ret
                            + " : Index ==> " + i + " Mac addr ==> " + macList[i]);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ret) {
            try {
                ret = setMacFilterMode(mode);
                MHPLog.w(TAG, "[MHS_DEV] setMacFilterMode Result : " + ret);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The read-back only produces log lines; it does not change the result.
        int temp = 0;
        try {
            temp = getMacFilterCount();
            MHPLog.w(TAG, "[MHS_DEV] MAC count : " + temp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        for (int j = 0; j < temp; j++) {
            try {
                String macAddr = getMacFilterByIndex(j);
                MHPLog.w(TAG, "[MHS_DEV] MAC List : " + macAddr);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public String[] listAllowedDevices() throws RemoteException {
        allowedlist = new ArrayList<String>();
        MHPLog.e(TAG, "[MHS_DEV] listAllowedDevices.getSize(): " + mAllowedDeviceListManager.getSize());

        for (Map.Entry<String, HashMap<NetworkDevice, Integer>> item : mAllowedDeviceListManager.getList()
                .entrySet()) {

            for (Map.Entry<NetworkDevice, Integer> device : item.getValue().entrySet())
                if (device.getValue() == 2) {
                    MHPLog.e(TAG, "[MHS_DEV] listAllowedDevices: " + device.getKey().getMacAddress());
                    allowedlist.add(device.getKey().getMacAddress());
                }
        }
        MHPLog.w(TAG, "[MHS_DEV] Allowed list : " + allowedlist.toString());
        return allowedlist.toArray(new String[allowedlist.size()]);
    }

    public int getAllowedAllDevcie() {
        // Unset means 1, which getConnectedDeviceKeyList treats as deny mode.
        return android.provider.Settings.System.getInt(mContext.getContentResolver(),
                ALLOWED_ALL_DEVCIE, 1);
    }

    /**
     * Each call first sends a filter mode through the proxy, chosen from the allowed-all setting,
     * then resyncs the connected map from the manager and returns the devices stored with state 3.
     */
    private ArrayList<NetworkDevice> getConnectedDeviceKeyList() throws RemoteException {
        ArrayList<NetworkDevice> connectedDeviceKeylist = new ArrayList<NetworkDevice>();

        if (getAllowedAllDevcie() == 1) {
            // Passes a null MAC and name, so the only information sent is the filter mode.
            mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
        } else {
            mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
        }

        // The resync replaces the whole connected map, so the result reflects only the manager's
        // current association list.
        syncAllConectedDevices();

        for (Map.Entry<String, HashMap<NetworkDevice, Integer>> item : mConnectedDeviceListManager
                .getList().entrySet()) {
            for (Map.Entry<NetworkDevice, Integer> device : item.getValue().entrySet())
                if (device.getValue() == 3) {
                    connectedDeviceKeylist.add(device.getKey());
                }
        }

        return connectedDeviceKeylist;
    }

    @Override
    public String[] listConnectedDevices() throws RemoteException {
        ArrayList<String> connectedDeviceMaclist = new ArrayList<String>();
        ArrayList<NetworkDevice> connectedDevicelist = getConnectedDeviceKeyList();

        for (NetworkDevice device : connectedDevicelist) {
            connectedDeviceMaclist.add(device.getMacAddress());
        }

        return connectedDeviceMaclist.toArray(new String[connectedDeviceMaclist.size()]);
    }

    @Override
    public String[] listConnectedDevicesname() throws RemoteException {
        ArrayList<String> connectedDeviceNamelist = new ArrayList<String>();
        ArrayList<NetworkDevice> connectedDevicelist = getConnectedDeviceKeyList();
        for (NetworkDevice device : connectedDevicelist) {
            connectedDeviceNamelist.add(device.getDeviceName());
        }

        return connectedDeviceNamelist.toArray(new String[connectedDeviceNamelist.size()]);
    }

    @Override
    public boolean removeAllAllowedDevices() throws RemoteException {
        mAllowedDeviceListManager.clear();
        return true;
    }

    @Override
    public boolean removeAllConnectedDevices() throws RemoteException {
        mConnectedDeviceListManager.clear();
        return true;
    }

    @Override
    public boolean insertDeniedList(String mac) throws RemoteException {
        mDeniedList.add(mac);
        MHPLog.w(TAG, "[MHS_DEV] Current denied list(inserted) : " + mDeniedList);

        return true;
    }

    @Override
    public boolean removeDeniedList(String mac) throws RemoteException {
        mDeniedList.remove(mac);
        MHPLog.w(TAG, "[MHS_DEV] Current denied list(removed) : " + mDeniedList);

        mMHPManager.p2pMacFilterremoveDeniedList(mac);

        return true;
    }

    @Override
    public boolean removeAlltheList() throws RemoteException {
        mMHPManager.p2premoveAlltheList();

        return true;
    }

    @Override
    public boolean addMacFilter(String macAddr, String name, int mode) throws RemoteException {
        boolean result = false;
        MHPLog.w(TAG, "[MHS_DEV] Add Mac Filter Info >> Mac Addr : " + macAddr + " - mode : "
                + mode + " - exist : "
                + String.valueOf(mAllowedDeviceListManager.getListItem(macAddr)));

        if (mode == MHPCommand.BCMP2P_MAC_FILTER_OFF) {
            MHPLog.w(TAG, "[MHS_DEV] Add New MAC filter : " + macAddr);
            mAllowedDeviceListManager.putList(macAddr, name, mode);
            MHPLog.w(TAG, "[MHS_DEV] Filter Mode : Off, Add New Mac : "
                    + listAllowedDevices());
            result = true;
        } else if (mode == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
            // Converts a copy of the denied list to an array, so later changes to mDeniedList do
            // not affect this sync.
            syncMacFilter(mDeniedList.toArray(new String[0]), mode);
            MHPLog.w(TAG, "[MHS_DEV] Filter Mode : Deny, Filter List : "
                    + mDeniedList.toString());
            result = true;
        } else if (macAddr == null) {
            syncMacFilter(listAllowedDevices(), mode);
            MHPLog.w(TAG,
                    "[MHS_DEV] Filter Mode : Allow, Filter List is existed list : "
                            + listAllowedDevices());
            result = true;
        } else if (macAddr != null && mAllowedDeviceListManager.getListItem(macAddr) == null) {
            MHPLog.w(TAG, "[MHS_DEV] Add New MAC filter : " + macAddr);
            mAllowedDeviceListManager.putList(macAddr, name, mode);
            MHPLog.w(TAG, "[MHS_DEV] Filter Mode : Allow, Add New Mac : "
                    + listAllowedDevices());
            syncMacFilter(listAllowedDevices(), mode);
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateAllowedDevice(String oldMacAddr, String newMacAddr, String newName)
            throws RemoteException {
        boolean result = false;
        MHPLog.w(TAG, "[MHS_DEV] Check exist device : "
                + String.valueOf(mAllowedDeviceListManager.getListItem(oldMacAddr)));
        if (oldMacAddr != null && mAllowedDeviceListManager.getListItem(oldMacAddr) != null) {
            MHPLog.w(TAG, "[MHS_DEV] Update >> from " + oldMacAddr + "to " + newMacAddr);
            mAllowedDeviceListManager.updateList(oldMacAddr, newMacAddr, newName, 2);

            mMHPManager.p2pMacFilterremoveAllowedList(oldMacAddr);

            addMacFilterAllowList(newMacAddr, 0);

            result = true;
        }
        return result;
    }

    @Override
    public boolean removeAllowedDevice(String macAddr) throws RemoteException {
        boolean result = false;
        if (macAddr != null) {
            MHPLog.w(TAG, "[MHS_DEV] Remove allowed device >> item : " + macAddr);
            mAllowedDeviceListManager.removeAtList(macAddr);

            mMHPManager.p2pMacFilterremoveAllowedList(macAddr);
            result = true;
        }
        return result;
    }

    @Override
    public boolean disconnectDevice(String macAddr) throws RemoteException {
        boolean result = false;
        if (macAddr != null) {
            mConnectedDeviceListManager.removeAtList(macAddr);
            mMHPManager.p2pMacFilterremoveAllowedList(macAddr);
            result = true;
        }
        return result;
    }

    @Override
    public boolean set802Mode(int mode) throws RemoteException {
        MHPLog.w(TAG, "[DEVE] set802Mode : " + mode);
        mMHPManager.p2pSetAllow11B(mode);
        return true;
    }

    @Override
    public int get802Mode() {
        return mMHPManager.p2pGetAllow11B();
    }

    @Override
    public boolean setBatteryUsageTime(int time) throws RemoteException {
        mBatteryUsageEnabler.setUsageTime(time);
        return true;
    }

    @Override
    public boolean setBroadcastChannel(int channel) throws RemoteException {
        mMHPManager.p2pSetSocialChannel(channel);
        return true;
    }

    @Override
    public int getBroadcastChannel() {
        return mMHPManager.p2pGetSocialChannel();
    }

    @Override
    public int setBroadcastSSID(int command) throws RemoteException {
        return mMHPManager.p2pSetHideSSID(command);
    }

    @Override
    public int getBroadcastSSID() {
        return mMHPManager.p2pGetHideSSID();
    }

    /**
     * Throws SecurityException unless the caller or this process holds OVERRIDE_WIFI_CONFIG. It
     * runs before each WPA and WEP key read or write.
     */
    private void enforceKeyPermission() {
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.OVERRIDE_WIFI_CONFIG, TAG);
    }

    @Override
    public boolean setWPAKey(String key) throws RemoteException {
        enforceKeyPermission();
        mMHPManager.p2pSetWPAKey(key);
        return true;
    }

    @Override
    public String getWPAKey() {
        // Keys are returned only to callers that pass the permission check.
        enforceKeyPermission();
        return mMHPManager.p2pGetWPAKey();
    }

    @Override
    public int getWEPKeyIndex() {
        return mMHPManager.p2pGetWEPIndex();
    }

    @Override
    public boolean setWEPKeyIndex(int index) {
        mMHPManager.p2pSetWEPIndex(index);
        return true;
    }

    @Override
    public String getWEPKey1() throws RemoteException {
        // All four WEP key getters and setters apply the same permission check before touching the
        // manager.
        enforceKeyPermission();
        return mMHPManager.p2pGetWEPKey1();
    }

    @Override
    public String getWEPKey2() throws RemoteException {
        enforceKeyPermission();
        return mMHPManager.p2pGetWEPKey2();
    }

    @Override
    public String getWEPKey3() throws RemoteException {
        enforceKeyPermission();
        return mMHPManager.p2pGetWEPKey3();
    }

    @Override
    public String getWEPKey4() throws RemoteException {
        enforceKeyPermission();
        return mMHPManager.p2pGetWEPKey4();
    }

    @Override
    public boolean setWEPKey1(String key) throws RemoteException {
        enforceKeyPermission();
        mMHPManager.p2pSetWEPKey1(key);
        return true;
    }

    @Override
    public boolean setWEPKey2(String key) throws RemoteException {
        enforceKeyPermission();
        mMHPManager.p2pSetWEPKey2(key);
        return true;
    }

    @Override
    public boolean setWEPKey3(String key) throws RemoteException {
        enforceKeyPermission();
        mMHPManager.p2pSetWEPKey3(key);
        return true;
    }

    @Override
    public boolean setWEPKey4(String key) throws RemoteException {
        enforceKeyPermission();
        mMHPManager.p2pSetWEPKey4(key);
        return true;
    }

    @Override
    public boolean setAuthentication(int option) throws RemoteException {
        mMHPManager.p2pSetAuthentication(option);
        return true;
    }

    @Override
    public boolean setEncryption(int command) {
        mMHPManager.p2pSetEncryption(command);
        return true;
    }

    @Override
    public int getEncryption() {
        return mMHPManager.p2pGetEncryption();
    }

    @Override
    public int getAuthentication() {
        return mMHPManager.p2pGetAuthentication();
    }

    @Override
    public boolean setMacaddracl(int value) {
        mMHPManager.p2pMacaddracl(value);
        return true;
    }

    @Override
    public boolean setMaxClients(int value) {
        mMHPManager.p2pSetMaxClients(value);
        return true;
    }

    @Override
    public boolean setMaxAssoc(int value) {
        mMHPManager.p2pSetMaxAssoc(value);
        return true;
    }

    @Override
    public int getMaxClients() {
        return mMHPManager.p2pGetMaxClients();
    }

    @Override
    public String getMacFilterByIndex(int index) throws RemoteException {
        return mMHPManager.p2pGetMacFilterByIndex(index);
    }

    @Override
    public int getMacFilterCount() throws RemoteException {
        return mMHPManager.p2pGetMacFilterCount();
    }

    @Override
    public int getMacFilterMode() throws RemoteException {
        return mMHPManager.p2pGetMacFilterMode();
    }

    @Override
    public boolean setMacFilterByIndex(int index, String bssid) throws RemoteException {
        mMHPManager.p2pSetMacFilterByIndex(index, bssid);
        return true;
    }

    @Override
    public boolean setMacFilterCount(int count) throws RemoteException {
        mMHPManager.p2pSetMacFilterCount(count);
        return true;
    }

    @Override
    public boolean addMacFilterAllowList(String mac, int addORdel) throws RemoteException {
        return mMHPManager.p2pAddMacFilterAllowList(mac, addORdel);
    }

    @Override
    public boolean addMacFilterDenyList(String mac, int addORdel) throws RemoteException {
        return mMHPManager.p2pAddMacFilterDenyList(mac, addORdel);
    }

    @Override
    public boolean setMacFilterMode(int mode) throws RemoteException {
        mMHPManager.p2pSetMacFilterMode(mode);
        return true;
    }

    @Override
    public boolean deAuthMac(String mac) throws RemoteException {
        // Maps a manager result of 0 to true and any other value to false.
        return (0 == mMHPManager.p2pDeAuthMac(mac)) ? true : false;
    }

    @Override
    public boolean setAllowAll(boolean persistSetting) throws RemoteException {
        return false;
    }

    @Override
    public boolean connectFromRemoteDevice(String macAddr, String ipAddr) throws RemoteException {
        if (macAddr != null && ipAddr != null) {
            MHPLog.w(TAG, "[MHS_DEV] Add connected device >> item : " + macAddr);
            mConnectedDeviceListManager.putList(macAddr, null, 3);

            addConnectedNotification();
        }
        return false;
    }

    private void addConnectedNotification() {
        // The count in the broadcast comes from the manager's association list, not from the local
        // connected map.
        Intent intent = new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_CONNECTED");
        intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_CONNECTION_COUNT_NOTIFICATION",
                mMHPManager.p2pGetAssocListCount());
        mContext.sendBroadcast(intent);
    }

    private void addOnOffNotification() {
        // Broadcasts the cached on/off flag, so it reflects the last state-change broadcast.
        Intent intent = new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_ONOFF");
        intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT", mIsMobileHotspotOn);
        mContext.sendBroadcast(intent);
    }

    @Override
    public boolean setDhcpStartIp(String ipaddr) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPStartAddress(ipaddr);

        if (ret == 1)
            return true;
        else
            return false;
    }

    @Override
    public boolean setDhcpEndIp(String ipaddr) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPEndAddress(ipaddr);

        if (ret == 1)
            return true;
        else
            return false;
    }

    @Override
    public boolean setDhcpGateway(String gateway) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPGateway(gateway);

        if (ret == 1)
            return true;
        else
            return false;
    }

    @Override
    public boolean setDhcpMask(String mask) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPMask(mask);

        if (ret == 1)
            return true;
        else
            return false;
    }

    @Override
    public boolean setDhcpDNS1(String dns1) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPDNS1(dns1);

        if (ret == 1)
            return true;
        else
            return false;
    }

    @Override
    public boolean setDhcpDNS2(String dns2) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPDNS2(dns2);

        if (ret == 1)
            return true;
        else
            return false;
    }

    @Override
    public String getDhcpStartIp() throws RemoteException {
        return mMHPManager.p2pGetDHCPStartAddress();
    }

    @Override
    public String getDhcpEndIp() throws RemoteException {
        return mMHPManager.p2pGetDHCPEndAddress();
    }

    @Override
    public String getDhcpGateway() throws RemoteException {
        return mMHPManager.p2pGetDHCPGateway();
    }

    @Override
    public String getDhcpMask() throws RemoteException {
        return mMHPManager.p2pGetDHCPMask();
    }

    @Override
    public String getDhcpDNS1() throws RemoteException {
        return mMHPManager.p2pGetDHCPDNS1();
    }

    @Override
    public String getDhcpDNS2() throws RemoteException {
        return mMHPManager.p2pGetDHCPDNS2();
    }

    @Override
    public void setNetInterface(String ifs) {
        mMHPManager.p2pSetNetInterface(ifs);
    }

    @Override
    public String getNetInterface() {
        return mMHPManager.p2pGetNetInterface();
    }

    @Override
    public void setStaticIp(String ip) throws RemoteException {
        mMHPManager.p2pSetStaticIP(ip);
    }

    @Override
    public void setStaticSubnet(String netmask) throws RemoteException {
        mMHPManager.p2pSetStaticSubnet(netmask);
    }

    @Override
    public String getStaticIp() throws RemoteException {
        return mMHPManager.p2pGetStaticIP();
    }

    @Override
    public String getStaticSubnet() throws RemoteException {
        return mMHPManager.p2pGetStaticSubnet();
    }

    @Override
    public int getAssocListCount() throws RemoteException {
        return mMHPManager.p2pGetAssocListCount();
    }

    @Override
    public String getAssocIPAddress(String mac) throws RemoteException {
        return mMHPManager.p2pGetAssocIPAddress(mac);
    }

    @Override
    public String[] getAssocIpHostname(String mac) throws RemoteException {
        return mMHPManager.p2pGetAssocIpHostname(mac);
    }

    public String[] getAllAssocMac() {
        return mMHPManager.p2pGetAllAssocMac();
    }

    public String[] getAllAssocDevicename() {
        return mMHPManager.p2pGetAllAssocDevicename();
    }

    @Override
    protected void finalize() throws Throwable {
        mContext.unregisterReceiver(mReceiver);
        super.finalize();
    }

    @Override
    public void initIpTable() throws RemoteException {
        iptables.initIptables();
    }

    @Override
    public String[] getPortFilteringList() throws RemoteException {
        return null;
    }

    @Override
    public String[] getPortforwardingList() throws RemoteException {
        return null;
    }

    @Override
    public void clearPortFilterRule() {
        mMHPManager.clearPortFilterRule();
    }

    @Override
    public boolean setPortFiltering(int start, int end, int portType, int addORdel)
            throws RemoteException {
        String protocol;
        if (1 == portType) {
            protocol = "udp";
        } else {
            protocol = "tcp";
        }
        String rule = protocol + " " + protocol + " " + start + " " + end;
        mMHPManager.setPortFilterRule(rule, addORdel);
        MHPLog.w(TAG, "[devc] Port Filter Rule : " + rule);
        return true;
    }

    @Override
    public void clearPortForwardingrRule() {
        mMHPManager.clearPortForwardRule();
    }

    @Override
    public boolean setMasquerade() {
        // All four NAT-related methods here return false without calling the manager while mIFace
        // is null.
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_DEV] Can't get network iface!!");
            return false;
        }
        // getNetworkIface is read twice. A data-state broadcast between the two reads can make the
        // manager receive a different value from the one checked.
        mMHPManager.p2pNatMasqurade(getNetworkIface());
        return true;
    }

    @Override
    public boolean disableNatMasquerade() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_DEV] Can't get network iface!!");
            return false;
        }
        mMHPManager.p2pDisableNatMasquerade(getNetworkIface());
        return true;
    }

    @Override
    public boolean setForward() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_DEV] Can't get network iface!!");
            return false;
        }
        mMHPManager.setNatForward(getNetworkIface());
        return true;
    }

    @Override
    public boolean setMssChange() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG, "[MHS_DEV] Can't get network iface!!");
            return false;
        }
        mMHPManager.setMssSize(getNetworkIface());
        return true;
    }

    @Override
    public boolean setPortforwarding(int port, String addr, int addORdel) throws RemoteException {
        String strport = String.valueOf(port);
        mMHPManager.setPortForwardRule(getNetworkIface(), strport, addr, addORdel);
        MHPLog.w(TAG, "[devc] Port Filter Rule >>  %d %s " + port + addr);
        return true;
    }

    private String getNetworkIface() {
        // Writes a log line on every call, which includes each NAT guard check.
        MHPLog.w(TAG, "[MHS_DEV] Available network interface : " + mIFace);
        return mIFace;
    }

    class MobileHotspotEnableThread extends Thread {
        /**
         * Calls createSoftAP off the binder thread; its result is not checked.
         */
        public MobileHotspotEnableThread(boolean saveSetting) {
        }

        public void run() {
            mMHPManager.createSoftAP();
        }
    }

    /**
     * Stops the DHCP server on its own thread.
     */
    class DhcpDisableThread extends Thread {

        public DhcpDisableThread(boolean saveSetting) {
        }

        public void run() {

            mMHPManager.p2pDhcpdStop();
        }

    }

    /**
     * Starts the DHCP server on its own thread.
     */
    class DhcpEnableThread extends Thread {
        public DhcpEnableThread(boolean saveSetting) {
        }

        public void run() {
            mMHPManager.p2pDhcpdStart();
        }
    }

    /**
     * The teardown order is: IP forwarding stops, state 11 is reported, then the soft AP is
     * destroyed. A destroy result of 0 is logged as success and anything else as failure; no other
     * action follows.
     */
    class MobileHotspotDisableThread extends Thread {
        public MobileHotspotDisableThread(boolean saveSetting) {
        }

        public void run() {
            /*
             * Stop ip forwarding.
             */
            mMHPManager.p2pIpForwardingEnableStop();
            mEventLoop.onMobileHotspotStateChanged(11);
            int ap_state = mMHPManager.destroySoftAP();
            if (ap_state == 0) {
                MHPLog.e(TAG, "[devf-dbg] destroySoftAP success\n");
            } else {
                MHPLog.e(TAG, "[devf-dbg] destroySoftAP failed\n");
            }
        }
    }

    class DhcpRestartThread extends Thread {
        /**
         * dhcpDisable and dhcpEnable each return once their own thread has started. The 100 ms
         * pause therefore separates the two thread starts, not the end of the stop from the start.
         */
        public void run() {
            try {
                dhcpDisable(true);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                dhcpEnable(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the driver with the country code from settings, which is 0 when unset.
     */
    public int loadDriverService() {
        return mMHPManager.loadP2PDriver(getDefaultCountryCode());
    }

    public int unloadDriverService() {
        return mMHPManager.unloadP2PDriver();
    }

    /**
     * The same openSoftAP call that enable makes, but without the airplane check, state reporting
     * or settings write.
     */
    public int initHSLService() {
        return mMHPManager.openSoftAP();
    }

    /**
     * Creates and destroys the AP synchronously and returns the manager's raw status, unlike
     * enable and disable.
     */
    public int createSoftAPService() {
        return mMHPManager.createSoftAP();
    }

    public int destroySoftAPService() {
        return mMHPManager.destroySoftAP();
    }

    public int setSSIDService(String ssid) {
        return mMHPManager.p2pSetSSID(ssid);
    }

    public String getSSIDService() {
        return mMHPManager.p2pGetSSID();
    }

    /**
     * These Sample methods call the manager's p2pDhcpd setters and getters, a different set of
     * calls from the setDhcp and getDhcp methods above, and return the manager's int result
     * unchanged.
     */
    public int setStartIPSample(String startip) throws RemoteException {
        return mMHPManager.p2pDhcpdSetStartIP(startip);
    }

    public String getStartIPSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetStartIP();
    }

    public int setEndIPSample(String endip) throws RemoteException {
        return mMHPManager.p2pDhcpdSetEndIP(endip);
    }

    public String getEndIPSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetEndIP();
    }

    public int setSubnetMaskSample(String mask) throws RemoteException {
        return mMHPManager.p2pDhcpdSetSubnetMask(mask);
    }

    public String getSubnetMaskSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetSubnetMask();
    }

    public int setGatewaySample(String gateway) throws RemoteException {
        return mMHPManager.p2pDhcpdSetGateway(gateway);
    }

    public String getGatewaySample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetGateway();
    }

    public int setDNS1Sample(String dns1) throws RemoteException {
        return mMHPManager.p2pDhcpdSetDNS1(dns1);
    }

    public String getDNS1Sample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetDNS1();
    }

    public int setDNS2Sample(String dns2) throws RemoteException {
        return mMHPManager.p2pDhcpdSetDNS2(dns2);
    }

    public String getDNS2Sample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetDNS2();
    }

    /** Enable or disable client isolation. */
    public boolean setIsolationEnabled(boolean enable) {
        return mMHPManager.setIsolationEnabled(enable);
    }

    /**
     * Passes the code to the manager only. setDefaultCountryCode is what stores the value used by
     * loadDriverService.
     */
    public int setCountryCode(int countrycode) {
        return mMHPManager.setCountryCode(countrycode);
    }

    @Override
    public boolean setSoftapIsolation(boolean enabled) throws RemoteException {
        return mMHPManager.p2pSetSoftapIsolation(enabled);
    }

    @Override
    public boolean getSoftapIsolation() throws RemoteException {
        return mMHPManager.p2pGetSoftapIsolation();
    }

    /**
     * Persists the code that loadDriverService reads on its next call.
     */
    public void setDefaultCountryCode(int wlan_country) {
        android.provider.Settings.System.putInt(mContext.getContentResolver(),
                SETTINGS_MHP_COUNTRY, wlan_country);

    }

    public int getDefaultCountryCode() {
        return android.provider.Settings.System.getInt(mContext.getContentResolver(),
                SETTINGS_MHP_COUNTRY, 0);
    }

    public void setFrequency(int value) {
        mMHPManager.p2pSetFrequency(value);
    }

    public int getFrequency() {
        return mMHPManager.p2pGetFrequency();
    }

    public int setTxPower(int txPower) {
        return mMHPManager.p2pSetTxPower(txPower);
    }

    /**
     * Maps each MAC to a one-entry map from a NetworkDevice to its state. Storing a MAC again
     * replaces its previous device and state.
     */
    class DeviceListManager {
        private final HashMap<String, HashMap<NetworkDevice, Integer>> mList = new HashMap<String, HashMap<NetworkDevice, Integer>>();

        private void putList(String macAddr, String name, int state) {
            MHPLog.w(TAG, "[MHS_DEV] Added Deive Mac ADDR : " + macAddr);
            putList(macAddr, name, "000.000.000.000", state);
        }

        private void putList(String macAddr, String name, String ipAddr, int state) {
            NetworkDevice nDevice = new NetworkDevice(macAddr, name, ipAddr);
            // A new inner map is built for each call, so any earlier device or state for that MAC
            // is dropped rather than merged.
            HashMap<NetworkDevice, Integer> value = new HashMap<NetworkDevice, Integer>();
            value.put(nDevice, state);
            mList.put(macAddr, value);
        }

        private void updateList(String oldMacAddr, String newMacAddr, String newName, int state) {
            MHPLog.w(TAG, "[MHS_DEV] Updated Mac addr of Device from " + oldMacAddr + " to "
                    + newMacAddr);
            updateList(oldMacAddr, newMacAddr, newName, "000.000.000.000", state);
        }

        /**
         * Removes the old key, then stores the new one. If newMacAddr already has an entry, it is
         * overwritten. If old and new are equal, the entry is simply replaced.
         */
        private void updateList(String oldMacAddr, String newMacAddr, String newName,
                String newIpAddr, int state) {
            mList.remove(oldMacAddr);
            putList(newMacAddr, newName, newIpAddr, state);
        }

        private HashMap<NetworkDevice, Integer> getListItem(String macAddr) {
            return mList.get(macAddr);
        }

        private void removeAtList(String macAddr) {
            mList.remove(macAddr);
        }

        private void clear() {
            mList.clear();
        }

        /**
         * Returns the live map, so callers that iterate it see later changes and must not modify
         * it while iterating.
         */
        private HashMap<String, HashMap<NetworkDevice, Integer>> getList() {
            return mList;
        }

        private int getSize() {
            return mList.size();
        }
    }
}
