/*
 * Stand-in for the phone platform's com.lge.cappuccino.Mdm (not in Android 15): the device-management
 * policy client. The policies are read from the system properties "persist.lge.mdm.<policy>"; with no
 * policy set at all there is no MDM on the device and getInstance() answers null.
 */
package com.lge.cappuccino;

import android.os.SystemProperties;

public class Mdm {
    private static final String MUTE_DURING_CALL = "persist.lge.mdm.mute_during_call";
    private static final String DISABLE_CLIPBOARD = "persist.lge.mdm.disable_clipboard";

    public static Mdm getInstance() {
        return SystemProperties.get(MUTE_DURING_CALL).isEmpty()
                && SystemProperties.get(DISABLE_CLIPBOARD).isEmpty() ? null : new Mdm();
    }

    public boolean checkEnforceMuteDuringCall() {
        return SystemProperties.getBoolean(MUTE_DURING_CALL, false);
    }

    /** Whether the policy disables the clipboard; showToast asks the device to tell the user. */
    public boolean checkDisabledClipboard(boolean showToast) {
        return SystemProperties.getBoolean(DISABLE_CLIPBOARD, false);
    }
}
