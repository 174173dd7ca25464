/*
 * Binder interface for an integrity service: switching verification on or off, and generating,
 * verifying and clearing a fingerprint per package. A caller turns a service binder into an
 * IIntegrityManager with Stub.asInterface; in another process that yields a Proxy. The Proxy
 * writes the interface token and the arguments into a Parcel and sends them under one of the
 * TRANSACTION codes. On the service side, Stub.onTransact reads the same fields in the same order,
 * calls the implementing subclass, and writes a no-exception marker followed by the result. Both
 * sides must agree on the codes, the field order and DESCRIPTOR.
 */
package com.lge.systemservice.core.integrity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIntegrityManager extends IInterface {
    /**
     * The boolean result travels as an int, 1 for true and 0 for false, between onTransact and the
     * Proxy.
     */
    public boolean setIntegrityVerificationEnabled(int enable) throws RemoteException;
    public int getIntegrityVerificationEnabled() throws RemoteException;
    public int generateFingerprintForApplication(String packagename, String sourcedir) throws RemoteException;
    public int verifyIntegrityForApplication(String packagename) throws RemoteException;
    public int clearFingerprintForApplication(String packagename) throws RemoteException;

    abstract class Stub extends Binder implements IIntegrityManager {
        /**
         * Interface token that is written first into every request and checked by
         * enforceInterface; it also keys queryLocalInterface, so any change must be made on client
         * and service alike.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.integrity.IIntegrityManager";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder in its
            // own process returns the object itself and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in the caller's process returns its own Stub,
         * and calls then run directly with no Parcel; any other binder is wrapped in a new Proxy
         * on every call.
         */
        public static IIntegrityManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IIntegrityManager) {
                return (IIntegrityManager) iin;
            }
            return new IIntegrityManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes not handled here fall through to Binder.onTransact.
            switch (code) {
                // Answers interface queries with DESCRIPTOR and does no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setIntegrityVerificationEnabled: {
                    // Throws SecurityException when the request's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _enable = data.readInt();
                    boolean _result = this.setIntegrityVerificationEnabled(_enable);
                    reply.writeNoException();
                    // For example, a true result is written as 1, and the Proxy reads any nonzero
                    // int back as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getIntegrityVerificationEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getIntegrityVerificationEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_generateFingerprintForApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy writes them: package name first,
                    // then source directory.
                    String _packagename = data.readString();
                    String _sourcedir = data.readString();
                    int _result = this.generateFingerprintForApplication(_packagename, _sourcedir);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_verifyIntegrityForApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packagename = data.readString();
                    int _result = this.verifyIntegrityForApplication(_packagename);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearFingerprintForApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packagename = data.readString();
                    int _result = this.clearFingerprintForApplication(_packagename);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the service lives in another process; each method blocks until the
         * reply arrives, because it passes flags 0.
         */
        private static class Proxy implements IIntegrityManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean setIntegrityVerificationEnabled(int enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token goes first, then the arguments, matching the read order in
                    // onTransact.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_setIntegrityVerificationEnabled, _data, _reply, 0);
                    // Rethrows an exception that the service wrote in place of the no-exception
                    // marker, before any result is read.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    // Recycled in finally so both pooled parcels are returned even when transact
                    // or readException throws; _result is only returned after a normal exit.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getIntegrityVerificationEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIntegrityVerificationEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int generateFingerprintForApplication(String packagename, String sourcedir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packagename);
                    _data.writeString(sourcedir);
                    mRemote.transact(Stub.TRANSACTION_generateFingerprintForApplication, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int verifyIntegrityForApplication(String packagename) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packagename);
                    mRemote.transact(Stub.TRANSACTION_verifyIntegrityForApplication, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearFingerprintForApplication(String packagename) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packagename);
                    mRemote.transact(Stub.TRANSACTION_clearFingerprintForApplication, _data, _reply, 0);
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
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order; client and service
         * must use the same numbering, or a call reaches the wrong method.
         */
        static final int TRANSACTION_setIntegrityVerificationEnabled = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getIntegrityVerificationEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_generateFingerprintForApplication = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_verifyIntegrityForApplication = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_clearFingerprintForApplication = IBinder.FIRST_CALL_TRANSACTION + 4;
    }
}
