/*
 * Maps raw radio measurements (GSM/UMTS ASU, dBm and Ec/Io, TD-SCDMA, LTE RSRP/RSSNR/RSRQ, CDMA
 * and EV-DO) to a signal-bar level. Threshold tables come from the device's operator profile and
 * from one LGRssiData instance that is loaded once and shared by every instance. getLevel picks a
 * single per-operator routine, and that routine tries the per-technology level methods in a fixed
 * order, usually moving on only when the previous one gave 0. All of them end in getItemLevel,
 * which finds where a reading falls in a strongest-first threshold table and counts down from
 * NUM_LG_SIGNAL_STRENGTH_BINS. An instance also carries the data radio technology, LTE band and
 * GSM dBm/Ec/Io, which callers set or fill from a parcel or bundle before asking for a level.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import java.util.Arrays;

/**
 * Holds mutable per-reading state: radio technology, LTE band, GSM dBm and Ec/Io. The LGRssiData
 * tables, the recent-level ring and the bin count are static and shared by every instance.
 */
public class LGSignalStrength {
    private static final String LOG_TAG = "LGSignalStrength";
    /**
     * Read once when the class loads, so changing the property has no effect on a process that is
     * already running.
     */
    private static final boolean DBG = SystemProperties.getBoolean("persist.callfrw.dbg", false);
    private static final int NUM_LG_SIGNAL_STRENGTH_GREAT = 4;
    private static final int NUM_LG_SIGNAL_STRENGTH_AWESOME = 5;
    private static final int NUM_LG_SIGNAL_STRENGTH_BEST = 6;
    /**
     * Returned when no threshold table exists for a reading; some per-operator routines turn it
     * into 0 before returning, others pass it on.
     */
    public static final int INVALID_LEVEL = -1;

    /**
     * 0x7FFFFFFF is Integer.MAX_VALUE, the "not reported" marker.
     */
    private static final int INVALID = 0x7FFFFFFF;

    /**
     * Only seeds mLteBand in the constructor; band numbers passed to setLteBand later replace it.
     */
    private static final int LG_SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;

    /**
     * Evaluated during class initialisation after DBG, so getNumSignalStrength can already log.
     * That call may create the shared LGRssiData instance, which stays in mLGRssiData because the
     * field declared next has no initializer to reset it. getItemLevel counts down from this
     * value, so the highest level any table can produce is this value minus one.
     */
    public static final int NUM_LG_SIGNAL_STRENGTH_BINS = getNumSignalStrength();
    /**
     * Created lazily by getLGRssiData and kept for the life of the process; fetch it through that
     * method so init has run before first use.
     */
    private static LGRssiData mLGRssiData;

    // Signal Strength Information
    private int   mDataRadioTechnology = 0;
    private int   mLteBand = 0;
    /**
     * Integer.MAX_VALUE, the same value as INVALID, means no reading; the dBm/Ec/Io paths run only
     * when one of the pair differs from it.
     */
    private int   mGsmDbm = Integer.MAX_VALUE;
    private int   mGsmEcio = Integer.MAX_VALUE;

    /**
     * Every threshold table lists its cut-offs from strongest to weakest. With 6 bins a 5-entry
     * table yields levels 5 down to 0. A 4-entry table yields only 5 down to 1, because a reading
     * below every entry leaves i = 4 and gives 6 - 5 = 1.
     */
    private int   H3G_LTE_RSRP_VALUE[] = { -94, -99, -105, -111, -125 };
    private int   H3G_UMTS_DBM_VALUE[] = { -85, -91, -99, -107, -115 };

    private int   TEL_LTE_RSRP_VALUE[] = { -89, -99, -104, -114, -119 };

    private int   ATT_LTE_RSRP_VALUE[] = { -84, -94, -104, -114 };
    private int   ATT_UMTS_DBM_VALUE[] = { -79, -89, -99, -105 };
    /**
     * Used only by the averaged Ec/Io check in getLevelLgeCommonSpec, where it is compared against
     * the stored mGsmEcio.
     */
    private int   ATT_UMTS_ECIO_VALUE[] = {  -99, -119, -139, -159 };
    private int   ATT_GSM_DBM_VALUE[]  = { -79, -88, -97, -103 };

    private int   TMUS_LTE_RSRP_VALUE[] = { -99, -109, -114, -119 };
    private int   TMUS_UMTS_DBM_VALUE[] = { -88, -96, -102, -112 };

    /**
     * ASU thresholds used with the sentinel 99 in getGsmLevel, and only when LGRssiData supplies
     * no ASU tables and the bin count is 6.
     */
    private int   LGE_GSM_ASU_VALUE[] = { 12, 9, 8, 6, 5 };
    private int   LGE_UMTS_ASU_VALUE[] = { 13, 10, 7, 5, 2 };

    /**
     * Fallback dBm/RSRP thresholds returned by the getOperator*Value methods when no operator
     * check matches.
     */
    private int   LGE_DEFAULT_GSM_DBM_VALUE[]  = { -90, -95, -98, -102, -104};
    private int   LGE_DEFAULT_UMTS_DBM_VALUE[] = { -88, -93, -99, -103, -109};
    private int   LGE_DEFAULT_LTE_RSRP_VALUE[] = { -84, -94, -104, -114, -127};

    /**
     * Instance initialisers run in textual order, so every table the getOperator*Value methods can
     * return must be declared above these lines, or they would return null. The profile checks run
     * again for each new instance. The chosen array is the instance's own field, not a copy.
     */
    private int   LGE_GSM_DBM_VALUE[]  = getOperatorGSMValue();
    private int   LGE_UMTS_DBM_VALUE[] = getOperatorUMTSValue();
    private int   LGE_LTE_RSRP_VALUE[] = getOperatorLTEValue();

    /**
     * A gsmEcio exactly equal to this constant selects the GSM dBm and Ec/Io tables; any other
     * value selects the UMTS tables, in both getGsmLevelForLge and getLevelLgeCommonSpec.
     */
    private static final int GSM_ECIO_VALUE = -227401;

    /**
     * The field initialisers have already run by this point; this only restates the starting
     * technology and band, and leaves dBm and Ec/Io at Integer.MAX_VALUE.
     */
    public LGSignalStrength() {
        mDataRadioTechnology = 0;
        mLteBand = LG_SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
    }

    private int[] getOperatorGSMValue() {

        // The checks run left to right, and the first match returns the four-entry table; anything
        // else gets the five-entry default.
        if (LgeAutoProfiling.isOperatorCountry("US", "AIO")
                || LgeAutoProfiling.isOperatorCountry("US", "CRK")
                || LgeAutoProfiling.isSupportedFeature(null,"trf_based_att")
                || LgeAutoProfiling.isOperator("ATT")) {
            return ATT_GSM_DBM_VALUE;
        } else {
            return LGE_DEFAULT_GSM_DBM_VALUE;
        }
    }

    /**
     * Picks the UMTS dBm thresholds for the current operator.
     */
    private int[] getOperatorUMTSValue() {
        // Branch order decides the result when a profile matches more than one check, so
        // reordering the branches changes which table a device gets.
        if (LgeAutoProfiling.isOperator("H3G")) {
            return H3G_UMTS_DBM_VALUE;
        } else if (LgeAutoProfiling.isOperatorCountry("US", "AIO")
                || LgeAutoProfiling.isOperatorCountry("US", "CRK")
                || LgeAutoProfiling.isSupportedFeature(null,"trf_based_att")
                || LgeAutoProfiling.isOperator("ATT")) {
            return ATT_UMTS_DBM_VALUE;
        } else if (LgeAutoProfiling.isOperatorCountry("US", "TMO")
                || LgeAutoProfiling.isOperatorCountry("US", "MPCS")) {
            return TMUS_UMTS_DBM_VALUE;
        } else {
            return LGE_DEFAULT_UMTS_DBM_VALUE;
        }
    }

    /**
     * Picks the LTE RSRP thresholds for the current operator.
     */
    private int[] getOperatorLTEValue() {
        // Same ordering rule as the UMTS picker, with one extra operator checked second; the
        // result feeds only the built-in path of getLteLevel.
        if (LgeAutoProfiling.isOperator("H3G")) {
            return H3G_LTE_RSRP_VALUE;
        } else if (LgeAutoProfiling.isOperator("TEL")) {
            return TEL_LTE_RSRP_VALUE;
        } else if (LgeAutoProfiling.isOperatorCountry("US", "AIO")
                || LgeAutoProfiling.isOperatorCountry("US", "CRK")
                || LgeAutoProfiling.isSupportedFeature(null,"trf_based_att")
                || LgeAutoProfiling.isOperator("ATT")) {
            return ATT_LTE_RSRP_VALUE;
        } else if (LgeAutoProfiling.isOperatorCountry("US", "TMO")
                || LgeAutoProfiling.isOperatorCountry("US", "MPCS")) {
            return TMUS_LTE_RSRP_VALUE;
        } else {
            return LGE_DEFAULT_LTE_RSRP_VALUE;
        }
    }

    public int getGsmDbm() {
        return mGsmDbm;
    }

    public int getGsmEcio() {
        return mGsmEcio;
    }

    /**
     * Get GSM signal level from the ASU value.
     * @hide
     */
    public int getGsmLevel(int gsmSignalStrength) {
        // Passing Integer.MAX_VALUE for both dBm and Ec/Io skips getGsmLevelForLge, so the level
        // comes from the ASU tables alone.
        return getGsmLevel(gsmSignalStrength, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getGsmLevel(int gsmSignalStrength, int gsmDbm, int gsmEcio) {
        int rssiIconLevel = -1;

        // Measured dBm or Ec/Io takes priority over ASU. Only a result other than -1 ends the
        // method here, so a missing table falls through to the ASU rules.
        if (gsmDbm != Integer.MAX_VALUE || gsmEcio != Integer.MAX_VALUE) {
            rssiIconLevel = getGsmLevelForLge(gsmDbm, gsmEcio);
            if (rssiIconLevel != -1)
                return rssiIconLevel;
        }

        // ASU tables configured in LGRssiData. When both are null, the code below either uses the
        // built-in LGE tables or gives up, depending on the bin count.
        int[] gsmRssi = getLGRssiData().getAsuGsmValue();
        int[] umtsRssi = getLGRssiData().getAsuUmtsValue();
        getLGRssiData().getAsuEtcValue();

        if(DBG)log("getGsmLevel - mAsuGsmValue : " + Arrays.toString(gsmRssi) + " mAsuUmtsValue :" + Arrays.toString(umtsRssi));

        // Example on the built-in path with 6 bins: technology 3 and ASU 10 use LGE_UMTS_ASU_VALUE
        // {13, 10, 7, 5, 2}. The value 10 fails 13, reaches 10 at i = 1, and gives level 6 - 2 =
        // 4. An ASU of 99 gives 0.
        if ((gsmRssi == null) && (umtsRssi == null) && (NUM_LG_SIGNAL_STRENGTH_BINS == NUM_LG_SIGNAL_STRENGTH_BEST)) {
            switch(getDataRadioTechnology()) {
            case 0:
            case 1:
            case 2:
            case 16:
                    rssiIconLevel = getItemLevel(gsmSignalStrength, 99, LGE_GSM_ASU_VALUE);
                break;

            default:
                    rssiIconLevel = getItemLevel(gsmSignalStrength, 99, LGE_UMTS_ASU_VALUE);
                break;
            }
            if(DBG)log("LGE Spec: getGsmLevel getDataRadioTechnology()=" + getDataRadioTechnology() + ", level=" + rssiIconLevel);

            if (rssiIconLevel == -1)
                rssiIconLevel = 0;
        } else if ((gsmRssi == null) && (umtsRssi == null)) {
            if(DBG)log("getGsmLevel=" + rssiIconLevel);
            // With no ASU tables and a bin count other than 6 there is no rule to apply, so -1
            // goes back to the caller.
            return rssiIconLevel;
        } else {
            // Operator tables: technology 1 or 2 reads the GSM ASU table; 3, 9, 10, 11 and 15 read
            // the UMTS table; every other value reads the GSM table, apart from the case below.
            switch(getDataRadioTechnology()) {
            case 1:
            case 2:
                    rssiIconLevel = getItemLevel(gsmSignalStrength, 99, gsmRssi);
                    break;
            case 3:
            case 9:
            case 10:
            case 11:
            case 15:
                rssiIconLevel = getItemLevel(gsmSignalStrength, 99, umtsRssi);
                break;
            default:
                // For two operator profiles, technology 0 together with voice network type 3 rates
                // the ASU against the UMTS table; the break leaves the switch, so the GSM lookup
                // after it is skipped.
                if ((LgeAutoProfiling.isOperator("VZW") || LgeAutoProfiling.isOperator("LRA")) && getDataRadioTechnology() == 0 && TelephonyManager.getDefault().getVoiceNetworkType() == 3) {
                    rssiIconLevel = getItemLevel(gsmSignalStrength, 99, umtsRssi);
                    break;
                }
                rssiIconLevel = getItemLevel(gsmSignalStrength, 99, gsmRssi);
                break;
            }

            if (DBG) log("Operator Spec: getGsmLevel getDataRadioTechnology()=" + getDataRadioTechnology() + ", asu=" + gsmSignalStrength + ", level=" + rssiIconLevel);

            // A missing operator table (-1) is shown as 0 here instead of being passed on.
            return (rssiIconLevel == -1) ? 0 : rssiIconLevel;
        }
        return rssiIconLevel;
    }

    /**
     * Get GSM/UMTS signal level from dBm and Ec/Io.
     * @hide
     */
    public int getGsmLevelForLge(int gsmSignalStrength, int gsmEcio) {
        // Rates dBm and Ec/Io separately and keeps the weaker of the two. If only one can be rated
        // it is used alone. It returns -1 when neither can be rated, either because the reading is
        // INVALID or because its table is null.
        int rssiIconLevel = -1;
        int rssiIconLevelEcio = -1;
        int[] dbmValue;
        int[] ecioValue;


        // The Ec/Io argument doubles as a selector: only the exact GSM_ECIO_VALUE picks the GSM
        // tables, so the dBm reading is always rated against the family chosen by the Ec/Io.
        if (gsmEcio != GSM_ECIO_VALUE) {
            dbmValue = getLGRssiData().getUmtsDbmValue();
            ecioValue = getLGRssiData().getUmtsEcioValue();

        } else {
            dbmValue = getLGRssiData().getGsmDbmValue();
            ecioValue = getLGRssiData().getGsmEcioValue();
        }

        // INVALID has to be screened out here because the two-argument getItemLevel has no
        // sentinel.
        if (gsmSignalStrength != INVALID) {
            rssiIconLevel = getItemLevel(gsmSignalStrength, dbmValue);
        }
        if (gsmEcio != INVALID) {
            rssiIconLevelEcio = getItemLevel(gsmEcio, ecioValue);
        }
        // For one operator the Ec/Io level goes through the shared averageOfRecentLevels ring, so
        // a sudden drop is lifted toward the recent average.
        if (LgeAutoProfiling.isOperator("ATT") && rssiIconLevelEcio != -1) {
            rssiIconLevelEcio = averageOfRecentLevels(rssiIconLevelEcio);
        }

        if (rssiIconLevel == -1 || rssiIconLevelEcio == -1) {
            if (rssiIconLevel == -1) {
                if (rssiIconLevelEcio != -1) {
                    rssiIconLevel = rssiIconLevelEcio;
                } else {
                    rssiIconLevel = -1;
                }
            }

        } else {
            // When both levels exist the weaker wins: dBm level 4 and Ec/Io level 2 give 2.
            rssiIconLevel = (rssiIconLevel < rssiIconLevelEcio) ? rssiIconLevel : rssiIconLevelEcio;
        }

        return rssiIconLevel;
    }

    /**
     * Get TD SCDMA signal level
     * @hide
     */
    public int getTdScdmaLevel(int tdScdmaDbm) {
        // Without an operator TD-SCDMA table and with 6 bins, the UMTS dBm table chosen for this
        // operator rates the reading, with INVALID as the no-signal value. With an operator table,
        // the rules below apply. With neither, the result is -1.
        int rssiIconLevel = -1;
        int[] tdscdmaRssi = getLGRssiData().getTdscdmaDbmValue();

        if(DBG) log("getTdScdmaLevel - mTdscdmaDbmValue : " + Arrays.toString(tdscdmaRssi) + " NUM_LG_SIGNAL_STRENGTH_BINS : " + NUM_LG_SIGNAL_STRENGTH_BINS);

        if ((tdscdmaRssi == null) && (NUM_LG_SIGNAL_STRENGTH_BINS == NUM_LG_SIGNAL_STRENGTH_BEST)) {
            rssiIconLevel = getItemLevel(tdScdmaDbm, INVALID, LGE_UMTS_DBM_VALUE);

            if(DBG)log("getTdScdmaLevel from LG UMTS RSSI spec = " + rssiIconLevel);
        } else if (tdscdmaRssi != null) {
            // Readings above -25 are shown as 0 instead of being rated, since rating them would
            // give the top level.
            if (tdScdmaDbm > -25 || tdScdmaDbm == INVALID) {
                rssiIconLevel = 0;
            } else {

                rssiIconLevel = getItemLevel(tdScdmaDbm, tdscdmaRssi);
            }
            if(DBG)log("Operator Spec: getTdScdmaLevel - tdScdmaDbm :" + tdScdmaDbm + " level: " + rssiIconLevel);
        }else
            if(DBG)log("getTdScdmaLevel=" + rssiIconLevel);
        return rssiIconLevel;
    }

    /**
     * Get LTE signal level
     * @hide
     */

    public int getLteLevel(int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq) {
        // There are three paths. With no LGRssiData LTE tables and 6 bins, RSRP alone is rated
        // against LGE_LTE_RSRP_VALUE. With no tables and any other bin count, the result is -1.
        // Otherwise RSRP, RSSNR and RSRQ are each rated and merged by the rules below, which
        // generally keep the weakest available level.
        int rssiIconLevel = -1;
        int snrIconLevel = -1;
        int[] lteRssi = getLGRssiData().getRsrpValue();
        int[] lteSnr = getLGRssiData().getRssnrValue();
        int[] lteSignal = getLGRssiData().getLteSignalValue();
        int[] lteRsrqValue = getLGRssiData().getRsrqValue();

        if(DBG)log("getLteLevel - mLteRsrp : " + Arrays.toString(lteRssi) + " mLteRssnr :" +  Arrays.toString(lteSnr) + " mLteSignalStrength : " + Arrays.toString(lteSignal) + " mLteRsrqValue : " +  Arrays.toString(lteRsrqValue));

        if ((lteRssi == null) && (lteSnr == null) && (lteSignal == null) && (lteRsrqValue == null) && (NUM_LG_SIGNAL_STRENGTH_BINS == NUM_LG_SIGNAL_STRENGTH_BEST)) {
            // Example with LGE_DEFAULT_LTE_RSRP_VALUE {-84, -94, -104, -114, -127} selected: RSRP
            // -110 stops at -114 with i = 3 and gives level 2; an INVALID reading gives 0.
            rssiIconLevel = getItemLevel(lteRsrp, INVALID, LGE_LTE_RSRP_VALUE);
        } else if (lteRssi == null && lteSnr == null && lteSignal == null && lteRsrqValue == null) {
            return rssiIconLevel;
        } else {
            // Sentinels: an RSRP above -44 or an RSSNR above 300 rates as 0. RSRQ uses the
            // sentinel-free overload, so its level is -1 only when the RSRQ table is null.
            rssiIconLevel = getItemLevel(lteRsrp, -44, lteRssi);
            snrIconLevel = getItemLevel(lteRssnr, 300, lteSnr);

            // use rsrq value
            int rsrqIconLevel = getItemLevel(lteRsrq, lteRsrqValue);

            if (DBG) log("getLTELevel - rsrp:" + lteRsrp +
                " snr:" + lteRssnr +
                " rsrpIconLevel:" + rssiIconLevel +
                " snrIconLevel:" + snrIconLevel +
                " rsrqIconLevel:" + rsrqIconLevel);

            // VZW LTE signal bar offset for the listed bands
            if (LgeAutoProfiling.isSupportedFeature(null, "SUPPORT_LTE_BAND_INFO")) {
                // This runs when the band feature is on, an offset table exists and the band set
                // through setLteBand is one of these four. The RSRP level is then recomputed
                // against the offset table and replaces the regular one; the SNR and RSRQ levels
                // are unchanged.
                int vzwLteBand[] = { 2, 3, 4, 7};
                int[] rsrpOffSet = getLGRssiData().getLteRsrpOffsetValue();
                int mCurLteBand = getLteBand();

                if (rsrpOffSet != null) {
                    for (int lteBand : vzwLteBand) {
                        if (lteBand == mCurLteBand) {
                            rssiIconLevel = getItemLevel(lteRsrp, -44, rsrpOffSet);
                            log(" VZW LteLevel +- Offset band = " + getLteBand() + " , level = " + rssiIconLevel);
                            break;
                        }
                    }
                }
            }

            // For one operator, a level of 1 on either RSRP or SNR forces 1 and skips the RSRQ and
            // minimum rules.
            if (LgeAutoProfiling.isOperator("SBM") && (rssiIconLevel == 1 || snrIconLevel == 1)) {
                rssiIconLevel = 1;
            } else {
                // If RSRQ has a level but RSRP or SNR is missing, the method returns here with the
                // lower of RSRQ and whichever of the two exists, or with RSRQ alone. If both RSRP
                // and SNR exist it falls through, and the result is their minimum.
                if (rsrqIconLevel != -1) {

                    // [2] rsrq value available
                    if (snrIconLevel == -1 || rssiIconLevel == -1) {

                        // [3] no snr value
                        if (rssiIconLevel != -1) {
                            rssiIconLevel = (rssiIconLevel < rsrqIconLevel) ? rssiIconLevel : rsrqIconLevel;
                        // [4] no rsrp value
                        } else {
                            if (snrIconLevel != -1) {
                                rssiIconLevel = (snrIconLevel < rsrqIconLevel) ? snrIconLevel : rsrqIconLevel;
                            } else {
                                rssiIconLevel = rsrqIconLevel;
                            }
                        }
                        return rssiIconLevel;
                    } else {
                        int minLevel = (rssiIconLevel < rsrqIconLevel) ? rssiIconLevel : rsrqIconLevel;
                    }
                }


                // protect rsrp,snr is -1
                if (snrIconLevel == -1 || rssiIconLevel == -1) {

                    // [6] no rsrp value
                    if (snrIconLevel != -1) {
                        rssiIconLevel = snrIconLevel;
                    // [7] no snr, rsrp value
                    } else if (rssiIconLevel == -1) {
                        rssiIconLevel = getItemLevel(lteSignalStrength, 63, lteSignal);
                        if (DBG)log("getLTELevel - rssi:" + lteSignalStrength + " rssiIconLevel:" + rssiIconLevel );
                        rssiIconLevel = (rssiIconLevel == -1) ? 0 : rssiIconLevel;
                    }
                } else {
                    // Example: RSRP level 4 and SNR level 2 give 2.
                    rssiIconLevel = (rssiIconLevel < snrIconLevel) ? rssiIconLevel : snrIconLevel;
                }
            }
        }
        return rssiIconLevel;
    }

    /**
     * Get cdma level
     * @hide
     */
    public int getCdmaLevel(int cdmaDbm, int cdmaEcio) {
        // Returns -1 only when LGRssiData has neither a CDMA dBm nor an Ec/Io table. Otherwise
        // each reading is rated without a sentinel, and the weaker of two levels wins. A single
        // level is used alone, and 0 covers the case where neither could be rated.
        int rssiIconLevel = -1;
        int rssiIconLevelDbm, rssiIconLevelEcio = -1;
        int[] dbmValue = getLGRssiData().getCdmaDbmValue();
        int[] ecioValue = getLGRssiData().getEcioValue();

        if (DBG) log("getCdmaLevel - mDbmValue :" + Arrays.toString(dbmValue) + " mEcioValue :" + Arrays.toString(ecioValue));

        if ((dbmValue != null) || (ecioValue != null)) {
            rssiIconLevelDbm = getItemLevel(cdmaDbm, dbmValue);
            rssiIconLevelEcio = getItemLevel(cdmaEcio, ecioValue);

            if (rssiIconLevelDbm == -1 || rssiIconLevelEcio == -1) {
                if (rssiIconLevelDbm != -1) {
                    rssiIconLevel = rssiIconLevelDbm;
                } else if (rssiIconLevelEcio != -1) {
                    rssiIconLevel = rssiIconLevelEcio;
                } else {
                    rssiIconLevel = 0;
                }
            } else {
                rssiIconLevel = (rssiIconLevelDbm < rssiIconLevelEcio) ? rssiIconLevelDbm : rssiIconLevelEcio;
            }
            return rssiIconLevel;
        } else
            return rssiIconLevel;
    }

    /**
     * Get Evdo level
     * @hide
     */
    public int getEvdoLevel(int evdoDbm, int evdoSnr) {
        // Same rules as getCdmaLevel, applied to the EV-DO dBm and SNR tables: -1 when both tables
        // are null, otherwise the lower of two levels, the one that exists, or 0.
        int level = -1;
        int rssiIconLevelDbm, rssiIconLevelSnr = -1;
        int[] evdoDbmValue = getLGRssiData().getEvdoDbmValue();
        int[] evdoSnrValue = getLGRssiData().getEvdoSnrValue();
        if (DBG) log("getEvdoLevel - mEvdoDbmValue : " + Arrays.toString(evdoDbmValue) + " mEvdoSnrValue :" +  Arrays.toString(evdoSnrValue));
        if ((evdoDbmValue != null) || (evdoSnrValue != null)) {
            rssiIconLevelDbm = getItemLevel(evdoDbm, evdoDbmValue);
            rssiIconLevelSnr = getItemLevel(evdoSnr, evdoSnrValue);

            if (rssiIconLevelDbm == -1 || rssiIconLevelSnr == -1) {
                if (rssiIconLevelDbm != -1) {
                    level = rssiIconLevelDbm;
                } else if (rssiIconLevelSnr != -1) {
                    level = rssiIconLevelSnr;
                } else {
                    level = 0;
                }
            } else {
                level = (rssiIconLevelDbm < rssiIconLevelSnr) ? rssiIconLevelDbm : rssiIconLevelSnr;
            }
            return level;
        } else
            return level;
    }

    /**
     * @hide
     */
    public int getLevel(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq, boolean gsm) {
        // Passes Integer.MAX_VALUE for TD-SCDMA RSCP, GSM dBm and Ec/Io, so the level rests on the
        // ASU, CDMA, EV-DO and LTE readings.
        return getLevel(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, gsm);
    }

    /**
     * Dispatches on the device profile: country first, then operators in a fixed order, with the
     * first match deciding. A device that matches none gets getLevelLgeCommonSpec, which takes no
     * CDMA or EV-DO readings. Only getLevelCNO and the common routine receive the TD-SCDMA
     * reading.
     */
    public int getLevel(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq, int tdcdmaRscp,
            int gsmDbm, int gsmEcio, boolean gsm) {
        if(LgeAutoProfiling.isCountry("KR"))
            return getLevelKR(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if (LgeAutoProfiling.isOperator("SPR"))
            return getLevelSPR(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if (LgeAutoProfiling.isOperator("VZW") || LgeAutoProfiling.isOperator("LRA") || LgeAutoProfiling.isSupportedFeature(null, "trf_based_vzw"))
            return getLevelVZW(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if ((LgeAutoProfiling.isOperator("KDDI")) || (LgeAutoProfiling.isOperator("JCM")))
            return getLevelKDDI(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if (LgeAutoProfiling.isOperator("CTC"))
             return getLevelCT(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if (LgeAutoProfiling.isOperator("USC"))
            return getLevelUSC(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if (LgeAutoProfiling.isOperator("ACG"))
             return  getLevelACG(gsmSignalStrength,cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else if (LgeAutoProfiling.isOperator("SBM"))
             return getLevelSBM(gsmSignalStrength,cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
       else if (LgeAutoProfiling.isOperator("CNO")) {
            return  getLevelCNO(gsmSignalStrength,cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, tdcdmaRscp, gsmDbm, gsmEcio,gsm);
        }else
            return getLevelLgeCommonSpec(gsmSignalStrength,lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, tdcdmaRscp, gsmDbm, gsmEcio,gsm);
    }

    /**
     * @hide
     */
    @Override
    public String toString() {
        // Prints the four instance fields in parcel order, each preceded by a space.
        return " " + Integer.toString(mDataRadioTechnology) + " "
                + Integer.toString(mLteBand) + " " + mGsmDbm + " " + mGsmEcio;
    }

    /**
     * get the Number of Signal strength ranges depending on the operator
     */
    protected static int getNumSignalStrength() {
        // Runs during class initialisation to fix NUM_LG_SIGNAL_STRENGTH_BINS. Two operator checks
        // return fixed counts of 7 and 5. Otherwise the configured highest level plus one becomes
        // the count: a configured 4 gives 5 bins, and -1 falls back to 6.
        if (LgeAutoProfiling.isOperator("BM")) {
            return 7;

        } else if (LgeAutoProfiling.isOperator("DCM")) {
            return NUM_LG_SIGNAL_STRENGTH_AWESOME;
        }
        // Called only to create and initialise the shared instance before mRssiLevel is read; the
        // return value is not needed here.
        getLGRssiData();
        log("getNumSignalStrength: mRssiLevel = " + LGRssiData.mRssiLevel);
        if (LGRssiData.mRssiLevel == -1)
            return NUM_LG_SIGNAL_STRENGTH_BEST;// no configured level count: use the LGE default
        else
            return (LGRssiData.mRssiLevel + 1);
    }

    /**
     * Sets the data radio technology used to pick the signal thresholds.
     */
    public void setDataRadioTechnology(int mDataRadioTechnology) {
        // Set this before asking for a level: getGsmLevel, getLevelSPR, getLevelVZW and others
        // choose tables and fallbacks from this value.
        log("setDataRadioTechnology: dataRadioTechnology = "
                + mDataRadioTechnology);
        this.mDataRadioTechnology = mDataRadioTechnology;
    }

    /**
     * @return data radio technology used to compute signal strength.
     */
    public int getDataRadioTechnology() {
        return mDataRadioTechnology;
    }

    /**
     * Read by getLteLevel to decide whether the RSRP offset table applies.
     */
    public void setLteBand(int mLteBand) {
        this.mLteBand = mLteBand;
    }

    public int getLteBand() {
        return mLteBand;
    }

    /**
     * GSM-type phones try LTE first and fall back to GSM on 0. On other phones, the SVLTE feature
     * together with an IMS indicator property of "1" selects LTE. Any other value, including the
     * default "2" when the property is unset, selects CDMA. A final -1 is reported as 0.
     */
    private int getLevelKR(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {
        int level = -1;
        if (gsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);

            // For one operator, an RSRQ of -16 or below lowers a nonzero LTE level by one, so
            // level 3 with RSRQ -17 becomes 2. The drop happens before the zero check, so a level
            // of 1 becomes 0 and then falls back to GSM.
            if (LgeAutoProfiling.isOperator("LGU") && lteRsrq <= -16 && level > 0) {
                level--;
                log("mLteRsrq=" + lteRsrq + ", fixed level=" + level);
            }
            if (level == 0)
            {
                level = getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);
            }
        } else {

            if (LgeAutoProfiling.isSupportedFeature(null, "support_svlte") && "1".equals(SystemProperties.get("net.ims.ims_indicator", "2"))) {
                level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            } else {
                level = getCdmaLevel(cdmaDbm, cdmaEcio);
            }
        }
        if(DBG)log("getLevelKR level = " + level);
        if (level == INVALID_LEVEL)
            level=0;
        return level;
    }

    /**
     * Chains level sources and moves to the next only when the current one gives exactly 0; a -1
     * from a missing table is returned unchanged. AXGP is always tried before LTE.
     */
    private int getLevelSPR(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr, int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {
        int level=0;
        int rat = getDataRadioTechnology();
        if(DBG)log("isGsm = " + gsm + ", rat = " + rat );

        // Data-only devices use only AXGP and LTE, whatever the gsm flag says.
        if (LgeAutoProfiling.isSupportedFeature(null, "data_only_device")) {
            level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
            if (level == 0) level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
        } else {
            if (gsm) {
                level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
                if (level == 0) level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
                if (level == 0) {
                    level =getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);
                    if (level == 0) {
                        // On GSM-type phones EV-DO is consulted only when the data technology is
                        // 7, 8, 12 or 13.
                        if (rat == 7 ||
                            rat == 8 ||
                            rat == 12 ||
                            rat == 13) {
                            level = getEvdoLevel(evdoDbm,evdoSnr);
                        }
                    }
                }

            } else {
                // if not gsm and not idle, evaluate level based on cdma rssi
                int state =  TelephonyManager.getDefault().getCallState(SubscriptionManager.getDefaultSubscriptionId());

                // During a call the CDMA level comes first; AXGP and LTE are tried only when it is
                // 0 and the technology is 14.
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    if (DBG) log("getCallState is not IDLE");
                    level = getCdmaLevel(cdmaDbm,cdmaEcio);
                    if (level == 0 && 14 == rat) {
                        level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
                        if (level == 0) level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
                    }
                } else {
                    // When idle, technologies 4 to 6 use CDMA alone, and 7, 8, 12 and 13 use EV-DO
                    // alone. Any other value walks AXGP, LTE, EV-DO and CDMA until one of them is
                    // nonzero.
                    switch (rat) {
                    case 4:
                    case 5:
                    case 6:
                        level = getCdmaLevel(cdmaDbm,cdmaEcio);
                        break;
                    case 7:
                    case 8:
                    case 12:
                    case 13:
                    level = getEvdoLevel(evdoDbm, evdoSnr);
                        break;
                    default:
                        level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
                        if (level == 0) level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
                        if (level == 0) {
                            level = getEvdoLevel(evdoDbm,evdoSnr);
                            if (level == 0) {
                                level = getCdmaLevel(cdmaDbm,cdmaEcio);
                            }
                        }
                        break;
                    }
                }
            }
            if(DBG)log("Report RSSI  (SPR) level = " + level );
        }
        return level;
    }

    /**
     * GSM-type phones try LTE, then GSM, then EV-DO for the same four technology values as
     * getLevelSPR. Other phones use CDMA alone while a call is active on voice network type 7 with
     * the 1x-call property set to "true". Otherwise they try LTE first and, on 0, make a choice
     * driven by the technology.
     */
    private int getLevelVZW(int gsmSignalStrength, int cdmaDbm,
            int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength,
            int lteRsrp, int lteRssnr,int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {

        int lteLevel ,cdmaLevel, evdoLevel = 0;
        int currentTechnology=getDataRadioTechnology();
        if (gsm) {
            lteLevel = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            if(lteLevel == 0){
                lteLevel = getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);
                if (lteLevel == 0) {
                    if (currentTechnology == 7 ||
                        currentTechnology == 8 ||
                        currentTechnology == 12 ||
                        currentTechnology == 13) {
                        lteLevel = getEvdoLevel(evdoDbm,evdoSnr);
                    }
                }
            }
        }
        else
        {
            if (TelephonyManager.getDefault().getCallState(SubscriptionManager.getDefaultSubscriptionId()) != TelephonyManager.CALL_STATE_IDLE &&
                    TelephonyManager.getDefault().getVoiceNetworkType() == 7 &&
                "true".equals(SystemProperties.get("ril.cdma.isin1xcall", "false")))
            {
                lteLevel = getCdmaLevel(cdmaDbm, cdmaEcio);
            }
            else
            {
                lteLevel = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
                if (lteLevel == 0) {
                    switch (currentTechnology) {
                    case 4:
                    case 5:
                    case 6:
                        lteLevel = getCdmaLevel(cdmaDbm,cdmaEcio);
                        break;
                    case 7:
                    case 8:
                    case 12:
                    case 13:
                        lteLevel = getEvdoLevel(evdoDbm, evdoSnr);
                        break;
                    default:
                        cdmaLevel = getCdmaLevel(cdmaDbm, cdmaEcio);
                        evdoLevel = getEvdoLevel(evdoDbm, evdoSnr);
                        // Unlike the other routines, this default case keeps the stronger of CDMA
                        // and EV-DO: CDMA 2 and EV-DO 3 give 3.
                        lteLevel = (cdmaLevel >= evdoLevel) ? cdmaLevel : evdoLevel;
                    }
                }
            }
            if(DBG)log("getLevelVZW() notGSM - rat = " + currentTechnology + " level = " + lteLevel);
        }
        if(DBG)log("getLevelVZW=" + lteLevel);
        return lteLevel;
    }

    /**
     * On GSM-type phones the LTE or GSM level is replaced by the CDMA level when three things
     * hold. The call state is anything other than idle, the phone type is CDMA, and neither CDMA
     * reading equals its -120 or -160 value.
     */
    private int getLevelKDDI(int gsmSignalStrength,int cdmaDbm, int cdmaEcio,
            int evdoDbm, int evdoSnr, int lteSignalStrength,
            int lteRsrp, int lteRssnr,int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {

        int kddiEvdoLevel = 0;
        int kddiCdmaLevel = 0;
        int kddiLevel = 0;
        if (gsm)
        {
            kddiLevel = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            if(kddiLevel==0)
                kddiLevel =getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);

            if((TelephonyManager.getDefault().getCallState(SubscriptionManager.getDefaultSubscriptionId()) !=  TelephonyManager.CALL_STATE_IDLE) &&
                    (cdmaDbm!=-120)&&(cdmaEcio!=-160) && TelephonyManager.getDefault().getPhoneType()==TelephonyManager.PHONE_TYPE_CDMA) {
                log("KDDI signalstrength When in call");
                kddiLevel = getCdmaLevel(cdmaDbm,cdmaEcio);
            }
        }
        else
        {
            // Non-GSM phones: a 0 from CDMA or EV-DO defers to the other, two nonzero levels give
            // the lower, and only a final 0 brings in LTE. For example, CDMA 0 and EV-DO 3 give 3,
            // while CDMA 2 and EV-DO 3 give 2.
            kddiCdmaLevel = getCdmaLevel(cdmaDbm, cdmaEcio);
            kddiEvdoLevel = getEvdoLevel(evdoDbm,evdoSnr);
            if(kddiEvdoLevel==0)
                kddiLevel = kddiCdmaLevel;
            else if(kddiCdmaLevel==0)
                kddiLevel = kddiEvdoLevel;
            else
            {
                if(kddiCdmaLevel<kddiEvdoLevel)
                    kddiLevel = kddiCdmaLevel;
                else
                    kddiLevel = kddiEvdoLevel;
            }
            if(kddiLevel==0)
            {
                kddiLevel = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
                log("CDMALEVEL is Unknown , getLteLevel: "+kddiLevel);
            }
       }

       if(DBG)log("getLevelKDDI=" + kddiLevel);
       return kddiLevel;
    }

    /**
     * Uses the same CDMA/EV-DO merge as getLevelKDDI. For non-GSM phones, though, LTE is tried
     * first, and CDMA and EV-DO are read only when LTE gives 0. GSM-type phones use LTE, then GSM.
     */
    private int getLevelCT(int gsmSignalStrength, int cdmaDbm,
            int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength,
            int lteRsrp, int lteRssnr,int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {
        int level = 0;
        int CTEvdoLevel = 0;
        int CTCdmaLevel = 0;
        int CTLteLevel = 0;
        if (gsm) {
            level = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            if(level ==0)
                level = getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);
        }
        else
        {
            CTLteLevel = getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            if(CTLteLevel!=0)
                level= CTLteLevel;
            else
             {
                CTCdmaLevel = getCdmaLevel(cdmaDbm, cdmaEcio);
                CTEvdoLevel = getEvdoLevel(evdoDbm,evdoSnr);
                if(CTEvdoLevel==0)
                    level = CTCdmaLevel;
                else if(CTCdmaLevel==0)
                    level = CTEvdoLevel;
                else
                {
                    if(CTCdmaLevel<CTEvdoLevel)
                        level = CTCdmaLevel;
                    else
                        level = CTEvdoLevel;
                }
            }
        }
        if(DBG)log("getLevelCT=" + level);

        return level;
    }

    /**
     * GSM-type phones try LTE, then GSM; all other phones use the CDMA level alone, so their EV-DO
     * and LTE readings have no effect.
     */
    private int getLevelUSC(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr,int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {
        int level=0;
        if(DBG)log("isGsm = " + gsm );
        if (gsm) {
            level =getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            if (level == 0) level =getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);

        } else {
            level = getCdmaLevel(cdmaDbm,cdmaEcio);
        }
        if(DBG)log("Report RSSI  (USC) level = " + level );

        return level;
    }

    /**
     * A feature flag picks between the getLevelSPR and getLevelUSC rule sets; the arguments pass
     * through unchanged.
     */
    private int getLevelACG(int gsmSignalStrength, int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength, int lteRsrp, int lteRssnr,int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm) {
        if (LgeAutoProfiling.isSupportedFeature(null, "acg_based_spr"))
            return getLevelSPR(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
        else
            return getLevelUSC(gsmSignalStrength, cdmaDbm, cdmaEcio, evdoDbm, evdoSnr, lteSignalStrength, lteRsrp, lteRssnr, lteRsrq, gsmDbm, gsmEcio, gsm);
    }

    /**
     * Non-GSM phones always get 0 here. GSM-type phones try LTE and then TD-SCDMA. Next comes a
     * built-in dBm rating that returns directly; it applies when dBm or Ec/Io was reported,
     * LGRssiData has no ASU, dBm or Ec/Io tables, and there are 6 bins. Otherwise getGsmLevel
     * decides, and -1 is reported as 0.
     */
    private int getLevelLgeCommonSpec(int gsmSignalStrength, int lteSignalStrength, int lteRsrp, int lteRssnr,int lteRsrq, int tdcdmaRscp, int gsmDbm, int gsmEcio, boolean gsm)
    {
        int level = 0;
        int gsmRssi[] = getLGRssiData().getAsuGsmValue();
        int umtsRssi[] = getLGRssiData().getAsuUmtsValue();
        int rssiIconLevel = -1;

        if(DBG)log("isGsm = " + gsm );

        if (gsm) {
            level =getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
            if(level == 0)level=getTdScdmaLevel(tdcdmaRscp);
            if (level == 0)
            {
                if (gsmDbm != INVALID || gsmEcio != INVALID) {
                    int dbmValue[];
                    int ecioValue[];
                    int defaultDbmValue[];
                    // Ec/Io again selects the table family; defaultDbmValue is this operator's
                    // built-in table, used when LGRssiData has none.
                    if   (gsmEcio != GSM_ECIO_VALUE) {

                        dbmValue = getLGRssiData().getUmtsDbmValue();
                        ecioValue = getLGRssiData().getUmtsEcioValue();
                        defaultDbmValue = LGE_UMTS_DBM_VALUE;

                    } else {
                        dbmValue = getLGRssiData().getGsmDbmValue();
                        ecioValue = getLGRssiData().getGsmEcioValue();
                        defaultDbmValue = LGE_GSM_DBM_VALUE;

                    }

                    if ((gsmRssi == null) && (umtsRssi == null) && (dbmValue == null) && (ecioValue == null) && (NUM_LG_SIGNAL_STRENGTH_BINS == NUM_LG_SIGNAL_STRENGTH_BEST)) {

                        // An INVALID dBm leaves the level at -1, which the branches below turn
                        // into 0. The averaged Ec/Io cannot replace it, because Ec/Io is only
                        // combined when both levels exist.
                        if (gsmDbm != INVALID) {
                            rssiIconLevel = getItemLevel(gsmDbm, defaultDbmValue);
                        }

                        // Reads the stored mGsmEcio field, not the gsmEcio argument, so the Ec/Io
                        // here comes from the last parcel or bundle read. It is averaged, and the
                        // lower of the two levels is kept.
                        if (LgeAutoProfiling.isOperator("ATT") && (mGsmEcio != GSM_ECIO_VALUE)) {
                            int gsmRssiEcio = getItemLevel(mGsmEcio, ATT_UMTS_ECIO_VALUE);
                            gsmRssiEcio = averageOfRecentLevels(gsmRssiEcio);


                            log("LGE Spec: getLevelLgeCommonSpec ATT ECIO =" + gsmRssiEcio +" ,levelDbm = " + rssiIconLevel);
                            if (rssiIconLevel != -1 && gsmRssiEcio != -1) {
                                rssiIconLevel = (rssiIconLevel < gsmRssiEcio) ? rssiIconLevel : gsmRssiEcio;

                            } else {

                                rssiIconLevel = (rssiIconLevel == -1) ? 0 : rssiIconLevel;

                            }

                        } else {
                            rssiIconLevel = (rssiIconLevel == -1) ? 0 : rssiIconLevel;
                        }
                        return rssiIconLevel;
                    }
                }

                level = getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);
                if (level == INVALID_LEVEL)
                    level = 0;
            }
        }
        if(DBG)log("Report RSSI level = " + level );
        return level;
    }

    /**
     * Five-slot ring shared by all instances and by both averaging callers; the seed of 5 pulls
     * early results upward.
     */
    private static int lastLevels[] = { 5, 5, 5, 5, 5, };
    private static int lastLevelIndex = 0;
    /**
     * Stores the new level, advances and wraps the index, and returns the larger of the new level
     * and the integer average of the ring. Example: from all 5s, a level of 2 gives sum 22 and
     * average 4, so 4 is returned. A second 2 gives 19 / 5 = 3.
     */
    private int averageOfRecentLevels(int level) {
        int avr = 0;
        int sum = 0;
        lastLevels[lastLevelIndex++] = level;
        if (lastLevelIndex == lastLevels.length) {
            lastLevelIndex = 0;
        }
        for (int kk = 0; kk < lastLevels.length; kk++) {
            sum += lastLevels[kk];
        }
        avr = sum / lastLevels.length;

        return (level <= avr) ? avr : level;

    }

    /**
     * A missing pair of AXGP tables gives 0, which lets getLevelSPR and getLevelSBM move on to
     * getLteLevel. Otherwise RSRP and RSSNR are rated with the -44 and 300 sentinels and merged:
     * the lower of the two, the one that exists, or 0.
     */
    private int getAxgpLevel(int lteSignalStrength,int lteRsrp, int lteRssnr) {
        int rssiIconLevel = -1;
        int snrIconLevel = -1;

        // 99: no LTE signal reported
        if (lteSignalStrength == 99)
            return 0;

        int[] lteRssi = getLGRssiData().getAxgpRsrpValue();
        int[] lteSnr = getLGRssiData().getAxgpRssnrValue();

        if ((lteRssi == null) && (lteSnr == null))
            return 0;
        else {

            if(DBG)log("getAxgpLevel - mAxgpRsrp : " + Arrays.toString(lteRssi) + " mAxgpRssnr :" + Arrays.toString(lteSnr));

            rssiIconLevel = getItemLevel(lteRsrp, -44, lteRssi);
            snrIconLevel = getItemLevel(lteRssnr, 300, lteSnr);

            if (DBG) log("getAxgpLevel - rsrp:" + lteRsrp +" snr:" + lteRssnr);

            if (LgeAutoProfiling.isOperator("SBM") && (rssiIconLevel == 1 || snrIconLevel == 1)) {
                rssiIconLevel = 1;
            } else if (snrIconLevel == -1 || rssiIconLevel == -1) {
                if (snrIconLevel != -1)
                    rssiIconLevel = snrIconLevel;
                else if (rssiIconLevel == -1)
                    rssiIconLevel = 0;
            } else

                rssiIconLevel = (rssiIconLevel < snrIconLevel) ? rssiIconLevel
                        : snrIconLevel;

            return rssiIconLevel;
        }

    }


    /**
     * Non-GSM phones always get 0. GSM-type phones try AXGP, then LTE, then either GSM (when dBm
     * or Ec/Io was reported) or CDMA and EV-DO. A final 0 becomes 1, but a -1 is left as it is.
     */
    private int getLevelSBM(int gsmSignalStrength,int cdmaDbm, int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength,int lteRsrp, int lteRssnr, int lteRsrq, int gsmDbm, int gsmEcio, boolean gsm)
    {
        int level = 0;
         if (gsm) {
              level = getAxgpLevel(lteSignalStrength, lteRsrp, lteRssnr);
                     if(level==0)
                         level =getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
              if(level==0) {
                      if((gsmDbm==Integer.MAX_VALUE)&&(gsmEcio==Integer.MAX_VALUE))
                         {
                             // CDMA is consulted unless both readings hold their -120 and -160
                             // values. EV-DO is consulted only while the level is still 0 and its
                             // dBm differs from -120.
                             if(cdmaDbm!=-120||cdmaEcio!=-160)
                                 level =getCdmaLevel(cdmaDbm,cdmaEcio);
                             if(level == 0 && (evdoDbm != -120))
                                 level = getEvdoLevel(evdoDbm,evdoSnr);
                         }
                         else
                         {
                             level = getGsmLevel(gsmSignalStrength, gsmDbm, gsmEcio);
                         }
                     }
                  if(level==0)
                  {
                      log("SBM tech=" + getDataRadioTechnology());
                      level=1;
                 }
          }

          if(DBG)log("getLevelSBM=" + level);

         return level;
    }

    /**
     * Both phone types try LTE first. GSM-type phones continue with TD-SCDMA and then GSM. Other
     * phones merge CDMA and EV-DO as getLevelCT does: a 0 from either defers to the other, and two
     * nonzero levels give the lower.
     */
    private int getLevelCNO(int gsmSignalStrength, int cdmaDbm,int cdmaEcio, int evdoDbm, int evdoSnr, int lteSignalStrength,int lteRsrp, int lteRssnr,int lteRsrq, int tdcdmaRscpiDbm,int gsmDbm, int gsmEcio, boolean gsm) {

        int level = 0;
        int rssiIconLevel = -1;

        if (gsm) {

        level =getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
                if(level==0) level=getTdScdmaLevel(tdcdmaRscpiDbm);
                if(level==0) level = getGsmLevel(gsmSignalStrength,gsmDbm, gsmEcio);
         } else {
              level =getLteLevel(lteSignalStrength, lteRsrp, lteRssnr, lteRsrq);
              if(level==0)
              {
                  rssiIconLevel = getCdmaLevel(cdmaDbm,cdmaEcio);
                  int evdoRssiLve=getEvdoLevel(evdoDbm,evdoSnr);
                  if(evdoRssiLve==0)
                      level= rssiIconLevel;
                  else if(rssiIconLevel==0)
                      level = evdoRssiLve;
                  else
                  {
                      if(rssiIconLevel<evdoRssiLve)
                          level = rssiIconLevel;
                      else
                          level=evdoRssiLve;
                  }
              }
          }

          if(DBG)log("getLevelCNO=" + level);
         return level;

    }
    /**
     * init is called only by the call that finds the field null; later calls return the cached
     * instance.
     */
    private static LGRssiData getLGRssiData() {
        if (mLGRssiData == null) {
            mLGRssiData = LGRssiData.getInstance();
            mLGRssiData.init();

            if(DBG)log("getLGRssiData: mLGRssiData is null");
        }
        return mLGRssiData;
    }

    /**
     * Rates a reading against a strongest-first table with a no-signal sentinel. A null table
     * gives -1, and the sentinel value or anything above rssi_Nul gives 0. With INVALID as the
     * sentinel the "above" test can never fire, since nothing exceeds Integer.MAX_VALUE. With -44
     * as the sentinel, an RSRP of -40 is read as no signal.
     */
    public int getItemLevel(int lge_rssi, int rssi_Nul, int rssi_range[]) {
        int level;

        if (rssi_range == null) {
            level = INVALID_LEVEL;
        } else if ((rssi_Nul == 99 && lge_rssi == 99) || (rssi_Nul == INVALID && lge_rssi == INVALID) || lge_rssi > rssi_Nul) {
            level = 0;
        } else {
                int i = 0;
                while (i < rssi_range.length) {
                    // The tables run from strongest to weakest, so the loop stops at the first
                    // threshold the reading reaches; with LGE_DEFAULT_LTE_RSRP_VALUE, an RSRP
                    // of -100 passes -84 and -94, stops at -104 with i = 2, and gives level 6 - 3
                    // = 3.
                    if (lge_rssi >= rssi_range[i]) {
                        break;
                    }
                    i++;
                }
                // Maps the bucket index to a level counted down from the top: with 6 bins and a
                // 5-entry table, a value at or above the first entry gives i = 0 and level 5, and
                // a value below every entry gives i = 5 and level 0.
                level = NUM_LG_SIGNAL_STRENGTH_BINS - (i + 1);
        }

        return level;
    }

    /**
     * Same bucket arithmetic without a sentinel, so callers must screen out missing readings
     * themselves, as getGsmLevelForLge does with INVALID.
     */
    public int getItemLevel(int lge_rssi, int rssi_range[])
    {
         int level=-1;
         int i;

         if(rssi_range==null)
             level=-1;
         else
         {
             for(i=0;i<rssi_range.length;i++)
             {
                 if(lge_rssi>=rssi_range[i])
                       break;
             }
             // This overload has no sentinel check, so a reading of Integer.MAX_VALUE reaches the
             // first threshold and yields the top level NUM_LG_SIGNAL_STRENGTH_BINS - 1.
             level=NUM_LG_SIGNAL_STRENGTH_BINS-(i+1);
         }

         return level;
    }


    /**
     * Copies the same four fields that are parcelled; the per-instance threshold tables are left
     * as they are.
     */
    public void copyFrom(LGSignalStrength s) {
        mDataRadioTechnology = s.mDataRadioTechnology;
        mLteBand = s.mLteBand;
        mGsmDbm = s.mGsmDbm;
        mGsmEcio = s.mGsmEcio;
    }

    /**
     * @hide
     */
    public void readFrom(Parcel in) {
        // Reads in exactly the order writeTo(Parcel) writes: technology, band, dBm, Ec/Io.
        // Changing one side without the other misaligns every later field.
        mDataRadioTechnology = in.readInt();
        mLteBand = in.readInt();
        mGsmDbm = in.readInt();
        mGsmEcio = in.readInt();
    }

    /**
     * @hide
     */
    public void writeTo(Parcel out, int flags) {
        out.writeInt(mDataRadioTechnology);
        out.writeInt(mLteBand);
        out.writeInt(mGsmDbm);
        out.writeInt(mGsmEcio);
    }


    public void readFrom(Bundle m) {
        // Keys must match writeTo(Bundle), and the dBm and Ec/Io keys lack the m prefix the other
        // two have. Bundle.getInt yields 0 for a missing key, which validateInput would turn into
        // INVALID.
        mDataRadioTechnology = m.getInt("mDataRadioTechnology");
        mLteBand = m.getInt("mLteBand");
        mGsmDbm = m.getInt("GsmDbm");
        mGsmEcio = m.getInt("GsmEcio");
    }

    public void writeTo(Bundle m) {
        m.putInt("mDataRadioTechnology", mDataRadioTechnology);
        m.putInt("mLteBand", mLteBand);
        m.putInt("GsmDbm", mGsmDbm);
        m.putInt("GsmEcio", mGsmEcio);
    }

    /**
     * Reads only dBm and then Ec/Io, as the RIL delivers them; validateInput is what turns them
     * into negative readings.
     */
    void makeSignalStrengthFromRilParcel(Parcel in) {
        mGsmDbm = in.readInt();
        mGsmEcio = in.readInt();
        if (DBG)log("readFromRilParcel mGsmDbm : " + mGsmDbm + " mGsmEcio : " + mGsmEcio);
    }

    public void validateInput() {
        // Positive magnitudes become negative readings, and zero or negative values become
        // INVALID: 85 gives -85, 0 gives INVALID. Because a negative value also becomes INVALID,
        // run this once per parcel read; a second call turns -85 into INVALID.
        mGsmDbm = mGsmDbm > 0 ? -mGsmDbm : INVALID;
        mGsmEcio = mGsmEcio > 0 ? -mGsmEcio : INVALID;
        if (DBG)log("Signal after validate= mGsmDbm : " + mGsmDbm + " mGsmEcio : " + mGsmEcio);
    }

    public int hashCode(int primeNum) {
        // Hashes only dBm and Ec/Io, as (dBm + Ec/Io) times the prime with int overflow wrapping;
        // INVALID values wrap readily, which only changes the hash value.
        return (mGsmDbm * primeNum) + (mGsmEcio * primeNum);
    }

    public boolean equals(LGSignalStrength s) {
        // Compares only dBm and Ec/Io, so instances that differ in technology or band are equal; s
        // is dereferenced and must not be null.
        return ((s.mGsmDbm == mGsmDbm) && (s.mGsmEcio == mGsmEcio));
    }

    private static void log(String s) {
        // Writes every message at warning level; callers guard the verbose messages with DBG
        // themselves.
        Rlog.w(LOG_TAG, s);
    }
}
