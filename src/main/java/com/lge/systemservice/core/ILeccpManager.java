/*
 * Connects clients in other processes to a service over Binder. The methods cover listener
 * registration by pid, status and BLE server queries, discovery runs filtered by int service
 * arrays, card lookups by string id, action requests, and boolean settings. A caller turns an
 * IBinder into an ILeccpManager with Stub.asInterface. In the same process that returns the
 * service object itself; otherwise it returns a Proxy that packs each call into a Parcel and sends
 * it under a numbered transaction code. On the service side, Stub.onTransact checks the interface
 * token, reads the arguments in the order the Proxy wrote them, calls the abstract method and
 * writes the result back. Changing any call means changing its Proxy method, its onTransact case
 * and its TRANSACTION_ constant together.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.lge.systemservice.core.LeccpInfo.ActionRequest;
import com.lge.systemservice.core.LeccpInfo.Card;
import com.lge.systemservice.core.LeccpInfo.Status;
import java.util.List;

/**
 * Every method declares RemoteException because, through a Proxy, each call is a blocking
 * cross-process transaction that fails if the remote side cannot be reached or records an
 * exception for the caller.
 */
public interface ILeccpManager extends IInterface {
    /**
     * The listener travels as a binder next to a plain int pid; unregister sends only a pid and no
     * listener.
     */
    public void register(ILeccpManagerListener listener, int pid) throws RemoteException;
    public void unregister(int pid) throws RemoteException;
    public Status getStatus() throws RemoteException;
    public boolean isBLEServerEnabled() throws RemoteException;
    public int getBLEServerState() throws RemoteException;
    public void setBLEServerEnabled(boolean isEnabled) throws RemoteException;
    public void startDiscovery() throws RemoteException;
    /**
     * The services array may be null: writeIntArray encodes null as a length of -1, and
     * createIntArray on the service side turns that back into null rather than an empty array.
     */
    public void startDiscoveryWithServices(int[] services) throws RemoteException;
    public void stopDiscovery() throws RemoteException;
    public void discoverService(int serviceType) throws RemoteException;
    public void startActiveWifiDiscovery(ILeccpManagerListener listener, int pid) throws RemoteException;
    public void startActiveWifiDiscoveryWithServices(ILeccpManagerListener listener, int pid, int[] services) throws RemoteException;
    public void stopActiveWifiDiscovery(int pid) throws RemoteException;
    public List<Card> getCards() throws RemoteException;
    public Card getCard(String id) throws RemoteException;
    public List<String> getRecentUsedCardIds(int[] serviceTypes, boolean useCurrentLocation) throws RemoteException;
    public List<Card> getMyCards() throws RemoteException;
    public Card getMyCard(String cardId) throws RemoteException;
    public boolean addMyCard(String cardId) throws RemoteException;
    public boolean removeMyCard(String uuid) throws RemoteException;
    public boolean clearMyCard() throws RemoteException;
    /**
     * Both arguments may be null; the request is wrapped in a presence marker so that null
     * survives the trip, and the returned string may also be null.
     */
    public String requestAction(String cardId, ActionRequest request) throws RemoteException;
    public void setFriendCheck(boolean isEnabled) throws RemoteException;
    public boolean isFriendCheck() throws RemoteException;
    public boolean isPhoneSpeakerEnabled() throws RemoteException;
    public void setPhoneSpeakerEnabled(boolean isEnabled) throws RemoteException;

    /**
     * Service implementations extend this class and supply the 26 methods; the class is both the
     * Binder that receives transactions and the local ILeccpManager object that asInterface hands
     * out in-process.
     */
    abstract class Stub extends Binder implements ILeccpManager {
        /**
         * The token is written first by each Proxy call and checked first by each onTransact case
         * except INTERFACE_TRANSACTION. Both processes must use exactly the same string, or every
         * call is rejected.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILeccpManager";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it
            // later, so asInterface can skip the Proxy and its parcel copying when caller and
            // service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILeccpManager asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy around null, so callers
            // must check the result.
            if (obj == null) {
                return null;
            }
            // This returns a non-null object only when obj is a local Binder that attached
            // DESCRIPTOR; for a binder from another process it returns null and control falls
            // through to the Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILeccpManager) {
                return (ILeccpManager) iin;
            }
            // A new Proxy is built on each call here; nothing is cached, so two calls with the
            // same binder give two distinct Proxy objects sharing one remote.
            return new ILeccpManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns this; the Proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads its arguments in exactly the order the matching Proxy method wrote
            // them; reading in a different order would misinterpret the parcel's bytes.
            switch (code) {
                // This system query is answered with the descriptor before any token check, so a
                // holder of the binder can ask which interface it implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_register: {
                    // enforceInterface consumes the token written by writeInterfaceToken and
                    // throws SecurityException on a mismatch, before any argument is read or any
                    // method runs.
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is converted to an
                    // ILeccpManagerListener before the pid is read, matching Proxy.register, which
                    // writes the binder first and the pid second.
                    ILeccpManagerListener _listener = ILeccpManagerListener.Stub.asInterface(data.readStrongBinder());
                    int _pid = data.readInt();
                    this.register(_listener, _pid);
                    // writeNoException writes the success header that Proxy's readException
                    // consumes; any result must come after it, so the order here is header, then
                    // return value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    int _pid = data.readInt();
                    this.unregister(_pid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    Status _result = this.getStatus();
                    reply.writeNoException();
                    // A nullable object is sent as a marker int followed by its body. For a
                    // non-null Status the reply holds header, 1, then the fields; for null it
                    // holds header and 0, and the Proxy then returns null without reading further.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_isBLEServerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isBLEServerEnabled();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, since the reply is read
                    // back with readInt.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getBLEServerState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBLEServerState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBLEServerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, so a caller writing 2 still enables the
                    // setting; only 0 means false.
                    boolean _isEnabled = data.readInt() != 0;
                    this.setBLEServerEnabled(_isEnabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDiscoveryWithServices: {
                    data.enforceInterface(DESCRIPTOR);
                    // The array is length-prefixed; a length of -1 yields null, so the
                    // implementation may receive null here as well as an empty array.
                    int[] _services = data.createIntArray();
                    this.startDiscoveryWithServices(_services);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_discoverService: {
                    data.enforceInterface(DESCRIPTOR);
                    // The service type is passed through as a raw int; nothing in this dispatch
                    // checks its range.
                    int _serviceType = data.readInt();
                    this.discoverService(_serviceType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startActiveWifiDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    ILeccpManagerListener _listener = ILeccpManagerListener.Stub.asInterface(data.readStrongBinder());
                    int _pid = data.readInt();
                    this.startActiveWifiDiscovery(_listener, _pid);
                    reply.writeNoException();
                    return true;
                }
                // Three values are read in the order binder, pid, int array, the same order
                // Proxy.startActiveWifiDiscoveryWithServices writes them.
                case TRANSACTION_startActiveWifiDiscoveryWithServices: {
                    data.enforceInterface(DESCRIPTOR);
                    ILeccpManagerListener _listener = ILeccpManagerListener.Stub.asInterface(data.readStrongBinder());
                    int _pid = data.readInt();
                    int[] _services = data.createIntArray();
                    this.startActiveWifiDiscoveryWithServices(_listener, _pid, _services);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopActiveWifiDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    int _pid = data.readInt();
                    this.stopActiveWifiDiscovery(_pid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCards: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Card> _result = this.getCards();
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each Card; a null list is
                    // written as a count of -1 so the Proxy can return null instead of an empty
                    // list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getCard: {
                    data.enforceInterface(DESCRIPTOR);
                    String _id = data.readString();
                    Card _result = this.getCard(_id);
                    reply.writeNoException();
                    // Same marker scheme as getStatus: 1 plus the Card when one exists, 0 when the
                    // implementation returned null for that id.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getRecentUsedCardIds: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _serviceTypes = data.createIntArray();
                    // The flag is read after the array, matching the Proxy, which writes the
                    // service types first and the location flag second.
                    boolean _useCurrentLocation = data.readInt() != 0;
                    List<String> _result = this.getRecentUsedCardIds(_serviceTypes, _useCurrentLocation);
                    reply.writeNoException();
                    // A null list is encoded as a count of -1, so the caller receives null rather
                    // than an empty list.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getMyCards: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Card> _result = this.getMyCards();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cardId = data.readString();
                    Card _result = this.getMyCard(_cardId);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_addMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cardId = data.readString();
                    boolean _result = this.addMyCard(_cardId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read from the same position the Proxy wrote it; nothing here
                    // checks its format.
                    String _uuid = data.readString();
                    boolean _result = this.removeMyCard(_uuid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearMyCard: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.clearMyCard();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_requestAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cardId = data.readString();
                    // The marker says whether an ActionRequest body follows; only when it is
                    // nonzero does CREATOR read the request fields, otherwise null is passed on.
                    ActionRequest _request = data.readInt() != 0 ? ActionRequest.CREATOR.createFromParcel(data) : null;
                    String _result = this.requestAction(_cardId, _request);
                    reply.writeNoException();
                    // writeString accepts null, and the Proxy's readString then returns null, so a
                    // null result reaches the caller unchanged.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setFriendCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _isEnabled = data.readInt() != 0;
                    this.setFriendCheck(_isEnabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isFriendCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isFriendCheck();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPhoneSpeakerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPhoneSpeakerEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPhoneSpeakerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _isEnabled = data.readInt() != 0;
                    this.setPhoneSpeakerEnabled(_isEnabled);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above go to Binder's own handling, which answers the built-in
            // system transactions and returns false for anything it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILeccpManager {
            /**
             * The binder every transaction is sent to; asBinder returns it, so the Proxy is
             * identified by the remote binder rather than by itself.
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
            public void register(ILeccpManagerListener listener, int pid) throws RemoteException {
                // Parcels come from a shared pool and must go back through recycle exactly once;
                // the try/finally below ensures this even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing in the parcel because the service's
                    // enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder; otherwise its binder is sent,
                    // which gives the service a handle it can use to call back into this process.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(pid);
                    // Flags 0 makes this a two-way call: the calling thread blocks until the
                    // service's onTransact has finished and filled _reply.
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    // readException reads the header written by writeNoException and rethrows any
                    // exception the service side recorded, so no result is read after a remote
                    // failure.
                    _reply.readException();
                } finally {
                    // The reply is recycled before the data parcel; after this neither parcel may
                    // be touched, which is why results are read inside the try.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregister(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    mRemote.transact(Stub.TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Status getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Status _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // The Status is built from the reply while the parcel is still valid; a marker
                    // of 0 gives null without reading any Status fields.
                    _result = _reply.readInt() != 0 ? Status.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isBLEServerEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isBLEServerEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is taken as true, mirroring how the Stub encodes booleans as
                    // 1 or 0.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getBLEServerState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBLEServerState, _data, _reply, 0);
                    _reply.readException();
                    // The state is passed back as a raw int; what its values mean is decided by
                    // the service implementation, not by this proxy.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setBLEServerEnabled(boolean isEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBLEServerEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startDiscoveryWithServices(int[] services) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is sent as length -1 and arrives at the service as null.
                    _data.writeIntArray(services);
                    mRemote.transact(Stub.TRANSACTION_startDiscoveryWithServices, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void discoverService(int serviceType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(serviceType);
                    mRemote.transact(Stub.TRANSACTION_discoverService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startActiveWifiDiscovery(ILeccpManagerListener listener, int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(pid);
                    mRemote.transact(Stub.TRANSACTION_startActiveWifiDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startActiveWifiDiscoveryWithServices(ILeccpManagerListener listener, int pid, int[] services) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(pid);
                    // The array is written last, after the binder and pid, to match the read order
                    // in the Stub case for this call.
                    _data.writeIntArray(services);
                    mRemote.transact(Stub.TRANSACTION_startActiveWifiDiscoveryWithServices, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopActiveWifiDiscovery(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    mRemote.transact(Stub.TRANSACTION_stopActiveWifiDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<Card> getCards() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Card> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCards, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArrayList rebuilds each Card with its CREATOR; a count of -1 from
                    // a null server list yields null, so callers must handle null as well as an
                    // empty list.
                    _result = _reply.createTypedArrayList(Card.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Card getCard(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Card _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_getCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0 ? Card.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getRecentUsedCardIds(int[] serviceTypes, boolean useCurrentLocation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(serviceTypes);
                    _data.writeInt(useCurrentLocation ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getRecentUsedCardIds, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service returned a null list, and an empty list only
                    // when it returned an empty one.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<Card> getMyCards() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Card> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMyCards, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(Card.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Card getMyCard(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Card _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_getMyCard, _data, _reply, 0);
                    _reply.readException();
                    // The marker decides between a Card and null; for example a 0 marker, such as
                    // when the service found no card for cardId, returns null here.
                    _result = _reply.readInt() != 0 ? Card.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addMyCard(String cardId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    mRemote.transact(Stub.TRANSACTION_addMyCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean removeMyCard(String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_removeMyCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean clearMyCard() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearMyCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String requestAction(String cardId, ActionRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    // The request is written with flags 0 because it is an argument, not a return
                    // value; the leading 1 or 0 tells the Stub whether to parse a body.
                    if (request != null) { _data.writeInt(1); request.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_requestAction, _data, _reply, 0);
                    _reply.readException();
                    // The result string is read after the exception check and may be null if the
                    // service returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setFriendCheck(boolean isEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setFriendCheck, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFriendCheck() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isFriendCheck, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPhoneSpeakerEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPhoneSpeakerEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setPhoneSpeakerEnabled(boolean isEnabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setPhoneSpeakerEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes are consecutive offsets from IBinder.FIRST_CALL_TRANSACTION, one per
         * interface method in declaration order. Both processes must agree on them, so inserting
         * or reordering a method shifts every later code and breaks the calls between the two
         * sides.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isBLEServerEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getBLEServerState = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setBLEServerEnabled = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startDiscovery = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_startDiscoveryWithServices = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stopDiscovery = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_discoverService = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_startActiveWifiDiscovery = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_startActiveWifiDiscoveryWithServices = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_stopActiveWifiDiscovery = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getCards = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getCard = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getRecentUsedCardIds = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getMyCards = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getMyCard = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_addMyCard = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_removeMyCard = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_clearMyCard = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_requestAction = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setFriendCheck = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_isFriendCheck = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_isPhoneSpeakerEnabled = IBinder.FIRST_CALL_TRANSACTION + 24;
        /**
         * FIRST_CALL_TRANSACTION is 1, so this last offset of 25 gives code 26, which equals the
         * count of interface methods; any new method would take the next offset, 26.
         */
        static final int TRANSACTION_setPhoneSpeakerEnabled = IBinder.FIRST_CALL_TRANSACTION + 25;
    }
}
