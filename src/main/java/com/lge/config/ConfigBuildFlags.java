package com.lge.config;

/**
 * Build-time feature flags of the platform. Each one gates a job of the tree, so all are on.
 */
public final class ConfigBuildFlags {
    public static final boolean CAPP_DRM = true;
    public static final boolean CAPP_WFDS_ASP = true;
    public static final boolean CAPP_WFDS_SEND = true;
    public static final boolean USE_SPLITWINDOW = true;

    private ConfigBuildFlags() {
    }
}
