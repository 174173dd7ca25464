/*
 * Delivers a one-way binder callback that reports a screen zone and an optional ActivityInfo
 * whenever the top running activity changes. The sending side gets a listener through asInterface,
 * which returns the object itself when it lives in the same process and otherwise wraps the binder
 * in Proxy. Proxy writes the interface token, the zone, a presence flag and then the ActivityInfo,
 * and Stub.onTransact reads them back in that same order before calling the implementation.
 * Because the call is one-way, no reply parcel is used and the caller does not wait for the
 * receiver.
 */
package com.lge.zdi.splitwindow;

import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * To receive events regarding top running activity
 */
public interface ITopRunningActivityChangedListener extends IInterface {
    /**
     * Called when the top running activity is changed
     *
     * @param screenZone
     *            screen zone in which the top activity is changed
     * @param activityInfo
     *            info of top activity
     */
    void onTopRunningActivityChanged(int screenZone, ActivityInfo activityInfo)
            throws RemoteException;

    /**
     * Interfaces for Stub
     *
     */
    public static abstract class Stub extends Binder implements ITopRunningActivityChangedListener {
        /**
         * Both sides must use this exact token: the proxy writes it into every call, and the stub
         * checks it before reading any arguments.
         */
        private static final String DESCRIPTOR = "com.lge.zdi.splitwindow.ITopRunningActivityChangedListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets a same-process queryLocalInterface find this
            // object, so local callers skip parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITopRunningActivityChangedListener
         * interface, generating a proxy if needed.
         */
        public static ITopRunningActivityChangedListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder belongs to this process and was attached under
            // the same descriptor, so the method can be called directly.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITopRunningActivityChangedListener))) {
                return ((ITopRunningActivityChangedListener) iin);
            }
            // Otherwise calls must cross processes, so the binder is wrapped and each call becomes
            // a transact.
            return new ITopRunningActivityChangedListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * With one method, the only code is the first user transaction code, and both sides must
         * agree on it.
         */
        static final int TRANSACTION_onTopRunningActivityChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers generic descriptor queries without invoking the listener.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onTopRunningActivityChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    ActivityInfo _arg1;
                    // The presence flag mirrors the proxy: 0 decodes to null, and any other value
                    // means an ActivityInfo parcel follows.
                    if ((0 != data.readInt())) {
                        _arg1 = ActivityInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // No reply is written because the proxy sends the call one-way with a null
                    // reply parcel.
                    this.onTopRunningActivityChanged(_arg0, _arg1);
                    return true;
                }
            }
            // Unrecognised codes go to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITopRunningActivityChangedListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onTopRunningActivityChanged(int screenZone, ActivityInfo activityInfo)
                    throws RemoteException {
                // The pooled parcel is returned in the finally block, even if writing or transact
                // throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(screenZone);
                    if ((activityInfo != null)) {
                        // Writing 1 before the body lets the stub tell a real ActivityInfo from
                        // null.
                        _data.writeInt(1);
                        activityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for
                    // onTopRunningActivityChanged to finish, so errors inside the receiver are not
                    // reported back to this caller.
                    mRemote.transact(Stub.TRANSACTION_onTopRunningActivityChanged, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
