/*
 * Drives the recording renderer from `UpnpPeers` with a control point. It covers announcement,
 * service description loading, subscription with events, an accepted and a refused SetVolume, and
 * byebye. The last test checks the result codes of a host device built without a listener.
 * Host-side calls are awaited on the host's recorder and client-side callbacks on the app's
 * recorder.
 */
package com.lge.upnp.uda.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lge.upnp.uda.UpnpPeers;
import com.lge.upnp.uda.controller.ControlPoint;
import com.lge.upnp.uda.controller.IControlPointListener;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostDeviceTest {

    /**
     * Builds a SetVolume request. The volume is passed as a string, and `renderer` parses it.
     */
    private static ActionInfo setVolume(String volume) {
        ActionInfo action = new ActionInfo();
        action.setActionName("SetVolume");
        action.addActnInfoArgument("InstanceID", "0");
        action.addActnInfoArgument("DesiredVolume", volume);
        return action;
    }

    @Test
    public void announcedRendererAnswersActionsThroughItsListenerSendsEventsAndSaysByebye() throws Exception {
        UpnpPeers host = new UpnpPeers();
        HostDevice renderer = host.renderer();
        UpnpPeers app = new UpnpPeers();
        ControlPoint cp = new ControlPoint(app.as(IControlPointListener.class));
        try {
            assertEquals(0, cp.start(0, true).getResultCode());
            // `announce` returns the interfaces it announced on, here only loopback.
            assertEquals(UpnpPeers.LOOPBACK, renderer.announce(UpnpPeers.LOOPBACK, 0, 0));
            IDeviceInfo device = (IDeviceInfo) app.await("onDeviceAdded")[1];
            assertEquals(UpnpPeers.UDN, device.getUniqueDeviceName());
            // A device found through an announcement needs its service descriptions loaded before
            // its service can be used. The load finishes asynchronously in `onServiceDescLoaded`.
            cp.loadServiceDescription(device, "load");
            assertEquals(0, ((EError) app.await("onServiceDescLoaded")[1]).getErrorCode());
            IServiceInfo service = device.getService(UpnpPeers.SERVICE_ID);
            cp.subscribe(service, 1800, null);
            // The first event carries the seeded volume "7".
            assertEquals("7", ((IStateVarInfo[]) app.await("onEventNotified")[2])[0].getStateVariableValue());
            // The host side counts the one subscription.
            assertEquals(1, renderer.getDeviceInfo().getService(UpnpPeers.SERVICE_ID).getSubScriberCount());

            cp.sendAction(service, setVolume("30"), null);
            assertEquals(0, ((EError) app.await("onActionSent")[1]).getErrorCode());
            // The host's listener receives the caller's network information as its second
            // argument.
            assertEquals("127.0.0.1", ((INetworkInfo) host.await("onActionRequested")[2]).getRemoteIPAddress());
            // The renderer stores 30 and sends this second event through `sendEventNotification`.
            IStateVarInfo[] vars = (IStateVarInfo[]) app.await("onEventNotified")[2];
            assertEquals("Volume", vars[0].getStateVariableName());
            assertEquals("30", vars[0].getStateVariableValue());

            cp.sendAction(service, setVolume("300"), null);
            Object[] refused = app.await("onActionSent");
            // "300" exceeds the range maximum of 100, so the answer sets 601. The code appears
            // both in the error and in the returned request.
            assertEquals(601, ((EError) refused[1]).getErrorCode());
            assertEquals(601, ((ActionReqInfo) refused[2]).get_SoapErrorCode());

            assertEquals(0, renderer.byebye(UpnpPeers.LOOPBACK).getResultCode());
            // `onDeviceRemoved` carries the removed device's UDN as a string.
            assertEquals(UpnpPeers.UDN, app.await("onDeviceRemoved")[1]);
        } finally {
            cp.destroy();
            renderer.destroy();
        }
    }

    @Test
    public void withoutListenerStartGivesItsErrorCodes() {
        HostDevice device = new HostDevice(null);
        // Without a listener, `start(0, true)` gives -6, while `start(0, false)` and `start()`
        // give -1. `announce` then returns null.
        assertEquals(-6, device.start(0, true).getResultCode());
        assertEquals(-1, device.start(0, false).getResultCode());
        assertEquals(-1, device.start().getResultCode());
        assertNull(device.announce(UpnpPeers.LOOPBACK, 1, 0));
    }
}
