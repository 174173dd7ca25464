/*
 * Defines the binder contract for the Wi-Fi offloading service and the two ends that carry it
 * between processes. A client turns an IBinder into this interface with Stub.asInterface. In the
 * same process it gets the service object itself; otherwise it gets a Proxy that packs each call
 * into a Parcel. The service extends Stub, whose onTransact unpacks the Parcel, runs the matching
 * method and replies with an exception status and one int. The descriptor is checked on every
 * call, but the codes and the argument layout must simply match on both ends.
 */
package com.lge.wifi.impl.offloading;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Binder interface of the Wi-Fi offloading service "wifiOffloadingService" (WiFiOffloadingService),
 * used through WiFiOffloadingManager.
 */
public interface IWiFiOffloading extends IInterface {
    public boolean init() throws RemoteException;
    public boolean start(boolean persistSetting) throws RemoteException;
    public boolean isWifiAPOn() throws RemoteException;
    public boolean disable_background() throws RemoteException;
    public int isWifiOffloadingEnabled() throws RemoteException;
    public boolean isOffloadingTimer_on() throws RemoteException;
    public int isOffloadingReminder_on() throws RemoteException;
    public void disableWifioffloadTimerReminder() throws RemoteException;
    public void stopWifioffloadTimer() throws RemoteException;
    public boolean resetWifioffloadTimerReminder(int check) throws RemoteException;
    public void setWifiOffloadOngoing(boolean offloadOngoing) throws RemoteException;

    /**
     * Local-side IPC implementation stub class. Every call carries at most one int (a boolean as
     * 0/1) and answers with one int.
     */
    abstract class Stub extends Binder implements IWiFiOffloading {
        /**
         * Written first in every request by the Proxy and checked by enforceInterface in the Stub,
         * so a Parcel meant for another interface is rejected before any argument is read.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.offloading.IWiFiOffloading";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and run in order. Proxy and Stub both dispatch on
         * these constants, so each code must stay unique and be numbered the same way on the
         * service side as on the caller side.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isWifiAPOn = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_disable_background = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isWifiOffloadingEnabled = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isOffloadingTimer_on = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isOffloadingReminder_on = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_disableWifioffloadTimerReminder = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stopWifioffloadTimer = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_resetWifioffloadTimerReminder = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setWifiOffloadOngoing = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local Stub when queryLocalInterface finds one.
         * Otherwise it returns a new Proxy that forwards every call through transact.
         */
        public static IWiFiOffloading asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWiFiOffloading) {
                return (IWiFiOffloading) iin;
            }
            return new IWiFiOffloading.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework asks for the descriptor with INTERFACE_TRANSACTION, and it is answered
            // directly, with no exception header and no result int.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Stays 0 for the void methods, so every handled code replies with exactly one int,
            // which the Proxy always reads.
            int result = 0;
            switch (code) {
                case TRANSACTION_init:
                    data.enforceInterface(DESCRIPTOR);
                    result = init() ? 1 : 0;
                    break;
                case TRANSACTION_start:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any nonzero value read here means true. For
                    // start(true) the Proxy writes 1 and this case reads 1. If start returns true,
                    // the reply carries 1, which the Proxy turns back into true.
                    result = start(data.readInt() != 0) ? 1 : 0;
                    break;
                case TRANSACTION_isWifiAPOn:
                    data.enforceInterface(DESCRIPTOR);
                    result = isWifiAPOn() ? 1 : 0;
                    break;
                case TRANSACTION_disable_background:
                    data.enforceInterface(DESCRIPTOR);
                    result = disable_background() ? 1 : 0;
                    break;
                case TRANSACTION_isWifiOffloadingEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // Int results, such as this one and isOffloadingReminder_on, pass through
                    // unchanged rather than being reduced to 0 or 1.
                    result = isWifiOffloadingEnabled();
                    break;
                case TRANSACTION_isOffloadingTimer_on:
                    data.enforceInterface(DESCRIPTOR);
                    result = isOffloadingTimer_on() ? 1 : 0;
                    break;
                case TRANSACTION_isOffloadingReminder_on:
                    data.enforceInterface(DESCRIPTOR);
                    result = isOffloadingReminder_on();
                    break;
                case TRANSACTION_disableWifioffloadTimerReminder:
                    data.enforceInterface(DESCRIPTOR);
                    disableWifioffloadTimerReminder();
                    break;
                case TRANSACTION_stopWifioffloadTimer:
                    data.enforceInterface(DESCRIPTOR);
                    stopWifioffloadTimer();
                    break;
                case TRANSACTION_resetWifioffloadTimerReminder:
                    data.enforceInterface(DESCRIPTOR);
                    // The int argument reaches the method as is; only the boolean result is
                    // encoded as 1 or 0.
                    result = resetWifioffloadTimerReminder(data.readInt()) ? 1 : 0;
                    break;
                case TRANSACTION_setWifiOffloadOngoing:
                    data.enforceInterface(DESCRIPTOR);
                    setWifiOffloadOngoing(data.readInt() != 0);
                    break;
                default:
                    // Unknown codes fall back to Binder's default handling instead of writing a
                    // reply here.
                    return super.onTransact(code, data, reply, flags);
            }
            // The exception status must come before the result, because the Proxy calls
            // readException before readInt.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        /**
         * Client-side half, used when the service lives in another process. It holds only the
         * remote binder and keeps no state between calls.
         */
        private static class Proxy implements IWiFiOffloading {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * A null arg sends only the interface token, and a non-null arg adds one int, matching
             * what each Stub case reads. The call waits for the reply (flags 0), and readException
             * rethrows a failure reported by the service. Both Parcels are recycled in finally,
             * even when transact or readException throws.
             */
            private int call(int code, Integer arg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        _data.writeInt(arg);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean init() throws RemoteException {
                return call(TRANSACTION_init, null) != 0;
            }

            public boolean start(boolean persistSetting) throws RemoteException {
                return call(TRANSACTION_start, persistSetting ? 1 : 0) != 0;
            }

            public boolean isWifiAPOn() throws RemoteException {
                return call(TRANSACTION_isWifiAPOn, null) != 0;
            }

            public boolean disable_background() throws RemoteException {
                return call(TRANSACTION_disable_background, null) != 0;
            }

            public int isWifiOffloadingEnabled() throws RemoteException {
                return call(TRANSACTION_isWifiOffloadingEnabled, null);
            }

            public boolean isOffloadingTimer_on() throws RemoteException {
                return call(TRANSACTION_isOffloadingTimer_on, null) != 0;
            }

            public int isOffloadingReminder_on() throws RemoteException {
                return call(TRANSACTION_isOffloadingReminder_on, null);
            }

            public void disableWifioffloadTimerReminder() throws RemoteException {
                // The int reply written for void methods is read and discarded here, so every code
                // uses the same reply layout.
                call(TRANSACTION_disableWifioffloadTimerReminder, null);
            }

            public void stopWifioffloadTimer() throws RemoteException {
                call(TRANSACTION_stopWifioffloadTimer, null);
            }

            public boolean resetWifioffloadTimerReminder(int check) throws RemoteException {
                return call(TRANSACTION_resetWifioffloadTimerReminder, check) != 0;
            }

            public void setWifiOffloadOngoing(boolean offloadOngoing) throws RemoteException {
                call(TRANSACTION_setWifiOffloadOngoing, offloadOngoing ? 1 : 0);
            }
        }
    }
}
