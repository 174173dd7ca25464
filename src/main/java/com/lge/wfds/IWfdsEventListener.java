/*
 * Defines the one-way Binder callback interface through which WFDS events such as search results,
 * advertisement status, session requests and port status reach a listener, possibly in another
 * process. A sender gets the listener from Stub.asInterface and calls its methods; for a remote
 * object the Proxy writes the interface token and the arguments into a Parcel and transacts it
 * with FLAG_ONEWAY. On the receiving side Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the matching abstract method on the implementing subclass.
 * Writer and reader for each code must stay in step field by field.
 */
package com.lge.wfds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWfdsEventListener extends IInterface {

    public static abstract class Stub extends Binder implements IWfdsEventListener {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface on
         * receipt, so a parcel built for another interface is rejected.
         */
        private static final String DESCRIPTOR = "com.lge.wfds.IWfdsEventListener";

        /**
         * These codes are the wire contract. Proxy and onTransact both use these names, and both
         * processes must agree on their values.
         */
        static final int TRANSACTION_wfdsAdvertiseStatus = 3;

        static final int TRANSACTION_wfdsConnectSessionRequest = 4;

        static final int TRANSACTION_wfdsConnectStatus = 7;

        static final int TRANSACTION_wfdsPortStatus = 9;

        static final int TRANSACTION_wfdsSearchResult = 1;

        static final int TRANSACTION_wfdsSearchTerminated = 2;

        static final int TRANSACTION_wfdsSessionConfigRequest = 6;

        static final int TRANSACTION_wfdsSessionRequest = 5;

        static final int TRANSACTION_wfdsSessionStatus = 8;

        /**
         * Used when asInterface gets a binder from another process; each method only marshals its
         * arguments and never reads a reply.
         */
        private static class Proxy implements IWfdsEventListener {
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

            public void wfdsSearchResult(int search_id, WfdsDevice wfds_dev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(search_id);
                    // A nullable parcelable is sent behind a presence flag: 1 followed by the
                    // device's fields, or a lone 0, which onTransact reads back to rebuild the
                    // device or pass null.
                    if (wfds_dev != null) {
                        _data.writeInt(1);
                        wfds_dev.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // No reply parcel is passed because a one-way call returns no data.
                    this.mRemote.transact(Stub.TRANSACTION_wfdsSearchResult, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    // The parcel comes from a shared pool, so it is returned even when transact
                    // throws.
                    _data.recycle();
                }
            }

            public void wfdsSearchTerminated(int serarch_id, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(serarch_id);
                    _data.writeInt(reason);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver to run
                    // the method, so errors raised by the receiver are not reported back to the
                    // sender.
                    this.mRemote.transact(Stub.TRANSACTION_wfdsSearchTerminated, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsAdvertiseStatus(int adv_id, int status, int reason)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(adv_id);
                    _data.writeInt(status);
                    _data.writeInt(reason);
                    this.mRemote.transact(Stub.TRANSACTION_wfdsAdvertiseStatus, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsConnectSessionRequest(WfdsDevice wfds_dev) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (wfds_dev != null) {
                        _data.writeInt(1);
                        wfds_dev.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_wfdsConnectSessionRequest, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsSessionRequest(int adv_id, String session_mac, String session_dev_name,
                    int session_id, String session_info, boolean get_network_config_PIN,
                    int network_config_PIN) throws RemoteException {
                // The boolean travels as an int, 1 for true and 0 for false; the receiver treats
                // any nonzero value as true.
                int i = 1;
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(adv_id);
                    // writeString also carries null, so the receiver may get null for any of these
                    // strings.
                    _data.writeString(session_mac);
                    _data.writeString(session_dev_name);
                    _data.writeInt(session_id);
                    _data.writeString(session_info);
                    if (!get_network_config_PIN) {
                        i = 0;
                    }
                    _data.writeInt(i);
                    // The PIN is written even when get_network_config_PIN is false, keeping the
                    // parcel layout the same in both cases.
                    _data.writeInt(network_config_PIN);
                    this.mRemote.transact(Stub.TRANSACTION_wfdsSessionRequest, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsSessionConfigRequest(int session_id, boolean get_network_config_PIN,
                    int network_config_PIN) throws RemoteException {
                int i = 1;
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(session_id);
                    if (!get_network_config_PIN) {
                        i = 0;
                    }
                    _data.writeInt(i);
                    _data.writeInt(network_config_PIN);
                    this.mRemote.transact(Stub.TRANSACTION_wfdsSessionConfigRequest, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsConnectStatus(String session_mac, int session_id, int status,
                    String deferred_session_resp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    _data.writeInt(status);
                    _data.writeString(deferred_session_resp);
                    this.mRemote.transact(Stub.TRANSACTION_wfdsConnectStatus, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsSessionStatus(String session_mac, int session_id, int state,
                    int status, String additional_info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    _data.writeInt(state);
                    _data.writeInt(status);
                    _data.writeString(additional_info);
                    this.mRemote.transact(Stub.TRANSACTION_wfdsSessionStatus, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void wfdsPortStatus(String session_mac, int session_id, String ip_address,
                    int ip_port, int ip_proto, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    // The address travels as a string, not an InetAddress, and is handed to the
                    // receiver exactly as written.
                    _data.writeString(ip_address);
                    _data.writeInt(ip_port);
                    _data.writeInt(ip_proto);
                    _data.writeInt(status);
                    this.mRemote.transact(Stub.TRANSACTION_wfdsPortStatus, _data, null,
                            FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object as the local implementation of DESCRIPTOR, so
            // queryLocalInterface finds it when the binder is used in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder, the object itself when it is local and implements this
         * interface (calls are then plain Java calls on the caller's thread), and otherwise a new
         * Proxy that sends every call through transact.
         */
        public static IWfdsEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IWfdsEventListener)) {
                return new Proxy(obj);
            }
            return (IWfdsEventListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming transaction by code and returns true when handled; the callback
         * codes write nothing to reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // _arg0 and _arg1 are scratch variables shared across cases; each case assigns them
            // before use.
            WfdsDevice _arg1;
            int _arg0;
            switch (code) {
                case TRANSACTION_wfdsSearchResult /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    // Mirrors the Proxy's presence flag: 0 means null, anything else means the
                    // device fields follow and CREATOR rebuilds them.
                    if (data.readInt() != 0) {
                        _arg1 = WfdsDevice.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    wfdsSearchResult(_arg0, _arg1);
                    return true;
                case TRANSACTION_wfdsSearchTerminated /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the two reads consume the ints in
                    // the order the Proxy wrote them, search id first.
                    wfdsSearchTerminated(data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_wfdsAdvertiseStatus /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    wfdsAdvertiseStatus(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_wfdsConnectSessionRequest /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg1 = WfdsDevice.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    wfdsConnectSessionRequest(_arg1);
                    return true;
                case TRANSACTION_wfdsSessionRequest /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    // Reads follow the Proxy's write order exactly, int, string, string, int,
                    // string, flag, PIN; reordering either side would misassign every later field.
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    int _arg4 = data.readInt();
                    String _arg5 = data.readString();
                    boolean _arg6 = data.readInt() != 0;
                    // The last readInt is evaluated after the flag read above, so it yields the
                    // PIN written after the flag.
                    wfdsSessionRequest(_arg0, _arg2, _arg3, _arg4, _arg5, _arg6, data.readInt());
                    return true;
                case TRANSACTION_wfdsSessionConfigRequest /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readInt();
                    boolean _arg1_bool = data.readInt() != 0;
                    wfdsSessionConfigRequest(_arg0, _arg1_bool, data.readInt());
                    return true;
                case TRANSACTION_wfdsConnectStatus /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    wfdsConnectStatus(data.readString(), data.readInt(), data.readInt(),
                            data.readString());
                    return true;
                case TRANSACTION_wfdsSessionStatus /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    wfdsSessionStatus(data.readString(), data.readInt(), data.readInt(),
                            data.readInt(), data.readString());
                    return true;
                case TRANSACTION_wfdsPortStatus /*9*/:
                    data.enforceInterface(DESCRIPTOR);
                    wfdsPortStatus(data.readString(), data.readInt(), data.readString(),
                            data.readInt(), data.readInt(), data.readInt());
                    return true;
                // Answers the standard descriptor query, letting callers check which interface
                // this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes outside this interface go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Implementations get these calls from onTransact with arguments decoded in declaration order;
     * for a remote caller they run on a binder thread, and being one-way, their exceptions do not
     * reach the sender.
     */
    void wfdsAdvertiseStatus(int advId, int status, int reason) throws RemoteException;

    void wfdsConnectSessionRequest(WfdsDevice wfdsDevice) throws RemoteException;

    void wfdsConnectStatus(String sessionMac, int sessionId, int status, String deferredSessionResp)
            throws RemoteException;

    void wfdsPortStatus(String sessionMac, int sessionId, String ipAddress, int ipPort, int ipProto,
            int status) throws RemoteException;

    void wfdsSearchResult(int searchId, WfdsDevice wfdsDevice) throws RemoteException;

    void wfdsSearchTerminated(int searchId, int reason) throws RemoteException;

    void wfdsSessionConfigRequest(int sessionId, boolean getNetworkConfigPin, int networkConfigPin)
            throws RemoteException;

    void wfdsSessionRequest(int advId, String sessionMac, String sessionDevName, int sessionId,
            String sessionInfo, boolean getNetworkConfigPin, int networkConfigPin)
            throws RemoteException;

    void wfdsSessionStatus(String sessionMac, int sessionId, int state, int status,
            String additionalInfo) throws RemoteException;
}
