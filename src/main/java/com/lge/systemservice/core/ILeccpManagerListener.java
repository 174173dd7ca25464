/*
 * Carries listener callbacks across a binder boundary. A caller holding an IBinder wraps it
 * through Stub.asInterface. Each Proxy method writes an interface token and its arguments into a
 * Parcel and sends it one-way under a fixed transaction code. The receiving Stub.onTransact checks
 * the token, reads the arguments back in the same order and invokes the matching method on the
 * concrete subclass. Nullable parcelable arguments travel behind an int presence marker, and
 * booleans travel as ints. Because every call is one-way, the sender gets no reply and does not
 * wait for the listener to run.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.lge.systemservice.core.LeccpInfo.Action;
import com.lge.systemservice.core.LeccpInfo.Card;
import com.lge.systemservice.core.LeccpInfo.Status;

/**
 * Each method is a notification with no return value, which is what lets the Proxy send every one
 * of them one-way.
 */
public interface ILeccpManagerListener extends IInterface {
    public void onStatusChanged(Status status) throws RemoteException;
    public void onResponseAction(String requestId, String cardId, boolean result, int reason) throws RemoteException;
    public void onMyCardRemoved(String cardId) throws RemoteException;
    public void onMyCardAdded(Card card) throws RemoteException;
    public void onCardRemoved(String cardId) throws RemoteException;
    public void onCardAdded(Card card) throws RemoteException;
    public void onCardUpdated(Card card) throws RemoteException;
    public void onCardActionUpdated(String cardId, Action action) throws RemoteException;
    public void onBLEServerStatusChanged(boolean enabled) throws RemoteException;
    public void onDeadListenerCheck() throws RemoteException;

    /**
     * Receiving side: a concrete subclass supplies the callback bodies, and incoming transactions
     * reach them through onTransact.
     */
    abstract class Stub extends Binder implements ILeccpManagerListener {
        /**
         * Token written before every argument list and checked on arrival; sender and receiver
         * must use the same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILeccpManagerListener";

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object when caller and listener share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILeccpManagerListener asInterface(IBinder obj) {
            // A null binder yields a null listener rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            // When the binder is a local Stub, its own object is returned, so calls run as plain
            // method calls with no parceling; otherwise a Proxy forwards them through transact.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILeccpManagerListener) {
                return (ILeccpManagerListener) iin;
            }
            return new ILeccpManagerListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a descriptor query from the binder layer by writing the interface
                    // name into the reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence marker the Proxy wrote: nonzero means a Status follows in
                    // the parcel, and zero means the caller passed null, so nothing more is read
                    // for it.
                    Status _status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
                    this.onStatusChanged(_status);
                    // No reply is written, since the Proxy sends these calls one-way with no reply
                    // parcel.
                    return true;
                }
                case TRANSACTION_onResponseAction: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in exactly the order the Proxy wrote them; for example,
                    // onResponseAction("r1", "c7", true, 3) arrives as token, "r1", "c7", 1, 3,
                    // and swapping two reads would misassign them.
                    String _requestId = data.readString();
                    String _cardId = data.readString();
                    // Any nonzero int counts as true, matching the 1 or 0 written by the Proxy.
                    boolean _result = data.readInt() != 0;
                    int _reason = data.readInt();
                    this.onResponseAction(_requestId, _cardId, _result, _reason);
                    return true;
                }
                case TRANSACTION_onMyCardRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cardId = data.readString();
                    this.onMyCardRemoved(_cardId);
                    return true;
                }
                case TRANSACTION_onMyCardAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    Card _card = data.readInt() != 0 ? Card.CREATOR.createFromParcel(data) : null;
                    this.onMyCardAdded(_card);
                    return true;
                }
                case TRANSACTION_onCardRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cardId = data.readString();
                    this.onCardRemoved(_cardId);
                    return true;
                }
                case TRANSACTION_onCardAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    Card _card = data.readInt() != 0 ? Card.CREATOR.createFromParcel(data) : null;
                    this.onCardAdded(_card);
                    return true;
                }
                case TRANSACTION_onCardUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    Card _card = data.readInt() != 0 ? Card.CREATOR.createFromParcel(data) : null;
                    this.onCardUpdated(_card);
                    return true;
                }
                case TRANSACTION_onCardActionUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cardId = data.readString();
                    // The card id is read first because the Proxy writes it before the Action's
                    // presence marker.
                    Action _action = data.readInt() != 0 ? Action.CREATOR.createFromParcel(data) : null;
                    this.onCardActionUpdated(_cardId, _action);
                    return true;
                }
                case TRANSACTION_onBLEServerStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    this.onBLEServerStatusChanged(_enabled);
                    return true;
                }
                case TRANSACTION_onDeadListenerCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    // Carries no arguments; only the token is checked before the callback runs.
                    this.onDeadListenerCheck();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: wraps a binder from another process and turns each callback into a one-way
         * transaction.
         */
        private static class Proxy implements ILeccpManagerListener {
            /**
             * The binder every call is sent through; asBinder hands it back so the same binder can
             * be passed on or compared.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStatusChanged(Status status) throws RemoteException {
                // Parcels come from a pool via obtain and go back through recycle in the finally
                // block, so they are returned even when transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 marker lets null cross the boundary: the Stub reads it first and
                    // only builds a Status when it is nonzero.
                    if (status != null) { _data.writeInt(1); status.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // FLAG_ONEWAY with a null reply parcel means transact returns without waiting
                    // for the listener, and no result or remote exception comes back; transact
                    // itself can still throw a RemoteException when the call cannot be delivered.
                    mRemote.transact(Stub.TRANSACTION_onStatusChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onResponseAction(String requestId, String cardId, boolean result, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestId);
                    _data.writeString(cardId);
                    // The boolean travels as an int, 1 for true and 0 for false.
                    _data.writeInt(result ? 1 : 0);
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_onResponseAction, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMyCardRemoved(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_onMyCardRemoved, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMyCardAdded(Card card) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (card != null) { _data.writeInt(1); card.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onMyCardAdded, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCardRemoved(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_onCardRemoved, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCardAdded(Card card) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (card != null) { _data.writeInt(1); card.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onCardAdded, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCardUpdated(Card card) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (card != null) { _data.writeInt(1); card.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onCardUpdated, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCardActionUpdated(String cardId, Action action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written before the Action marker, matching the read order in onTransact.
                    _data.writeString(cardId);
                    if (action != null) { _data.writeInt(1); action.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onCardActionUpdated, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onBLEServerStatusChanged(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onBLEServerStatusChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onDeadListenerCheck() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; a RemoteException from transact is the only way a
                    // failure here reaches the caller.
                    mRemote.transact(Stub.TRANSACTION_onDeadListenerCheck, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, offsets 0 through 9;
         * the Proxy sends these values and the Stub switches on them, so renumbering one changes
         * which callback a given code reaches.
         */
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onResponseAction = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onMyCardRemoved = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onMyCardAdded = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onCardRemoved = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onCardAdded = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onCardUpdated = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onCardActionUpdated = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onBLEServerStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onDeadListenerCheck = IBinder.FIRST_CALL_TRANSACTION + 9;
    }
}
