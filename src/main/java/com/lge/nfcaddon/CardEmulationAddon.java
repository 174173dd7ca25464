/*
 * A client wrapper for two binder services: ICardEmulationAddon for default routing and
 * card-emulation service queries, and IGsmaNfcController for GSMA certificate checks. Both service
 * references are static, so constructing any instance replaces them for every instance. Each
 * method returns a fallback when its service is null: INVALID_SECURE_ELEMENT_ROUTE, false or null.
 * When a call fails, the method asks NfcAddonRecovery to recover and then re-reads both interfaces
 * from it. After that, the route and certificate methods throw IOException, while the per-user
 * methods return their fallback.
 */
package com.lge.nfcaddon;

import android.content.ComponentName;
import android.nfc.cardemulation.ApduServiceInfo;
import android.os.RemoteException;
import android.os.UserHandle;

import java.io.IOException;
import java.util.List;

public final class CardEmulationAddon {
    private static final String TAG = "CardEmulationAddon";

    private static IGsmaNfcController sGsmaService;
    private static ICardEmulationAddon sService;

    /**
     * May be null; failures then leave both static service references unchanged.
     */
    private NfcAddonRecovery mRecovery;

    /**
     * Route values passed to setDefaultRoute and compared with getDefaultRoute's result;
     * getDefaultRoute itself returns -1 when sService is null.
     */
    public static final int SECURE_ELEMENT_ROUTE_ESE = 244;
    public static final int SECURE_ELEMENT_ROUTE_HOST = 0;
    public static final int SECURE_ELEMENT_ROUTE_UICC = 243;
    public static final int INVALID_SECURE_ELEMENT_ROUTE = -1;

    /**
     * The implementer must perform recovery in attemptDeadServiceAddonRecovery before the getters
     * are called, because the getters are read immediately afterwards for the new interfaces.
     */
    public interface NfcAddonRecovery {
        void attemptDeadServiceAddonRecovery(Exception e);

        ICardEmulationAddon getCardEmulationAddonServiceInterface();

        IGsmaNfcController getGsmaNfcControllerServiceInterface();
    }

    /**
     * Either service may be null; the methods that use a null service return their fallback
     * without a remote call.
     */
    public CardEmulationAddon(ICardEmulationAddon service, IGsmaNfcController svc2,
            NfcAddonRecovery nfcAddonRecovery) {
        sService = service;
        sGsmaService = svc2;
        mRecovery = nfcAddonRecovery;
    }

    public int getDefaultRoute() throws IOException {
        // Any Exception is caught, including runtime ones. The call is not retried after recovery,
        // so the caller must call again to reach the new binder.
        try {
            return sService != null ? sService.getDefaultRoute()
                    : INVALID_SECURE_ELEMENT_ROUTE;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("getDefaultRoute Exception!");
        }
    }

    public boolean setDefaultRoute(int route) throws IOException {
        try {
            return sService != null ? sService.setDefaultRoute(route) : false;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("getDefaultRoute Exception!");
        }
    }

    public boolean isCertificateAllowed(String str) throws IOException {
        try {
            return sGsmaService != null ? sGsmaService.isGSMACertificateAllowed(str) : false;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("isCertificateAllowed Exception!");
        }
    }

    /**
     * Returns null instead of an array when no GSMA service is set.
     */
    public boolean[] isCertificateAllowed(String[] strArray) throws IOException {
        try {
            return sGsmaService != null ? sGsmaService.isGSMACertificateAllowedArray(strArray) : null;
        } catch (Exception e) {
            attemptDeadServiceAddonRecovery(e);
            throw new IOException("isCertificateAllowed Exception!");
        }
    }

    public ICardEmulationAddon getService() {
        return sService;
    }

    /**
     * A RemoteException is swallowed and null is returned. Recovery is attempted first, as in
     * the route and certificate methods.
     */
    public List<ApduServiceInfo> getServices(String category) {
        List<ApduServiceInfo> services = null;
        try {
            // Queries on behalf of the calling process's user id. Only RemoteException is caught,
            // so other exceptions propagate without recovery.
            services = sService != null ? sService.getServices(UserHandle.myUserId(), category) : null;
        } catch(RemoteException e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return services;
    }

    public boolean isServiceOverflow() {
        boolean ret = false;
        try {
            // False is returned both when no service is set and after a RemoteException, so the
            // caller cannot tell these apart from a real false answer.
            ret = sService != null ? sService.isServiceOverflow(UserHandle.myUserId()) : false;
        } catch(RemoteException e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    public boolean isDisableOtherCategoryService(ComponentName name) {
        boolean ret = false;
        try {
            ret = sService != null
                    ? sService.isDisableOtherCategoryService(UserHandle.myUserId(), name) : false;
        } catch(RemoteException e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    public boolean setDisableOtherCategoryService(ComponentName name, boolean disable) {
        boolean ret = false;
        try {
            ret = sService != null ? sService.setDisableOtherCategoryService(
                    UserHandle.myUserId(), name, disable) : false;
        } catch(RemoteException e) {
            attemptDeadServiceAddonRecovery(e);
        }
        return ret;
    }

    /**
     * Both references are refreshed even when only one service failed. The recovery call comes
     * first so that the getters return the new binders.
     */
    private void attemptDeadServiceAddonRecovery(Exception e) {
        if (mRecovery != null) {
            mRecovery.attemptDeadServiceAddonRecovery(e);
            sGsmaService = mRecovery.getGsmaNfcControllerServiceInterface();
            sService = mRecovery.getCardEmulationAddonServiceInterface();
        }
    }
}
