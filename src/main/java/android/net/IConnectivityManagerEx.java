/*
 * Declares one remote call, getLteRssi, that returns an int from the service end of a binder. A
 * client passes the service binder to Stub.asInterface and gets either the service object itself,
 * when it lives in the same process, or a Proxy that parcels the call. The service extends Stub;
 * its onTransact checks the interface token, runs getLteRssi and writes an exception marker
 * followed by the int. The Proxy reads them back in that same order.
 */
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Vendor extension of the connectivity service, served by the same "connectivity" binder
 * (ConnectivityManagerEx).
 */
public interface IConnectivityManagerEx extends IInterface {
    public int getLteRssi() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IConnectivityManagerEx {
        private static final String DESCRIPTOR = "android.net.IConnectivityManagerEx";

        /**
         * The code is the wire contract: the Proxy sends it and onTransact switches on it, so both
         * sides must be built with the same value.
         */
        static final int TRANSACTION_getLteRssi = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IConnectivityManagerEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The lookup succeeds only when the Stub constructor attached this object to the
            // binder, that is in the service's own process; calls then run directly on the
            // caller's thread with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IConnectivityManagerEx) {
                return (IConnectivityManagerEx) iin;
            }
            return new IConnectivityManagerEx.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getLteRssi: {
                    // Reads the token that writeInterfaceToken put first and throws if it names
                    // another interface, so a mismatched request never reaches getLteRssi.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLteRssi();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IConnectivityManagerEx {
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

            public int getLteRssi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLteRssi, _data, _reply, 0);
                    // Rethrows an exception the service end wrote in place of a result. After
                    // writeNoException on the other side this reads the empty marker, and the int
                    // follows it.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
