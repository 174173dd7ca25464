/*
 * Stand-in (test only) for the native UPnP stack "lgupnp" behind the tree's JNI classes: the objects it hands
 * out by handle (devices, icons, services, actions, arguments, state variables, subscriptions, network infos,
 * action requests, raw HTTP requests and responses), the description parsers (embedded devices included), and the
 * plain wire work on loopback (SSDP datagrams, HTTP for descriptions and raw requests, SOAP and GENA). Loopback has no
 * multicast here, so an SSDP "multicast" is sent as unicast to each port of a small range from SSDP_PORT on the given
 * address, where every started stack binds one.
 */
package com.lge.host.upnp;

import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Keeps each object it creates in one shared map under a number from a rising counter, from
 * construction until release removes it, and get looks objects up by that number. The description
 * parsers build a device tree with its services, icons and embedded devices, and parseScpd later
 * fills a service's actions and state variables. The wire helpers write each HTTP message with a
 * computed CONTENT-LENGTH and CONNECTION: close, read the reply by that length, and run each HTTP
 * server and SSDP socket on a daemon thread that drops any request whose handling throws.
 */
public final class UpnpStack {
    static final int SSDP_PORT = 1900;
    static final int SSDP_PORTS = 8;
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private UpnpStack() {}

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    static void release(long handle) {
        objects.remove(handle);
    }

    /** Every object of the stack is kept under its handle from its creation. */
    static class Obj {
        final long h = nextHandle.getAndIncrement();

        Obj() {
            objects.put(h, this);
        }
    }

    static final class Dev extends Obj {
        final Map<String, String> f = new LinkedHashMap<>();
        final List<Svc> svcs = new ArrayList<>();
        final List<Icon> icons = new ArrayList<>();
        final List<String> dlnaDocs = new ArrayList<>();
        final List<Dev> children = new ArrayList<>();
        Dev parent;
        String base;
        String server;
        Net net;

        /** The services of this device and of the devices embedded in it. */
        List<Svc> allSvcs() {
            List<Svc> list = new ArrayList<>(svcs);
            for (Dev c : children) list.addAll(c.allSvcs());
            return list;
        }
    }

    static final class Icon extends Obj {
        final Map<String, String> f = new LinkedHashMap<>();
    }

    static final class Svc extends Obj {
        final Map<String, String> f = new LinkedHashMap<>();
        final List<Act> acts = new CopyOnWriteArrayList<>();
        final List<Var> vars = new CopyOnWriteArrayList<>();
        final List<Sub> subs = new CopyOnWriteArrayList<>();
        Dev dev;
        Sub sub;
        String scpd;

        String url(String key) {
            return resolve(dev.base, f.get(key));
        }

        Act act(String name) {
            for (Act a : acts) if (a.name.equals(name)) return a;
            return null;
        }

        Var var(String name) {
            for (Var v : vars) if (v.name.equals(name)) return v;
            return null;
        }
    }

    static final class Var extends Obj {
        String name, value, type, def, min, max, step;
        boolean send;
        String[] allowed;
    }

    static final class Act extends Obj {
        String name;
        int qos;
        Svc svc;
        final List<Arg> args = new CopyOnWriteArrayList<>();
        final List<IHttpHeader> hdrs = new CopyOnWriteArrayList<>();

        Arg arg(String argName) {
            for (Arg a : args) if (a.name.equals(argName)) return a;
            return null;
        }

        /** An instance of this action definition, with the same arguments and no values. */
        Act copy() {
            Act a = new Act();
            a.name = name;
            a.svc = svc;
            for (Arg d : args) a.args.add(new Arg(d.name, d.dir, d.rel, null, d.var));
            return a;
        }
    }

    static final class Arg extends Obj {
        String name, dir, rel, value;
        Var var;

        Arg(String name, String dir, String rel, String value, Var var) {
            this.name = name;
            this.dir = dir;
            this.rel = rel;
            this.value = value;
            this.var = var;
        }

        boolean out() {
            return "out".equalsIgnoreCase(dir);
        }
    }

    static final class Sub extends Obj {
        Svc svc;
        String sid, callback;
        int timeout;
        int key;
        Object appData;
        final List<IHttpHeader> hdrs = new ArrayList<>();
    }

    static final class Net extends Obj {
        String localIp, remoteIp;
        int localPort, remotePort;

        Net(Socket s) {
            localIp = s.getLocalAddress().getHostAddress();
            localPort = s.getLocalPort();
            remoteIp = s.getInetAddress().getHostAddress();
            remotePort = s.getPort();
        }

        Net(DatagramSocket s, DatagramPacket p) {
            localIp = s.getLocalAddress().getHostAddress();
            localPort = s.getLocalPort();
            remoteIp = p.getAddress().getHostAddress();
            remotePort = p.getPort();
        }
    }

    /** An action request: the action with its values, its service, and the SOAP error set on it. */
    static final class Req extends Obj {
        Act act;
        String error;
        int code;
    }

    /** A raw HTTP request or response of the HTTP client and servers. */
    static final class Http extends Obj {
        String method = "GET", uri = "/", version = "HTTP/1.1", status = "404", reason = "Not Found", filePath;
        int qos;
        long length = -1;
        byte[] content = new byte[0];
        final List<IHttpHeader> hdrs = new CopyOnWriteArrayList<>();

        Http() {}

        Http(Msg m) {
            String[] words = m.words();
            if (m.line.startsWith("HTTP/")) {
                version = words[0];
                status = words[1];
                reason = words.length > 2 ? words[2] : "";
            } else {
                method = words[0];
                uri = words[1];
                version = words[2];
            }
            hdrs.addAll(m.headerList());
            content = m.body;
        }

        List<String> headerLines() {
            List<String> list = new ArrayList<>();
            for (IHttpHeader hdr : hdrs) {
                String name = hdr.getHeader().toUpperCase(Locale.ROOT);
                if (!name.equals("CONTENT-LENGTH") && !name.equals("CONNECTION") && !name.equals("HOST")) list.add(hdr.getHeader() + ": " + hdr.getValue());
            }
            return list;
        }

        /** The content to send: the file set for it, else the content, cut to the length set. */
        byte[] body() throws IOException {
            byte[] b = filePath != null ? java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(filePath)) : content;
            return length >= 0 && length < b.length ? Arrays.copyOf(b, (int) length) : b;
        }
    }

    /** The tree's HttpResponse (package-private) over a handle. */
    static IHttpResponse response(Http rsp) throws Exception {
        Constructor<?> ctor = Class.forName("com.lge.upnp.uda.http.HttpResponse").getConstructor(long.class);
        ctor.setAccessible(true);
        return (IHttpResponse) ctor.newInstance(rsp.h);
    }

    interface Preparer {
        void prepare(IHttpRequest request, IHttpResponse response, INetworkInfo net);
    }

    /** Answers a request that no UPnP part claims with the response that the listener prepares. */
    static void answer(Msg m, Socket s, Preparer preparer) throws Exception {
        Http req = new Http(m);
        Http rsp = new Http();
        preparer.prepare(new HttpRequest(req.h), response(rsp), new NetworkInfo(new Net(s).h));
        write(s.getOutputStream(), "HTTP/1.1 " + rsp.status + " " + rsp.reason, rsp.headerLines(), rsp.body());
        s.close();
        release(req.h);
        release(rsp.h);
    }

    static HttpHeader[] headers(List<IHttpHeader> list) {
        HttpHeader[] a = new HttpHeader[list.size()];
        for (int i = 0; i < a.length; i++) a[i] = new HttpHeader(list.get(i).getHeader(), list.get(i).getValue());
        return a;
    }

    static String header(List<IHttpHeader> list, String name) {
        for (IHttpHeader hdr : list) if (hdr != null && hdr.getHeader().equalsIgnoreCase(name)) return hdr.getValue();
        return null;
    }

    // ---- descriptions ----

    static Element xml(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
    }

    static List<Element> kids(Element e, String name) {
        List<Element> list = new ArrayList<>();
        if (e == null) return list;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) list.add((Element) n);
        }
        return list;
    }

    static Element kid(Element e, String name) {
        List<Element> list = kids(e, name);
        return list.isEmpty() ? null : list.get(0);
    }

    static String text(Element e, String name) {
        Element k = kid(e, name);
        return k == null ? null : k.getTextContent().trim();
    }

    /** Leaf elements of e by their local names. */
    static void leaves(Element e, Map<String, String> into) {
        for (Element k : kids(e, null)) if (kids(k, null).isEmpty()) into.put(k.getLocalName(), k.getTextContent().trim());
    }

    /** A root device description; base is the URL that relative URLs in it are resolved against. */
    static Dev parseDevice(String text, String base) throws Exception {
        Element root = xml(text);
        Element device = kid(root, "device");
        if (device == null) throw new IOException("no device");
        String urlBase = text(root, "URLBase");
        return parseDevice(device, urlBase != null && !urlBase.isEmpty() ? urlBase : base, null);
    }

    /** A device element with the devices of its deviceList. */
    static Dev parseDevice(Element device, String base, Dev parent) {
        Dev d = new Dev();
        d.base = base;
        d.parent = parent;
        leaves(device, d.f);
        for (Element e : kids(device, "X_DLNADOC")) d.dlnaDocs.add(e.getTextContent().trim());
        for (Element e : kids(kid(device, "iconList"), "icon")) {
            Icon icon = new Icon();
            leaves(e, icon.f);
            d.icons.add(icon);
        }
        for (Element s : kids(kid(device, "serviceList"), "service")) {
            Svc svc = new Svc();
            svc.dev = d;
            leaves(s, svc.f);
            d.svcs.add(svc);
        }
        for (Element e : kids(kid(device, "deviceList"), "device")) d.children.add(parseDevice(e, base, d));
        return d;
    }

    static void parseScpd(Svc svc, String text) throws Exception {
        Element root = xml(text);
        svc.acts.clear();
        svc.vars.clear();
        for (Element e : kids(kid(root, "serviceStateTable"), "stateVariable")) {
            Var v = new Var();
            v.name = text(e, "name");
            v.type = text(e, "dataType");
            v.def = text(e, "defaultValue");
            v.send = !"no".equals(e.getAttribute("sendEvents"));
            Element range = kid(e, "allowedValueRange");
            if (range != null) {
                v.min = text(range, "minimum");
                v.max = text(range, "maximum");
                v.step = text(range, "step");
            }
            List<Element> allowed = kids(kid(e, "allowedValueList"), "allowedValue");
            if (!allowed.isEmpty()) {
                v.allowed = new String[allowed.size()];
                for (int i = 0; i < v.allowed.length; i++) v.allowed[i] = allowed.get(i).getTextContent().trim();
            }
            svc.vars.add(v);
        }
        for (Element e : kids(kid(root, "actionList"), "action")) {
            Act a = new Act();
            a.name = text(e, "name");
            a.svc = svc;
            for (Element g : kids(kid(e, "argumentList"), "argument")) {
                String rel = text(g, "relatedStateVariable");
                a.args.add(new Arg(text(g, "name"), text(g, "direction"), rel, null, rel == null ? null : svc.var(rel)));
            }
            svc.acts.add(a);
        }
        svc.scpd = text;
    }

    static String resolve(String base, String rel) {
        try {
            return rel == null ? null : new URL(new URL(base), rel).toString();
        } catch (IOException e) {
            return rel;
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String propertySet(List<Var> vars) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\">");
        for (Var v : vars) sb.append("<e:property><").append(v.name).append('>').append(esc(v.value)).append("</").append(v.name).append("></e:property>");
        return sb.append("</e:propertyset>").toString();
    }

    static String soap(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    /** The arguments of a SOAP call or response as the child elements of its body's first element. */
    static Element soapCall(String text) throws Exception {
        return kid(kid(xml(text), "Body"), null);
    }

    static String soapArgs(Act a, String element, boolean out) {
        StringBuilder sb = new StringBuilder("<u:").append(element).append(" xmlns:u=\"").append(a.svc == null ? "" : a.svc.f.get("serviceType")).append("\">");
        for (Arg g : a.args) if (g.out() == out) sb.append('<').append(g.name).append('>').append(esc(g.value)).append("</").append(g.name).append('>');
        return sb.append("</u:").append(element).append('>').toString();
    }

    // ---- wire ----

    /** An HTTP message or an SSDP datagram: its first line, its headers by upper-case name, its body. */
    static final class Msg {
        String line;
        final Map<String, String> h = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String hdr(String name) {
            return h.get(name.toUpperCase(Locale.ROOT));
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String[] words() {
            return line.split(" ", 3);
        }

        int status() {
            return Integer.parseInt(words()[1]);
        }

        List<IHttpHeader> headerList() {
            List<IHttpHeader> list = new ArrayList<>();
            for (Map.Entry<String, String> e : h.entrySet()) list.add(new HttpHeader(e.getKey(), e.getValue()));
            return list;
        }
    }

    static Msg parseHead(String head) {
        Msg m = new Msg();
        String[] lines = head.split("\r\n");
        m.line = lines[0];
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0) m.h.put(lines[i].substring(0, c).trim().toUpperCase(Locale.ROOT), lines[i].substring(c + 1).trim());
        }
        return m;
    }

    static Msg read(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, state = 0;
        while (state < 4 && (c = in.read()) >= 0) {
            head.write(c);
            state = (c == '\r' && state % 2 == 0) || (c == '\n' && state % 2 == 1) ? state + 1 : 0;
        }
        Msg m = parseHead(head.toString(StandardCharsets.UTF_8.name()));
        String length = m.hdr("CONTENT-LENGTH");
        // Unlike HTTP/1.1, which also allows a chunked body, the body here is read only by
        // CONTENT-LENGTH, so a message without that header has an empty body.
        m.body = length != null ? in.readNBytes(Integer.parseInt(length)) : new byte[0];
        return m;
    }

    static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    static void write(OutputStream out, String line, List<String> headers, byte[] body) throws IOException {
        byte[] b = body == null ? new byte[0] : body;
        StringBuilder sb = new StringBuilder(line).append("\r\n");
        for (String hdr : headers) sb.append(hdr).append("\r\n");
        sb.append("CONTENT-LENGTH: ").append(b.length).append("\r\nCONNECTION: close\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        out.write(b);
        out.flush();
    }

    static Msg http(String method, String url, List<String> headers, byte[] body) throws IOException {
        URL u = new URL(url);
        try (Socket s = new Socket(u.getHost(), u.getPort())) {
            s.setSoTimeout(10000);
            List<String> all = new ArrayList<>(headers);
            all.add(0, "HOST: " + u.getHost() + ":" + u.getPort());
            write(s.getOutputStream(), method + " " + u.getFile() + " HTTP/1.1", all, body);
            return read(s.getInputStream());
        }
    }

    interface Handler {
        void handle(Msg request, Socket s) throws Exception;
    }

    /** An HTTP server on loopback that hands each request to handler on its own thread, one at a time. */
    static ServerSocket serve(int port, boolean reuse, String name, Handler handler) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(reuse);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    s.setSoTimeout(10000);
                    handler.handle(read(s.getInputStream()), s);
                } catch (Exception e) {
                    // a broken request ends that connection only
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
        return server;
    }

    static void respond(Socket s, int code, String reason, List<String> headers, String body) throws IOException {
        write(s.getOutputStream(), "HTTP/1.1 " + code + " " + reason, headers, bytes(body));
        s.close();
    }

    interface DatagramHandler {
        void handle(Msg m, DatagramPacket p) throws Exception;
    }

    /** Binds the first free port of the SSDP range on loopback and hands each datagram to handler. */
    static DatagramSocket ssdp(String name, DatagramHandler handler) throws IOException {
        DatagramSocket socket = null;
        for (int port = SSDP_PORT; socket == null; port++) {
            try {
                socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            } catch (IOException e) {
                if (port == SSDP_PORT + SSDP_PORTS - 1) throw e;
            }
        }
        DatagramSocket bound = socket;
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            while (!bound.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    bound.receive(p);
                    handler.handle(parseHead(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)), p);
                } catch (Exception e) {
                    // a closed socket ends the loop; a broken datagram is dropped
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
        return socket;
    }

    static void sendDatagram(DatagramSocket socket, InetSocketAddress to, String line, List<String> headers) throws IOException {
        StringBuilder sb = new StringBuilder(line).append("\r\n");
        for (String hdr : headers) sb.append(hdr).append("\r\n");
        byte[] b = sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(b, b.length, to));
    }

    /** The SSDP "multicast" on one address: one datagram to each port of the range. */
    static void multicast(DatagramSocket socket, String ip, String line, List<String> headers) throws IOException {
        for (int port = SSDP_PORT; port < SSDP_PORT + SSDP_PORTS; port++) {
            if (port != socket.getLocalPort()) sendDatagram(socket, new InetSocketAddress(ip, port), line, headers);
        }
    }
}
