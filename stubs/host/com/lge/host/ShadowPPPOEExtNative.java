/*
 * Stand-in (test only) for the PPPoE daemon "pppoe_extd" behind com.lge.wifi.impl.PPPOEExtNative:
 * a start takes "iface MSS mtu mru user password echo-interval echo-failure", keeps it and marks the
 * daemon running (init.svc.pppoe_extd); a stop marks it stopped. A malformed start fails with
 * error code 1. Active where com.lge.wifi.impl is instrumented.
 */
package com.lge.host;

import android.os.SystemProperties;
import com.lge.wifi.impl.PPPOEExtNative;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(PPPOEExtNative.class)
public class ShadowPPPOEExtNative {
    public static String[] session;
    private static int errorCode;

    @Implementation
    protected static boolean startPppoe(String command) {
        String[] args = command.trim().split(" +");
        if (args.length != 8) {
            errorCode = 1;
            return false;
        }
        session = args;
        errorCode = 0;
        SystemProperties.set("init.svc.pppoe_extd", "running");
        return true;
    }

    @Implementation
    protected static boolean stopPppoe() {
        session = null;
        SystemProperties.set("init.svc.pppoe_extd", "stopped");
        return true;
    }

    @Implementation
    protected static int getPppoeErrorCode() {
        return errorCode;
    }

    @Resetter
    public static void reset() {
        session = null;
        errorCode = 0;
    }
}
