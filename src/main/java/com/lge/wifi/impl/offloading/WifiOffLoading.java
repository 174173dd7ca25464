/*
 * Implements the IWifiOffLoading extension by publishing a WiFiOffloadingService in ServiceManager
 * and routing every other call to the WiFiOffloadingManager singleton. startService registers
 * under WiFiOffloadingManager.SERVICE_NAME, the same name getService looks up, so manager calls
 * reach the service once this registration has happened. Each delegating method calls getInstance
 * twice, once for the check and once for the call, and each call may repeat the service lookup
 * while the cached handle is null. Failed checks are logged, and the method returns 0 or false.
 */
package com.lge.wifi.impl.offloading;

import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiOffLoading;

public class WifiOffLoading implements IWifiOffLoading{

    private static final String TAG = "WifiOffLoading";

    @Override
    public void startService(Context context) {
        Log.d(TAG, "startService");
        try {
            // Catching Throwable keeps a failure in the service constructor or in addService from
            // reaching the caller; the failure is only logged.
            WiFiOffloadingService wifiOffloadingService = new WiFiOffloadingService(context);
            ServiceManager.addService(WiFiOffloadingManager.SERVICE_NAME, wifiOffloadingService);
        } catch (Throwable e) {
            Log.e(TAG, "Failure starting WiFi Offloading Service", e);
        }
    }

    @Override
    public void processingOffloading() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on processingOffloading()");
        } else {
            // The singleton may still hold a null handle, in which case the manager logs and
            // returns without calling init or start.
            WiFiOffloadingManager.getInstance().processingOffloading();
        }
    }

    @Override
    public void disableBackgroundOffloading() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on disableBackgroundOffloading()");
        } else {
            WiFiOffloadingManager.getInstance().disableBackgroundOffloading();
        }
    }

    @Override
    public boolean isOffloadingAvailable(Context context, Intent intent) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingAvailable()");
        } else {
            // The context and intent passed here become the singleton's stored fields, which later
            // setWifiOffloadingStart and getWifiOffloadingStart calls rely on.
            return WiFiOffloadingManager.getInstance().isOffloadingAvailable(context, intent);
        }
        return false;
    }

    @Override
    public boolean isOffloadingTimer_on() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingTimer_on()");
        } else {
            // Gives false both when the service says the timer is off and when the service could
            // not be reached.
            return WiFiOffloadingManager.getInstance().isOffloadingTimer_on();
        }
        return false;
    }

    @Override
    public int isOffloadingReminder_on() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingReminder()");
        } else {
            return WiFiOffloadingManager.getInstance().isOffloadingReminder_on();
        }
        return 0;
    }

    @Override
    public void disableWifioffloadTimerReminder() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on disableWifioffloadTimerReminder()");
        } else {
            // Does nothing but log inside the manager when its service handle is null.
            WiFiOffloadingManager.getInstance().disableWifioffloadTimerReminder();
        }
    }

    @Override
    public void stopWifioffloadTimer() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on stopWifioffloadTimer()");
        } else {
            WiFiOffloadingManager.getInstance().stopWifioffloadTimer();
        }
    }

    @Override
    public boolean resetWifioffloadTimerReminder(int check) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on resetWifioffloadTimerReminder()");
        } else {
            // false also covers an unreachable service or a RemoteException inside the manager.
            return WiFiOffloadingManager.getInstance().resetWifioffloadTimerReminder(check);
        }
        return false;
    }

    @Override
    public void setWifiOffloadOngoing(boolean OffloadOngoing) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on setWifiOffloadOngoing()");
        } else {
            WiFiOffloadingManager.getInstance().setWifiOffloadOngoing(OffloadOngoing);
        }
    }

    @Override
    public int isWifiOffloadingEnabled() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isWifiOffloadingEnabled()");
        } else {
            return WiFiOffloadingManager.getInstance().isWifiOffloadingEnabled();
        }
        return 0;
    }

    @Override
    public void setWifiOffloadingStart(int WiFiOffloadingStart) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on setWifiOffloadingStart()");
        } else {
            // Goes through Settings on the manager's stored context, not through the service;
            // before any isOffloadingAvailable call the value is dropped.
            WiFiOffloadingManager.getInstance().setWifiOffloadingStart(WiFiOffloadingStart);
        }
    }

    @Override
    public int getWifiOffloadingStart() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on getWifiOffloadingStart()");
        } else {
            // Returns 0 until isOffloadingAvailable has stored a context in the singleton, as well
            // as when the setting is absent.
            return WiFiOffloadingManager.getInstance().getWifiOffloadingStart();
        }
        return 0;
    }
}
