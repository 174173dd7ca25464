/*
 * Carries two result callbacks, onSuccess and onFailure(int), across Binder. A Proxy writes the
 * descriptor token and any argument into a Parcel and blocks in transact. On the receiving side
 * onTransact checks the token, reads arguments in the same order, calls the Stub subclass's method
 * and writes an empty exception header. asInterface returns the Stub itself when the binder is in
 * the caller's process, so those calls skip the Parcel round trip entirely.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWfdServiceListener extends IInterface {
    public void onSuccess() throws RemoteException;
    public void onFailure(int reason) throws RemoteException;

    abstract class Stub extends Binder implements IWfdServiceListener {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdServiceListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A local Stub is returned directly, so the listener then runs
         * on the caller's thread; otherwise each call here makes a new Proxy.
         */
        public static IWfdServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWfdServiceListener) {
                return (IWfdServiceListener) iin;
            }
            return new IWfdServiceListener.Stub.Proxy(obj);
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
                case TRANSACTION_onSuccess: {
                    // enforceInterface rejects a Parcel whose token does not match DESCRIPTOR
                    // before the listener runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    // reason is the only payload and must be read at the position where the Proxy
                    // wrote it.
                    int _reason = data.readInt();
                    this.onFailure(_reason);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdServiceListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call, so the caller waits until the remote
                    // onSuccess returns; readException then rethrows any exception the remote side
                    // reported.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailure(int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION (1) plus the declaration position, so onSuccess is 1
         * and onFailure is 2; Proxy and Stub must agree on them.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
