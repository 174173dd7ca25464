/*
 * Lets a caller fetch a device identifier for a given subscription from the iphonesubinfo
 * extension. Stub.asInterface wraps the service binder and Proxy sends the subscription id under
 * the single transaction code. The service-side Stub reads that id, calls its getDeviceIdForVZW
 * implementation and writes the string back.
 */
package com.lge.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Vendor extension of the "iphonesubinfo" service.
 */
public interface IPhoneSubInfoEx extends IInterface {

    public static abstract class Stub extends Binder implements IPhoneSubInfoEx {
        private static final String DESCRIPTOR = "com.lge.internal.telephony.IPhoneSubInfoEx";
        static final int TRANSACTION_getDeviceIdForVZW = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process that had the descriptor attached in
         * the Stub constructor is returned directly; any other binder is wrapped in a Proxy.
         */
        public static IPhoneSubInfoEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPhoneSubInfoEx) {
                return (IPhoneSubInfoEx) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getDeviceIdForVZW: {
                    data.enforceInterface(DESCRIPTOR);
                    // The subscription id is the only argument. A null result string is written as
                    // is, and Proxy's readString then hands back null.
                    String _result = getDeviceIdForVZW(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPhoneSubInfoEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getDeviceIdForVZW(int subId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(subId);
                    // Flags 0 makes this a blocking call. readException rethrows on this side any
                    // exception the service reported, before the string is read.
                    mRemote.transact(Stub.TRANSACTION_getDeviceIdForVZW, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    String getDeviceIdForVZW(int subId) throws RemoteException;
}
