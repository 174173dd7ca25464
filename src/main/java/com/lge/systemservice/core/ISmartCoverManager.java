/*
 * Gives clients six calls on a cover service over Binder: registering and unregistering an
 * ISmartCoverCallback for an event type, a no-argument enforceUpdateSmartCoverOpen request, and
 * three getters that return ints. Stub.asInterface yields the service itself in its own process
 * and a Proxy elsewhere. Each Proxy method writes the interface token and its arguments, makes a
 * blocking transaction, and then reads from the reply first any exception and then the result.
 * Stub.onTransact mirrors this by writing the success marker before the result, so the two reads
 * line up.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISmartCoverManager extends IInterface {
    /**
     * Returns a boolean that travels back as an int, 1 or 0; what true means is decided by the
     * service's implementation.
     */
    public boolean registerCallback(ISmartCoverCallback callback, int eventType) throws RemoteException;
    /**
     * Uses the same layout as registerCallback, a callback binder followed by the event type, but
     * expects no result.
     */
    public void unRegisterCallback(ISmartCoverCallback callback, int eventType) throws RemoteException;
    public void enforceUpdateSmartCoverOpen() throws RemoteException;
    public int getCoverState() throws RemoteException;
    public int getCoverType() throws RemoteException;
    public int getSubCoverType() throws RemoteException;

    /**
     * Extended by the service. Attaching the descriptor in the constructor lets same-process
     * callers reach it without Proxy.
     */
    abstract class Stub extends Binder implements ISmartCoverManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ISmartCoverManager";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. Otherwise the local object is preferred, and a remote binder is
         * wrapped in a new Proxy.
         */
        public static ISmartCoverManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISmartCoverManager) {
                return (ISmartCoverManager) iin;
            }
            return new ISmartCoverManager.Stub.Proxy(obj);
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
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is read before the event type, matching Proxy. asInterface builds
                    // a new Proxy on every call, so the same callback sent to registerCallback and
                    // to unRegisterCallback arrives as two different Proxy objects whose asBinder
                    // values refer to the same remote object.
                    ISmartCoverCallback _callback = ISmartCoverCallback.Stub.asInterface(data.readStrongBinder());
                    int _eventType = data.readInt();
                    boolean _result = this.registerCallback(_callback, _eventType);
                    reply.writeNoException();
                    // Written after writeNoException, so that Proxy, which calls readException
                    // before readInt, finds the result where it looks; true becomes 1 and false
                    // becomes 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unRegisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ISmartCoverCallback _callback = ISmartCoverCallback.Stub.asInterface(data.readStrongBinder());
                    int _eventType = data.readInt();
                    this.unRegisterCallback(_callback, _eventType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enforceUpdateSmartCoverOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments; the token check is the only read from data.
                    this.enforceUpdateSmartCoverOpen();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCoverState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each getter writes the success marker and then one int, which Proxy returns
                    // unchanged; the values are defined by the service.
                    int _result = this.getCoverState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCoverType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCoverType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSubCoverType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSubCoverType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unlisted codes go to Binder's own handling, which reports unknown ones as not
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation. asBinder returns the remote binder, so this object can be
         * passed on as the same service reference.
         */
        private static class Proxy implements ISmartCoverManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean registerCallback(ISmartCoverCallback callback, int eventType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which Stub turns back into null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(eventType);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                    // Reached only after readException succeeds; a failed call throws before this
                    // line and returns no result.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after the finally block, so the parcels are back in the pool whether
                // the call succeeded or threw.
                return _result;
            }

            @Override
            public void unRegisterCallback(ISmartCoverCallback callback, int eventType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(eventType);
                    mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enforceUpdateSmartCoverOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request holds only the interface token, and the reply holds only the
                    // success marker or an exception.
                    mRemote.transact(Stub.TRANSACTION_enforceUpdateSmartCoverOpen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCoverState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCoverState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCoverType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCoverType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSubCoverType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSubCoverType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes run from 1 to 6, since FIRST_CALL_TRANSACTION is 1; these are the same numbers
         * ISignBoardManager uses. The descriptor check in onTransact is what rejects a request
         * built for a different interface, and renumbering breaks peers built with the old codes.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unRegisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_enforceUpdateSmartCoverOpen = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCoverState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getCoverType = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSubCoverType = IBinder.FIRST_CALL_TRANSACTION + 5;
    }
}
