/*
 * Fake of the operator DM service ("operator.dm", ILGNetworkMonitorProviderEx) that lives in the phone's
 * system server: it keeps whether monitoring is on and the last band lock it was sent.
 */
package com.lge.internal.telephony;

public class FakeNetworkMonitorProvider extends ILGNetworkMonitorProviderEx.Stub {
    public boolean enabled;
    public String band;

    public boolean isEnabled() {
        return enabled;
    }

    public void setNetworkBand(String passcode, String mode, long band) {
        this.band = passcode + "," + mode + "," + band;
    }
}
