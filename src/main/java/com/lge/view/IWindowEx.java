/*
 * Binder interface with one call, which reports a navigation bar colour to a window.
 * Stub.asInterface gives the object itself in-process, or a Proxy across processes. The Proxy
 * sends the colour as a one-way transaction, and Stub.onTransact reads it and calls the
 * implementing subclass.
 */
package com.lge.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWindowEx extends IInterface {
    /**
     * One-way: the caller gets no result and does not wait for the receiver.
     */
    public void onChangedNavigationBarColor(int color) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IWindowEx {
        private static final String DESCRIPTOR = "com.lge.view.IWindowEx";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWindowEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process returns its own Stub, so the call runs directly with
            // no Parcel.
            if (iin != null && iin instanceof IWindowEx) {
                return (IWindowEx) iin;
            }
            return new IWindowEx.Stub.Proxy(obj);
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
                // Writes nothing to reply, because the one-way caller passes no reply parcel to
                // read.
                case TRANSACTION_onChangedNavigationBarColor: {
                    data.enforceInterface(DESCRIPTOR);
                    int _color = data.readInt();
                    // An exception thrown here is not written back, since the caller passes no
                    // reply parcel.
                    this.onChangedNavigationBarColor(_color);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWindowEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onChangedNavigationBarColor(int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Only one parcel is obtained because a one-way call has no reply; it is recycled
                // in finally even when transact throws.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(color);
                    // FLAG_ONEWAY makes transact return without waiting for
                    // onChangedNavigationBarColor to run.
                    mRemote.transact(Stub.TRANSACTION_onChangedNavigationBarColor, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onChangedNavigationBarColor = IBinder.FIRST_CALL_TRANSACTION + 0;
    }
}
