/*
 * Declares a Binder interface with four calls and its two ends: Stub, which the serving object
 * extends, and Proxy, which packs each call into a Parcel and sends it to a remote IBinder. Proxy
 * writes the interface token and the arguments in the same order that onTransact reads them, and
 * both sides must agree on the transaction codes. Every call is one-way, so callers never wait and
 * receive no result. asInterface chooses between returning the local object and wrapping the
 * binder in a Proxy.
 */
package com.lge.internal.statusbar;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStatusBarEx extends IInterface {
    void disableNaviBtn(int i) throws RemoteException;

    void dismissKeyguard(PendingIntent pendingIntent) throws RemoteException;

    void notifyNavigationBarColor(int i) throws RemoteException;

    void setIconShift() throws RemoteException;

    /**
     * Subclasses implement the four methods; the constructor registers this object under
     * DESCRIPTOR so that queryLocalInterface can find it in the same process.
     */
    public static abstract class Stub extends Binder implements IStatusBarEx {
        private static final String DESCRIPTOR = "com.lge.internal.statusbar.IStatusBarEx";
        /**
         * Codes are matched by number, not by declaration order, so Stub and Proxy must use these
         * same constants; changing a value breaks calls between builds that disagree.
         */
        static final int TRANSACTION_disableNaviBtn = 1;
        static final int TRANSACTION_dismissKeyguard = 4;
        static final int TRANSACTION_notifyNavigationBarColor = 2;
        static final int TRANSACTION_setIconShift = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStatusBarEx asInterface(IBinder obj) {
            if (obj != null) {
                // In the same process this returns the serving object itself, so calls skip
                // marshaling; otherwise the binder is wrapped in a Proxy, and a null binder gives
                // null.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && (iin instanceof IStatusBarEx)) {
                    return (IStatusBarEx) iin;
                }
                return new Proxy(obj);
            }
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_disableNaviBtn /* 1 */: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR; this matches the
                    // writeInterfaceToken call at the start of each Proxy method.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    disableNaviBtn(_arg0);
                    return true;
                }
                case TRANSACTION_notifyNavigationBarColor /* 2 */: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    notifyNavigationBarColor(_arg0);
                    return true;
                }
                case TRANSACTION_setIconShift /* 3 */:
                    data.enforceInterface(DESCRIPTOR);
                    setIconShift();
                    return true;
                case TRANSACTION_dismissKeyguard /* 4 */: {
                    data.enforceInterface(DESCRIPTOR);
                    PendingIntent _arg0;
                    // A leading 0 marks a null intent; any other value means a PendingIntent
                    // follows in the parcel.
                    if (data.readInt() != 0) {
                        _arg0 = (PendingIntent) PendingIntent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    dismissKeyguard(_arg0);
                    return true;
                }
                // Answers the framework's descriptor query with DESCRIPTOR; unknown codes fall
                // through to Binder's default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IStatusBarEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of IStatusBarEx; it returns the same token that each call writes first.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.lge.internal.statusbar.IStatusBarEx
            public void disableNaviBtn(int disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(disable);
                    // The call returns without waiting, so there is no reply parcel and errors
                    // from the remote side are not reported back.
                    this.mRemote.transact(Stub.TRANSACTION_disableNaviBtn, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override // com.lge.internal.statusbar.IStatusBarEx
            public void notifyNavigationBarColor(int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(color);
                    // One-way like disableNaviBtn, so no reply parcel is passed.
                    this.mRemote.transact(Stub.TRANSACTION_notifyNavigationBarColor, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.lge.internal.statusbar.IStatusBarEx
            public void setIconShift() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_setIconShift, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.lge.internal.statusbar.IStatusBarEx
            public void dismissKeyguard(PendingIntent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (intent != null) {
                        // The 1 or 0 flag comes before the intent so that onTransact can tell a
                        // null apart from a written PendingIntent.
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_dismissKeyguard, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
