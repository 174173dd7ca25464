/*
 * Binder plumbing for a remote clip-tray service with fourteen calls. Stub runs on the service
 * side and turns each incoming transaction into a call on its abstract methods. Proxy runs on the
 * client side and packs each call into a Parcel sent through an IBinder. asInterface chooses
 * between the in-process object and a Proxy. Both sides depend on the same descriptor string, the
 * same transaction numbers and the same order of values in each Parcel, and every method's reply
 * begins with an exception header followed by any return value.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method declares RemoteException because, through a Proxy, it becomes a cross-process
 * transaction that can fail.
 */
public interface ICliptrayService extends IInterface {
    public void showCliptraycueClose() throws RemoteException;
    public void hideCliptraycue() throws RemoteException;
    public void hideCliptrayIfNeeded() throws RemoteException;
    public int getVisibility() throws RemoteException;
    public void showCliptraycue() throws RemoteException;
    public boolean isCliptraycueShowing() throws RemoteException;
    public void setInputType(int type) throws RemoteException;
    public boolean isAvailable(boolean isOwner) throws RemoteException;
    public void doCopyAnimation() throws RemoteException;
    public void cleanClipTrayItems() throws RemoteException;
    public void showImageLimitReachedToast() throws RemoteException;
    public void showCliptrayCopiedToast() throws RemoteException;
    public void showCopyFailedToast() throws RemoteException;
    public void showDecodeErrorToast() throws RemoteException;

    /**
     * Service-side base: a concrete service extends it and implements the fourteen methods, and
     * Binder delivers incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements ICliptrayService {
        /**
         * Proxy writes this first into every request and enforceInterface checks it in onTransact;
         * queryLocalInterface also uses it as the lookup key.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ICliptrayService";

        public Stub() {
            // Registering this object under the descriptor is what lets asInterface hand it
            // straight to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder and the local Stub itself when the binder lives in this
         * process; otherwise it wraps the binder in a new Proxy, so callers see the same interface
         * either way.
         */
        public static ICliptrayService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Finds the object registered through attachInterface only for a binder in this
            // process; for a remote binder it gives null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICliptrayService) {
                // In-process case: the caller invokes the Stub's methods directly, with no Parcel
                // involved.
                return (ICliptrayService) iin;
            }
            return new ICliptrayService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, while Proxy instead returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the transaction number; any code not listed here goes to Binder's own
            // handling at the end.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answered without reading an interface token, and the reply is the descriptor
                    // itself rather than an exception header.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_showCliptraycueClose: {
                    // Reads the token Proxy wrote and throws if it does not match DESCRIPTOR, so a
                    // Parcel built for another interface never reaches showCliptraycueClose.
                    data.enforceInterface(DESCRIPTOR);
                    this.showCliptraycueClose();
                    // Written only after the call returns; if the implementation throws, this line
                    // is skipped and the exception leaves onTransact for Binder to report to the
                    // caller.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideCliptraycue: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hideCliptraycue();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideCliptrayIfNeeded: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hideCliptrayIfNeeded();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result goes after the exception header, the order in which
                    // Proxy.getVisibility reads it back.
                    int _result = this.getVisibility();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_showCliptraycue: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showCliptraycue();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCliptraycueShowing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCliptraycueShowing();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, and the Proxy
                    // reads any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInputType: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single argument is read from the position where Proxy.setInputType wrote
                    // it, right after the token.
                    int _type = data.readInt();
                    this.setInputType(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, matching the 1/0 encoding the Proxy writes.
                    boolean _isOwner = data.readInt() != 0;
                    boolean _result = this.isAvailable(_isOwner);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_doCopyAnimation: {
                    data.enforceInterface(DESCRIPTOR);
                    this.doCopyAnimation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanClipTrayItems: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cleanClipTrayItems();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showImageLimitReachedToast: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showImageLimitReachedToast();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showCliptrayCopiedToast: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showCliptrayCopiedToast();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showCopyFailedToast: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showCopyFailedToast();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showDecodeErrorToast: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showDecodeErrorToast();
                    reply.writeNoException();
                    return true;
                }
            }
            // Lets Binder handle other codes, including its own reserved ones; it returns false
            // for a code it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICliptrayService {
            /**
             * Binder of the remote Stub, which carries every call this Proxy makes.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                // Keeps the binder as given; asInterface passes it here only after finding no
                // local object.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showCliptraycueClose() throws RemoteException {
                // Both Parcels come from the shared pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call, so transact blocks until the service's
                    // onTransact has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_showCliptraycueClose, _data, _reply, 0);
                    // Rethrows an exception the service side reported in the reply header; when
                    // there is none, it just consumes the header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hideCliptraycue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideCliptraycue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hideCliptrayIfNeeded() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideCliptrayIfNeeded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVisibility() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside try so it can be returned after the Parcels are recycled in
                // finally.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVisibility, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, mirroring the Stub's
                    // writeNoException-then-writeInt order; reading it first would take the header
                    // as the result.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void showCliptraycue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showCliptraycue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCliptraycueShowing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCliptraycueShowing, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int from the Stub becomes true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setInputType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token, where the Stub's readInt expects it.
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_setInputType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isAvailable(boolean isOwner) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Booleans travel as ints, with true written as 1 and false as 0.
                    _data.writeInt(isOwner ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_isAvailable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void doCopyAnimation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments and no result: the request holds only the token and the reply
                    // only the exception header.
                    mRemote.transact(Stub.TRANSACTION_doCopyAnimation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cleanClipTrayItems() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cleanClipTrayItems, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showImageLimitReachedToast() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showImageLimitReachedToast, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showCliptrayCopiedToast() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showCliptrayCopiedToast, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showCopyFailedToast() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showCopyFailedToast, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showDecodeErrorToast() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showDecodeErrorToast, _data, _reply, 0);
                    // Even for a void call this matters, since it is the only way an exception
                    // from the service side reaches this caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction numbers start at FIRST_CALL_TRANSACTION, which is 1, so showCliptraycueClose
         * is 1 on the wire; Stub, Proxy and any remote peer must share this numbering, and
         * inserting a method mid-list shifts every later code.
         */
        static final int TRANSACTION_showCliptraycueClose = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_hideCliptraycue = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_hideCliptrayIfNeeded = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getVisibility = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_showCliptraycue = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isCliptraycueShowing = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setInputType = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isAvailable = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_doCopyAnimation = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_cleanClipTrayItems = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_showImageLimitReachedToast = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_showCliptrayCopiedToast = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_showCopyFailedToast = IBinder.FIRST_CALL_TRANSACTION + 12;
        /**
         * The last of the fourteen codes: FIRST_CALL_TRANSACTION + 13 is 14 on the wire.
         */
        static final int TRANSACTION_showDecodeErrorToast = IBinder.FIRST_CALL_TRANSACTION + 13;
    }
}
