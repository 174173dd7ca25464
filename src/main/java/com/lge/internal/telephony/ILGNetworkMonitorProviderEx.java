/*
 * Exposes two calls of the operator DM service across process boundaries. A caller wraps the
 * service binder with Stub.asInterface and calls isEnabled or setNetworkBand on the returned
 * object, while the service subclasses Stub and implements both methods. Each proxy call packs its
 * arguments into a Parcel and sends it under a numbered transaction; the stub's onTransact unpacks
 * them in the same order, calls the implementation and writes the reply. Caller and service share
 * only the descriptor string, the transaction numbers and the argument order, so all three must
 * stay identical on both sides.
 */
package com.lge.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The operator DM service ("operator.dm") behind LGNetworkMonitor.
 */
public interface ILGNetworkMonitorProviderEx extends IInterface {

    public static abstract class Stub extends Binder implements ILGNetworkMonitorProviderEx {
        private static final String DESCRIPTOR = "com.lge.internal.telephony.ILGNetworkMonitorProviderEx";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so isEnabled is that value plus 0 and
         * setNetworkBand plus 1. Renumbering either one breaks callers built against the old
         * numbering.
         */
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setNetworkBand = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in this process, found through the descriptor
         * attached in the constructor, is returned as the Stub itself; any other binder is wrapped
         * in a Proxy that marshals every call.
         */
        public static ILGNetworkMonitorProviderEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILGNetworkMonitorProviderEx) {
                return (ILGNetworkMonitorProviderEx) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isEnabled();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, and
                    // Proxy.isEnabled treats any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setNetworkBand: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read as passcode, mode, band, the exact order
                    // Proxy.setNetworkBand writes them; swapping the reads would hand the mode
                    // string to passcode.
                    setNetworkBand(data.readString(), data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILGNetworkMonitorProviderEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    return (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setNetworkBand(String passcode, String mode, long band) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Both parcels come from Parcel's pool and are recycled in the finally block, so
                // they return to the pool even when transact or readException throws.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(passcode);
                    _data.writeString(mode);
                    _data.writeLong(band);
                    mRemote.transact(Stub.TRANSACTION_setNetworkBand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean isEnabled() throws RemoteException;

    void setNetworkBand(String passcode, String mode, long band) throws RemoteException;
}
