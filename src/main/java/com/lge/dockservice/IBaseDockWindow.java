/*
 * Lets another process query and drive a dockable window. Through it a caller pushes a dock state,
 * reads the window's app name, process id and client rectangle, asks whether a rectangle falls in
 * a dock area, and reports where an undock finished. Stub.asInterface turns an IBinder into either
 * the local object or a Proxy. Each Proxy method writes the interface token and its arguments into
 * a Parcel in a fixed order, transacts, reads the exception header and then any result.
 * Stub.onTransact reads the same fields in the same order before calling the method and writing
 * its result back. A Rect travels behind an int flag, 1 followed by its fields or 0 for null, so
 * null survives the trip.
 */
package com.lge.dockservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.graphics.Rect;

public interface IBaseDockWindow extends IInterface {
    public void updateDockState(int state) throws RemoteException;
    public String getAppName() throws RemoteException;
    public int getmyPid() throws RemoteException;
    public void onFinishingUndockAt(int x, int y) throws RemoteException;
    public Rect getClientRect() throws RemoteException;
    public int isInDockArea(Rect rect) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IBaseDockWindow {
        /**
         * Interface token; enforceInterface rejects a Parcel whose token differs, so both ends
         * must use this exact string.
         */
        private static final String DESCRIPTOR = "com.lge.dockservice.IBaseDockWindow";

        public Stub() {
            // Makes queryLocalInterface return this object, which is how asInterface detects a
            // caller in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBaseDockWindow asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, calls go straight to the object with no transaction.
            if (iin != null && iin instanceof IBaseDockWindow) {
                return (IBaseDockWindow) iin;
            }
            // The binder lives in another process, so it is wrapped and each call becomes a
            // transaction.
            return new IBaseDockWindow.Stub.Proxy(obj);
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
                case TRANSACTION_updateDockState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy wrote them; changing only one side
                    // shifts every later field.
                    int _state = data.readInt();
                    this.updateDockState(_state);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAppName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAppName();
                    // The exception header goes first, and Proxy's readException consumes it
                    // before reading the result.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getmyPid: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getmyPid();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onFinishingUndockAt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _x = data.readInt();
                    int _y = data.readInt();
                    this.onFinishingUndockAt(_x, _y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getClientRect: {
                    data.enforceInterface(DESCRIPTOR);
                    Rect _result = this.getClientRect();
                    reply.writeNoException();
                    // Writes flag 1 then the Rect fields, or 0 alone for null; Proxy reads the
                    // flag first to decide whether to build a Rect.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_isInDockArea: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag yields null, so isInDockArea can receive a null rectangle from a
                    // remote caller.
                    Rect _rect = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    int _result = this.isInDockArea(_rect);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not listed fall through to Binder's default handling, which answers its own
            // system codes and returns false otherwise.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBaseDockWindow {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void updateDockState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_updateDockState, _data, _reply, 0);
                    // Rethrows an exception the remote method wrote, before the finally block
                    // recycles the Parcels.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getAppName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAppName, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, because the reply holds the header first and then
                    // the string, which may be null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getmyPid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getmyPid, _data, _reply, 0);
                    _reply.readException();
                    // Reply layout is the header, then one int.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onFinishingUndockAt(int x, int y) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(x);
                    // Writes x then y, matching the two readInt calls in onTransact.
                    _data.writeInt(y);
                    mRemote.transact(Stub.TRANSACTION_onFinishingUndockAt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Rect getClientRect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getClientRect, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the flag written in onTransact: a 0 returns null instead of reading
                    // Rect fields.
                    return _reply.readInt() != 0 ? Rect.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int isInDockArea(Rect rect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Example: a null rect sends just 0, while a non-null one sends 1 followed by
                    // its left, top, right and bottom.
                    if (rect != null) { _data.writeInt(1); rect.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_isInDockArea, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets 0 to 5 from FIRST_CALL_TRANSACTION in declaration order; both ends
         * must share them, since a shifted code runs a different method.
         */
        static final int TRANSACTION_updateDockState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAppName = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getmyPid = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFinishingUndockAt = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getClientRect = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isInDockArea = IBinder.FIRST_CALL_TRANSACTION + 5;
    }
}
