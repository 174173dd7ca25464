/*
 * Fake of the phone's "lgnetworkmanagementservice" (ILGNetworkManager): keeps the iptables-style
 * rules, routes and interface settings it is told, as text lines, without touching the host's
 * network. Clear calls drop the rules of their kind.
 */
package com.lge.host;

import android.net.RouteInfo;
import com.lge.systemservice.core.ILGNetworkManager;
import java.util.ArrayList;
import java.util.List;

public class FakeLGNetworkService extends ILGNetworkManager.Stub {
    public final List<String> rules = new ArrayList<>();

    private void add(String rule) { rules.add(rule); }
    private void clear(String kind) { rules.removeIf(r -> r.startsWith(kind)); }

    public void runShellCommand(String c) { add("shell " + c); }
    public void setMdmIptables(String r) { add("mdm " + r); }
    public void setMdmIptablesFile(String p) { add("mdmfile " + p); }
    public void dropPacket(String r) { add("drop " + r); }
    public void acceptPacket(String r) { rules.remove("drop " + r); }
    public void resetPacketDrop() { clear("drop "); }
    public void runSetNatForwardRule(String i) { add("nat " + i); }
    public void runClearNatRule() { clear("nat "); }
    public void runSetPortFilterRule(String r, int v) { add("filter " + r + " " + v); }
    public void runClearPortFilterRule() { clear("filter "); }
    public void runSetPortForwardRule(String proto, String port, String ip, int v) {
        add("forward " + proto + " " + port + " " + ip + " " + v);
    }
    public void runClearPortForwardRule() { clear("forward "); }
    public void runSetPortRedirectRule(String r, int v) { add("redirect " + r + " " + v); }
    public void blockIpv6Interface(String i) { add("block6 " + i); }
    public void unblockIpv6Interface(String i) { rules.remove("block6 " + i); }
    public boolean addRouteWithMetric(String i, int m, RouteInfo r) { add("route " + i + " " + m + " " + r); return true; }
    public void addUpstreamV6Interface(String i) { add("upstream6 " + i); }
    public boolean appendRouteWithMetric(String i, int m, RouteInfo r) { add("route " + i + " " + m + " " + r); return true; }
    public boolean delSrcRoute(byte[] ip, int t) { return rules.removeIf(r -> r.startsWith("srcroute ") && r.endsWith(" " + t)); }
    public boolean packetList_Indrop() { return rules.stream().anyMatch(r -> r.startsWith("drop ")); }
    public void packetList_Indrop_view() { }
    public void removeImsRoute(String i, String d, RouteInfo r) { rules.remove("route " + i + " " + d + " " + r); }
    public void removeUpstreamV6Interface(String i) { rules.remove("upstream6 " + i); }
    public boolean replaceSrcRoute(String i, byte[] s, byte[] d, int t) { add("srcroute " + i + " " + t); return true; }
    public void setInterfaceAlias(String i, String a) { add("alias " + i + " " + a); }
    public void setIpFamilyTypeForInterface(String i, boolean v4, boolean v6) { add("family " + i + " " + v4 + " " + v6); }
    public String getUsbClient(String i) { return null; }
    public void enableUdpForwarding(boolean e, String in, String ext, String ip) { add("udp " + e + " " + in + " " + ext + " " + ip); }
    public void setFirewallEgressProtoRule(String p, boolean a) { add("egress " + p + " " + a); }
}
