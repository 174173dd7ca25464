/*
 * Binder interface through which another process reports the outcome of a permission request as
 * one of two one-way calls. Stub maps an incoming transaction code to onPermissionGranted or
 * onPermissionDenied on the local implementation. Proxy sends those codes to a remote binder
 * without waiting for it to handle them.
 */
package com.lge.app.permission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IClient extends IInterface {
    public void onPermissionGranted() throws RemoteException;
    public void onPermissionDenied() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.lge.app.permission.IClient";

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IClient) {
                return (IClient) iin;
            }
            // Null gives null, and a binder from this process gives the object itself with no
            // parceling. Any other binder is wrapped in a Proxy.
            return new IClient.Stub.Proxy(obj);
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
                case TRANSACTION_onPermissionGranted: {
                    // Throws SecurityException when the caller's interface token does not match
                    // the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    this.onPermissionGranted();
                    return true;
                }
                case TRANSACTION_onPermissionDenied: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPermissionDenied();
                    return true;
                }
            }
            // Codes not handled above fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IClient {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onPermissionGranted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply parcel returns at once. The caller neither
                    // waits for the handler nor learns of an exception it throws.
                    mRemote.transact(Stub.TRANSACTION_onPermissionGranted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so a failed transact does not leak the parcel.
                    _data.recycle();
                }
            }

            public void onPermissionDenied() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPermissionDenied, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Both sides must share these codes; swapping them would turn a grant into a denial.
         */
        static final int TRANSACTION_onPermissionGranted = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPermissionDenied = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
