/*
 * Defines the binder contract of the WFDS manager together with its server and client ends: two
 * getters that return a Messenger, which may be null, a listener registration that answers with an
 * int, and a call that takes an int id. Stub.onTransact checks the interface token for each of the
 * four transactions, calls the serving subclass and writes its result. Proxy writes the token and
 * arguments, blocks on transact, reads the server's exception header and then the result.
 * asInterface returns the local object inside one process and a Proxy otherwise.
 */
package com.lge.wfds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Messenger;

public interface IWfdsManager extends IInterface {
    public Messenger getMessenger() throws RemoteException;
    public Messenger getSessionMessenger() throws RemoteException;
    public int initEventListener(IWfdsEventListener listener) throws RemoteException;
    public void deinitEventListener(int id) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IWfdsManager {
        /**
         * The token written by every Proxy call and checked by each case in onTransact.
         */
        private static final String DESCRIPTOR = "com.lge.wfds.IWfdsManager";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a same-process binder yields the implementing object itself,
         * with no parceling.
         */
        public static IWfdsManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWfdsManager) {
                return (IWfdsManager) iin;
            }
            return new IWfdsManager.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Needs no enforceInterface, since a descriptor query carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getMessenger: {
                    // Each case checks the token itself, so a parcel from another interface fails
                    // here with SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Messenger _result = this.getMessenger();
                    reply.writeNoException();
                    // A nullable Messenger is sent as the flag 1 followed by the Messenger, or as
                    // 0 alone; the Proxy reads the flag first to decide whether a Messenger
                    // follows.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getSessionMessenger: {
                    data.enforceInterface(DESCRIPTOR);
                    Messenger _result = this.getSessionMessenger();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_initEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller turns into a null listener passed to
                    // initEventListener.
                    IWfdsEventListener _listener = IWfdsEventListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.initEventListener(_listener);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deinitEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    int _id = data.readInt();
                    this.deinitEventListener(_id);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which reports them as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdsManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public Messenger getMessenger() throws RemoteException {
                // Each proxy call obtains its own pair of parcels and recycles both in finally,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMessenger, _data, _reply, 0);
                    // Must come before reading the result: it rethrows the server's exception and
                    // skips the header.
                    _reply.readException();
                    // Mirrors the server's encoding: a 0 flag means the server returned null.
                    return _reply.readInt() != 0 ? Messenger.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Messenger getSessionMessenger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSessionMessenger, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Messenger.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int initEventListener(IWfdsEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder rather than failing on the client
                    // side.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_initEventListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void deinitEventListener(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_deinitEventListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Both ends read these same constants; changing a value breaks any peer built with the old
         * value.
         */
        static final int TRANSACTION_getMessenger = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getSessionMessenger = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_initEventListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_deinitEventListener = IBinder.FIRST_CALL_TRANSACTION + 3;
    }
}
