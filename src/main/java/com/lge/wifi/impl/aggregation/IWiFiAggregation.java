/*
 * Declares the two calls of the Wi-Fi aggregation service and carries them over Binder. Stub
 * receives transactions and dispatches them to init and enable, Stub.Proxy marshals them for a
 * caller in another process, and asInterface picks the local object or a proxy. A request holds
 * only the descriptor token. init's reply holds the exception header and a 1/0 result, while
 * enable's reply holds only the header.
 */
package com.lge.wifi.impl.aggregation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Binder interface of the Wi-Fi aggregation service "wifiAggregationService"
 * (WiFiAggregationService), used through WiFiAggregationManager.
 */
public interface IWiFiAggregation extends IInterface {
    public boolean init() throws RemoteException;
    public void enable() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IWiFiAggregation {
        /**
         * Token that the proxy writes first and enforceInterface checks; both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.aggregation.IWiFiAggregation";

        /**
         * Offsets 0 and 1 from FIRST_CALL_TRANSACTION; the proxy and the stub must use the same
         * values.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_enable = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; an in-process binder gives its own implementation, and
         * anything else gives a new Proxy.
         */
        public static IWiFiAggregation asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWiFiAggregation) {
                return (IWiFiAggregation) iin;
            }
            return new IWiFiAggregation.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token itself, and unknown codes fall through to
            // Binder.onTransact after the switch.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // init's boolean is written as 1 or 0 after the header.
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.init();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enable:
                    data.enforceInterface(DESCRIPTOR);
                    this.enable();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWiFiAggregation {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Any nonzero reply int reads as true; both parcels are recycled even when
             * readException rethrows an exception from the service side.
             */
            public boolean init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Waits for the header-only reply so that an exception thrown by the service's enable
             * surfaces here.
             */
            public void enable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_enable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
