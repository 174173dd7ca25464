/*
 * Carries eight event notifications to a receiver over binder. These are an initialization result
 * with a storage size, lists of RemoteDeviceInfo for added, removed and updated devices, and the
 * start, progress, completion and termination of transfers identified by a string id. The Proxy
 * turns each call into a Parcel holding the interface token and the arguments in declared order,
 * and waits for the reply. The Stub checks the token, reads the arguments in the same order, and
 * invokes the method the receiver implements. Lists travel as counted typed lists, and single
 * objects behind an int marker that allows null.
 */
package com.lge.remote.transfer.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

public interface ITransferCallback extends IInterface {
    public void onInitialized(int resultCode, int storageSize) throws RemoteException;
    /**
     * The list may be null or empty: null is sent as count -1 and rebuilt as null, while an empty
     * list arrives as an empty list.
     */
    public void onDeviceAdded(int errorCode, List<RemoteDeviceInfo> device) throws RemoteException;
    public void onDeviceRemoved(int errorCode, List<RemoteDeviceInfo> device) throws RemoteException;
    public void onUpdateDevice(int errorCode, List<RemoteDeviceInfo> device) throws RemoteException;
    public void onStart(String transferId, int errorCode) throws RemoteException;
    /**
     * Either object may be null; the marker int written before each one carries that across.
     */
    public void onUpdateTransferInfo(String transferId, RemoteTransferInfo remote, RemoteDeviceInfo deviceInfo) throws RemoteException;
    public void onCompleted(String transferId, int errorCode) throws RemoteException;
    public void onTerminated(int resultCode) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ITransferCallback {
        /**
         * Written at the head of every request and checked by enforceInterface; it also answers
         * the descriptor query.
         */
        private static final String DESCRIPTOR = "com.lge.remote.transfer.iface.ITransferCallback";

        /**
         * Registers this object so that asInterface in the same process returns it instead of a
         * Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A local object registered under DESCRIPTOR is returned as is,
         * so its calls run without parceling. Any other binder is wrapped in a Proxy.
         */
        public static ITransferCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test means an object registered under this descriptor but of another
            // type is wrapped in a Proxy, rather than failing the cast.
            if (iin != null && iin instanceof ITransferCallback) {
                return (ITransferCallback) iin;
            }
            return new ITransferCallback.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each branch reads in exactly the order the matching Proxy method writes, then writes
            // an empty exception header so that the Proxy's readException returns normally.
            switch (code) {
                // Answers the platform's descriptor query without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInitialized: {
                    // Throws before reading if the request lacks this interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    int _resultCode = data.readInt();
                    // Read second because the Proxy writes resultCode and then storageSize;
                    // reversing either side swaps the two values.
                    int _storageSize = data.readInt();
                    this.onInitialized(_resultCode, _storageSize);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    int _errorCode = data.readInt();
                    // Reads a count and then that many records via RemoteDeviceInfo.CREATOR. A
                    // count of -1 gives null.
                    List<RemoteDeviceInfo> _device = data.createTypedArrayList(RemoteDeviceInfo.CREATOR);
                    this.onDeviceAdded(_errorCode, _device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    int _errorCode = data.readInt();
                    List<RemoteDeviceInfo> _device = data.createTypedArrayList(RemoteDeviceInfo.CREATOR);
                    this.onDeviceRemoved(_errorCode, _device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _errorCode = data.readInt();
                    List<RemoteDeviceInfo> _device = data.createTypedArrayList(RemoteDeviceInfo.CREATOR);
                    this.onUpdateDevice(_errorCode, _device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStart: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string comes first and the int second, matching onStart in the Proxy.
                    String _transferId = data.readString();
                    int _errorCode = data.readInt();
                    this.onStart(_transferId, _errorCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpdateTransferInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _transferId = data.readString();
                    // A marker of 1 means an object follows and CREATOR builds it; 0 means null
                    // and nothing follows. For example, with remote null and deviceInfo present,
                    // the parcel holds the id, 0, 1 and then the device's fields.
                    RemoteTransferInfo _remote = data.readInt() != 0 ? RemoteTransferInfo.CREATOR.createFromParcel(data) : null;
                    RemoteDeviceInfo _deviceInfo = data.readInt() != 0 ? RemoteDeviceInfo.CREATOR.createFromParcel(data) : null;
                    this.onUpdateTransferInfo(_transferId, _remote, _deviceInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    String _transferId = data.readString();
                    int _errorCode = data.readInt();
                    this.onCompleted(_transferId, _errorCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTerminated: {
                    data.enforceInterface(DESCRIPTOR);
                    int _resultCode = data.readInt();
                    this.onTerminated(_resultCode);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes matched by no case, as well as codes the switch does not list, go to
            // Binder.onTransact, which returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper used when the receiver lives in another process. Every method builds
         * a fresh request, sends it and waits.
         */
        private static class Proxy implements ITransferCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onInitialized(int resultCode, int storageSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // DESCRIPTOR is the Stub's private constant, reachable here because Proxy is
                    // nested inside it.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    _data.writeInt(storageSize);
                    // Flags 0: the sender is blocked until the receiver's method has returned, so
                    // a slow receiver delays the sender.
                    mRemote.transact(Stub.TRANSACTION_onInitialized, _data, _reply, 0);
                    // Throws here if the receiver's side wrote an exception into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, including when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onDeviceAdded(int errorCode, List<RemoteDeviceInfo> device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    // Writes the count and then each element, or -1 for a null list.
                    _data.writeTypedList(device);
                    mRemote.transact(Stub.TRANSACTION_onDeviceAdded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onDeviceRemoved(int errorCode, List<RemoteDeviceInfo> device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeTypedList(device);
                    mRemote.transact(Stub.TRANSACTION_onDeviceRemoved, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onUpdateDevice(int errorCode, List<RemoteDeviceInfo> device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeTypedList(device);
                    mRemote.transact(Stub.TRANSACTION_onUpdateDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStart(String transferId, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transferId);
                    _data.writeInt(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onUpdateTransferInfo(String transferId, RemoteTransferInfo remote, RemoteDeviceInfo deviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transferId);
                    // Marker 1 followed by the object's fields, or a lone 0 for null;
                    // Stub.onTransact reads the marker first to decide.
                    if (remote != null) { _data.writeInt(1); remote.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    if (deviceInfo != null) { _data.writeInt(1); deviceInfo.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // A null transferId is also allowed; writeString and readString carry it
                    // through as null.
                    mRemote.transact(Stub.TRANSACTION_onUpdateTransferInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCompleted(String transferId, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transferId);
                    _data.writeInt(errorCode);
                    // Same layout as onStart: the id and then the int.
                    mRemote.transact(Stub.TRANSACTION_onCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onTerminated(int resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    mRemote.transact(Stub.TRANSACTION_onTerminated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * onInitialized is code 1 through onTerminated at 8. The codes are the wire identity of
         * each method, so changing one breaks any peer that uses the old number.
         */
        static final int TRANSACTION_onInitialized = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDeviceAdded = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDeviceRemoved = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onUpdateDevice = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onUpdateTransferInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onCompleted = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onTerminated = IBinder.FIRST_CALL_TRANSACTION + 7;
    }
}
