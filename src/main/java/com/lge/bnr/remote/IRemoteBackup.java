/*
 * Binder interface over which a backup client and a backup service exchange per-package reports:
 * progress, completion, enable and failure. It also passes chunks of backup stream data, opens a
 * file descriptor at an offset, and registers or unregisters callbacks. Every call is synchronous.
 * Proxy writes the token and arguments, transacts with flags 0 and checks the reply for an
 * exception before reading any result. Stub reads the arguments in the same order, calls the local
 * implementation and writes a no-exception header. Nullable parcelables travel behind a 1 or 0
 * presence flag, and callbacks travel as raw binders.
 */
package com.lge.bnr.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ParcelFileDescriptor;
import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;

public interface IRemoteBackup extends IInterface {
    public void setBackupProgress(String packageName, int percents) throws RemoteException;
    public void setRestoreProgress(String packageName, int percents) throws RemoteException;
    public void setBackupComplete(String packageName, BNRFailItem failItem) throws RemoteException;
    public void setRestoreComplete(String packageName, BNRFailItem failItem) throws RemoteException;
    public void setEnableBackup(String packageName, int totalFileCount) throws RemoteException;
    public void setEnableRestore(String packageName) throws RemoteException;
    public void setFailItem(String packageName, BNRFailItem failItem) throws RemoteException;
    public void setBackupProgressforCopyFile(String packageName, int bytes) throws RemoteException;
    public int setBackupStreamData(String packageName, BNRZipByteData data) throws RemoteException;
    /**
     * Returns null when the service sends back no descriptor.
     */
    public ParcelFileDescriptor getRemoteFd(String filePath, long offset) throws RemoteException;
    /**
     * Callbacks cross as binders, so the service reaches the client through IRemoteBackupCallback.
     */
    public boolean registerCallback(IRemoteBackupCallback callback) throws RemoteException;
    public boolean unregisterCallback(IRemoteBackupCallback callback) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IRemoteBackup {
        /**
         * The interface token is written before each call's arguments and checked by
         * enforceInterface; a mismatch rejects the call with SecurityException.
         */
        private static final String DESCRIPTOR = "com.lge.bnr.remote.IRemoteBackup";

        public Stub() {
            // Attaching the interface lets queryLocalInterface find this object for same-process
            // callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteBackup asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteBackup) {
                return (IRemoteBackup) iin;
            }
            // Null gives null, and a same-process implementation comes back directly, so its calls
            // skip parceling. Anything else is wrapped in a Proxy.
            return new IRemoteBackup.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without checking a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setBackupProgress: {
                    // Arguments are read in exactly the order the proxy wrote them: package name,
                    // then percent.
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _percents = data.readInt();
                    this.setBackupProgress(_packageName, _percents);
                    // Even void calls write the header, because the proxy always calls
                    // readException on the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRestoreProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _percents = data.readInt();
                    this.setRestoreProgress(_packageName, _percents);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // A flag of 0 means the sender passed a null fail item; otherwise
                    // BNRFailItem's CREATOR reads the object that follows.
                    BNRFailItem _failItem = data.readInt() != 0 ? BNRFailItem.CREATOR.createFromParcel(data) : null;
                    this.setBackupComplete(_packageName, _failItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRestoreComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // Uses the same flag-then-object encoding as backup completion.
                    BNRFailItem _failItem = data.readInt() != 0 ? BNRFailItem.CREATOR.createFromParcel(data) : null;
                    this.setRestoreComplete(_packageName, _failItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableBackup: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _totalFileCount = data.readInt();
                    this.setEnableBackup(_packageName, _totalFileCount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEnableRestore: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    this.setEnableRestore(_packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFailItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    BNRFailItem _failItem = data.readInt() != 0 ? BNRFailItem.CREATOR.createFromParcel(data) : null;
                    this.setFailItem(_packageName, _failItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupProgressforCopyFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int _bytes = data.readInt();
                    this.setBackupProgressforCopyFile(_packageName, _bytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackupStreamData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The chunk arrives as BNRZipByteData: name, read length, then a byte array of
                    // just the first readByte bytes. The array is null when the sender had no
                    // buffer, because writeByteArray writes length -1 for a null array.
                    BNRZipByteData _data = data.readInt() != 0 ? BNRZipByteData.CREATOR.createFromParcel(data) : null;
                    int _result = this.setBackupStreamData(_packageName, _data);
                    reply.writeNoException();
                    // The int result is written after the header, and the proxy returns it
                    // unchanged.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getRemoteFd: {
                    data.enforceInterface(DESCRIPTOR);
                    // The path is passed to the implementation exactly as received.
                    String _filePath = data.readString();
                    // The offset is a long, so it is read with readLong to match the proxy's
                    // writeLong.
                    long _offset = data.readLong();
                    ParcelFileDescriptor _result = this.getRemoteFd(_filePath, _offset);
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE makes the ParcelFileDescriptor close its
                    // descriptor here once written. The service side's copy is released, and the
                    // caller receives its own.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is turned into an IRemoteBackupCallback
                    // by that interface's Stub.asInterface.
                    IRemoteBackupCallback _callback = IRemoteBackupCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerCallback(_callback);
                    reply.writeNoException();
                    // The boolean result goes back as 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unregister decodes the callback the same way as register.
                    IRemoteBackupCallback _callback = IRemoteBackupCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterCallback(_callback);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not handled above, including unknown ones, fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteBackup {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder, not a Stub.
                return mRemote;
            }

            public void setBackupProgress(String packageName, int percents) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The percent is sent as any int; nothing here limits it to 0..100.
                    _data.writeInt(percents);
                    // Flags 0 block the caller until the service has handled the progress report.
                    mRemote.transact(Stub.TRANSACTION_setBackupProgress, _data, _reply, 0);
                    // Rethrows any exception the service side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally, so an exception from transact or
                    // readException does not leak them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setRestoreProgress(String packageName, int percents) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(percents);
                    mRemote.transact(Stub.TRANSACTION_setRestoreProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setBackupComplete(String packageName, BNRFailItem failItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The presence flag goes first so the stub can tell a null fail item from a
                    // written one.
                    if (failItem != null) { _data.writeInt(1); failItem.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setBackupComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setRestoreComplete(String packageName, BNRFailItem failItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (failItem != null) { _data.writeInt(1); failItem.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setRestoreComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setEnableBackup(String packageName, int totalFileCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(totalFileCount);
                    mRemote.transact(Stub.TRANSACTION_setEnableBackup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setEnableRestore(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Only the package name is sent, and the reply carries just the exception
                    // header.
                    mRemote.transact(Stub.TRANSACTION_setEnableRestore, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setFailItem(String packageName, BNRFailItem failItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (failItem != null) { _data.writeInt(1); failItem.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setFailItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setBackupProgressforCopyFile(String packageName, int bytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Byte counts travel as a 32-bit int, so one report holds at most 2147483647.
                    _data.writeInt(bytes);
                    mRemote.transact(Stub.TRANSACTION_setBackupProgressforCopyFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int setBackupStreamData(String packageName, BNRZipByteData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // BNRZipByteData.writeToParcel sends only readByte bytes of its buffer. With a
                    // 4096-byte buffer and readByte 1000, 1000 bytes cross and the stub rebuilds a
                    // 1000-byte array.
                    if (data != null) { _data.writeInt(1); data.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setBackupStreamData, _data, _reply, 0);
                    _reply.readException();
                    // The service's int answer is read only after readException found no error.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public ParcelFileDescriptor getRemoteFd(String filePath, long offset) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    // The offset goes as a 64-bit long, so positions past 2 GB survive the call.
                    _data.writeLong(offset);
                    mRemote.transact(Stub.TRANSACTION_getRemoteFd, _data, _reply, 0);
                    _reply.readException();
                    // A zero flag means the service returned no descriptor. Otherwise the caller
                    // gets a descriptor of its own, which stays open until closed.
                    return _reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean registerCallback(IRemoteBackupCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder is sent; a null callback sends a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean unregisterCallback(IRemoteBackupCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Unregistering sends the callback's binder the same way as registering.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. Client and service must
         * share them, since a shifted code would run a different method with misread arguments.
         */
        static final int TRANSACTION_setBackupProgress = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setRestoreProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setBackupComplete = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setRestoreComplete = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setEnableBackup = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setEnableRestore = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setFailItem = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setBackupProgressforCopyFile = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setBackupStreamData = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getRemoteFd = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 11;
    }
}
