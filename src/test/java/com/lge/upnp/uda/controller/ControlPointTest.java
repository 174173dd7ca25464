/*
 * Exercises `ControlPoint` against host devices of the same stack on loopback: search and
 * discovery, actions, subscriptions with events, embedded devices, plain HTTP requests, and the
 * results of bad arguments. Each test records its control point's callbacks with `UpnpPeers` and
 * blocks in `await` for each one in turn. The control point is destroyed before the host in every
 * `finally`, so both stop even when an assertion fails.
 */
package com.lge.upnp.uda.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lge.upnp.uda.UpnpPeers;
import com.lge.upnp.uda.device.HostDevice;
import com.lge.upnp.uda.device.IHostDeviceListener;
import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlPointTest {

    @Test
    public void searchFindsRendererOnLoopbackActsOnItAndGetsItsEvents() throws Exception {
        HostDevice renderer = new UpnpPeers().renderer();
        UpnpPeers app = new UpnpPeers();
        ControlPoint cp = new ControlPoint(app.as(IControlPointListener.class));
        try {
            // `start` returns at once; success of the start itself arrives later as the `EError`
            // in `onStartCompleted`.
            assertEquals(0, cp.start(0, true).getResultCode());
            assertEquals(0, ((EError) app.await("onStartCompleted")[1]).getErrorCode());
            // `search` returns the interfaces it searched on. The final "search" is a caller tag,
            // echoed back as the second argument of `onSearchCompleted`.
            assertEquals(UpnpPeers.LOOPBACK, cp.search(UpnpPeers.LOOPBACK, "ssdp:all", 1, true, "search"));

            // The device is passed as the first argument once its description has been fetched.
            IDeviceInfo device = (IDeviceInfo) app.await("onDeviceAdded")[1];
            assertEquals("Living room", device.getFriendlyName());
            assertEquals(UpnpPeers.UDN, device.getUniqueDeviceName());
            assertEquals("/icon.png", device.getIcon(0).getUrl());
            IServiceInfo service = device.getService(UpnpPeers.SERVICE_ID);
            assertEquals("GetVolume", service.getActionInfoList()[0].getActionName());
            // Exactly one known device offers this service type.
            assertEquals(1, cp.getDevices("urn:schemas-upnp-org:service:RenderingControl:1", 2).length);
            // Awaited after the device checks. `await` keeps earlier calls, so this order works
            // whichever callback came first.
            assertEquals("search", app.await("onSearchCompleted")[2]);

            ActionInfo getVolume = new ActionInfo();
            getVolume.setActionName("GetVolume");
            getVolume.addActnInfoArgument("InstanceID", "0");
            // A positive return identifies the request. The reply comes back through
            // `onActionSent` with the error, the request carrying its out-arguments, and the tag.
            assertTrue(cp.sendAction(service, getVolume, "get") > 0);
            Object[] sent = app.await("onActionSent");
            assertEquals(0, ((EError) sent[1]).getErrorCode());
            // "7" is the value `renderer` seeded into Volume and copies into CurrentVolume.
            assertEquals("7", ((ActionReqInfo) sent[2]).getActionInfo().getArgumentValue("CurrentVolume"));
            assertEquals("get", sent[3]);

            assertEquals(0, cp.subscribe(service, 0, "sub").getResultCode());
            assertEquals(0, ((EError) app.await("onSubscribeCompleted")[1]).getErrorCode());
            assertTrue(cp.isSubscribed(service));
            // This first event comes from the renderer's subscription answer, which adds Volume to
            // the initial variables.
            Object[] event = app.await("onEventNotified");
            IStateVarInfo[] vars = (IStateVarInfo[]) event[2];
            assertEquals("Volume", vars[0].getStateVariableName());
            assertEquals("7", vars[0].getStateVariableValue());
            assertEquals("sub", event[3]);
        } finally {
            cp.destroy();
            // Destroyed after the control point, which keeps talking to it until then.
            renderer.destroy();
        }
    }

    @Test
    public void searchFindsTheEmbeddedDeviceOfARootDeviceAndActsOnItsService() throws Exception {
        UpnpPeers host = new UpnpPeers();
        // This host has no answers registered, so its listener only records calls.
        HostDevice hall = new HostDevice(host.as(IHostDeviceListener.class));
        assertEquals(0, hall.loadDeviceDescription("/hall.xml", UpnpPeers.read("embedded.xml")).getResultCode());
        assertEquals(0, hall.loadServiceDescription(UpnpPeers.SERVICE_ID, UpnpPeers.read("scpd.xml")).getResultCode());
        assertEquals(0, hall.start(0, false).getResultCode());
        UpnpPeers app = new UpnpPeers();
        ControlPoint cp = new ControlPoint(app.as(IControlPointListener.class));
        try {
            cp.start(0, true);
            cp.search(UpnpPeers.LOOPBACK, "upnp:rootdevice", 1, true, null);
            IDeviceInfo device = (IDeviceInfo) app.await("onDeviceAdded")[1];
            // The root device lists one child, and the child holds the RenderingControl service.
            assertTrue(device.isRootDevice() && device.hasChildren());
            IDeviceInfo speaker = device.getChildren()[0];
            assertFalse(speaker.isRootDevice());
            IServiceInfo service = speaker.getService(UpnpPeers.SERVICE_ID);
            assertEquals("GetVolume", service.getActionInfoList()[0].getActionName());

            ActionInfo getVolume = new ActionInfo();
            getVolume.setActionName("GetVolume");
            getVolume.addActnInfoArgument("InstanceID", "0");
            cp.sendAction(service, getVolume, null);
            Object[] sent = app.await("onActionSent");
            assertEquals(0, ((EError) sent[1]).getErrorCode());
            // The reply's device is the embedded speaker, not the root that was discovered.
            assertEquals("Hall speaker", ((ActionReqInfo) sent[2]).getDeviceInfo().getFriendlyName());
        } finally {
            cp.destroy();
            hall.destroy();
        }
    }

    @Test
    public void httpRequestIsAnsweredByTheHostDevicesListener() throws Exception {
        UpnpPeers host = new UpnpPeers();
        HostDevice renderer = host.renderer();
        NetworkInfo to = new NetworkInfo();
        to.setRemoteIPAddress("127.0.0.1");
        // The host's listening port, reported in `onStartCompleted`, is used as the request's
        // target port.
        to.setRemotePort((Integer) host.await("onStartCompleted")[2]);
        UpnpPeers app = new UpnpPeers();
        ControlPoint cp = new ControlPoint(app.as(IControlPointListener.class));
        HttpRequest request = new HttpRequest();
        try {
            cp.start(0, true);
            request.setRequestMethod(IHttpRequest.HTTP_REQUEST_METHODS.GET);
            request.setRequestURI("/cover.txt");
            request.addHeader("X-Item", "7");
            // A nonzero return identifies the request. The tag "cover" comes back as the third
            // argument of `onHttpResponse`.
            assertTrue(cp.sendHttpReq(request, to, "cover") != 0);
            Object[] answered = app.await("onHttpResponse");
            IHttpResponse response = (IHttpResponse) answered[2];
            // The status is compared as a string, and the body arrives as bytes.
            assertEquals("200", response.getResponseStatus());
            assertEquals("text/plain", response.getHeaderValue("Content-Type"));
            assertEquals("cover of 7", new String(response.getContent(), StandardCharsets.UTF_8));
            assertEquals("cover", answered[3]);

            // The same request is reused with a URI the renderer's answer ignores, so the response
            // keeps its 404.
            request.setRequestURI("/other.txt");
            cp.sendHttpReq(request, to, null);
            assertEquals("404", ((IHttpResponse) app.await("onHttpResponse")[2]).getResponseStatus());
        } finally {
            // The request is released before the control point and the host.
            request.destroy();
            cp.destroy();
            renderer.destroy();
        }
    }

    @Test
    public void withoutListenerOrWithBadSearchArgumentsNothingStarts() {
        ControlPoint none = new ControlPoint(null);
        // With a null listener, `start` fails with -1 and `search` returns null.
        assertEquals(-1, none.start(0, true).getResultCode());
        assertNull(none.search(UpnpPeers.LOOPBACK, "ssdp:all", 3, false, null));

        ControlPoint cp = new ControlPoint(new UpnpPeers().as(IControlPointListener.class));
        try {
            // A third argument of 0, and of 121 below, makes `search` return null, whereas 1 and 3
            // are used elsewhere.
            assertNull(cp.search(UpnpPeers.LOOPBACK, "ssdp:all", 0, false, null));
            assertNull(cp.search(UpnpPeers.LOOPBACK, "ssdp:all", 121, false, null));
            // This address and port range are refused with -1.
            assertEquals(-1, cp.setSourcePortRange("127.0.0.1", true, 1900, 256).getResultCode());
        } finally {
            cp.destroy();
        }
    }
}
