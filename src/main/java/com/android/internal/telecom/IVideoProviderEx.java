/*
 * Sends extended video-call requests, and registrations of extended callback binders, to a video
 * provider over a binder. A caller wraps the provider's binder with Stub.asInterface and calls the
 * Proxy. The Proxy parcels the interface token and the arguments and sends them with FLAG_ONEWAY,
 * so transact returns without waiting and no reply parcel is used. On the provider side,
 * onTransact checks the token, reads the arguments in the order they were written and calls the
 * matching abstract method. It writes nothing back, so a remote caller cannot tell whether a
 * request worked or threw.
 */
package com.android.internal.telecom;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Extended requests of an IMS video call provider (background, capture, camera brightness and on/off, display\n * swap/update/size/orientation, multitasking) and the registration of extended callbacks. Every call is one-way.
 */
public interface IVideoProviderEx extends IInterface {

    public static abstract class Stub extends Binder implements IVideoProviderEx {
        private static final String DESCRIPTOR = "com.android.internal.telecom.IVideoProviderEx";
        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 11 in declaration order. The Proxy and
         * onTransact must agree on each one, and any other code falls through to
         * Binder.onTransact.
         */
        static final int TRANSACTION_addVideoCallbackEx = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_removeVideoCallbackEx = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startBackground = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stopBackground = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_captureVideo = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setCameraBrightness = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setCameraOnOff = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_swapDisplay = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_updateDisplay = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setDisplaySize = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setDisplayOrientation = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setMultitaskingState = IBinder.FIRST_CALL_TRANSACTION + 11;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the object
         * itself inside the provider's process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVideoProviderEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof is false for null, so a binder with no local interface also ends in a new
            // Proxy without a separate null test.
            if (iin instanceof IVideoProviderEx) {
                return (IVideoProviderEx) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without checking a token, as the Binder protocol
                // expects for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addVideoCallbackEx: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the same IBinder object each time the same remote
                    // callback arrives in this process. That lets the implementation match a later
                    // removeVideoCallbackEx against the one added here.
                    addVideoCallbackEx(data.readStrongBinder());
                    // No writeNoException: one-way transactions carry no reply. An exception from
                    // addVideoCallbackEx goes no further than this process.
                    return true;
                }
                case TRANSACTION_removeVideoCallbackEx: {
                    data.enforceInterface(DESCRIPTOR);
                    removeVideoCallbackEx(data.readStrongBinder());
                    return true;
                }
                case TRANSACTION_startBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    startBackground();
                    return true;
                }
                case TRANSACTION_stopBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    stopBackground();
                    return true;
                }
                case TRANSACTION_captureVideo: {
                    data.enforceInterface(DESCRIPTOR);
                    // path is read before display, matching captureVideo's write order. Java's
                    // left-to-right argument evaluation keeps the two reads in that order.
                    captureVideo(data.readString(), data.readInt());
                    return true;
                }
                case TRANSACTION_setCameraBrightness: {
                    data.enforceInterface(DESCRIPTOR);
                    setCameraBrightness(data.readInt());
                    return true;
                }
                case TRANSACTION_setCameraOnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    setCameraOnOff(data.readInt());
                    return true;
                }
                case TRANSACTION_swapDisplay: {
                    data.enforceInterface(DESCRIPTOR);
                    swapDisplay();
                    return true;
                }
                case TRANSACTION_updateDisplay: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is the display value written by updateDisplay; nothing else follows
                    // it in the parcel.
                    updateDisplay(data.readInt());
                    return true;
                }
                case TRANSACTION_setDisplaySize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both fields are ints, so swapped reads would compile and silently exchange
                    // display and size. The first read is display because the Proxy writes it
                    // first.
                    setDisplaySize(data.readInt(), data.readInt());
                    return true;
                }
                case TRANSACTION_setDisplayOrientation: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as setDisplaySize: display first, then orientation, both ints.
                    setDisplayOrientation(data.readInt(), data.readInt());
                    return true;
                }
                case TRANSACTION_setMultitaskingState: {
                    data.enforceInterface(DESCRIPTOR);
                    // setMultitaskingState receives exactly the int the Proxy wrote, with no range
                    // check on this side.
                    setMultitaskingState(data.readInt());
                    return true;
                }
            }
            // Unknown codes, including any from a peer with more methods than listed here, go to
            // Binder, which returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVideoProviderEx {
            /**
             * The Proxy holds only the remote binder; asBinder hands it back so callers can
             * compare or link to it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void addVideoCallbackEx(IBinder videoCallbackBinder) throws RemoteException {
                // Only one parcel is needed: one-way transactions return no reply, so none is
                // obtained or recycled.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(videoCallbackBinder);
                    // Passing null for the reply is valid only together with FLAG_ONEWAY. A
                    // RemoteException here means the request could not be delivered, not that the
                    // provider rejected it.
                    mRemote.transact(Stub.TRANSACTION_addVideoCallbackEx, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel returns even when transact throws,
                    // for example because the provider's process has died.
                    _data.recycle();
                }
            }

            public void removeVideoCallbackEx(IBinder videoCallbackBinder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(videoCallbackBinder);
                    mRemote.transact(Stub.TRANSACTION_removeVideoCallbackEx, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void startBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startBackground, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void stopBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopBackground, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void captureVideo(String path, int display) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This write order, a String and then an int, is the layout onTransact reads
                    // back for TRANSACTION_captureVideo.
                    _data.writeString(path);
                    _data.writeInt(display);
                    mRemote.transact(Stub.TRANSACTION_captureVideo, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setCameraBrightness(int adj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The brightness adjustment is sent as a plain int, with no bounds applied
                    // here.
                    _data.writeInt(adj);
                    mRemote.transact(Stub.TRANSACTION_setCameraBrightness, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setCameraOnOff(int onOff) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(onOff);
                    mRemote.transact(Stub.TRANSACTION_setCameraOnOff, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void swapDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the interface token, like startBackground and stopBackground;
                    // onTransact reads nothing after enforceInterface.
                    mRemote.transact(Stub.TRANSACTION_swapDisplay, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void updateDisplay(int display) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(display);
                    mRemote.transact(Stub.TRANSACTION_updateDisplay, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setDisplaySize(int display, int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(display);
                    // size is written after display, so the provider's first read is the display.
                    _data.writeInt(size);
                    mRemote.transact(Stub.TRANSACTION_setDisplaySize, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setDisplayOrientation(int display, int orientation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(display);
                    // orientation follows display, matching the two ordered reads in onTransact.
                    _data.writeInt(orientation);
                    mRemote.transact(Stub.TRANSACTION_setDisplayOrientation, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setMultitaskingState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // This is the last one-way request; its code, FIRST_CALL_TRANSACTION + 11, is
                    // the highest that onTransact handles.
                    mRemote.transact(Stub.TRANSACTION_setMultitaskingState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The abstract methods below are what a provider implements on top of Stub. When asInterface
     * returns the local object, they run directly on the caller's thread, synchronously and
     * without parceling, so one-way behaviour applies only across processes.
     */
    void addVideoCallbackEx(IBinder videoCallbackBinder) throws RemoteException;

    void removeVideoCallbackEx(IBinder videoCallbackBinder) throws RemoteException;

    void startBackground() throws RemoteException;

    void stopBackground() throws RemoteException;

    /**
     * display is an int chosen by the caller and passed through unchanged.
     */
    void captureVideo(String path, int display) throws RemoteException;

    void setCameraBrightness(int adj) throws RemoteException;

    void setCameraOnOff(int onOff) throws RemoteException;

    void swapDisplay() throws RemoteException;

    void updateDisplay(int display) throws RemoteException;

    void setDisplaySize(int display, int size) throws RemoteException;

    void setDisplayOrientation(int display, int orientation) throws RemoteException;

    /**
     * The state int is forwarded as is; meaning is left to the implementation.
     */
    void setMultitaskingState(int state) throws RemoteException;
}
