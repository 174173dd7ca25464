/*
 * Carries two calls with no arguments and no result, StartBackup and BackupCancle, across Binder
 * from one process to another. A caller wraps a received IBinder with Stub.asInterface. In the
 * same process it gets the local object back; otherwise it gets a Proxy that writes the interface
 * token into a Parcel and transacts with a fixed code. On the receiving side, Stub.onTransact
 * checks the token, runs the matching method and writes an empty exception header, which Proxy
 * reads back so that a remote exception is rethrown in the caller. Both ends must agree on
 * DESCRIPTOR and on the transaction codes.
 */
package com.lge.bnr.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteBackupCallback extends IInterface {
    public void StartBackup() throws RemoteException;
    public void BackupCancle() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IRemoteBackupCallback {
        /**
         * Token that every Proxy call writes and enforceInterface checks; a mismatch fails the
         * call instead of running the method.
         */
        private static final String DESCRIPTOR = "com.lge.bnr.remote.IRemoteBackupCallback";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // asInterface skips the Parcel round trip for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteBackupCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteBackupCallback) {
                return (IRemoteBackupCallback) iin;
            }
            // The binder belongs to another process or to another interface, so every call on the
            // result goes through transact.
            return new IRemoteBackupCallback.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers with the descriptor so the other side can ask which interface this
                // binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_StartBackup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.StartBackup();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_BackupCancle: {
                    data.enforceInterface(DESCRIPTOR);
                    this.BackupCancle();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder, which handles its own system codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteBackupCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void StartBackup() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_StartBackup, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply; it has to run
                    // before the Parcels are recycled.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void BackupCancle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_BackupCancle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION so they stay clear of Binder's reserved
         * codes; both ends must use the same numbering, since a shifted code runs the other
         * method.
         */
        static final int TRANSACTION_StartBackup = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_BackupCancle = IBinder.FIRST_CALL_TRANSACTION + 1;
    }
}
