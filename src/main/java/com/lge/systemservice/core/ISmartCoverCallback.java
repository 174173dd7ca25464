/*
 * Carries two one-way notifications, a state int and a type int, across processes over Binder. One
 * side implements Stub and hands it over as a Binder; the other calls it through Proxy. Proxy
 * sends each call without waiting, so the Stub side writes no reply.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISmartCoverCallback extends IInterface {
    public void onStateChanged(int state) throws RemoteException;
    public void onTypeChanged(int type) throws RemoteException;

    abstract class Stub extends Binder implements ISmartCoverCallback {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ISmartCoverCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISmartCoverCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISmartCoverCallback) {
                return (ISmartCoverCallback) iin;
            }
            // Null gives null, a same-process binder gives the implementing object itself, and
            // anything else gets a new Proxy.
            return new ISmartCoverCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _state = data.readInt();
                    this.onStateChanged(_state);
                    // No reply is written. The call arrives as one-way, so nothing goes back to
                    // the sender, and an exception thrown by onStateChanged does not reach it.
                    return true;
                }
                case TRANSACTION_onTypeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onTypeChanged(_type);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISmartCoverCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStateChanged(int state) throws RemoteException {
                // Only one parcel is needed because one-way calls have no reply; it is recycled in
                // finally even if transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // FLAG_ONEWAY with a null reply parcel makes transact return once the data is
                    // handed to Binder, without waiting for onStateChanged to run on the other
                    // side.
                    mRemote.transact(Stub.TRANSACTION_onStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onTypeChanged(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_onTypeChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are 1 and 2, since FIRST_CALL_TRANSACTION is 1. Stub and Proxy both rely on these
         * values, so changing one breaks callers built with the other.
         */
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onTypeChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
