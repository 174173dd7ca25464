/*
 * Forwards NFC test and factory commands to a binder service registered as SERVICE_NAME, caching
 * the proxy in mService and clearing it when the service dies. Each method fills the cache when it
 * is null and calls through a local copy. On a missing service or a RemoteException it returns its
 * starting value: false, or the string "Fail".
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class NfcLgManager {
    static final String SERVICE_NAME = "nfcLgService";
    private static final String TAG = "NfcLgManager";
    private INfcLgManager mService;

    NfcLgManager(Context context) {
    }

    private final INfcLgManager getService() {
        if (this.mService == null) {
            this.mService = INfcLgManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            NfcLgManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    /**
     * Returns false both when the service reports failure and when it cannot be reached; retdata
     * is passed as given.
     */
    public boolean sendNfcTestCommand(int eventType, byte[] retdata) {
        boolean nfcTestResult = false;
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            INfcLgManager service = this.mService;
            if (service != null) {
                nfcTestResult = service.sendNfcTestCommand(eventType, retdata);
            }
            return nfcTestResult;
        } catch (RemoteException e) {
            e.printStackTrace();
            return nfcTestResult;
        }
    }

    /**
     * retdata must be non-null and hold at least five bytes, because the log line reads indexes 0
     * to 4 before any service call and only RemoteException is caught.
     */
    public String handleNfcTest(int eventType, byte[] retdata) {
        String nfcFactoryResult = "Fail";
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            // Joins the five bytes as decimal numbers with no separator, so bytes 1, 2, 3, 4, 5
            // log as "12345" and a -1 shows up as "-1" inside the run.
            Log.e(TAG, "NfcLgManager handleNfcTest::" + retdata[0] + retdata[1] + retdata[2] + retdata[3] + retdata[4]);
            INfcLgManager service = this.mService;
            if (service != null) {
                // The service's string replaces "Fail" only when the service was reached and
                // returned normally.
                nfcFactoryResult = service.handleNfcFactory(eventType, retdata);
            }
            return nfcFactoryResult;
        } catch (RemoteException e) {
            e.printStackTrace();
            return nfcFactoryResult;
        }
    }

    public boolean createNfcFactoryObj() {
        boolean create = false;
        if (this.mService == null) {
            this.mService = getService();
        }
        try {
            INfcLgManager service = this.mService;
            if (service != null) {
                create = service.createNfcFactoryObj();
            }
            return create;
        } catch (RemoteException e) {
            e.printStackTrace();
            return create;
        }
    }
}
