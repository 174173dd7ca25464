/*
 * Declares a Binder interface with a single call, request, that sends a Bundle to another process
 * and gets a Bundle back. asInterface hands back the object itself when the binder lives in the
 * same process, and otherwise wraps it in a Proxy. On each call the Proxy writes the interface
 * token, a presence flag and the bundle, then transacts with TRANSACTION_request. On the receiving
 * side, Stub.onTransact reads the same fields in the same order, calls the implementation, and
 * writes back an exception header, a flag and the result, so the write order and the read order
 * must stay matched.
 */
package com.lge.android.atservice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Bundle;

public interface ILGATCMDService extends IInterface {
    public Bundle request(Bundle request) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ILGATCMDService {
        /**
         * Interface token that the Proxy writes first and onTransact checks with enforceInterface,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.lge.android.atservice.client.ILGATCMDService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILGATCMDService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILGATCMDService) {
                return (ILGATCMDService) iin;
            }
            return new ILGATCMDService.Stub.Proxy(obj);
        }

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
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle _result = this.request(_request);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILGATCMDService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public Bundle request(Bundle request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) { _data.writeInt(1); request.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote with writeNoException's
                    // counterpart, before the result flag is read.
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only call code, equal to FIRST_CALL_TRANSACTION; codes below it belong to the
         * system, such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION + 0;
    }
}
