/*
 * Binder interface through which a client makes blocking calls for four things: a permission list,
 * the component name of a request activity, a UI provider packed in a Bundle, and whether
 * disclosure UI is needed when binding. Proxy writes the interface token, sends a fixed
 * transaction code and reads the reply. Stub checks the token, calls the local implementation and
 * writes the result. Each reply starts with a no-exception header, and nullable objects follow a 1
 * or 0 presence flag, so both sides must read and write fields in the same order.
 */
package com.lge.app.permission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.content.ComponentName;
import android.os.Bundle;
import java.util.List;

public interface IService extends IInterface {
    public List<String> getPermissions() throws RemoteException;
    public ComponentName getRequestPermissionActivityName() throws RemoteException;
    public Bundle getUiProviderAsBundle() throws RemoteException;
    public boolean isNeedToShowDisclosureUIForBindService() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IService {
        private static final String DESCRIPTOR = "com.lge.app.permission.IService";

        public Stub() {
            // Lets asInterface hand back this very object when called in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IService) {
                return (IService) iin;
            }
            // A binder from another process, or one whose local interface is not an IService, is
            // wrapped in a Proxy.
            return new IService.Stub.Proxy(obj);
        }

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
                case TRANSACTION_getPermissions: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getPermissions();
                    // The header must precede the result, since the proxy's readException consumes
                    // it before reading the value.
                    reply.writeNoException();
                    // A null list goes out as length -1 and comes back as null from
                    // createStringArrayList.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getRequestPermissionActivityName: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentName _result = this.getRequestPermissionActivityName();
                    reply.writeNoException();
                    // Writes flag 1 followed by the parcelled name, or flag 0 alone for null. The
                    // proxy reads the flag to choose.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getUiProviderAsBundle: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.getUiProviderAsBundle();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_isNeedToShowDisclosureUIForBindService: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isNeedToShowDisclosureUIForBindService();
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public List<String> getPermissions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, blocking until the service has written
                    // its reply.
                    mRemote.transact(Stub.TRANSACTION_getPermissions, _data, _reply, 0);
                    // Rethrows an exception the service side marked in the reply instead of
                    // reading a result.
                    _reply.readException();
                    return _reply.createStringArrayList();
                } finally {
                    // Both parcels go back to the pool whether the call returns or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public ComponentName getRequestPermissionActivityName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRequestPermissionActivityName, _data, _reply, 0);
                    _reply.readException();
                    // A zero flag means the service returned null.
                    return _reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getUiProviderAsBundle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUiProviderAsBundle, _data, _reply, 0);
                    _reply.readException();
                    // Uses the same presence flag as the component name; the Bundle is rebuilt
                    // through its CREATOR.
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isNeedToShowDisclosureUIForBindService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNeedToShowDisclosureUIForBindService, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes follow declaration order and must match on both sides of the binder.
         */
        static final int TRANSACTION_getPermissions = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getRequestPermissionActivityName = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getUiProviderAsBundle = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isNeedToShowDisclosureUIForBindService = IBinder.FIRST_CALL_TRANSACTION + 3;
    }
}
