/*
 * Stand-in (test only) for the control-point natives of "lgupnp" (JNICtrlPoint): sends M-SEARCH, takes search
 * responses and alive/byebye notices, fetches device and service descriptions over HTTP, sends SOAP actions and
 * GENA (un)subscriptions and raw HTTP requests, and takes event notifications (and hands other requests) on its
 * own HTTP port, telling the IControlPointListener.
 */
package com.lge.host.upnp;

import com.lge.host.upnp.UpnpStack.Act;
import com.lge.host.upnp.UpnpStack.Arg;
import com.lge.host.upnp.UpnpStack.Dev;
import com.lge.host.upnp.UpnpStack.Http;
import com.lge.host.upnp.UpnpStack.Msg;
import com.lge.host.upnp.UpnpStack.Net;
import com.lge.host.upnp.UpnpStack.Obj;
import com.lge.host.upnp.UpnpStack.Req;
import com.lge.host.upnp.UpnpStack.Sub;
import com.lge.host.upnp.UpnpStack.Svc;
import com.lge.host.upnp.UpnpStack.Var;
import com.lge.upnp.uda.controller.IControlPointListener;
import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;
import com.lge.upnp.uda.service.SubscriberInfo;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Element;

/**
 * Initialize registers a Cp holding the listener with UpnpStack, and every other method finds it
 * by the returned handle. Start opens the server sockets and the SSDP socket; running() follows
 * that socket, so Search, Subscribe and Stop need Start first. Fetches, actions and subscriptions
 * run on the Cp's two daemon threads and report to the listener. Each cancellable request waits in
 * pending under its kind plus a handle, and a cancel that removes it first turns the later report
 * into E_UPNP_CANCEL, or drops it for raw HTTP. SSDP answers are taken once per UDN through seen,
 * which ForceSearch clears with devs.
 */
@Implements(className = "com.lge.upnp.uda.controller.JNICtrlPoint", isInAndroidSdk = false)
public class ShadowJNICtrlPoint {

    static final class Cp extends Obj {
        IControlPointListener listener;
        final List<ServerSocket> http = new ArrayList<>();
        DatagramSocket ssdp;
        String userAgent;
        final List<IHttpHeader> hdrs = new CopyOnWriteArrayList<>();
        final Map<String, Dev> devs = new ConcurrentHashMap<>();
        final Set<String> seen = ConcurrentHashMap.newKeySet();
        /** The app data of each request still under way, by what a cancel names it with. */
        final Map<String, Object[]> pending = new ConcurrentHashMap<>();
        volatile boolean load;
        final ScheduledExecutorService work = Executors.newScheduledThreadPool(2, r -> {
            Thread t = new Thread(r, "lgupnp-cp");
            t.setDaemon(true);
            return t;
        });

        boolean running() {
            return ssdp != null && !ssdp.isClosed();
        }

        List<String> headers(String... more) {
            List<String> list = new ArrayList<>(Arrays.asList(more));
            if (userAgent != null) list.add("USER-AGENT: " + userAgent);
            for (IHttpHeader hdr : hdrs) list.add(hdr.getHeader() + ": " + hdr.getValue());
            return list;
        }
    }

    private static Cp cp(long h) {
        return UpnpStack.get(h);
    }

    @Implementation
    protected static long Initialize(IControlPointListener listener) {
        Cp cp = new Cp();
        cp.listener = listener;
        return cp.h;
    }

    private static Result start(Cp cp, int... ports) {
        if (cp.running()) return new Result(Result.E_UPNP_ALREADY_STARTED);
        try {
            for (int port : ports) cp.http.add(UpnpStack.serve(port, false, "lgupnp-cp-http", (m, s) -> notified(cp, m, s)));
            cp.ssdp = UpnpStack.ssdp("lgupnp-cp-ssdp", (m, p) -> heard(cp, m, p));
            return new Result(Result.E_UPNP_SUCCESS);
        } catch (Exception e) {
            close(cp);
            cp.listener.onError(new EError(EError.E_UPNP_SOCK_OPEN_FAILED), null);
            return new Result(Result.E_UPNP_INVALID_PORT);
        }
    }

    @Implementation
    protected static Result Start(long h, int port, boolean bindLocal) {
        Result r = start(cp(h), port);
        if (r.getResultCode() == Result.E_UPNP_SUCCESS) cp(h).listener.onStartCompleted(new EError(EError.E_UPNP_NO_ERR), cp(h).http.get(0).getLocalPort());
        return r;
    }

    @Implementation
    protected static Result Start(long h, int evtPort, int httpPort, boolean bindLocal) {
        Result r = start(cp(h), evtPort, httpPort);
        if (r.getResultCode() == Result.E_UPNP_SUCCESS) {
            cp(h).listener.onStartCompleted(new EError(EError.E_UPNP_NO_ERR), cp(h).http.get(0).getLocalPort(), cp(h).http.get(1).getLocalPort());
        }
        return r;
    }

    private static void close(Cp cp) {
        for (ServerSocket s : cp.http) {
            try {
                s.close();
            } catch (Exception e) {
                // already closed
            }
        }
        cp.http.clear();
        if (cp.ssdp != null) cp.ssdp.close();
    }

    @Implementation
    protected static Result Stop(long h) {
        if (!cp(h).running()) return new Result(Result.E_UPNP_INVALID_STATE);
        close(cp(h));
        cp(h).listener.onStopCompleted();
        return new Result(Result.E_UPNP_SUCCESS);
    }

    @Implementation
    protected static boolean IsRunning(long h) {
        return cp(h).running();
    }

    @Implementation
    protected static void destroy(long h) {
        close(cp(h));
        cp(h).work.shutdownNow();
        UpnpStack.release(h);
    }

    @Implementation
    protected static void SetUserAgent(long h, String ua) {
        cp(h).userAgent = ua;
    }

    @Implementation
    protected static String GetUserAgent(long h) {
        return cp(h).userAgent;
    }

    @Implementation
    protected static boolean SetUserHeaderList(long h, IHttpHeader[] headers) {
        cp(h).hdrs.clear();
        if (headers != null) cp(h).hdrs.addAll(Arrays.asList(headers));
        return true;
    }

    @Implementation
    protected static IHttpHeader[] GetUserHeaderList(long h) {
        return UpnpStack.headers(cp(h).hdrs);
    }

    @Implementation
    protected static String[] Search(long h, String[] ips, String target, int mx, boolean loadDescription, Object appData) {
        Cp cp = cp(h);
        if (!cp.running()) return null;
        cp.load = loadDescription;
        try {
            for (String ip : ips) {
                UpnpStack.multicast(cp.ssdp, ip, "M-SEARCH * HTTP/1.1",
                        cp.headers("HOST: 239.255.255.250:1900", "MAN: \"ssdp:discover\"", "MX: " + mx, "ST: " + target));
            }
        } catch (Exception e) {
            return null;
        }
        cp.work.schedule(() -> cp.listener.onSearchCompleted(new EError(EError.E_UPNP_NO_ERR), appData), mx, TimeUnit.SECONDS);
        return ips;
    }

    /** Like Search, but the devices already known are fetched and reported again. */
    @Implementation
    protected static String[] ForceSearch(long h, String[] ips, String target, int mx, boolean loadDescription, Object appData) {
        cp(h).seen.clear();
        cp(h).devs.clear();
        return Search(h, ips, target, mx, loadDescription, appData);
    }

    private static void heard(Cp cp, Msg m, DatagramPacket p) {
        if (!m.line.startsWith("HTTP/") && !m.line.startsWith("NOTIFY") || m.hdr("USN") == null) return;
        String udn = m.hdr("USN").split("::")[0];
        if ("ssdp:byebye".equals(m.hdr("NTS"))) {
            if (cp.seen.remove(udn) && cp.devs.remove(udn) != null) cp.listener.onDeviceRemoved(udn);
        } else if (cp.seen.add(udn)) {
            Net net = new Net(cp.ssdp, p);
            boolean load = cp.load;
            cp.work.execute(() -> found(cp, m.hdr("LOCATION"), udn, net, m.hdr("SERVER"), load));
        }
    }

    private static void found(Cp cp, String location, String udn, Net net, String server, boolean load) {
        try {
            Msg r = UpnpStack.http("GET", location, cp.headers(), null);
            if (r.status() != 200) throw new java.io.IOException(r.line);
            Dev d = UpnpStack.parseDevice(r.text(), location);
            d.net = net;
            d.server = server;
            if (load) describeServices(cp, d);
            cp.devs.put(udn, d);
            cp.listener.onDeviceAdded(ShadowUpnpObjects.device(d));
            cp.listener.onDeviceFound(new EError(EError.E_UPNP_NO_ERR), ShadowUpnpObjects.device(d), d.h);
        } catch (Exception e) {
            cp.seen.remove(udn);
            cp.listener.onDeviceFound(new EError(EError.E_UPNP_INTERNAL_HTTP_ERR), null, 0);
        }
    }

    private static void describeServices(Cp cp, Dev d) throws Exception {
        for (Svc s : d.allSvcs()) {
            Msg r = UpnpStack.http("GET", s.url("SCPDURL"), cp.headers(), null);
            if (r.status() != 200) throw new java.io.IOException(r.line);
            UpnpStack.parseScpd(s, r.text());
        }
    }

    private static void begin(Cp cp, String key, Object appData) {
        cp.pending.put(key, new Object[] {appData});
    }

    /** Ends the request under key: the error it ends with, or E_UPNP_CANCEL if it was cancelled meanwhile. */
    private static int end(Cp cp, String key, int error) {
        return cp.pending.remove(key) == null ? EError.E_UPNP_CANCEL : error;
    }

    private static ResultData cancel(Cp cp, String key) {
        ResultData data = new ResultData();
        Object[] appData = cp.pending.remove(key);
        if (appData != null) {
            data.res = new Result(Result.E_UPNP_SUCCESS);
            data.appdata = appData[0];
        }
        return data;
    }

    @Implementation
    protected static Result LoadServiceDescription(long h, long device, Object appData) {
        Cp cp = cp(h);
        Dev d = UpnpStack.get(device);
        begin(cp, "load" + device, appData);
        cp.work.execute(() -> {
            int error = EError.E_UPNP_NO_ERR;
            try {
                describeServices(cp, d);
            } catch (Exception e) {
                error = EError.E_UPNP_INTERNAL_HTTP_ERR;
            }
            cp.listener.onServiceDescLoaded(new EError(end(cp, "load" + device, error)), ShadowUpnpObjects.device(d), appData);
        });
        return new Result(Result.E_UPNP_SUCCESS);
    }

    @Implementation
    protected static ResultData CancelLoadServiceDescription(long h, long device) {
        return cancel(cp(h), "load" + device);
    }

    /** A device found by the URL of its description, or by an address that is then searched. */
    @Implementation
    protected static long FindDevice(long h, String url, NetworkInfo nwInfo, boolean loadDescription) {
        Cp cp = cp(h);
        if (!url.startsWith("http")) {
            return Search(h, new String[] {url}, "upnp:rootdevice", 1, loadDescription, null) == null ? 0 : new Obj().h;
        }
        long handle = new Obj().h;
        begin(cp, "find" + handle, null);
        cp.work.execute(() -> {
            try {
                Msg r = UpnpStack.http("GET", url, cp.headers(), null);
                String udn = UpnpStack.text(UpnpStack.kid(UpnpStack.xml(r.text()), "device"), "UDN");
                if (end(cp, "find" + handle, 0) == EError.E_UPNP_CANCEL) throw new java.io.IOException("cancelled");
                if (cp.seen.add(udn)) found(cp, url, udn, null, r.hdr("SERVER"), loadDescription);
            } catch (Exception e) {
                cp.listener.onDeviceFound(new EError(end(cp, "find" + handle, EError.E_UPNP_INTERNAL_HTTP_ERR)), null, 0);
            }
        });
        return handle;
    }

    @Implementation
    protected static ResultData CancelFindDevice(long h, long handle) {
        return cancel(cp(h), "find" + handle);
    }

    @Implementation
    protected static IDeviceInfo[] getDevices(long h, String search, int type) {
        List<IDeviceInfo> list = new ArrayList<>();
        for (Dev d : cp(h).devs.values()) {
            boolean match = type == 4
                    || type == 0 && d.f.get("UDN").equals(search.split("::")[0])
                    || type == 1 && search.equals(d.f.get("deviceType"))
                    || type == 3 && search.equals(String.valueOf(d.h))
                    || type == 6 && d.f.get("friendlyName") != null && d.f.get("friendlyName").contains(search);
            for (Svc s : d.svcs) match |= type == 2 && search.equals(s.f.get("serviceType"));
            if (match) list.add(ShadowUpnpObjects.device(d));
        }
        return list.toArray(new IDeviceInfo[0]);
    }

    @Implementation
    protected static long sendAction(long h, long service, long action, Object appData) {
        Cp cp = cp(h);
        Svc svc = UpnpStack.get(service);
        Req req = new Req();
        req.act = UpnpStack.get(action);
        req.act.svc = svc;
        begin(cp, "act" + req.h, appData);
        cp.work.execute(() -> {
            Act act = req.act;
            int error = EError.E_UPNP_NO_ERR;
            try {
                List<String> hdrs = cp.headers("CONTENT-TYPE: text/xml; charset=\"utf-8\"",
                        "SOAPACTION: \"" + svc.f.get("serviceType") + "#" + act.name + "\"");
                for (IHttpHeader hdr : act.hdrs) hdrs.add(hdr.getHeader() + ": " + hdr.getValue());
                Msg r = UpnpStack.http("POST", svc.url("controlURL"), hdrs, UpnpStack.bytes(UpnpStack.soap(UpnpStack.soapArgs(act, act.name, false))));
                Element body = UpnpStack.soapCall(r.text());
                if (r.status() == 200) {
                    for (Element e : UpnpStack.kids(body, null)) {
                        Arg arg = act.arg(e.getLocalName());
                        if (arg == null) act.args.add(arg = new Arg(e.getLocalName(), "out", null, null, null));
                        arg.value = e.getTextContent();
                    }
                } else {
                    Element fault = UpnpStack.kid(UpnpStack.kid(body, "detail"), "UPnPError");
                    req.code = Integer.parseInt(UpnpStack.text(fault, "errorCode"));
                    req.error = UpnpStack.text(fault, "errorDescription");
                    error = req.code;
                }
            } catch (Exception e) {
                error = EError.E_UPNP_SOCK_ERROR;
            }
            cp.listener.onActionSent(new EError(end(cp, "act" + req.h, error)), new ActionReqInfo(req.h), appData);
        });
        return req.h;
    }

    @Implementation
    protected static long SendHttpReq(long h, long request, NetworkInfo nwInfo, Object appData) {
        Cp cp = cp(h);
        Http req = UpnpStack.get(request);
        Obj handle = new Obj();
        begin(cp, "http" + handle.h, appData);
        cp.work.execute(() -> {
            try {
                List<String> hdrs = cp.headers();
                hdrs.addAll(req.headerLines());
                Msg r = UpnpStack.http(req.method, "http://" + nwInfo.getRemoteIPAddress() + ":" + nwInfo.getRemotePort() + req.uri, hdrs, req.body());
                if (end(cp, "http" + handle.h, 0) == EError.E_UPNP_CANCEL) return;
                cp.listener.onHttpResponse(new HttpRequest(request), UpnpStack.response(new Http(r)), appData);
            } catch (Exception e) {
                cp.listener.onError(new EError(end(cp, "http" + handle.h, EError.E_UPNP_SOCK_ERROR)), appData);
            }
        });
        return handle.h;
    }

    @Implementation
    protected static ResultData CancelHttpReq(long h, long handle) {
        return cancel(cp(h), "http" + handle);
    }

    @Implementation
    protected static ResultData cancelSendAction(long h, long handle) {
        return cancel(cp(h), "act" + handle);
    }

    @Implementation
    protected static Result Subscribe(long h, long service, int duration, Object appData) {
        Cp cp = cp(h);
        Svc svc = UpnpStack.get(service);
        if (svc.sub != null) return new Result(Result.E_UPNP_SUBSCRIBED_ALREADY);
        if (svc.f.get("eventSubURL") == null || !cp.running()) return new Result(Result.E_UPNP_INVALID_SERVICE);
        Sub sub = new Sub();
        sub.svc = svc;
        sub.appData = appData;
        sub.timeout = duration;
        svc.sub = sub;
        begin(cp, "sub" + service, appData);
        String callback = "<http://" + cp.http.get(0).getInetAddress().getHostAddress() + ":" + cp.http.get(0).getLocalPort() + "/evt/" + sub.h + ">";
        cp.work.execute(() -> {
            int error;
            try {
                Msg r = UpnpStack.http("SUBSCRIBE", svc.url("eventSubURL"), cp.headers("CALLBACK: " + callback, "NT: upnp:event",
                        "TIMEOUT: Second-" + (duration == 0 ? "infinite" : duration)), null);
                error = r.status() == 200 ? EError.E_UPNP_NO_ERR : r.status();
                sub.sid = r.hdr("SID");
            } catch (Exception e) {
                error = EError.E_UPNP_SOCK_ERROR;
            }
            error = end(cp, "sub" + service, error);
            if (error != EError.E_UPNP_NO_ERR) svc.sub = null;
            cp.listener.onSubscribeCompleted(new EError(error), new SubscriberInfo(sub.h), appData);
        });
        return new Result(Result.E_UPNP_SUCCESS);
    }

    @Implementation
    protected static ResultData CancelSubscribe(long h, long service) {
        return cancel(cp(h), "sub" + service);
    }

    @Implementation
    protected static boolean IsSubscribed(long h, long service) {
        Sub sub = ((Svc) UpnpStack.get(service)).sub;
        return sub != null && sub.sid != null;
    }

    @Implementation
    protected static Result UnSubscribe(long h, long service, Object appData) {
        Cp cp = cp(h);
        Svc svc = UpnpStack.get(service);
        Sub sub = svc.sub;
        if (sub == null || sub.sid == null) return new Result(Result.E_UPNP_SUBSCRIBER_NOT_FOUND);
        svc.sub = null;
        begin(cp, "unsub" + service, appData);
        cp.work.execute(() -> {
            int error;
            try {
                Msg r = UpnpStack.http("UNSUBSCRIBE", svc.url("eventSubURL"), cp.headers("SID: " + sub.sid), null);
                error = r.status() == 200 ? EError.E_UPNP_NO_ERR : r.status();
            } catch (Exception e) {
                error = EError.E_UPNP_SOCK_ERROR;
            }
            cp.listener.onUnSubscribeCompleted(new EError(end(cp, "unsub" + service, error)), new SubscriberInfo(sub.h), appData);
        });
        return new Result(Result.E_UPNP_SUCCESS);
    }

    @Implementation
    protected static ResultData CancelUnSubscribe(long h, long service) {
        return cancel(cp(h), "unsub" + service);
    }

    private static void notified(Cp cp, Msg m, Socket s) throws Exception {
        String[] words = m.words();
        if (!"NOTIFY".equals(words[0])) {
            UpnpStack.answer(m, s, cp.listener::onPrepareHttpResponse);
            return;
        }
        Object found = words[1].startsWith("/evt/") ? UpnpStack.get(Long.parseLong(words[1].substring(5))) : null;
        if (!(found instanceof Sub)
                || ((Sub) found).sid != null && !((Sub) found).sid.equals(m.hdr("SID"))) {
            UpnpStack.respond(s, 412, "Precondition Failed", new ArrayList<>(), null);
            return;
        }
        Sub sub = (Sub) found;
        UpnpStack.respond(s, 200, "OK", new ArrayList<>(), null);
        List<Var> vars = new ArrayList<>();
        for (Element property : UpnpStack.kids(UpnpStack.xml(m.text()), "property")) {
            for (Element e : UpnpStack.kids(property, null)) {
                Var v = sub.svc.var(e.getLocalName());
                if (v == null) {
                    v = new Var();
                    v.name = e.getLocalName();
                }
                v.value = e.getTextContent();
                vars.add(v);
            }
        }
        sub.key = Integer.parseInt(m.hdr("SEQ"));
        cp.listener.onEventNotified(new SubscriberInfo(sub.h), ShadowUpnpObjects.vars(vars), sub.appData);
    }
}
