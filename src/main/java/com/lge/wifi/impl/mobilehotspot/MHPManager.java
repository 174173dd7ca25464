/*
 * Drives a soft access point through WifiHostapdWrapperBcm and the platform network management
 * service, and reports its state to an MHPEventLoop. openSoftAP starts a handler thread once and
 * then opens the AP. Notifications posted through sendP2PNotificaiton are handled on that thread
 * by MHPRcvLoop, which sets the shared volatile mSoftAPOn flag and forwards state and station
 * changes to the event loop. openSoftAP and destroySoftAP poll that flag before acting. Most radio
 * settings pass straight to the wrapper, DHCP values are kept as Settings.System strings, and NAT,
 * forwarding and filter rules go to INetworkManagementService or sLGNetworkManager.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.net.InterfaceConfiguration;
import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.INetworkManagementService;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.LGNetworkManager;
import com.lge.wifi.impl.wifiSap.WifiSapMHPCmd;

import java.util.List;

/**
 * Receives hotspot notifications as an IMHPNotificationReceiver stub and turns them into handler
 * messages. It also exposes the hotspot control and configuration calls to callers.
 */
public class MHPManager extends IMHPNotificationReceiver.Stub {
    private static final String TAG = "MHPManager";
    private static final String DHCP_DEFAULT_RANGE1_START = "192.168.42.2";
    private static final String DHCP_DEFAULT_RANGE1_STOP = "192.168.42.254";
    private static final String DHCP_DEFAULT_RANGE2_START = "192.168.1.2";
    private static final String DHCP_DEFAULT_RANGE2_STOP = "192.168.1.254";

	/**
	 * Used for resources, Settings.System access and system services. It is also handed to the
	 * wrapper built in init.
	 */
	private final Context mContext;
    // Net Interface(Static) mainly "wlan0"
    private String mNetInterface = "wlan0";
    // Dynamic interface name
    private String mNetDynamicInterface;
    /**
     * The gateway address applied to the interface. It starts at this default and is replaced in
     * the constructor by the Settings.System "gateway" value when that is set.
     */
    private String mNetIPAddress = "192.168.1.1";
    /**
     * The subnet mask. It is loaded from the Settings.System "mask" key the same way the gateway
     * is.
     */
    private String mNetMask  = "255.255.255.0";
    /**
     * Set true only by a ready notification and false by stop or fail handling or a finished
     * destroy. It is volatile because the handler thread writes it while caller threads poll it in
     * openSoftAP and destroySoftAP.
     */
    private volatile boolean mSoftAPOn = false;
    /**
     * Stays null until the first openSoftAP. While it is null, sendP2PNotificaiton drops every
     * notification.
     */
    public MHPRcvLoop mCallbackRcvLooper = null;
    private WifiHostapdWrapperBcm mWifiHostapdWrapperBcm = null;
    private final MHPEventLoop mEventLoop;
    /**
     * Becomes true only when the wrapper's openSoftAP returns 0, and false only when closeSoftAP
     * returns 0. Failed calls leave it as it was.
     */
    private boolean iP2PInitialized;
    /**
     * Holds start/stop pairs, so it must have an even, non-zero length. The constructor enforces
     * this.
     */
    private String[] mDhcpRange;
	/**
	 * Static, so every construction replaces the context and manager shared by all instances; the
	 * last one built wins.
	 */
	private static LGContext sServiceContext;
    /**
     * The downstream interface used for NAT and untethering. It is not reassigned in this class,
     * so p2pSetNetInterface does not change it.
     */
    private static String mIfaceName = "wlan0";
    /**
     * The upstream NAT interface. It keeps the last non-null name passed to the NAT methods across
     * calls and instances.
     */
    private static String newUpstreamIfaceName = "rmnet0";
    private static LGNetworkManager sLGNetworkManager = null;
    static {
        MHPLog.d(TAG, "[MHP_GOOKY] Load Library libandroid_runtime.so");
    }

	/**
	 * Reads the DHCP ranges and the stored gateway and mask, then builds the wrapper. The manager
	 * is fetched before init, so the rule methods can use it as soon as construction ends.
	 */
	public MHPManager(Context context, MHPEventLoop eventLoop) {
		MHPLog.d(TAG, "MHPManager constructor>>>>>");
		mContext = context;
		mEventLoop = eventLoop;
		sServiceContext = new LGContext(mContext);
		sLGNetworkManager = (LGNetworkManager) sServiceContext.getLGSystemService("lgnetworkmanagementservice");

		mDhcpRange = context.getResources().getStringArray(17235996);
		// An empty or odd-length array cannot form start/stop pairs, so it is replaced by the two
		// default ranges. For example, a 3-element array becomes the 4 defaults.
		if (mDhcpRange.length == 0 || (mDhcpRange.length % 2) == 1) {
			mDhcpRange = new String[4];
			mDhcpRange[0] = DHCP_DEFAULT_RANGE1_START;
			mDhcpRange[1] = DHCP_DEFAULT_RANGE1_STOP;
			mDhcpRange[2] = DHCP_DEFAULT_RANGE2_START;
			mDhcpRange[3] = DHCP_DEFAULT_RANGE2_STOP;
		}

		// A missing setting returns null, which keeps the field's default. The same key is read
		// again to get the stored value.
		if(Settings.System.getString(mContext.getContentResolver(), "gateway") == null) {
			MHPLog.e(TAG, "DHCP_SETTINGS_GATEWAY_KEY is null uss default 192.168.1.1");
		} else {
			mNetIPAddress = Settings.System.getString(mContext.getContentResolver(), "gateway");
		}
		
		if(Settings.System.getString(mContext.getContentResolver(), "mask") == null) {
			MHPLog.e(TAG, "DHCP_SETTINGS_MASK_KEY is null uss default 255.255.255.0");
		} else {
			mNetMask = Settings.System.getString(mContext.getContentResolver(), "mask");
		}
		
		init();		
	}

	/**
	 * Builds a new instance on every call rather than returning a shared one. Each call also
	 * resets the static service context and manager.
	 */
	public static MHPManager getInstance(Context context, MHPEventLoop eventLoop) {
		MHPLog.e(TAG, "MHPManager getInstance >>>>>");
		return new MHPManager(context, eventLoop);
	}

	/**
	 * The wrapper receives this object, so it must be created after the other fields are set. It
	 * is rebuilt only here.
	 */
	private void init() {
		iP2PInitialized = false;
		MHPLog.e(TAG, "init >>>>>");
		mSoftAPOn = false;
		MHPLog.e(TAG, "init >>>>> broadcom HSL service is not enabled");
		mWifiHostapdWrapperBcm = new WifiHostapdWrapperBcm(mContext, this);
	}

	/**
	 * Waits for any earlier hotspot to be reported stopped, starts the notification handler, and
	 * opens the AP. It returns the wrapper's code, where 0 means success.
	 */
	public int openSoftAP() {
		MHPLog.e(TAG, "OpenSoftAP >>>>>");		
		// Up to 20 polls of 100 ms, about 2 seconds. After that the open goes ahead even if
		// mSoftAPOn is still true.
		int nCount = 20;
		while(nCount > 0) {
		    if(mSoftAPOn){   
		        MHPLog.e(TAG, "[MHP_GOOKY] Mobile Hotspot is not turned off status... wait...\n");	        
		        try {
		            Thread.sleep(100);
		            nCount--;
		        } catch ( InterruptedException e ) {
		            // An interrupted sleep does not decrement nCount, so that try is repeated. The
		            // exception also clears the thread's interrupt status.
		            continue;
		        }
		    } else {
		        MHPLog.e(TAG, "[MHP_GOOKY] Mobile Hotspot is turned off status... OK!!\n");
		        break;
		    }
		}
		MHPLog.d(TAG, "[MHP_GOOKY] start callback receive looper\n");
		// A HandlerThread is started only the first time, while mCallbackRcvLooper is still null;
		// later calls reuse the same handler.
		if(mCallbackRcvLooper == null) {
			// The thread is never quit here. It runs for the rest of the process and serves every
			// later notification.
			HandlerThread handlerThread = new HandlerThread("Mobile Hotspot Handler Thread");
			handlerThread.start();		
			Looper looper = handlerThread.getLooper();
			// If no looper is returned, mCallbackRcvLooper stays null and notifications are
			// dropped until a later open succeeds in creating it.
			if(looper != null) {
				mCallbackRcvLooper = new MHPRcvLoop(looper);
			}
		} else {
			MHPLog.e(TAG, "[MHP_GOOKY] ERROR!!! mCallbackRcvLooper is not null");
		}	
		// The handler exists before the open starts, so early notifications from the wrapper can
		// be delivered.
		int ret = mWifiHostapdWrapperBcm.openSoftAP();		
		if(0 == ret)
		{
		    iP2PInitialized = true;
		}
		return ret;
	}

	/**
	 * Passes the create request straight to the wrapper and returns its code unchanged.
	 */
	public int createSoftAP() {
		MHPLog.e(TAG, "[MHP_GOOKY] createSoftAP >>>>>");
		return mWifiHostapdWrapperBcm.createSoftAP();
	}

	/**
	 * Tears down the AP in order: destroy, then close, then unload the driver. Each step runs only
	 * if the one before returned 0.
	 */
	public int destroySoftAP() {
		MHPLog.e(TAG, "[MHP_GOOKY] destroySoftAP >>>>>");
		// Waits up to 10 × 100 ms for the ready notification to set mSoftAPOn. It then goes on
		// whether or not that notification arrived.
		int nCount = 10;
		while(nCount > 0) {
		    if(!mSoftAPOn){   
		        MHPLog.e(TAG, "[MHP_GOOKY] Mobile Hotspot is not turned On status... wait...\n");	        
		        try {
		            Thread.sleep(100);
		            nCount--;
		        } catch ( InterruptedException e ) {
		            continue;
		        }
		    } else {
		        MHPLog.e(TAG, "[MHP_GOOKY] Mobile Hotspot is turned On status... OK!!\n");
		        break;
		    }
		}
		
		MHPLog.e(TAG, "[MHP_GOOKY] softap destroy...\n");
		
		int ret = mWifiHostapdWrapperBcm.destroySoftAP();
		
		// On a failed destroy the flag is cleared anyway and the failure code is returned. Close
		// and unload are skipped.
		if(0 != ret)
		{
		    MHPLog.e(TAG, "[MHP_GOOKY] soft destroy failed\n");
		    mSoftAPOn = false;
		} else {
		    MHPLog.e(TAG, "[MHP_GOOKY] softap close...\n");
		    // A failed close returns its code and leaves mSoftAPOn and the driver untouched. Only
		    // a full success clears the flag.
		    ret = closeSoftAP();		   	    
		    if(0 != ret)
		    {
		        MHPLog.e(TAG, "[MHP_GOOKY] soft close failed\n");		   	    
		    } else {
		        MHPLog.d(TAG, "[MHP_GOOKY] Unload driver\n");
		        unloadP2PDriver(); 
		        mSoftAPOn = false;
		    }
		}
		return ret;
	}

	/**
	 * Also called from the handler thread on stop or fail notifications, so iP2PInitialized can
	 * change from either thread.
	 */
	public int closeSoftAP() {
		MHPLog.e(TAG, "CloseSoftAP >>>>>");
		int ret = mWifiHostapdWrapperBcm.closeSoftAP();
		
		if(0 == ret)
		{
		    iP2PInitialized = false;
		}
		return ret;
	}

	/**
	 * Runs on the hotspot handler thread. msg.what carries the notification code given to
	 * sendP2PNotificaiton.
	 */
	class MHPRcvLoop extends Handler {
		public MHPRcvLoop(Looper looper) {
			super(looper);
		}
        @Override
		public void handleMessage(Message msg) {
        	// Fetched on each message; it is used only to read the AP state when a stop or fail
        	// arrives.
        	WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        	MHPLog.e(TAG, "MHPRcvLoop::handleMesage >>>>> msg.what=>"+msg.what);
        	// On ready, the MSS step runs only when a dynamic interface name has been set. The
        	// event loop is then told code 12, and the flag that destroySoftAP waits for is set.
        	if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal()) {
        		MHPLog.d(TAG, "msg value=>"+WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal());
        		if(p2pGetNetDynamicInterface() != null)
        			p2pMssChange(p2pGetNetDynamicInterface());
        		mEventLoop.onMobileHotspotStateChanged(12);
        		mSoftAPOn = true;
        	} else if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal()||
        			   msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_FAIL.getVal()) {
        		// Stop and fail share this branch. The AP state is read again for the decision
        		// below, so it may differ from the logged value.
        		MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_FAIL/BCMP2P_NOTIF_SOFTAP_STOP : "+mWifiManager.getWifiApState());
        		// A fail code always reaches the close branch, because the third condition only
        		// matches stop.
        		if(mWifiManager.getWifiApState() != WifiManager.WIFI_AP_STATE_DISABLING &&
        			mWifiManager.getWifiApState() != WifiManager.WIFI_AP_STATE_DISABLED &&
        			msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal()) {
        			// A stop notification is ignored unless the AP is disabling or disabled
        			MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_STOP while SoftAP is enabling!!  --> ignore!");
        		} else {
        			// The close result is not checked. The event loop always gets code 10 and the
        			// flag is cleared, which lets a waiting openSoftAP go ahead.
        			MHPLog.d(TAG, "close softap\n");
        			closeSoftAP();
        			mEventLoop.onMobileHotspotStateChanged(10);
        			mSoftAPOn = false;
        		}
        		
        	} else if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_ASSOC.getVal()) {        		
        		// A station association is only logged and is not forwarded.
        		MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_STA_ASSOC");
        	} else if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_CREATE_LINK_COMPLETE.getVal()) {        		
        		MHPLog.d(TAG, "BCMP2P_NOTIF_CREATE_LINK_COMPLETE");
    			// Link completion and disassociation are forwarded as station codes 30 and 31.
    			mEventLoop.onStationStatusChanged(30);
        	} else if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal()) {        		
        		MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_STA_DISASSOC");
    			mEventLoop.onStationStatusChanged(31);
        	} else if (msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED.getVal()) {
        		MHPLog.d(TAG, "BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED");
        		// Lets the event loop react once the wrapper reports a hostapd connection. No
        		// hotspot state is changed here.
        		mEventLoop.onHostapdConnected();	
        	}
        }
    } // End of MHPRcvLoop class

	public void p2pSetNetInterface(String ifs) {
		mNetInterface = ifs;
	}

	public String p2pGetNetInterface() {
		return mNetInterface;
	}
	
	public void p2pSetNetDynamicInterface(String ifs){
	    mNetDynamicInterface = ifs;	    
	}
	
	public String p2pGetNetDynamicInterface() {
	    return mNetDynamicInterface;
	}
	
	/**
	 * The new address is stored even when the AP is off. It only reaches the interface call when
	 * mSoftAPOn is true.
	 */
	public void p2pSetStaticIP(String ip){
		mNetIPAddress = ip;
		if(mSoftAPOn) {
			p2pIfconfigUp(mNetInterface, mNetIPAddress);
			p2pIfconfigUp(mNetInterface, mNetIPAddress);
		}
	}
	
	public String p2pGetStaticIP(){
	    return mNetIPAddress;
	}
	
	/**
	 * Stored in all cases, and passed to the two-argument p2pIfconfig only while the AP is on.
	 */
	public void p2pSetStaticSubnet (String netmask){
		mNetMask = netmask;  
		if(mSoftAPOn) {
			p2pIfconfig(mNetInterface, mNetMask);
		}
	}
	
	public String p2pGetStaticSubnet(){
	    return mNetMask;
	}
 
	public int  p2pSetSSID(String val ) {
	    return mWifiHostapdWrapperBcm.p2pSetSSID(val);
	}
	
	public String p2pGetSSID() {
	    return mWifiHostapdWrapperBcm.p2pGetSSID();
	}

	/**
	 * Reports the notification-driven flag, not a direct driver query. It can lag behind the
	 * hardware until the handler runs.
	 */
	public boolean isEnabledSoftAp(){
	    return mSoftAPOn;
	}

	public int p2pSetSocialChannel(int iCommand){
	    return mWifiHostapdWrapperBcm.p2pSetSocialChannel(iCommand);
	}
	
	public int p2pGetSocialChannel(){
	    return mWifiHostapdWrapperBcm.p2pGetSocialChannel();
	}
	
	public int p2pSetEncryption(int iCommand){
	    return mWifiHostapdWrapperBcm.p2pSetEncryption(iCommand);
	}
	
	public int p2pGetEncryption(){
	    return mWifiHostapdWrapperBcm.p2pGetEncryption();
	}
	
	public int p2pSetHideSSID(int iCommand){
	    return mWifiHostapdWrapperBcm.p2pSetHideSSID(iCommand);
	}
	
	public int p2pGetHideSSID(){
	    return mWifiHostapdWrapperBcm.p2pGetHideSSID();
	}
	
	public int p2pSetAuthentication(int iCommand){
	    return mWifiHostapdWrapperBcm.p2pSetAuthentication(iCommand);
	}
	
	public int p2pGetAuthentication(){
	    return mWifiHostapdWrapperBcm.p2pGetAuthentication();
	}
	
	public boolean p2pMacaddracl (int value){
	    return mWifiHostapdWrapperBcm.p2pMacaddracl(value);
	}
	
	public boolean p2pSetMaxClients(int num){
	    return mWifiHostapdWrapperBcm.p2pSetMaxClients(num);
	}
	
	public int p2pGetMaxClients(){
	    return mWifiHostapdWrapperBcm.p2pGetMaxClients();
	}
	
	public int p2pSetWPAKey(String val){
	    return mWifiHostapdWrapperBcm.p2pSetWPAKey(val);
	}
	
	public String p2pGetWPAKey(){
	    return mWifiHostapdWrapperBcm.p2pGetWPAKey();
	}
	
	public int p2pSetWEPKey1(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey1(val);
	}

	public int p2pSetWEPKey2(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey2(val);
	}

	public int p2pSetWEPKey3(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey3(val);
	}

	public int p2pSetWEPKey4(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey4(val);
	}
	
	public String p2pGetWEPKey1(){
	    return mWifiHostapdWrapperBcm.p2pGetWEPKey1();
	}
	
	public String p2pGetWEPKey2(){
	    return mWifiHostapdWrapperBcm.p2pGetWEPKey2();
	}
	
	public String p2pGetWEPKey3(){
	    return mWifiHostapdWrapperBcm.p2pGetWEPKey3();
	}
	
	public String p2pGetWEPKey4(){
	    return mWifiHostapdWrapperBcm.p2pGetWEPKey4();
	}

	public int p2pGetAssocListCount() {
		int count = mWifiHostapdWrapperBcm.p2pGetAssocListCount();
		MHPLog.w(TAG, "[MHP_GOOKY] Assoc Count >> " + count);
		return count;
	}

	/**
	 * Returns null when the wrapper has no list. Otherwise it returns one BSSID per station in
	 * list order, so an empty list gives an empty array.
	 */
	public String[] p2pGetAllAssocMac(){
		List<ScanResult> mStations = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
		String[] macList = null;

		if(mStations == null) {		
			return macList;
		} else {
			macList = new String[mStations.size()];
			int index = 0;
			for(ScanResult station : mStations) {
				String macaddr = station.BSSID;
				MHPLog.e(TAG, "[NEZZIMOM] macaddr : " +macaddr);
				macList[index++] = macaddr;
			}			
		}
		return macList;
	}

	/**
	 * Each call fetches the station list again, so its order is not tied to an earlier
	 * p2pGetAllAssocMac call.
	 */
	public String[] p2pGetAllAssocDevicename(){
		List<ScanResult> mStations = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
		String[] macList = null;

		if(mStations == null) {		
			return macList;
		} else {

			macList = new String[mStations.size()];
			int index = 0;
			for(ScanResult station : mStations) {
				String devicename = station.SSID;
				MHPLog.e(TAG, "[NEZZIMOM] devicename : " +devicename);
				// A station with a null SSID is shown as "No name", so the array never holds null
				// entries.
				if (devicename!=null)
					macList[index++] = devicename;
				else
					macList[index++] = "No name";
			}
			
		}

		return macList;
	}

	/**
	 * Finds the first station whose BSSID equals mac and returns its capabilities field as the
	 * address.
	 */
	public String p2pGetAssocIPAddress(String mac){	    
		String deviceIp = "";

		List<ScanResult> mStations = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
		if(mStations != null) {
			for(ScanResult station : mStations) {
				// A null mac matches nothing, so the result is "".
				if ( mac != null && mac.equals(station.BSSID)) {
					deviceIp = station.capabilities;
					break;
				}
			}
			MHPLog.d(TAG, "[NEZZIMOM] deviceIp : " +deviceIp);
			// Gives "" when there is no match, a null list, or a null capabilities value. Callers
			// never receive null.
			return (deviceIp == null) ? "" : deviceIp;
		} else {		
			return "";
		}
	}
	
	public int p2pSetMacFilterMode(int iMode){
	    return mWifiHostapdWrapperBcm.p2pSetMacFilterMode(iMode);
	}

	public int p2pGetMacFilterMode(){
	    return mWifiHostapdWrapperBcm.p2pGetMacFilterMode();
	}

	public int p2pSetMacFilterByIndex(int iIndex, String bssid){
	    return mWifiHostapdWrapperBcm.p2pSetMacFilterByIndex(iIndex, bssid);
	}

	public String p2pGetMacFilterByIndex(int iIndex){
	    return mWifiHostapdWrapperBcm.p2pGetMacFilterByIndex(iIndex);
	}

	public int p2pSetMacFilterCount(int iCount){
	    return mWifiHostapdWrapperBcm.p2pSetMacFilterCount(iCount);
	}

	public int p2pMacFilterremoveAllowedList(String mac){
	    return mWifiHostapdWrapperBcm.p2pMacFilterremoveAllowedList(mac);
	}

	public int p2pMacFilterremoveDeniedList(String mac){
	    return mWifiHostapdWrapperBcm.p2pMacFilterremoveDeniedList(mac);
	}

	public int p2premoveAlltheList(){
	    return mWifiHostapdWrapperBcm.p2premoveAlltheList();
	}

	public int p2pGetMacFilterCount(){
	    return mWifiHostapdWrapperBcm.p2pGetMacFilterCount();
	}
	
	public int p2pSetWEPIndex(int iCommand){
	    return mWifiHostapdWrapperBcm.p2pSetWEPIndex(iCommand);
	}
	
	public int p2pGetWEPIndex(){
	    return mWifiHostapdWrapperBcm.p2pGetWEPIndex();
	}
	
	public int p2pDeAuthMac (String mac){
	    return mWifiHostapdWrapperBcm.p2pDeAuthMac(mac);
	}

	public boolean p2pAddMacFilterAllowList(String mac, int addORdel){
	    return mWifiHostapdWrapperBcm.p2pAddMacFilterAllowList(mac, addORdel);
	}

	public boolean p2pAddMacFilterDenyList(String mac, int addORdel){
	    return mWifiHostapdWrapperBcm.p2pAddMacFilterDenyList(mac, addORdel);
	}
	
	public int p2pSetMaxAssoc(int max_assoc_num){
	    return mWifiHostapdWrapperBcm.p2pSetMaxAssoc(max_assoc_num);
	}
	
	public int p2pSetAllow11B(int iCommand){
		MHPLog.e(TAG, "[DPKIM] p2pSetAllow11B"+ iCommand);
	    return mWifiHostapdWrapperBcm.p2pSetAllow11B(iCommand);
	}
	
	public int p2pGetAllow11B(){
		MHPLog.e(TAG, "[DPKIM] p2pGetAllow11B");
	    return mWifiHostapdWrapperBcm.p2pGetAllow11B();
	}
	 
	/**
	 * Enables NAT from mIfaceName to the upstream interface through the network management
	 * service. A null argument reuses the last stored upstream name, "rmnet0" at first.
	 */
	public void p2pNatMasqurade(String UpstreamIface)
	{
		MHPLog.w(TAG, "[antonio] p2pNatMasqurade UpstreamIface " + UpstreamIface);
		if (UpstreamIface != null) {
			newUpstreamIfaceName = UpstreamIface;
		}
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null)
        {
        	try{
	    		// If enabling fails, the downstream interface is untethered. For example, after
	    		// p2pNatMasqurade(null) on first use, NAT is attempted from wlan0 to rmnet0.
	    		service.enableNat(mIfaceName, newUpstreamIfaceName);
        	}catch(Exception e){
        		try
        		{
        			MHPLog.w(TAG, "[antonio] Fail to NAT %s"+e);
	        		// A failure of this fallback is only logged, and the method returns normally.
	        		service.untetherInterface(mIfaceName);        		
        		}catch(Exception ex){
        			MHPLog.w(TAG, "[antonio] Fail untetherInterface");
        		}
        	}
        }
	}

	/**
	 * Mirrors p2pNatMasqurade. A non-null argument also updates the stored upstream name used by
	 * later calls.
	 */
	public void p2pDisableNatMasquerade(String UpstreamIface)
	{
		MHPLog.w(TAG, "[antonio] disableNatMasquerade UpstreamIface " + UpstreamIface);
		if (UpstreamIface != null) {
			newUpstreamIfaceName = UpstreamIface;
		}

        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null)
        {
        	try{
	    		service.disableNat(mIfaceName, newUpstreamIfaceName);	
        	}catch(Exception e){
        		try
        		{
        			MHPLog.w(TAG, "[antonio] Fail to disable NAT %s"+e);
	        		// If both the disable and the untether fail, the second error is swallowed
	        		// without a log.
	        		service.untetherInterface(mIfaceName);        		
        		}catch(Exception ex){
        		}
        	}
        }
	}

	/**
	 * Requires both the binder service and sLGNetworkManager, though only the manager is called.
	 * Errors are logged and not rethrown.
	 */
	public void p2pNatRuleClear(){
		MHPLog.w(TAG, "[antonio] p2pNatRuleClear");
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null && sLGNetworkManager!=null)
        {
        	try{
        		Log.i(TAG, "sLGNetworkManager is not null calling runClearNatRule");
        		sLGNetworkManager.runClearNatRule();
        	}catch(Exception e){
        		Log.e(TAG, "error in runClearNatRule : ",e);
        	}
        }
	}

	public void p2pNatSetRule(String rule){
	}

	public void setMssSize(String rule){
	}

	/**
	 * Passes the rule string to the manager unchanged. The same guard and log-only error handling
	 * as the other rule methods apply.
	 */
	public void setNatForward(String rule){
		MHPLog.w(TAG, "[antonio] setNatForward");
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null && sLGNetworkManager!=null)
        {
        	try{
        		Log.i(TAG, "sLGNetworkManager is not null calling runSetNatForwardRule");
        		sLGNetworkManager.runSetNatForwardRule(rule);
        	}catch(Exception e){
        		Log.e(TAG, "error in runSetNatForwardRule : ",e);
        	}
        }
	}
	
	public void clearPortFilterRule(){
		MHPLog.w(TAG, "[antonio] clearPortFilterRule");
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null && sLGNetworkManager!=null)
        {
        	try{
        		Log.i(TAG, "sLGNetworkManager is not null calling runClearPortFilterRule");
        		sLGNetworkManager.runClearPortFilterRule();
        	}catch(Exception e){
        		Log.e(TAG, "error in runClearPortFilterRule : ",e);
        	}
        }		
	}
	
	public void setPortFilterRule(String rule, int addORdel){

		MHPLog.w(TAG, "[antonio] setPortFilterRule");
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null && sLGNetworkManager!=null)
        {
        	try{
        		Log.i(TAG, "sLGNetworkManager is not null calling runSetPortFilterRule");
        		sLGNetworkManager.runSetPortFilterRule(rule, addORdel);
        	}catch(Exception e){
        		Log.e(TAG, "error in runSetPortFilterRule : ",e);
        	}
        }	
	}
	
	public void clearPortForwardRule(){
		MHPLog.w(TAG, "[antonio] clearPortForwardRule");
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null && sLGNetworkManager!=null)
        {
        	try{
        		Log.i(TAG, "sLGNetworkManager is not null calling runClearPortForwardRule");
        		sLGNetworkManager.runClearPortForwardRule();
        	}catch(Exception e){
        		Log.e(TAG, "error in runClearPortForwardRule : ",e);
        	}
        }		
	}

	/**
	 * Needs the service to be present and all three of iface, port and addr to be non-null. If any
	 * is null, only a log line is written.
	 */
	public void setPortForwardRule(String iface, String port, String addr, int addORdel){
		MHPLog.w(TAG, "[antonio] setPortForwardRule");
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null)
        {
        	if(iface==null||port==null||addr==null)
        	{
        		Log.i(TAG, " setIpForwardingEnabled but nothing to set ");        		
        	}
        	else
        	{
        		// IP forwarding is turned on before the rule is added, and it stays on even when
        		// the manager is null or the rule call fails.
        		p2pIpForwardingEnableStart();
        		if(sLGNetworkManager!=null)
        		{
		        	try{
		        		Log.i(TAG, "sLGNetworkManager is not null calling runSetPortForwardRule");
		        		sLGNetworkManager.runSetPortForwardRule(iface, port, addr, addORdel);
		        	}catch(Exception e){
		        		Log.e(TAG, "error in runSetPortForwardRule : ",e);
		        	}
        		}
        	}
        }		
	}
	
	/**
	 * Turns forwarding on only when the service reports it off. Any failure, including in the
	 * query, is logged and ignored.
	 */
	public void p2pIpForwardingEnableStart()
	{
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null)
        {
	    	try {
	    		if(service.getIpForwardingEnabled()==false)
	    			service.setIpForwardingEnabled(true);	
	    	} catch (Exception e) {
	        	Log.i(TAG, " setIpForwardingEnabled failed can not runSetPortForwardRule "+e);
	    	}
        }
	}
 

	/**
	 * The reverse of p2pIpForwardingEnableStart: forwarding is turned off only when it is
	 * currently on.
	 */
	public void p2pIpForwardingEnableStop()
	{
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null)
        {
        	try{
				if(service.getIpForwardingEnabled()==true)
					service.setIpForwardingEnabled(false);	
        	}catch (Exception e)
        	{
            	Log.i(TAG, " setIpForwardingEnabled failed can not runSetPortForwardRule "+e);
        	}
        }
	}

	/**
	 * Returns 0 once forwarding has been enabled, and -1 when the service is missing or the call
	 * throws.
	 */
	public int  p2pDhcpdStart(){
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		
		if(service!=null)
		{
			MHPLog.w(TAG, "[antonio] setIpForwardingEnabled");
			try{
				// Forwarding is set unconditionally here, unlike p2pIpForwardingEnableStart, which
				// checks first.
				service.setIpForwardingEnabled(true);	
			}catch(Exception e){
		    	MHPLog.e(TAG, "[dongseok.ok] setIpForwardingEnabled " + e);
		    	return -1;
		    }
			MHPLog.w(TAG, "[antonio] startTethering");

			String[] dhcp_range = {mDhcpRange[0], mDhcpRange[1], 
								   Settings.System.getString(mContext.getContentResolver(), "start_ip"),			   
								   Settings.System.getString(mContext.getContentResolver(), "end_ip"),
								   Settings.System.getString(mContext.getContentResolver(), "mask"),
								   Settings.System.getString(mContext.getContentResolver(), "gateway"),
								   Settings.System.getString(mContext.getContentResolver(), "dns_server")};

			return 0;
		}

		return -1;
	}

	/**
	 * Turns off forwarding and then stops tethering. It returns -1 at the first failure, so a
	 * forwarding error skips the tethering stop.
	 */
	public int  p2pDhcpdStop(){
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		if(service!=null)
		{
			try{
				MHPLog.w(TAG, "[antonio] stop setIpForwardingEnabled");
				service.setIpForwardingEnabled(false);	
			}catch(Exception e){
				MHPLog.w(TAG, "[antonio] Fail stop setIpForwardingEnabled" + e);
				return -1;
			}

			try{
				MHPLog.w(TAG, "[antonio] stopTethering");
				service.stopTethering();
			}catch(Exception e){
				MHPLog.w(TAG, "[antonio] Fail stopTethering" + e);
				return -1;
			}	

			return 0;
		}

		return -1;
	}

	public int p2pDhcpdSetStartIP(String startip) {
		return 0;
	}

	public String p2pDhcpdGetStartIP() {
		return null;
	}

	public int p2pDhcpdSetEndIP(String endip) {
		return 0;
	}

	public String p2pDhcpdGetEndIP() {
		return null;
	}

	public int p2pDhcpdSetSubnetMask(String mask) {
		return 0;
	}

	public String p2pDhcpdGetSubnetMask() {
		return null;
	}

	public int p2pDhcpdSetGateway(String gateway) {
		return 0;
	}

	public String p2pDhcpdGetGateway() {
		return null;
	}

	public int p2pDhcpdSetDNS1(String dns1) {
		return 0;
	}

	public String p2pDhcpdGetDNS1() {
		return null;
	}
	
	public int p2pDhcpdSetDNS2(String dns2) {
		return 0;
	}

	public String p2pDhcpdGetDNS2() {
		return null;
	}
	
	/**
	 * Stores the value under "start_ip" and turns putString's boolean into 1 or 0. The other DHCP
	 * setters below follow the same pattern.
	 */
	public int p2pSetDHCPStartAddress(String cmd) {
		int result;
		if(Settings.System.putString(mContext.getContentResolver(), "start_ip", cmd)) {
			MHPLog.w(TAG, "p2pSetDHCPStartAddress(): "+cmd+", result:true");
			result = 1; // true
		} else {
			MHPLog.w(TAG, "p2pSetDHCPStartAddress(): "+cmd+", result:false");
			result = 0; // false;
		}
		
		return result;
	}
	
	public int p2pSetDHCPEndAddress(String cmd) {
		int result;
		if(Settings.System.putString(mContext.getContentResolver(), "end_ip", cmd)) {
			MHPLog.w(TAG, "p2pSetDHCPEndAddress(): "+cmd+", result:true");
			result = 1; // true
		} else {
			MHPLog.w(TAG, "p2pSetDHCPEndAddress(): "+cmd+", result:false");
			result = 0; // false;
		}
		
		return result;
	}
	
	public String p2pGetDHCPStartAddress() {
		String mDHCPIP = Settings.System.getString(mContext.getContentResolver(), "start_ip");
		
		return mDHCPIP;
	}
	
	public String p2pGetDHCPEndAddress() {
		String mDHCPIP = Settings.System.getString(mContext.getContentResolver(), "end_ip");
		
		return mDHCPIP;
	}

	public int p2pSetDHCPMask(String cmd) {		
		int result;
		
		if(Settings.System.putString(mContext.getContentResolver(), "mask", cmd)) {
			MHPLog.w(TAG, "p2pSetDHCPMask(): "+cmd+", "+"result : true");
			result = 1; // true
		} else {
			MHPLog.w(TAG, "p2pSetDHCPMask(): "+cmd+", result:false");
			result = 0; // false;
		}
		
		return result;
	}
	
	/**
	 * Writes the same "gateway" key the constructor reads. mNetIPAddress therefore changes only
	 * when a new manager is constructed.
	 */
	public int p2pSetDHCPGateway(String cmd) {
		int result;

		if(Settings.System.putString(mContext.getContentResolver(), "gateway", cmd)) {
			MHPLog.w(TAG, "p2pSetDHCPGateway() : "+cmd+", result:true");
			result = 1; // true
		} else {
			MHPLog.w(TAG, "p2pSetDHCPGateway() : "+cmd+", result:false");
			result = 0; // false;
		}
		
		return result;	
	}
	
	public int p2pSetDHCPDNS1(String cmd) {
		int result;
		
		if(Settings.System.putString(mContext.getContentResolver(), "dns_server", cmd)) {
			MHPLog.w(TAG, "p2pSetDHCPDNS1() : "+cmd+", "+"result : true");
			result = 1; // true
		} else {
			MHPLog.w(TAG, "p2pSetDHCPDNS1() : "+cmd+", result : false");
			result = 0; // false;
		}
		
		return result;
	}
	

	/**
	 * The second DNS server is kept under its own key, "cdma_dns_server_2", separate from
	 * "dns_server".
	 */
	public int p2pSetDHCPDNS2(String cmd) {
		int result;
		
		if(Settings.System.putString(mContext.getContentResolver(), "cdma_dns_server_2", cmd)) {
			MHPLog.w(TAG, "p2pSetDHCPDNS2() : "+cmd+", result:true");
			result = 1; // true
		} else {
			MHPLog.w(TAG, "p2pSetDHCPDNS2() : "+cmd+", result:false");
			result = 0; // false;
		}
		
		return result;
	}
	
	/**
	 * Like the other DHCP getters, this returns null when the key has never been written.
	 */
	public String p2pGetDHCPMask() {
		MHPLog.w(TAG, "p2pGetDHCPMask()");
		String mDHCPIP = Settings.System.getString(mContext.getContentResolver(), "mask");
		
		return mDHCPIP;
	}

	public String p2pGetDHCPGateway() {
		MHPLog.w(TAG, "p2pGetDHCPGateway()");
		String mDHCPIP = Settings.System.getString(mContext.getContentResolver(), "gateway");
		
		return mDHCPIP;
	}

	public String p2pGetDHCPDNS1() {
		MHPLog.w(TAG, "p2pGetDHCPDNS1()");
		String mDHCPIP = Settings.System.getString(mContext.getContentResolver(), "dns_server");
		
		return mDHCPIP;
	}

	public String p2pGetDHCPDNS2() {
		MHPLog.w(TAG, "p2pGetDHCPDNS2()");
		String mDHCPIP = Settings.System.getString(mContext.getContentResolver(), "cdma_dns_server_2");
		
		return mDHCPIP;
	}
	
	public String[] p2pGetAssocIpHostname(String mac)
	{
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
        String[] ip_hostname = new String[2];
        
        if(service!=null && sLGNetworkManager!=null)
        {
            try{
                Log.i(TAG, "sLGNetworkManager is not null calling getAssociatedIpHostnameWithMac");
                ip_hostname = null;
                if(ip_hostname != null) {
                    MHPLog.d(TAG, "ip address : " + ip_hostname[0]);
                    MHPLog.d(TAG, "hostname : " + ip_hostname[1]);
                }
            }catch(Exception e){
            	MHPLog.e(TAG, "Exception "+ e);
            }
        }
        return ip_hostname;
	}
	
	public void p2pIfconfigUp(String ifs, String ip) {
	}
	
	public void p2pIfconfig(String ifs, String mask) {		
		
	}
	
	public void p2pRoute(String ifs, String ip) {
	}
	
	/**
	 * Reads the interface's current configuration, replaces its link address and flags, and writes
	 * it back. Failures are logged and nothing is returned.
	 */
	public void p2pIfconfig(String ifs, String ip, String mask) {

		// network servie interface
        IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
        INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

        if(service!=null)
        {
        	InterfaceConfiguration cfg;
        	MHPLog.e(TAG, "[dongseok.ok] p2pIfconfig START "+ ifs + " ip "+ ip + " mask " + mask);
    		try{
        		// If getInterfaceConfig throws, nothing is changed on the interface.
        		cfg = service.getInterfaceConfig(ifs);
        		// The prefix length is taken from the mask, or 24 when the mask is missing or
        		// unreadable. The "down"
        		// flag is set before "up" and "running", and setInterfaceUp is applied last.
        		int prefixLength = (mask == null) ? 0 : Integer.bitCount(transStringIpToNumber(mask));
        		if (prefixLength == 0) {
        			prefixLength = 24;
        		}
        		// A malformed ip makes numericToInetAddress throw. The general catch below logs
        		// it, and the configuration is not written.
        		cfg.setLinkAddress(new LinkAddress(NetworkUtils.numericToInetAddress(ip), prefixLength));
        		cfg.setFlag("down");
        		cfg.setFlag("up");
        		cfg.setFlag("up");
        		cfg.setFlag("running");
        		cfg.setFlag("");
        		cfg.setInterfaceUp();
        		
        		MHPLog.e(TAG, "[dongseok.ok] ip : " + ip + " subnetmask : "+ mask + " flags " + cfg.getFlags());
        		// The changes take effect only with this write-back, since cfg is a local copy
        		// from the service.
        		service.setInterfaceConfig(ifs, cfg);
        	}catch(RemoteException re) {
        		MHPLog.e(TAG, "[dongseok.ok] getInterfaceConfig error "+ re);
        	}catch(Exception e){
            	MHPLog.e(TAG, "[dongseok.ok] p2pifconfig error " + e);
            }
        }
	}
	
	/**
	 * Packs a dotted IPv4 string into one int, most significant byte first. It returns 0 when the
	 * string has fewer than four parts or a part is not a number.
	 */
	private int transStringIpToNumber(String strIp) {
		int number = 0;
		// The dot is escaped because split takes a regular expression. An unescaped "." would
		// match every character.
		String nums[] = strIp.split("\\.");

		if(nums.length < 4) {
			MHPLog.e(TAG, "[dongseok.ok] length is "+ nums.length);
		} else {
			try{
				// 255 << 24 wraps to a negative int, but the bit pattern is kept, so
				// Integer.bitCount in p2pIfconfig still counts the 1 bits correctly.
				number = ((Integer.valueOf(nums[0]) << 24) + (Integer.valueOf(nums[1]) << 16) + 
						(Integer.valueOf(nums[2]) << 8)  + Integer.valueOf(nums[3]));
			}catch(NumberFormatException e){
				MHPLog.e(TAG, "[dongseok.ok] IP is not number format "+ e);
			}
		}

		return number;
	}

	public int   p2pMssChange(String iface) {
		return 0;
	}
	
	public int   p2pMssRestore() {		
		return 0;
	}

	public int setCountryCode(int countrycode) {
		return mWifiHostapdWrapperBcm.p2pSetCountryCode(countrycode);
	}
		
	public boolean p2pSetSoftapIsolation(boolean enabled) {
		return mWifiHostapdWrapperBcm.p2pSetSoftapIsolation(enabled);
	}
	
	public boolean p2pGetSoftapIsolation() {
		return mWifiHostapdWrapperBcm.p2pGetSoftapIsolation();
	}
	
	public void p2pSetFrequency(int value)
	{
		mWifiHostapdWrapperBcm.p2pSetFrequency(value);
	}	

	public int p2pGetFrequency()
	{
		return mWifiHostapdWrapperBcm.p2pGetFrequency();
	}
	
	public int p2pSetTxPower(int txpower)
	{
		return mWifiHostapdWrapperBcm.p2pSetTxPower(txpower);
	}
	
   	public int loadP2PDriver(int wlan_country) {
   	    return mWifiHostapdWrapperBcm.loadP2PDriver();
    }
 
    public int unloadP2PDriver() {
        return mWifiHostapdWrapperBcm.unloadP2PDriver();
    }

	/**
	 * This is the only path into MHPRcvLoop. Each code becomes msg.what and is handled in order on
	 * the handler thread.
	 */
	public void sendP2PNotificaiton(int notiCode) {
		if(mCallbackRcvLooper != null) {
			mCallbackRcvLooper.sendEmptyMessage(notiCode);
		}
	}
	
	/**
	 * Reflects the last successful open or close, not the mSoftAPOn flag.
	 */
	public boolean IsP2PIntialized () {	    
	    return iP2PInitialized;
	}
	
    /**
     * Makes the same wrapper call as p2pSetSoftapIsolation and returns its result.
     */
    public boolean setIsolationEnabled(boolean enable)
    {
        return mWifiHostapdWrapperBcm.p2pSetSoftapIsolation(enable);
    }
}
