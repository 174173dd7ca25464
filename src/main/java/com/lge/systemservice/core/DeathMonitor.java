/*
 * Client proxy for the "deathmonitor" system service: callers register a binder together with a
 * DeathMonitorResponse and can later unregister that binder. getService looks the service up
 * lazily and caches the stub. It clears the cache when the remote process dies, so the next call
 * looks the service up again.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class DeathMonitor {
    private static final String TAG = "DeathMonitor";

    private final Context mContext;

    private IDeathMonitor mService;

    DeathMonitor(Context context) {
        mContext = context;
    }

    private final IDeathMonitor getService() {
        if (mService == null) {
            // asInterface gives null when no service is published, which leaves the cache empty so
            // the next call retries the lookup.
            mService = IDeathMonitor.Stub.asInterface(ServiceManager.getService("deathmonitor"));
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                mService = null;
                            }
                        }, 0);
                } catch (RemoteException e) {
                    // The stub is dropped rather than cached when linkToDeath throws.
                    mService = null;
                }
            }
        }
        return mService;
    }

    /**
     * Does nothing when the service is unavailable, and a remote failure is only logged, so
     * callers get no sign that registration did not happen.
     */
    public void register(IBinder b, DeathMonitorResponse res) {
        try {
            IDeathMonitor service = getService();
            if (service != null) {
                service.register(b, res);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "register() : exception!");
        }
    }

    /**
     * Returns false when the service returns false, and also when the service is unavailable or
     * the call throws.
     */
    public boolean unregister(IBinder b) {
        boolean ret = false;
        try {
            IDeathMonitor service = getService();
            if (service != null) {
                ret = service.unregister(b);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unregister() : exception!");
        }
        return ret;
    }
}
