/*
 * Holds six extra values for one ServiceState: voice and data searching flags, voice and data
 * network names, and two integer fields. The values can be copied from another instance, reset,
 * and moved through either a Parcel or a Bundle. Each read and write pair must handle the same
 * fields in the same order, or under the same keys, for a round trip to restore them. Equality and
 * hashing use only the two flags and the two integer fields.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.telephony.Rlog;

/**
 * @hide
 * Implementation of individual attributes in ServiceState module
 */
public class LGServiceStateImpl {
    static final String LOG_TAG = "LGServiceStateImpl";

    // Extended attributes
    private boolean mIsVoiceSearching;
    private boolean mIsDataSearching;
    private String mVoiceNetworkName;
    private String mDataNetworkName;
    private int mCheck64QAM;
    private int mIsRATDualCarrier;

    /**
     * Starts with the names as empty strings, whereas setNullState sets them to null.
     */
    public LGServiceStateImpl() {
        mIsVoiceSearching = false;
        mIsDataSearching = false;
        mVoiceNetworkName = "";
        mDataNetworkName = "";
        mCheck64QAM = 0;
        mIsRATDualCarrier = 0;
    }

    /**
     * Copies field by field; lgState must not be null. The strings are shared by reference, since
     * String values are immutable.
     */
    public void copyFrom(LGServiceStateImpl lgState) {
        mIsVoiceSearching = lgState.mIsVoiceSearching;
        mIsDataSearching = lgState.mIsDataSearching;
        mVoiceNetworkName = lgState.mVoiceNetworkName;
        mDataNetworkName = lgState.mDataNetworkName;
        mCheck64QAM = lgState.mCheck64QAM;
        mIsRATDualCarrier = lgState.mIsRATDualCarrier;
    }

    /**
     * Reads in exactly the order that writeTo(Parcel, int) writes: two flags as ints, two strings,
     * then two ints. Changing either side alone misaligns every later field. Any nonzero int is
     * read as true.
     */
    public void readFrom(Parcel in) {
        mIsVoiceSearching = in.readInt() != 0;
        mIsDataSearching = in.readInt() != 0;
        mVoiceNetworkName = in.readString();
        mDataNetworkName = in.readString();
        mCheck64QAM = in.readInt();
        mIsRATDualCarrier = in.readInt();
    }

    /**
     * The flags argument is not read; each boolean is written as 1 or 0.
     */
    public void writeTo(Parcel out, int flags) {
        out.writeInt(mIsVoiceSearching ? 1 : 0);
        out.writeInt(mIsDataSearching ? 1 : 0);
        out.writeString(mVoiceNetworkName);
        out.writeString(mDataNetworkName);
        out.writeInt(mCheck64QAM);
        out.writeInt(mIsRATDualCarrier);
    }

    public int getCheck64QAM(){
        return this.mCheck64QAM;
    }

    /**
     * Resets every field; the state argument is not read, and the names become null rather than
     * empty strings.
     */
    public void setNullState(int state) {
        mIsVoiceSearching = false;
        mIsDataSearching = false;
        mVoiceNetworkName = null;
        mDataNetworkName = null;
        mCheck64QAM = 0;
        mIsRATDualCarrier = 0;
    }

    public void setCheck64QAM(int Check64QAM){
        this.mCheck64QAM = Check64QAM;
    }

    /**
     * The keys must match those in writeTo(Bundle); a missing key yields false, null or 0 through
     * Bundle's defaults.
     */
    public void readFrom(Bundle m) {
        mIsVoiceSearching = m.getBoolean("voiceSearching");
        mIsDataSearching = m.getBoolean("dataSearching");
        mVoiceNetworkName = m.getString("voiceNetworkName");
        mDataNetworkName = m.getString("dataNetworkName");
        mCheck64QAM = m.getInt("Check64QAM");
        mIsRATDualCarrier = m.getInt("RATDualCarrier");
    }

    public void writeTo(Bundle m) {
        m.putBoolean("voiceSearching", mIsVoiceSearching);
        m.putBoolean("dataSearching", mIsDataSearching);
        m.putString("voiceNetworkName", mVoiceNetworkName);
        m.putString("dataNetworkName", mDataNetworkName);
        m.putInt("Check64QAM", mCheck64QAM);
        m.putInt("RATDualCarrier", mIsRATDualCarrier);
    }
    public void setVoiceSearching(boolean isVoiceSearching) {
        mIsVoiceSearching = isVoiceSearching;
    }

    public void setDataSearching(boolean isDataSearching) {
        mIsDataSearching = isDataSearching;
    }

    public boolean isVoiceSearching() {
        return mIsVoiceSearching;
    }

    public boolean isDataSearching() {
        return mIsDataSearching;
    }

    public String getVoiceNetworkName() {
        return mVoiceNetworkName;
    }

    public String getDataNetworkName() {
        return mDataNetworkName;
    }

    public void setVoiceNetworkName(String voiceNetworkName) {
        Rlog.d(LOG_TAG, "setVoiceNetworkName = " + voiceNetworkName);
        mVoiceNetworkName = voiceNetworkName;
    }

    public void setDataNetworkName(String dataNetworkName) {
        Rlog.d(LOG_TAG, "setDataNetworkName = " + dataNetworkName );
        mDataNetworkName = dataNetworkName;
    }

    public int getRATDualCarrier(){
        return this.mIsRATDualCarrier;
    }
    public void setRATDualCarrier(int isRATDualCarrier){
        this.mIsRATDualCarrier = isRATDualCarrier;
    }

    /**
     * Debug text only; the Check64QAM and Dual carrier labels have no '=' separator, so each
     * number follows its label directly.
     */
    @Override
    public String toString() {
        return  " mIsVoiceSearching=" + mIsVoiceSearching +
                " mIsDataSearching=" + mIsDataSearching +
                " mVoiceNetworkName=" + mVoiceNetworkName +
                " mDataNetworkName=" + mDataNetworkName +
                " Check64QAM" + mCheck64QAM +
                " Dual carrier" + mIsRATDualCarrier;
    }

    /**
     * Two objects are equal when both flags and both integer fields match; the network names are
     * not compared. An argument of another type fails the cast and returns false, while null
     * passes the cast and is rejected by the check below.
     */
    @Override
    public boolean equals(Object o) {
        LGServiceStateImpl s;

        try {
            s = (LGServiceStateImpl) o;
        } catch (ClassCastException ex) {
            return false;
        }

        if (o == null) {
            return false;
        }

        return mIsVoiceSearching == s.mIsVoiceSearching &&
                mIsDataSearching == s.mIsDataSearching &&
                mCheck64QAM == s.mCheck64QAM &&
                mIsRATDualCarrier == s.mIsRATDualCarrier;
    }

    /**
     * Uses the same four fields as equals, so equal objects hash alike. Example: voice searching
     * true, data searching false, Check64QAM 1 and dual carrier 2 give 1 + 0 + 41 + 86 = 128.
     */
    @Override
    public int hashCode() {
        return ((mIsVoiceSearching ? 1 : 0) + (mIsDataSearching ? 1 : 0) + (mCheck64QAM * 41) + (mIsRATDualCarrier * 43));
    }
}
