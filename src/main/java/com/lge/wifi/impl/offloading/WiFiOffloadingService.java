/*
 * Runs a binder service that decides whether to offer a move to Wi-Fi, then either opens a
 * settings dialog or turns Wi-Fi on in the background and keeps scanning for saved networks. init
 * gates the flow: it checks the ongoing flag, the start setting, hotspot, tethering, current
 * connection and user settings, and caches whether Wi-Fi was on. start then picks the dialog path
 * or the background path. On the background path, broadcasts go through handleEvent: scan results
 * are matched against saved profiles, and a connection, disconnection, failure or repeated misses
 * ends the session through finalize and destroy. The session state lives in a system property and
 * several Settings.System keys, and start relies on the Wi-Fi state cached by init.
 */
package com.lge.wifi.impl.offloading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import com.lge.os.Build;
import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.impl.mobilehotspot.MHPProxy;

import java.util.List;

public class WiFiOffloadingService extends IWiFiOffloading.Stub {
	private static final String CLASSNAME_WIFI_SETTINGS_DIALOG_ABOVE_UI42 = "com.lge.wifisettings.WifiOffloadingDialog";
	private static final String CLASSNAME_WIFI_SETTINGS_DIALOG = "com.android.settings.wifi.WifiOffloadingDialog";
	private static final String CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG_ABOVE_UI42 = "com.lge.wifisettings.WifiOffloadingAutoConnectNoti";
	private static final String CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG = "com.android.settings.wifi.WifiOffloadingAutoConnectNoti";
	private static final String PACKAGENAME_SETTINGS_ABOVE_UI42 = "com.lge.wifisettings";
	private static final String PACKAGENAME_SETTINGS = "com.android.settings";
	/**
	 * Delay before enable shows the offloading dialog; the auto-connect dialog below is posted
	 * with no delay.
	 */
	private static final int WIFI_DIALOG_DELAYED_MS = 2000;
	private static final int WIFI_AUTO_DIALOG_DELAYED_MS = 0;
	private final String TAG = "WiFiOffloadingService";
	private final Context mContext;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds this service; both dialog runnables run there.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Selects the settings package and dialog classes used by the runnables: true when the LG UI
	 * release is 3 or higher.
	 */
	private static final boolean ABOVE_UI_42 = Build.LGUI_VERSION.RELEASE>=3?true:false;
    /**
     * Security classes are compared only for equality between a saved profile and a scan result,
     * so only their distinctness matters.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
	static final int SECURITY_EAP = 3;
	
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    /**
     * Wi-Fi enabled state as seen by init, before this service turns Wi-Fi on; finalize reads it
     * to decide whether to turn Wi-Fi back off.
     */
    private boolean misWifiOn = false;
    /**
     * Set by init to true when the active network is an already connected Wi-Fi network, and to
     * false otherwise.
     */
    private boolean misWifiAPOn = false;

    private WifiEnableThread mWifiEnableThread;
    private WifiDisableThread mWifiDisableThread;

	private IntentFilter mFilter;

    /**
     * Message code for the self-reposting scan loop in ScannerHandler.
     */
    private final int EVT_CHECK_SCANN = 1;
    private Looper mLooper = null;
    private ScannerHandler hScanner;

	/**
	 * Counts scan-results events without a saved-profile match; updateAPState ends the session
	 * once it passes 3, and a match or a connection resets it to 0.
	 */
	private int mScanCount = 0;

    // Mobile Hotspot
    private static MHPProxy mMHPProxy = null;

    /**
     * Must be built on a thread with a looper, because both mHandler and hScanner bind to the
     * current thread's looper when they are created.
     */
    public WiFiOffloadingService (Context context)
    {
    	mContext = context;

		mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		mFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		mFilter.addAction("android.intent.action.SCREEN_OFF");
        // From here on, scanning only happens through resume and pause on this handler.
        hScanner = new ScannerHandler(); 
    }

    @Override
    public boolean init()
    {
        Log.d(TAG, "[W Offloading] WiFiOffloadingService Init!!");
		// Throws SecurityException unless the caller or this process holds ACCESS_WIFI_STATE; the
		// same holds for every method that calls it.
		enforceAccessPermission();
		
        if(mWifiManager == null)
        	mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if(mConnectivityManager == null)
        	mConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A session already marked ongoing through the system property blocks a new one.
        if(getWifiOffloadOngoing() == 1) {
            Log.d(TAG,"[W Offloading] WifiOffloading is going, so do not offloading");
            return false;
        }
		
        // Caches the pre-offloading Wi-Fi state; start and finalize depend on it.
        if(mWifiManager.isWifiEnabled()) {
        	setisWifiOn(true);
        } else {
        	setisWifiOn(false);
        }
			
		// A start value of 1 is written by enable_background, so a background session in progress
		// also blocks init.
		if(getWifiOffloadingStart()==1){
			Log.e(TAG,"[W Offloading] return");
			return false;
		}
		
		// The property picks how an active hotspot is detected: through the mobile hotspot proxy,
		// which is created once and kept in a static field, or through WifiManager.
		if ( android.os.SystemProperties.getBoolean("wifi.lge.mhp", false) ) {
			if (LgeWifiConfig.useMobileHotspot()) {
				if (mMHPProxy == null) {
					mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
				}
	            if (mMHPProxy.isMHPEnabled()) {
	                try {
						Log.e(TAG,"[W Offloading] MHP or WP2P on in init()");
						return false;
	                }
					catch (Exception e) {
					}
	            }
			}
		} else {
			if(mWifiManager.isWifiApEnabled()){
				try {
					Log.e(TAG,"[W Offloading] MHP or WP2P on in init()");
					return false;
				}
				catch (Exception e) {
					Log.e(TAG,"[W Offloading] MHP or WP2P on in init err()");
					return false;
				}
			}
		}
		
		// Tethering over USB or Bluetooth also prevents offloading.
		if(isTethered()){
			Log.d(TAG,"USB or Bluetooth tethering is on. So return!.");
			return false;
		}		
		// Gives up when Wi-Fi is already the active and connected network, and records that in
		// misWifiAPOn.
		NetworkInfo aNetwork = mConnectivityManager.getActiveNetworkInfo();
		if (aNetwork != null && aNetwork.getTypeName().equals("WIFI") && aNetwork.getDetailedState() == NetworkInfo.DetailedState.CONNECTED){		
			setisWifiAPOn(true);
			Log.d(TAG, "Offloading do not process because WiFi is already connected!");
			return false;
		}
        setisWifiAPOn(false);
		
		// Wi-Fi off needs the auto-on setting, and Wi-Fi on needs the notify setting; otherwise
		// nothing is offered and init returns false.
		if(!getisWifiOn() && !getisAutoOn() ) {
			Log.e(TAG,"[W Offloading] no noti popup");
			return false;
		}
		
		if(getisWifiOn() && !getisNotifyMe()) {
			Log.e(TAG,"[W Offloading] no noti popup");
			return false;
		}
		return true;
	}

		/**
		 * Dialog path: shows the settings dialog after WIFI_DIALOG_DELAYED_MS, 2 seconds, on
		 * mHandler, and always returns true.
		 */
		public boolean enable() {
            Log.d(TAG, "[W Offloading] enable");
			enforceAccessPermission();
            // Need to wifioffloading dialog popup(Activity)
            Log.d(TAG, "start wifioffloading activity");
            mHandler.postDelayed(mWifiDialogRunnable, WIFI_DIALOG_DELAYED_MS);
            return true;
    }

	/**
	 * Background path: marks the session started in Settings, then registers the receiver, enables
	 * Wi-Fi and starts scanning through wifiEnable.
	 */
	public boolean enable_background() {
		Log.d(TAG, "[W Offloading] enable_background");
		enforceAccessPermission();
    	try{
			setWifiOffloadingStart(1);
			wifiEnable();
	    }catch(RemoteException e){
			Log.v(TAG, "enable_background error");
		}
		return true;
	}

    /**
     * Reverses enable_background. Unregistering is wrapped because it throws
     * IllegalArgumentException when the receiver was never registered.
     */
    public boolean disable_background() {
        Log.d(TAG, "[W Offloading] diable_background");
	   	enforceAccessPermission();
        disableWifi();
        hScanner.pause();
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "receiver not registered");
        }
	   	return true;
    }

    /**
     * Marks the session ongoing before any check, then chooses between the background path and the
     * dialog path using the same conditions as the end of init.
     */
    public boolean start(boolean persistSetting)
    {
		Log.d(TAG, "[W Offloading] start " + mContext.getPackageName());
        enforceAccessPermission();
		setWifiOffloadOngoing(true);

        if(mWifiManager == null)
        	mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

		if ( isTethered() ) {
			Log.d(TAG, "USB or Bluetooth tethering is on. So return!.");
			return false;						
		}
		// Example: Wi-Fi cached as off with auto-on true goes to enable_background; Wi-Fi on with
		// notify on goes to enable; any other case returns false.
		if(!getisWifiOn() && getisAutoOn()) {
            Log.e(TAG,"[W Offloading] wifi off auto on");
			enable_background();
			return true;
		} else if(getisWifiOn() && getisNotifyMe()) {
            Log.e(TAG,"[W Offloading] wifi on noti on");
            enable();
			return true;
		}
		return false;
    }

	/**
	 * Unlike start, this method ignores the cached Wi-Fi state and needs only the auto-on check
	 * before going to the background path.
	 */
	public boolean start_background(boolean persistSetting)
	{
		Log.e(TAG, "[W Offloading] start_background");
		enforceAccessPermission();
		if(!getisAutoOn()) {
			Log.e(TAG,"[W Offloading] wifi off auto off");
			return false;
		}
		enable_background();
		return true;
	}

	/**
	 * Replaces mFilter with a filter for only network-state and scan-results broadcasts, so
	 * supplicant, Wi-Fi state and screen-off events never reach handleEvent in this path.
	 */
	public void wifiEnable()throws RemoteException
    {
		mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(mReceiver,mFilter);
		
        // setWifiEnabled runs on its own thread, so the caller does not wait on WifiManager.
        mWifiEnableThread = new WifiEnableThread();
        mWifiEnableThread.start();
		// Posts the first scan right away; ScannerHandler then repeats it every 6 seconds.
		hScanner.resume();
    }

	/**
	 * Enables Wi-Fi on the calling thread, unlike WifiEnableThread.
	 */
	public void enableWifi()
    {
        if(mWifiManager == null)
        	mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        boolean bEnable = mWifiManager.isWifiEnabled();
        Log.e(TAG, "enableWifi");
        mWifiManager.setWifiEnabled(true);
    }

    /**
     * Needs CHANGE_WIFI_STATE. The ongoing flag is cleared right after the disable thread starts,
     * possibly before Wi-Fi is actually off.
     */
    public void disableWifi()
    {
        enforceChangePermission();
        if(mWifiManager == null)
            mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiDisableThread= new WifiDisableThread();
        mWifiDisableThread.start();
		setWifiOffloadOngoing(false);
    }

    public void setisWifiOn(boolean value)
	{
		Log.e(TAG,"setisWifiOn" + value);
		enforceAccessPermission();
        misWifiOn = value;
	}

    public boolean getisWifiOn()
	{
    	Log.e(TAG,"getisWifiOn" + misWifiOn);
		enforceAccessPermission();
        return misWifiOn;
	}
    public void setisWifiAPOn(boolean value)
	{
    	Log.e(TAG,"setisWifiAPOn "+ value);
		enforceAccessPermission();
        misWifiAPOn = value;
	}

    public boolean getisWifiAPOn()
	{
		enforceAccessPermission();
        return misWifiAPOn;
	}

    /**
     * Checks the live active network and not the cached misWifiAPOn: true only when it reports
     * type name WIFI and is CONNECTED.
     */
    public boolean isWifiAPOn()
	{
        if(mConnectivityManager == null)
        	mConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aNetwork = mConnectivityManager.getActiveNetworkInfo();
		if(aNetwork != null && aNetwork.getTypeName().equals("WIFI") && aNetwork.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Only a stored value of 1 gives true; 0, a missing key (default 0) and any other value give
     * false.
     */
    public boolean getisNotifyMe()
    {
    	enforceAccessPermission();
		int noti = Settings.System.getInt(mContext.getContentResolver(), "com.lge.settings.wifi.wifiOffloadingNotifyMe", 0);
		Log.e(TAG, "getisNotifyMe : "+ noti);
        if(1==noti)return true;

        if(noti==0)return false;

        return false;
    }
	
    public boolean getisAutoOn()
    {
		enforceAccessPermission();
		Log.d(TAG,"getisAutoOn => "+"getAutoConnect() is called");
		return false;
    }
	
    /**
     * Stores the flag in Settings.System as 1 or 0.
     */
    public void setAutoOn(boolean value)
    {
		Log.d(TAG, "setAutoOn : " + value);
    	if ( value == true )
    		Settings.System.putInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 1); // "1"
    	else
    		Settings.System.putInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 0); // "0"
    }

	/**
	 * True only when the stored auto-connect value is exactly 1; a missing key reads as 0.
	 */
	public boolean getisAutoConnect(){
		int noti = Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_connect", 0);
		Log.d(TAG,"getisAutoConnect : " + noti);
		return (Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_connect", 0) == 1);
	}

	/**
	 * Called from mReceiver for every registered broadcast; actions that match no branch are
	 * ignored.
	 */
	private void handleEvent(Intent intent)
    {
		String action = intent.getAction();
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			List<ScanResult> results = mWifiManager.getScanResults();
			if(results != null)
			{
				Log.d(TAG,"SCAN_RESULTS_AVAILABLE_ACTION");				
			}
			else
			{
				Log.d(TAG,"[DEVUSER],SCAN_RESULTS_AVAILABLE_ACTION null");
				try{
				finalize();
				}catch(Throwable e){e.printStackTrace();}
			}
			// Each scan-results event, including one with null results, runs a profile match
			// round.
			updateAPState(); 	
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			Log.d(TAG,"SUPPLICANT_STATE_CHANGED_ACTION");
			// Group handshake and completed supplicant states are ignored here; every other state
			// is mapped to a detailed network state and handled like a network-state change.
			SupplicantState new_supplicant_state = (SupplicantState)intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			if(SupplicantState.GROUP_HANDSHAKE != new_supplicant_state &&  SupplicantState.COMPLETED !=new_supplicant_state)
				updateConnectionState(WifiInfo.getDetailedStateOf(new_supplicant_state));
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			Log.d(TAG,"NETWORK_STATE_CHANGED_ACTION");
 	    	NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if(networkInfo != null) {
				updateConnectionState(networkInfo.getDetailedState());
			}
		}
	}

    /**
     * When Wi-Fi is disabled, this only pauses scanning; the state dispatch below runs only while
     * Wi-Fi is enabled.
     */
    private void updateConnectionState(NetworkInfo.DetailedState state) {
    	
		Log.e(TAG,"updateConnectionState "+state );
        if(!mWifiManager.isWifiEnabled())
            hScanner.pause();
        else
		{
			// Scanning is paused while an address is being obtained and resumed for every other
			// state.
			if(state==NetworkInfo.DetailedState.OBTAINING_IPADDR)
			{
				Log.e(TAG,"OBTAINING_IPADDR PAUSE" );
				hScanner.pause();
			}
			else
			{
				Log.e(TAG,"ELSE RESUME" );
				hScanner.resume();
			}
        // IDLE, DISCONNECTING, DISCONNECTED and FAILED all end the session through finalize;
        // SCANNING, CONNECTING, AUTHENTICATING and SUSPENDED only log.
        if(state == NetworkInfo.DetailedState.IDLE)
        {
			Log.d(TAG,"updateConnectionState IDLE");
			try{
				finalize();
			}catch(Throwable e1){e1.printStackTrace();}
        }
        else if(state == NetworkInfo.DetailedState.SCANNING)
        {
			Log.d(TAG,"updateConnectionState SCANNING");
        }
        else if(state == NetworkInfo.DetailedState.CONNECTING)
        {
			Log.d(TAG,"updateConnectionState CONNECTING");
        }
        else if(state == NetworkInfo.DetailedState.AUTHENTICATING)
        {
			Log.d(TAG,"updateConnectionState AUTHENTICATING");
        }
        else if(state == NetworkInfo.DetailedState.OBTAINING_IPADDR)
        {
			Log.d(TAG,"updateConnectionState OBTAINING_IPADDR");
        }
        else if(state == NetworkInfo.DetailedState.CONNECTED)
        {
			Log.d(TAG,"updateConnectionState CONNECTED");			
			// A connection resets the miss count and always ends scanning through destroy. The
			// auto-connect dialog is shown only when the auto-connect setting is not 1.
			mScanCount = 0;
			if(getisAutoConnect())
			{
				destroy();
			}
			else
			{
				destroy();
				// Delay is 0, so the dialog is queued on mHandler to run right after the current
				// message.
				mHandler.postDelayed(mWifiAuToDialogRunnable, WIFI_AUTO_DIALOG_DELAYED_MS);
			}
        }
        else if(state == NetworkInfo.DetailedState.SUSPENDED)
        {
			Log.d(TAG,"updateConnectionState SUSPENDED");
        }
        else if(state == NetworkInfo.DetailedState.DISCONNECTING)
        {
			Log.d(TAG,"updateConnectionState DISCONNECTING");
			try{
				finalize();
			}catch(Throwable e1){e1.printStackTrace();}
        }
        else if(state == NetworkInfo.DetailedState.DISCONNECTED)
        {
			Log.d(TAG,"updateConnectionState DISCONNECTED");
			try{
			finalize();
			}catch(Throwable e1){e1.printStackTrace();}
        }
        else if(state == NetworkInfo.DetailedState.FAILED)
        {
			Log.d(TAG,"updateConnectionState FAILED");
			try{
			finalize();
			}catch(Throwable e1){e1.printStackTrace();}
        }
		}
    }

	/**
	 * Scanning resumes only for WIFI_STATE_ENABLED; enabling, disabling, disabled and unknown
	 * states all pause it.
	 */
	private void updateWifiState(int state) {
        if(state==WifiManager.WIFI_STATE_ENABLED)
             hScanner.resume();
        else
             hScanner.pause();

		Log.d(TAG,"updateWifiState" + state);
	}

	/**
	 * Compares every saved profile with every scan result. A null profile list or an empty one
	 * ends the session at once.
	 */
	private void updateAPState(){
		Log.d(TAG,"[DEVUSER], updateAPState" );
		List<WifiConfiguration> configLists = mWifiManager.getConfiguredNetworks();
        List<ScanResult> results = mWifiManager.getScanResults();
		boolean founded = false;
		boolean not_find = false;
		
		if(configLists != null)
		{		
			Log.d(TAG,"Profiled AP exists" + configLists.size());
		    if(configLists.size()>0)
			{		
		        for(WifiConfiguration aConf:configLists)
				{
				   Log.d(TAG,"[DEVUSER], WifiConfiguration :" +aConf.SSID);
					if(aConf.status == WifiConfiguration.Status.CURRENT)
						aConf.status = WifiConfiguration.Status.ENABLED;
					else if(aConf.status == WifiConfiguration.Status.DISABLED)
						aConf.status = WifiConfiguration.Status.CURRENT;
						
                    // The inner loop stops at the first matching result. Any non-matching result
                    // before it sets not_find, so not_find and founded can both be true.
                    if(results != null)
                    {
						for(ScanResult aResult:results)
						{
						    Log.d(TAG,"[DEVUSER], scan result SSID: " + aResult.SSID);
						    Log.d(TAG,"[DEVUSER], scan result BSSID: " + aResult.BSSID);
						    Log.d(TAG,"[DEVUSER], scan result capabilities: " + aResult.capabilities);
						    Log.d(TAG,"[DEVUSER], scan result level: " + aResult.level);
						    Log.d(TAG,"[DEVUSER], scan result frequency: " + aResult.frequency);
							if(update(aConf,aResult))
							{
								Log.d(TAG,"[DEVUSER], found profiled AP from scan result. level : " + aResult.level);
								founded = true;
								break;
							}
							else
							{
								Log.d(TAG,"[DEVUSER], not find any configured APs from scan result. level : " + aResult.level);									
								not_find = true;
								continue;
							}
						}
						Log.d(TAG,"[DEVUSER], not find any configured APs in for-loop ");
					}
                    else {
                        Log.e(TAG,"[DEVUSER], scan result is null ");
                    }
				}				
				// Counted once per call, not once per profile.
				mScanCount++;
								
				Log.d(TAG, "[DEVUSER], founded: " + founded + ", not_find: " + not_find + ", mScanCount: " + mScanCount   );
				// Example: three calls in a row with no match leave the count at 3 with no action,
				// and the fourth brings it to 4, which ends the session and resets the count to 0.
				if((! founded) && not_find && mScanCount > 3) {
					Log.e(TAG, "[DEVUSER], out of range :" + not_find );
					Log.d(TAG,"[DEVUSER],out of range with profiled APs , not_find :"+not_find);
					try{
						finalize();
						mScanCount = 0;
						} catch(Throwable e1){e1.printStackTrace();}
				} // Not find any configured APs
				// One match anywhere restarts the miss count.
				if(founded) // Find out a configured AP.							
					mScanCount = 0;
		    }
		    else
		    {
				Log.e(TAG,"AP does not exists");
				try{
				finalize();
				}catch(Throwable e1){e1.printStackTrace();}
			}
	    }
	    else
	    {
	    	Log.e(TAG,"Configured AP does not exists");
			try{
			finalize();
			}catch(Throwable e1){e1.printStackTrace();}
	    }
    }

    /**
     * Saved SSIDs carry surrounding double quotes and scan SSIDs do not, so the quotes are removed
     * before the comparison. The security class must also be equal.
     */
    boolean update(WifiConfiguration config, ScanResult result) {
         return WifiInfo.removeDoubleQuotes(config.SSID).equals(result.SSID) && 
                 getSecurity(config) == getSecurity(result);
    }    

    /**
     * Order matters: a capabilities string holding both WEP and PSK counts as WEP, and PSK is
     * checked before EAP. Example: a string with a WPA2-PSK entry gives SECURITY_PSK.
     */
    private static int getSecurity(ScanResult result) {
    	 if (result.capabilities.contains("WEP")) { 
             return SECURITY_WEP; 
         } else if (result.capabilities.contains("PSK")) { 
             return SECURITY_PSK; 
         } else if (result.capabilities.contains("EAP")) { 
             return SECURITY_EAP; 
         }
         return SECURITY_NONE;
    }

    /**
     * WPA_PSK takes priority over EAP key management. WEP is inferred only from a non-null first
     * WEP key; anything else is open.
     */
    private static int getSecurity(WifiConfiguration config) {
    	if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) { 
            return SECURITY_PSK; 
        } 
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || 
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) { 
            return SECURITY_EAP; 
        } 
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

	/**
	 * Returns the SSID as WifiInfo reports it, or null when there is no connection info.
	 */
	public String getAutoAP_ssid(){
		WifiInfo winfo = mWifiManager.getConnectionInfo();
		enforceAccessPermission();
		return (winfo != null) ? winfo.getSSID() : null;
	}

	/**
	 * Ends a session: turns Wi-Fi back off only if init found it off, then pauses scanning,
	 * unregisters the receiver and clears the ongoing flag.
	 */
	protected void finalize() throws Throwable {
		if(!getisWifiOn())
			disableWifi();
		destroy();
		super.finalize();
	}

	/**
	 * Stops the session without touching the Wi-Fi power state.
	 */
	private void destroy(){
		hScanner.pause();
		mContext.unregisterReceiver(mReceiver);
		setWifiOffloadOngoing(false);
	}

	private final Runnable mWifiDialogRunnable = new WifiDialogRunnable();

       /**
        * Opens the offloading dialog in the settings package chosen by ABOVE_UI_42.
        */
       private class WifiDialogRunnable implements Runnable {
		public void run() {
			Intent AppIntent = new Intent();
        	AppIntent.setAction(Intent.ACTION_MAIN);
			if(ABOVE_UI_42) {
				Log.d("Wifi","start wifioffloading activity above UI 4.2 ");
				AppIntent.setClassName(PACKAGENAME_SETTINGS_ABOVE_UI42, CLASSNAME_WIFI_SETTINGS_DIALOG_ABOVE_UI42);
			} else
                            AppIntent.setClassName(PACKAGENAME_SETTINGS, CLASSNAME_WIFI_SETTINGS_DIALOG);

			// Extras tell the dialog to list only access points and pass the Wi-Fi state cached by
			// init.
			AppIntent.putExtra("only_access_points", true);
			AppIntent.putExtra("wifi_status", getisWifiOn());
			// Needed because the activity is started from a non-activity context.
			AppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.d("Wifi","start wifioffloading activity");
			mContext.startActivity(AppIntent);
		}
	}
		private final Runnable mWifiAuToDialogRunnable = new WifiAuToDialogRunnable();

        /**
         * Opens the auto-connect notice and passes the SSID of the current connection. setFlags
         * replaces all flags with FLAG_ACTIVITY_NEW_TASK.
         */
        private class WifiAuToDialogRunnable implements Runnable {
		public void run() {
			Intent AppIntent = new Intent();
        	AppIntent.setAction(Intent.ACTION_MAIN);
			if(ABOVE_UI_42){
				Log.d("Wifi","start wifioffloading auto activity above UI 4.2 ");
				AppIntent.setClassName(PACKAGENAME_SETTINGS_ABOVE_UI42, CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG_ABOVE_UI42);
            }
            else
                AppIntent.setClassName(PACKAGENAME_SETTINGS,CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG);
        
			AppIntent.putExtra("SSID", getAutoAP_ssid());
			AppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(AppIntent);
		}
	}
	/**
	 * Returns the raw stored value, 0 when the key is missing.
	 */
	public int isWifiOffloadingEnabled(){
		enforceAccessPermission();
		return Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_reminder", 0);
	}
	/**
	 * True only for a stored value of 1.
	 */
	public boolean isOffloadingTimer_on(){
		boolean ret = false;
		enforceAccessPermission();
		if(Settings.System.getInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0) == 1)
			ret = true;
		return ret;
	}
	
	/**
	 * Returns the raw stored value, 0 when the key is missing.
	 */
	public int isOffloadingReminder_on(){
		enforceAccessPermission();
		return Settings.System.getInt(mContext.getContentResolver(), "wifi_offloading_reminder", 0);
	}
	
    public void disableWifioffloadTimerReminder(){
		enforceChangePermission();
		Settings.System.putInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0);
	}

	/**
	 * Broadcasts the timer-stop action to all users.
	 */
	public void stopWifioffloadTimer(){
		enforceAccessPermission();
		Intent i = new Intent("com.lge.settings.wifi.WifiOffloadingTimeReceiver.stop");
		mContext.sendBroadcastAsUser(i,UserHandle.ALL);
	}
	
	/**
	 * Stores the caller's value as-is, sets auto-on to 1 and clears the ongoing flag; returns
	 * whether the Settings write succeeded.
	 */
	public boolean resetWifioffloadTimerReminder(int check){
		enforceChangePermission();
		boolean ret;
		ret = Settings.System.putInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", check);
		setAutoOn(true);
		setWifiOffloadOngoing(false);
		return ret;
	}
	
	/**
	 * Creates a looper thread and replaces hScanner with a handler bound to that looper.
	 */
	private class Scanner extends Thread {
		public void run() {
			Looper.prepare();
			mLooper = Looper.myLooper();
			hScanner = new ScannerHandler();
			Looper.loop();
		}
	}

	/**
	 * Each method goes through the outer hScanner field rather than this, so calls act on
	 * whichever handler that field holds at the time.
	 */
	private class ScannerHandler extends Handler {
		/**
		 * Queues an immediate scan message, which starts the repeating loop.
		 */
		void resume() {			
			Log.d(TAG,"[DEVUSER], scan resume");
			WiFiOffloadingService.this.hScanner.sendEmptyMessage(EVT_CHECK_SCANN);
		}

		/**
		 * Removes every pending scan message, which stops the loop until the next resume.
		 */
		void pause() {			
			Log.d(TAG,"[DEVUSER],scan pause");
			WiFiOffloadingService.this.hScanner.removeMessages(EVT_CHECK_SCANN);
		}
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case EVT_CHECK_SCANN: {
					Log.d(TAG,"EVT_CHECK_SCANN");
						Log.d(TAG," mWifiManager.startScanActive");
						WiFiOffloadingService.this.mWifiManager.startScan();
						// Reposts itself after 6000 ms, so scans repeat every 6 seconds until
						// pause removes the message.
						WiFiOffloadingService.this.hScanner.sendEmptyMessageDelayed(EVT_CHECK_SCANN, 6000); // Send Delay Message
						break;
					}
				default:
					Log.d(TAG,"remove remove");
					// Any other message code cancels pending scans.
					WiFiOffloadingService.this.hScanner.removeMessages(EVT_CHECK_SCANN); // Remove Message
                    break;
			}
		}
	}
	/**
	 * Registered without a handler, so onReceive runs on the main thread.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
     		handleEvent(intent);
		}	
	};
	
	/**
	 * Turns Wi-Fi on in its own thread, creating the WifiManager first if it is not set yet.
	 */
	class WifiEnableThread extends Thread
	{
		 public void run()
		{
			if(mWifiManager == null)
        		mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		     mWifiManager.setWifiEnabled(true);
			Log.d(TAG,"WifiEnableThread");
		}
	}

	/**
	 * Turns Wi-Fi off in its own thread; disableWifi starts it.
	 */
	class WifiDisableThread extends Thread
	{
		 public void run()
		{
			if(mWifiManager == null)
        		mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		     mWifiManager.setWifiEnabled(false);
			Log.d(TAG,"WifiDiableThread");
			
		}
	}

	/**
	 * Stored as a system property of true or false, so it is visible outside this object;
	 * getWifiOffloadOngoing reads it back and init refuses to start while it is true.
	 */
	public void setWifiOffloadOngoing(boolean OffloadOngoing){
		enforceAccessPermission();
        if ( OffloadOngoing ) {
        	Log.d(TAG,"[DEVUSER] setOffloadOngoing >> 1");
			SystemProperties.set("wifi.lge.offloading.ongoing", "true");
        }
        else {
        	Log.d(TAG,"[DEVUSER] setOffloadOngoing >> 0");
			SystemProperties.set("wifi.lge.offloading.ongoing", "false");
        }
	}
	
	/**
	 * Needs CHANGE_WIFI_STATE. The value is read back by getWifiOffloadingStart, and init rejects
	 * a value of 1.
	 */
	public void setWifiOffloadingStart(int WiFiOffloadingStart){
		Log.e(TAG,"[W Offloading] setWifiOffloadingStart" + WiFiOffloadingStart);
		enforceChangePermission();
		Settings.System.putInt(mContext.getContentResolver(), "Wifi_offloading_start", WiFiOffloadingStart);
	}
	/**
	 * Returns the stored start value, 0 when the key is missing.
	 */
	public int getWifiOffloadingStart(){
		Log.e(TAG,"[W Offloading] getWifiOffloadingStart" + Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0) );
		enforceAccessPermission();
		return Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0);
	}
	/**
	 * Maps the property to 1 or 0; a missing property counts as 0.
	 */
	public int getWifiOffloadOngoing(){ 
		boolean OffloadOngoing = SystemProperties.getBoolean("wifi.lge.offloading.ongoing", false);
		Log.d(TAG,"[DEVUSER] getWifiOffloadOngoing() : "+ OffloadOngoing);
		return OffloadOngoing?1:0;
	}

	/**
	 * True if any tethered interface name fully matches a USB or Bluetooth tetherable pattern. No
	 * tethered interfaces, or no ConnectivityManager, gives false.
	 */
	public boolean isTethered() {
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null){
		 	String[] tethered = cm.getTetheredIfaces();
		 	String[] Usbtetherable = cm.getTetherableUsbRegexs();
		 	String[] Bluetoothtetherable = cm.getTetherableBluetoothRegexs();
	
		 	// For each interface, USB patterns are tried before Bluetooth ones, and the first
		 	// match returns right away.
		 	for (String s:tethered) {
					for (String regex : Usbtetherable) {
						if (s.matches(regex)) {
							Log.i(TAG, "Now USB Tethering is enabled!");
							return true;
						}
					}
					for (String regex : Bluetoothtetherable) {
						if (s.matches(regex)) {
							Log.i(TAG, "Now Bluetooth Tethering is enabled!");
							return true;
						}
					}
		 	}
		 	Log.i(TAG, "USB/Bluetooth Tethering is disabled!");
		} // end if(cm)

		return false;
	}

	/**
	 * enforceCallingOrSelfPermission throws SecurityException when neither the binder caller nor
	 * this process holds the permission.
	 */
	private void enforceAccessPermission() {
	    	mContext.enforceCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE,
	              "wifiOffloadingService");
    	}

	/**
	 * Same check for CHANGE_WIFI_STATE, used by the methods that write state.
	 */
	private void enforceChangePermission() {
	    	mContext.enforceCallingOrSelfPermission(android.Manifest.permission.CHANGE_WIFI_STATE,
	              "wifiOffloadingService");
    	}
}
