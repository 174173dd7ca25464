/*
 * Stand-in (test only) for the host-device natives of "lgupnp" (JNIHostDevice): keeps the loaded device and
 * service descriptions, serves them over HTTP on loopback, answers M-SEARCH, sends alive/byebye, hands SOAP
 * actions, GENA (un)subscriptions and other HTTP requests to the IHostDeviceListener, and sends event
 * notifications to subscribers.
 */
package com.lge.host.upnp;

import com.lge.host.upnp.UpnpStack.Act;
import com.lge.host.upnp.UpnpStack.Arg;
import com.lge.host.upnp.UpnpStack.Dev;
import com.lge.host.upnp.UpnpStack.Msg;
import com.lge.host.upnp.UpnpStack.Net;
import com.lge.host.upnp.UpnpStack.Obj;
import com.lge.host.upnp.UpnpStack.Req;
import com.lge.host.upnp.UpnpStack.Sub;
import com.lge.host.upnp.UpnpStack.Svc;
import com.lge.host.upnp.UpnpStack.Var;
import com.lge.upnp.uda.device.IHostDeviceListener;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.Bool;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.StateVarInfo;
import com.lge.upnp.uda.service.SubscriberInfo;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.lge.upnp.uda.device.JNIHostDevice", isInAndroidSdk = false)
public class ShadowJNIHostDevice {

    static final class Host extends Obj {
        IHostDeviceListener listener;
        Dev dev;
        String descPath, descXml, server = "Linux/5 UPnP/1.0 lgupnp/1.0";
        ServerSocket http;
        DatagramSocket ssdp;

        boolean running() {
            return http != null && !http.isClosed();
        }

        String location(String ip) {
            return "http://" + ip + ":" + http.getLocalPort() + descPath;
        }

        /** The request path that a URL of the description stands for. */
        String path(String rel) {
            try {
                return new URL(new URL("http://host" + descPath), rel).getPath();
            } catch (Exception e) {
                return rel;
            }
        }

        Svc service(String key, String path) {
            if (dev != null) for (Svc s : dev.allSvcs()) if (path.equals(path(s.f.get(key)))) return s;
            return null;
        }
    }

    private static Host host(long h) {
        return UpnpStack.get(h);
    }

    @Implementation
    protected static long Initialize(IHostDeviceListener listener) {
        Host host = new Host();
        host.listener = listener;
        return host.h;
    }

    @Implementation
    protected static Result loadDeviceDescription(long h, String url, String xml) {
        Host host = host(h);
        try {
            String path = url.startsWith("http") ? new URL(url).getPath() : url;
            host.dev = UpnpStack.parseDevice(xml, "http://127.0.0.1" + path);
            host.descPath = path;
            host.descXml = xml;
            return new Result(Result.E_UPNP_SUCCESS);
        } catch (Exception e) {
            return new Result(Result.E_UPNP_XML_ERROR);
        }
    }

    @Implementation
    protected static Result loadServiceDescription(long h, String serviceId, String xml) {
        Host host = host(h);
        if (host.dev == null) return new Result(Result.E_UPNP_DEVINFO_NOT_LOADED);
        for (Svc s : host.dev.allSvcs()) {
            if (serviceId.equals(s.f.get("serviceId"))) {
                try {
                    UpnpStack.parseScpd(s, xml);
                    return new Result(Result.E_UPNP_SUCCESS);
                } catch (Exception e) {
                    return new Result(Result.E_UPNP_XML_ERROR);
                }
            }
        }
        return new Result(Result.E_UPNP_INVALID_SERVICE);
    }

    @Implementation
    protected static IDeviceInfo GetDeviceInfo(long h) {
        return ShadowUpnpObjects.device(host(h).dev);
    }

    @Implementation
    protected static void SetServerName(long h, String name) {
        host(h).server = name;
    }

    @Implementation
    protected static String GetServerName(long h) {
        return host(h).server;
    }

    @Implementation
    protected static Result Start(long h) {
        return Start(h, 0, false);
    }

    @Implementation
    protected static Result Start(long h, int httpPort, boolean reuse) {
        Host host = host(h);
        if (host.running()) return new Result(Result.E_UPNP_ALREADY_STARTED);
        try {
            host.http = UpnpStack.serve(httpPort, reuse, "lgupnp-hd-http", (m, s) -> serve(host, m, s));
            host.ssdp = UpnpStack.ssdp("lgupnp-hd-ssdp", (m, p) -> searched(host, m, p));
        } catch (Exception e) {
            close(host);
            host.listener.onError(new EError(EError.E_UPNP_SOCK_OPEN_FAILED), null);
            return new Result(Result.E_UPNP_INVALID_PORT);
        }
        host.listener.onStartCompleted(new EError(EError.E_UPNP_NO_ERR), host.http.getLocalPort());
        return new Result(Result.E_UPNP_SUCCESS);
    }

    private static void close(Host host) {
        try {
            if (host.http != null) host.http.close();
        } catch (Exception e) {
            // already closed
        }
        if (host.ssdp != null) host.ssdp.close();
    }

    @Implementation
    protected static Result Stop(long h) {
        Host host = host(h);
        if (!host.running()) return new Result(Result.E_UPNP_INVALID_STATE);
        close(host);
        host.listener.onStopCompleted();
        return new Result(Result.E_UPNP_SUCCESS);
    }

    @Implementation
    protected static boolean IsRunning(long h) {
        return host(h).running();
    }

    @Implementation
    protected static void destroy(long h) {
        if (host(h).running()) Stop(h);
        UpnpStack.release(h);
    }

    private static List<String[]> targets(Host host) {
        String udn = host.dev.f.get("UDN");
        List<String[]> list = new ArrayList<>();
        list.add(new String[] {"upnp:rootdevice", udn + "::upnp:rootdevice"});
        list.add(new String[] {udn, udn});
        list.add(new String[] {host.dev.f.get("deviceType"), udn + "::" + host.dev.f.get("deviceType")});
        for (Svc s : host.dev.svcs) list.add(new String[] {s.f.get("serviceType"), udn + "::" + s.f.get("serviceType")});
        return list;
    }

    private static Result notify(Host host, String[] ips, String nts, IHttpHeader[] extra) {
        if (!host.running() || host.dev == null) return new Result(Result.E_UPNP_INVALID_STATE);
        try {
            for (String ip : ips) {
                for (String[] t : targets(host)) {
                    List<String> hdrs = new ArrayList<>(Arrays.asList("HOST: 239.255.255.250:1900", "CACHE-CONTROL: max-age=1800",
                            "LOCATION: " + host.location(ip), "NT: " + t[0], "NTS: " + nts, "SERVER: " + host.server, "USN: " + t[1]));
                    if (extra != null) for (IHttpHeader x : extra) hdrs.add(x.getHeader() + ": " + x.getValue());
                    UpnpStack.multicast(host.ssdp, ip, "NOTIFY * HTTP/1.1", hdrs);
                }
            }
            return new Result(Result.E_UPNP_SUCCESS);
        } catch (Exception e) {
            return new Result(Result.E_UPNP_FAILURE);
        }
    }

    @Implementation
    protected static String[] Announce(long h, String[] ips, int repeatCount, int repeatMillis) {
        Host host = host(h);
        if (notify(host, ips, "ssdp:alive", null).getResultCode() != Result.E_UPNP_SUCCESS) return null;
        if (repeatCount > 0) {
            Thread t = new Thread(() -> {
                for (int i = 0; i < repeatCount && host.running(); i++) {
                    try {
                        Thread.sleep(repeatMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                    notify(host, ips, "ssdp:alive", null);
                }
            }, "lgupnp-hd-announce");
            t.setDaemon(true);
            t.start();
        }
        return ips;
    }

    @Implementation
    protected static String[] Announce(long h, String[] ips, IHttpHeader[] headers, int secs) {
        return notify(host(h), ips, "ssdp:alive", headers).getResultCode() == Result.E_UPNP_SUCCESS ? ips : null;
    }

    @Implementation
    protected static Result ByeBye(long h, String[] ips) {
        return notify(host(h), ips, "ssdp:byebye", null);
    }

    @Implementation
    protected static Result SendEventNotification(long h, long service, long[] vars, Object appData) {
        Svc svc = UpnpStack.get(service);
        if (svc == null) return new Result(Result.E_UPNP_INVALID_SERVICE);
        List<Var> list = new ArrayList<>();
        for (long v : vars) list.add(UpnpStack.get(v));
        if (svc.subs.isEmpty()) return new Result(Result.E_UPNP_SUBSCRIBER_NOT_FOUND);
        for (Sub sub : svc.subs) event(sub, list);
        return new Result(Result.E_UPNP_SUCCESS);
    }

    private static void event(Sub sub, List<Var> vars) {
        try {
            UpnpStack.http("NOTIFY", sub.callback, Arrays.asList("CONTENT-TYPE: text/xml; charset=\"utf-8\"", "NT: upnp:event",
                    "NTS: upnp:propchange", "SID: " + sub.sid, "SEQ: " + sub.key++), UpnpStack.bytes(UpnpStack.propertySet(vars)));
        } catch (Exception e) {
            // an unreachable subscriber misses this event
        }
    }

    private static void searched(Host host, Msg m, DatagramPacket p) throws Exception {
        if (!m.line.startsWith("M-SEARCH") || host.dev == null) return;
        String st = m.hdr("ST");
        Net net = new Net(host.ssdp, p);
        Bool accept = new Bool(true);
        host.listener.onSearchRequested(st, new NetworkInfo(net.h), new IHttpHeader[0], accept);
        if (!accept.getBoolValue()) return;
        for (String[] t : targets(host)) {
            if (st.equals(t[0]) || ("ssdp:all".equals(st) && t[0].equals("upnp:rootdevice"))) {
                UpnpStack.sendDatagram(host.ssdp, (InetSocketAddress) p.getSocketAddress(), "HTTP/1.1 200 OK",
                        Arrays.asList("CACHE-CONTROL: max-age=1800", "EXT:", "LOCATION: " + host.location(net.localIp),
                                "SERVER: " + host.server, "ST: " + t[0], "USN: " + t[1]));
            }
        }
    }

    private static void serve(Host host, Msg m, Socket s) throws Exception {
        String method = m.words()[0];
        String path = new URL("http://host" + m.words()[1]).getPath();
        List<String> xml = Arrays.asList("CONTENT-TYPE: text/xml; charset=\"utf-8\"", "SERVER: " + host.server);
        Svc svc;
        if ("GET".equals(method) && path.equals(host.descPath)) {
            UpnpStack.respond(s, 200, "OK", xml, host.descXml);
        } else if ("GET".equals(method) && (svc = host.service("SCPDURL", path)) != null && svc.scpd != null) {
            UpnpStack.respond(s, 200, "OK", xml, svc.scpd);
        } else if ("POST".equals(method) && (svc = host.service("controlURL", path)) != null) {
            action(host, svc, m, s, xml);
        } else if ("SUBSCRIBE".equals(method) && (svc = host.service("eventSubURL", path)) != null) {
            subscribe(host, svc, m, s);
        } else if ("UNSUBSCRIBE".equals(method) && (svc = host.service("eventSubURL", path)) != null) {
            Sub sub = null;
            for (Sub x : svc.subs) if (x.sid.equals(m.hdr("SID"))) sub = x;
            if (sub == null) {
                UpnpStack.respond(s, 412, "Precondition Failed", new ArrayList<>(), null);
                return;
            }
            host.listener.onUnSubscriptionRequested(new EError(EError.E_UPNP_NO_ERR), new SubscriberInfo(sub.h), new NetworkInfo(new Net(s).h));
            svc.subs.remove(sub);
            UpnpStack.respond(s, 200, "OK", new ArrayList<>(), null);
        } else {
            UpnpStack.answer(m, s, host.listener::onPrepareHttpResponse);
        }
    }

    private static void action(Host host, Svc svc, Msg m, Socket s, List<String> xml) throws Exception {
        String soapAction = m.hdr("SOAPACTION") == null ? "" : m.hdr("SOAPACTION").replace("\"", "");
        String name = soapAction.substring(soapAction.indexOf('#') + 1);
        Act def = svc.act(name);
        Req req = new Req();
        if (def == null) {
            req.code = 401;
            req.error = "Invalid Action";
        } else {
            req.act = def.copy();
            for (org.w3c.dom.Element e : UpnpStack.kids(UpnpStack.soapCall(m.text()), null)) {
                Arg arg = req.act.arg(e.getLocalName());
                if (arg == null || arg.out()) {
                    req.code = 402;
                    req.error = "Invalid Args";
                }
                if (arg != null) arg.value = e.getTextContent();
            }
            if (req.code == 0) host.listener.onActionRequested(new ActionReqInfo(req.h), new NetworkInfo(new Net(s).h));
        }
        if (req.code != 0) {
            UpnpStack.respond(s, 500, "Internal Server Error", xml, UpnpStack.soap("<s:Fault><faultcode>s:Client</faultcode>"
                    + "<faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>"
                    + req.code + "</errorCode><errorDescription>" + UpnpStack.esc(req.error) + "</errorDescription></UPnPError></detail></s:Fault>"));
        } else {
            UpnpStack.respond(s, 200, "OK", xml, UpnpStack.soap(UpnpStack.soapArgs(req.act, name + "Response", true)));
        }
        UpnpStack.release(req.h);
    }

    private static void subscribe(Host host, Svc svc, Msg m, Socket s) throws Exception {
        String callback = m.hdr("CALLBACK");
        if (m.hdr("SID") != null || callback == null || !"upnp:event".equals(m.hdr("NT"))) {
            UpnpStack.respond(s, 412, "Precondition Failed", new ArrayList<>(), null);
            return;
        }
        Sub sub = new Sub();
        sub.svc = svc;
        sub.sid = "uuid:" + UUID.randomUUID();
        sub.callback = callback.substring(1, callback.indexOf('>'));
        String timeout = m.hdr("TIMEOUT");
        sub.timeout = timeout == null || timeout.endsWith("infinite") ? 0 : Integer.parseInt(timeout.substring("Second-".length()));
        sub.hdrs.addAll(m.headerList());
        // On the phone the stack asks the listener through the device package's adapter, and reads back the
        // variables it added for the first event.
        Class<?> adapterClass = Class.forName("com.lge.upnp.uda.device.JNIHostDeviceListener");
        Constructor<?> ctor = adapterClass.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object adapter = ctor.newInstance();
        Method ask = adapterClass.getMethod("onSubscriptionRequested", IHostDeviceListener.class, EError.class,
                com.lge.upnp.uda.service.ISubscriberInfo.class, com.lge.upnp.uda.service.INetworkInfo.class);
        ask.setAccessible(true);
        ask.invoke(adapter, host.listener, new EError(EError.E_UPNP_NO_ERR), new SubscriberInfo(sub.h), new NetworkInfo(new Net(s).h));
        java.lang.reflect.Field added = adapterClass.getField("stVarArr");
        added.setAccessible(true);
        IStateVarInfo[] first = (IStateVarInfo[]) added.get(adapter);
        svc.subs.add(sub);
        UpnpStack.respond(s, 200, "OK", Arrays.asList("SERVER: " + host.server, "SID: " + sub.sid,
                "TIMEOUT: " + (sub.timeout == 0 ? "Second-infinite" : "Second-" + sub.timeout)), null);
        List<Var> vars = new ArrayList<>();
        for (IStateVarInfo v : first) vars.add(UpnpStack.get(((StateVarInfo) v).GetObjectId()));
        if (!vars.isEmpty()) event(sub, vars);
    }
}
