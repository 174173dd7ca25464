/*
 * Base for event monitors that register with their own WifiP2pExtMonitorWorker and then start or
 * stop monitoring through the int ID it returns. registerMonitor must succeed first: the ID stays
 * -1 until then, and while it is negative, startMonitoring and stopMonitoring log an error and
 * return. Subclasses supply dispatchEvent and supplicantConnection.
 */
package com.lge.wifi.p2p;

import android.util.Log;

public abstract class WifiP2pExtMonitor {
    
    protected       boolean                 mMonitoring;
    
    protected final String                  mTag;
    protected final WifiP2pExtNative        mWifiP2pExtNative;

    private int                             mMonitorId;
    private WifiP2pExtMonitorWorker         mWifiP2pExtMonitorWorker;
    
    public WifiP2pExtMonitor( WifiP2pExtNative wifiP2pExtNative, String tag) {
        mTag                    = tag;
        mWifiP2pExtNative       = wifiP2pExtNative;
        mMonitoring             = false;
        mWifiP2pExtMonitorWorker= new WifiP2pExtMonitorWorker();
        mMonitorId              = -1;
    }
    
    public boolean registerMonitor() {
        mMonitorId = mWifiP2pExtMonitorWorker.registerMonitor(this);
        
        // A negative ID from the worker counts as failure and is kept, so later start and stop
        // calls stay rejected.
        if(mMonitorId < 0) {
            Log.e(mTag, "registerMonitor is Failed");
            return false;
        }
        return true;
    }

    public void startMonitoring() {
        if(mMonitorId < 0) {
            Log.e(mTag, "startMonitoring is Failed");
            return;
        }
        mWifiP2pExtMonitorWorker.startMonitoring(mMonitorId);
    }
    
    public void stopMonitoring() {
        if(mMonitorId < 0) {
            Log.e(mTag, "stopMonitoring is Failed");
            return;
        }
        mWifiP2pExtMonitorWorker.stopMonitoring(mMonitorId);
    }
    
    public void lostSupplicantConnection() {
        mWifiP2pExtMonitorWorker.lostSupplicantConnection();
    }
    
    abstract public boolean dispatchEvent(String event);
    
    abstract public void supplicantConnection(boolean connected);

}
