/*
 * Defines the binder contract of the NFC add-on service, which acts as an entry point. Two calls
 * return further binders that the client wraps as ICardEmulationAddon and IGsmaNfcController, and
 * a third maps a feature name to a configuration string. The Proxy writes the token and any
 * argument, blocks on transact, and reads the exception header and then the result. The Stub reads
 * in the same order and writes the header before the result.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the NFC service's add-on: it hands out the card-emulation and GSMA
 * controller binders and answers the NFC configuration values by name.
 */
public interface INfcAdapterAddon extends IInterface {
    abstract class Stub extends Binder implements INfcAdapterAddon {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.INfcAdapterAddon";
        /**
         * Codes are 1, 2 and 3 (FIRST_CALL_TRANSACTION plus 0, 1 and 2); the serving side must use
         * the same values.
         */
        static final int TRANSACTION_getCardEmulationAddonInterface = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getGsmaNfcControllerInterface = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getNfcConfigureMap = IBinder.FIRST_CALL_TRANSACTION + 2;

        private static class Proxy implements INfcAdapterAddon {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Shared by the two argument-free getters that return a binder; only the code differs.
             * Both parcels are recycled in finally, even when transact or readException throws.
             */
            private IBinder getBinder(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    // Null when the implementation returned no interface; the caller's asInterface
                    // then yields null as well.
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public ICardEmulationAddon getCardEmulationAddonInterface() throws RemoteException {
                // asInterface returns the local object when the serving side is in this process,
                // and a Proxy otherwise.
                return ICardEmulationAddon.Stub.asInterface(getBinder(Stub.TRANSACTION_getCardEmulationAddonInterface));
            }

            public IGsmaNfcController getGsmaNfcControllerInterface() throws RemoteException {
                return IGsmaNfcController.Stub.asInterface(getBinder(Stub.TRANSACTION_getGsmaNfcControllerInterface));
            }

            public String getNfcConfigureMap(String featureName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The feature name is the only argument and must follow the token.
                    _data.writeString(featureName);
                    this.mRemote.transact(Stub.TRANSACTION_getNfcConfigureMap, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static INfcAdapterAddon asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof INfcAdapterAddon)) {
                return new Proxy(obj);
            }
            return (INfcAdapterAddon) iin;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getCardEmulationAddonInterface:
                    data.enforceInterface(DESCRIPTOR);
                    ICardEmulationAddon cardEmulation = getCardEmulationAddonInterface();
                    reply.writeNoException();
                    // A null result from the implementation is sent as a null binder rather than
                    // causing a failure.
                    reply.writeStrongBinder(cardEmulation != null ? cardEmulation.asBinder() : null);
                    return true;
                case TRANSACTION_getGsmaNfcControllerInterface:
                    data.enforceInterface(DESCRIPTOR);
                    IGsmaNfcController gsma = getGsmaNfcControllerInterface();
                    reply.writeNoException();
                    reply.writeStrongBinder(gsma != null ? gsma.asBinder() : null);
                    return true;
                case TRANSACTION_getNfcConfigureMap:
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation may return null; writeString and readString carry that
                    // through as null.
                    String _result = getNfcConfigureMap(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    ICardEmulationAddon getCardEmulationAddonInterface() throws RemoteException;

    IGsmaNfcController getGsmaNfcControllerInterface() throws RemoteException;

    String getNfcConfigureMap(String featureName) throws RemoteException;
}
