/*
 * Defines a Binder interface with seven power and thermal calls and carries them between
 * processes. A caller gets an object from Stub.asInterface. In the service's own process that
 * object is the Stub subclass itself, called directly; otherwise it is a Proxy that writes the
 * interface token and arguments into a Parcel and sends them with a transaction code. On the
 * service side Stub.onTransact checks the token, reads the arguments in the same order and calls
 * the matching abstract method. For two-way calls it then writes an exception header followed by
 * any result. Proxy and Stub must agree on codes, argument order and encoding, and booleans travel
 * as ints.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through a Proxy, each call is a Binder
 * transaction that can fail, for example when the serving process has died.
 */
public interface ILGPowerManagerHelper
extends IInterface {
    public void boost(int id) throws RemoteException;

    public int boostCancel(int id) throws RemoteException;

    public void changeDisplayModeForExtendedLcd(boolean state) throws RemoteException;

    public boolean isThermalActionTriggered(String scenario) throws RemoteException;

    public void setGoToSleep() throws RemoteException;

    public int setPowerModePolicy(int function, boolean enable) throws RemoteException;

    public void turnOffThermald() throws RemoteException;

    /**
     * Service-side base class: a subclass implements the seven methods, and incoming transactions
     * reach them only through onTransact.
     */
    public static abstract class Stub
    extends Binder
    implements ILGPowerManagerHelper {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGPowerManagerHelper";
        /**
         * Stub.onTransact and Proxy both use these codes. Their values are the wire contract, so
         * the process at the other end must use the same ones.
         */
        static final int TRANSACTION_boost = 2;
        static final int TRANSACTION_boostCancel = 3;
        static final int TRANSACTION_changeDisplayModeForExtendedLcd = 7;
        static final int TRANSACTION_isThermalActionTriggered = 6;
        static final int TRANSACTION_setGoToSleep = 5;
        static final int TRANSACTION_setPowerModePolicy = 1;
        static final int TRANSACTION_turnOffThermald = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns this
            // object. That is what lets asInterface skip the Proxy inside the service's own
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILGPowerManagerHelper asInterface(IBinder binder) {
            ILGPowerManagerHelper helper;
            // A null binder gives null. Otherwise the caller gets the local object when the binder
            // lives in this process and implements this interface, or else a new Proxy around the
            // binder, so callers need not know which side they are on.
            if (binder == null) {
                helper = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                helper = localInterface != null && localInterface instanceof ILGPowerManagerHelper ? (ILGPowerManagerHelper)localInterface : new Proxy(binder);
            }
            return helper;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Called on a Binder thread of the serving process for each incoming transaction; returns
         * true when the code was handled here.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                // Returns DESCRIPTOR without a token check, so a caller can ask which interface
                // this is before it knows.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                case TRANSACTION_changeDisplayModeForExtendedLcd: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it names another interface, so each case checks it
                    // before reading arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int means true, so a sender writing 5 still selects true; the
                    // Proxy itself writes only 1 or 0.
                    boolean state = data.readInt() != 0;
                    this.changeDisplayModeForExtendedLcd(state);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_isThermalActionTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean triggered = this.isThermalActionTriggered(data.readString());
                    // The exception header has to come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    // true goes out as 1 and false as 0; the Proxy maps any nonzero value back to
                    // true.
                    int result = triggered ? 1 : 0;
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_setGoToSleep: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setGoToSleep();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_turnOffThermald: {
                    data.enforceInterface(DESCRIPTOR);
                    this.turnOffThermald();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_boostCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int result = this.boostCancel(id);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_boost: {
                    data.enforceInterface(DESCRIPTOR);
                    // No reply is written here: the Proxy sends boost with FLAG_ONEWAY and a null
                    // reply parcel, so the caller reads nothing back.
                    this.boost(data.readInt());
                    break;
                }
                case TRANSACTION_setPowerModePolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them: function first, then
                    // enable as an int.
                    int function = data.readInt();
                    boolean enable = data.readInt() != 0;
                    int result = this.setPowerModePolicy(function, enable);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                default: {
                    // Codes not handled above go to Binder.onTransact, whose result is returned as
                    // is.
                    handled = super.onTransact(code, data, reply, flags);
                }
            }
            return handled;
        }

        /**
         * Client-side implementation that turns each call into a transaction on mRemote; it keeps
         * no other state.
         */
        private static class Proxy
        implements ILGPowerManagerHelper {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy.
                return this.mRemote;
            }

            @Override
            public void boost(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    // FLAG_ONEWAY makes transact return without waiting for the service, so boost
                    // returns nothing and never sees exceptions thrown by the implementation.
                    this.mRemote.transact(TRANSACTION_boost, data, null, FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public int boostCancel(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    this.mRemote.transact(TRANSACTION_boostCancel, data, reply, 0);
                    // readException rethrows an exception the service reported in the reply
                    // header. It must run before readInt, which reads the result stored after that
                    // header.
                    reply.readException();
                    int result = reply.readInt();
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void changeDisplayModeForExtendedLcd(boolean state) throws RemoteException {
                // Booleans go on the wire as ints: value stays 0 for false and becomes 1 for true.
                int value = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (state) {
                        value = 1;
                    }
                    data.writeInt(value);
                    // Flags 0 makes this a two-way call: the caller blocks until the service has
                    // run the method and replied.
                    this.mRemote.transact(TRANSACTION_changeDisplayModeForExtendedLcd, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                // Answered locally, without a transaction.
                return DESCRIPTOR;
            }

            @Override
            public boolean isThermalActionTriggered(String scenario) throws RemoteException {
                // result starts true and is cleared only for a reply of 0, so any nonzero reply,
                // such as 1 or 7, yields true.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(scenario);
                    this.mRemote.transact(TRANSACTION_isThermalActionTriggered, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    if (value == 0) {
                        result = false;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setGoToSleep() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, yet the call still waits for a reply, so a service
                    // exception reaches the caller through readException.
                    this.mRemote.transact(TRANSACTION_setGoToSleep, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setPowerModePolicy(int function, boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(function);
                    // Written after function, matching the stub, which reads function first and
                    // then enable.
                    int value = enable ? 1 : 0;
                    data.writeInt(value);
                    this.mRemote.transact(TRANSACTION_setPowerModePolicy, data, reply, 0);
                    reply.readException();
                    // The int returned by the service's setPowerModePolicy is passed back
                    // unchanged.
                    int result = reply.readInt();
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void turnOffThermald() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_turnOffThermald, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
