package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper so a WifiSapOperationMode can cross the binder. It is written as a single
 * string holding the enum constant's name().
 */
public class WifiSapOperationModeP implements Parcelable{

    private final WifiSapOperationMode mOpModeValue;

    public WifiSapOperationModeP(WifiSapOperationMode OpMode) {
        mOpModeValue = OpMode;
    }

    public WifiSapOperationMode getOpMode() {
        return mOpModeValue;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel must read exactly what writeToParcel writes: one string.
     */
    public static final Parcelable.Creator<WifiSapOperationModeP> CREATOR
             = new Parcelable.Creator<WifiSapOperationModeP>() {
    public WifiSapOperationModeP createFromParcel(Parcel in) {
        String sOpMode = in.readString();
            // valueOf throws if the string is null, and a null mode is written as null, so a
            // null string is read back as a null mode without calling valueOf. Renaming an enum constant
            // breaks decoding between builds that disagree on names.
            return new WifiSapOperationModeP(sOpMode == null ? null : WifiSapOperationMode.valueOf(
                                      sOpMode));
        }

        public WifiSapOperationModeP[] newArray(int size) {
            return new WifiSapOperationModeP[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOpModeValue == null ? null : mOpModeValue.name() );
    }
 }
