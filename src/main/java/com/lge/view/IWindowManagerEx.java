/*
 * Binder interface to a window manager extension. It reads the default navigation bar colour and a
 * system bar state, and it passes a window token together with a colour, a focus flag, or a
 * request to move that token to the top. A caller wraps the service binder with Stub.asInterface,
 * which gives the local Stub in-process and a Proxy otherwise. Every Proxy call is two-way: it
 * writes DESCRIPTOR and the arguments, blocks in transact, then rethrows any remote exception
 * before reading an int result. Stub.onTransact mirrors the same order and writes a no-exception
 * marker into each reply.
 */
package com.lge.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWindowManagerEx extends IInterface {
    public int getDefaultNavigationBarColor() throws RemoteException;
    public void notifyNavigationBarColor(IBinder token, int color) throws RemoteException;
    public void sendSplitWindowFocusChanged(IBinder token, boolean focus) throws RemoteException;
    public void moveWindowTokenToTop(IBinder token) throws RemoteException;
    public int getSystemBarShownState() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IWindowManagerEx {
        /**
         * Written first in every request and checked by enforceInterface; it is also the key for
         * queryLocalInterface, so both sides must agree on it.
         */
        private static final String DESCRIPTOR = "com.lge.view.IWindowManagerEx";

        public Stub() {
            // Registers the stub under DESCRIPTOR so that asInterface in the same process returns
            // it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a local Stub is returned as it is; any other binder gets a
         * new Proxy on each call.
         */
        public static IWindowManagerEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWindowManagerEx) {
                return (IWindowManagerEx) iin;
            }
            return new IWindowManagerEx.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes not listed here go to Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getDefaultNavigationBarColor: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getDefaultNavigationBarColor();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_notifyNavigationBarColor: {
                    data.enforceInterface(DESCRIPTOR);
                    // Window tokens cross as strong binder references, so the service receives a
                    // reference to the caller's binder rather than copied data.
                    IBinder _token = data.readStrongBinder();
                    int _color = data.readInt();
                    this.notifyNavigationBarColor(_token, _color);
                    // The no-exception marker is written even for void calls, because the Proxy's
                    // readException expects it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendSplitWindowFocusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _token = data.readStrongBinder();
                    // Booleans travel as an int; any nonzero value reads as true, and the Proxy
                    // writes either 1 or 0.
                    boolean _focus = data.readInt() != 0;
                    this.sendSplitWindowFocusChanged(_token, _focus);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_moveWindowTokenToTop: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _token = data.readStrongBinder();
                    this.moveWindowTokenToTop(_token);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSystemBarShownState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSystemBarShownState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the service is in another process; every method waits for the reply, because
         * it passes flags 0.
         */
        private static class Proxy implements IWindowManagerEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public int getDefaultNavigationBarColor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDefaultNavigationBarColor, _data, _reply, 0);
                    _reply.readException();
                    // The result is read before finally recycles the parcels, so returning from
                    // inside try keeps the right order.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Although nothing is returned, the call is two-way, so a service exception reaches
             * the caller through readException.
             */
            public void notifyNavigationBarColor(IBinder token, int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token is written before the colour, matching the read order in
                    // onTransact.
                    _data.writeStrongBinder(token);
                    _data.writeInt(color);
                    mRemote.transact(Stub.TRANSACTION_notifyNavigationBarColor, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendSplitWindowFocusChanged(IBinder token, boolean focus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    // For example, focus true is sent as 1.
                    _data.writeInt(focus ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_sendSplitWindowFocusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void moveWindowTokenToTop(IBinder token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(token);
                    mRemote.transact(Stub.TRANSACTION_moveWindowTokenToTop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getSystemBarShownState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSystemBarShownState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Numbered from FIRST_CALL_TRANSACTION in declaration order; client and service must use
         * the same numbers, or a call reaches the wrong method.
         */
        static final int TRANSACTION_getDefaultNavigationBarColor = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_notifyNavigationBarColor = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendSplitWindowFocusChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_moveWindowTokenToTop = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSystemBarShownState = IBinder.FIRST_CALL_TRANSACTION + 4;
    }
}
