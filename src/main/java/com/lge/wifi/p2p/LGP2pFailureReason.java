package com.lge.wifi.p2p;

/**
 * Why a request to the {@link LGP2pManager} failed.
 */
public enum LGP2pFailureReason {
    ERROR,
    BUSY,
    UNSUPPORTED
}
