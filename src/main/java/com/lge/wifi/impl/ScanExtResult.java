/*
 * Parcelable value that holds an SSID, a BSSID and a country string. The parcel carries a 1 or 0
 * flag, then the WifiSsid when the flag is 1, then BSSID and country. The SSID string is not
 * written; when the value is read back, the first constructor rebuilds it from the WifiSsid.
 */
package com.lge.wifi.impl;

import android.net.wifi.WifiSsid;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanExtResult implements Parcelable {
    public String SSID;
    public String BSSID;
    public String country;

    public WifiSsid wifiSsid;

    public ScanExtResult(WifiSsid wifiSsid, String bssid, String country) {
        this.wifiSsid = wifiSsid;
        // A null wifiSsid gives WifiSsid.NONE as the SSID string.
        SSID = (wifiSsid != null) ? wifiSsid.toString() : WifiSsid.NONE;
        BSSID = bssid;
        this.country = country;
    }

    /**
     * Copies field references, so the WifiSsid object is shared with the source. A null source
     * leaves every field null.
     */
    public ScanExtResult(ScanExtResult source) {
        if (source != null) {
            wifiSsid = source.wifiSsid;
            SSID = source.SSID;
            BSSID = source.BSSID;
            country = source.country;
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // The SSID part prints wifiSsid rather than the SSID field.
        return sb.append("SSID: ").append(wifiSsid == null ? WifiSsid.NONE : wifiSsid).
            append(", BSSID: ").append(BSSID == null ? "<none>" : BSSID).
            append(", country: ").append(country != null ? country : "<none>").
            toString();
    }

    /** Implement the Parcelable interface {@hide} */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Implement the Parcelable interface {@hide} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (wifiSsid != null) {
            dest.writeInt(1);
            wifiSsid.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(BSSID);
        dest.writeString(country);
    }

    /** Implement the Parcelable interface {@hide} */
    public static final Creator<ScanExtResult> CREATOR =
        new Creator<ScanExtResult>() {
            @Override
            public ScanExtResult createFromParcel(Parcel in) {
                WifiSsid wifiSsid = null;
                if (in.readInt() == 1) {
                    wifiSsid = WifiSsid.CREATOR.createFromParcel(in);
                }

                // Java evaluates the arguments left to right, so the first readString is BSSID and
                // the second is country, matching writeToParcel.
                ScanExtResult sr = new ScanExtResult(
                        wifiSsid, in.readString(), in.readString());
                return sr;
            }

            @Override
            public ScanExtResult[] newArray(int size) {
                return new ScanExtResult[size];
            }
    };
}
