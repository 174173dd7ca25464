/*
 * Contract for a PPPoE service: initialized with a context and interface name, then started from a
 * config, stopped, and queried for status.
 */
package com.lge.wifi.extension;

import android.content.Context;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;

public interface IPPPOEServiceExtension {
    public void initPPPOESerivceExt(Context context, String iface);
    public void startPPPOE(PPPOEConfig config);
    public void stopPPPOE();
    public PPPOEInfo getPPPOEInfo();
}
