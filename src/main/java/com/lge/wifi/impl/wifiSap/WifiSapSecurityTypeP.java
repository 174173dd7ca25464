/*
 * Carries the three security modes (authentication, security, encryption) across the binder as a
 * Parcelable. Each mode is written as its enum constant name, or as null, and read back by name in
 * the same order. The fields are final and are set only by the constructor.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiSapSecurityTypeP implements Parcelable{

    private final WifiSapAuthMode mAuthModeValue;
    private final WifiSapSecurityMode mSecModeValue;
    private final WifiSapEncryptionMode mEncModeValue;

    public WifiSapSecurityTypeP(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        mAuthModeValue = authMode;
        mSecModeValue = secMode;
        mEncModeValue = encMode;
    }

    public WifiSapAuthMode getAuthMode() {
        return mAuthModeValue;
    }

    public WifiSapEncryptionMode getEncMode() {
        return mEncModeValue;
    }

    public WifiSapSecurityMode getSecMode() {
        return mSecModeValue;
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WifiSapSecurityTypeP> CREATOR
             = new Parcelable.Creator<WifiSapSecurityTypeP>() {
               // Reads in the order authentication, security, encryption, which must mirror
               // writeToParcel. If the orders differ, one enum's name is handed to another enum's
               // valueOf.
               public WifiSapSecurityTypeP createFromParcel(Parcel in) {
               String sAuthMode = in.readString();
               String sSecMode = in.readString();
               String sEncMode = in.readString();
               // A mode written as null is restored as null; a name unknown to the receiving
               // side's enum makes valueOf throw.
               return new WifiSapSecurityTypeP(sAuthMode == null ? null : WifiSapAuthMode.valueOf(sAuthMode),
                                               sSecMode == null ? null : WifiSapSecurityMode.valueOf(sSecMode),
                                               sEncMode == null ? null : WifiSapEncryptionMode.valueOf(sEncMode));
              }

        public WifiSapSecurityTypeP[] newArray(int size) {
            return new WifiSapSecurityTypeP[size];
        }
    };

    /**
     * Writes name() rather than the ordinal, so decoding depends on constant names, not
     * declaration order. For example, (authMode, null, encMode) is written as name, null, name.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAuthModeValue == null ? null : mAuthModeValue.name());
        dest.writeString(mSecModeValue == null ?  null : mSecModeValue.name());
        dest.writeString(mEncModeValue == null ? null : mEncModeValue.name());
    }
 }
