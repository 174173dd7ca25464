/*
 * Stand-in (test only) for hostapd behind com.lge.wifi.impl.wifiSap.WifiHostapdNative (the soft AP's
 * control interface): it keeps the allow and deny lists, the associated stations, the settings and
 * WPS requests it is sent, answers PING and the station and list queries from them, and hands the
 * monitor the events a test pushes.
 */
package com.lge.host;

import com.lge.wifi.impl.wifiSap.WifiHostapdNative;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps the deny (index 0) and allow (index 1) lists, the associated stations, the settings and
 * the WPS requests in static collections that reset() empties. event() adds a station on connect,
 * drops it on disconnect, and queues the event for waitForEvent, which gives null after 100 ms
 * with nothing queued. Setters record their value even while running is false but then report
 * failure. List queries give newline-joined MACs, or null when the set is empty.
 */
@Implements(WifiHostapdNative.class)
public class ShadowWifiHostapdNative {
    /** Lists by setAccessControlLists code: 0 deny, 1 allow. */
    public static final List<Set<String>> acl = Arrays.asList(new LinkedHashSet<>(), new LinkedHashSet<>());
    public static final Set<String> stations = new LinkedHashSet<>();
    public static final Map<String, String> settings = new HashMap<>();
    public static final List<String> wps = new ArrayList<>();
    private static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    public static boolean running = true;

    /** hostapd reports an event on its control interface; a station event also joins or leaves it. */
    public static void event(String event) {
        String[] parts = event.split(" ");
        if (parts[0].equals("AP-STA-CONNECTED")) {
            stations.add(parts[1]);
        } else if (parts[0].equals("AP-STA-DISCONNECTED")) {
            stations.remove(parts[1]);
        }
        events.add(event);
    }

    @Implementation
    protected static String doStringCommandNative(String command) {
        if (!running) {
            return null;
        }
        return command.equals("PING") ? "PONG" : "UNKNOWN COMMAND";
    }

    @Implementation
    protected static String waitForEvent() throws InterruptedException {
        return events.poll(100, TimeUnit.MILLISECONDS);
    }

    private static String lines(Set<String> macs) {
        return macs.isEmpty() ? null : String.join("\n", macs);
    }

    @Implementation
    protected static String getAllSta() {
        return lines(stations);
    }

    @Implementation
    protected static String getAccessControlLists(int list) {
        return lines(acl.get(list));
    }

    @Implementation
    protected static boolean setAccessControlLists(int list, String[] macs) {
        acl.get(list).addAll(Arrays.asList(macs));
        return running;
    }

    @Implementation
    protected static boolean HostapRemoveMacInList(int list, String mac) {
        // 0 both lists, 1 the allow list, 2 the deny list
        for (int i = 0; i < 2; i++) {
            if (list == 0 || list == 2 - i) {
                if (mac.equals("all")) {
                    acl.get(i).clear();
                } else {
                    acl.get(i).remove(mac);
                }
            }
        }
        return running;
    }

    private static int set(String name, Object value) {
        settings.put(name, String.valueOf(value));
        return running ? 0 : -1;
    }

    @Implementation
    protected static int setTxPower(int txPower) {
        return set("tx_power", txPower);
    }

    @Implementation
    protected boolean setApIsolation(String isolate) {
        return set("ap_isolate", isolate) == 0;
    }

    @Implementation
    protected int setApDiassoc(String mac) {
        return stations.remove(mac) ? 0 : -1;
    }

    @Implementation
    protected int setMacaddracl(String addrAcl) {
        return set("macaddr_acl", addrAcl);
    }

    @Implementation
    protected int setMaxClients(String max) {
        return set("max_num_sta", max);
    }

    private static int wps(String request) {
        wps.add(request);
        return running ? 0 : -1;
    }

    @Implementation
    protected int setWpsPin(String pin, int expirationTime) {
        return wps("WPS_PIN any " + pin + " " + expirationTime);
    }

    @Implementation
    protected int setWpsCancel() {
        return wps("WPS_CANCEL");
    }

    @Implementation
    protected int setWpsPbc() {
        return wps("WPS_PBC");
    }

    @Implementation
    protected int setWpsNfcPwToken(String ndef, int isEnabled, int isNDEF) {
        settings.put("wps_nfc_pw_token", ndef);
        return wps("WPS_NFC_TOKEN " + (isEnabled != 0 ? "enable" : "disable"));
    }

    @Implementation
    protected String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF) {
        return isEnabled != 0 ? settings.get("wps_nfc_pw_token") : null;
    }

    @Implementation
    protected String getWpsNfcHandoverSelect(int isNDEF) {
        return settings.get("wps_nfc_pw_token");
    }

    @Implementation
    protected int setWpsNfcReportHandover(String reqNDEF, String selNDEF) {
        return wps("NFC_REPORT_HANDOVER " + reqNDEF + " " + selNDEF);
    }

    @Resetter
    public static void reset() {
        acl.get(0).clear();
        acl.get(1).clear();
        stations.clear();
        settings.clear();
        wps.clear();
        events.clear();
        running = true;
    }
}
