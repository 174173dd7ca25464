/*
 * Defines the Binder contract of the Wi-Fi extension service and both of its ends. Stub is
 * subclassed by the service to receive calls, and Stub.Proxy turns each interface call into a
 * transaction on a remote IBinder. asInterface chooses between them, returning the local object
 * when the binder lives in the same process and a Proxy otherwise. Both sides agree on a
 * descriptor token written first in every request and on transaction codes counted up from
 * FIRST_CALL_TRANSACTION. Every reply starts with the exception header and then the result;
 * booleans travel as ints, and parcelables travel behind a 1/0 presence flag.
 */
package com.lge.wifi.impl;

import android.net.wifi.WifiConfiguration;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * Binder interface of the Wi-Fi extension service "wifiExtService" (WifiExtService), used through
 * WifiExtManager.
 */
public interface IWifiExtManager extends IInterface {
    /**
     * A null result is carried as a lone 0 presence flag, so callers must handle null as well as a
     * filled WifiExtInfo.
     */
    public WifiExtInfo getConnectionExtInfo() throws RemoteException;
    public int getSecurityType() throws RemoteException;
    public int getP2pState() throws RemoteException;
    public boolean isVZWMobileHotspotEnabled() throws RemoteException;
    public boolean setVZWMobileHotspot(boolean enable) throws RemoteException;
    /**
     * defaultMax travels as the one int after the token and reaches the service's implementation
     * unchanged.
     */
    public int getSoftApMaxScb(int defaultMax) throws RemoteException;
    public String getMacAddress() throws RemoteException;
    public boolean setDlnaUsing(boolean enable) throws RemoteException;
    public void setProvisioned(boolean value) throws RemoteException;
    public void setCallingWifiUid(int uid) throws RemoteException;
    public int getCallingWifiUid() throws RemoteException;
    public void setPrepOobConnection(boolean on) throws RemoteException;
    public boolean getPrepOobConnection() throws RemoteException;
    /**
     * config may be null; the proxy then sends only a 0 flag, and the stub passes null on to
     * setP2pGroupConfig.
     */
    public void setP2pGroupConfig(WifiConfiguration config) throws RemoteException;
    public WifiConfiguration getP2pGroupConfig() throws RemoteException;
    public void setAutoConnectEnable(boolean value) throws RemoteException;
    public boolean getAutoConnectEnable() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IWifiExtManager {
        /**
         * Token written at the head of every request and checked by enforceInterface; changing
         * this string breaks calls from any peer still using the old one.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.IWifiExtManager";

        /**
         * Codes are consecutive offsets 0 to 16 from FIRST_CALL_TRANSACTION. Both sides switch on
         * them, so their order must stay fixed, and the range check in onTransact assumes
         * getConnectionExtInfo is the lowest and getAutoConnectEnable the highest.
         */
        static final int TRANSACTION_getConnectionExtInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getSecurityType = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getP2pState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isVZWMobileHotspotEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setVZWMobileHotspot = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSoftApMaxScb = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getMacAddress = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setDlnaUsing = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setProvisioned = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setCallingWifiUid = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCallingWifiUid = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setPrepOobConnection = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getPrepOobConnection = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setP2pGroupConfig = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getP2pGroupConfig = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setAutoConnectEnable = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getAutoConnectEnable = IBinder.FIRST_CALL_TRANSACTION + 16;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface returns the object
         * itself, which is what lets asInterface skip the proxy in-process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when obj belongs to this
         * process and implements IWifiExtManager, and otherwise a new Proxy that marshals each
         * call; a fresh Proxy is made on every call.
         */
        public static IWifiExtManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWifiExtManager) {
                return (IWifiExtManager) iin;
            }
            return new IWifiExtManager.Stub.Proxy(obj);
        }

        /**
         * The stub is its own binder, so the object handed to other processes is this instance.
         */
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before the token check below.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the 17 contiguous ones go to Binder.onTransact. Adding a transaction
            // past getAutoConnectEnable means raising this upper bound, or the new code never
            // reaches the switch.
            if (code < TRANSACTION_getConnectionExtInfo || code > TRANSACTION_getAutoConnectEnable) {
                return super.onTransact(code, data, reply, flags);
            }
            // Every request that passes the range check must begin with the descriptor token; a
            // mismatched token throws SecurityException before any service method runs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                // Parcelable results are written after the exception header through
                // writeParcelable, which puts a 1 or 0 flag before the object for present or null.
                case TRANSACTION_getConnectionExtInfo: {
                    WifiExtInfo _result = this.getConnectionExtInfo();
                    reply.writeNoException();
                    writeParcelable(reply, _result);
                    return true;
                }
                // Int-returning calls share writeInt, which writes the header and the value and
                // reports the code as handled in one return.
                case TRANSACTION_getSecurityType:
                    return writeInt(reply, this.getSecurityType());
                case TRANSACTION_getP2pState:
                    return writeInt(reply, this.getP2pState());
                case TRANSACTION_isVZWMobileHotspotEnabled:
                    // Booleans are sent as 1 or 0; the proxy treats any nonzero int as true.
                    return writeInt(reply, this.isVZWMobileHotspotEnabled() ? 1 : 0);
                case TRANSACTION_setVZWMobileHotspot:
                    // The argument is read as an int and any nonzero value becomes true, matching
                    // the proxy's 1/0 encoding.
                    return writeInt(reply, this.setVZWMobileHotspot(data.readInt() != 0) ? 1 : 0);
                case TRANSACTION_getSoftApMaxScb:
                    return writeInt(reply, this.getSoftApMaxScb(data.readInt()));
                // Strings are written directly; Parcel strings carry null, so a null MAC address
                // reaches the caller as null.
                case TRANSACTION_getMacAddress: {
                    String _result = this.getMacAddress();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setDlnaUsing:
                    return writeInt(reply, this.setDlnaUsing(data.readInt() != 0) ? 1 : 0);
                // Void calls break out of the switch and share the trailing header write, so their
                // reply holds only the no-exception marker.
                case TRANSACTION_setProvisioned:
                    this.setProvisioned(data.readInt() != 0);
                    break;
                case TRANSACTION_setCallingWifiUid:
                    this.setCallingWifiUid(data.readInt());
                    break;
                case TRANSACTION_getCallingWifiUid:
                    return writeInt(reply, this.getCallingWifiUid());
                case TRANSACTION_setPrepOobConnection:
                    this.setPrepOobConnection(data.readInt() != 0);
                    break;
                case TRANSACTION_getPrepOobConnection:
                    return writeInt(reply, this.getPrepOobConnection() ? 1 : 0);
                case TRANSACTION_setP2pGroupConfig:
                    // Reads the presence flag that the proxy wrote and unparcels a
                    // WifiConfiguration only when the flag is nonzero, passing null otherwise.
                    this.setP2pGroupConfig(data.readInt() != 0
                            ? WifiConfiguration.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_getP2pGroupConfig: {
                    WifiConfiguration _result = this.getP2pGroupConfig();
                    reply.writeNoException();
                    writeParcelable(reply, _result);
                    return true;
                }
                case TRANSACTION_setAutoConnectEnable:
                    this.setAutoConnectEnable(data.readInt() != 0);
                    break;
                case TRANSACTION_getAutoConnectEnable:
                    return writeInt(reply, this.getAutoConnectEnable() ? 1 : 0);
            }
            // Reached only by the void cases; every other case returns from inside the switch.
            reply.writeNoException();
            return true;
        }

        /**
         * Always returns true, so that a case can write its reply and end onTransact in a single
         * return statement.
         */
        private static boolean writeInt(Parcel reply, int value) {
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }

        /**
         * Presence-flag encoding shared with the proxy: a 1 followed by the object's own fields,
         * or a lone 0 for null. Both sides read the flag first, so changing it on one side
         * misaligns every parcelable transaction.
         */
        static void writeParcelable(Parcel p, android.os.Parcelable value) {
            if (value != null) {
                p.writeInt(1);
                value.writeToParcel(p, 0);
            } else {
                p.writeInt(0);
            }
        }

        /**
         * Client side, used when the service lives in another process; its only state is the
         * remote binder.
         */
        private static class Proxy implements IWifiExtManager {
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

            /** Sends the call; an int argument (or none when arg is null) goes after the token. */
            private Parcel call(int code, Integer arg) throws RemoteException {
                // The returned reply has already passed readException and belongs to the caller,
                // who must read the result and recycle it. On a RemoteException or
                // RuntimeException the reply is recycled here before rethrowing, and the request
                // parcel is recycled on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // arg is an Integer rather than an int so that a call with no argument can
                    // pass null and send only the token.
                    if (arg != null) {
                        _data.writeInt(arg);
                    }
                    // Flags 0 makes this a blocking two-way call that waits for the service's
                    // reply.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows, on the caller's thread, an exception that the service side
                    // reported in the reply header.
                    _reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
                return _reply;
            }

            /**
             * Reads the single int that follows the reply header and recycles the reply whatever
             * happens; the boolean getters compare this value with 0.
             */
            private int callInt(int code, Integer arg) throws RemoteException {
                Parcel _reply = call(code, arg);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            public WifiExtInfo getConnectionExtInfo() throws RemoteException {
                Parcel _reply = call(TRANSACTION_getConnectionExtInfo, null);
                try {
                    // Reads the presence flag before unparceling, mirroring writeParcelable on the
                    // stub side; a 0 flag yields null.
                    return _reply.readInt() != 0 ? WifiExtInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                }
            }

            public int getSecurityType() throws RemoteException {
                return callInt(TRANSACTION_getSecurityType, null);
            }

            public int getP2pState() throws RemoteException {
                return callInt(TRANSACTION_getP2pState, null);
            }

            public boolean isVZWMobileHotspotEnabled() throws RemoteException {
                return callInt(TRANSACTION_isVZWMobileHotspotEnabled, null) != 0;
            }

            /**
             * The boolean goes out as 1 or 0 and the boolean reply comes back the same way; e.g.
             * enable true sends 1, and a reply int of 1 returns true.
             */
            public boolean setVZWMobileHotspot(boolean enable) throws RemoteException {
                return callInt(TRANSACTION_setVZWMobileHotspot, enable ? 1 : 0) != 0;
            }

            /**
             * defaultMax is passed as call's argument, so it lands after the token where the
             * stub's data.readInt expects it.
             */
            public int getSoftApMaxScb(int defaultMax) throws RemoteException {
                return callInt(TRANSACTION_getSoftApMaxScb, defaultMax);
            }

            /**
             * Uses call directly because the result is a String, which callInt cannot read.
             */
            public String getMacAddress() throws RemoteException {
                Parcel _reply = call(TRANSACTION_getMacAddress, null);
                try {
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                }
            }

            public boolean setDlnaUsing(boolean enable) throws RemoteException {
                return callInt(TRANSACTION_setDlnaUsing, enable ? 1 : 0) != 0;
            }

            /**
             * The reply carries only the header, so it is recycled right after call has checked it
             * for an exception.
             */
            public void setProvisioned(boolean value) throws RemoteException {
                call(TRANSACTION_setProvisioned, value ? 1 : 0).recycle();
            }

            public void setCallingWifiUid(int uid) throws RemoteException {
                call(TRANSACTION_setCallingWifiUid, uid).recycle();
            }

            public int getCallingWifiUid() throws RemoteException {
                return callInt(TRANSACTION_getCallingWifiUid, null);
            }

            public void setPrepOobConnection(boolean on) throws RemoteException {
                call(TRANSACTION_setPrepOobConnection, on ? 1 : 0).recycle();
            }

            public boolean getPrepOobConnection() throws RemoteException {
                return callInt(TRANSACTION_getPrepOobConnection, null) != 0;
            }

            /**
             * Builds its parcels by hand instead of using call because the argument is a
             * parcelable, not an int.
             */
            public void setP2pGroupConfig(WifiConfiguration config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 presence flag and then the configuration, the order in which
                    // the stub's case reads them back.
                    writeParcelable(_data, config);
                    mRemote.transact(TRANSACTION_setP2pGroupConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public WifiConfiguration getP2pGroupConfig() throws RemoteException {
                Parcel _reply = call(TRANSACTION_getP2pGroupConfig, null);
                try {
                    // A 0 flag means the service returned no configuration, and null is passed
                    // back as is.
                    return _reply.readInt() != 0 ? WifiConfiguration.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                }
            }

            /**
             * Like the other void setters, sends the boolean as 1 or 0 and waits for a reply that
             * holds only the header.
             */
            public void setAutoConnectEnable(boolean value) throws RemoteException {
                call(TRANSACTION_setAutoConnectEnable, value ? 1 : 0).recycle();
            }

            public boolean getAutoConnectEnable() throws RemoteException {
                return callInt(TRANSACTION_getAutoConnectEnable, null) != 0;
            }
        }
    }
}
