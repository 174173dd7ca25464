/*
 * Checks value objects of the service package: how a local `ActionInfo` stores arguments and user
 * headers, how `AllowedValueRange` turns its strings into integers, and that an `Argument` copied
 * through its native instance keeps its fields.
 */
package com.lge.upnp.uda.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lge.upnp.uda.UpnpPeers;
import com.lge.upnp.uda.device.HostDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueObjectsTest {

    @Test
    public void localActionKeepsArgumentsAndOneHeaderPerName() {
        ActionInfo action = new ActionInfo();
        action.addActnInfoArgument("InstanceID", "0");
        action.addUserHttpHeader("X", "1");
        // A second header of the same name replaces the first. The list keeps size 1, and the
        // value becomes "2".
        action.addUserHttpHeader("X", "2");
        assertEquals("0", action.getArgumentValue("InstanceID"));
        assertNull(action.getArgumentValue("Speed"));
        assertEquals(1, action.getHeaderList().size());
        assertEquals("2", action.getHeaderValue("X"));
        // An argument added locally has no direction.
        assertNull(action.getArgument("InstanceID").getDirection());
        assertEquals(0, new AllowedValueRange("10", "0", "x").getStepValueInt());
        assertEquals(10, new AllowedValueRange("10", "0", "x").getMaxValueInt());
    }

    @Test
    public void nativeCopyOfAnArgumentKeepsItsDirectionAndValue() throws Exception {
        HostDevice renderer = new UpnpPeers().renderer();
        try {
            IServiceInfo service = renderer.getDeviceInfo().getService(UpnpPeers.SERVICE_ID);
            // Index 1 is the action with DesiredVolume, since GetVolume is at index 0.
            Argument desired = (Argument) service.getActionInfoList()[1].getArgument("DesiredVolume");
            desired.setArgumentValue("42");
            // Round-trips the argument through `createNativeInstance` and wraps the result.
            Argument copy = new Argument(desired.createNativeInstance());
            assertEquals("in", copy.getDirection());
            assertEquals("42", copy.getArgumentValue());
            assertEquals("Volume", copy.getRelatedStateVariable());
            // The copy still reaches its related variable and that variable's range.
            assertEquals("100", copy.getRelStateVarInfo().getAllowedValueRange().getMaxValue());
        } finally {
            renderer.destroy();
        }
    }
}
