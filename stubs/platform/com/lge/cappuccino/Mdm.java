/*
 * Stand-in for the phone platform's com.lge.cappuccino.Mdm (not in Android 15): the device-management
 * policy client. The policies are read from the system properties "persist.lge.mdm.<policy>"; with no
 * policy set at all there is no MDM on the device and getInstance() answers null.
 */
package com.lge.cappuccino;

import android.os.SystemProperties;

public class Mdm {
    private static final String MUTE_DURING_CALL = "persist.lge.mdm.mute_during_call";

    public static Mdm getInstance() {
        return SystemProperties.get(MUTE_DURING_CALL).isEmpty() ? null : new Mdm();
    }

    public boolean checkEnforceMuteDuringCall() {
        return SystemProperties.getBoolean(MUTE_DURING_CALL, false);
    }
}
