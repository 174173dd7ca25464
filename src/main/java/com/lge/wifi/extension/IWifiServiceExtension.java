/*
 * Contract for Wi-Fi service extension state, initialized with a Context. It pairs getters and
 * setters for security type, provisioning, calling uid and OOB connection preparation, and adds
 * queries about SSIDs, soft AP client limits and carrier-specific behaviour.
 */
package com.lge.wifi.extension;

import android.content.Context;

public interface IWifiServiceExtension {

    public void initWifiServiceExt(Context context);
    public int getSecurityType();
    public void setSecurityType(int type);
    public boolean setDlnaUsing(boolean isDlna);
    public boolean isUPlusAP(String ssid);
    public boolean isProvisioned();
    public void setProvisioned(boolean provisioned);
    public int getSoftApMaxScb(int channel);
    public int getCallingWifiUid();
    public void setCallingWifiUid(int uid);
    public void setVhtCapabilityType(boolean hasHwSupport);
    public boolean isGigaWifi();
    public boolean isHotspotSSIDKSC5601(StringBuilder hotspotSSID);
    public boolean isShowKTPayPopup();

    public void setPrepOobConnection(boolean enabled);
    public boolean getPrepOobConnection();
}
