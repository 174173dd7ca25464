/*
 * Defines a Binder interface that a client uses to drive a video call provider: registering a
 * callback, capturing video, setting multitasking state, starting and stopping background mode,
 * setting camera brightness and on/off state, and swapping, refreshing, sizing and orienting
 * displays. It uses the same Stub and Proxy pattern as the callback interface: the Proxy writes
 * the token and arguments and sends a one-way transaction, and Stub.onTransact checks the token
 * and dispatches to abstract methods. setCallbackEx sends the callback's binder, and the receiving
 * side wraps it with IImsVideoCallCallbackEx.Stub.asInterface so the provider can call the client
 * back. Every call is one-way, so the caller learns nothing of the provider's outcome, and only
 * transact itself can raise RemoteException.
 */
package com.android.ims.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IImsVideoCallProviderEx extends IInterface {

    public static abstract class Stub extends Binder implements IImsVideoCallProviderEx {
        /**
         * Written as the token by every Proxy method and checked by enforceInterface in
         * onTransact; both sides must agree on it.
         */
        private static final String DESCRIPTOR = "com.android.ims.internal.IImsVideoCallProviderEx";
        /**
         * These codes are declared out of numeric order. Only the numbers matter to the switch,
         * with setCallbackEx as 1 and setDisplayOrientation as 11, and changing any of them breaks
         * callers that use the old mapping.
         */
        static final int TRANSACTION_captureVideo = 2;
        static final int TRANSACTION_setCallbackEx = 1;
        static final int TRANSACTION_setCameraBrightness = 6;
        static final int TRANSACTION_setCameraOnOff = 7;
        static final int TRANSACTION_setDisplayOrientation = 11;
        static final int TRANSACTION_setDisplaySize = 10;
        static final int TRANSACTION_setMultitaskingState = 3;
        static final int TRANSACTION_startBackground = 4;
        static final int TRANSACTION_stopBackground = 5;
        static final int TRANSACTION_swapDisplay = 8;
        static final int TRANSACTION_updateDisplay = 9;

        private static class Proxy implements IImsVideoCallProviderEx {
            /**
             * The remote provider binder that all transactions are sent through.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // Proxy is nested in Stub, so this is the same constant that onTransact checks.
                return Stub.DESCRIPTOR;
            }

            public void setCallbackEx(IImsVideoCallCallbackEx callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder. On the receiving side
                    // readStrongBinder gives null and asInterface returns null, so the provider's
                    // setCallbackEx receives null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Every method in this Proxy passes FLAG_ONEWAY, so none waits for the
                    // provider.
                    this.mRemote.transact(Stub.TRANSACTION_setCallbackEx, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void captureVideo(String location, int pixels) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The string goes before the int. onTransact reads them in that order, so
                    // swapping these writes would garble both values.
                    _data.writeString(location);
                    _data.writeInt(pixels);
                    this.mRemote.transact(Stub.TRANSACTION_captureVideo, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setMultitaskingState(int multiDisplay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(multiDisplay);
                    this.mRemote.transact(Stub.TRANSACTION_setMultitaskingState, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Takes no arguments, so the parcel holds only the interface token.
             */
            public void startBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_startBackground, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void stopBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_stopBackground, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setCameraBrightness(int brightness) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(brightness);
                    this.mRemote.transact(Stub.TRANSACTION_setCameraBrightness, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setCameraOnOff(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(state);
                    this.mRemote.transact(Stub.TRANSACTION_setCameraOnOff, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void swapDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_swapDisplay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The delay goes through as a raw int with no range check here; a negative value
             * reaches the provider unchanged.
             */
            public void updateDisplay(int delayMsecs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(delayMsecs);
                    this.mRemote.transact(Stub.TRANSACTION_updateDisplay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The id is written before the size, and onTransact reads them in that order.
             */
            public void setDisplaySize(int id, int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(size);
                    this.mRemote.transact(Stub.TRANSACTION_setDisplaySize, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * The id goes before the orientation, matching the left-to-right reads in onTransact.
             */
            public void setDisplayOrientation(int id, int orientation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(orientation);
                    this.mRemote.transact(Stub.TRANSACTION_setDisplayOrientation, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a local implementation is returned as is. A remote binder
         * is wrapped in a Proxy whose calls are all one-way.
         */
        public static IImsVideoCallProviderEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IImsVideoCallProviderEx)) {
                return new Proxy(obj);
            }
            return (IImsVideoCallProviderEx) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setCallbackEx /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Turns the received binder into a callback interface: the local object if the
                    // client is in this process, otherwise a callback Proxy that sends one-way
                    // transactions back to the client.
                    setCallbackEx(com.android.ims.internal.IImsVideoCallCallbackEx.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_captureVideo /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so readString runs before readInt,
                    // which matches the Proxy's write order.
                    captureVideo(data.readString(), data.readInt());
                    return true;
                case TRANSACTION_setMultitaskingState /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    setMultitaskingState(data.readInt());
                    return true;
                case TRANSACTION_startBackground /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so dispatch happens right after the check.
                    startBackground();
                    return true;
                case TRANSACTION_stopBackground /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    stopBackground();
                    return true;
                case TRANSACTION_setCameraBrightness /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    setCameraBrightness(data.readInt());
                    return true;
                case TRANSACTION_setCameraOnOff /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    setCameraOnOff(data.readInt());
                    return true;
                case TRANSACTION_swapDisplay /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    swapDisplay();
                    return true;
                case TRANSACTION_updateDisplay /*9*/:
                    data.enforceInterface(DESCRIPTOR);
                    updateDisplay(data.readInt());
                    return true;
                case TRANSACTION_setDisplaySize /*10*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The two readInt calls are evaluated left to right, giving id first and size
                    // second.
                    setDisplaySize(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_setDisplayOrientation /*11*/:
                    data.enforceInterface(DESCRIPTOR);
                    setDisplayOrientation(data.readInt(), data.readInt());
                    return true;
                // Replies with the descriptor and needs no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder.onTransact, which returns false for
                    // codes it does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * These methods are declared in a different order from their codes; only the code-to-method
     * mapping in onTransact and the Proxy decides which method a transaction reaches.
     */
    void captureVideo(String location, int pixels) throws RemoteException;

    void setCallbackEx(IImsVideoCallCallbackEx callback) throws RemoteException;

    void setCameraBrightness(int brightness) throws RemoteException;

    void setCameraOnOff(int state) throws RemoteException;

    void setDisplayOrientation(int id, int orientation) throws RemoteException;

    void setDisplaySize(int id, int size) throws RemoteException;

    void setMultitaskingState(int multiDisplay) throws RemoteException;

    void startBackground() throws RemoteException;

    void stopBackground() throws RemoteException;

    void swapDisplay() throws RemoteException;

    void updateDisplay(int delayMsecs) throws RemoteException;
}
