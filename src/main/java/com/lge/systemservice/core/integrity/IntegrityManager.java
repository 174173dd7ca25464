/*
 * Client-side wrapper around the "integrity" system service binder. Each public method gets the
 * binder proxy through getService and forwards its arguments. A missing service or a thrown
 * exception is turned into a return code instead of being passed to the caller. The proxy is
 * looked up on first use and cached in mService; a death recipient clears that cache so the next
 * call looks the service up again. Result codes come in separate families (RES_*, BLOCK_*,
 * SERVICE_*, REP_*). Logging goes through debugLog, which is silent on user builds.
 */
package com.lge.systemservice.core.integrity;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.systemservice.core.LGContext;

public final class IntegrityManager {

    /* Feature Name */
    public static final String    FEATURE_NAME                          = "com.lge.software.integrity";

    /* Integrity Manager available check */
    public static final String    REPORT_INTEGRITY_VERIFICATION_FAILED  = "com.lge.integrity.FAIL";

    /* Integrity Manager Service info */
    public static final String    SERVICE_NAME                          = "integrity";

    /* Result code */
    public static final int       BLOCK_ALL                             = 0xF0;
    /**
     * Both block bits, 0x10 and 0x20, lie inside the 0xF0 mask of BLOCK_ALL, so their union 0x30
     * is still covered by BLOCK_ALL.
     */
    public static final int       BLOCK_NOT_MATCHING                    = 0x10;
    public static final int       BLOCK_NO_BASELINE_HASH                = 0x20;

    /**
     * Failure codes are all negative and distinct from RES_DISABLED (0) and RES_SUCCESS (1), so a
     * caller can test result < 0 to catch every error path.
     */
    public static final int       RES_FAILURE                           = -1;
    public static final int       RES_BYPASS_PACKAGE                    = -2;
    public static final int       RES_EXCEPTION_ERROR                   = -3;
    public static final int       RES_SERVICE_NOT_WORK                  = -4;
    public static final int       RES_PERMISSION_DENIED                 = -5;
    public static final int       RES_DISABLED                          = 0;          // verification check (disabled)
    public static final int       RES_SUCCESS                           = 1;

    /* Application only Enabled */
    public static final int       SERVICE_DISABLED                      = 0;
    public static final int       SERVICE_ENABLED_APP                   = 1;

    
    /* Queue results */
    public static final int       REP_APPHASH_NOT_MATCH                    = -1;
    /**
     * These share numbers with the RES_* family, e.g. REP_APPHASH_NOT_MATCH and RES_FAILURE are
     * both -1, so a value must be read against the code set of whatever returned it.
     */
    public static final int       REP_APPHASH_MATCH                        = 1;
    public static final int       REP_APPHASH_NO_BASELINE_HASH             = -2;
    public static final int       REP_APPHASH_NO_CURRENT_HASH              = -3;

    /* LOG */
    private static final String   TAG                                      = IntegrityManager.class.getSimpleName();
    /**
     * True for any build type other than "user", such as "userdebug" or "eng"; it gates only
     * debugLog, not the printStackTrace calls in the wrappers.
     */
    private static final boolean  DEBUG                                    = !Build.TYPE.equals("user");
    private static final String   PRELOG_LGIS                              = "[LGIS] ";

    private Context mContext                                               = null;
    private IIntegrityManager mService                                     = null;

    /* Constructor */
    public IntegrityManager(Context context) {
        debugLog("new IntegrityManager");

        mContext = context;
    }

    private void debugLog(String comment) {
        if (DEBUG) {
            Log.i(TAG, PRELOG_LGIS + comment);
        }
    }

    /* Get Instance */
    public static IntegrityManager getInstance(Context context) {
        // A new LGContext is built on every call; the cast throws ClassCastException if the
        // returned object is not an IntegrityManager.
        return (IntegrityManager) (new LGContext(context)).getLGSystemService(
                SERVICE_NAME);
    }

    /**
     * Returns the cached proxy, or looks it up by SERVICE_NAME when the cache is empty; returns
     * null when the service is not registered or died before the death link was set, and every
     * caller treats null as the service being down.
     */
    private final IIntegrityManager getService() {
        if (mService == null) {
            mService = IIntegrityManager.Stub.asInterface(ServiceManager
                    .getService(SERVICE_NAME));
            if (mService != null) {
                try {
                    // Without this link a dead proxy would stay cached and every later call would
                    // fail with RemoteException; clearing mService makes the next getService look
                    // the service up again.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead, so the proxy is dropped
                    // rather than cached.
                    mService = null;
                }
            }
        }
        return mService;
    }

    /* Integrity Verification enable/disable */
    public boolean setIntegrityVerificationEnabled(int enable) {
        debugLog("setIntegrityVerificationEnabled : " + enable);

        // Unlike the int-returning wrappers, this method reports a missing service and a thrown
        // exception the same way, as false.
        boolean result = false;
        IIntegrityManager service = getService();

        if (service == null) {
            debugLog("setIntegrityVerificationEnabled : service call Fail!!");
        } else {
            try {
                result = service.setIntegrityVerificationEnabled(enable);
            } catch (RemoteException e) {
                debugLog("setIntegrityVerificationEnabled : RemoteException!!");
                e.printStackTrace();
            } catch (Exception ex) {
                debugLog("setIntegrityVerificationEnabled : Exception!!");
                ex.printStackTrace();
            }
        }
        return result;
    }

    /* Integrity Verification status */
    public int getIntegrityVerificationEnabled() {
        debugLog("getIntegrityVerificationEnabled");

        // Stays RES_EXCEPTION_ERROR (-3) when the remote call throws; a null service sets
        // RES_SERVICE_NOT_WORK (-4) instead, so callers can tell the two cases apart.
        int result = RES_EXCEPTION_ERROR;
        IIntegrityManager service = getService();

        if (service == null) {
            debugLog("getIntegrityVerificationEnabled : service call Fail!!");
            result = RES_SERVICE_NOT_WORK;
        } else {
            try {
                result = service.getIntegrityVerificationEnabled();
            } catch (RemoteException e) {
                debugLog("getIntegrityVerificationEnabled : RemoteException!!");
                e.printStackTrace();
            } catch (Exception ex) {
                debugLog("getIntegrityVerificationEnabled : Exception!!");
                ex.printStackTrace();
            }
        }
        return result;
    }

    /* Generates a fingerprint of APK */
    public int generateFingerprintForApplication(String packagename,
            String sourcedir) {
        debugLog("generateFingerprintForApplication : packagename = "
                + packagename + "sourcedir" + sourcedir);

        // Same pattern as above: any value the service returns is passed through unchanged, and
        // only local failures produce -3 or -4.
        int result = RES_EXCEPTION_ERROR;
        IIntegrityManager service = getService();

        if (service == null) {
            debugLog("generateFingerprintForApplication : service call Fail!!");
            result = RES_SERVICE_NOT_WORK;
        } else {
            try {
                result = service
                        .generateFingerprintForApplication(packagename, sourcedir);
            } catch (RemoteException e) {
                debugLog("generateFingerprintForApplication : RemoteException!!");
                e.printStackTrace();
            } catch (Exception ex) {
                debugLog("generateFingerprintForApplication : Exception!!");
                ex.printStackTrace();
            }
        }
        return result;
    }

    /* Verifies a fingerprint of APK and compares it with baseline */
    public int verifyIntegrityForApplication(String packagename) {
        debugLog("verifyIntegrityForApplication : packagename = " + packagename);

        int result = RES_EXCEPTION_ERROR;
        IIntegrityManager service = getService();

        if (service == null) {
            debugLog("verifyIntegrityForApplication : service call Fail!!");
            // The caller gets -4 here even if the package would have verified, so -4 must not be
            // read as a hash mismatch.
            result = RES_SERVICE_NOT_WORK;
        } else {
            try {
                result = service.verifyIntegrityForApplication(packagename);
            } catch (RemoteException e) {
                debugLog("verifyIntegrityForApplication : RemoteException!!");
                e.printStackTrace();
            } catch (Exception ex) {
                debugLog("verifyIntegrityForApplication : Exception!!");
                ex.printStackTrace();
            }
        }
        return result;
    }

    /* delete a fingerprint of APK */
    public int clearFingerprintForApplication(String packagename) {
        debugLog("clearFingerprintForApplication : packagename = "
                + packagename);

        int result = RES_EXCEPTION_ERROR;
        IIntegrityManager service = getService();

        if (service == null) {
            debugLog("clearFingerprintForApplication : service call Fail!!");
            result = RES_SERVICE_NOT_WORK;
        } else {
            try {
                result = service.clearFingerprintForApplication(packagename);
            } catch (RemoteException e) {
                debugLog("clearFingerprintForApplication : RemoteException!!");
                e.printStackTrace();
            } catch (Exception ex) {
                debugLog("clearFingerprintForApplication : Exception!!");
                ex.printStackTrace();
            }
        }
        return result;
    }
}
