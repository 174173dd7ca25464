/*
 * Carries a single one-int notification call over Binder. Stub.Proxy writes the descriptor token
 * and the code; the receiving Stub checks the token, reads the int and calls sendP2PNotificaiton.
 * asInterface returns the local receiver in-process and a Proxy otherwise. The call is
 * synchronous, so the sender waits until the receiver's method has returned.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMHPNotificationReceiver extends IInterface {
    public void sendP2PNotificaiton(int code) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IMHPNotificationReceiver {
        /**
         * Token that the proxy writes and enforceInterface checks; both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.mobilehotspot.IMHPNotificationReceiver";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, an in-process receiver is returned directly, and any other
         * binder gets a new Proxy.
         */
        public static IMHPNotificationReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMHPNotificationReceiver) {
                return (IMHPNotificationReceiver) iin;
            }
            return new IMHPNotificationReceiver.Stub.Proxy(obj);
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
                // The code is the only payload; the reply carries nothing but the no-exception
                // header.
                case TRANSACTION_sendP2PNotificaiton: {
                    data.enforceInterface(DESCRIPTOR);
                    int _code = data.readInt();
                    this.sendP2PNotificaiton(_code);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMHPNotificationReceiver {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Blocks until the receiver has run the method, then rethrows any exception reported
             * in the reply; both parcels are recycled on every path.
             */
            public void sendP2PNotificaiton(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_sendP2PNotificaiton, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Declared after the nested classes but still a compile-time constant, so the switch above
         * can use it as a case label.
         */
        static final int TRANSACTION_sendP2PNotificaiton = IBinder.FIRST_CALL_TRANSACTION + 0;
    }
}
