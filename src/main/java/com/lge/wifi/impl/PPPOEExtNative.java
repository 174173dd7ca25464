package com.lge.wifi.impl;

/**
 * Native calls for bring up/shut down PPPOE
 *
 * {@hide}
 */
public class PPPOEExtNative {

    /**
     * Start PPPOE on the given interface.
     *
     * @param iface The interface name.
     * @return Whether the start succeeded.
     */
    public static native boolean startPppoe(String iface);

    /**
     * Stop PPPOE.
     *
     * @return Whether PPPOE was successfully stopped.
     */
    public static native boolean stopPppoe();

    /**
     * Get the ppp error code
     *
     * @return The PPPOE error code.
     */
    public static native int getPppoeErrorCode();

}
