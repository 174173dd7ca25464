/*
 * Binder interface for notifications back to a client; IGlanceViewManager.registerCallback carries
 * objects of this type. The notifications are a visibility value with a mode, and
 * GlanceViewStatusBar data. Unlike IGlanceViewManager, the Proxy sends both calls as one-way
 * transactions with no reply Parcel. The sender therefore does not wait for the receiver and
 * learns nothing of exceptions thrown there. The receiving Stub subclass decodes arguments in
 * onTransact in the order the Proxy writes them.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.systemui.GlanceViewStatusBar;

public interface IGlanceViewManagerCallback extends IInterface
{

    public void onVisibilityChanged(int v, int mode)  throws RemoteException;
    public void onStatusBarChanged(GlanceViewStatusBar mGlanceViewStatusBar) throws RemoteException;
    abstract public static class Stub extends Binder implements IGlanceViewManagerCallback
    {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGlanceViewManagerCallback asInterface(IBinder obj)
        {
            if (obj == null)
                return null;

            // A local match returns the callback object itself, so calls stay in-process;
            // otherwise a Proxy sends them through the Binder.
            IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && (iin instanceof IGlanceViewManagerCallback))
                return (IGlanceViewManagerCallback)iin;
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

            case TRANSACTION_onVisibilityChanged: {
                data.enforceInterface(DESCRIPTOR);
                int v = data.readInt();
                int id =  data.readInt();
                // No reply is written, because these calls arrive as one-way transactions, which
                // carry no reply Parcel.
                this.onVisibilityChanged(v, id);
                return true;
            }

            case TRANSACTION_onStatusBarChanged: {
                data.enforceInterface(DESCRIPTOR);
                GlanceViewStatusBar mGlanceViewStatusBar;
                // Non-zero means a GlanceViewStatusBar follows and is rebuilt by its CREATOR; zero
                // delivers null to the implementation.
                if(data.readInt() != 0)
                    mGlanceViewStatusBar =
                    GlanceViewStatusBar.CREATOR.createFromParcel(data);
                else
                    mGlanceViewStatusBar = null;
                this.onStatusBarChanged(mGlanceViewStatusBar);
                return true;
            }
            }

            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Numbering starts at FIRST_CALL_TRANSACTION itself and must stay identical on both sides.
         */
        static final int TRANSACTION_onVisibilityChanged = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_onStatusBarChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Interface token checked by enforceInterface; it differs from the manager's token, so
         * requests for one interface are rejected by the other.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IGlanceViewManagerCallback";

        private static class Proxy implements IGlanceViewManagerCallback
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

            public void onVisibilityChanged(int v, int mode)
				throws RemoteException
            {
                Parcel data = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(v);
                    data.writeInt(mode);
                    // FLAG_ONEWAY returns once the transaction is queued, which is why there is no
                    // reply Parcel and no readException.
                    mRemote.transact(Stub.TRANSACTION_onVisibilityChanged, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            public void onStatusBarChanged(GlanceViewStatusBar mGlanceViewStatusBar)
				throws RemoteException
            {
                Parcel data = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same 1 or 0 presence flag as IGlanceViewManager.updateStatusBar,
                    // and the flag is followed by the object's fields only when it is 1.
                    if(mGlanceViewStatusBar != null){
                        data.writeInt(1);
                        mGlanceViewStatusBar.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onStatusBarChanged, data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }
        }

    }

}
