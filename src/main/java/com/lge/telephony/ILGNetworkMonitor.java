package com.lge.telephony;

/**
 * Network monitor of the operator DM service: whether it is on, and the band lock it applies.
 */
public interface ILGNetworkMonitor {
    boolean isEnabled();

    void setNetworkBand(String passcode, String mode, long band);
}
