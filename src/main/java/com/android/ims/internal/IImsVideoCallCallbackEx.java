/*
 * Defines a Binder interface that carries one-way callbacks about a video call: media debug info,
 * peer display orientation, session events and session result events. Stub.asInterface hands
 * callers either the in-process object or a Proxy around a remote binder. Each Proxy method writes
 * the descriptor token, then its arguments in a fixed order, and sends a one-way transaction.
 * Stub.onTransact checks the token, reads the arguments in that same order and calls the abstract
 * method a subclass implements. The transaction codes and argument order on both sides must match
 * exactly.
 */
package com.android.ims.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.ims.LGImsCallMediaDebugInfo;

public interface IImsVideoCallCallbackEx extends IInterface {

    public static abstract class Stub extends Binder implements IImsVideoCallCallbackEx {
        /**
         * Each Proxy call writes this string as the interface token, and enforceInterface in
         * onTransact checks it, so both sides must use the same value or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.android.ims.internal.IImsVideoCallCallbackEx";
        /**
         * These codes are the wire identity of each method, and the Proxy and the onTransact
         * switch must use the same numbers; renumbering one breaks any peer that uses different
         * codes.
         */
        static final int TRANSACTION_changeMediaDebugInfo = 1;
        static final int TRANSACTION_changePeerDisplayOrientation = 2;
        static final int TRANSACTION_handleCallSessionEventEx = 3;
        static final int TRANSACTION_handleCallSessionResultEvent = 4;

        private static class Proxy implements IImsVideoCallCallbackEx {
            /**
             * The remote binder that every transaction goes through; asBinder returns it so the
             * proxy can be passed on as a binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void changeMediaDebugInfo(LGImsCallMediaDebugInfo mediaDebugInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag before the parcelable: 1 followed by its fields, or 0
                    // alone for null. onTransact reads this int first to decide whether to call
                    // CREATOR, so both sides must keep this prefix.
                    if (mediaDebugInfo != null) {
                        _data.writeInt(1);
                        mediaDebugInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The call is one-way. That is why no reply parcel is passed and only _data is
                    // recycled.
                    this.mRemote.transact(TRANSACTION_changeMediaDebugInfo, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws RemoteException.
                    _data.recycle();
                }
            }

            public void changePeerDisplayOrientation(int orientation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(orientation);
                    this.mRemote.transact(TRANSACTION_changePeerDisplayOrientation, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void handleCallSessionEventEx(int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    this.mRemote.transact(TRANSACTION_handleCallSessionEventEx, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void handleCallSessionResultEvent(int event, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    // The event is written before the result, and onTransact reads them back in
                    // that order.
                    _data.writeInt(result);
                    this.mRemote.transact(TRANSACTION_handleCallSessionResultEvent, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object for in-process callers, so their calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that is local and implements this interface is
         * returned directly. Anything else is wrapped in a new Proxy.
         */
        public static IImsVideoCallCallbackEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IImsVideoCallCallbackEx)) {
                return new Proxy(obj);
            }
            return (IImsVideoCallCallbackEx) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_changeMediaDebugInfo /*1*/:
                    LGImsCallMediaDebugInfo _arg0;
                    // Rejects the parcel if its token is not DESCRIPTOR, before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg0 = LGImsCallMediaDebugInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    changeMediaDebugInfo(_arg0);
                    return true;
                case TRANSACTION_changePeerDisplayOrientation /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    changePeerDisplayOrientation(data.readInt());
                    return true;
                case TRANSACTION_handleCallSessionEventEx /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    handleCallSessionEventEx(data.readInt());
                    return true;
                case TRANSACTION_handleCallSessionResultEvent /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt becomes event
                    // and the second becomes result, which matches the Proxy's write order.
                    handleCallSessionResultEvent(data.readInt(), data.readInt());
                    return true;
                // Answers a descriptor query without enforcing the token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here go to Binder.onTransact, which returns false for codes
                    // it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void changeMediaDebugInfo(LGImsCallMediaDebugInfo mediaDebugInfo) throws RemoteException;

    void changePeerDisplayOrientation(int orientation) throws RemoteException;

    void handleCallSessionEventEx(int event) throws RemoteException;

    void handleCallSessionResultEvent(int event, int result) throws RemoteException;
}
