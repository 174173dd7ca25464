/*
 * Gives callers access to extra telephony attributes kept alongside an Android ServiceState, and
 * classifies CDMA roaming indicators and radio technology codes. The instance methods act on one
 * shared object. Each getDefault call replaces that object's backing LGServiceStateImpl, so its
 * getters and setters work on the ServiceState most recently passed to getDefault. The static
 * overloads instead look up the backing object for the ServiceState they are given, on every call,
 * and share no state. Roaming classification reads a fixed indicator table that is filled once
 * when the class loads.
 */
package com.lge.telephony;

import android.telephony.Rlog;
import android.telephony.ServiceState;

import java.util.HashMap;

/**
 * @hide
 * Wrapper of extended attributes in ServiceState module
 * It helps to use those attributes easily
 */
public class LGServiceState {
    static final String LOG_TAG = "LGServiceState";

    /**
     * The single shared instance, created lazily by getDefault while holding the class lock.
     */
    private static LGServiceState sInstance;

    // extended attributes
    private LGServiceStateImpl mLGServiceStateImpl;

    /**
     * Maps a CDMA roaming indicator to HOME or INTERNATIONAL_ROAMING; getRoamingType reports any
     * indicator missing from the table as DOMESTIC_ROAMING.
     */
    private static HashMap<Integer, Integer> mRoamingType;
    public static final int HOME = 1;
    public static final int INTERNATIONAL_ROAMING = 2;
    public static final int DOMESTIC_ROAMING = 3;

    static {
        mRoamingType = new HashMap<Integer, Integer>();
        // Only indicator 1 maps to HOME; every entry below maps to INTERNATIONAL_ROAMING, and no
        // entry maps to DOMESTIC_ROAMING.
        mRoamingType.put(1, 1);
        mRoamingType.put(74, 2);
        mRoamingType.put(124, 2);
        mRoamingType.put(125, 2);
        mRoamingType.put(126, 2);
        mRoamingType.put(157, 2);
        mRoamingType.put(158, 2);
        mRoamingType.put(159, 2);
        mRoamingType.put(193, 2);
        mRoamingType.put(194, 2);
        mRoamingType.put(195, 2);
        mRoamingType.put(196, 2);
        mRoamingType.put(197, 2);
        mRoamingType.put(198, 2);
        mRoamingType.put(228, 2);
        mRoamingType.put(229, 2);
        mRoamingType.put(230, 2);
        mRoamingType.put(231, 2);
        mRoamingType.put(232, 2);
        mRoamingType.put(233, 2);
        mRoamingType.put(234, 2);
        mRoamingType.put(235, 2);
    }

    /**
     * Rebinds all instance methods to the given ServiceState; until this runs the backing field is
     * null and the delegating methods throw NullPointerException.
     */
    public void setServiceState(ServiceState serviceState) {
        mLGServiceStateImpl = ServiceStateAO.impl(serviceState);
    }

    /**
     * Creates the shared instance on first use, then rebinds it to serviceState on every call, so
     * a caller still holding an earlier result sees the new state too. Each call also writes an
     * error-level log line.
     */
    public static synchronized LGServiceState getDefault(ServiceState serviceState) {
        Rlog.e(LOG_TAG, "You are using ServiceState for LG API");

        if (sInstance == null) {
            sInstance = new LGServiceState();
        }
        sInstance.setServiceState(serviceState);
        return sInstance;
    }

    /**
     * The instance setters and getters forward directly to the backing object chosen by the latest
     * getDefault call.
     */
    public void setVoiceNetworkName(String voiceNetworkName) {
        mLGServiceStateImpl.setVoiceNetworkName(voiceNetworkName);
    }

    public void setDataNetworkName(String dataNetworkName) {
        mLGServiceStateImpl.setDataNetworkName(dataNetworkName);
    }

    public String getVoiceNetworkName() {
        return mLGServiceStateImpl.getVoiceNetworkName();
    }

    public String getDataNetworkName() {
        return mLGServiceStateImpl.getDataNetworkName();
    }

    public void setVoiceSearching(boolean isVoiceSearching) {
        mLGServiceStateImpl.setVoiceSearching(isVoiceSearching);
    }

    public void setDataSearching(boolean isDataSearching) {
        mLGServiceStateImpl.setDataSearching(isDataSearching);
    }

    public boolean isVoiceSearching() {
        return mLGServiceStateImpl.isVoiceSearching();
    }

    public boolean isDataSearching() {
        return mLGServiceStateImpl.isDataSearching();
    }

    /**
     * The static overloads resolve the backing object on each call, so they neither touch nor
     * depend on the shared instance.
     */
    public static void setVoiceSearching(ServiceState serviceState, boolean isVoiceSearching) {
        LGServiceStateImpl lgServiceStateImpl = ServiceStateAO.impl(serviceState);
        lgServiceStateImpl.setVoiceSearching(isVoiceSearching);
    }

    public static void setDataSearching(ServiceState serviceState, boolean isDataSearching) {
        LGServiceStateImpl lgServiceStateImpl = ServiceStateAO.impl(serviceState);
        lgServiceStateImpl.setDataSearching(isDataSearching);
    }

    public static boolean isVoiceSearching(ServiceState serviceState) {
        LGServiceStateImpl lgServiceStateImpl = ServiceStateAO.impl(serviceState);
        return lgServiceStateImpl.isVoiceSearching();
    }

    public static boolean isDataSearching(ServiceState serviceState) {
        LGServiceStateImpl lgServiceStateImpl = ServiceStateAO.impl(serviceState);
        return lgServiceStateImpl.isDataSearching();
    }

    public static int getRoamingType(ServiceState serviceState) {
        /* Roaming type
           1: home, 2: international, 3: domestic (default for unknown indicators)
        */
        int roamingIndcation = serviceState.getCdmaRoamingIndicator();

        int rvalue = 3;
        try {
            // For an unmapped indicator, get returns null and unboxing it throws
            // NullPointerException, which is caught so rvalue keeps its default of 3. Example:
            // indicator 74 gives 2, indicator 1 gives 1, and indicator 5 gives 3.
            rvalue = mRoamingType.get(roamingIndcation);
        } catch (NullPointerException e) {}

        return rvalue;
    }

    /**
     * True only for the six IS-95 and EV-DO technology codes listed; EHRPD returns false here and
     * is checked separately by isEhrpd.
     */
    public static boolean isCdmaFormat(int tech) {
        return (tech == ServiceState.RIL_RADIO_TECHNOLOGY_IS95A)
            || (tech == ServiceState.RIL_RADIO_TECHNOLOGY_IS95B)
            || (tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_0)
            || (tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_A)
            || (tech == ServiceState.RIL_RADIO_TECHNOLOGY_EVDO_B)
            || (tech == ServiceState.RIL_RADIO_TECHNOLOGY_1xRTT);
    }

    public static boolean isEhrpd(int tech) {
        return tech == ServiceState.RIL_RADIO_TECHNOLOGY_EHRPD;
    }

    /**
     * Plain pass-throughs to the backing object; values are stored as given, with no range check.
     */
    public int getCheck64QAM() {
        return mLGServiceStateImpl.getCheck64QAM();
    }
    public void setCheck64QAM(int Check64QAM){
        mLGServiceStateImpl.setCheck64QAM(Check64QAM);
    }
    public int getRATDualCarrier() {
        return mLGServiceStateImpl.getRATDualCarrier();
    }
    public void setRATDualCarrier(int isRATDualCarrier){
        mLGServiceStateImpl.setRATDualCarrier(isRATDualCarrier);
    }
}
