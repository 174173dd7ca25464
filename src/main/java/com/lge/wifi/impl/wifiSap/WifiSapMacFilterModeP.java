/*
 * Carries a soft AP MAC filter mode across the binder; writeToParcel and CREATOR must keep the
 * same one-string layout, and a null mode goes through as null.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper so a WifiSapMacFilterMode can cross the binder. It is written as a single
 * string holding the enum constant's name().
 */
public class WifiSapMacFilterModeP implements Parcelable{

    private final WifiSapMacFilterMode mFilterMode;

    public WifiSapMacFilterModeP(WifiSapMacFilterMode Mode) {
        mFilterMode = Mode;
    }

    public WifiSapMacFilterMode getFilterMode() {
        return mFilterMode;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WifiSapMacFilterModeP> CREATOR
             = new Parcelable.Creator<WifiSapMacFilterModeP>() {
    public WifiSapMacFilterModeP createFromParcel(Parcel in) {
        String sMode = in.readString();
            // valueOf throws IllegalArgumentException on a name this enum lacks, so both ends need
            // the same constants; "DENY_UNLESS_IN_ACCEPT_LIST" decodes to that constant.
            return new WifiSapMacFilterModeP(sMode == null ? null : WifiSapMacFilterMode.valueOf(
                                      sMode));
        }

        public WifiSapMacFilterModeP[] newArray(int size) {
            return new WifiSapMacFilterModeP[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        // A null string here is what makes createFromParcel rebuild a null mode.
        dest.writeString(mFilterMode == null ? null : mFilterMode.name() );
    }
 }
