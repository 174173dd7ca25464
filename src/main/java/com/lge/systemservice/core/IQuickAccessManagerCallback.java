/*
 * Defines a one-method callback that reports a visibility value and a mode across processes over
 * Binder. Stub.asInterface gives the local implementation in-process, or a Proxy otherwise. The
 * Proxy sends the token and both ints as a one-way transaction. Stub.onTransact checks the token,
 * reads visibility and then mode, calls onSetVisibilityChanged, and writes no reply, since the
 * sender never waits for one.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQuickAccessManagerCallback
extends IInterface {
    public void onSetVisibilityChanged(int visibility, int mode) throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements IQuickAccessManagerCallback {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IQuickAccessManagerCallback";
        /**
         * Wire code of the only method; the Proxy and the receiving Stub must use the same value.
         */
        static final int TRANSACTION_onSetVisibilityChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IQuickAccessManagerCallback asInterface(IBinder binder) {
            IQuickAccessManagerCallback callback;
            // A null binder gives null. A binder from this process returns the registered Stub, so
            // the callback runs directly on the calling thread, synchronously, even though the
            // Proxy path is one-way. Any other binder is wrapped in a Proxy.
            if (binder == null) {
                callback = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                callback = localInterface != null && localInterface instanceof IQuickAccessManagerCallback ? (IQuickAccessManagerCallback)localInterface : new Proxy(binder);
            }
            return callback;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                // Returns DESCRIPTOR without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                case TRANSACTION_onSetVisibilityChanged: {
                    // Throws SecurityException if the token the Proxy wrote names another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    // visibility is read before mode, the order in which the Proxy writes them.
                    int visibility = data.readInt();
                    int mode = data.readInt();
                    // Nothing is written to reply, because the call arrives one-way.
                    this.onSetVisibilityChanged(visibility, mode);
                    break;
                }
                default: {
                    handled = super.onTransact(code, data, reply, flags);
                }
            }
            return handled;
        }

        private static class Proxy
        implements IQuickAccessManagerCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the remote binder this Proxy wraps, not the Proxy itself.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSetVisibilityChanged(int visibility, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(visibility);
                    data.writeInt(mode);
                    // The caller does not wait for the callback to run, gets no reply, and does not
                    // see exceptions thrown by the receiver.
                    this.mRemote.transact(TRANSACTION_onSetVisibilityChanged, data, null, FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }
        }

    }

}
