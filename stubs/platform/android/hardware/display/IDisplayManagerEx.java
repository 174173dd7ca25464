/*
 * Stand-in for the phone platform's vendor display-manager Binder interface (service "displayex"),
 * which Android 15 lacks; only the VR-mode switch that the VR agent calls.
 */
package android.hardware.display;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with one call, setVRMode. asInterface returns the object in this process when
 * there is one and otherwise a Proxy. The Proxy sends the interface token and the flag as 1 or 0;
 * Stub.onTransact checks the token and treats any nonzero int as true.
 */
public interface IDisplayManagerEx extends IInterface {

    public static abstract class Stub extends Binder implements IDisplayManagerEx {
        private static final String DESCRIPTOR = "android.hardware.display.IDisplayManagerEx";
        static final int TRANSACTION_setVRMode = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDisplayManagerEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDisplayManagerEx) {
                return (IDisplayManagerEx) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == TRANSACTION_setVRMode) {
                data.enforceInterface(DESCRIPTOR);
                setVRMode(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDisplayManagerEx {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setVRMode(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setVRMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** Switches the panel into (true) or out of (false) its low-persistence VR mode. */
    void setVRMode(boolean enable) throws RemoteException;
}
