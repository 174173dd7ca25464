/*
 * Parcelable holder for a frequency and five strings about a Wi-Fi link. Its setters store values
 * as given, nulls included. writeToParcel and createFromParcel must use the same order: mFreq,
 * mDevMode, mKeyMgmt, mCipher, mEAPMethod, then mSecurity. Changing one side without the other
 * shifts every later field.
 */
package com.lge.wifi.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiExtInfo implements Parcelable {
    private int mFreq;
    private String mDevMode;
    private String mKeyMgmt;
    private String mCipher;
    private String mEAPMethod;
    private String mSecurity;

    public WifiExtInfo() {
        mFreq = 0;
        mDevMode = null;
        mKeyMgmt = null;
        mCipher = null;
        mSecurity = null;
        mEAPMethod = null;
    }

    /**
     * A null source leaves the fields at Java defaults, frequency 0 and null strings. String
     * values are immutable, so sharing the references copies their content.
     */
    public WifiExtInfo(WifiExtInfo source) {
        if (source != null) {
            mFreq = source.mFreq;
            mDevMode = source.mDevMode;
            mKeyMgmt = source.mKeyMgmt;
            mCipher = source.mCipher;
            mSecurity = source.mSecurity;
            mEAPMethod = source.mEAPMethod;
        }
    }

    public void setFreq(int freq) {
        mFreq = freq;
    }
    public int getFreq() {
        return mFreq;
    }
    public void setDevMode(String devMode) {
        mDevMode = devMode;
    }
    public String getDevMode() {
        return mDevMode;
    }
    public void setKeyMgmt(String key_mgmt) {
        mKeyMgmt = key_mgmt;
    }
    public String getKeyMgmt() {
        return mKeyMgmt;
    }
    public void setCipher(String cipher) {
        mCipher = cipher;
    }
    public String getCipher() {
        return mCipher;
    }
    /**
     * The EAPMETHOD accessors read and write mEAPMethod.
     */
    public void setEAPMETHOD(String EAPMETHOD) {
        mEAPMethod = EAPMETHOD;
    }
    public String getEAPMETHOD() {
        return mEAPMethod;
    }
    /**
     * The SECTYPE accessors read and write mSecurity.
     */
    public void setSECTYPE(String SECTYPE) {
        mSecurity = SECTYPE;
    }
    public String getSECTYPE() {
        return mSecurity;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        return sb.append("Freq: ").append(mFreq).
            append(", DevMode: ").append(mDevMode == null ? "<none>" : mDevMode).
            append(", KeyMgmt: ").append(mKeyMgmt == null ? "<none>" : mKeyMgmt).
            append(", Cipher: ").append(mCipher == null ? "<none>" : mCipher).
            append(", EAPMETHOD: ").append(mEAPMethod == null ? "<none>" : mEAPMethod).
            append(", SECTYPE: ").append(mSecurity != null ? mSecurity : "<none>").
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
        dest.writeInt(mFreq);
        dest.writeString(mDevMode);
        dest.writeString(mKeyMgmt);
        dest.writeString(mCipher);
        // mSecurity is written after mEAPMethod even though it is declared before it;
        // createFromParcel reads in this written order.
        dest.writeString(mEAPMethod);
        dest.writeString(mSecurity);
    }

    /** Implement the Parcelable interface {@hide} */
    public static final Creator<WifiExtInfo> CREATOR =
        new Creator<WifiExtInfo>() {
            @Override
            public WifiExtInfo createFromParcel(Parcel in) {
                // Fields are restored through the setters in the written order, so this read order
                // must change together with writeToParcel.
                WifiExtInfo info = new WifiExtInfo();
                info.setFreq(in.readInt());
                info.setDevMode(in.readString());
                info.setKeyMgmt(in.readString());
                info.setCipher(in.readString());
                info.setEAPMETHOD(in.readString());
                info.setSECTYPE(in.readString());
                return info;
            }

            @Override
            public WifiExtInfo[] newArray(int size) {
                return new WifiExtInfo[size];
            }
    };
}
