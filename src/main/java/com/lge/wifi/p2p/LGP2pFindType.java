package com.lge.wifi.p2p;

/**
 * Scan kind of {@link LGP2pManager#p2pFind}: the social channels, or the one listen channel given.
 */
public enum LGP2pFindType {
    SOCIAL,
    ONE_CHANNEL
}
