package com.lge.wfds;

import com.lge.config.ConfigBuildFlags;

/**
 * Holds the build flag that gates the WFDS feature.
 */
public class WfdsLgeConfig {
    public static final boolean CONFIG_LGE_WFDS_FEATURE    = ConfigBuildFlags.CAPP_WFDS_ASP;

    private WfdsLgeConfig() {
        // this class should not be instantiated
    }
}
