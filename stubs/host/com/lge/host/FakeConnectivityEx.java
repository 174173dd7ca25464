/*
 * Fake (test only) of the vendor extension of the phone's connectivity service: it keeps the LTE
 * RSSI that the radio last reported and answers getLteRssi from it. It is served by the same binder
 * as the connectivity service, as ConnectivityManagerEx expects.
 */
package com.lge.host;

import android.net.IConnectivityManagerEx;

public class FakeConnectivityEx extends IConnectivityManagerEx.Stub {
    private int lteRssi;

    /** What the radio reports. */
    public void onLteRssi(int rssi) {
        lteRssi = rssi;
    }

    @Override
    public int getLteRssi() {
        return lteRssi;
    }
}
