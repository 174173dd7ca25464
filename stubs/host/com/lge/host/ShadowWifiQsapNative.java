/*
 * Stand-in (test only) for the vendor soft AP daemon (QSAP) behind
 * com.lge.wifi.impl.wifiSap.WifiQsapNative: a store of the "set key=value" commands it is sent
 * (add_to_/remove_from_ a list and modify_acl change that list), answering "get key" with
 * "success=value".
 */
package com.lge.host;

import com.lge.wifi.impl.wifiSap.WifiQsapNative;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps every command in a static list and the settings in a static map that get reads back, so
 * both outlast each instance until reset; opening the netlink only sets a flag and returns true,
 * and waiting for an event returns null at once.
 */
@Implements(WifiQsapNative.class)
public class ShadowWifiQsapNative {
    public static final Map<String, String> config = new LinkedHashMap<>();
    public static final List<String> commands = new ArrayList<>();
    public static boolean open;

    @Implementation
    protected boolean QsapOpenNetlink() {
        open = true;
        return true;
    }

    @Implementation
    protected void QsapCloseNetlink() {
        open = false;
    }

    @Implementation
    protected String QsapWaitForEvent() {
        return null;
    }

    private static void changeList(String list, String macs, boolean add) {
        Set<String> entries = new LinkedHashSet<>(Arrays.asList(config.getOrDefault(list, "").split(" ")));
        for (String mac : macs.trim().split(" +")) {
            if (add) entries.add(mac); else entries.remove(mac);
        }
        entries.remove("");
        config.put(list, String.join(" ", entries));
    }

    @Implementation
    protected String QsapSendCommand(String command) {
        commands.add(command);
        if (command.startsWith("get ")) {
            String value = config.get(command.substring(4));
            return value == null ? "failure" : "success=" + value;
        }
        String setting = command.substring(4);
        int eq = setting.indexOf('=');
        if (eq < 0) {
            if (setting.equals("reset_to_default")) config.clear();
            return "success";
        }
        String key = setting.substring(0, eq);
        String value = setting.substring(eq + 1);
        if (key.equals("modify_acl")) {
            // modify_acl=<0 deny, 1 allow> <0 add, 1 delete> <mac> ...
            String[] acl = value.trim().split(" ", 3);
            changeList(acl[0].equals("0") ? "deny_list" : "allow_list", acl.length > 2 ? acl[2] : "",
                    acl[1].equals("0"));
        } else if (key.startsWith("add_to_")) {
            changeList(key.substring(7), value, true);
        } else if (key.startsWith("remove_from_")) {
            changeList(key.substring(12), value, false);
        } else {
            config.put(key, value);
        }
        return "success";
    }

    @Resetter
    public static void reset() {
        config.clear();
        commands.clear();
        open = false;
    }
}
