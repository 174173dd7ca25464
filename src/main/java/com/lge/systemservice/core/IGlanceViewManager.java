/*
 * Binder interface through which a client registers a callback, sets a visibility value with a
 * mode, and pushes GlanceViewStatusBar data to a service, with the usual Stub and Proxy pair.
 * Proxy methods write the interface token and arguments into a Parcel and call transact
 * synchronously. The service's Stub subclass decodes them in onTransact in the same order and
 * calls its implementation. No method returns data: each reply carries only the exception header.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.systemui.GlanceViewStatusBar;

public interface IGlanceViewManager extends IInterface
{

    public void registerCallback(IGlanceViewManagerCallback callback) throws RemoteException;

    public void setVisibility(int v, int mode) throws RemoteException;

    public void updateStatusBar(GlanceViewStatusBar mGlanceViewStatusBar) throws RemoteException;

    abstract public static class Stub extends Binder implements IGlanceViewManager
    {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGlanceViewManager asInterface(IBinder obj)
        {
            if (obj == null)
                return null;

            // A local match means the service object is in this process and is used directly;
            // otherwise calls go through a Proxy.
            IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof IGlanceViewManager))
                return (IGlanceViewManager)iin;
            else
                return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch (code) {

            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                // The Binder is rewrapped with the callback interface's own asInterface, which
                // yields the object itself when it lives in this process and a Proxy otherwise; a
                // null Binder becomes a null callback.
                IGlanceViewManagerCallback callback =
                    IGlanceViewManagerCallback.Stub.asInterface(data.readStrongBinder());
                this.registerCallback(callback);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setVisibility: {
                data.enforceInterface(DESCRIPTOR);
                // Read order must match the Proxy's writes: first v, then mode, which is named id
                // here.
                int v = data.readInt();
                int id = data.readInt();
                this.setVisibility(v, id);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_updateStatusBar: {
                data.enforceInterface(DESCRIPTOR);
                GlanceViewStatusBar mGlanceViewStatusBar;
                // A leading int flags presence: non-zero means a GlanceViewStatusBar follows and
                // is rebuilt by its CREATOR, zero means null.
                if(data.readInt() != 0)
                    mGlanceViewStatusBar =
                        GlanceViewStatusBar.CREATOR.createFromParcel(data);
                else
                    mGlanceViewStatusBar = null;
                    // Runs for both branches, so the implementation receives null when the caller
                    // sent none.
                    this.updateStatusBar(mGlanceViewStatusBar);
                reply.writeNoException();
                return true;
            }
            }

            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Offsets from FIRST_CALL_TRANSACTION that Proxy and Stub must number identically.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setVisibility = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateStatusBar = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Token written by every Proxy call and checked by enforceInterface; it must match on both
         * sides.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IGlanceViewManager";

        private static class Proxy implements IGlanceViewManager
        {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void registerCallback(IGlanceViewManagerCallback callback)
                throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback as a live Binder reference rather than as data, so the
                    // service can later call into this process; null is sent as a null Binder.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setVisibility(int v, int mode)
				throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(v);
                    _data.writeInt(mode);
                    // Flags 0 makes this a blocking call that waits for the Stub's reply header.
                    mRemote.transact(Stub.TRANSACTION_setVisibility, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void updateStatusBar(GlanceViewStatusBar mGlanceViewStatusBar)
				throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1 or 0 presence flag that the Stub checks before the object's own
                    // fields.
                    if(mGlanceViewStatusBar != null) {
                        _data.writeInt(1);
                        mGlanceViewStatusBar.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateStatusBar, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

}
