/*
 * Contract for a mobile hotspot component started with a Context, exposing its name, enabled state
 * and enable/disable calls.
 */
package com.lge.wifi.extension;

import android.content.Context;

public interface IWifiMobileHotspot {

    public void startService(Context context);
    public String getName();
    public boolean isMHPEnabled();
    public boolean enableMobileHotspot(boolean enabled);
    public boolean disableMobileHotspot();
}
