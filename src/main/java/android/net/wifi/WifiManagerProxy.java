package android.net.wifi;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps WifiManager so callers keep working on builds without setVZWWifiApEnabled; every method
 * tolerates a missing WifiManager.
 */
public class WifiManagerProxy {
    private static final String TAG = "WifiManagerProxy";

    private WifiManager mWifiManager;
    private static Method setVZWWifiApEnabledMethod;

    static {
        Class[] setVZWWifiApEnabledParamType = {WifiConfiguration.class, boolean.class};

        try {
            // Resolved once by reflection when the class loads; it stays null where the method
            // does not exist, and setVZWWifiApEnabled then returns false.
            setVZWWifiApEnabledMethod = WifiManager.class.getMethod("setVZWWifiApEnabled", setVZWWifiApEnabledParamType);
        } catch (NoSuchMethodException e) {
            // Silently failing for builds where setVZWWifiApEnabled is not implemented
        }
    }

    /** @hide */
    public WifiManagerProxy(Context context) {
        // With a null context mWifiManager stays null, and each method falls back to a no-op,
        // false or null.
        if (context != null) {
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Log.i(TAG, "WifiManagerProxy is created");
        } else {
            Log.e(TAG, "WifiManagerProxy is created - fail");
        }
    }

    /**
     * start softAP for vzwwifi hostspot
     * @param wifiConfig SSID, security and channel details as part of WifiConfiguration
     * @return {@code true} if the operation succeeded, {@code false} otherwise
     * @hide
     */
    public boolean setVZWWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) throws RemoteException {
        // Returns false instead of throwing when either the reflected method or the manager is
        // missing.
        if (setVZWWifiApEnabledMethod == null || mWifiManager == null) {
            Log.e(TAG, "setVZWWifiApEnabled method isn't implemented yet");
            return false;
        }

        Object[] param = new Object[2];
        param[0] = wifiConfig;
        param[1] = enabled;

        try {
            // Unboxes the result; a null return from the invoked method would throw
            // NullPointerException here.
            return  (Boolean) setVZWWifiApEnabledMethod.invoke(mWifiManager, param);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A RemoteException from the target is rethrown to honor the declared contract; any
            // other cause is dropped and false is returned.
            if (cause instanceof RemoteException) {
                throw (RemoteException) cause;
            }
        }

        return false;
    }

    /**
     * Starts or stops access point mode with the default configuration.
     */
    public void setWifiApEnabled(boolean enabled) {
        if (mWifiManager != null) {
            try {
                // Passing a null configuration selects the default AP configuration.
                if (enabled) mWifiManager.startSoftAp(null); else mWifiManager.stopSoftAp();
            } catch (SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
        }
    }

    /**
     * Enables or disables Wi-Fi.
     * @hide
     */
    public void setWifiEnabled(boolean enabled) {
        if (mWifiManager != null) {
            mWifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * Request a scan for access points.
     * @hide
     */
    public boolean startScan() {
        if (mWifiManager != null) {
            return mWifiManager.startScan();
        } else {
            return false;
        }
    }

    /**
     * Return whether Wi-Fi AP is enabled or disabled.
     * @return {@code true} if Wi-Fi AP is enabled
     */
    public boolean isWifiApEnabled() {
        Log.e(TAG, "E911 WiFi :isWifiApEnabled :" + mWifiManager);
        if (mWifiManager != null) {
            Log.e(TAG, "E911 WiFi :isWifiApEnabled start:");
            return mWifiManager.isWifiApEnabled();
        } else {
            return false;
        }

    }
 
    /**
     * Gets the Wi-Fi AP Configuration.
     * @return AP details in {@link WifiConfiguration}
     */
    public WifiConfiguration getWifiApConfiguration() {
        if (mWifiManager != null) {
            return mWifiManager.getWifiApConfiguration();
        } else {
            return null;
        }

    }

    /**
     * A SecurityException from the platform is logged and swallowed, so callers get no failure
     * signal.
     */
    public void setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        Log.e(TAG, "E911 WiFi :isWifiApEnabled :" + mWifiManager);
        if (mWifiManager != null) {
            try {
                if (enabled) mWifiManager.startSoftAp(wifiConfig); else mWifiManager.stopSoftAp();
            } catch (SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
        }
    }
 
}
