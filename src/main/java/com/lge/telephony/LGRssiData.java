/*
 * A lazily built singleton whose init reads each threshold table once from the operator profile
 * into fields, which plain getters then return. Nothing is read until init runs, so before that
 * every getter returns null and mRssiLevel stays at -1.
 */
package com.lge.telephony;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

/**
 * Operator signal threshold tables, read from the operator profile. Each table is a comma list of
 * thresholds, strongest first; a getter gives null when the operator has none. mRssiLevel is the top
 * level of the operator's bars (profile key "rssi_level"), -1 when not configured.
 */
public class LGRssiData {

    /**
     * Static and public, so it is shared by all code and set by any call to init; readers see -1
     * until then.
     */
    public static int mRssiLevel = -1;

    private static LGRssiData sInstance;

    private int[] mAsuGsm, mAsuUmts, mAsuEtc, mGsmDbm, mGsmEcio, mUmtsDbm, mUmtsEcio, mTdscdmaDbm;
    private int[] mRsrp, mRssnr, mLteSignal, mRsrq, mLteRsrpOffset, mCdmaDbm, mEcio, mEvdoDbm, mEvdoSnr;
    private int[] mAxgpRsrp, mAxgpRssnr;

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized LGRssiData getInstance() {
        if (sInstance == null) {
            sInstance = new LGRssiData();
        }
        return sInstance;
    }

    /**
     * Calling init again re-reads every key and replaces each table, so the getters reflect the
     * profile as of the last call.
     */
    public void init() {
        int[] level = table("rssi_level");
        // Only the first number of the "rssi_level" list is kept; for example, "4,5" gives 4.
        mRssiLevel = level != null ? level[0] : -1;
        mAsuGsm = table("rssi_asu_gsm");
        mAsuUmts = table("rssi_asu_umts");
        mAsuEtc = table("rssi_asu_etc");
        mGsmDbm = table("rssi_gsm_dbm");
        mGsmEcio = table("rssi_gsm_ecio");
        mUmtsDbm = table("rssi_umts_dbm");
        mUmtsEcio = table("rssi_umts_ecio");
        mTdscdmaDbm = table("rssi_tdscdma_dbm");
        mRsrp = table("rssi_lte_rsrp");
        mRssnr = table("rssi_lte_rssnr");
        mLteSignal = table("rssi_lte_signal");
        mRsrq = table("rssi_lte_rsrq");
        mLteRsrpOffset = table("rssi_lte_rsrp_offset");
        mCdmaDbm = table("rssi_cdma_dbm");
        mEcio = table("rssi_cdma_ecio");
        mEvdoDbm = table("rssi_evdo_dbm");
        mEvdoSnr = table("rssi_evdo_snr");
        mAxgpRsrp = table("rssi_axgp_rsrp");
        mAxgpRssnr = table("rssi_axgp_rssnr");
    }

    /**
     * Splits on commas, trims each item and parses it as a decimal int; for example, " -100, -110
     * ,-120" gives {-100, -110, -120}. A key absent from the profile gives null. An item that is
     * empty or not a number throws NumberFormatException, which stops init and leaves the later
     * tables unchanged.
     */
    private static int[] table(String key) {
        String value = LgeAutoProfiling.getFeatureInfo(null, key);
        if (value == null) {
            return null;
        }
        String[] items = value.split(",");
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = Integer.parseInt(items[i].trim());
        }
        return result;
    }

    /**
     * Each getter returns the stored array itself, so a caller that writes into it changes the
     * table that every other caller sees.
     */
    public int[] getAsuGsmValue() { return mAsuGsm; }
    public int[] getAsuUmtsValue() { return mAsuUmts; }
    public int[] getAsuEtcValue() { return mAsuEtc; }
    public int[] getGsmDbmValue() { return mGsmDbm; }
    public int[] getGsmEcioValue() { return mGsmEcio; }
    public int[] getUmtsDbmValue() { return mUmtsDbm; }
    public int[] getUmtsEcioValue() { return mUmtsEcio; }
    public int[] getTdscdmaDbmValue() { return mTdscdmaDbm; }
    public int[] getRsrpValue() { return mRsrp; }
    public int[] getRssnrValue() { return mRssnr; }
    public int[] getLteSignalValue() { return mLteSignal; }
    public int[] getRsrqValue() { return mRsrq; }
    public int[] getLteRsrpOffsetValue() { return mLteRsrpOffset; }
    public int[] getCdmaDbmValue() { return mCdmaDbm; }
    public int[] getEcioValue() { return mEcio; }
    public int[] getEvdoDbmValue() { return mEvdoDbm; }
    public int[] getEvdoSnrValue() { return mEvdoSnr; }
    public int[] getAxgpRsrpValue() { return mAxgpRsrp; }
    public int[] getAxgpRssnrValue() { return mAxgpRssnr; }
}
