/*
 * Acts as the service-side binder implementation of IWifiExtManager. When the class is initialized
 * it loads the "wifiext_jni" native library. Its constructor fetches the WifiServiceExtension
 * singleton and initializes it with the given Context. Most methods then delegate to that object
 * behind a null check, returning fallbacks that match the client proxy's. getP2pState and
 * getMacAddress do not touch the extension object.
 */
package com.lge.wifi.impl;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

public class WifiExtService extends IWifiExtManager.Stub {
   private final static String TAG = "WifiExtService";
   private final static boolean DBG = false;

    static{
        // Runs once, when the class is initialized, before any constructor runs.
        System.loadLibrary("wifiext_jni");
    }

    /**
     * Static, so every instance shares it. Each construction fetches the singleton again and calls
     * initWifiServiceExt on it.
     */
    private static WifiServiceExtension mWifiServiceExt = null;

    public WifiExtService(Context context){

    	mWifiServiceExt = WifiServiceExtension.getInstance();
        mWifiServiceExt.initWifiServiceExt(context);
        Log.d(TAG, "start WifiExtService = " + mWifiServiceExt);
    }


    @Override
    public WifiExtInfo getConnectionExtInfo(){
        // The null check yields the same null fallback the client uses when the service is
        // missing.
        return (mWifiServiceExt == null)? null : mWifiServiceExt.getConnectionExtInfo();
    }

    @Override
    public int getSecurityType() {
        return (mWifiServiceExt == null)? 0 : mWifiServiceExt.getSecurityType();
    }
    @Override
    public int getP2pState() {
        // Always 0, whatever the actual state. Clients therefore see 0 here rather than their own
        // -1 fallback.
        return 0;
    }

    @Override
    public String getMacAddress() {
        // Goes straight to the native call and skips mWifiServiceExt, so it does not depend on the
        // extension object.
        return WifiLgeExtNative.getMacAddress();
    }

    @Override
    public boolean setDlnaUsing(boolean bEnable) {
        // Forwards whichever value the client sends. WifiExtManager only ever sends true.
        return (mWifiServiceExt == null)? false : mWifiServiceExt.setDlnaUsing(bEnable);
    }

    @Override
    public void setProvisioned(boolean value) {
        if (mWifiServiceExt != null) {
            mWifiServiceExt.setProvisioned(value);
        }
    }

    @Override
    public boolean isVZWMobileHotspotEnabled() {
        return (mWifiServiceExt == null)? false : mWifiServiceExt.isVZWMobileHotspotEnabled();
    }

    @Override
    public boolean setVZWMobileHotspot(boolean enable) {
        return (mWifiServiceExt == null)? false : mWifiServiceExt.setVZWMobileHotspot(enable);
    }

    @Override
    public int getSoftApMaxScb(int defaultMax) {
        // Returns -1 rather than defaultMax when the extension is missing.
        if (mWifiServiceExt == null) {
            return -1;
        }

        Log.d(TAG, "getSoftApMaxScb");

        return mWifiServiceExt.getSoftApMaxScb(defaultMax);
    }
    
    public void setCallingWifiUid(int uid) {
        if (mWifiServiceExt != null) {
             mWifiServiceExt.setCallingWifiUid(uid);
         }
     }
    
     /**
      * Returns -1 when no extension object is set, matching the client's fallback.
      */
     public int getCallingWifiUid() {
         return (mWifiServiceExt == null)? -1 : mWifiServiceExt.getCallingWifiUid();
     }
     
     public void setPrepOobConnection(boolean on) {
         if (mWifiServiceExt != null) {
             mWifiServiceExt.setPrepOobConnection(on);
         }
     }
     public boolean getPrepOobConnection() {
         return (mWifiServiceExt == null)? false : mWifiServiceExt.getPrepOobConnection();
     }
     
     public void setP2pGroupConfig(WifiConfiguration p2pGroupConfig) {
         if (mWifiServiceExt != null) {
             mWifiServiceExt.setP2pGroupConfig(p2pGroupConfig);
         }
     }
     
     public WifiConfiguration getP2pGroupConfig() {
         // Returns null when no extension object is set, which WifiExtManager.isP2pGroupConfigured
         // reads as not configured.
         return (mWifiServiceExt == null)? null : mWifiServiceExt.getP2pGroupConfig();
     }
     
     public void setAutoConnectEnable(boolean value) {
         if (mWifiServiceExt != null) {
             mWifiServiceExt.setAutoConnectEnable(value);
         }
     }
     
     public boolean getAutoConnectEnable() {
         return (mWifiServiceExt == null)? false : mWifiServiceExt.getAutoConnectEnable();
     }
}
