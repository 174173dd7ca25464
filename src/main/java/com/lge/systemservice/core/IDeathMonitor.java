/*
 * Defines, in the usual AIDL shape, a binder interface that registers and unregisters a token
 * together with an optional DeathMonitorResponse. Stub is the receiving side: it unpacks each
 * transaction and calls the implementation's register or unregister. Proxy is the calling side: it
 * packs the same fields in the same order and waits for the reply. The response goes in with the
 * call and comes back in the reply, so the caller's object is refreshed from it.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeathMonitor extends IInterface {

    public void register(IBinder token, DeathMonitorResponse resp) throws RemoteException;
    public boolean unregister(IBinder token) throws RemoteException;

    public static abstract class Stub extends Binder implements IDeathMonitor {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IDeathMonitor";
        /**
         * Proxy and Stub must use the same codes; a new method would take the next code after
         * these.
         */
        static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Lets queryLocalInterface find this object, so callers in the same process use it
            // directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process and
         * implements the interface. Otherwise it returns a Proxy that sends calls over IPC.
         */
        public static IDeathMonitor asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && (iface instanceof IDeathMonitor))
                return (IDeathMonitor) iface;

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_register: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR; Proxy writes
                    // that token with writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder b0 = data.readStrongBinder();
                    DeathMonitorResponse resp = null;
                    
                    // A leading int says whether a response follows: 1 is followed by the parcel
                    // body, and 0 means null.
                    if(data.readInt() != 0) {
                        resp = DeathMonitorResponse.CREATOR.createFromParcel(data);
                    }
                    register(b0, resp);
                    reply.writeNoException();
                    // The response is written back after register, so changes made by the
                    // implementation reach the caller; flag 1 marks a return value for
                    // writeToParcel.
                    if (resp != null) {
                        reply.writeInt(1);
                        resp.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder b0 = data.readStrongBinder();
                    boolean _result = unregister(b0);
                    reply.writeNoException();
                    // The boolean result travels as an int, 1 for true and 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }

            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        
        /**
         * Not used when asInterface finds a local object.
         */
        private static class Proxy implements IDeathMonitor {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void register(IBinder token, DeathMonitorResponse resp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    if (resp != null) {
                        _data.writeInt(1);
                        resp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_register, _data,
                            _reply, 0);
                    _reply.readException();
                    // Reads back the response the Stub wrote after register, updating the caller's
                    // object in place.
                    if (0 != _reply.readInt()) {
                        resp.readFromParcel(_reply);
                    }
                } finally {
                    // Both parcels are recycled even when transact or readException throws, so
                    // remote exceptions still reach the caller.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean unregister(IBinder token) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    mRemote.transact(TRANSACTION_unregister, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
