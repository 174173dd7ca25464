/*
 * Lets a client process ask a dock window service to undock an activity at a point or at the
 * centre, remove a package's dock, read its dock position, change its icon, forward touch events
 * and set up its dock window. Each call is a synchronous Binder transaction. Proxy writes the
 * interface token and the arguments in a fixed order. Stub.onTransact checks the token, reads the
 * arguments back in that same order, calls the method and writes an exception header plus any int
 * array result. A nullable Bitmap or MotionEvent travels behind an int flag, and booleans travel
 * as ints 1 or 0. The IBinder token is passed as a binder reference that the service can hold and
 * compare.
 */
package com.lge.dockservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface IDockWindowService extends IInterface {
    public void undock(String activityName, int x, int y) throws RemoteException;
    public void undockAtCenter(String activityName) throws RemoteException;
    public void killdockIfExists(String packageName) throws RemoteException;
    public int[] getDockPosition(String packageName) throws RemoteException;
    public void updateIconImage(String packageName, Bitmap icon) throws RemoteException;
    public void handleDockTouchEvent(String packageName, IBinder token, Bitmap icon, MotionEvent event) throws RemoteException;
    public void initDockWindow(String packageName, IBinder token, Bitmap icon, int x, int y, boolean initToShow, boolean forceDock) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IDockWindowService {
        /**
         * Token that enforceInterface checks on each incoming call; a caller using a different
         * string has its call rejected.
         */
        private static final String DESCRIPTOR = "com.lge.dockservice.IDockWindowService";

        public Stub() {
            // Registered so asInterface can return this object directly to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDockWindowService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDockWindowService) {
                return (IDockWindowService) iin;
            }
            // For a remote binder, every method becomes a transact call with flags 0, which blocks
            // until the reply arrives.
            return new IDockWindowService.Stub.Proxy(obj);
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
                case TRANSACTION_undock: {
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in the order Proxy wrote them: the string, then x, then y.
                    String _activityName = data.readString();
                    int _x = data.readInt();
                    int _y = data.readInt();
                    this.undock(_activityName, _x, _y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_undockAtCenter: {
                    data.enforceInterface(DESCRIPTOR);
                    String _activityName = data.readString();
                    this.undockAtCenter(_activityName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killdockIfExists: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    this.killdockIfExists(_packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDockPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    int[] _result = this.getDockPosition(_packageName);
                    reply.writeNoException();
                    // writeIntArray also handles null by writing a length of -1, which
                    // createIntArray on the proxy turns back into null.
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_updateIconImage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The flag int comes first; 0 means the caller passed null and no Bitmap data
                    // follows.
                    Bitmap _icon = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    this.updateIconImage(_packageName, _icon);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_handleDockTouchEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    // The token is a binder reference, not a parcelable; a null token comes back
                    // as null.
                    IBinder _token = data.readStrongBinder();
                    Bitmap _icon = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    // The event follows the flagged Bitmap, so if the Bitmap fields were out of
                    // step the event would be read from the wrong bytes.
                    MotionEvent _event = data.readInt() != 0 ? MotionEvent.CREATOR.createFromParcel(data) : null;
                    this.handleDockTouchEvent(_packageName, _token, _icon, _event);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initDockWindow: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    IBinder _token = data.readStrongBinder();
                    Bitmap _icon = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    int _x = data.readInt();
                    int _y = data.readInt();
                    // Booleans arrive as ints and any non-zero value reads as true, while Proxy
                    // sends only 1 or 0.
                    boolean _initToShow = data.readInt() != 0;
                    boolean _forceDock = data.readInt() != 0;
                    this.initDockWindow(_packageName, _token, _icon, _x, _y, _initToShow, _forceDock);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed go to Binder's default handling, which answers its own codes and
            // returns false.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDockWindowService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void undock(String activityName, int x, int y) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(activityName);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    mRemote.transact(Stub.TRANSACTION_undock, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; the finally block
                    // still recycles both Parcels.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void undockAtCenter(String activityName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(activityName);
                    mRemote.transact(Stub.TRANSACTION_undockAtCenter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void killdockIfExists(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_killdockIfExists, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getDockPosition(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_getDockPosition, _data, _reply, 0);
                    _reply.readException();
                    // Reads the array that writeIntArray wrote on the service side; a null array
                    // comes back as null.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void updateIconImage(String packageName, Bitmap icon) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Example: updateIconImage(pkg, null) sends the descriptor token, pkg and 0,
                    // while a call with an icon sends 1 followed by the bitmap data.
                    if (icon != null) { _data.writeInt(1); icon.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_updateIconImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void handleDockTouchEvent(String packageName, IBinder token, Bitmap icon, MotionEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The token goes before the flagged icon and event, which is the order
                    // onTransact reads them in.
                    _data.writeStrongBinder(token);
                    if (icon != null) { _data.writeInt(1); icon.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    if (event != null) { _data.writeInt(1); event.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_handleDockTouchEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Example: initDockWindow(pkg, t, null, 10, 20, true, false) fills the Parcel with the
             * descriptor token, pkg, t, 0, 10, 20, 1, 0.
             */
            public void initDockWindow(String packageName, IBinder token, Bitmap icon, int x, int y, boolean initToShow, boolean forceDock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(token);
                    if (icon != null) { _data.writeInt(1); icon.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeInt(x);
                    _data.writeInt(y);
                    _data.writeInt(initToShow ? 1 : 0);
                    _data.writeInt(forceDock ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_initDockWindow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets 0 to 6 from FIRST_CALL_TRANSACTION in declaration order; inserting a
         * method in the middle renumbers the later ones, so both ends must change together.
         */
        static final int TRANSACTION_undock = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_undockAtCenter = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_killdockIfExists = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getDockPosition = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_updateIconImage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_handleDockTouchEvent = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_initDockWindow = IBinder.FIRST_CALL_TRANSACTION + 6;
    }
}
