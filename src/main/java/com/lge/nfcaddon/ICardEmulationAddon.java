/*
 * A binder interface for card-emulation add-on calls, in the standard Android AIDL layout. Stub
 * receives transactions in the service process, and Stub.Proxy marshals calls from clients. A
 * proxy writes the interface token and the arguments in a fixed order and transacts with a method
 * code. onTransact checks the token, reads the arguments in the same order, calls the
 * implementation, and writes a no-exception header followed by the result. Booleans travel as
 * ints, where non-zero means true, and a nullable ComponentName is preceded by a 1 or 0 presence
 * flag. Codes 1 to 6 and the argument order must match on both sides.
 */
package com.lge.nfcaddon;

import android.content.ComponentName;
import android.nfc.cardemulation.ApduServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICardEmulationAddon extends IInterface {
    abstract class Stub extends Binder implements ICardEmulationAddon {
        /**
         * Written as the first item of each request; enforceInterface on the receiving side
         * rejects a parcel whose token differs, and asInterface uses the same string to find a
         * local implementation.
         */
        private static final String DESCRIPTOR = "com.lge.nfcaddon.ICardEmulationAddon";
        /**
         * Transaction codes shared by Proxy and onTransact; changing a value breaks calls between
         * peers built with different numbers.
         */
        static final int TRANSACTION_getDefaultRoute = 1;
        static final int TRANSACTION_getServices = 3;
        static final int TRANSACTION_isDisableOtherCategoryService = 5;
        static final int TRANSACTION_isServiceOverflow = 4;
        static final int TRANSACTION_setDefaultRoute = 2;
        static final int TRANSACTION_setDisableOtherCategoryService = 6;

        /**
         * Holds the remote binder. Each method obtains two pooled parcels, one for the request and
         * one for the reply, and recycles both whether the call returns or throws.
         */
        private static class Proxy implements ICardEmulationAddon {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public int getDefaultRoute() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so transact blocks until the service has
                    // written the reply.
                    this.mRemote.transact(Stub.TRANSACTION_getDefaultRoute, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply, so the result
                    // is read only after a successful header.
                    _reply.readException();
                    _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply int becomes the result: 1 gives true and 0 gives false. Both parcels are
             * recycled on the success path and in the catch before the throwable is rethrown.
             */
            public boolean setDefaultRoute(int route) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(route);
                    this.mRemote.transact(Stub.TRANSACTION_setDefaultRoute, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    _reply.recycle();
                    _data.recycle();
                    return _result;
                } catch (Throwable th) {
                    _reply.recycle();
                    _data.recycle();
                    throw th;
                }
            }

            /**
             * The user id is written before the category, matching the read order in case 3 of
             * onTransact.
             */
            public List<ApduServiceInfo> getServices(int userHandle, String category) throws RemoteException {
                List<ApduServiceInfo> _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(userHandle);
                    _data.writeString(category);
                    this.mRemote.transact(Stub.TRANSACTION_getServices, _data, _reply, 0);
                    _reply.readException();
                    // Reads a list written by writeTypedList; a null list sent by the service,
                    // encoded as length -1, comes back as null rather than as an empty list.
                    _result = _reply.createTypedArrayList(ApduServiceInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isServiceOverflow(int userHandle) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(userHandle);
                    this.mRemote.transact(Stub.TRANSACTION_isServiceOverflow, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    _reply.recycle();
                    _data.recycle();
                    return _result;
                } catch (Throwable th) {
                    _reply.recycle();
                    _data.recycle();
                    throw th;
                }
            }

            public boolean isDisableOtherCategoryService(int userHandle, ComponentName name) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(userHandle);
                    // The presence flag lets null cross the boundary: 1 is followed by the
                    // component's fields, while 0 stands alone and the receiver passes null.
                    if (name != null) {
                        _data.writeInt(1);
                        name.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_isDisableOtherCategoryService, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setDisableOtherCategoryService(int userHandle, ComponentName name, boolean disable) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(userHandle);
                    if (name != null) {
                        _data.writeInt(1);
                        name.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The boolean is written after the component, so case 6 reads it last; true is
                    // sent as 1 and false as 0.
                    _data.writeInt(disable ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setDisableOtherCategoryService, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A binder in the same process returns its Stub directly, so
         * calls skip parceling. Any other binder is wrapped in a Proxy.
         */
        public static ICardEmulationAddon asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ICardEmulationAddon)) {
                return new Proxy(obj);
            }
            return (ICardEmulationAddon) iin;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each code it handles; an exception thrown by the implementation leaves
         * before writeNoException, so no result is written.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            int _arg0;
            switch (code) {
                case TRANSACTION_getDefaultRoute /*1*/:
                    // enforceInterface throws SecurityException when the request's token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    _result = getDefaultRoute();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_setDefaultRoute /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    boolean _result2 = setDefaultRoute(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                case TRANSACTION_getServices /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    // The int is read before the string to mirror the proxy. For example, a
                    // request written as 10 and then "payment" calls getServices(10, "payment").
                    List<ApduServiceInfo> _result_getServices = getServices(_arg0, data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result_getServices);
                    return true;
                case TRANSACTION_isServiceOverflow /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    boolean _result3 = isServiceOverflow(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case TRANSACTION_isDisableOtherCategoryService /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    ComponentName _arg1 = null;
                    // A flag of 0 leaves the component null; any other value means the component's
                    // fields follow.
                    if (data.readInt() != 0) {
                        _arg1 = ComponentName.CREATOR.createFromParcel(data);
                    }
                    boolean _result5 = isDisableOtherCategoryService(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result5 ? 1 : 0);
                    return true;
                case TRANSACTION_setDisableOtherCategoryService /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    ComponentName _arg12 = null;
                    if (data.readInt() != 0) {
                        _arg12 = ComponentName.CREATOR.createFromParcel(data);
                    }
                    boolean _arg2 = false;
                    // Any non-zero int is read as true, matching the 1 or 0 that the proxy writes.
                    if (data.readInt() != 0) {
                        _arg2 = true;
                    }
                    boolean _result4 = setDisableOtherCategoryService(_arg0, _arg12, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result4 ? 1 : 0);
                    return true;
                // Answered without enforceInterface.
                case INTERFACE_TRANSACTION:
                    // Replies to the framework's interface-name query with DESCRIPTOR so a remote
                    // client can learn which interface the binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Declared methods implemented by Stub subclasses; the int argument carries the user id that
     * the proxy writes first for the per-user calls.
     */
    List<ApduServiceInfo> getServices(int userHandle, String category) throws RemoteException;
    int getDefaultRoute() throws RemoteException;
    boolean setDefaultRoute(int route) throws RemoteException;
    boolean isServiceOverflow(int user) throws RemoteException;
    boolean isDisableOtherCategoryService(int user, ComponentName name) throws RemoteException;
    boolean setDisableOtherCategoryService(int user, ComponentName name, boolean enable) throws RemoteException;
}
