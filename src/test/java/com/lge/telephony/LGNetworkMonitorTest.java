/*
 * Checks that LGNetworkMonitor reports itself enabled and passes band settings on when a provider
 * is registered under "operator.dm", and that it stays disabled without one. The shadow service
 * manager is global, so tearDown resets it after each test. The first test registers the fake
 * provider before it obtains the monitor.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;

import org.robolectric.RuntimeEnvironment;

import com.lge.host.ShadowLGServiceManager;
import com.lge.internal.telephony.FakeNetworkMonitorProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGNetworkMonitorTest {
    /** The service manager's shadow keeps its services across tests unless reset. */
    @After
    public void tearDown() {
        ShadowLGServiceManager.reset();
    }

    @Test
    public void forwardsToOperatorDmService() {
        FakeNetworkMonitorProvider dm = new FakeNetworkMonitorProvider();
        dm.enabled = true;
        ServiceManager.addService("operator.dm", dm);

        LGNetworkMonitor monitor = LGNetworkMonitor.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(monitor.isEnabled());
        // The fake provider keeps the three arguments joined by commas, so "0000", "LTE" and 4 are
        // recorded as "0000,LTE,4".
        monitor.setNetworkBand("0000", "LTE", 4L);
        assertEquals("0000,LTE,4", dm.band);
    }

    @Test
    public void withoutServiceIsDisabled() {
        LGNetworkMonitor monitor = new LGNetworkMonitor(RuntimeEnvironment.getApplication());
        assertFalse(monitor.isEnabled());
        // With no provider registered, this call must return without throwing; there is nothing to
        // assert after it.
        monitor.setNetworkBand("0000", "LTE", 4L);
    }
}
