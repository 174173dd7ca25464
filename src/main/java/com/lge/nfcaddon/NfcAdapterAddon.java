package com.lge.nfcaddon;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Process-wide client of the NFC service's add-on binder. It hands out CardEmulationAddon and
 * GsmaNfcController, recovers both for them when a binder has died, and answers the NFC
 * configuration values by name. Every call on the add-on binder goes through ANfcAdapterAddon's
 * advice, as in the woven class: a failed call recovers the binder once and is retried once.
 */
public final class NfcAdapterAddon implements CardEmulationAddon.NfcAddonRecovery,
        GsmaNfcController.NfcAddonRecovery {
    private static final String TAG = "NfcAdapterAddon";
    /** Name under which the NFC service registers its add-on binder. */
    static final String SERVICE_NAME = "nfcaddon";

    static INfcAdapterAddon sServiceAddon;
    private static NfcAdapterAddon sNfcAdapterAddon;

    private NfcAdapterAddon() {
    }

    /**
     * Returns null while the NFC service has not registered its add-on binder.
     */
    public static synchronized NfcAdapterAddon getNfcAdapterAddon() {
        if (sNfcAdapterAddon == null) {
            sServiceAddon = getServiceAddonInterface();
            if (sServiceAddon == null) {
                Log.e(TAG, "could not retrieve NFC add-on service");
                return null;
            }
            sNfcAdapterAddon = new NfcAdapterAddon();
        }
        return sNfcAdapterAddon;
    }

    private static INfcAdapterAddon getServiceAddonInterface() {
        return INfcAdapterAddon.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
    }

    public CardEmulationAddon getCardEmulationAddon() {
        return new CardEmulationAddon(getCardEmulationAddonServiceInterface(),
                getGsmaNfcControllerServiceInterface(), this);
    }

    /**
     * Throws IllegalStateException when the NFC service gives no GSMA controller.
     */
    public GsmaNfcController getGsmaNfcController(Context context) {
        return new GsmaNfcController(context, getGsmaNfcControllerServiceInterface(), this);
    }

    /**
     * Keeps the old binder if the service cannot be fetched again.
     */
    public void attemptDeadServiceAddonRecovery(Exception e) {
        Log.e(TAG, "NFC add-on service dead - attempting to recover", e);
        INfcAdapterAddon service = getServiceAddonInterface();
        if (service == null) {
            Log.e(TAG, "could not retrieve NFC add-on service during service recovery");
            return;
        }
        sServiceAddon = service;
    }

    public ICardEmulationAddon getCardEmulationAddonServiceInterface() {
        try {
            return (ICardEmulationAddon) callServiceAddon(new AroundClosure() {
                public Object run(Object[] args) throws Throwable {
                    return ((INfcAdapterAddon) args[0]).getCardEmulationAddonInterface();
                }
            });
        } catch (RemoteException e) {
            Log.e(TAG, "getCardEmulationAddonInterface failed", e);
            return null;
        }
    }

    public IGsmaNfcController getGsmaNfcControllerServiceInterface() {
        try {
            return (IGsmaNfcController) callServiceAddon(new AroundClosure() {
                public Object run(Object[] args) throws Throwable {
                    return ((INfcAdapterAddon) args[0]).getGsmaNfcControllerInterface();
                }
            });
        } catch (RemoteException e) {
            Log.e(TAG, "getGsmaNfcControllerInterface failed", e);
            return null;
        }
    }

    /**
     * The NFC service's value for the feature, or "" when it has none or cannot be reached.
     */
    public String getNfcConfigureMap(final String featureName) {
        try {
            String value = (String) callServiceAddon(new AroundClosure() {
                public Object run(Object[] args) throws Throwable {
                    return ((INfcAdapterAddon) args[0]).getNfcConfigureMap(featureName);
                }
            });
            return value != null ? value : "";
        } catch (RemoteException e) {
            Log.e(TAG, "getNfcConfigureMap failed", e);
            return "";
        }
    }

    public boolean getNfcConfigureMap(String featureName, Object obj) {
        return obj.toString().equals(getNfcConfigureMap(featureName));
    }

    private Object callServiceAddon(AroundClosure call) throws RemoteException {
        return ANfcAdapterAddon.aspectOf().ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721(
                sServiceAddon, call, Factory.makeJP(null, this, sServiceAddon));
    }
}
