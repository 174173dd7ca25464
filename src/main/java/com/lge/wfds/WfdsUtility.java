package com.lge.wfds;

import java.util.regex.Pattern;

/**
 * Helpers shared by the WFDS service and the ASP session controller.
 */
public class WfdsUtility {
    private static final Pattern MAC_ADDRESS = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");

    /**
     * @return true for a "xx:xx:xx:xx:xx:xx" hex address; false for null or anything else, e.g. an IP
     */
    public static boolean isMacAddress(String address) {
        return address != null && MAC_ADDRESS.matcher(address).matches();
    }
}
