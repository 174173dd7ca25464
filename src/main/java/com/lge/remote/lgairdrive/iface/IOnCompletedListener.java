/*
 * Defines a one-method completion callback that can cross process boundaries through Binder. The
 * caller side uses Proxy, which packs the interface token and the int into a Parcel and makes a
 * blocking transact. The receiving side extends Stub, whose onTransact checks the token, reads the
 * int and calls onCompleted. asInterface decides which side a given IBinder needs.
 */
package com.lge.remote.lgairdrive.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnCompletedListener extends IInterface {
    public void onCompleted(int who) throws RemoteException;

    public abstract static class Stub extends Binder implements IOnCompletedListener {
        private static final String DESCRIPTOR = "com.lge.remote.lgairdrive.iface.IOnCompletedListener";

        /**
         * Code shared by Proxy.onCompleted and Stub.onTransact; both must use the same value or
         * the call falls through to Binder's default handling.
         */
        static final int TRANSACTION_onCompleted = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * For an object in the same process, the local implementation is returned directly and no
         * Parcel is used; any other binder is wrapped in a Proxy.
         */
        public static IOnCompletedListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IOnCompletedListener) {
                return (IOnCompletedListener) iin;
            }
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
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    // Checks the token written by writeInterfaceToken; the read order (token, then
                    // int) must mirror the Proxy's write order.
                    data.enforceInterface(DESCRIPTOR);
                    int who = data.readInt();
                    this.onCompleted(who);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOnCompletedListener {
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
            public void onCompleted(int who) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they are returned even
                // when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(who);
                    // Flags 0 makes the call synchronous: it waits for the reply, and
                    // readException then rethrows any exception the remote side wrote.
                    mRemote.transact(Stub.TRANSACTION_onCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
