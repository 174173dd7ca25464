/*
 * Decides whether two phone numbers refer to the same subscriber, using carrier rules for SIMs
 * with mobile country code 734, which the code handles as Venezuela. Each public call first runs
 * getMatchingMechanism. It copies the current phone id from MatchingDigitsSimInfo into the shared
 * static sPhoneId and lazily builds one MatchingDigitsMechanism that holds per-phone arrays of
 * MNC, matching flag and digit count. The mechanism strips each number to its dialable characters
 * and keeps the trailing digits, and phoneNumbersEqual_VE then compares the results. The Venezuela
 * query methods check the build region and the SIM operator property before touching that state.
 */
package com.lge.telephony.utils;

import android.os.SystemProperties;
import android.telephony.PhoneNumberUtilsEx;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.lge.os.Build;

public final class MatchingDigitsHelper {
    /**
     * Fixed once at class load from the build's region. Every public query except
     * compareForMatching returns false or "" when it is not "SCA".
     */
    private static final boolean IS_SCA_REGION = "SCA".equals(Build.CA_TARGET.REGION);
    private static final String TAG_MATCHING = "MatchingDigitsMechanism";
    /**
     * Single shared instance. It is replaced only when the reported phone count grows, and
     * replacing it discards every cached MNC.
     */
    private static MatchingDigitsMechanism sMatchingMechanism = null;
    private static int sPhoneCount = 0;
    /**
     * Phone id used to index every per-phone array in MatchingDigitsMechanism. It is overwritten
     * on each getMatchingMechanism call, so mechanism methods read whichever phone was current at
     * the last such call.
     */
    private static int sPhoneId;
    private static MatchingDigitsSimInfo sSimInfo;

    /**
     * Caches operator data per phone slot, parsed from the SIM's numeric operator, and maps the
     * MNC to a carrier name and its dialing prefixes.
     */
    private static class MatchingDigitsMechanism {
        private static final String DIGITEL = "Digitel";
        private static final String MNC_DIGITEL = "02";
        private static final String MNC_MOVILNET = "06";
        private static final String MNC_MOVISTAR = "04";
        private static final String MOVILNET = "Movilnet";
        private static final String MOVISTAR = "Movistar";
        private static final String PREFIXES_DIGITEL = "412";
        private static final String PREFIXES_MOVILNET = "416;426";
        private static final String PREFIXES_MOVISTAR = "414;424";
        private static final int VENEZUELA_DEFAULT_MATCHING_NUMBER = 10;
        public static final int VENEZUELA_SECONDARY_MATCH_NUMBER = 7;
        private static String[] sCurrentMnc;
        private static boolean[] sIsvenezuelaMatching;
        private static int[] sMatchingDigitsNumber;

        /**
         * The arrays are sized from the helper's phone count at construction, so sPhoneCount must
         * be set before this runs and every sPhoneId must stay below it.
         */
        protected MatchingDigitsMechanism() {
            sMatchingDigitsNumber = new int[MatchingDigitsHelper.sPhoneCount];
            sIsvenezuelaMatching = new boolean[MatchingDigitsHelper.sPhoneCount];
            sCurrentMnc = new String[MatchingDigitsHelper.sPhoneCount];
        }

        protected void updateMatchingDigitsMechanism() {
            String mccMnc = getNumericOperator();
            // Needs three MCC digits plus at least two MNC digits. The "0" default from
            // getNumericOperator is too short, so the slot's MNC stays null and the read is
            // retried on the next getMatchingMechanism call.
            if (mccMnc.length() >= 5) {
                String mcc = mccMnc.substring(0, 3);
                // For example "73402" gives MCC "734" and MNC "02", so the slot is flagged with 10
                // matching digits and maps to Digitel with prefix "412". Any other MCC leaves the
                // digit count at its default of 0.
                sCurrentMnc[MatchingDigitsHelper.sPhoneId] = mccMnc.substring(3, mccMnc.length());
                sIsvenezuelaMatching[MatchingDigitsHelper.sPhoneId] = "734".equals(mcc);
                if (sIsvenezuelaMatching[MatchingDigitsHelper.sPhoneId]) {
                    sMatchingDigitsNumber[MatchingDigitsHelper.sPhoneId] = 10;
                }
            }
        }

        /**
         * Reads the per-phone SIM operator property for the current slot and returns "0" when it
         * is unset.
         */
        private String getNumericOperator() {
            return TelephonyManager.getTelephonyProperty(MatchingDigitsHelper.sPhoneId, "gsm.sim.operator.numeric", "0");
        }

        int getMatchingDigitsNumber() {
            return sMatchingDigitsNumber[MatchingDigitsHelper.sPhoneId];
        }

        boolean isVenezuela() {
            return sIsvenezuelaMatching[MatchingDigitsHelper.sPhoneId];
        }

        /**
         * A null MNC, or one other than the three known codes, yields an empty string.
         */
        String getCurrentCarrier() {
            return MNC_DIGITEL.equals(sCurrentMnc[MatchingDigitsHelper.sPhoneId]) ? DIGITEL : MNC_MOVISTAR.equals(sCurrentMnc[MatchingDigitsHelper.sPhoneId]) ? MOVISTAR : MNC_MOVILNET.equals(sCurrentMnc[MatchingDigitsHelper.sPhoneId]) ? MOVILNET : "";
        }

        /**
         * Returns the semicolon-separated prefixes for the same three MNCs, and an empty string
         * for any other.
         */
        String getOperatorPrefixes() {
            return MNC_DIGITEL.equals(sCurrentMnc[MatchingDigitsHelper.sPhoneId]) ? PREFIXES_DIGITEL : MNC_MOVISTAR.equals(sCurrentMnc[MatchingDigitsHelper.sPhoneId]) ? PREFIXES_MOVISTAR : MNC_MOVILNET.equals(sCurrentMnc[MatchingDigitsHelper.sPhoneId]) ? PREFIXES_MOVILNET : "";
        }

        String preparePhoneNumberForMatching(String number) {
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            number = prepareReallyDialableNumber(number);
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            int numberLength = number.length();
            // Keeps only the trailing digit-count characters. With 10 digits, "584125551234"
            // becomes "4125551234", while a number of 10 or fewer characters is returned whole.
            if (numberLength > sMatchingDigitsNumber[MatchingDigitsHelper.sPhoneId]) {
                return number.substring(numberLength - sMatchingDigitsNumber[MatchingDigitsHelper.sPhoneId]);
            }
            return number;
        }

        /**
         * Keeps each character that PhoneNumberUtilsEx.isReallyDialable accepts and drops the
         * rest, so the result can be empty even for a non-empty input.
         */
        String prepareReallyDialableNumber(String number) {
            if (TextUtils.isEmpty(number)) {
                return "";
            }
            int len = number.length();
            StringBuilder ret = new StringBuilder(len);
            for (int i = 0; i < len; i++) {
                char c = number.charAt(i);
                if (PhoneNumberUtilsEx.isReallyDialable(c)) {
                    ret.append(c);
                }
            }
            return ret.toString();
        }

        String getCurrentMNC() {
            return sCurrentMnc[MatchingDigitsHelper.sPhoneId];
        }
    }

    /**
     * Must run before any mechanism method because it refreshes sPhoneId. Its first use also
     * creates the MatchingDigitsSimInfo singleton, which registers subscription listeners.
     */
    private static MatchingDigitsMechanism getMatchingMechanism() {
        sSimInfo = MatchingDigitsSimInfo.getInstance();
        sPhoneId = sSimInfo.getCurrentPhoneId();
        int temp = sSimInfo.getPhoneCount();
        // Recreates the mechanism only when more phones are reported than before. A smaller count
        // keeps the existing arrays, which are still large enough.
        if (sPhoneCount < temp) {
            sPhoneCount = temp;
            Log.d(TAG_MATCHING, "[LGESP] Creating a new instance of MatchingDigitsMechanism");
            sMatchingMechanism = new MatchingDigitsMechanism();
        }
        String temp2 = sMatchingMechanism.getCurrentMNC();
        Log.i(TAG_MATCHING, "[LGESP] subId: " + sSimInfo.getSubId() + " phoneId: " + sPhoneId + " currentMNC: " + temp2 + " count: " + sPhoneCount);
        // A null MNC means this slot was never parsed or its operator string was too short, so
        // parsing is tried again. A slot that already has an MNC is not re-read, even if its SIM
        // changes.
        if (temp2 == null) {
            sMatchingMechanism.updateMatchingDigitsMechanism();
        }
        return sMatchingMechanism;
    }

    /**
     * Returns false without touching the mechanism when either number is null, empty or blank.
     * Otherwise both numbers are normalized for the current phone and then compared.
     */
    public static boolean compareForMatching(String number1, String number2) {
        boolean result = false;
        if (!(TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2) || TextUtils.isEmpty(number1.trim()) || TextUtils.isEmpty(number2.trim()))) {
            MatchingDigitsMechanism matchingMechanism = getMatchingMechanism();
            String num1 = matchingMechanism.preparePhoneNumberForMatching(number1);
            String num2 = matchingMechanism.preparePhoneNumberForMatching(number2);
            Log.d(TAG_MATCHING, String.format("[LGESP] num1 = %s and num2 = %s", new Object[]{num1, num2}));
            // Splitting an empty prefix string still yields one empty element, so the length check
            // passes and phoneNumbersEqual_VE runs even for an unknown carrier.
            String[] prefixesVenezuela = matchingMechanism.getOperatorPrefixes().split(";");
            if (prefixesVenezuela != null && prefixesVenezuela.length > 0) {
                result = phoneNumbersEqual_VE(num1, num2, matchingMechanism.getMatchingDigitsNumber(), matchingMechanism.getCurrentCarrier(), prefixesVenezuela);
                Log.d(TAG_MATCHING, String.format("[LGESP] phoneNumbersEqual_VE(%s, %s, %s, %s, %s)", new Object[]{num1, num2, Integer.valueOf(matchingMechanism.getMatchingDigitsNumber()), matchingMechanism.getCurrentCarrier(), matchingMechanism.getOperatorPrefixes()}));
            }
            Log.d(TAG_MATCHING, new StringBuilder("[LGESP] Matching digits compareForMatching result: ").append(result ? "equal" : "not equal").toString());
        }
        return result;
    }

    private static boolean phoneNumbersEqual_VE(String number1, String number2, int matchingDigitsNumber, String currentCarrier, String[] prefixes) {
        boolean result = false;
        // Always true, so the Movistar-style comparison below is the one used
        boolean callLogMatch = true;
        if (!currentCarrier.equals(MatchingDigitsMechanism.MOVISTAR) && !callLogMatch) {
            if (number2.length() >= matchingDigitsNumber) {
                result = PhoneNumberUtilsEx.compareLoosely(number1, number2, matchingDigitsNumber);
                if (!result && number1.length() == 7) {
                    boolean foundPrefix = false;
                    int i = 0;
                    while (i < prefixes.length && !foundPrefix) {
                        int i2 = i + 1;
                        if (number2.startsWith(prefixes[i])) {
                            foundPrefix = true;
                            i = i2;
                        } else {
                            i = i2;
                        }
                    }
                    if (foundPrefix) {
                        result = PhoneNumberUtilsEx.compareLoosely(number1, number2.substring(number2.length() - 7), 7);
                    }
                }
            } else if (number2.length() == 7) {
                if (number1.length() == 7) {
                    result = PhoneNumberUtilsEx.compareLoosely(number1, number2, 7);
                }
                if (!result) {
                    for (int i3 = 0; i3 < prefixes.length && !result; i3++) {
                        String numberPrefix_Local = prefixes[i3] + number2;
                        result = PhoneNumberUtilsEx.compareLoosely(number1, numberPrefix_Local, matchingDigitsNumber);
                    }
                }
            } else {
                result = PhoneNumberUtilsEx.compareLoosely(number1, number2, matchingDigitsNumber);
            }
        } else {
            // Both numbers must have at least matchingDigitsNumber characters, or both exactly 7,
            // and any other mix of lengths stays false. With 10 digits, "4125551234" against
            // itself compares on 10 digits, while "5551234" against "4125551234" fails both tests.
            if (number1.length() >= matchingDigitsNumber && number2.length() >= matchingDigitsNumber) {
                result = PhoneNumberUtilsEx.compareLoosely(number1, number2, matchingDigitsNumber);
            } else if (number1.length() == 7 && number2.length() == 7) {
                result = PhoneNumberUtilsEx.compareLoosely(number1, number2, 7);
            }
            Log.i(TAG_MATCHING, "Carrier is Movistar");
        }
        return result;
    }

    public static boolean isVenezuela() {
        // The region and SIM checks run first, so the mechanism and the SimInfo singleton are
        // created only on an SCA build with a matching SIM.
        return IS_SCA_REGION && hasVenezulaSIM() ? getMatchingMechanism().isVenezuela() : false;
    }

    public static String getCarrierVenezuela() {
        return IS_SCA_REGION && hasVenezulaSIM() ? getMatchingMechanism().getCurrentCarrier() : "";
    }

    public static String getOperatorPrefixesVenezuela() {
        if (IS_SCA_REGION && hasVenezulaSIM()) {
            String operatorPrefixesVenezuela = getMatchingMechanism().getOperatorPrefixes();
            Log.d(TAG_MATCHING, "[LGESP] operatorPrefixesVenezuela: " + operatorPrefixesVenezuela);
            return operatorPrefixesVenezuela;
        }
        return "";
    }

    /**
     * Reads the global SIM operator property rather than the per-phone one. The value is split on
     * commas, and one entry starting with 734 is enough to return true.
     */
    private static boolean hasVenezulaSIM() {
        String NumericOperatorList = SystemProperties.get("gsm.sim.operator.numeric", "0");
        for (String mccMnc : NumericOperatorList.split(",")) {
            if (mccMnc.startsWith("734")) {
                return true;
            }
        }
        return false;
    }
}
