/*
 * A client wrapper for the IGsmaNfcController binder service. It covers GSMA NFC controls:
 * enabling the controller and card emulation through callbacks, certificate checks, active secure
 * element lookup, transaction-event reception, and commit and release of off-host services. The
 * service reference is static, so each constructor replaces it for all instances. Every remote
 * call catches any Exception, asks NfcAddonRecovery to recover, re-reads the service, and then
 * returns its default (false, null or nothing) without retrying. enableNfcCard and disableNfcCard
 * first check the caller's own package with isGSMACertificateAllowed and throw SecurityException
 * when it is not allowed.
 */
package com.lge.nfcaddon;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.nfc.cardemulation.ApduServiceInfo;

import java.util.List;

public class GsmaNfcController {
    private static final String TAG = "GsmaNfcController";
    private static IGsmaNfcController sService;
    /**
     * Null for instances built with the one-argument constructor.
     */
    private Context mContext;
    /**
     * Null for instances built with the one-argument constructor; recovery is then skipped and the
     * service reference stays as it was.
     */
    private NfcAddonRecovery mRecovery;

    public interface NfcAddonRecovery {
        void attemptDeadServiceAddonRecovery(Exception exception);

        IGsmaNfcController getGsmaNfcControllerServiceInterface();
    }

    /**
     * Context and service are required and are rejected with IllegalStateException; the recovery
     * callback may be null.
     */
    public GsmaNfcController(Context context, IGsmaNfcController service, NfcAddonRecovery nfcAddonRecovery) {
        if (context == null || service == null) {
            throw new IllegalStateException();
        }
        this.mContext = context;
        sService = service;
        this.mRecovery = nfcAddonRecovery;
    }

    /**
     * Instances built here have no context. The enableNfcController methods return false without a
     * remote call, and enableNfcCard and disableNfcCard, which read the package name from the
     * context, need the other constructor.
     */
    public GsmaNfcController(IGsmaNfcController service) {
        if (service == null) {
            throw new IllegalStateException();
        }
        sService = service;
    }

    private IGsmaNfcController getService() {
        return sService;
    }

    public boolean enableNfcController(IGsmaNfcControllerCallback callback) {
        boolean ret = false;
        try {
            // Returns false without a remote call when either the service or the context is
            // missing.
            if (sService != null && this.mContext != null) {
                ret = sService.enableNfcControllerCallback(callback);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    public boolean enableNfcControllerConfirmPopup(IGsmaNfcControllerCallback callback) {
        boolean ret = false;
        try {
            if (sService != null && this.mContext != null) {
                ret = sService.enableNfcControllerPopupCallback(callback);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    public boolean enableNfcCard(IGsmaNfcControllerCallback callback) {
        boolean ret = false;
        // The certificate check is itself a remote call. If it fails, it recovers and returns
        // false, so a dead service surfaces here as SecurityException rather than as a false
        // result.
        if (isGSMACertificateAllowed(this.mContext.getPackageName())) {
            try {
                if (sService != null && this.mContext != null) {
                    ret = sService.enableNfcCardCallback(callback);
                }
            } catch (Exception e) {
                attemptDeadServiceAddonRecovery(e);
            }
            return ret;
        }
        throw new SecurityException();
    }

    public boolean disableNfcCard(IGsmaNfcControllerCallback callback) {
        boolean ret = false;
        if (isGSMACertificateAllowed(this.mContext.getPackageName())) {
            try {
                // Unlike enableNfcCard, only the service reference is checked before the call.
                if (sService != null) {
                    ret = sService.disableNfcCardCallback(callback);
                }
            } catch (Exception e) {
                attemptDeadServiceAddonRecovery(e);
            }
            return ret;
        }
        throw new SecurityException();
    }

    public void setEvt_TransactionFgDispatch(PendingIntent intent, IntentFilter[] tech) {
    }

    /**
     * Null when no service is set or the call failed.
     */
    public String getActiveSecureElement() {
        String name = null;
        try {
            if (sService != null) {
                name = sService.getActiveSecureElement();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return name;
    }

    public void enableMultiEvt_transactionReception(String seName) {
        try {
            if (sService != null) {
                 sService.enableMultiEvt_transactionReception(seName);
            }
        } catch(Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
    }

    /**
     * False when no service is set or the call failed, so callers treat an unknown answer as not
     * allowed.
     */
    public boolean isGSMACertificateAllowed(String packagename) {
        boolean ret = false;
        try {
            if (sService != null) {
                ret = sService.isGSMACertificateAllowed(packagename);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    /**
     * Null rather than an array when no service is set or the call failed.
     */
    public boolean[] isGSMACertificateAllowed(String[] packagenameList) {
        boolean[] ret = null;
        try {
            if (sService != null) {
                ret = sService.isGSMACertificateAllowedArray(packagenameList);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    /**
     * No result is returned; a failure only triggers recovery, so the caller cannot tell whether
     * the commit took effect.
     */
    public void commitGsmaOffHostService(ApduServiceInfo service) {
        try {
            if (sService != null) {
                sService.commitGsmaOffHostService(service);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
    }

    /**
     * Same contract as commitGsmaOffHostService: a failure is visible only through the recovery
     * callback.
     */
    public void releaseGsmaOffHostService(ApduServiceInfo service) {
        try {
            if (sService != null) {
                sService.releaseGsmaOffHostService(service);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
    }

    /**
     * False when no service is set or the call failed, so an unknown answer counts as unavailable.
     */
    public boolean isAvailableToAddService(ApduServiceInfo service) {
        boolean ret = false;
        try {
            if (sService != null) {
                ret = sService.isAvailableToAddService(service);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    /**
     * The type value is passed through unchanged; false is also returned when no service is set or
     * the call failed.
     */
    public boolean getProperty(int type) {
        boolean ret = false;
        try {
            if (sService != null) {
                ret = sService.getProperty(type);
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    /**
     * Null on a missing service or a failure, which differs from an empty list returned by the
     * service.
     */
    public List getGsmaOffHostService() {
        List ret = null;
        try {
            if (sService != null) {
                ret = sService.getGsmaOffHostService();
            }
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    /**
     * Only the GSMA interface is re-read; the recovery call must come first for the getter to
     * return the new binder.
     */
    private void attemptDeadServiceAddonRecovery(Exception e) {
        if (this.mRecovery != null) {
            this.mRecovery.attemptDeadServiceAddonRecovery(e);
            sService = this.mRecovery.getGsmaNfcControllerServiceInterface();
        }
    }
}
