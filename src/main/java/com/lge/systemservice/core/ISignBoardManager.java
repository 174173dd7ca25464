/*
 * Carries six calls between processes over Binder: callback registration, a visibility value with
 * a color, an Aod state flag, redraw requests, and wake lock acquire and release. Callers get an
 * ISignBoardManager from Stub.asInterface, which returns the service object itself when it lives
 * in the same process and otherwise wraps the IBinder in Proxy. Each Proxy method writes the
 * interface token and its arguments into a Parcel, sends it under a fixed transaction code and
 * blocks for the reply. Stub.onTransact checks the token, reads the arguments back in the same
 * order and calls the service's implementation, so both sides must agree on those codes and on the
 * argument order.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISignBoardManager extends IInterface {
    /**
     * The callback travels as its Binder. The service side turns it back into an
     * ISignBoardManagerCallback with that type's asInterface, so a null callback arrives as null.
     */
    public void registerCallback(ISignBoardManagerCallback callback) throws RemoteException;
    public void setVisibility(int visibility, int color) throws RemoteException;
    public void setAodState(boolean isAodState) throws RemoteException;
    public void requestInvalidate(boolean mustRedraw) throws RemoteException;
    /**
     * The token is sent as a strong binder. When a caller passes the same token here and to
     * releaseWakeLock, the service receives a reference to the same Binder object both times.
     */
    public void acquireWakeLock(IBinder token, int lockLevel, String tag, String packageName) throws RemoteException;
    public void releaseWakeLock(IBinder token, int flags) throws RemoteException;

    abstract class Stub extends Binder implements ISignBoardManager {
        /**
         * Written first into every request and checked before any argument is read, so both ends
         * must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ISignBoardManager";

        public Stub() {
            // Makes queryLocalInterface on this object return the object itself, which is how
            // asInterface skips Proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder from this process yields the implementation itself, so its
         * calls skip parceling; any other binder is wrapped in a new Proxy, built afresh each
         * time.
         */
        public static ISignBoardManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISignBoardManager) {
                return (ISignBoardManager) iin;
            }
            return new ISignBoardManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side for every call. The code picks the method, and the data parcel
         * holds its arguments in the order the matching Proxy method wrote them; returning true
         * tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // Throws SecurityException when the token is missing or names another
                    // interface, so a mismatched request never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    ISignBoardManagerCallback _callback = ISignBoardManagerCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_callback);
                    // Marks success for Proxy's readException. If the implementation throws, this
                    // line is never reached.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    // Visibility is read before color, the order Proxy writes them. Both are plain
                    // ints, so swapped reads on one side would go unnoticed.
                    int _visibility = data.readInt();
                    int _color = data.readInt();
                    this.setVisibility(_visibility, _color);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAodState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: Proxy writes 1 or 0, and any nonzero value reads
                    // back as true.
                    boolean _isAodState = data.readInt() != 0;
                    this.setAodState(_isAodState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestInvalidate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _mustRedraw = data.readInt() != 0;
                    this.requestInvalidate(_mustRedraw);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acquireWakeLock: {
                    data.enforceInterface(DESCRIPTOR);
                    // Token, level, tag and package name are read in the order Proxy's
                    // acquireWakeLock writes them.
                    IBinder _token = data.readStrongBinder();
                    int _lockLevel = data.readInt();
                    String _tag = data.readString();
                    String _packageName = data.readString();
                    this.acquireWakeLock(_token, _lockLevel, _tag, _packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseWakeLock: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _token = data.readStrongBinder();
                    int _flags = data.readInt();
                    this.releaseWakeLock(_token, _flags);
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes go to Binder's own handling, which reports unknown ones as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISignBoardManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(ISignBoardManagerCallback callback) throws RemoteException {
                // Both parcels come from Parcel's pool and go back in the finally block, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags of 0 make this a two-way call: the thread blocks until the service's
                    // onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows here any exception the service side wrote; on success it consumes
                    // the marker from writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVisibility(int visibility, int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visibility);
                    _data.writeInt(color);
                    mRemote.transact(Stub.TRANSACTION_setVisibility, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAodState(boolean isAodState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, setAodState(true) writes 1, and Stub reads 1 != 0 back as true.
                    _data.writeInt(isAodState ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setAodState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestInvalidate(boolean mustRedraw) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mustRedraw ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_requestInvalidate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void acquireWakeLock(IBinder token, int lockLevel, String tag, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    _data.writeInt(lockLevel);
                    _data.writeString(tag);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_acquireWakeLock, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseWakeLock(IBinder token, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    _data.writeInt(flags);
                    mRemote.transact(Stub.TRANSACTION_releaseWakeLock, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so registerCallback is 1 and
         * releaseWakeLock is 6. Renumbering or reordering breaks any peer built with the old
         * numbers.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setVisibility = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setAodState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestInvalidate = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_acquireWakeLock = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_releaseWakeLock = IBinder.FIRST_CALL_TRANSACTION + 5;
    }
}
