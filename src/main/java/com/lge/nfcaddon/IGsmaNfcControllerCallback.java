/*
 * Declares a callback binder type with no methods of its own. The Stub can be created and passed
 * as a binder, and asInterface wraps a remote one in a Proxy. The only transaction it answers is
 * the descriptor query.
 */
package com.lge.nfcaddon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that an app hands to the GSMA NFC controller calls. It is passed through to the NFC
 * service as a binder; no method of it is called from this side.
 */
public interface IGsmaNfcControllerCallback extends IInterface {
    abstract class Stub extends Binder implements IGsmaNfcControllerCallback {
        private static final String DESCRIPTOR = "com.lge.nfcaddon.IGsmaNfcControllerCallback";

        private static class Proxy implements IGsmaNfcControllerCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        /**
         * Used by the controller's Stub to rewrap an incoming binder. The Proxy it returns can
         * only report its binder and descriptor.
         */
        public static IGsmaNfcControllerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IGsmaNfcControllerCallback)) {
                return new Proxy(obj);
            }
            return (IGsmaNfcControllerCallback) iin;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Any other code goes to Binder.onTransact, so a peer sending a method code gets false
         * back.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
