/*
 * Drives the network helper, log catcher, Wi-Fi Display and Wi-Fi hidden menu managers through
 * fakes behind remote binders, pairing each with a test that fetches the manager with nothing
 * registered. The fallback differs by manager: the network helper throws RemoteException, the log
 * catcher returns -1, Wi-Fi Display returns its unknown, not-running and none constants with a
 * null status bundle, and the hidden menu returns false or -1.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.RemoteException;
import com.lge.host.FakeLGNetworkService;
import com.lge.host.FakeLogCatcherService;
import com.lge.host.FakeWfdService;
import com.lge.host.FakeWifiLgeExtService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Network helper, log catcher, Wi-Fi Display and the Wi-Fi RF hidden menu, each through its manager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndConnectivityTest {
    @Before
    public void setUp() throws Exception {
        // Clears the registry and cached managers so the no-service tests really have no service.
        Services.reset();
    }

    @Test
    public void networkHelperForwardsRulesUnchanged() throws Exception {
        FakeLGNetworkService fake = new FakeLGNetworkService();
        Services.addRemote(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE, fake);
        LGNetworkManager net = (LGNetworkManager) Services.manager(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE);

        // Arguments reach the fake exactly as given, recorded in call order as forward and drop
        // lines.
        net.runSetPortForwardRule("tcp", "80", "192.168.49.10", 4);
        net.dropPacket("8080");
        assertEquals(List.of("forward tcp 80 192.168.49.10 4", "drop 8080"), fake.rules);
        // After a drop rule is added, packetList_Indrop reports a drop in place.
        assertTrue(net.packetList_Indrop());
        net.runClearPortForwardRule();
        net.resetPacketDrop();
        // Clearing the forward rules and resetting drops together leave the fake's record empty.
        assertTrue(fake.rules.isEmpty());
    }

    @Test
    public void networkHelperWithoutServiceThrowsRemoteException() {
        LGNetworkManager net = (LGNetworkManager) Services.manager(LGContext.LGNETWORKMANAGEMENT_HELPER_SERVICE);
        try {
            // With no service this call surfaces RemoteException instead of returning a code; fail
            // catches a normal return.
            net.runClearNatRule();
            fail();
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void logCatcherDumpsAndCopies() {
        FakeLogCatcherService fake = new FakeLogCatcherService();
        Services.addRemote(LGContext.LOGCATCHER_SERVICE, fake);
        LogCatcherManager logs = (LogCatcherManager) Services.manager(LGContext.LOGCATCHER_SERVICE);

        // Two starts in a row give 0 and then -1.
        assertEquals(0, logs.startQuickDump());
        assertEquals(-1, logs.startQuickDump());
        assertEquals(0, logs.cancelQuickDump());
        assertEquals(0, logs.copyLogsToStorage(1, 2));
        // copyLogsToStorage with 1 and 2 leaves the fake's storage at 1, the first argument.
        assertEquals(1, fake.storage);
        assertEquals(0, logs.cancelCopyLogs());
    }

    @Test
    public void logCatcherWithoutServiceAnswersMinusOne() {
        // With no service startQuickDump gives -1, the same value as the refused second start
        // above.
        assertEquals(-1, ((LogCatcherManager) Services.manager(LGContext.LOGCATCHER_SERVICE)).startQuickDump());
    }

    @Test
    public void wifiDisplayConnectsAndReportsToTheListener() {
        FakeWfdService fake = new FakeWfdService();
        // The peer address is known to the fake before the manager connects to it.
        fake.peers.add("aa:bb");
        Services.addRemote(LGContext.WFD_SERVICE, fake);
        WfdManager wfd = (WfdManager) Services.manager(LGContext.WFD_SERVICE);
        final List<String> results = new ArrayList<>();
        WfdServiceListener listener = new WfdServiceListener() {
            public void onSuccess() { results.add("success"); }
            public void onFailure(int reason) { results.add("failure " + reason); }
        };

        // Connecting before Wi-Fi Display is enabled returns false and reports failure with reason
        // 0; after enabling, the same call succeeds, so the listener sees both results in order.
        assertFalse(wfd.connectMiracastTo("aa:bb", listener));
        assertTrue(wfd.setWifiDisplayEnabled(true));
        assertTrue(wfd.connectMiracastTo("aa:bb", listener));
        assertEquals(List.of("failure 0", "success"), results);
        assertEquals(WfdManager.WFD_STATE_WFD_PAIRED, wfd.getWfdState());
        // The source status bundle names the connected peer under the key connected.
        assertEquals("aa:bb", wfd.getWfdSrcStatus().getString("connected"));
    }

    @Test
    public void wifiDisplayWithoutServiceFallsBack() {
        WfdManager wfd = (WfdManager) Services.manager(LGContext.WFD_SERVICE);
        // Each state query has its own fallback constant when no service is registered.
        assertEquals(WfdManager.WFD_STATE_UNKNOWN, wfd.getWfdState());
        assertEquals(WfdManager.RTSP_STATE_NOT_RUNNING, wfd.getRtspState());
        assertEquals(WfdManager.WFD_MODE_NONE, wfd.getWfdMode());
        assertNull(wfd.getWfdSrcStatus());
    }

    @Test
    public void hiddenMenuDrivesTheRfTestMode() {
        FakeWifiLgeExtService fake = new FakeWifiLgeExtService();
        // Counters are keyed as method name, colon, interface, so TxPER for wlan0 reads 3.
        fake.counters.put("TxPER_HiddenMenu:wlan0", 3);
        Services.addRemote(LGContext.WIFIEXT_SERVICE, fake);
        WifiLgeExtManager wifi = (WifiLgeExtManager) Services.manager(LGContext.WIFIEXT_SERVICE);

        // Setting the channel fails until the device under test is opened, and then succeeds with
        // the same arguments.
        assertFalse(wifi.Channel_HiddenMenu(6, 0));
        assertTrue(wifi.OpenDUT_HiddenMenu(true));
        assertTrue(wifi.Channel_HiddenMenu(6, 0));
        // The fake records the channel arguments as the list text [6, 0].
        assertEquals("[6, 0]", fake.settings.get("Channel_HiddenMenu"));
        assertTrue(wifi.IsRunning_HiddenMenu());
        assertEquals(3, wifi.TxPER_HiddenMenu("wlan0"));
    }

    @Test
    public void hiddenMenuWithoutServiceFailsSoft() {
        WifiLgeExtManager wifi = (WifiLgeExtManager) Services.manager(LGContext.WIFIEXT_SERVICE);
        // Without a service the hidden menu answers false for open and -1 for RSSI rather than
        // throwing.
        assertFalse(wifi.OpenDUT_HiddenMenu(true));
        assertEquals(-1, wifi.RSSI_HiddenMenu());
    }
}
