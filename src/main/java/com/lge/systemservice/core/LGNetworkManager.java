/*
 * Forwards network-control requests, such as iptables-style rule strings, packet drop and accept
 * by port, routes with metrics, source routes and IPv6 interface blocking, to a system service
 * binder found by name. The binder is cached in mService, and a death link clears the cache when
 * the service process dies. Every public method goes through getService first. An unavailable
 * service therefore reaches callers as a RemoteException, not a null, and any result the service
 * returns is handed back unchanged.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.net.RouteInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

public class LGNetworkManager {
    /**
     * Cached binder proxy, or null before the first lookup, after a failed death link and after
     * the service dies; only getService and the death callback write it.
     */
    private ILGNetworkManager mService;


    /**
     * Keeps nothing from the context and does no lookup here, so a manager can be built before the
     * service is registered; the binder is found on the first method call.
     */
    LGNetworkManager(Context context) {
    }

    /**
     * Looks up and caches the binder on first use, and again after the cached one has been
     * cleared. The death link sets the cache back to null, so the next call after the service
     * process dies looks it up again. Throws RemoteException while the service is not registered.
     */
    private final ILGNetworkManager getService() throws RemoteException {
        if (this.mService == null) {
            this.mService = ILGNetworkManager.Stub.asInterface(ServiceManager.getService("lgnetworkmanagementservice"));
            // The death link is set up only on a proxy that was actually found; a null lookup
            // leaves the cache empty and falls through to the exception below.
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LGNetworkManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead; dropping the cache makes
                    // the next call look the service up again instead of keeping a dead proxy.
                    this.mService = null;
                }
            }
        }
        // Reads the field once into a local so that a death callback clearing mService on another
        // thread between the check and the return cannot make this method return null.
        ILGNetworkManager service = this.mService;
        if (service == null) {
            throw new RemoteException("lgnetworkmanagementservice is not available");
        }
        return service;
    }

    /**
     * Rethrows both exception types as they are, so callers see exactly what the service call or
     * the lookup threw, including RemoteException when the service is not registered.
     */
    public void runShellCommand(String cmd) throws IllegalStateException, RemoteException {
        try {
            getService().runShellCommand(cmd);
        } catch (IllegalStateException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        }
    }

    /**
     * Hands the string to the service as given; no parsing or validation happens on this side, and
     * the file variant below does the same.
     */
    public void setMdmIptables(String cmd) throws IllegalStateException, RemoteException {
        getService().setMdmIptables(cmd);
    }

    public void setMdmIptablesFile(String cmd) throws IllegalStateException, RemoteException {
        getService().setMdmIptablesFile(cmd);
    }

    public void dropPacket(String port) throws RemoteException {
        getService().dropPacket(port);
    }

    public void acceptPacket(String port) throws RemoteException {
        getService().acceptPacket(port);
    }

    public void resetPacketDrop() throws RemoteException {
        getService().resetPacketDrop();
    }

    public void runSetNatForwardRule(String iptablescmd) throws IllegalStateException, RemoteException {
        getService().runSetNatForwardRule(iptablescmd);
    }

    public void runClearNatRule() throws IllegalStateException, RemoteException {
        getService().runClearNatRule();
    }

    /**
     * The rule string and versionFlag pass through untouched; this side does not look at either
     * value, and the same holds for the forward and redirect variants.
     */
    public void runSetPortFilterRule(String iptablescmd, int versionFlag) throws IllegalStateException, RemoteException {
        getService().runSetPortFilterRule(iptablescmd, versionFlag);
    }

    public void runClearPortFilterRule() throws IllegalStateException, RemoteException {
        getService().runClearPortFilterRule();
    }

    public void runSetPortForwardRule(String tcp_udp, String port, String local_ip, int versionFlag) throws IllegalStateException, RemoteException {
        getService().runSetPortForwardRule(tcp_udp, port, local_ip, versionFlag);
    }

    public void runClearPortForwardRule() throws IllegalStateException, RemoteException {
        getService().runClearPortForwardRule();
    }

    public void runSetPortRedirectRule(String iptablescmd, int versionFlag) throws IllegalStateException, RemoteException {
        getService().runSetPortRedirectRule(iptablescmd, versionFlag);
    }

    public void blockIpv6Interface(String iface) throws RemoteException {
        getService().blockIpv6Interface(iface);
    }

    public void unblockIpv6Interface(String iface) throws RemoteException {
        getService().unblockIpv6Interface(iface);
    }

    /**
     * Returns the service's boolean as is; RouteInfo crosses the binder as a parcelable, and
     * appendRouteWithMetric below follows the same path.
     */
    public boolean addRouteWithMetric(String dev, int metric, RouteInfo route) throws RemoteException {
        return getService().addRouteWithMetric(dev, metric, route);
    }

    public void addUpstreamV6Interface(String iface) throws RemoteException {
        getService().addUpstreamV6Interface(iface);
    }

    public boolean appendRouteWithMetric(String dev, int metric, RouteInfo route) throws RemoteException {
        return getService().appendRouteWithMetric(dev, metric, route);
    }

    /**
     * Addresses travel as raw byte arrays together with a routing table number; replaceSrcRoute
     * takes the same form for both source and destination.
     */
    public boolean delSrcRoute(byte[] srcAddress, int table) throws RemoteException {
        return getService().delSrcRoute(srcAddress, table);
    }

    public boolean packetList_Indrop() throws RemoteException {
        return getService().packetList_Indrop();
    }

    public void packetList_Indrop_view() throws RemoteException {
        getService().packetList_Indrop_view();
    }

    public void removeImsRoute(String ifname, String dstAddr, RouteInfo route) throws RemoteException {
        getService().removeImsRoute(ifname, dstAddr, route);
    }

    public void removeUpstreamV6Interface(String iface) throws RemoteException {
        getService().removeUpstreamV6Interface(iface);
    }

    public boolean replaceSrcRoute(String iface, byte[] srcAddress, byte[] dstAddress, int table) throws RemoteException {
        return getService().replaceSrcRoute(iface, srcAddress, dstAddress, table);
    }

    public void setInterfaceAlias(String iface, String ifAlias) throws RemoteException {
        getService().setInterfaceAlias(iface, ifAlias);
    }

    /**
     * Both family flags are sent together, so a caller that changes one must still pass the
     * current value of the other.
     */
    public void setIpFamilyTypeForInterface(String iface, boolean isIpv4, boolean isIpv6) throws RemoteException {
        getService().setIpFamilyTypeForInterface(iface, isIpv4, isIpv6);
    }

    public void getUsbClient(String usbIfName) throws RemoteException {
        getService().getUsbClient(usbIfName);
    }

    /**
     * One call both turns forwarding on and off, selected by enable; the interface names and
     * server address are passed in either case.
     */
    public void enableUdpForwarding(boolean enable, String intIfName, String extIfName, String extServerIpAddress) throws IllegalStateException, RemoteException {
        getService().enableUdpForwarding(enable, intIfName, extIfName, extServerIpAddress);
    }

    public void setFirewallEgressProtoRule(String proto, boolean allowed) throws RemoteException {
        getService().setFirewallEgressProtoRule(proto, allowed);
    }
}
