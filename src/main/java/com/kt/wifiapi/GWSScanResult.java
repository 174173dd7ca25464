/*
 * Carries one access point's scan entry (network name, hardware address, capability string, signal
 * level and frequency) through a Parcel so it can travel as a broadcast extra. writeToParcel and
 * CREATOR must read and write the fields in the same order.
 */
package com.kt.wifiapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One AP of the GWS scan results that the platform's Wi-Fi service broadcasts
 * ("com.lge.wifi.WIFI_GWS_SCAN_RESULT", extra "gws_scan_result").
 */
public class GWSScanResult implements Parcelable {
    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public int frequency;

    public GWSScanResult(String ssid, String bssid, String capabilities, int level, int frequency) {
        SSID = ssid;
        BSSID = bssid;
        this.capabilities = capabilities;
        this.level = level;
        this.frequency = frequency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SSID);
        dest.writeString(BSSID);
        dest.writeString(capabilities);
        dest.writeInt(level);
        dest.writeInt(frequency);
    }

    public static final Creator<GWSScanResult> CREATOR = new Creator<GWSScanResult>() {
        @Override
        public GWSScanResult createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it: three strings, then level, then frequency.
            return new GWSScanResult(in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readInt());
        }

        @Override
        public GWSScanResult[] newArray(int size) {
            return new GWSScanResult[size];
        }
    };
}
