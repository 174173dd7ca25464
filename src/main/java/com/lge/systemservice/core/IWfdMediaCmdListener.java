/*
 * Binder plumbing for a listener interface that declares no calls of its own, so the Stub answers
 * only the descriptor query and the Proxy only wraps a remote binder. asInterface chooses between
 * the local Stub object and a new Proxy, so a caller holds an IWfdMediaCmdListener either way.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWfdMediaCmdListener extends IInterface {

    abstract class Stub extends Binder implements IWfdMediaCmdListener {
        /**
         * Token that attachInterface, queryLocalInterface and the descriptor reply all compare
         * against; both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdMediaCmdListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWfdMediaCmdListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWfdMediaCmdListener) {
                return (IWfdMediaCmdListener) iin;
            }
            return new IWfdMediaCmdListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code other than INTERFACE_TRANSACTION goes to Binder's default handling, since
            // no calls are declared here.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdMediaCmdListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }

    }
}
