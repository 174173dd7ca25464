/*
 * Exposes twenty-four calls on a wireless display service over Binder: source and sink switches,
 * peer discovery and connection, a Surface and its size, input and rotation events, UI state,
 * transport type, state and status queries, and a media controller listener. Stub.asInterface
 * gives same-process callers the service object and gives others a Proxy. Every call blocks for a
 * reply. Proxy writes the interface token and the arguments, placing each nullable Parcelable
 * behind a 1 or 0 presence flag, then rethrows any remote exception and reads the result.
 * Stub.onTransact reads the arguments in that same order and writes the success marker before the
 * result.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.InputEvent;
import android.view.Surface;

/**
 * Methods that take an IWfdServiceListener or IWfdMediaCmdListener send the listener's Binder, so
 * the service side gets an object that calls back into the caller; a null listener arrives as
 * null.
 */
public interface IWfdManager extends IInterface {
    /**
     * Sends the address string and the listener's Binder and returns the service's boolean answer;
     * either argument may be null on the wire.
     */
    public boolean connectMiracastTo(String deviceAddress, IWfdServiceListener listener) throws RemoteException;
    public boolean setWifiDisplayEnabled(boolean enabled) throws RemoteException;
    /**
     * Uses the same single-boolean-in, boolean-out layout as setWifiDisplayEnabled, under its own
     * transaction code.
     */
    public boolean setWifiDisplayEnabledWithPopUp(boolean enabled) throws RemoteException;
    public boolean setWfdSinkEnabled(boolean enable) throws RemoteException;
    /**
     * A null Surface is allowed: Proxy sends a lone 0 and Stub passes null on. A non-null Surface
     * is written by its own writeToParcel after a 1.
     */
    public boolean setWfdSurface(Surface surface) throws RemoteException;
    /**
     * Three ints are sent in declaration order; Proxy passes any value, negative included,
     * unchanged to the service.
     */
    public boolean setSurfaceProperties(int width, int height, int xdpi) throws RemoteException;
    /**
     * The InputEvent follows the same 1-or-0 presence rule, so a null event reaches the
     * implementation as null.
     */
    public boolean sendInputEvent(InputEvent inputEvent) throws RemoteException;
    /**
     * The degree value is forwarded as a plain int; any normalization is left to the service.
     */
    public boolean sendRotateEvent(int degree) throws RemoteException;
    public boolean cancelWifiDisplayConnect() throws RemoteException;
    /**
     * Only the success marker or an exception comes back; the udn string may be null.
     */
    public void informConnectionRequstedUdn(String udn) throws RemoteException;
    public void discoverWfdPeers(IWfdServiceListener listener) throws RemoteException;
    public void requestConnect(String deviceAddress, int wpsMethod, IWfdServiceListener listener) throws RemoteException;
    public void cancelP2pConnect(IWfdServiceListener listener) throws RemoteException;
    /**
     * The int result is passed back unchanged, and Proxy reads it only after readException returns
     * normally.
     */
    public int setUiStateOn() throws RemoteException;
    /**
     * Takes an int id and returns nothing, so the reply holds only the success marker or an
     * exception.
     */
    public void setUiStateOff(int id) throws RemoteException;
    public boolean checkIfInSavedList(String bssid) throws RemoteException;
    public boolean setTransportType(int type) throws RemoteException;
    /**
     * These int getters and getRtspState send only the token and return whatever int the service
     * writes.
     */
    public int getWfdMode() throws RemoteException;
    public int getWfdState() throws RemoteException;
    /**
     * Either status getter may yield null. The reply then holds a 0 flag, and Proxy returns null
     * rather than an empty Bundle.
     */
    public Bundle getWfdSrcStatus() throws RemoteException;
    public Bundle getWfdSinkStatus() throws RemoteException;
    public int getRtspState() throws RemoteException;
    /**
     * Returns the service's boolean after sending the listener's Binder; releaseWfdMediaController
     * below takes no listener at all.
     */
    public boolean registerWfdMediaController(IWfdMediaCmdListener listener) throws RemoteException;
    public void releaseWfdMediaController() throws RemoteException;

    /**
     * The service extends Stub and implements all twenty-four methods. Being a Binder, the
     * instance is what other processes receive.
     */
    abstract class Stub extends Binder implements IWfdManager {
        /**
         * Written as the first item of every request and compared by enforceInterface on arrival,
         * so client and service must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdManager";

        /**
         * attachInterface stores this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it for same-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder owned by this process yields the service object, so its
         * methods run directly with no parceling; any other binder is wrapped in a Proxy built
         * afresh on every call.
         */
        public static IWfdManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder was created in this process with this descriptor
            // attached, as Stub's constructor does.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWfdManager) {
                return (IWfdManager) iin;
            }
            // For a remote binder, calls go through Proxy; a binder for a different interface is
            // caught only later, by enforceInterface on the service side.
            return new IWfdManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches each incoming transaction by code. Every case checks the token first, reads
         * the arguments in the order the matching Proxy method wrote them, and runs the
         * implementation. Only after it returns does it write the success marker and then the
         * result, which is the order Proxy reads them back. Returning true tells Binder the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the interface name with the descriptor alone;
                // this case reads nothing from data.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connectMiracastTo: {
                    // Throws SecurityException when the token is missing or names another
                    // interface, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _deviceAddress = data.readString();
                    // The listener is read after the address, matching Proxy. asInterface turns a
                    // null binder into null and a remote one into a callable proxy.
                    IWfdServiceListener _listener = IWfdServiceListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.connectMiracastTo(_deviceAddress, _listener);
                    reply.writeNoException();
                    // A boolean result goes back as 1 or 0 after the success marker, and Proxy
                    // turns any nonzero value into true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWifiDisplayEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // For example, setWifiDisplayEnabled(true) arrives as 1, and 1 != 0 gives
                    // true; every boolean argument here uses this encoding.
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.setWifiDisplayEnabled(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWifiDisplayEnabledWithPopUp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = this.setWifiDisplayEnabledWithPopUp(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWfdSinkEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The sink flag uses the same 1 or 0 encoding, and the implementation's
                    // boolean goes back the same way.
                    boolean _enable = data.readInt() != 0;
                    boolean _result = this.setWfdSinkEnabled(_enable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWfdSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int says whether a Surface follows. A 0 yields null without
                    // reading further; a nonzero value lets Surface.CREATOR rebuild the Surface
                    // from the bytes after the flag. Skipping the flag read would make CREATOR
                    // parse the flag as Surface data.
                    Surface _surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.setWfdSurface(_surface);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSurfaceProperties: {
                    data.enforceInterface(DESCRIPTOR);
                    // Width, height and xdpi are read in that order. All three are plain ints, so
                    // a reordering on either side would pass unnoticed and mix up the values.
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _xdpi = data.readInt();
                    boolean _result = this.setSurfaceProperties(_width, _height, _xdpi);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendInputEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same presence flag as the Surface case; InputEvent.CREATOR rebuilds
                    // the concrete event type from the bytes that follow.
                    InputEvent _inputEvent = data.readInt() != 0 ? InputEvent.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.sendInputEvent(_inputEvent);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendRotateEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _degree = data.readInt();
                    boolean _result = this.sendRotateEvent(_degree);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelWifiDisplayConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments: the token check is the only read from data before the
                    // implementation runs.
                    boolean _result = this.cancelWifiDisplayConnect();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_informConnectionRequstedUdn: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives null when Proxy wrote null, so the implementation may
                    // receive a null udn.
                    String _udn = data.readString();
                    this.informConnectionRequstedUdn(_udn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_discoverWfdPeers: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener binder is the only argument. discoverWfdPeers returns nothing,
                    // so only the success marker is written.
                    IWfdServiceListener _listener = IWfdServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.discoverWfdPeers(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // The order here is address, wpsMethod, then listener, whereas
                    // connectMiracastTo has the listener right after the address; each case must
                    // follow its own Proxy method exactly.
                    String _deviceAddress = data.readString();
                    int _wpsMethod = data.readInt();
                    IWfdServiceListener _listener = IWfdServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.requestConnect(_deviceAddress, _wpsMethod, _listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelP2pConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same single-listener layout as discoverWfdPeers, under its own
                    // code.
                    IWfdServiceListener _listener = IWfdServiceListener.Stub.asInterface(data.readStrongBinder());
                    this.cancelP2pConnect(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUiStateOn: {
                    data.enforceInterface(DESCRIPTOR);
                    // setUiStateOn takes no arguments and returns an int, which is written after
                    // the success marker.
                    int _result = this.setUiStateOn();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setUiStateOff: {
                    data.enforceInterface(DESCRIPTOR);
                    // The id is the only argument; no result is written back.
                    int _id = data.readInt();
                    this.setUiStateOff(_id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkIfInSavedList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The bssid string may arrive null if the caller passed null.
                    String _bssid = data.readString();
                    boolean _result = this.checkIfInSavedList(_bssid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setTransportType: {
                    data.enforceInterface(DESCRIPTOR);
                    // The transport type is passed through as a plain int; its meaning is up to
                    // the implementation.
                    int _type = data.readInt();
                    boolean _result = this.setTransportType(_type);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getWfdMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getWfdMode();
                    // getWfdMode, getWfdState and getRtspState all reply with the success marker
                    // followed by one int taken straight from the implementation.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getWfdState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getWfdState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getWfdSrcStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null Bundle is sent as a lone 0. Otherwise a 1 precedes the Bundle, which
                    // is written with PARCELABLE_WRITE_RETURN_VALUE, the flag marking it as a
                    // return value.
                    Bundle _result = this.getWfdSrcStatus();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getWfdSinkStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.getWfdSinkStatus();
                    reply.writeNoException();
                    // Uses the same null-flag layout as getWfdSrcStatus, so Proxy's
                    // getWfdSinkStatus reads it the same way.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getRtspState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getRtspState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerWfdMediaController: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null listener; otherwise the implementation gets an
                    // IWfdMediaCmdListener it can call back through.
                    IWfdMediaCmdListener _listener = IWfdMediaCmdListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerWfdMediaController(_listener);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_releaseWfdMediaController: {
                    data.enforceInterface(DESCRIPTOR);
                    // Takes no arguments and sends back only the success marker.
                    this.releaseWfdMediaController();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own onTransact, which covers the framework's
            // built-in codes and reports others as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation for a service in another process. It keeps only the remote
         * IBinder, and each method turns its call into one blocking transaction.
         */
        private static class Proxy implements IWfdManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so handing this Proxy to another call passes along
                // the original service reference rather than a new object.
                return mRemote;
            }

            @Override
            public boolean connectMiracastTo(String deviceAddress, IWfdServiceListener listener) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, so they return
                // to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags of 0 make this a two-way call: the thread waits until the service's
                    // onTransact has run and the reply is filled.
                    mRemote.transact(Stub.TRANSACTION_connectMiracastTo, _data, _reply, 0);
                    // Rethrows here any exception the service side wrote. On success it consumes
                    // the marker from writeNoException, so the next read is the result.
                    _reply.readException();
                    // Any nonzero int reads as true, the inverse of the 1 or 0 that Stub writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after finally has recycled both parcels; a thrown exception skips this
                // line.
                return _result;
            }

            @Override
            public boolean setWifiDisplayEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example, enabled = false writes 0, which Stub reads back as false.
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setWifiDisplayEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setWifiDisplayEnabledWithPopUp(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setWifiDisplayEnabledWithPopUp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setWfdSinkEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setWfdSinkEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setWfdSurface(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag that Stub's setWfdSurface case reads first: a 1
                    // followed by the Surface's own data, or just a 0 for null.
                    if (surface != null) { _data.writeInt(1); surface.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_setWfdSurface, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setSurfaceProperties(int width, int height, int xdpi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(xdpi);
                    mRemote.transact(Stub.TRANSACTION_setSurfaceProperties, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean sendInputEvent(InputEvent inputEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same presence-flag layout as setWfdSurface, with the InputEvent
                    // written by its own writeToParcel.
                    if (inputEvent != null) { _data.writeInt(1); inputEvent.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_sendInputEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean sendRotateEvent(int degree) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(degree);
                    mRemote.transact(Stub.TRANSACTION_sendRotateEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean cancelWifiDisplayConnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent; the boolean answer comes back in the
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_cancelWifiDisplayConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void informConnectionRequstedUdn(String udn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udn);
                    mRemote.transact(Stub.TRANSACTION_informConnectionRequstedUdn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void discoverWfdPeers(IWfdServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_discoverWfdPeers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestConnect(String deviceAddress, int wpsMethod, IWfdServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    _data.writeInt(wpsMethod);
                    // Address, then wpsMethod, then the listener binder: Stub's requestConnect
                    // case reads them in this order.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_requestConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelP2pConnect(IWfdServiceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Same layout as discoverWfdPeers; only the transaction code tells the service
                    // which action is meant.
                    mRemote.transact(Stub.TRANSACTION_cancelP2pConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setUiStateOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setUiStateOn, _data, _reply, 0);
                    _reply.readException();
                    // The int result is read only after readException, since the marker precedes
                    // it in the reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setUiStateOff(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The id is written as the only argument, and the reply is checked only for an
                    // exception.
                    mRemote.transact(Stub.TRANSACTION_setUiStateOff, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean checkIfInSavedList(String bssid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null bssid is written as a null string and read back as null by Stub.
                    _data.writeString(bssid);
                    mRemote.transact(Stub.TRANSACTION_checkIfInSavedList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setTransportType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_setTransportType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getWfdMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWfdMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getWfdState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWfdState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getWfdSrcStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWfdSrcStatus, _data, _reply, 0);
                    _reply.readException();
                    // Reads the flag Stub wrote: 0 gives null, and a nonzero value lets
                    // Bundle.CREATOR rebuild the Bundle from the bytes after it.
                    _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getWfdSinkStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWfdSinkStatus, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors getWfdSrcStatus: a 0 flag means the service returned null.
                    _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRtspState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRtspState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean registerWfdMediaController(IWfdMediaCmdListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder; the boolean result is whatever the
                    // service's implementation returned.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerWfdMediaController, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void releaseWfdMediaController() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments and no result: the reply is read only for a possible exception.
                    mRemote.transact(Stub.TRANSACTION_releaseWfdMediaController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, so connectMiracastTo is 1 and
         * releaseWfdMediaController is 24. Stub and Proxy must share these numbers, so renumbering
         * or reordering breaks any peer built with the old ones.
         */
        static final int TRANSACTION_connectMiracastTo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setWifiDisplayEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setWifiDisplayEnabledWithPopUp = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setWfdSinkEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setWfdSurface = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setSurfaceProperties = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_sendInputEvent = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_sendRotateEvent = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_cancelWifiDisplayConnect = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_informConnectionRequstedUdn = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_discoverWfdPeers = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_requestConnect = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_cancelP2pConnect = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setUiStateOn = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setUiStateOff = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_checkIfInSavedList = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setTransportType = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getWfdMode = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getWfdState = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getWfdSrcStatus = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getWfdSinkStatus = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getRtspState = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_registerWfdMediaController = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_releaseWfdMediaController = IBinder.FIRST_CALL_TRANSACTION + 23;
    }
}
