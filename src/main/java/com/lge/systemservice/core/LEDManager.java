/*
 * Wraps the "emotionled" binder service in calls that return nothing. Each public method asks
 * getService for the proxy and forwards its arguments unchanged. The proxy is looked up on first
 * use, kept in mService, and set back to null when the remote process dies, so the next call looks
 * it up again. No call order is needed, and any method can be the first.
 */
package com.lge.systemservice.core;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Client for the LED service registered as "emotionled". A missing service or a RemoteException
 * is logged, and the call does nothing.
 */
public class LEDManager {
    private static final String TAG = "LEDManager";

    /**
     * Cached proxy; null before the first successful lookup, and null again after the binder dies
     * or linkToDeath fails.
     */
    private ILEDManager mService;

    LEDManager() {
    }

    private final ILEDManager getService() {
        if (mService == null) {
            mService = ILEDManager.Stub.asInterface(
                    ServiceManager.getService(LGContext.EMOTIONALLED_SERVICE));
            if (mService != null) {
                try {
                    // The death recipient is what lets a restarted service be found again; without
                    // it a dead proxy would stay cached and each later call would end in a logged
                    // RemoteException.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead, so the proxy is dropped
                    // instead of being cached.
                    mService = null;
                }
            }
        }
        // Runs on every call while the service is absent, so each dropped call logs its own
        // warning.
        if (mService == null) {
            Log.w(TAG, "LED service is not available");
        }
        return mService;
    }

    public void startPattern(String pkgName, int apkVersion, LGLedRecord rec) {
        try {
            ILEDManager service = getService();
            if (service != null) service.startPattern(pkgName, apkVersion, rec);
        } catch (RemoteException e) {
            Log.e(TAG, "startPattern failed", e);
        }
    }

    public void stopPattern(String pkgName, int pid) {
        try {
            ILEDManager service = getService();
            if (service != null) service.stopPattern(pkgName, pid);
        } catch (RemoteException e) {
            Log.e(TAG, "stopPattern failed", e);
        }
    }

    public void updatePattern(String pkgName, int pid, LGLedRecord rec) {
        try {
            ILEDManager service = getService();
            if (service != null) service.updatePattern(pkgName, pid, rec);
        } catch (RemoteException e) {
            Log.e(TAG, "updatePattern failed", e);
        }
    }

    public void clearAllPatterns() {
        try {
            ILEDManager service = getService();
            if (service != null) service.clearAllPatterns();
        } catch (RemoteException e) {
            Log.e(TAG, "clearAllPatterns failed", e);
        }
    }

    public void restartPatterns() {
        try {
            ILEDManager service = getService();
            if (service != null) service.restartPatterns();
        } catch (RemoteException e) {
            Log.e(TAG, "restartPatterns failed", e);
        }
    }

    /**
     * All seven values reach the service in the same order, with no range check here.
     */
    public void updatePatternList(int colorIndex, int color, int priority, int start, int end,
            int cycle, String pkgName) {
        try {
            ILEDManager service = getService();
            if (service != null) {
                service.updatePatternList(colorIndex, color, priority, start, end, cycle, pkgName);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "updatePatternList failed", e);
        }
    }

    public void setBrightnessLed(int dim, int type) {
        try {
            ILEDManager service = getService();
            if (service != null) service.setBrightnessLed(dim, type);
        } catch (RemoteException e) {
            Log.e(TAG, "setBrightnessLed failed", e);
        }
    }
}
