/*
 * Defines a Binder remote interface for network control calls: raw command strings, packet drop
 * and accept by port, NAT, port filter, forward and redirect rules, IPv6 interface blocking, route
 * edits, interface aliases, UDP forwarding and per-protocol egress rules. A service extends the
 * nested Stub, whose onTransact reads the arguments for an incoming transaction code and then
 * calls the matching abstract method. Clients get an instance through Stub.asInterface, which
 * returns the local Stub when caller and service share a process and otherwise wraps the IBinder
 * in Proxy. Proxy writes the interface token and each argument in a fixed order, makes a blocking
 * transact, rethrows any exception recorded in the reply and then reads the result. The
 * TRANSACTION_ constants and the argument order form the wire contract, so Stub and Proxy, and
 * every process on either side, must agree on both.
 */
package com.lge.systemservice.core;

import android.net.RouteInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method may throw RemoteException. Through Proxy it signals a failed transaction or an
 * exception rethrown from the service; a call on a local Stub runs the implementation directly on
 * the caller's thread.
 */
public interface ILGNetworkManager extends IInterface {
    /**
     * The command string is carried unchanged to the service, and the Stub implementation alone
     * decides what happens to it.
     */
    public void runShellCommand(String cmd) throws RemoteException;
    public void setMdmIptables(String cmd) throws RemoteException;
    public void setMdmIptablesFile(String cmd) throws RemoteException;
    /**
     * The port travels as a string, not a number, so no range check happens before the service
     * sees it.
     */
    public void dropPacket(String port) throws RemoteException;
    public void acceptPacket(String port) throws RemoteException;
    public void resetPacketDrop() throws RemoteException;
    public void runSetNatForwardRule(String iptablescmd) throws RemoteException;
    public void runClearNatRule() throws RemoteException;
    /**
     * versionFlag crosses the Binder as a plain int with no range check on either side, so any
     * value the caller passes reaches the implementation.
     */
    public void runSetPortFilterRule(String iptablescmd, int versionFlag) throws RemoteException;
    public void runClearPortFilterRule() throws RemoteException;
    /**
     * All three strings travel as nullable Parcel strings, so a null port or address reaches the
     * implementation as null rather than failing in Proxy.
     */
    public void runSetPortForwardRule(String tcpUdp, String port, String localIp, int versionFlag) throws RemoteException;
    public void runClearPortForwardRule() throws RemoteException;
    public void runSetPortRedirectRule(String iptablescmd, int versionFlag) throws RemoteException;
    /**
     * The interface name is forwarded as given; neither Proxy nor Stub validates it.
     */
    public void blockIpv6Interface(String iface) throws RemoteException;
    public void unblockIpv6Interface(String iface) throws RemoteException;
    /**
     * The boolean result comes back as an int, 1 for true and 0 for false. The route may be null,
     * which is encoded as a leading 0 marker.
     */
    public boolean addRouteWithMetric(String dev, int metric, RouteInfo route) throws RemoteException;
    public void addUpstreamV6Interface(String iface) throws RemoteException;
    public boolean appendRouteWithMetric(String dev, int metric, RouteInfo route) throws RemoteException;
    /**
     * Address arrays are sent with a length prefix; a null array is written as length -1 and read
     * back as null by createByteArray.
     */
    public boolean delSrcRoute(byte[] srcAddress, int table) throws RemoteException;
    public boolean packetList_Indrop() throws RemoteException;
    public void packetList_Indrop_view() throws RemoteException;
    public void removeImsRoute(String ifname, String dstAddr, RouteInfo route) throws RemoteException;
    public void removeUpstreamV6Interface(String iface) throws RemoteException;
    public boolean replaceSrcRoute(String iface, byte[] srcAddress, byte[] dstAddress, int table) throws RemoteException;
    public void setInterfaceAlias(String iface, String ifAlias) throws RemoteException;
    public void setIpFamilyTypeForInterface(String iface, boolean isIpv4, boolean isIpv6) throws RemoteException;
    /**
     * May return null, since the reply string is written and read with the null-capable Parcel
     * string methods.
     */
    public String getUsbClient(String usbIfName) throws RemoteException;
    /**
     * Unlike setFirewallEgressProtoRule, the boolean comes first here, and Stub and Proxy both
     * keep that order.
     */
    public void enableUdpForwarding(boolean enable, String intIfName, String extIfName, String extServerIpAddress) throws RemoteException;
    public void setFirewallEgressProtoRule(String proto, boolean allowed) throws RemoteException;

    /**
     * Server-side base class: the service subclasses it and supplies the 29 interface methods. The
     * Binder framework calls onTransact on a Binder pool thread for each incoming call, so
     * implementations can run concurrently with each other.
     */
    abstract class Stub extends Binder implements ILGNetworkManager {
        /**
         * Interface token written first by every Proxy call and checked by every Stub case; it is
         * also the key for queryLocalInterface, so a mismatch makes calls from the other side fail
         * at enforceInterface.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGNetworkManager";

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface find it in the same
            // process and skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null input gives null. A local object registered under DESCRIPTOR is cast and returned,
         * so calls become direct Java calls. Any other binder is wrapped in a new Proxy on each
         * call, so callers wanting a single instance should keep the result.
         */
        public static ILGNetworkManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached under DESCRIPTOR only when it lives
            // in this process; for a binder from another process it returns null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILGNetworkManager) {
                // The instanceof check also turns away a local object attached under this
                // descriptor that does not implement the interface, which then falls through to
                // Proxy.
                return (ILGNetworkManager) iin;
            }
            return new ILGNetworkManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so the object handed to clients and the implementation
            // are the same object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query by writing DESCRIPTOR, without checking
                // a token or reading any data.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_runShellCommand: {
                    // enforceInterface reads the token Proxy wrote first and throws if it is not
                    // DESCRIPTOR, so a caller of a different interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    String _cmd = data.readString();
                    // The string read above may be null if the client passed null; it is forwarded
                    // without checks.
                    this.runShellCommand(_cmd);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMdmIptables: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cmd = data.readString();
                    this.setMdmIptables(_cmd);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMdmIptablesFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _cmd = data.readString();
                    this.setMdmIptablesFile(_cmd);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dropPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    String _port = data.readString();
                    this.dropPacket(_port);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acceptPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    String _port = data.readString();
                    this.acceptPacket(_port);
                    reply.writeNoException();
                    return true;
                }
                // Calls with no arguments still carry the token, so enforceInterface is the only
                // read from data here.
                case TRANSACTION_resetPacketDrop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resetPacketDrop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetNatForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iptablescmd = data.readString();
                    this.runSetNatForwardRule(_iptablescmd);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearNatRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.runClearNatRule();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iptablescmd = data.readString();
                    // The int is read after the string because Proxy writes them in that order;
                    // swapping the reads would misread the bytes.
                    int _versionFlag = data.readInt();
                    this.runSetPortFilterRule(_iptablescmd, _versionFlag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.runClearPortFilterRule();
                    reply.writeNoException();
                    return true;
                }
                // These four reads mirror the four writes in Proxy.runSetPortForwardRule: protocol
                // string, port string, address string, then the int flag.
                case TRANSACTION_runSetPortForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _tcpUdp = data.readString();
                    String _port = data.readString();
                    String _localIp = data.readString();
                    int _versionFlag = data.readInt();
                    this.runSetPortForwardRule(_tcpUdp, _port, _localIp, _versionFlag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearPortForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.runClearPortForwardRule();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetPortRedirectRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iptablescmd = data.readString();
                    int _versionFlag = data.readInt();
                    this.runSetPortRedirectRule(_iptablescmd, _versionFlag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_blockIpv6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    this.blockIpv6Interface(_iface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unblockIpv6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    this.unblockIpv6Interface(_iface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addRouteWithMetric: {
                    data.enforceInterface(DESCRIPTOR);
                    String _dev = data.readString();
                    int _metric = data.readInt();
                    // Nullable parcelable: a leading int 0 means null with nothing further, and
                    // any non-zero value means a RouteInfo follows and is rebuilt by its CREATOR.
                    // For example, Proxy sends 1 and then the route fields, so this reads 1 and
                    // parses the route.
                    RouteInfo _route = data.readInt() != 0 ? RouteInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.addRouteWithMetric(_dev, _metric, _route);
                    reply.writeNoException();
                    // The result follows the no-exception header, the order in which Proxy reads
                    // it back.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addUpstreamV6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    this.addUpstreamV6Interface(_iface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_appendRouteWithMetric: {
                    data.enforceInterface(DESCRIPTOR);
                    String _dev = data.readString();
                    int _metric = data.readInt();
                    // Same nullable RouteInfo encoding as addRouteWithMetric, so a null route
                    // arrives at the implementation as null.
                    RouteInfo _route = data.readInt() != 0 ? RouteInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.appendRouteWithMetric(_dev, _metric, _route);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_delSrcRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns a fresh array sized from the length prefix, or null
                    // when the prefix is -1.
                    byte[] _srcAddress = data.createByteArray();
                    int _table = data.readInt();
                    boolean _result = this.delSrcRoute(_srcAddress, _table);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_packetList_Indrop: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments are read; only the returned boolean goes back, encoded as 1 or
                    // 0.
                    boolean _result = this.packetList_Indrop();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_packetList_Indrop_view: {
                    data.enforceInterface(DESCRIPTOR);
                    this.packetList_Indrop_view();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeImsRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ifname = data.readString();
                    String _dstAddr = data.readString();
                    // The two strings come first, then the null marker and the optional RouteInfo,
                    // matching Proxy.removeImsRoute.
                    RouteInfo _route = data.readInt() != 0 ? RouteInfo.CREATOR.createFromParcel(data) : null;
                    this.removeImsRoute(_ifname, _dstAddr, _route);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeUpstreamV6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    this.removeUpstreamV6Interface(_iface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replaceSrcRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    // Two byte arrays are read back to back. Each has its own length prefix, so
                    // either may be null independently.
                    byte[] _srcAddress = data.createByteArray();
                    byte[] _dstAddress = data.createByteArray();
                    int _table = data.readInt();
                    boolean _result = this.replaceSrcRoute(_iface, _srcAddress, _dstAddress, _table);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInterfaceAlias: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    String _ifAlias = data.readString();
                    this.setInterfaceAlias(_iface, _ifAlias);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIpFamilyTypeForInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    // Any non-zero int reads as true. Proxy only writes 1 or 0, but a writer
                    // sending 2 would also mean true.
                    boolean _isIpv4 = data.readInt() != 0;
                    boolean _isIpv6 = data.readInt() != 0;
                    this.setIpFamilyTypeForInterface(_iface, _isIpv4, _isIpv6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUsbClient: {
                    data.enforceInterface(DESCRIPTOR);
                    String _usbIfName = data.readString();
                    // The result string may be null and is written back as such.
                    String _result = this.getUsbClient(_usbIfName);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_enableUdpForwarding: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean is read first here because Proxy.enableUdpForwarding writes it
                    // before the three strings.
                    boolean _enable = data.readInt() != 0;
                    String _intIfName = data.readString();
                    String _extIfName = data.readString();
                    String _extServerIpAddress = data.readString();
                    this.enableUdpForwarding(_enable, _intIfName, _extIfName, _extServerIpAddress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFirewallEgressProtoRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _proto = data.readString();
                    // For this method the boolean follows the string, the reverse of
                    // enableUdpForwarding.
                    boolean _allowed = data.readInt() != 0;
                    this.setFirewallEgressProtoRule(_proto, _allowed);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above fall through to Binder.onTransact, which handles the
            // framework's own codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: holds the remote binder and turns each interface call into one synchronous
         * transaction, so each method blocks the calling thread until the service replies.
         */
        private static class Proxy implements ILGNetworkManager {
            /**
             * Set once by the constructor. Every call transacts on it and asBinder returns it, so
             * two Proxies over the same binder reach the same service object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                // There is no null check here; asInterface already returns null instead of
                // building a Proxy on a null binder.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so passing the result back through
                // asInterface in the same client wraps it in a new Proxy.
                return mRemote;
            }

            @Override
            public void runShellCommand(String cmd) throws RemoteException {
                // Both Parcels come from a shared pool and are returned in finally, which runs
                // even when transact or readException throws, so no Parcel is lost on failure.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first because Stub's enforceInterface reads it
                    // first.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    // Flags 0 makes the call synchronous: transact returns only after the
                    // service's onTransact has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_runShellCommand, _data, _reply, 0);
                    // Rethrows an exception the service recorded in the reply. Otherwise it
                    // consumes the no-exception header, so later reads start at the result.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMdmIptables(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_setMdmIptables, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMdmIptablesFile(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_setMdmIptablesFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dropPacket(String port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(port);
                    mRemote.transact(Stub.TRANSACTION_dropPacket, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void acceptPacket(String port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(port);
                    mRemote.transact(Stub.TRANSACTION_acceptPacket, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetPacketDrop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No argument follows the token; the reply carries only the exception header.
                    mRemote.transact(Stub.TRANSACTION_resetPacketDrop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runSetNatForwardRule(String iptablescmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iptablescmd);
                    mRemote.transact(Stub.TRANSACTION_runSetNatForwardRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runClearNatRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_runClearNatRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runSetPortFilterRule(String iptablescmd, int versionFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // String before int, the order in which Stub reads them.
                    _data.writeString(iptablescmd);
                    _data.writeInt(versionFlag);
                    mRemote.transact(Stub.TRANSACTION_runSetPortFilterRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runClearPortFilterRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_runClearPortFilterRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runSetPortForwardRule(String tcpUdp, String port, String localIp, int versionFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tcpUdp);
                    _data.writeString(port);
                    _data.writeString(localIp);
                    // The int flag is written last, after the three strings, to line up with the
                    // Stub case.
                    _data.writeInt(versionFlag);
                    mRemote.transact(Stub.TRANSACTION_runSetPortForwardRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runClearPortForwardRule() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_runClearPortForwardRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runSetPortRedirectRule(String iptablescmd, int versionFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iptablescmd);
                    _data.writeInt(versionFlag);
                    mRemote.transact(Stub.TRANSACTION_runSetPortRedirectRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void blockIpv6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_blockIpv6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unblockIpv6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_unblockIpv6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addRouteWithMetric(String dev, int metric, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dev);
                    _data.writeInt(metric);
                    // A null route is written as a single 0; otherwise a 1 is written, followed by
                    // the route's own fields via writeToParcel with flags 0.
                    if (route != null) { _data.writeInt(1); route.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_addRouteWithMetric, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, since the result sits behind the exception
                    // header. A service that returned true sends 1, which becomes true here.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned outside the try because _result is set only on the path where nothing
                // was thrown; any failure leaves through the exception instead.
                return _result;
            }

            @Override
            public void addUpstreamV6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_addUpstreamV6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean appendRouteWithMetric(String dev, int metric, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dev);
                    _data.writeInt(metric);
                    // Same encoding as addRouteWithMetric with only the transaction code
                    // differing, so swapping the two codes would call the other method without any
                    // error.
                    if (route != null) { _data.writeInt(1); route.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_appendRouteWithMetric, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean delSrcRoute(byte[] srcAddress, int table) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written with length -1 and reaches the service as null.
                    _data.writeByteArray(srcAddress);
                    _data.writeInt(table);
                    mRemote.transact(Stub.TRANSACTION_delSrcRoute, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean packetList_Indrop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_packetList_Indrop, _data, _reply, 0);
                    _reply.readException();
                    // The int result becomes true for any non-zero value.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void packetList_Indrop_view() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_packetList_Indrop_view, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeImsRoute(String ifname, String dstAddr, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ifname);
                    _data.writeString(dstAddr);
                    // The route goes last, after the interface name and destination strings.
                    if (route != null) { _data.writeInt(1); route.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_removeImsRoute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeUpstreamV6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_removeUpstreamV6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean replaceSrcRoute(String iface, byte[] srcAddress, byte[] dstAddress, int table) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    // Source is written before destination and Stub reads them in that order, so
                    // swapping them here would swap them at the service.
                    _data.writeByteArray(srcAddress);
                    _data.writeByteArray(dstAddress);
                    _data.writeInt(table);
                    mRemote.transact(Stub.TRANSACTION_replaceSrcRoute, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setInterfaceAlias(String iface, String ifAlias) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeString(ifAlias);
                    mRemote.transact(Stub.TRANSACTION_setInterfaceAlias, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setIpFamilyTypeForInterface(String iface, boolean isIpv4, boolean isIpv6) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    // Booleans are written as 1 or 0, because this Parcel layout carries them as
                    // ints.
                    _data.writeInt(isIpv4 ? 1 : 0);
                    _data.writeInt(isIpv6 ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setIpFamilyTypeForInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUsbClient(String usbIfName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(usbIfName);
                    mRemote.transact(Stub.TRANSACTION_getUsbClient, _data, _reply, 0);
                    _reply.readException();
                    // readString gives null when the service returned null, so callers must handle
                    // that case.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void enableUdpForwarding(boolean enable, String intIfName, String extIfName, String extServerIpAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // enable is written before the strings to match the Stub read order.
                    _data.writeInt(enable ? 1 : 0);
                    _data.writeString(intIfName);
                    _data.writeString(extIfName);
                    _data.writeString(extServerIpAddress);
                    mRemote.transact(Stub.TRANSACTION_enableUdpForwarding, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFirewallEgressProtoRule(String proto, boolean allowed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(proto);
                    // allowed follows proto here, the opposite of enableUdpForwarding's layout.
                    _data.writeInt(allowed ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setFirewallEgressProtoRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes count up from IBinder.FIRST_CALL_TRANSACTION, which is 1, so
         * runShellCommand is 1 and setMdmIptables is 2. Stub and Proxy share these constants, but
         * a peer built with a different numbering would reach the wrong method, so new methods go
         * at the end with the next offset.
         */
        static final int TRANSACTION_runShellCommand = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setMdmIptables = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setMdmIptablesFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_dropPacket = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_acceptPacket = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_resetPacketDrop = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_runSetNatForwardRule = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_runClearNatRule = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_runSetPortFilterRule = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_runClearPortFilterRule = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_runSetPortForwardRule = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_runClearPortForwardRule = IBinder.FIRST_CALL_TRANSACTION + 11;
        /**
         * The offsets are consecutive with no gaps, and onTransact's switch has exactly one case
         * per constant.
         */
        static final int TRANSACTION_runSetPortRedirectRule = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_blockIpv6Interface = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_unblockIpv6Interface = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_addRouteWithMetric = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_addUpstreamV6Interface = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_appendRouteWithMetric = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_delSrcRoute = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_packetList_Indrop = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_packetList_Indrop_view = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_removeImsRoute = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_removeUpstreamV6Interface = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_replaceSrcRoute = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setInterfaceAlias = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setIpFamilyTypeForInterface = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getUsbClient = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_enableUdpForwarding = IBinder.FIRST_CALL_TRANSACTION + 27;
        /**
         * The highest code is FIRST_CALL_TRANSACTION + 28, which is 29, one code for each of the
         * 29 interface methods.
         */
        static final int TRANSACTION_setFirewallEgressProtoRule = IBinder.FIRST_CALL_TRANSACTION + 28;
    }
}
