/*
 * Fake (test only): stands in for the NFC add-on service that the phone's NFC service registers under
 * "nfcaddon". It hands out its card-emulation and GSMA controller binders, keeps the default route, the
 * services, the certificates and the secure element it is told, and answers configuration values from
 * NfcStaticConfig as the NFC service does. Its binders answer only through Parcels (as from another
 * process), and kill() makes every binder dead.
 */
package com.lge.host;

import android.content.ComponentName;
import android.content.Context;
import android.nfc.cardemulation.ApduServiceInfo;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.RemoteException;
import com.lge.nfcaddon.ICardEmulationAddon;
import com.lge.nfcaddon.IGsmaNfcController;
import com.lge.nfcaddon.IGsmaNfcControllerCallback;
import com.lge.nfcaddon.INfcAdapterAddon;
import com.lge.nfcconfig.NfcStaticConfig;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FakeNfcAddonService extends INfcAdapterAddon.Stub {
    private final Context context;
    public final CardEmulation cardEmulation = new CardEmulation();
    public final Gsma gsma = new Gsma();
    private boolean dead;

    public FakeNfcAddonService(Context context) {
        this.context = context;
    }

    public void kill() {
        // Only calls that pass through checkAlive start throwing; the binder objects themselves
        // still report alive to pingBinder and isBinderAlive and notify no death recipient, unlike
        // a process that has really died.
        dead = true;
    }

    private void checkAlive() throws RemoteException {
        if (dead) {
            throw new DeadObjectException();
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        // Binder would return the attached interface for a matching descriptor; answering null
        // makes every caller, even one in the same process, go through transact and Parcels.
        return null;
    }

    @Override
    public ICardEmulationAddon getCardEmulationAddonInterface() throws RemoteException {
        checkAlive();
        return cardEmulation;
    }

    @Override
    public IGsmaNfcController getGsmaNfcControllerInterface() throws RemoteException {
        checkAlive();
        return gsma;
    }

    @Override
    public String getNfcConfigureMap(String featureName) throws RemoteException {
        checkAlive();
        return NfcStaticConfig.getInstance(context).getConfigValue(featureName);
    }

    public class CardEmulation extends ICardEmulationAddon.Stub {
        public int route;
        public final List<ApduServiceInfo> services = new ArrayList<>();
        public boolean serviceOverflow;
        private final Set<ComponentName> otherDisabled = new HashSet<>();

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public List<ApduServiceInfo> getServices(int user, String category) throws RemoteException {
            checkAlive();
            List<ApduServiceInfo> found = new ArrayList<>();
            for (ApduServiceInfo service : services) {
                if (service.hasCategory(category)) {
                    found.add(service);
                }
            }
            return found;
        }

        @Override
        public int getDefaultRoute() throws RemoteException {
            checkAlive();
            return route;
        }

        @Override
        public boolean setDefaultRoute(int route) throws RemoteException {
            checkAlive();
            this.route = route;
            return true;
        }

        @Override
        public boolean isServiceOverflow(int user) throws RemoteException {
            checkAlive();
            return serviceOverflow;
        }

        @Override
        public boolean isDisableOtherCategoryService(int user, ComponentName name) throws RemoteException {
            checkAlive();
            return otherDisabled.contains(name);
        }

        @Override
        public boolean setDisableOtherCategoryService(int user, ComponentName name, boolean disable)
                throws RemoteException {
            checkAlive();
            return disable ? otherDisabled.add(name) : otherDisabled.remove(name);
        }
    }

    public class Gsma extends IGsmaNfcController.Stub {
        public boolean controllerEnabled;
        public boolean cardEnabled;
        public String activeSecureElement;
        public final Set<String> allowedPackages = new HashSet<>();
        public final List<ApduServiceInfo> offHostServices = new ArrayList<>();
        public final Set<Integer> properties = new HashSet<>();

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public boolean enableNfcControllerCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
            checkAlive();
            return controllerEnabled = true;
        }

        @Override
        public boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
            return enableNfcControllerCallback(callback);
        }

        @Override
        public boolean enableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
            checkAlive();
            return cardEnabled = true;
        }

        @Override
        public boolean disableNfcCardCallback(IGsmaNfcControllerCallback callback) throws RemoteException {
            checkAlive();
            cardEnabled = false;
            return true;
        }

        @Override
        public String getActiveSecureElement() throws RemoteException {
            checkAlive();
            return activeSecureElement;
        }

        @Override
        public void enableMultiEvt_transactionReception(String seName) throws RemoteException {
            checkAlive();
            activeSecureElement = seName;
        }

        @Override
        public boolean isGSMACertificateAllowed(String packageName) throws RemoteException {
            checkAlive();
            return allowedPackages.contains(packageName);
        }

        @Override
        public boolean[] isGSMACertificateAllowedArray(String[] packageNames) throws RemoteException {
            boolean[] allowed = new boolean[packageNames.length];
            for (int i = 0; i < packageNames.length; i++) {
                allowed[i] = isGSMACertificateAllowed(packageNames[i]);
            }
            return allowed;
        }

        @Override
        public void commitGsmaOffHostService(ApduServiceInfo service) throws RemoteException {
            checkAlive();
            offHostServices.add(service);
        }

        @Override
        public void releaseGsmaOffHostService(ApduServiceInfo service) throws RemoteException {
            checkAlive();
            offHostServices.remove(service);
        }

        @Override
        public boolean isAvailableToAddService(ApduServiceInfo service) throws RemoteException {
            checkAlive();
            return !offHostServices.contains(service);
        }

        @Override
        public boolean getProperty(int type) throws RemoteException {
            checkAlive();
            return properties.contains(type);
        }

        @Override
        public List<ApduServiceInfo> getGsmaOffHostService() throws RemoteException {
            checkAlive();
            return new ArrayList<>(offHostServices);
        }
    }
}
