/*
 * Runs WfdsService against a shadow supplicant: ShadowWifiP2pExtNative records each command the
 * service sends and lets the test push supplicant events. A client WfdsManager reaches the service
 * through the ServiceManager, as apps would. setUp clears the manager's cached statics, registers
 * a new service, then opens a channel and an event listener whose id the channel carries. Most
 * tests call enable first, which broadcasts the P2P enabled state and waits for the service's
 * clear command. Work happens on other threads, so tests wait with await, which idles the main
 * looper while polling, and then read replies and events.
 */
package com.lge.wfds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.os.ServiceManager;
import com.lge.host.ShadowWifiP2pExtNative;
import com.lge.host.ShadowWifiP2pPeers;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WfdsServiceTest {
    static final String PEER = "02:aa:bb:cc:dd:ee";

    Application app;
    WfdsService service;
    WfdsManager manager;
    WfdsManager.Channel channel;
    Events events = new Events();
    int listenerId;
    /**
     * Each listener callback appends "name result" here; thread-safe because the service answers
     * from other threads.
     */
    final List<String> replies = new CopyOnWriteArrayList<>();

    /** Records the service's callbacks as lines. */
    static class Events extends IWfdsEventListener.Stub {
        final List<String> lines = new CopyOnWriteArrayList<>();
        final List<WfdsDevice> devices = new CopyOnWriteArrayList<>();

        @Override public void wfdsAdvertiseStatus(int advId, int status, int reason) { }
        /**
         * Incoming session requests keep the device so a test can read its advertise id afterward.
         */
        @Override public void wfdsConnectSessionRequest(WfdsDevice d) {
            devices.add(d);
            lines.add("request " + d.deviceAddress);
        }
        @Override public void wfdsConnectStatus(String mac, int id, int status, String info) {
            lines.add("connect " + mac + " " + id + " " + status);
        }
        @Override public void wfdsPortStatus(String mac, int id, String ip, int port, int proto, int status) {
            lines.add("port " + mac + " " + id + " " + ip + " " + port + " " + status);
        }
        /**
         * Search results go into the same devices list as requests. The line carries the service
         * status, which is the event's service_status when a peer is found and 2 when it is lost
         * in these tests.
         */
        @Override public void wfdsSearchResult(int searchId, WfdsDevice d) {
            devices.add(d);
            lines.add("search " + d.deviceAddress + " " + d.wfdsInfo.mWfdsServiceStatus);
        }
        @Override public void wfdsSearchTerminated(int searchId, int reason) { }
        @Override public void wfdsSessionConfigRequest(int id, boolean getPin, int pin) { }
        @Override public void wfdsSessionRequest(int advId, String mac, String name, int id, String info,
                boolean getPin, int pin) {
            lines.add("session-request " + mac + " " + id + " " + info);
        }
        @Override public void wfdsSessionStatus(String mac, int id, int state, int status, String info) {
            lines.add("session " + mac + " " + id + " " + state);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both Wi-Fi permissions are granted before the service and the client are created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // a new system server: the client side looks the service up again
        ReflectionHelpers.setStaticField(WfdsManager.class, "mWfdsManager", null);
        ReflectionHelpers.setStaticField(WfdsManager.class, "mWfdsService", null);
        service = new WfdsService(app);
        // Registered under the name the manager looks up, so getInstance reaches this very
        // instance.
        ServiceManager.addService(WfdsManager.SERVICE_NAME, service);
        manager = WfdsManager.getInstance();
        channel = manager.initialize(app, Looper.getMainLooper(), null);
        // The first listener gets id 0, and that id is stored on the channel that later calls go
        // through.
        listenerId = manager.initEventListener(events);
        channel.setEventListenerId(listenerId);
    }

    @After
    public void tearDown() {
        // Removes the listener and disables P2P. await with a never-true condition then idles the
        // looper for about 200 ms, so this service can wind down before the next test's service
        // starts.
        manager.deinitEventListener(listenerId);
        setP2pState(WifiP2pManager.WIFI_P2P_STATE_DISABLED);
        await(() -> false, 200);
    }

    void setP2pState(int state) {
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, state));
    }

    void enable() {
        setP2pState(WifiP2pManager.WIFI_P2P_STATE_ENABLED);
        // The enabled broadcast is handled asynchronously; WFDS_CLEAR_PD_INFO appearing among the
        // commands marks that the enable sequence has run.
        assertTrue(await(() -> !ShadowWifiP2pExtNative.commandsStartingWith("WFDS_CLEAR_PD_INFO").isEmpty(), 3000));
    }

    /**
     * Idles the main looper before each check so broadcasts and posted callbacks run on the test
     * thread, then sleeps 20 ms. Returns false on timeout or interrupt, and a condition that never
     * holds turns it into a plain timed wait.
     */
    static boolean await(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    boolean awaitReply(String reply) {
        return await(() -> replies.contains(reply), 3000);
    }

    /**
     * Success lines read "name value" and failures "name failure reason"; an advertise answered
     * with id 1 under the name "adv" gives "adv 1".
     */
    WfdsManager.WfdsIntListener intListener(String name) {
        return new WfdsManager.WfdsIntListener() {
            @Override public void onFailure(int reason) { replies.add(name + " failure " + reason); }
            @Override public void onSuccess(int value) { replies.add(name + " " + value); }
        };
    }

    WfdsManager.WfdsActionListener actionListener(String name) {
        return new WfdsManager.WfdsActionListener() {
            @Override public void onFailure(int reason) { replies.add(name + " failure " + reason); }
            @Override public void onSuccess() { replies.add(name + " ok"); }
        };
    }

    @Test
    public void serviceStartsAndEnablesWfdsOnTheSupplicant() {
        // registerReceiver with a null receiver returns the current sticky broadcast, so a
        // non-null result shows SERVICE_STARTED was sent as sticky.
        Intent started = app.registerReceiver(null, new android.content.IntentFilter("com.lge.wfds.SERVICE_STARTED"));
        assertNotNull(started);
        enable();
        // WFDS_SET TRUE must be the very first command sent after enabling.
        assertEquals("WFDS_SET TRUE", ShadowWifiP2pExtNative.commands.get(0));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_GET_MAC_ADDRESS"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("IFNAME=wlan0 GET_CAPABILITY channels"));
    }

    @Test
    public void clientGetsChannelAndListenerIds() {
        assertNotNull(channel);
        assertEquals(0, listenerId);
        Events second = new Events();
        assertEquals(1, manager.initEventListener(second));
        assertEquals(1, manager.initEventListener(second));
        manager.deinitEventListener(1);
    }

    @Test
    public void advertiseCancelAndStatusChange() {
        // The channel list the shadow supplicant reports for GET_CAPABILITY; the listen channel
        // asserted below is chosen with it in place.
        ShadowWifiP2pExtNative.channels = "1 6 11 36 149";
        enable();
        // The first advert is answered with advertise id 1, and its fields appear in the
        // WFDS_ADVERTISE command in a fixed order.
        manager.advertiseService(channel, "org.wi-fi.wfds.send.rx", 1, "hello", 1, 0, 1, null, intListener("adv"));
        assertTrue(awaitReply("adv 1"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_ADVERTISE forced_channel=0 service_status=1 auto_accept=1"
                + " network_role=0 network_config=1 service_name=org.wi-fi.wfds.send.rx service_information=hello"));
        assertEquals(6, ShadowWifiP2pExtNative.listenChannel);
        manager.serviceStatusChange(channel, 1, 0, actionListener("status"));
        assertTrue(awaitReply("status ok"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_CHANGE_SERVICE_STATUS forced_channel=0 adv_id=1 status=0"));
        // Asking again for the status the advert already has fails with reason 2.
        manager.serviceStatusChange(channel, 1, 0, actionListener("same"));
        assertTrue(awaitReply("same failure 2"));
        // the supplicant refuses a second advert of the name: the failure is not kept as an advert
        manager.advertiseService(channel, "org.wi-fi.wfds.send.rx", 1, "again", 1, 0, 1, null, intListener("dup"));
        assertTrue(awaitReply("dup failure 2"));
        manager.cancelAdvertiseService(channel, 1, actionListener("cancel"));
        assertTrue(awaitReply("cancel ok"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_CANCEL_ADVERTISE adv_id=1"));
        manager.getListenChannel(channel, intListener("listen"));
        assertTrue(awaitReply("listen 185"));
    }

    @Test
    public void seekTracksFoundAndLostPeers() {
        enable();
        // The first seek gets search id 1; with no information request the command ends with an
        // empty service_information_request value.
        manager.seekService(channel, "org.wi-fi.wfds.send.rx", 1, null, null, intListener("seek"));
        assertTrue(awaitReply("seek 1"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_SEEK forced_channel=6 exact_search=1"
                + " service_name=org.wi-fi.wfds.send.rx service_information_request="));
        // the event pump drops what other interfaces report
        ShadowWifiP2pExtNative.pushEvent("IFNAME=wlan0 <3>WFDS-DEVICE-FOUND 02:00:00:00:00:01"
                + " adv_id=0x43 service_name=org.wi-fi.wfds.send.rx service_status=1");
        ShadowWifiP2pExtNative.pushEvent("IFNAME=p2p0 <3>WFDS-DEVICE-FOUND " + PEER
                + " adv_id=0x42 service_name=org.wi-fi.wfds.send.rx service_status=1");
        // Only the p2p0 event counts, so exactly one device is recorded, and its hex adv_id is
        // read as 0x42.
        assertTrue(await(() -> events.lines.contains("search " + PEER + " 1"), 3000));
        assertEquals(1, events.devices.size());
        assertEquals(0x42, events.devices.get(0).wfdsInfo.mWfdsAdvertiseId);
        android.content.IntentFilter changedFilter = new android.content.IntentFilter("com.lge.wfds.DEVICE_CHANGED");
        // DEVICE_CHANGED is read as a sticky broadcast; await waits until one exists before its
        // device is checked.
        assertTrue(await(() -> app.registerReceiver(null, changedFilter) != null, 3000));
        Intent changed = app.registerReceiver(null, changedFilter);
        assertEquals(PEER, ((WfdsDevice) changed.getParcelableExtra("wifiP2pDevice")).deviceAddress);
        // A WFDS-DEVICE-LOST with no interface prefix still reaches the listener with status 2,
        // and DEVICE_LOST carries the address as a string rather than a device.
        ShadowWifiP2pExtNative.pushEvent("WFDS-DEVICE-LOST p2p_dev_addr=" + PEER);
        assertTrue(await(() -> events.lines.contains("search " + PEER + " 2"), 3000));
        android.content.IntentFilter lostFilter = new android.content.IntentFilter("com.lge.wfds.DEVICE_LOST");
        assertTrue(await(() -> app.registerReceiver(null, lostFilter) != null, 3000));
        Intent lost = app.registerReceiver(null, lostFilter);
        assertEquals(PEER, lost.getStringExtra("wifiP2pDevice"));
        manager.cancelSeekService(channel, 1, actionListener("cancel"));
        assertTrue(awaitReply("cancel ok"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_CANCEL_SEEK search_id=1"));
    }

    @Test
    public void aRepeatedSeekCanBeCancelled() {
        enable();
        manager.seekService(channel, "org.wi-fi.wfds.send.rx", 1, null, null, intListener("seek"));
        // Two seeks in a row: the second gets search id 2, and cancelling by that id sends it to
        // the supplicant.
        manager.seekService(channel, "org.wi-fi.wfds.send.rx", 1, null, null, intListener("seek"));
        assertTrue(awaitReply("seek 2"));
        manager.cancelSeekService(channel, 2, actionListener("cancel"));
        assertTrue(awaitReply("cancel ok"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_CANCEL_SEEK search_id=2"));
    }

    @Test
    public void ownAddressAndListenChannel() {
        // With this list the service reports 36 as the listen channel, and confirming 149, which
        // is not in the list, returns 6.
        ShadowWifiP2pExtNative.channels = "1 6 11 36";
        enable();
        manager.getDeviceAddress(channel, new WfdsManager.WfdsStrListener() {
            @Override public void onFailure(int reason) { replies.add("address failure"); }
            @Override public void onSuccess(String address) { replies.add("address " + address); }
        });
        // This address is the device's own MAC; the connect tests see it again as the session MAC.
        assertTrue(awaitReply("address 02:11:22:33:44:55"));
        manager.getListenChannel(channel, intListener("listen"));
        assertTrue(awaitReply("listen 36"));
        manager.confirmListenChannel(channel, 149, intListener("confirm"));
        assertTrue(awaitReply("confirm 6"));
    }

    @Test
    public void certificationControls() {
        enable();
        manager.setWfdsCertificationMode(channel, true, actionListener("certi"));
        assertTrue(awaitReply("certi ok"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_SET_CERTI_MODE 1"));
        assertNotNull(app.registerReceiver(null, new android.content.IntentFilter("com.lge.wfds.SET_CERTI_MODE")));
        // The two setters are not awaited separately; the test waits for the PIN reply and then
        // checks that both took effect.
        manager.setConnectCapability(channel, 4, actionListener("capa"));
        manager.setConfigMethod(channel, 2, actionListener("method"));
        manager.getDisplayPin(channel, intListener("pin"));
        assertTrue(awaitReply("pin 12345670"));
        assertEquals(4, ShadowWifiP2pExtNative.connectCapability);
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_SET_CONFIG_METHOD 2"));
        manager.getConnectCapability(channel, intListener("get"));
        // Reading the connect capability back fails with reason -1 even after it was set.
        assertTrue(awaitReply("get failure -1"));
    }

    @Test
    public void createGroupAndDisconnectOutsideAGroup() {
        enable();
        // Outside any group, disconnect fails with reason 0.
        manager.disconnectSession(channel, actionListener("disconnect"));
        assertTrue(awaitReply("disconnect failure 0"));
        manager.createGroup(channel, 6, "DIRECT-xy", actionListener("group"));
        assertTrue(awaitReply("group ok"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("P2P_GROUP_ADD persistent ssid=4449524543542d7879 channel=6"));
        assertNotNull(app.registerReceiver(null, new android.content.IntentFilter("com.lge.wfds.CREATE_GROUP")));
    }

    /**
     * Pushes an unprefixed WFDS-DEVICE-FOUND for PEER and waits for the listener to report it with
     * status 1; the connect tests need the peer found first.
     */
    void findPeer() {
        ShadowWifiP2pExtNative.pushEvent("WFDS-DEVICE-FOUND " + PEER
                + " adv_id=0x42 service_name=org.wi-fi.wfds.send.rx service_status=1");
        assertTrue(await(() -> events.lines.contains("search " + PEER + " 1"), 3000));
    }

    @Test
    public void p2pDeviceLostMarksTheServiceLost() {
        enable();
        findPeer();
        // A plain P2P-DEVICE-LOST has the same effect on the WFDS listing as WFDS-DEVICE-LOST:
        // status 2 for the peer.
        ShadowWifiP2pExtNative.pushEvent("P2P-DEVICE-LOST p2p_dev_addr=" + PEER);
        assertTrue(await(() -> events.lines.contains("search " + PEER + " 2"), 3000));
    }

    @Test
    public void connectSendsProvisionDiscoveryAndTimesOut() throws Exception {
        enable();
        findPeer();
        WifiP2pDevice p2pPeer = new WifiP2pDevice();
        p2pPeer.deviceAddress = PEER;
        // The peer is also put in the list the shadow P2P peer query returns.
        ShadowWifiP2pPeers.peers.add(p2pPeer);
        // The advertise id 0x42 goes out as decimal 66 in WFDS_REQUEST_SERVICE, and the last
        // argument becomes connect_capa=1.
        manager.connectSessions(channel, PEER, 0x42, "sinfo", 0, 1, new WfdsManager.WfdsIntStrListener() {
            @Override public void onFailure(int reason) { replies.add("connect failure " + reason); }
            @Override public void onSuccess(int id, String mac) { replies.add("connect " + id + " " + mac); }
        });
        assertTrue(await(() -> !ShadowWifiP2pExtNative.commandsStartingWith("WFDS_REQUEST_SERVICE").isEmpty(), 3000));
        // onSuccess has already run by the time the request is seen. Its reply carries the new
        // session id and the device's own MAC, and the id is parsed from the second word.
        String reply = replies.get(0);
        assertTrue(reply, reply.endsWith(" 02:11:22:33:44:55"));
        int id = Integer.parseInt(reply.split(" ")[1]);
        assertEquals("WFDS_REQUEST_SERVICE " + PEER + " adv_id=66 connect_capa=1 session_id=" + id + " session_info=sinfo",
                ShadowWifiP2pExtNative.commandsStartingWith("WFDS_REQUEST_SERVICE").get(0));
        // PROV-DISC-SENT moves the session to status 1 for the listener.
        ShadowWifiP2pExtNative.pushEvent("WFDS-PROV-DISC-SENT " + PEER);
        assertTrue(await(() -> events.lines.contains("connect 02:11:22:33:44:55 " + id + " 1"), 3000));
        // no answer from the peer: the provision-discovery alarm fires
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The pending intent of the earliest alarm is sent directly; the session then reports
        // status 5 and the service sends WFDS_PD_TIMEOUT for the peer.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        assertTrue(await(() -> events.lines.contains("connect 02:11:22:33:44:55 " + id + " 5"), 3000));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_PD_TIMEOUT " + PEER));
    }

    @Test
    public void connectReachesTheGroupAndOpensTheSession() throws Exception {
        enable();
        findPeer();
        WifiP2pDevice p2pPeer = new WifiP2pDevice();
        p2pPeer.deviceAddress = PEER;
        ShadowWifiP2pPeers.peers.add(p2pPeer);
        manager.connectSessions(channel, PEER, 0x42, "sinfo", 0, 1, new WfdsManager.WfdsIntStrListener() {
            @Override public void onFailure(int reason) { replies.add("connect failure " + reason); }
            @Override public void onSuccess(int id, String mac) { replies.add("connect " + id); }
        });
        assertTrue(await(() -> !ShadowWifiP2pExtNative.commandsStartingWith("WFDS_REQUEST_SERVICE").isEmpty(), 3000));
        int id = Integer.parseInt(replies.get(0).split(" ")[1]);
        // A PBC response makes the service publish a sticky PROVISION_DISCOVERY_CHANGED broadcast.
        ShadowWifiP2pExtNative.pushEvent("WFDS-PROV-DISC-PBC-RESP " + PEER);
        assertTrue(await(() -> app.registerReceiver(null,
                new android.content.IntentFilter("com.lge.wfds.PROVISION_DISCOVERY_CHANGED")) != null, 3000));
        // the P2P service forms the group with the peer as its owner
        WifiP2pManager.Channel p2pChannel = ReflectionHelpers.getField(service, "mP2pChannel");
        ShadowWifiP2pManager p2p = shadowOf(app.getSystemService(WifiP2pManager.class));
        WifiP2pGroup group = new WifiP2pGroup();
        group.setOwner(p2pPeer);
        p2p.setGroupInfo(p2pChannel, group);
        // Only the formed flag and an owner address are filled in; the group owner is the peer set
        // just above.
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.groupOwnerAddress = InetAddress.getByName("127.0.0.2");
        p2p.setConnectionInfo(p2pChannel, info);
        // The connection-changed broadcast makes the service read this shadowed state, after which
        // the session reports status 6.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        assertTrue(await(() -> events.lines.contains("connect 02:11:22:33:44:55 " + id + " 6"), 3000));
    }

    /** The dialogs need the phone's UI thread rules; WfdsDialogTest shows them on the main thread. */
    @Implements(value = WfdsDialog.class, isInAndroidSdk = false)
    public static class ShadowWfdsDialog {
        /**
         * Records which dialogs would have opened; deferredRequest clears it first.
         */
        static final List<String> shown = new CopyOnWriteArrayList<>();

        /**
         * Stands in for the real dialog, recording the address and returning true as if the dialog
         * were shown.
         */
        @Implementation
        protected boolean showProvDeferUserInputDialog(String deviceAddress) {
            shown.add("defer " + deviceAddress);
            return true;
        }
    }

    /**
     * Sets up an incoming deferred request. The supplicant first reports the peer as a plain P2P
     * device, then a provision-discovery request from it, which the listener sees with adv_id
     * 0x1234. Last comes a defer with config_method 5, which must open the defer dialog. Callers
     * run with the dialog shadow, so no real dialog is built.
     */
    void deferredRequest() {
        ShadowWfdsDialog.shown.clear();
        enable();
        // the supplicant has seen the peer, WFDS has not listed it
        ShadowWifiP2pExtNative.pushEvent("P2P-DEVICE-FOUND " + PEER + " p2p_dev_addr=" + PEER + " pri_dev_type=10-0050F204-5"
                + " name='Peer phone' config_methods=0x188 dev_capab=0x25 group_capab=0x0 new=1");
        ShadowWifiP2pExtNative.pushEvent("WFDS-PROV-DISC-REQ " + PEER + " session_mac=" + PEER
                + " session_id=5 adv_id=0x1234 session_info=x");
        assertTrue(await(() -> events.lines.contains("request " + PEER), 3000));
        assertEquals(0x1234, events.devices.get(0).wfdsInfo.mWfdsAdvertiseId);
        ShadowWifiP2pExtNative.pushEvent("WFDS-PROV-DISC-DEFER " + PEER + " config_method=5");
        assertTrue(await(() -> ShadowWfdsDialog.shown.contains("defer " + PEER), 3000));
    }

    @Test
    @Config(instrumentedPackages = "com.lge.wfds", shadows = ShadowWfdsDialog.class)
    public void incomingRequestAcceptedByTheApp() {
        deferredRequest();
        // Accepting sends back to the supplicant the config method kept from the defer event.
        manager.confirmSessions(channel, PEER, 0, true, null, actionListener("confirm"));
        assertTrue(await(() -> ShadowWifiP2pExtNative.commands.contains(
                "WFDS_ACCEPT_REQUESTED_SERVICE " + PEER + " config_method=5"), 3000));
    }

    @Test
    @Config(instrumentedPackages = "com.lge.wfds", shadows = ShadowWfdsDialog.class)
    public void deferredRequestFromAnUnlistedPeerReportsThePeerTheSupplicantKnows() {
        deferredRequest();
        // The persistent result is broadcast with the device the supplicant reported, name
        // included from P2P-DEVICE-FOUND, even though WFDS never listed this peer.
        ShadowWifiP2pExtNative.pushEvent("WFDS-PROV-DISC-PERSISTENT-RESULT 1");
        android.content.IntentFilter filter = new android.content.IntentFilter("com.lge.wfds.PERSISTENT_RESULT");
        assertTrue(await(() -> app.registerReceiver(null, filter) != null, 3000));
        WfdsDevice peer = app.registerReceiver(null, filter).getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
        assertEquals(PEER + " Peer phone", peer.deviceAddress + " " + peer.deviceName);
    }

    @Test
    @Config(instrumentedPackages = "com.lge.wfds", shadows = ShadowWfdsDialog.class)
    public void incomingRequestRejected() {
        deferredRequest();
        // Rejecting reports status 4 for session id 5 from the request, sends the reject with the
        // kept config method, and flushes P2P.
        manager.confirmSessions(channel, PEER, 0, false, null, actionListener("confirm"));
        assertTrue(await(() -> events.lines.contains("connect " + PEER + " 5 4"), 3000));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("WFDS_REJECT_REQUESTED_SERVICE " + PEER + " config_method=5"));
        assertTrue(ShadowWifiP2pExtNative.commands.contains("P2P_FLUSH"));
    }
}
