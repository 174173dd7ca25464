/*
 * Defines a callback with five notices about visibility, AOD state, invalidate requests and AOD
 * update wake lock counts, delivered across processes over Binder. Stub.asInterface returns the
 * local implementation in-process, or a Proxy around a remote binder. Every Proxy method writes
 * the token and its arguments and sends them with FLAG_ONEWAY, so none waits or gets a result.
 * Stub.onTransact checks the token, reads the arguments in the same order and calls the matching
 * method without writing a reply. Booleans travel as ints, with 1 for true and 0 for false.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISignBoardManagerCallback
extends IInterface {
    public void onAodUpdateWakeLockAcquired(int lockCount) throws RemoteException;

    public void onAodUpdateWakeLockReleased(int lockCount) throws RemoteException;

    public void onInvalidateRequested(boolean forced) throws RemoteException;

    public void onSetAodStateChanged(boolean isAodState) throws RemoteException;

    public void onSetVisibilityChanged(int visibility, int mode) throws RemoteException;

    /**
     * Receiving-side base class; a subclass implements the five callbacks, and each arriving
     * transaction reaches one of them through onTransact.
     */
    public static abstract class Stub
    extends Binder
    implements ISignBoardManagerCallback {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ISignBoardManagerCallback";
        /**
         * Stub.onTransact and Proxy both use these codes. Their values are the wire contract:
         * renumbering only one side sends a notice to the wrong method.
         */
        static final int TRANSACTION_onAodUpdateWakeLockAcquired = 4;
        static final int TRANSACTION_onAodUpdateWakeLockReleased = 5;
        static final int TRANSACTION_onInvalidateRequested = 3;
        static final int TRANSACTION_onSetAodStateChanged = 2;
        static final int TRANSACTION_onSetVisibilityChanged = 1;

        public Stub() {
            // Registers this object so queryLocalInterface returns it, letting asInterface skip
            // the Proxy in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISignBoardManagerCallback asInterface(IBinder binder) {
            ISignBoardManagerCallback callback;
            // A null binder gives null. A binder in this process yields the Stub, whose callbacks
            // then run synchronously on the caller's thread. Anything else is wrapped in a Proxy
            // that sends one-way.
            if (binder == null) {
                callback = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                callback = localInterface != null && localInterface instanceof ISignBoardManagerCallback ? (ISignBoardManagerCallback)localInterface : new Proxy(binder);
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
                case TRANSACTION_onAodUpdateWakeLockReleased: {
                    // enforceInterface throws SecurityException if the token does not name this
                    // interface, so each case checks it before reading arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // The count the Proxy wrote, passed on as is.
                    int lockCount = data.readInt();
                    this.onAodUpdateWakeLockReleased(lockCount);
                    break;
                }
                case TRANSACTION_onAodUpdateWakeLockAcquired: {
                    data.enforceInterface(DESCRIPTOR);
                    int lockCount = data.readInt();
                    this.onAodUpdateWakeLockAcquired(lockCount);
                    break;
                }
                case TRANSACTION_onInvalidateRequested: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int means true; the Proxy sends only 1 or 0.
                    boolean forced = data.readInt() != 0;
                    this.onInvalidateRequested(forced);
                    break;
                }
                case TRANSACTION_onSetAodStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded the same way as forced, written out differently: the flag starts
                    // true and is cleared only for 0, so a 2 would also give true.
                    boolean isAodState = true;
                    if (data.readInt() == 0) {
                        isAodState = false;
                    }
                    this.onSetAodStateChanged(isAodState);
                    break;
                }
                case TRANSACTION_onSetVisibilityChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int visibility = data.readInt();
                    int mode = data.readInt();
                    // No case writes to reply, since every Proxy method here sends one-way and
                    // reads nothing back.
                    this.onSetVisibilityChanged(visibility, mode);
                    break;
                }
                default: {
                    // Codes not handled above go to Binder.onTransact, whose result is returned.
                    handled = super.onTransact(code, data, reply, flags);
                }
            }
            return handled;
        }

        private static class Proxy
        implements ISignBoardManagerCallback {
            /**
             * The remote binder that every notice is sent to.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onAodUpdateWakeLockAcquired(int lockCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(lockCount);
                    // The caller returns at once, no reply parcel exists, and exceptions thrown by
                    // the receiver never come back here.
                    this.mRemote.transact(TRANSACTION_onAodUpdateWakeLockAcquired, data, null, FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onAodUpdateWakeLockReleased(int lockCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(lockCount);
                    this.mRemote.transact(TRANSACTION_onAodUpdateWakeLockReleased, data, null, FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onInvalidateRequested(boolean forced) throws RemoteException {
                // value starts at 1 and drops to 0 only when forced is false, giving the 1 or 0
                // encoding the stub decodes.
                int value = 1;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!forced) {
                        value = 0;
                    }
                    data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_onInvalidateRequested, data, null, FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onSetAodStateChanged(boolean isAodState) throws RemoteException {
                // Same encoding as onInvalidateRequested: 1 unless isAodState is false, then 0.
                int value = 1;
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!isAodState) {
                        value = 0;
                    }
                    data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_onSetAodStateChanged, data, null, FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void onSetVisibilityChanged(int visibility, int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // visibility is written before mode, matching the stub's read order.
                    data.writeInt(visibility);
                    data.writeInt(mode);
                    this.mRemote.transact(TRANSACTION_onSetVisibilityChanged, data, null, FLAG_ONEWAY);
                }
                finally {
                    // Recycled in finally so the parcel returns to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }

    }

}
