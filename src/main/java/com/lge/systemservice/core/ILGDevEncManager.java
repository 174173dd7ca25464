/*
 * Defines a Binder interface with six calls and the two halves that carry those calls between
 * processes. Each call takes a String, four of them take an int before it, and each returns an int
 * status. A client gets an implementation through Stub.asInterface, which returns the local object
 * when the binder lives in the same process and otherwise wraps the binder in Proxy. Proxy writes
 * the interface token and the arguments into a Parcel and sends them under one transaction code.
 * On the serving side, Stub.onTransact checks the token, reads the arguments back in the same
 * order, calls the concrete implementation and writes the int result, so both sides must agree
 * exactly on the TRANSACTION_ constants and the argument order.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The int each method returns is chosen by the serving implementation, and nothing here gives its
 * values a meaning; every method may throw RemoteException when the Binder call fails.
 */
public interface ILGDevEncManager extends IInterface {
    public int unencryptStorage(int storageType, String password) throws RemoteException;
    public int fullEncryptStorage(int storageType, String password) throws RemoteException;
    public int quicklyencryptStorage(int storageType, String password) throws RemoteException;
    public int quicklyunencryptStorage(String password) throws RemoteException;
    public int unencryptWipeStorage(String password) throws RemoteException;
    public int activatePhonelock(int phonelockType, String pin) throws RemoteException;

    /**
     * Base class for the serving side: a concrete subclass supplies the six methods, and Binder
     * hands each incoming transaction for this object to onTransact.
     */
    abstract class Stub extends Binder implements ILGDevEncManager {
        /**
         * Interface token that Proxy writes first and enforceInterface checks in onTransact; it
         * must be identical on both sides, or every call is rejected with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGDevEncManager";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when the caller and the service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when queryLocalInterface finds a
         * local implementation, so the calls are then plain Java calls with no parceling; in every
         * other case it returns a new Proxy that forwards each call through transact.
         */
        public static ILGDevEncManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILGDevEncManager) {
                return (ILGDevEncManager) iin;
            }
            return new ILGDevEncManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case mirrors one Proxy method: it checks the token, reads the arguments in the
         * order Proxy wrote them (int before String), calls the subclass, then writes a
         * no-exception header followed by the int result, which is exactly what readException and
         * readInt consume on the client.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without enforceInterface because this standard
                // transaction carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_unencryptStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _storageType = data.readInt();
                    String _password = data.readString();
                    int _result = this.unencryptStorage(_storageType, _password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_fullEncryptStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _storageType = data.readInt();
                    String _password = data.readString();
                    int _result = this.fullEncryptStorage(_storageType, _password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_quicklyencryptStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _storageType = data.readInt();
                    String _password = data.readString();
                    int _result = this.quicklyencryptStorage(_storageType, _password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_quicklyunencryptStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.quicklyunencryptStorage(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unencryptWipeStorage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.unencryptWipeStorage(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_activatePhonelock: {
                    data.enforceInterface(DESCRIPTOR);
                    int _phonelockType = data.readInt();
                    String _pin = data.readString();
                    int _result = this.activatePhonelock(_phonelockType, _pin);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling, which deals with the other
            // standard transactions and returns false for unknown codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each method call into one synchronous transact on
         * mRemote, the binder passed to asInterface.
         */
        private static class Proxy implements ILGDevEncManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int unencryptStorage(int storageType, String password) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally even when
                // transact or readException throws; _result is assigned only inside try, so an
                // exception skips the return and reaches the caller.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(storageType);
                    _data.writeString(password);
                    // Flags 0 makes the call synchronous, so transact blocks until the service has
                    // written its reply.
                    mRemote.transact(Stub.TRANSACTION_unencryptStorage, _data, _reply, 0);
                    // Consumes the header written by writeNoException, or rethrows the exception
                    // the service reported; it must come before readInt, or the header would be
                    // read as the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int fullEncryptStorage(int storageType, String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(storageType);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_fullEncryptStorage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int quicklyencryptStorage(int storageType, String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(storageType);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_quicklyencryptStorage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int quicklyunencryptStorage(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The String-only calls write just the token and the password, which matches
                    // the single readString in their onTransact cases.
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_quicklyunencryptStorage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unencryptWipeStorage(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_unencryptWipeStorage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int activatePhonelock(int phonelockType, String pin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(phonelockType);
                    _data.writeString(pin);
                    mRemote.transact(Stub.TRANSACTION_activatePhonelock, _data, _reply, 0);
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
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, from 0 to 5; client
         * and service must share this numbering, because reordering or inserting a method changes
         * which handler a call built with the old numbers reaches.
         */
        static final int TRANSACTION_unencryptStorage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_fullEncryptStorage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_quicklyencryptStorage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_quicklyunencryptStorage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unencryptWipeStorage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_activatePhonelock = IBinder.FIRST_CALL_TRANSACTION + 5;
    }
}
