package com.lge.config;

import android.os.SystemProperties;

/**
 * Configurations related to 3LM MDM.
 * 
 */
public final class ThreelmMdmConfig {

    /**
     * True if lge 3lm mdm is used.
     * {@hide}
     */
    public static final boolean THREELM_MDM = SystemProperties.getBoolean("ro.3lm.build.lg", false);

    /**
     * True if lge 3lm mdm controls sd card encryption.
     * {@hide}
     */
    public static final boolean THREELM_MDM_SDENCRYPTION = SystemProperties
            .getBoolean("ro.3lm.build.sdencryption", false);
}
