/*
 * Carries three NFC factory and test calls between processes over Binder. Stub.asInterface hands
 * out the local implementation in-process, or a Proxy around a remote binder. The Proxy writes the
 * token and arguments into a Parcel, and Stub.onTransact checks the token, reads them back and
 * calls the abstract method. Two calls also pass a byte array in both directions: the service gets
 * a copy and may change it, the stub writes it back after the result, and the Proxy copies it into
 * the caller's array. The Proxy reads each reply in the same order the stub writes it.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INfcLgManager
extends IInterface {
    public boolean createNfcFactoryObj() throws RemoteException;

    public String handleNfcFactory(int command, byte[] retData) throws RemoteException;

    public boolean sendNfcTestCommand(int command, byte[] response) throws RemoteException;

    /**
     * Service-side base class; a subclass implements the three methods, which are reached through
     * onTransact.
     */
    public static abstract class Stub
    extends Binder
    implements INfcLgManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.INfcLgManager";
        /**
         * Stub.onTransact and Proxy both use these codes. Their values are the wire contract.
         */
        static final int TRANSACTION_createNfcFactoryObj = 2;
        static final int TRANSACTION_handleNfcFactory = 1;
        static final int TRANSACTION_sendNfcTestCommand = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INfcLgManager asInterface(IBinder binder) {
            INfcLgManager manager;
            if (binder == null) {
                manager = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                manager = localInterface != null && localInterface instanceof INfcLgManager ? (INfcLgManager)localInterface : new Proxy(binder);
            }
            return manager;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            // Holds the outcome for the cases that return a boolean, which is written as 1 or 0.
            boolean success;
            switch (code) {
                // Returns DESCRIPTOR without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                case TRANSACTION_sendNfcTestCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    // createByteArray builds a new array from the parcel, or null when the sender
                    // wrote a null array. The implementation therefore works on a copy, not on the
                    // caller's own array.
                    byte[] response = data.createByteArray();
                    success = this.sendNfcTestCommand(command, response);
                    reply.writeNoException();
                    int result = success ? 1 : 0;
                    reply.writeInt(result);
                    // The array follows the result because the Proxy reads the int first and then
                    // the array. Changes the implementation made to response reach the caller only
                    // through this write.
                    reply.writeByteArray(response);
                    break;
                }
                case TRANSACTION_createNfcFactoryObj: {
                    data.enforceInterface(DESCRIPTOR);
                    success = this.createNfcFactoryObj();
                    reply.writeNoException();
                    int result = success ? 1 : 0;
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_handleNfcFactory: {
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    byte[] retData = data.createByteArray();
                    String result = this.handleNfcFactory(command, retData);
                    reply.writeNoException();
                    // Reply order is exception header, string, then array, matching the reads in
                    // Proxy.handleNfcFactory.
                    reply.writeString(result);
                    reply.writeByteArray(retData);
                    break;
                }
                default: {
                    handled = super.onTransact(code, data, reply, flags);
                }
            }
            return handled;
        }

        private static class Proxy
        implements INfcLgManager {
            /**
             * The remote binder every call is sent to.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean createNfcFactoryObj() throws RemoteException {
                // Any nonzero reply counts as true: 1 gives true, while 0 leaves it false.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_createNfcFactoryObj, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    if (value != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String handleNfcFactory(int command, byte[] retData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(command);
                    // The caller's array is sent to the service, and its returned contents are
                    // copied back after the string is read.
                    data.writeByteArray(retData);
                    this.mRemote.transact(TRANSACTION_handleNfcFactory, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    // readByteArray copies the returned bytes into retData in place, which is how
                    // the caller sees the service's changes; Parcel throws if the returned length
                    // differs from retData.length.
                    reply.readByteArray(retData);
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendNfcTestCommand(int command, byte[] response) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(command);
                    data.writeByteArray(response);
                    this.mRemote.transact(TRANSACTION_sendNfcTestCommand, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    if (value != 0) {
                        result = true;
                    }
                    // Read after the boolean, matching the stub's write order; the service's
                    // changes land in the caller's response array.
                    reply.readByteArray(response);
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
