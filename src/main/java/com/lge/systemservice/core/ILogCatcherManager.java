/*
 * Exposes four log-collection operations over binder as blocking calls that each return an int.
 * Stub.asInterface hands callers either the local object or a Proxy. Each Proxy method writes the
 * interface token and any int arguments, sends the transaction and waits for the reply.
 * Stub.onTransact checks the token, reads the arguments, runs the method, and writes a
 * no-exception header followed by the int result. The Proxy reads the reply back in that order,
 * exception header first and result second.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns an int, so each call needs a reply and cannot be sent one-way.
 */
public interface ILogCatcherManager extends IInterface {
    public int startQuickDump() throws RemoteException;
    public int cancelQuickDump() throws RemoteException;
    public int copyLogsToStorage(int idStorage, int logLevel) throws RemoteException;
    public int cancelCopyLogs() throws RemoteException;

    abstract class Stub extends Binder implements ILogCatcherManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILogCatcherManager";

        public Stub() {
            // Registering the descriptor lets asInterface hand this object back directly to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILogCatcherManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local Stub is returned as itself so its methods run directly, and any other binder
            // gets a Proxy; a null binder gives null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILogCatcherManager) {
                return (ILogCatcherManager) iin;
            }
            return new ILogCatcherManager.Stub.Proxy(obj);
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
                case TRANSACTION_startQuickDump: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.startQuickDump();
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelQuickDump: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cancelQuickDump();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_copyLogsToStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    // idStorage is read before logLevel, the same order in which the Proxy's
                    // copyLogsToStorage writes them.
                    int _idStorage = data.readInt();
                    int _logLevel = data.readInt();
                    int _result = this.copyLogsToStorage(_idStorage, _logLevel);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelCopyLogs: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cancelCopyLogs();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILogCatcherManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int startQuickDump() throws RemoteException {
                Parcel _data = Parcel.obtain();
                // A second parcel receives the reply; both are recycled in the finally block, even
                // when transact or readException throws.
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call: the thread waits until the
                    // remote side has run startQuickDump and filled the reply.
                    mRemote.transact(Stub.TRANSACTION_startQuickDump, _data, _reply, 0);
                    // Throws on the caller's side if the reply carries an exception instead of the
                    // no-exception header, so _result is only read from a successful reply.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cancelQuickDump() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelQuickDump, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int copyLogsToStorage(int idStorage, int logLevel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, copyLogsToStorage(2, 5) sends token, 2, 5, and the Stub reads 2
                    // into _idStorage and 5 into _logLevel.
                    _data.writeInt(idStorage);
                    _data.writeInt(logLevel);
                    mRemote.transact(Stub.TRANSACTION_copyLogsToStorage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int cancelCopyLogs() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelCopyLogs, _data, _reply, 0);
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
         * Offsets 0 to 3 above FIRST_CALL_TRANSACTION in declaration order; the Proxy and the Stub
         * must agree on each value for a call to reach the right method.
         */
        static final int TRANSACTION_startQuickDump = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_cancelQuickDump = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_copyLogsToStorage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cancelCopyLogs = IBinder.FIRST_CALL_TRANSACTION + 3;
    }
}
