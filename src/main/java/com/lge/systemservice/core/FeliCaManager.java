/*
 * Client wrapper for the "FeliCaService" system service that exposes a set of command methods.
 * getService resolves and caches the service stub and throws RemoteException when it cannot reach
 * the service. Each public command calls getService and forwards its arguments to the service
 * method of the same name. On a RemoteException the command logs, prints the stack trace and
 * returns false or 0. Callers therefore cannot tell a missing service from a command that reports
 * failure.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class FeliCaManager {
    static final String SERVICE_NAME = "FeliCaService";

    private static final String TAG = "FeliCaManager";

    private IFeliCaManager mService;

    FeliCaManager(Context context) {
    }

    /**
     * The cached stub is cleared when the binder dies or linking fails, so the next call looks it
     * up again. An absent service throws RemoteException, which each command logs.
     */
    private final IFeliCaManager getService() throws RemoteException {
        if (mService == null) {
            // When nothing is registered under this name, asInterface yields null, which ends in
            // the RemoteException below.
            IBinder service = ServiceManager.getService(SERVICE_NAME);
            mService = IFeliCaManager.Stub.asInterface(service);
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }
        // Reading the field once into a local means the null check and the return see the same
        // reference, even if binderDied clears the field in between.
        IFeliCaManager service = mService;
        if (service == null) {
            throw new RemoteException(SERVICE_NAME + " is not available");
        }
        return service;
    }

    /**
     * Every command follows this shape: log, call through getService, and keep the initial value
     * when a RemoteException occurs. A result of false therefore means either a failed command or
     * no service.
     */
    public boolean cmdEXTIDM(byte[] extIDm) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdEXTIDM is called.");
            bRet = getService().cmdEXTIDM(extIDm);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdEXTIDM is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * The array is passed straight to the service; nothing here checks its length or contents.
     */
    public boolean cmdIDM(String[] strIdm) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdIDM is called.");
            bRet = getService().cmdIDM(strIdm);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdIDM is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * 0 doubles as the failure value, so a real result of 0 from the service cannot be told apart
     * from an unreachable service.
     */
    public int cmdRFIDCK() {
        int nRet = 0;
        try {
            Log.v(TAG, "cmdRFIDCK is called.");
            nRet = getService().cmdRFIDCK();
        } catch (RemoteException e) {
            Log.e(TAG, "cmdRFIDCK is failed.");
            e.printStackTrace();
        }
        return nRet;
    }

    /**
     * The float is forwarded as it is; no range check happens on this side.
     */
    public boolean cmdFreqCalWrite(float values) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdFreqCalWrite is called.");
            bRet = getService().cmdFreqCalWrite(values);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdFreqCalWrite is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    public boolean cmdFreqCalRead(String[] strValues) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdFreqCalRead is called.");
            bRet = getService().cmdFreqCalRead(strValues);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdFreqCalRead is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    public boolean cmdFreqCalRange(String[] strValues) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdFreqCalRange is called.");
            bRet = getService().cmdFreqCalRange(strValues);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdFreqCalRange is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    public boolean cmdSwitchRange(String[] strValues) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdSwitchRange is called.");
            bRet = getService().cmdSwitchRange(strValues);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdSwitchRange is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * nEnable is forwarded unchanged, so any int is accepted here.
     */
    public boolean cmdSwitchWrite(int nEnable) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdSwitchWrite is called.");
            bRet = getService().cmdSwitchWrite(nEnable);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdSwitchWrite is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    public boolean cmdSwitchRead(String[] strValues) {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdSwitchRead is called.");
            bRet = getService().cmdSwitchRead(strValues);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdSwitchRead is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Takes no arguments. It returns false both when the service reports failure and when the
     * service cannot be reached.
     */
    public boolean cmdRFRegCalLoad() {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdRFRegCalLoad is called.");
            bRet = getService().cmdRFRegCalLoad();
        } catch (RemoteException e) {
            Log.e(TAG, "cmdRFRegCalLoad is failed.");
            e.printStackTrace();
        }
        return bRet;
    }

    public boolean cmdRFRegCalCheck() {
        boolean bRet = false;
        try {
            Log.v(TAG, "cmdRFRegCalCheck is called.");
            bRet = getService().cmdRFRegCalCheck();
        } catch (RemoteException e) {
            Log.e(TAG, "cmdRFRegCalCheck is failed.");
            e.printStackTrace();
        }
        return bRet;
    }
}
