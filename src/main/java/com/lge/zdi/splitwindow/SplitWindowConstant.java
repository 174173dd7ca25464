package com.lge.zdi.splitwindow;

/**
 * Constants for Split Window
 */
public class SplitWindowConstant {
    /**
     * DEBUG is false, and every flag below is derived from it, so all are false except
     * DEBUG_CHECKSCREEN. These are compile-time constants, so classes that read them must be
     * recompiled after a change.
     */
    public static final boolean DEBUG = false;

    /**
     * service name
     */
    public static final String POLICY_SERVICE_NAME = "splitwindowpolicy";

    /**
     * Screen orientation
     */
    public static final int ORIENTATION_UNDEFINED = 0;
    /**
     * Screen orientation
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * Screen orientation
     */
    public static final int ORIENTATION_LANDSCAPE = 2;
    /**
     * debug flag for feature test
     */
    public static final boolean DEBUG_ZDI = DEBUG;
    /**
     * debug flag
     */
    public static final boolean DEBUG_STATE = DEBUG_ZDI | DEBUG;
    /**
     * debug flag
     */
    public static final boolean DEBUG_PACKAGE_HANDLE = DEBUG_ZDI | DEBUG;
    /**
     * debug flag
     */
    public static final boolean DEBUG_LOAD_CONFIG = DEBUG_ZDI | DEBUG;
    /**
     * debug flag
     */
    public static final boolean DEBUG_APP_LIST = DEBUG_PACKAGE_HANDLE | DEBUG;
    /**
     * debug flag
     */
    public static final boolean DEBUG_HASH = DEBUG_PACKAGE_HANDLE | DEBUG;

    /**
     * performance debug flag
     */
    public static final boolean DEBUG_MATCH = DEBUG_PACKAGE_HANDLE | DEBUG;
    /**
     * performance debug flag
     */
    public static final boolean DEBUG_PERF = DEBUG_PACKAGE_HANDLE | DEBUG;
    /**
     * debug flag
     */
    public static final boolean DEBUG_CALLBACK = DEBUG_PACKAGE_HANDLE | DEBUG;
    /**
     * debug flag for split screen API
     */
    public static final boolean DEBUG_API = DEBUG_ZDI | DEBUG;

    public static final boolean DEBUG_STACK = DEBUG_ZDI | DEBUG;

    /**
     * The trailing true makes this flag true whatever DEBUG is set to.
     */
    public static final boolean DEBUG_CHECKSCREEN = DEBUG_ZDI | DEBUG | true;
}
