/*
 * Marshals thirteen calls across a binder, named for lock credentials (pattern, password,
 * passwords, backup PIN, knock-on) in kids and guest modes. Eight calls return a result: seven
 * booleans and one VerifyCredentialResponse. Five calls store values and return nothing. A client
 * wraps the service binder with Stub.asInterface; the Proxy writes the interface token and
 * arguments, sends the method's code synchronously, rethrows any service-side exception and
 * decodes the result. On the service side, onTransact checks the token, reads each argument into a
 * local in the order the Proxy wrote it, calls the abstract method, then writes the exception
 * marker and any result.
 */
package com.android.internal.widget;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILockSettingsEx extends IInterface {
    /**
     * Boolean results cross the binder as an int, 1 for true and 0 for false, and the Proxy treats
     * any nonzero value as true.
     */
    public boolean checkPatternKidsMode(String pattern, int userId) throws RemoteException;
    public boolean checkPasswordKidsMode(String password, int userId, String savedPasswordFile) throws RemoteException;
    /**
     * This is the only check returning an object rather than a boolean. It may be null and travels
     * behind a 1/0 presence int.
     */
    public VerifyCredentialResponse checkPasswordGuestMode(String password, int userId, String savedCredentialFile) throws RemoteException;
    public boolean checkPasswordsKidsMode(String passwords, int userId, String inFile) throws RemoteException;
    public boolean checkBackupPin(String pin, int userId) throws RemoteException;
    public boolean havePatternKidsMode(int userId) throws RemoteException;
    /**
     * userId comes before the String here, unlike the check methods, where it comes second; Proxy
     * and onTransact both follow that order.
     */
    public boolean havePasswordKidsMode(int userId, String fileName) throws RemoteException;
    public boolean haveBackupPin(int userId) throws RemoteException;
    public void setLockPatternKidsMode(String pattern, int userId) throws RemoteException;
    /**
     * Argument order is per method. userId is last here but second in setLockPasswordKidsMode, so
     * each Proxy method and its case in onTransact must keep that method's own order.
     */
    public void setLockPasswordGuestMode(String password, String savedCredentialKey, String lockType, int userId) throws RemoteException;
    public void setLockPasswordKidsMode(String password, int userId, String savedCredentialKey) throws RemoteException;
    /**
     * Two Strings then the userId; since both Strings share a type, a swapped order would compile
     * and exchange them silently.
     */
    public void setLockKnockOn(String knockOn, String savedPattern, int userId) throws RemoteException;
    public void setLockBackupPin(String pin, int userId) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ILockSettingsEx {
        /**
         * Written first into every request and checked by enforceInterface before any argument is
         * read. A peer using a different string is refused with an exception.
         */
        private static final String DESCRIPTOR = "com.android.internal.widget.ILockSettingsEx";

        public Stub() {
            // Attaches this object under DESCRIPTOR so asInterface, called in the service's own
            // process, returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILockSettingsEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The null test is covered by instanceof as well; either way a missing local object
            // leads to a new Proxy.
            if (iin != null && iin instanceof ILockSettingsEx) {
                return (ILockSettingsEx) iin;
            }
            // A new Proxy is made on every call; callers that need one instance should keep the
            // result.
            return new ILockSettingsEx.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The descriptor query needs no token check and carries no exception marker.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_checkPatternKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _pattern = data.readString();
                    int _userId = data.readInt();
                    boolean _result = this.checkPatternKidsMode(_pattern, _userId);
                    reply.writeNoException();
                    // 1 or 0 after the empty exception marker, which is the layout
                    // checkPatternKidsMode in the Proxy reads.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkPasswordKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _userId = data.readInt();
                    // The String is read after the int, matching the Proxy's write order; reading
                    // it before userId would misparse both fields.
                    String _savedPasswordFile = data.readString();
                    boolean _result = this.checkPasswordKidsMode(_password, _userId, _savedPasswordFile);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkPasswordGuestMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _userId = data.readInt();
                    String _savedCredentialFile = data.readString();
                    VerifyCredentialResponse _result = this.checkPasswordGuestMode(_password, _userId, _savedCredentialFile);
                    reply.writeNoException();
                    // A null response is sent as a single 0; otherwise 1 is followed by the
                    // response's own fields, which the Proxy rebuilds with its CREATOR.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_checkPasswordsKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as checkPasswordKidsMode: String, int, String.
                    String _passwords = data.readString();
                    int _userId = data.readInt();
                    String _inFile = data.readString();
                    boolean _result = this.checkPasswordsKidsMode(_passwords, _userId, _inFile);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkBackupPin: {
                    data.enforceInterface(DESCRIPTOR);
                    // pin and then userId, as in checkPatternKidsMode.
                    String _pin = data.readString();
                    int _userId = data.readInt();
                    boolean _result = this.checkBackupPin(_pin, _userId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_havePatternKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // userId is the only argument, so nothing else is read after it.
                    int _userId = data.readInt();
                    boolean _result = this.havePatternKidsMode(_userId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_havePasswordKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _userId = data.readInt();
                    // The only case whose String follows its int; the Proxy writes userId first
                    // for this method.
                    String _fileName = data.readString();
                    boolean _result = this.havePasswordKidsMode(_userId, _fileName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_haveBackupPin: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same one-int layout as havePatternKidsMode; only the transaction code tells
                    // the two apart.
                    int _userId = data.readInt();
                    boolean _result = this.haveBackupPin(_userId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setLockPatternKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _pattern = data.readString();
                    int _userId = data.readInt();
                    this.setLockPatternKidsMode(_pattern, _userId);
                    // Void methods still write the exception marker, because the Proxy waits for a
                    // reply and calls readException on it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLockPasswordGuestMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    String _savedCredentialKey = data.readString();
                    String _lockType = data.readString();
                    // Three Strings are read before the int. Swapping the reads of
                    // savedCredentialKey and lockType would compile and hand each value to the
                    // other parameter.
                    int _userId = data.readInt();
                    this.setLockPasswordGuestMode(_password, _savedCredentialKey, _lockType, _userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLockPasswordKidsMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _userId = data.readInt();
                    // The credential key is read last, after userId, which is not the same place
                    // as in setLockPasswordGuestMode.
                    String _savedCredentialKey = data.readString();
                    this.setLockPasswordKidsMode(_password, _userId, _savedCredentialKey);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLockKnockOn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _knockOn = data.readString();
                    // knockOn and savedPattern are both Strings, read in the order setLockKnockOn
                    // writes them.
                    String _savedPattern = data.readString();
                    int _userId = data.readInt();
                    this.setLockKnockOn(_knockOn, _savedPattern, _userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLockBackupPin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _pin = data.readString();
                    int _userId = data.readInt();
                    // Unlike the other set calls, this passes a single String and the userId.
                    this.setLockBackupPin(_pin, _userId);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder, which handles its own standard codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILockSettingsEx {
            /**
             * The Proxy holds only the remote binder; every call obtains two pooled parcels and
             * recycles both in finally.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public boolean checkPatternKidsMode(String pattern, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pattern);
                    _data.writeInt(userId);
                    // Flags 0 makes the call synchronous: transact blocks until the service has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_checkPatternKidsMode, _data, _reply, 0);
                    // Must precede reading the result, because a thrown exception replaces the
                    // result in the reply.
                    _reply.readException();
                    // Any nonzero int reads as true; onTransact writes 1 or 0.
                    return _reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean checkPasswordKidsMode(String password, int userId, String savedPasswordFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    _data.writeInt(userId);
                    // The third field goes after userId; onTransact reads it in the same position.
                    _data.writeString(savedPasswordFile);
                    mRemote.transact(Stub.TRANSACTION_checkPasswordKidsMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public VerifyCredentialResponse checkPasswordGuestMode(String password, int userId, String savedCredentialFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    _data.writeInt(userId);
                    _data.writeString(savedCredentialFile);
                    mRemote.transact(Stub.TRANSACTION_checkPasswordGuestMode, _data, _reply, 0);
                    _reply.readException();
                    // A 0 means null and nothing more is read; otherwise the response is rebuilt
                    // from the same reply parcel by its CREATOR.
                    return _reply.readInt() != 0 ? VerifyCredentialResponse.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean checkPasswordsKidsMode(String passwords, int userId, String inFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(passwords);
                    _data.writeInt(userId);
                    // inFile is written last, matching the three reads in the
                    // TRANSACTION_checkPasswordsKidsMode case.
                    _data.writeString(inFile);
                    mRemote.transact(Stub.TRANSACTION_checkPasswordsKidsMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean checkBackupPin(String pin, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // pin is the first field after the token, with userId following.
                    _data.writeString(pin);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_checkBackupPin, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean havePatternKidsMode(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request carries only the token and userId.
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_havePatternKidsMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean havePasswordKidsMode(int userId, String fileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // userId is written before fileName, the reverse of the check methods.
                    _data.writeInt(userId);
                    _data.writeString(fileName);
                    mRemote.transact(Stub.TRANSACTION_havePasswordKidsMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean haveBackupPin(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    // Same request layout as havePatternKidsMode, sent under a different code.
                    mRemote.transact(Stub.TRANSACTION_haveBackupPin, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLockPatternKidsMode(String pattern, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pattern);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_setLockPatternKidsMode, _data, _reply, 0);
                    // Nothing is returned, but the reply is still read so that an exception thrown
                    // by the service's setLockPatternKidsMode reaches this caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLockPasswordGuestMode(String password, String savedCredentialKey, String lockType, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    // Three Strings then userId; this order must match the four reads in
                    // onTransact.
                    _data.writeString(savedCredentialKey);
                    _data.writeString(lockType);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_setLockPasswordGuestMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLockPasswordKidsMode(String password, int userId, String savedCredentialKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    _data.writeInt(userId);
                    // savedCredentialKey goes last here, after userId.
                    _data.writeString(savedCredentialKey);
                    mRemote.transact(Stub.TRANSACTION_setLockPasswordKidsMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLockKnockOn(String knockOn, String savedPattern, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // knockOn then savedPattern, then userId, as onTransact reads them.
                    _data.writeString(knockOn);
                    _data.writeString(savedPattern);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_setLockKnockOn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLockBackupPin(String pin, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // pin then userId, as in checkBackupPin.
                    _data.writeString(pin);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_setLockBackupPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * These constants are declared after the Proxy, yet they are compile-time constants, so
         * the switch cases and Proxy calls above can use them. They count 0 to 12 from
         * FIRST_CALL_TRANSACTION in the interface's method order, and both ends must be built with
         * the same numbers.
         */
        static final int TRANSACTION_checkPatternKidsMode = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_checkPasswordKidsMode = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_checkPasswordGuestMode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkPasswordsKidsMode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkBackupPin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_havePatternKidsMode = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_havePasswordKidsMode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_haveBackupPin = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setLockPatternKidsMode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setLockPasswordGuestMode = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setLockPasswordKidsMode = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setLockKnockOn = IBinder.FIRST_CALL_TRANSACTION + 11;
        /**
         * setLockBackupPin has the highest code; a larger code reaches Binder.onTransact.
         */
        static final int TRANSACTION_setLockBackupPin = IBinder.FIRST_CALL_TRANSACTION + 12;
    }
}
