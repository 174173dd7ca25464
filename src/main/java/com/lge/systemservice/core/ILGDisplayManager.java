/*
 * Carries one call, setColorConvert with two ints and two floats, from a client to a service
 * through Binder and returns its boolean outcome. Stub.asInterface returns the local object or
 * wraps the binder in a Proxy. Proxy parcels the arguments under the interface token in the order
 * int, int, float, float, and Stub.onTransact reads them back in that same order before calling
 * the implementation.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILGDisplayManager extends IInterface {
    public boolean setColorConvert(int demoOn, int level, float weight, float contrast) throws RemoteException;

    abstract class Stub extends Binder implements ILGDisplayManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGDisplayManager";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILGDisplayManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILGDisplayManager) {
                return (ILGDisplayManager) iin;
            }
            return new ILGDisplayManager.Stub.Proxy(obj);
        }

        @Override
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
                case TRANSACTION_setColorConvert: {
                    data.enforceInterface(DESCRIPTOR);
                    int _demoOn = data.readInt();
                    int _level = data.readInt();
                    float _weight = data.readFloat();
                    float _contrast = data.readFloat();
                    boolean _result = this.setColorConvert(_demoOn, _level, _weight, _contrast);
                    reply.writeNoException();
                    // Booleans travel as ints: true becomes 1 and false becomes 0, and the Proxy
                    // reads any nonzero reply as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Any other code, including an unknown one, falls through to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILGDisplayManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean setColorConvert(int demoOn, int level, float weight, float contrast) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(demoOn);
                    _data.writeInt(level);
                    _data.writeFloat(weight);
                    _data.writeFloat(contrast);
                    // With flags 0 the call blocks until the reply arrives; readException then
                    // rethrows any exception the service reported before the result int is read.
                    mRemote.transact(Stub.TRANSACTION_setColorConvert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The single code, FIRST_CALL_TRANSACTION plus 0; the client and the service must agree on
         * it.
         */
        static final int TRANSACTION_setColorConvert = IBinder.FIRST_CALL_TRANSACTION + 0;
    }
}
