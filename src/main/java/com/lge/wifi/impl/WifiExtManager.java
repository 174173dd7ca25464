/*
 * Acts as the client-side proxy for the wifi extension binder service registered under
 * SERVICE_NAME. It looks the service up through ServiceManager, wraps the binder with
 * IWifiExtManager.Stub.asInterface, and forwards each call to it. The static and instance methods
 * share one static proxy field, so the static methods work even if getInstance was never called.
 * When the service cannot be reached or throws RemoteException, a method either does nothing or
 * returns a fixed fallback value such as null, 0, -1 or false. Callers therefore cannot tell a
 * failed call from a real result equal to the fallback.
 */
package com.lge.wifi.impl;

import android.net.wifi.WifiConfiguration;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WifiExtManager{
	private final static String TAG = "WifiExtManager";
	/**
	 * Shared by every caller. Both the constructor and getService write it. Once it is non-null it
	 * stays cached, so later calls skip the ServiceManager lookup.
	 */
	private static IWifiExtManager mService;
    /**
     * Singleton returned by getInstance, created on the first call.
     */
    private static WifiExtManager mWifiExtManager = null;

    /**
     * Lookup key used by both getService and getInstance.
     */
    public static final String SERVICE_NAME = "wifiExtService";
    /**
     * Intent action names and extra keys. Nothing in this class sends or reads them; they are
     * published for other code.
     */
    public static final String ACTION_HS20_AP_EVENT = "android.net.wifi.HS20_AP_EVENT";
    public static final String EXTRA_HS20_BSSID = "bssid";
    public static final String EXTRA_HS20_SSID = "ssid";
    public static final String ACTION_HS20_ANQP_FETCH_START = "android.net.wifi.HS20_ANQP_FETCH_START";
    public static final String ACTION_HS20_TRY_CONNECTION = "android.net.wifi.HS20_TRY_CONNECTION";
    public static final String EXTRA_HS20_RC_IND ="roamingInd";
    public static final String EXTRA_HS20_OPERATOR_FRIENDLY_NAME ="operator";
    public static final String EXTRA_HS20_VENUE_NAME = "venue";

    /**
     * Looks the service up again only while the cached proxy is null. If no binder is registered,
     * asInterface yields null, the field stays null, and the next call retries the lookup.
     */
    private static IWifiExtManager getService(){
    	if (mService == null) {
    	            IBinder b = ServiceManager.getService(SERVICE_NAME);
    	            IWifiExtManager service = IWifiExtManager.Stub.asInterface(b);
    	            Log.i(TAG, " mService is null, so re-init : " + service);
    	            mService = service;
    	        }
    	return mService;
    }
    /**
     * Overwrites the shared proxy with whatever getInstance looked up, including null.
     */
    private WifiExtManager(IWifiExtManager service) {
    	mService = service;
    }
    
    /**
     * Only the first call does a lookup and builds the object. Later calls return the same
     * instance without checking whether the service is still reachable.
     */
    public static WifiExtManager getInstance() {
        if (mWifiExtManager == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWifiExtManager service = IWifiExtManager.Stub.asInterface(b);
            mWifiExtManager = new WifiExtManager(service);
            Log.d(TAG, "WifiExtManager" + " service = " + service);
        }
        return mWifiExtManager;
    }
    /**
     * Calls getService twice, once to test it and once to call through it. A RemoteException
     * leaves mInfo null, so an unreachable service and a failed call both return null.
     */
    public WifiExtInfo getConnectionExtInfo() {
    	if(getService() != null) {
    		WifiExtInfo mInfo = null;
	    	try {
				mInfo = getService().getConnectionExtInfo();
	    	} catch (RemoteException e) {}
	    	return mInfo;
    	}else
    		return null;
    }
    /**
     * Returns 0 on failure, which a caller cannot tell apart from a real result of 0.
     */
    public int getSecurityType() {
        if (getService() != null) {
            try {
                return getService().getSecurityType();
            } catch (RemoteException e) {}
        }
        return 0;
    }
    /**
     * Returns -1 when the service is missing or the call fails.
     */
    public int getP2pState() {
        if (getService() != null) {
            try {
                return getService().getP2pState();
            } catch (RemoteException e) {}
        }
        return -1;
    }
    /**
     * Static, so it can be used without getInstance, because getService does its own lookup.
     */
    public static boolean isVZWMobileHotspotEnabled() {
        if (getService() != null) {
            try {
                return getService().isVZWMobileHotspotEnabled();
            } catch (RemoteException e) {}
        }
        return false;
    }
    public static boolean setVZWMobileHotspot(boolean enable) {
        if (getService() != null) {
            try {
                return getService().setVZWMobileHotspot(enable);
            } catch (RemoteException e) {}
        }
        return false;
    }
    /**
     * defValue is passed through to the service unchanged. On failure the method returns -1, not
     * defValue: getSoftApMaxScb(8) with no service gives -1.
     */
    public static int getSoftApMaxScb(int defValue) {
        if (getService() != null) {
            try {
                return getService().getSoftApMaxScb(defValue);
            } catch (RemoteException e) {}
        }
        return -1;
    }
    public String getMacAddress() {
        if (getService() != null) {
            try {
                return getService().getMacAddress();
            } catch (RemoteException e) {}
        }
        return null;
    }

    /**
     * Always passes true, so nothing in this class can switch the setting back off.
     */
    public boolean setDLNAEnabled() {
        if (getService() != null) {
            try {
                return getService().setDlnaUsing(true);
            } catch (RemoteException e) {}
        }
        return false;
    }
    public void setProvisioned(boolean value) {
        if (getService() != null) {
            try {
                getService().setProvisioned(value);
            } catch (RemoteException e) {}
        }
    }
    
    /**
     * Stores a uid in the service. getCallingWifiUid reads it back, or returns -1 when the service
     * cannot be reached.
     */
    public void setCallingWifiUid(int uid) {
        if (getService() != null) {
            try {
                getService().setCallingWifiUid(uid);
            } catch (RemoteException e) {}
        }
    }
    
    public int getCallingWifiUid() {
        if (getService() != null) {
            try {
                 return getService().getCallingWifiUid();
            } catch (RemoteException e) {}
        }
    return -1;
    }
    
    /**
     * Paired with getPrepOobConnection, which returns false when the service cannot be reached.
     */
    public void setPrepOobConnection(boolean on) {
        if (getService() != null) {
            try {
                getService().setPrepOobConnection(on);
            } catch (RemoteException e) {}
        }
    }
    
    public boolean getPrepOobConnection() {
        if (getService() != null) {
            try {
                 return getService().getPrepOobConnection();
            } catch (RemoteException e) {}
        }
    return false;
    }
    
    /**
     * True only when the service returns a non-null configuration. An unreachable service or a
     * RemoteException also reads as not configured.
     */
    public boolean isP2pGroupConfigured() {
        return getP2pGroupConfig() != null;
    }
    
    public void setP2pGroupConfig(WifiConfiguration p2pGroupConfig) {
        if (getService() != null) {
            try {
                getService().setP2pGroupConfig(p2pGroupConfig);
            } catch (RemoteException e) {}
        }
    }
    
    public WifiConfiguration getP2pGroupConfig() {
        if (getService() != null) {
            try {
                 return getService().getP2pGroupConfig();
            } catch (RemoteException e) {}
        }
    return null;
    }
    
    /**
     * Paired with getAutoConnectEnable, which reports false on any failure.
     */
    public void setAutoConnectEnable(boolean value) {
        if (getService() != null) {
            try {
                getService().setAutoConnectEnable(value);
            } catch (RemoteException e) {}
        }
    }
    
    public boolean getAutoConnectEnable() {
        if (getService() != null) {
            try {
                return getService().getAutoConnectEnable();
            } catch (RemoteException e) {}
        }
        return false;
    }
}
