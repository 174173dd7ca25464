/*
 * Defines a Binder interface whose calls take passwords, a path, a size or a flag and return int,
 * boolean or string results, plus the Stub and Proxy classes that carry those calls between
 * processes. A caller gets an instance through Stub.asInterface. Inside the serving process it
 * receives the Stub subclass itself; elsewhere it receives a Proxy wrapping the remote IBinder.
 * Each Proxy method writes the interface token and its arguments into a Parcel, sends them under a
 * transaction code, then reads back an exception marker and the result. Stub.onTransact reverses
 * that path, and both sides depend on the shared descriptor string and the code table at the end
 * of Stub.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * All methods are abstract here; a service supplies the behaviour by extending Stub. Each declares
 * RemoteException because, when reached through Proxy, the call crosses a process boundary and
 * fails with that exception if the transaction cannot be delivered.
 */
public interface ILGSDEncManager extends IInterface {
    /**
     * The int result is passed back unchanged from the serving side, so whatever its values mean
     * is decided by the class extending Stub, not by this interface.
     */
    public int externalSDCardEnableEncryption(String password) throws RemoteException;
    /**
     * The two strings travel in this order, password first then userpath; the Stub reads them in
     * the same order, so swapping them on one side alone would silently hand each value to the
     * other parameter.
     */
    public int externalSDCardEnableEncryptionUserPassword(String password, String userpath) throws RemoteException;
    public int externalSDCardDisableEncryption(String password) throws RemoteException;
    public int externalSDCardDeleteMetaDir() throws RemoteException;
    public int externalSDCardFullEnableEncryption(String password) throws RemoteException;
    public int externalSDCardFullDisableEncryption(String password) throws RemoteException;
    /**
     * totalSize travels as a full 64-bit value through writeLong and readLong, so sizes above the
     * int range, for example 5000000000, arrive intact.
     */
    public int externalSDCardFullTotalMemory(long totalSize) throws RemoteException;
    public int externalSDCardMediaEnableEncryption() throws RemoteException;
    public int externalSDCardMediaDisableEncryption() throws RemoteException;
    public int externalSDCardMountComplete(String password) throws RemoteException;
    public int StorageEncryptionStatus() throws RemoteException;
    /**
     * The returned string may be null: Parcel encodes a null string and readString yields null
     * again, so callers should check before using it as a path.
     */
    public String getInternalSDCardMountPath() throws RemoteException;
    public String getExternalSDCardMountPath() throws RemoteException;
    /**
     * Parcel has no boolean slot used here, so the Stub writes 1 for true and 0 for false and the
     * Proxy treats any nonzero int as true.
     */
    public boolean MDMStorageEncryptionStatus() throws RemoteException;
    public int externalSDCardCheckMemory() throws RemoteException;
    /**
     * status goes over the wire as 1 or 0 and is rebuilt on the serving side with a nonzero test,
     * while the reply carries an int rather than a boolean.
     */
    public int setProgressing(boolean status) throws RemoteException;
    public boolean isProgressing() throws RemoteException;
    /**
     * Like the other password-taking calls, the string is written as-is into the request parcel; a
     * null password arrives as null on the serving side.
     */
    public int changepw(String password) throws RemoteException;
    public int lockDevice() throws RemoteException;
    public int unlockDevice(String password) throws RemoteException;
    public boolean isExistSDEncMetaFile() throws RemoteException;

    /**
     * Server-side base class: a service extends it and implements the interface methods, and the
     * Binder framework delivers incoming requests for this object to onTransact.
     */
    abstract class Stub extends Binder implements ILGSDEncManager {
        /**
         * This text serves as both the key for queryLocalInterface and the token at the head of
         * every request; client and server must use exactly the same string or enforceInterface
         * rejects the call.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGSDEncManager";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // binder return it, which is how asInterface recognises a caller in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw IBinder into this interface, choosing among three outcomes: null, the
         * local object, or a new Proxy.
         */
        public static ILGSDEncManager asInterface(IBinder obj) {
            // A null binder yields null, so code holding an absent or not yet connected service
            // must check the result before calling through it.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: the object registered in the constructor is returned directly, so
            // calls skip parceling entirely and run on the caller's own thread.
            if (iin instanceof ILGSDEncManager) {
                return (ILGSDEncManager) iin;
            }
            // Any other binder, normally one from another process, gets a fresh Proxy on every
            // call; nothing is cached, and nothing confirms the remote side speaks this interface
            // until a request reaches enforceInterface there.
            return new ILGSDEncManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Stub is itself the Binder, so it returns itself; the Proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the descriptor; it carries no
                // token, so it is answered without calling enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_externalSDCardEnableEncryption: {
                    // enforceInterface reads the token the Proxy wrote with writeInterfaceToken
                    // and throws SecurityException on a mismatch, so a request sent to this object
                    // with a matching code but a different descriptor never reaches the method.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments must be read in exactly the order and types the Proxy wrote them;
                    // here a single string, which may be null.
                    String _password = data.readString();
                    int _result = this.externalSDCardEnableEncryption(_password);
                    // The marker must come before the result because the Proxy calls readException
                    // first and only then readInt; leaving it out would misalign the reply so the
                    // result would be read as the exception header.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardEnableEncryptionUserPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order here, password then userpath, mirrors the Proxy's write order and
                    // defines which string lands in which parameter.
                    String _password = data.readString();
                    String _userpath = data.readString();
                    int _result = this.externalSDCardEnableEncryptionUserPassword(_password, _userpath);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardDisableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.externalSDCardDisableEncryption(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardDeleteMetaDir: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments are read; the request holds only the interface token checked
                    // just above.
                    int _result = this.externalSDCardDeleteMetaDir();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardFullEnableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.externalSDCardFullEnableEncryption(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardFullDisableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.externalSDCardFullDisableEncryption(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardFullTotalMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong matches the Proxy's writeLong; reading the slot with any narrower
                    // type would take the wrong bytes and misplace everything after it.
                    long _totalSize = data.readLong();
                    int _result = this.externalSDCardFullTotalMemory(_totalSize);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardMediaEnableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.externalSDCardMediaEnableEncryption();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardMediaDisableEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.externalSDCardMediaDisableEncryption();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_externalSDCardMountComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.externalSDCardMountComplete(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_StorageEncryptionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.StorageEncryptionStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getInternalSDCardMountPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getInternalSDCardMountPath();
                    reply.writeNoException();
                    // writeString carries a null result through as null, unlike the int cases,
                    // which always have a value.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getExternalSDCardMountPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getExternalSDCardMountPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_MDMStorageEncryptionStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.MDMStorageEncryptionStatus();
                    reply.writeNoException();
                    // The boolean is flattened to 1 or 0 because the Proxy decodes it with a
                    // nonzero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_externalSDCardCheckMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.externalSDCardCheckMemory();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setProgressing: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int becomes true, so a peer sending 2 or -1 still sets status to
                    // true; only 0 gives false.
                    boolean _status = data.readInt() != 0;
                    int _result = this.setProgressing(_status);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isProgressing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isProgressing();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_changepw: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.changepw(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_lockDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.lockDevice();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unlockDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _password = data.readString();
                    int _result = this.unlockDevice(_password);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isExistSDEncMetaFile: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isExistSDEncMetaFile();
                    reply.writeNoException();
                    // Same 1-or-0 encoding as the other boolean replies, read back on the Proxy
                    // side with a nonzero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not matched above fall to Binder's default handling, which serves a few
            // framework codes and returns false for any it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service lives in another process; it holds only
         * the remote binder and turns each method call into one synchronous transaction.
         */
        private static class Proxy implements ILGSDEncManager {
            /**
             * Set once in the constructor and never changed; asBinder hands it out so the proxy
             * can be passed to other code or wrapped again through asInterface.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int externalSDCardEnableEncryption(String password) throws RemoteException {
                // Request and reply parcels come from Android's pool through obtain and must go
                // back with recycle; the finally block below returns both even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token must be the first thing written, since the Stub's enforceInterface
                    // reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // serving side has run onTransact and filled _reply, so a slow operation there
                    // stalls the caller for as long.
                    mRemote.transact(Stub.TRANSACTION_externalSDCardEnableEncryption, _data, _reply, 0);
                    // readException rethrows an exception the serving side recorded in the reply,
                    // and otherwise consumes the no-exception marker so the following readInt
                    // lands on the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only inside try, and any failure there leaves by exception,
                // so this return always carries a value actually read from the reply.
                return _result;
            }

            @Override
            public int externalSDCardEnableEncryptionUserPassword(String password, String userpath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    // Written after password to match the Stub's read order; the two must change
                    // together.
                    _data.writeString(userpath);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardEnableEncryptionUserPassword, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardDisableEncryption(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardDisableEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardDeleteMetaDir() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With no arguments, the request holds nothing but the interface token.
                    mRemote.transact(Stub.TRANSACTION_externalSDCardDeleteMetaDir, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardFullEnableEncryption(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardFullEnableEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardFullDisableEncryption(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardFullDisableEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardFullTotalMemory(long totalSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong pairs with the Stub's readLong, keeping all 64 bits of totalSize.
                    _data.writeLong(totalSize);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardFullTotalMemory, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardMediaEnableEncryption() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardMediaEnableEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardMediaDisableEncryption() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardMediaDisableEncryption, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardMountComplete(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardMountComplete, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int StorageEncryptionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_StorageEncryptionStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getInternalSDCardMountPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getInternalSDCardMountPath, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the serving side wrote a null path.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getExternalSDCardMountPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getExternalSDCardMountPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean MDMStorageEncryptionStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_MDMStorageEncryptionStatus, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the boolean written as 1 or 0 by the Stub; any nonzero int counts as
                    // true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int externalSDCardCheckMemory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_externalSDCardCheckMemory, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setProgressing(boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the flag as 1 or 0, the form the Stub decodes with its nonzero test.
                    _data.writeInt(status ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setProgressing, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isProgressing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isProgressing, _data, _reply, 0);
                    _reply.readException();
                    // Same decoding as the other boolean replies: nonzero means true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int changepw(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_changepw, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int lockDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_lockDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unlockDevice(String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The password is written verbatim into the request parcel, read back by the
                    // Stub as a single string.
                    _data.writeString(password);
                    mRemote.transact(Stub.TRANSACTION_unlockDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isExistSDEncMetaFile() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isExistSDEncMetaFile, _data, _reply, 0);
                    _reply.readException();
                    // The reply int is turned into a boolean here; 0 is the only value that gives
                    // false.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, 0 through 20; Proxy and
         * onTransact both use these constants, so renumbering, inserting or reordering entries
         * breaks calls with any peer built from a different table.
         */
        static final int TRANSACTION_externalSDCardEnableEncryption = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_externalSDCardEnableEncryptionUserPassword = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_externalSDCardDisableEncryption = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_externalSDCardDeleteMetaDir = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_externalSDCardFullEnableEncryption = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_externalSDCardFullDisableEncryption = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_externalSDCardFullTotalMemory = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_externalSDCardMediaEnableEncryption = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_externalSDCardMediaDisableEncryption = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_externalSDCardMountComplete = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_StorageEncryptionStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getInternalSDCardMountPath = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getExternalSDCardMountPath = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_MDMStorageEncryptionStatus = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_externalSDCardCheckMemory = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setProgressing = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_isProgressing = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_changepw = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_lockDevice = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_unlockDevice = IBinder.FIRST_CALL_TRANSACTION + 19;
        /**
         * Last entry, FIRST_CALL_TRANSACTION + 20; adding a method at +21 keeps every existing
         * code unchanged.
         */
        static final int TRANSACTION_isExistSDEncMetaFile = IBinder.FIRST_CALL_TRANSACTION + 20;
    }
}
