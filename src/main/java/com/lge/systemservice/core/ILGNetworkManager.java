package com.lge.systemservice.core;

import android.net.RouteInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILGNetworkManager extends IInterface {
    public void runShellCommand(String command) throws RemoteException;
    public void setMdmIptables(String rule) throws RemoteException;
    public void setMdmIptablesFile(String path) throws RemoteException;
    public void dropPacket(String rule) throws RemoteException;
    public void acceptPacket(String rule) throws RemoteException;
    public void resetPacketDrop() throws RemoteException;
    public void runSetNatForwardRule(String iface) throws RemoteException;
    public void runClearNatRule() throws RemoteException;
    public void runSetPortFilterRule(String rule, int port) throws RemoteException;
    public void runClearPortFilterRule() throws RemoteException;
    public void runSetPortForwardRule(String protocol, String port, String address, int toPort) throws RemoteException;
    public void runClearPortForwardRule() throws RemoteException;
    public void runSetPortRedirectRule(String rule, int port) throws RemoteException;
    public void blockIpv6Interface(String iface) throws RemoteException;
    public void unblockIpv6Interface(String iface) throws RemoteException;
    public boolean addRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException;
    public void addUpstreamV6Interface(String iface) throws RemoteException;
    public boolean appendRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException;
    public boolean delSrcRoute(byte[] ip, int table) throws RemoteException;
    public boolean packetList_Indrop() throws RemoteException;
    public void packetList_Indrop_view() throws RemoteException;
    public void removeImsRoute(String iface, String type, RouteInfo route) throws RemoteException;
    public void removeUpstreamV6Interface(String iface) throws RemoteException;
    public boolean replaceSrcRoute(String iface, byte[] ip, byte[] gateway, int table) throws RemoteException;
    public void setInterfaceAlias(String iface, String alias) throws RemoteException;
    public void setIpFamilyTypeForInterface(String iface, boolean ipv4, boolean ipv6) throws RemoteException;
    public String getUsbClient(String iface) throws RemoteException;
    public void enableUdpForwarding(boolean enable, String intIface, String extIface, String ipAddr) throws RemoteException;
    public void setFirewallEgressProtoRule(String proto, boolean allow) throws RemoteException;

    abstract class Stub extends Binder implements ILGNetworkManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGNetworkManager";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILGNetworkManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILGNetworkManager) {
                return (ILGNetworkManager) iin;
            }
            return new ILGNetworkManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_runShellCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String _command = data.readString();
                    this.runShellCommand(_command);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMdmIptables: {
                    data.enforceInterface(DESCRIPTOR);
                    String _rule = data.readString();
                    this.setMdmIptables(_rule);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMdmIptablesFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _path = data.readString();
                    this.setMdmIptablesFile(_path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dropPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    String _rule = data.readString();
                    this.dropPacket(_rule);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acceptPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    String _rule = data.readString();
                    this.acceptPacket(_rule);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetPacketDrop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resetPacketDrop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetNatForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    this.runSetNatForwardRule(_iface);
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
                    String _rule = data.readString();
                    int _port = data.readInt();
                    this.runSetPortFilterRule(_rule, _port);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    this.runClearPortFilterRule();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetPortForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _protocol = data.readString();
                    String _port = data.readString();
                    String _address = data.readString();
                    int _toPort = data.readInt();
                    this.runSetPortForwardRule(_protocol, _port, _address, _toPort);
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
                    String _rule = data.readString();
                    int _port = data.readInt();
                    this.runSetPortRedirectRule(_rule, _port);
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
                    String _iface = data.readString();
                    int _metric = data.readInt();
                    RouteInfo _route = data.readInt() != 0 ? RouteInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.addRouteWithMetric(_iface, _metric, _route);
                    reply.writeNoException();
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
                    String _iface = data.readString();
                    int _metric = data.readInt();
                    RouteInfo _route = data.readInt() != 0 ? RouteInfo.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.appendRouteWithMetric(_iface, _metric, _route);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_delSrcRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _ip = data.createByteArray();
                    int _table = data.readInt();
                    boolean _result = this.delSrcRoute(_ip, _table);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_packetList_Indrop: {
                    data.enforceInterface(DESCRIPTOR);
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
                    String _iface = data.readString();
                    String _type = data.readString();
                    RouteInfo _route = data.readInt() != 0 ? RouteInfo.CREATOR.createFromParcel(data) : null;
                    this.removeImsRoute(_iface, _type, _route);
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
                    byte[] _ip = data.createByteArray();
                    byte[] _gateway = data.createByteArray();
                    int _table = data.readInt();
                    boolean _result = this.replaceSrcRoute(_iface, _ip, _gateway, _table);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInterfaceAlias: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    String _alias = data.readString();
                    this.setInterfaceAlias(_iface, _alias);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIpFamilyTypeForInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    boolean _ipv4 = data.readInt() != 0;
                    boolean _ipv6 = data.readInt() != 0;
                    this.setIpFamilyTypeForInterface(_iface, _ipv4, _ipv6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUsbClient: {
                    data.enforceInterface(DESCRIPTOR);
                    String _iface = data.readString();
                    String _result = this.getUsbClient(_iface);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_enableUdpForwarding: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    String _intIface = data.readString();
                    String _extIface = data.readString();
                    String _ipAddr = data.readString();
                    this.enableUdpForwarding(_enable, _intIface, _extIface, _ipAddr);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFirewallEgressProtoRule: {
                    data.enforceInterface(DESCRIPTOR);
                    String _proto = data.readString();
                    boolean _allow = data.readInt() != 0;
                    this.setFirewallEgressProtoRule(_proto, _allow);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILGNetworkManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void runShellCommand(String command) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(command);
                    mRemote.transact(Stub.TRANSACTION_runShellCommand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMdmIptables(String rule) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    mRemote.transact(Stub.TRANSACTION_setMdmIptables, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMdmIptablesFile(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_setMdmIptablesFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dropPacket(String rule) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    mRemote.transact(Stub.TRANSACTION_dropPacket, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void acceptPacket(String rule) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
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
                    mRemote.transact(Stub.TRANSACTION_resetPacketDrop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void runSetNatForwardRule(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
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
            public void runSetPortFilterRule(String rule, int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    _data.writeInt(port);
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
            public void runSetPortForwardRule(String protocol, String port, String address, int toPort) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(protocol);
                    _data.writeString(port);
                    _data.writeString(address);
                    _data.writeInt(toPort);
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
            public void runSetPortRedirectRule(String rule, int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    _data.writeInt(port);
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
            public boolean addRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeInt(metric);
                    if (route != null) { _data.writeInt(1); route.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_addRouteWithMetric, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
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
            public boolean appendRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeInt(metric);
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
            public boolean delSrcRoute(byte[] ip, int table) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(ip);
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
            public void removeImsRoute(String iface, String type, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeString(type);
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
            public boolean replaceSrcRoute(String iface, byte[] ip, byte[] gateway, int table) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeByteArray(ip);
                    _data.writeByteArray(gateway);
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
            public void setInterfaceAlias(String iface, String alias) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeString(alias);
                    mRemote.transact(Stub.TRANSACTION_setInterfaceAlias, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setIpFamilyTypeForInterface(String iface, boolean ipv4, boolean ipv6) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeInt(ipv4 ? 1 : 0);
                    _data.writeInt(ipv6 ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setIpFamilyTypeForInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUsbClient(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_getUsbClient, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void enableUdpForwarding(boolean enable, String intIface, String extIface, String ipAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    _data.writeString(intIface);
                    _data.writeString(extIface);
                    _data.writeString(ipAddr);
                    mRemote.transact(Stub.TRANSACTION_enableUdpForwarding, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFirewallEgressProtoRule(String proto, boolean allow) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(proto);
                    _data.writeInt(allow ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setFirewallEgressProtoRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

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
        static final int TRANSACTION_setFirewallEgressProtoRule = IBinder.FIRST_CALL_TRANSACTION + 28;
    }
}
