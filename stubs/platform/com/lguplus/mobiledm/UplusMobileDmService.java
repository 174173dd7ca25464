/*
 * Stand-in for the operator U+'s mobile DM interface (not in Android 15) that LGNetworkMonitor implements.
 */
package com.lguplus.mobiledm;

public interface UplusMobileDmService {
    boolean isEnabled();

    void setNetworkBand(String passcode, String mode, long band);
}
