/*
 * Host piece (test only): stands in for the native library "wifip2pext_jni" behind
 * com.lge.wifi.p2p.WifiP2pExtNative, i.e. for wpa_supplicant's control interface of p2p0 (and wlan0 with an
 * "IFNAME=wlan0 " prefix). It records each command and answers it from the state the commands built:
 * adverts and searches get ids and can be cancelled (a second advert of a service name is refused), the listen channel, connect capability and config
 * method are kept, the pending provision-discovery peer is handed back by WFDS_CLEAR_PD_INFO, P2P_PEER
 * answers the details of a peer from the P2P-DEVICE-FOUND line pushed for it (FAIL for one never found,
 * or flushed by P2P_FLUSH); unknown commands answer "UNKNOWN COMMAND". Event lines that a test pushes are
 * handed out by waitForEvent. A native of an earlier test (a new supplicant starts with each test) gets no
 * answers.
 */
package com.lge.host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.lge.wifi.p2p.WifiP2pExtNative", isInAndroidSdk = false)
public class ShadowWifiP2pExtNative {
    /** Every command the supplicant got, with its "IFNAME=" prefix, in order. */
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private static final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    /** The P2P device address of this radio; null when the supplicant can't tell it. */
    public static String macAddress;
    /** The channels wlan0 reports for "GET_CAPABILITY channels". */
    public static String channels;

    private static final Map<Integer, String> adverts = new HashMap<Integer, String>();
    private static final Map<Integer, String> searches = new HashMap<Integer, String>();
    private static int nextId;
    private static int configMethod;
    public static int listenChannel;
    public static int connectCapability;
    private static String pdPeer;
    private static final Pattern DEVICE_FOUND = Pattern.compile("P2P-DEVICE-FOUND \\S+ p2p_dev_addr=(\\S+)"
            + " pri_dev_type=(\\S+) name='(.*)' config_methods=(\\S+) dev_capab=(\\S+) group_capab=(\\S+)");
    /** P2P_PEER's answer per P2P device address, from the device-found lines. */
    private static final Map<String, String> peers = new HashMap<String, String>();
    private static int generation;

    private final int mGeneration = generation;

    public static synchronized void reset() {
        generation++;
        commands.clear();
        events.clear();
        adverts.clear();
        searches.clear();
        peers.clear();
        macAddress = "02:11:22:33:44:55";
        channels = "1 6 11";
        nextId = 1;
        configMethod = 1;
        listenChannel = 0;
        connectCapability = 0;
        pdPeer = null;
    }

    /** Queues a line as the supplicant writes it on its control socket; a found device joins the peers. */
    public static synchronized void pushEvent(String line) {
        Matcher m = DEVICE_FOUND.matcher(line);
        if (m.find()) {
            peers.put(m.group(1), m.group(1) + "\npri_dev_type=" + m.group(2) + "\ndevice_name=" + m.group(3)
                    + "\nmanufacturer=\nmodel_name=\nmodel_number=\nserial_number=\nconfig_methods=" + m.group(4)
                    + "\ndev_capab=" + m.group(5) + "\ngroup_capab=" + m.group(6));
        }
        events.add(line);
    }

    /** @return the commands that start with the prefix, in order */
    public static List<String> commandsStartingWith(String prefix) {
        List<String> found = new ArrayList<String>();
        synchronized (commands) {
            for (String c : commands) {
                if (c.startsWith(prefix)) found.add(c);
            }
        }
        return found;
    }

    private String reply(String command) {
        synchronized (ShadowWifiP2pExtNative.class) {
            if (mGeneration != generation) return null;
            commands.add(command);
            String cmd = command.startsWith("IFNAME=") ? command.substring(command.indexOf(' ') + 1) : command;
            String verb = cmd.split(" ")[0];
            String arg = cmd.contains(" ") ? cmd.substring(cmd.indexOf(' ') + 1) : "";
            switch (verb) {
                case "WFDS_ADVERTISE":
                    String name = arg.substring(arg.indexOf(" service_name=") + 1, arg.indexOf(" service_information="));
                    for (String advert : adverts.values()) {
                        if (advert.contains(" " + name + " ")) return "FAIL";
                    }
                    adverts.put(nextId, arg);
                    return Integer.toString(nextId++);
                case "WFDS_SEEK":
                    searches.put(nextId, arg);
                    return Integer.toString(nextId++);
                case "WFDS_CANCEL_ADVERTISE":
                    return adverts.remove(value(arg, "adv_id")) != null ? "OK" : "FAIL";
                case "WFDS_CHANGE_SERVICE_STATUS":
                    return adverts.containsKey(value(arg, "adv_id")) ? "OK" : "FAIL";
                case "WFDS_CANCEL_SEEK":
                    return searches.remove(value(arg, "search_id")) != null ? "OK" : "FAIL";
                case "WFDS_GET_MAC_ADDRESS":
                    return macAddress;
                case "GET_CAPABILITY":
                    return channels;
                case "WFDS_SET_CONFIG_METHOD":
                    configMethod = Integer.parseInt(arg);
                    return "OK";
                case "WFDS_GET_CONFIG_METHOD":
                    return Integer.toString(configMethod);
                case "WFDS_SET_CAPA":
                    connectCapability = Integer.parseInt(arg);
                    return "OK";
                case "WFDS_SET":
                    if (arg.startsWith("listen_channel ")) {
                        listenChannel = Integer.parseInt(arg.substring(15));
                    }
                    return "OK";
                case "WFDS_REQUEST_SERVICE":
                    pdPeer = arg.split(" ")[0];
                    return "OK";
                case "WFDS_CLEAR_PD_INFO": {
                    String peer = pdPeer;
                    pdPeer = null;
                    return peer != null ? peer : "OK";
                }
                case "P2P_PEER":
                    return peers.containsKey(arg) ? peers.get(arg) : "FAIL";
                case "P2P_FLUSH":
                    peers.clear();
                    return "OK";
                case "WFDS_SET_CERTI_MODE": case "WFDS_ACCEPT_REQUESTED_SERVICE":
                case "WFDS_REJECT_REQUESTED_SERVICE": case "WFDS_PD_TIMEOUT": case "P2P_FIND":
                case "P2P_STOP_FIND": case "P2P_LISTEN": case "P2P_SET": case "SET":
                case "P2P_CONNECT": case "P2P_GROUP_ADD":
                    return "OK";
                default:
                    return "UNKNOWN COMMAND";
            }
        }
    }

    private static Integer value(String args, String key) {
        for (String token : args.split(" ")) {
            if (token.startsWith(key + "=")) {
                try {
                    return Integer.decode(token.substring(key.length() + 1));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Implementation
    protected boolean doBooleanCommandNative(String command) {
        return "OK".equals(reply(command));
    }

    @Implementation
    protected int doIntCommandNative(String command) {
        try {
            return Integer.parseInt(reply(command));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Implementation
    protected String doStringCommandNative(String command) {
        return reply(command);
    }

    @Implementation
    protected boolean connectToSupplicantNative() {
        return true;
    }

    @Implementation
    protected void disconnectToSupplicantNative() {
    }

    @Implementation
    protected String waitForEventNative() {
        try {
            return events.poll(200, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    @Implementation
    protected void interruptForEventNative() {
    }
}
