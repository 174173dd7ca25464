/*
 * Stand-in for the phone platform's com.lge.os.Build (not in Android 15): the vendor build facts that the
 * tree reads, taken from the system properties that hold the same facts. The fields are not constants, so
 * that a property set before the first read is seen.
 */
package com.lge.os;

import android.os.SystemProperties;

public class Build {
    public static class LGUI_VERSION {
        public static final int RELEASE = SystemProperties.getInt("ro.lge.lgui.release", 0);
    }

    public static class CA_TARGET {
        public static final String OPERATOR = SystemProperties.get("ro.build.target_operator");
        public static final String REGION = SystemProperties.get("ro.build.target_region");
    }
}
