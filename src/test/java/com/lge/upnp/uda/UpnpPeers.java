/*
 * Records every call made on a listener interface and hands out a host renderer on loopback that
 * answers through such a recorder. `as` wraps this handler in a proxy of the requested interface,
 * so each listener call reaches `invoke`. `invoke` first runs any answer registered under the
 * method's name, then appends the name and arguments to `calls` and wakes any thread blocked in
 * `await`. `await` removes and returns the oldest matching call. `renderer` registers its answers
 * before it starts the device, so they are in place for the first callback.
 */
package com.lge.upnp.uda;

import static org.junit.Assert.assertEquals;

import com.lge.upnp.uda.device.HostDevice;
import com.lge.upnp.uda.device.IHostDeviceListener;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.Argument;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.StateVarInfo;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Test peers: a listener of either kind that records its calls (and may answer some), and a renderer host
 * device of the same stack on loopback, whose app keeps its volume in the service's Volume variable.
 */
public class UpnpPeers implements InvocationHandler {
    /**
     * Used both to load the service description and to look the service up again, by tests and by
     * `renderer`.
     */
    public static final String SERVICE_ID = "urn:upnp-org:serviceId:RenderingControl";
    public static final String UDN = "uuid:5f1c0e2a-0000-4000-8000-000000000001";
    /**
     * A one-element list. It is passed to search, announce and byebye, and compared with the lists
     * those calls return.
     */
    public static final List<String> LOOPBACK = Collections.singletonList("127.0.0.1");

    /**
     * Each entry holds the method name followed by that call's arguments. Access is guarded by
     * this object's monitor, and `await` consumes entries.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Keyed by method name alone, so overloads of one name share an answer.
     */
    private final Map<String, Consumer<Object[]>> answers = new HashMap<>();

    public <T> T as(Class<T> type) {
        // The proxy implements only the requested interface, so every listener call made on it
        // lands in `invoke` below.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        // `equals`, `hashCode` and `toString` are handled by identity and a fixed string. They are
        // never recorded, so collections and logging of the proxy do not fill `calls`.
        if (m.getDeclaringClass() == Object.class) {
            return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "peer";
        }
        // The answer runs before the call is recorded. When `await` returns a call, any reply the
        // answer wrote into its arguments is already there.
        Consumer<Object[]> answer = answers.get(m.getName());
        if (answer != null) answer.accept(args);
        synchronized (this) {
            // A method with no parameters arrives with `args` null and is recorded as its name
            // alone.
            calls.add(args == null ? new Object[] {m.getName()} : concat(m.getName(), args));
            notifyAll();
        }
        return null;
    }

    /**
     * For example, "onActionSent" with three arguments becomes a four-element array with the name
     * at index 0. Tests therefore read argument i at index i+1.
     */
    private static Object[] concat(String name, Object[] args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        return call;
    }

    /** The first call of that method not yet taken: its name, then its arguments. Waits at most 10 s. */
    public synchronized Object[] await(String method) throws InterruptedException {
        // The deadline is fixed once, so wake-ups caused by calls of other methods do not extend
        // the 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Scans from the oldest call. Because the match is removed, two awaits of the same
            // name return two successive calls.
            for (Iterator<Object[]> it = calls.iterator(); it.hasNext(); ) {
                Object[] call = it.next();
                if (call[0].equals(method)) {
                    it.remove();
                    return call;
                }
            }
            long left = end - System.currentTimeMillis();
            // Failing with an `AssertionError` ends the test instead of hanging it.
            if (left <= 0) throw new AssertionError("no call of " + method);
            // `wait` releases the monitor so `invoke` can add calls. The loop rescans after each
            // `notifyAll` or spurious wake-up.
            wait(left);
        }
    }

    public static String read(String name) throws IOException {
        // The name has no leading slash, so the resource is looked up beside this class in its
        // package. The bytes are decoded as UTF-8.
        try (InputStream in = UpnpPeers.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static IStateVarInfo variable(IServiceInfo service, String name) {
        // Returns the first variable whose name matches exactly, or null when the service has
        // none.
        for (IStateVarInfo v : service.getStateVarInfoList()) if (v.getStateVariableName().equals(name)) return v;
        return null;
    }

    /**
     * A started renderer whose listener is this recorder: GetVolume answers the volume, SetVolume keeps a volume
     * of 0..100 and sends it to the subscribers (any other gives UPnP error 601), and a new subscriber gets the
     * volume first; it serves /cover.txt for the item named in the request.
     */
    public HostDevice renderer() throws IOException {
        HostDevice device = new HostDevice(as(IHostDeviceListener.class));
        // A result code of 0 counts as success here and in every later load and start.
        assertEquals(0, device.loadDeviceDescription("/renderer.xml", read("device.xml")).getResultCode());
        assertEquals(0, device.loadServiceDescription(SERVICE_ID, read("scpd.xml")).getResultCode());
        IServiceInfo service = device.getDeviceInfo().getService(SERVICE_ID);
        // Cast to the concrete class because the interface offers no setter for the value.
        StateVarInfo volume = (StateVarInfo) variable(service, "Volume");
        // Seeds Volume with its description's default. The tests expect it to read "7" before any
        // SetVolume.
        volume.setStateVariableValue(volume.getDefaultValue());
        // Listener methods return null, so the reply is written into the `ActionReqInfo` itself:
        // either an out-argument or an error code.
        answers.put("onActionRequested", args -> {
            ActionReqInfo request = (ActionReqInfo) args[0];
            ActionInfo action = request.getActionInfo();
            // Any action not named GetVolume is handled as SetVolume and read through
            // DesiredVolume.
            if (action.getActionName().equals("GetVolume")) {
                ((Argument) action.getArgument("CurrentVolume")).setArgumentValue(volume.getStateVariableValue());
            } else if (Integer.parseInt(action.getArgumentValue("DesiredVolume")) <= Integer.parseInt(volume.getAllowedValueRange().getMaxValue())) {
                volume.setStateVariableValue(action.getArgumentValue("DesiredVolume"));
                // Stores the value first, then sends an event carrying only Volume to the
                // subscribers.
                device.sendEventNotification(service, new IStateVarInfo[] {volume}, null);
            } else {
                request.set_SoapErrorCode(601);
                request.set_ErrorString("Argument Value Out of Range");
            }
        });
        answers.put("onPrepareHttpResponse", args -> {
            IHttpRequest request = (IHttpRequest) args[0];
            // Only this URI gets a body. For any other, the response is left as the stack passed
            // it, which clients see as 404.
            if (request.getRequestURI().equals("/cover.txt")) {
                IHttpResponse response = (IHttpResponse) args[1];
                response.setResponseCode(IHttpResponse.HTTP_RESPONSES.HTTP_200_OK);
                response.setContentType("text/plain");
                // The body comes from a request header. For example, X-Item "7" gives "cover of
                // 7".
                response.setContent("cover of " + request.getHeaderValue("X-Item"));
            }
        });
        @SuppressWarnings("unchecked")
        Consumer<Object[]> firstEvent = args -> ((List<IStateVarInfo>) args[3]).add(volume);
        answers.put("onSubscriptionRequested", firstEvent);
        // The port the device actually listens on is reported as the third element of the recorded
        // `onStartCompleted` call.
        assertEquals(0, device.start(0, false).getResultCode());
        return device;
    }
}
