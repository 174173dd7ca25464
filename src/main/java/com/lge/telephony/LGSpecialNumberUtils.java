/*
 * Collects static phone-number helpers whose behaviour depends on operator and country settings
 * read from system properties and LgeAutoProfiling. When a feature flag is set, a static
 * initializer fills two N11 tables: string resource ids, and names supplied by properties.
 * isN11orSpecialNumber and getN11OrSpecialNumberString read those tables, and setStringADC writes
 * new number/name pairs through a content provider. The Korean and Japanese emergency checks match
 * a dialed number against comma-separated lists taken from properties or feature info, with
 * built-in numbers as fallbacks. The voicemail and 611 helpers rewrite or recognise numbers using
 * the assisted-dial current country, the phone type and the line number.
 */
package com.lge.telephony;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.telephony.utils.AssistedDialUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * LG Special Number Utilities
 * @hide
 *
 */
public class LGSpecialNumberUtils {
    /**
     * Tag used by every Rlog call in this class.
     */
    static final String LOG_TAG = "LGSpecialNumberUtils";
    /**
     * Passed as the enforce flag to log() by the Korean operator checks.
     */
    private static final boolean DBG = false;
    /**
     * Computed once at class load and true unless LgeAutoProfiling.isLogBlocked(16) returns true;
     * it gates the Rlog lines that print dialed numbers, IDD prefixes and the line number.
     */
    private static final boolean PRIVITE_DBG = !LgeAutoProfiling.isLogBlocked(16);

    // S-JAPAN
    public static final String[] JP_SPECIALNUMBER = {
        "184", "186", "*31#", "#31#"
    };

    /**
     * Read once at class load; SystemProperties.get without a default returns an empty string when
     * the property is unset, so isNoSlashNumberFormat can call equals on these without a null
     * check.
     */
    private static final String TARGET_OPERATOR = SystemProperties.get("ro.build.target_operator");
    private static final String TARGET_COUNTRY = SystemProperties.get("ro.build.target_country");

    /**
     * The only formatType value that formatNumber acts on.
     */
    public static final int FORMAT_KOREA = 0x00000003;

    //-------------------------------------------------------
    //  N11
    //--------------------------------------------------------
    private static Map<String, Integer> sBaselineAdc = new HashMap<String, Integer>(16);
    /**
     * Maps a dialed number to a display name taken from the adc.n11.* property pairs;
     * getN11OrSpecialNumberString checks it before sBaselineAdc, so a configured name wins over
     * the baseline resource for the same number.
     */
    private static Map<String, String> sChameleonAdc = new HashMap<String, String>(32);

    private static final String AUTHORITY = "com.lge.node";
    /**
     * setStringProp inserts its key/value rows at this URI, which is built from AUTHORITY and the
     * PropData table name.
     */
    private static final Uri SYSPROP_URI =
        Uri.parse("content://" + AUTHORITY + '/' + PropData.TABLE_NAME);

    static {
        // With the feature off, both maps stay empty, and the N11 lookups return false or null
        // because they first test sBaselineAdc.size().
        if (LgeAutoProfiling.isSupportedFeature(null, "support_sprint_n11")) {
            sBaselineAdc.put("211", com.lge.internal.R.string.sp_dialer_211_NORMAL);
            sBaselineAdc.put("311", com.lge.internal.R.string.sp_dialer_311_NORMAL);
            sBaselineAdc.put("411", com.lge.internal.R.string.sp_dialer_411_NORMAL);
            sBaselineAdc.put("511", com.lge.internal.R.string.sp_dialer_511_NORMAL);
            sBaselineAdc.put("611", com.lge.internal.R.string.sp_dialer_611_NORMAL);
            sBaselineAdc.put("711", com.lge.internal.R.string.sp_dialer_711_NORMAL);
            sBaselineAdc.put("811", com.lge.internal.R.string.sp_dialer_811_NORMAL);

            // Each pair defaults to "", so every unset slot writes the key "" and later puts
            // overwrite earlier ones; likewise, two slots with the same number keep only the later
            // slot's name.
            sChameleonAdc.put(SystemProperties.get("adc.n11.first.number", ""),
                SystemProperties.get("adc.n11.first.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.second.number", ""),
                SystemProperties.get("adc.n11.second.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.third.number", ""),
                SystemProperties.get("adc.n11.third.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.forth.number", ""),
                SystemProperties.get("adc.n11.forth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.fifth.number", ""),
                SystemProperties.get("adc.n11.fifth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.sixth.number", ""),
                SystemProperties.get("adc.n11.sixth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.seventh.number", ""),
                SystemProperties.get("adc.n11.seventh.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.eighth.number", ""),
                SystemProperties.get("adc.n11.eighth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.ninth.number", ""),
                SystemProperties.get("adc.n11.ninth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.tenth.number", ""),
                SystemProperties.get("adc.n11.tenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.elevnth.number", ""),
                SystemProperties.get("adc.n11.elevnth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.twelfth.number", ""),
                SystemProperties.get("adc.n11.twelfth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.thirteenth.number", ""),
                SystemProperties.get("adc.n11.thirteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.fourteenth.number", ""),
                SystemProperties.get("adc.n11.fourteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.fifteenth.number", ""),
                SystemProperties.get("adc.n11.fifteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.sixteenth.number", ""),
                SystemProperties.get("adc.n11.sixteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.seventeenth.number", ""),
                SystemProperties.get("adc.n11.seventeenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.eighteenth.number", ""),
                SystemProperties.get("adc.n11.eighteenth.name", ""));

            // This keeps a dial string whose network portion is empty from matching the unset
            // slots in the lookups below.
            sChameleonAdc.remove(""); //removes any mapping whose number is empty "".
        }
    }

    /**
     * True when the network portion of number is a key in either table. extractNetworkPortionAlt
     * drops non-dialable characters and stops at a pause or wait, so with the feature on,
     * "611,123" becomes "611" and matches.
     */
    public static boolean isN11orSpecialNumber(String number) {
        boolean isN11orSpecial = false;
        if (sBaselineAdc.size() != 0) {
            String networkNumber = PhoneNumberUtils.extractNetworkPortionAlt(number);
            if ((sBaselineAdc.containsKey(networkNumber))
                || (sChameleonAdc.containsKey(networkNumber))) {
                isN11orSpecial = true;
            }
        }
        return isN11orSpecial;
    }

    /**
     * Returns null when the feature is off or the number is in neither table. Baseline values are
     * resource ids resolved through context.getString, so context is only used on that path.
     */
    public static String getN11OrSpecialNumberString(Context context, String number) {
        String name = null;
        if (sBaselineAdc.size() != 0) {
            String networkNumber = PhoneNumberUtils.extractNetworkPortionAlt(number);
            if (sChameleonAdc.containsKey(networkNumber)) {
                name = sChameleonAdc.get(networkNumber);
            } else if (sBaselineAdc.containsKey(networkNumber)) {
                name = context.getString(sBaselineAdc.get(networkNumber));
            }
        }
        return name;
    }

    /**
     * Keeps the last ten characters and requires all of them to be ISO digits. For example,
     * "+12125550123" (length 12) gives substring(2, 12) = "2125550123". "555-0123456" gives
     * "55-0123456", which contains '-' and so returns null, and "12345" is too short and also
     * returns null.
     */
    public static String getValidMdnForVZW(String mdnNumber) {
        String validMdn = null;
        // A null MDN is treated as length 0, so it takes the too-short branch and returns null.
        int mdnNumberLength = (mdnNumber != null) ? mdnNumber.length() : 0;
        if (mdnNumberLength >= 10) {
            validMdn = mdnNumber.substring(mdnNumberLength - 10, mdnNumberLength);

            char [] chArr = validMdn.toCharArray();

            for (int i = 0; i < validMdn.length(); i++) {
                if (!(PhoneNumberUtils.isISODigit(chArr[i]))) {
                    Rlog.d(LOG_TAG, "chArr[" + i + "]" + chArr[i]);
                    return null;
                }
            }
            // Ten zeros pass the digit check, so they are rejected separately.
            if ("0000000000".equals(validMdn)) {
                Rlog.d(LOG_TAG, "validMdn = " + validMdn);
                return null;
            }
        } else {
            Rlog.d(LOG_TAG, "MDN length is " + mdnNumberLength + ", so return null");
            return null;
        }
        return validMdn;
    }

    /**
     * Passes the Editable straight to LGKoreanPhoneNumberFormatter.format; any change is made to
     * the caller's object.
     */
    public static void formatKoreanNumber(Editable text) {
        LGKoreanPhoneNumberFormatter.format(text);
    }

    /**
     * Any formatType other than FORMAT_KOREA leaves edit untouched.
     */
    public static void formatNumber(Editable edit, int formatType) {
        switch (formatType) {
            case FORMAT_KOREA:
                formatKoreanNumber(edit);
                break;
            default:
                break;
        }
    }
    /**
     * Because && binds tighter than ?:, Locale.KOREA is returned only when both the build country
     * check and gsm.operator.iso-country (ignoring case) say KR; otherwise the device default
     * locale is returned.
     */
    public static Locale getLocaleInfo() {
        return LgeAutoProfiling.isCountry("KR")
                && SystemProperties.get("gsm.operator.iso-country","").equalsIgnoreCase("KR") ?
                Locale.KOREA : Locale.getDefault();
    }

    /**
     * For the three operator profiles tested with isOperator, one leading special prefix is
     * stripped; for any other profile the number is returned as given, including null.
     */
    public static String extractNetworkPortionAltJP(String phoneNumber) {
        String str;
        if (LgeAutoProfiling.isOperator("KDDI") || LgeAutoProfiling.isOperator("SBM")
            || LgeAutoProfiling.isOperator("JCM"))
        {
            str = extractSpecialNumberPortion(phoneNumber);
        } else {
            str = phoneNumber;
        }
        return str;
    }

    /**
     * Prefixes are tried in JP_SPECIALNUMBER order, and only the first match is removed, once.
     * "1860312" becomes "0312", and "184*31#0312" becomes "*31#0312". Null or empty input is
     * returned unchanged.
     */
    public static String extractSpecialNumberPortion(String number) {
        String retNumber = number;

            if (!TextUtils.isEmpty(retNumber)) {
                int length = JP_SPECIALNUMBER.length;
                for (int i = 0; i < length; i++) {
                    if (retNumber.startsWith(JP_SPECIALNUMBER[i])) {
                        retNumber = retNumber.substring(JP_SPECIALNUMBER[i].length());
                        return retNumber;
                    }
                }
        }
        return retNumber;
    }

    /**
     * Checks in order: ril.ecclist, then persist.radio.kr_ecclist plus 112 and 119, and only when
     * that second property is empty, the operator-specific lists. With useExactMatch false, a
     * number matches when it starts with an entry, so "1120" matches "112".
     */
    public static boolean isKoreaEmergencyNumber(String number, boolean useExactMatch) {
        boolean retB = false;
        String numbers = SystemProperties.get("ril.ecclist");

        Rlog.d(LOG_TAG, "isKoreaEmergencyNumber number=" + number
                + ", useExactMatch=" + useExactMatch + ", numbers=" + numbers);

        if (!TextUtils.isEmpty(numbers)) {
            // Entries are split on commas and not trimmed, so in "112, 119" the second entry is "
            // 119" and cannot match a plain "119".
            for (String emergencyNum : numbers.split(",")) {
                if (useExactMatch) {
                    if (number.equals(emergencyNum)) {
                        retB = true;
                        break;
                    }
                } else {
                    if (number.startsWith(emergencyNum)) {
                        retB = true;
                        break;
                    }
                }
            }
        }
        // Not found in ril.ecclist: fall back to the KR list, then per operator
        if (!retB) {
            // The empty default sends a missing property to the per-operator branch below.
            numbers = SystemProperties.get("persist.radio.kr_ecclist", "");
            Rlog.d(LOG_TAG, "isKoreaEmergencyNumber number=" + number
                    + ", new numbers=" + numbers);
            if (!TextUtils.isEmpty(numbers)) {
                for (String emergencyNum : numbers.split(",")) {
                    if (match(number, emergencyNum, useExactMatch)) {
                        retB = true;
                        Rlog.d(LOG_TAG, "isKoreaEmergencyNumber return true");
                        break;
                    }
                }
                // When the KR list is present but none of its entries match, 112 and 119 are still
                // accepted.
                if (!retB) {
                    if (match(number, "112", useExactMatch) || match(number, "119", useExactMatch)) {
                        retB = true;
                    }
                }
            } else {
                retB = isKoreaEmergencyNumberEachOperator(number, useExactMatch);
                Rlog.d(LOG_TAG, "isKoreaEmergencyNumber : " + retB);
            }
        }
        return retB;
    }

    /**
     * Picks one checker from the Korean operator profile; with none of the three profiles it
     * returns false.
     */
    private static boolean isKoreaEmergencyNumberEachOperator(String number, boolean useExactMatch) {
        boolean isEmergencyNumber = false;
        if (LgeAutoProfiling.isOperatorCountry("KR", "SKT")) {
            isEmergencyNumber = isKoreaSKTEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "KT")) {
            isEmergencyNumber = isKoreaKTEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "LGU")) {
            isEmergencyNumber = isKoreaLGUEmergencyNumber(number, useExactMatch);
        }
        return isEmergencyNumber;
    }

    /**
     * Roaming counts as true when gsm.operator.isroaming is "true" or the camped MCC-MNC has an
     * MCC other than 450 and 001. The feature key then depends on the network MCC, e.g. "505"
     * gives "roaming505_ecclist", and domestic_ecclist is used when not roaming. Only a non-empty
     * list is consulted; an empty one falls back to 112 and 911.
     */
    private static boolean isKoreaSKTEmergencyNumber(String number, boolean useExactMatch) {
        // EF/ECC for roaming domestic
        boolean IsUsimRoaming = false;
        String usimMccMnc = SystemProperties.get("persist.radio.camped_mccmnc", "");
        String mcc;
        String numbers;
        log("number=" + number, DBG);
        log("usimMccMnc=" + usimMccMnc, DBG);
        if (!TextUtils.isEmpty(usimMccMnc)) {
            // The length check ensures a full MCC plus MNC before substring(0, 3); shorter values
            // never mark the USIM as roaming.
            if (usimMccMnc.length() > 4 && !usimMccMnc.substring(0, 3).equals("450")
                    && !usimMccMnc.substring(0, 3).equals("001")) {
                IsUsimRoaming = true;
            }
        }

        // for ECC list
        if ("true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming")) ||
                IsUsimRoaming == true) {
            String numeric = SystemProperties.get("gsm.operator.numeric");
            // An empty network operator gives mcc "", which selects the generic roaming_ecclist.
            mcc = TextUtils.isEmpty(numeric) ? "" : numeric.substring(0, 3);
            log("mcc=" + mcc, DBG);
            if (mcc.equals("202") || mcc.equals("206") || mcc.equals("222") || mcc.equals("505")) {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "roaming" + mcc + "_ecclist");
            } else {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "roaming_ecclist");
            }
        } else {
            numbers = LgeAutoProfiling.getFeatureInfo(null, "domestic_ecclist");
        }
        log("SKT ecclist : numbers = " + numbers, DBG);

        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            // A non-empty list that does not match returns false, so 112 and 911 count only when
            // the list is empty.
            return false;
        }

        return (match(number, "112", useExactMatch) || match(number, "911", useExactMatch));
    }

    /**
     * Same list-then-fallback shape as the other operator checks, but only domestic_ecclist is
     * read, whatever the roaming state.
     */
    private static boolean isKoreaKTEmergencyNumber(String number, boolean useExactMatch) {
        // domestic ECC list
        String numbers = LgeAutoProfiling.getFeatureInfo(null, "domestic_ecclist");
        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            return false;
        }
        return (match(number, "112", useExactMatch) || match(number, "911", useExactMatch));
    }

    /**
     * Roaming is detected as in isKoreaSKTEmergencyNumber, but only two feature keys are used,
     * with no per-MCC variant.
     */
    private static boolean isKoreaLGUEmergencyNumber(String number, boolean useExactMatch) {
        boolean IsUsimRoaming = false;
        String usimMccMnc = SystemProperties.get("persist.radio.camped_mccmnc", "");
        log("number=" + number, DBG);
        log("usimMccMnc=" + usimMccMnc, DBG);
        if (!TextUtils.isEmpty(usimMccMnc)) {
            if (usimMccMnc.length() > 4 && !usimMccMnc.substring(0, 3).equals("450")
                    && !usimMccMnc.substring(0, 3).equals("001")) {
                IsUsimRoaming = true;
            }
        }

        String numbers;

        if ("true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming")) ||
                IsUsimRoaming == true) {
            numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_roaming_ecclist");
        } else {
            numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_ecclist");
        }
        log("LG U+ ecclist : numbers=" + numbers, DBG);

        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            return false;
        }
        return (match(number, "112", useExactMatch) || match(number, "911", useExactMatch));
    }

    /**
     * Returns false for a null or empty number or target, so empty entries produced by a list such
     * as "112,,119" never match. Exact mode needs equality; otherwise "1125" matches "112" but
     * "11" does not.
     */
    private static boolean match(final String number, final String target, final boolean useExactMatch) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(target)) {
            if (useExactMatch) {
                if (number.equals(target)) {
                    return true;
                }
            } else {
                if (number.startsWith(target)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void log(String msg, boolean enforce)
    {
    }

    // VZW voiceMail
    //---------------------------------------------------------
    // VZW INTERNATIONAL ROAMING ISSUE
    //---------------------------------------------------------

    private static boolean isVZWCDMANetwork() {
        boolean isVZWNetwork = false;
        String networkOperator = TelephonyManager.getDefault().getNetworkOperator();
        // Only the MCC is compared against the list. With no network registered the operator is
        // empty, which is not a VZW network.
        if (networkOperator.length() >= 3 && sVZWNetworkOperatorList.contains(networkOperator.substring(0,3))) {
            isVZWNetwork = true;
        }
        return isVZWNetwork;
    }

    /**
     * Only these MCC values are tested by isVZWCDMANetwork; on a CDMA phone registered to one of
     * them, the two convert methods leave the number as it is.
     */
    private final static List<String> sVZWNetworkOperatorList =
        Arrays.asList("310", "311", "312", "313", "315", "316");

    /**
     * Each entry is split on commas. A first field other than "MDN" is compared literally, as
     * "*86" is. "MDN" entries build line-number forms: the second field is a prefix, and a third
     * field "IDD" puts the current IDD string in front.
     */
    private static final String[] sVZWVoiceMailList = {
        "*86,", "MDN,1", "MDN,+1", "MDN,1,IDD"
    };

    /**
     * PhoneNumberUtils.compare is a loose number comparison rather than string equality; a null or
     * empty number returns false.
     */
    public static boolean is611DialNumber(String number) {
        String is611Check = "*611";
        if (!TextUtils.isEmpty(number) && PhoneNumberUtils.compare(number, is611Check)) {
            return true;
        }
        return false;
    }

    /**
     * Returns number unchanged without a current assisted-dial country or context. Otherwise the
     * result is built from the line number, not from number. On CDMA off the listed networks it is
     * "1"+MDN when the country's NANP code is "1", else IDD+"1"+MDN, e.g. IDD "00" and MDN
     * "2125550123" give "0012125550123". GSM gives "+1"+MDN, and other phone types leave number
     * unchanged.
     */
    public static String convertInternationalVoiceMailNumber(Context context, String number) {
        // for International VoiceMail Roaming
        LGReferenceCountry currentCountry = AssistedDialUtils.getAssistedDialCurrentCountry();
        String convertNumber = number;

        if (currentCountry != null && context != null) {
            String IddNumber = currentCountry.getIddPrefix();
            String mMDN = null;

            if (PRIVITE_DBG) {
                Rlog.d(LOG_TAG, "convertInternationalVoiceMailNumber()...\tbefore number = " +
                        convertNumber);
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            mMDN = tm.getLine1Number();
            if(PRIVITE_DBG) Rlog.d(LOG_TAG,"IddNumber() = " + IddNumber);
            if(PRIVITE_DBG) Rlog.d(LOG_TAG,"getLine1Number() = " + mMDN);

            if (TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (!isVZWCDMANetwork()) {
                    // The NANP check takes precedence, so an IDD prefix is added only for
                    // countries whose NANP code is not "1".
                    if (currentCountry != null && TextUtils.equals(currentCountry.getNanp(), "1")){
                        convertNumber = "1" + mMDN;
                    } else if (!TextUtils.isEmpty(IddNumber)) {
                        convertNumber = IddNumber + "1" + mMDN;
                    } else {
                        convertNumber = "1" + mMDN;
                    }
                }
            } else if (TelephonyManager.getDefault().getPhoneType()
                    == TelephonyManager.PHONE_TYPE_GSM) {
                convertNumber = "+1" + mMDN;
            }

            if (PRIVITE_DBG) {
                Rlog.d(LOG_TAG, "convertInternationalVoiceMailNumber()... after number = "
                        + convertNumber);
            }
        }
        return convertNumber;
    }

    /**
     * Uses the same branching as convertInternationalVoiceMailNumber but with a fixed number. An
     * IDD of "00" in a country whose NANP code is not "1" gives "00" followed by that number; GSM
     * puts "+" in front. On a CDMA phone registered to a listed network, the input is returned as
     * it is.
     */
    public static String convertInternational611Number(String number) {
        // for International 611
        LGReferenceCountry currentCountry = AssistedDialUtils.getAssistedDialCurrentCountry();

        if (currentCountry != null) {
            String convertNumber = number;
            String IddNumber = currentCountry.getIddPrefix();
            // 611 International Number
            final String International611Number = "19085594899";

            if (PRIVITE_DBG) {
                Rlog.d(LOG_TAG, "convertInternational611Number()...\tbefore number = " +
                        convertNumber);
            }

            if(PRIVITE_DBG) Rlog.d(LOG_TAG,"IddNumber() = "+IddNumber);
  
            if (TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (!isVZWCDMANetwork()) {
                    if (currentCountry != null && TextUtils.equals(currentCountry.getNanp(), "1")){
                        convertNumber = International611Number;
                    } else if (!TextUtils.isEmpty(IddNumber)) {
                        convertNumber = IddNumber + International611Number;
                    } else {
                        convertNumber = International611Number;
                    }
                }
            } else if (TelephonyManager.getDefault().getPhoneType()
                    == TelephonyManager.PHONE_TYPE_GSM) {
                convertNumber = "+" + International611Number;
            }

            if (PRIVITE_DBG) {
                Rlog.d(LOG_TAG, "convertInternational611Number()... after number = "
                        + convertNumber);
            }

            // Writing back into number lets the single return below cover both the converted and
            // the no-country cases.
            number = convertNumber;
        }
        return number;
    }

    /**
     * Falls back to "011" when gsm.operator.idpstring is unset; used only for "IDD" entries in
     * sVZWVoiceMailList.
     */
    private static String getCurrentIdd() {
        String idd = SystemProperties.get("gsm.operator.idpstring", "011");
        return idd;
    }

    /**
     * Returns true when dialNumber equals one of the expanded sVZWVoiceMailList entries. With MDN
     * "2125550123" the line-number entries give "12125550123", "+12125550123" and, with the
     * default IDD, "01112125550123". A null context falls back to the application context; if none
     * can be found, only literal entries can match.
     */
    public static boolean getInternationalVoiceMailNumber(Context context, String dialNumber) {
        // Add for International Voice mail number : start
        if (context == null) {
            Rlog.d(LOG_TAG, "getInternationalVoiceMailNumber : context = null");
            try {
                // currentApplication() can return null outside an app process, and the resulting
                // NullPointerException is caught so the method can go on.
                context = ActivityThread.currentApplication().getApplicationContext();
            } catch(NullPointerException e) {
                Rlog.d(LOG_TAG,"ActivityThread.currentApplication() NullPointerException");
            } finally {
                if (context == null) {
                    Rlog.d(LOG_TAG,"getInternationalVoiceMailNumber : getApplicationContext() = null");
                }
            }
        }


        boolean isVoiceMailNumber = false;
        String convertNumber = "";
        if (dialNumber != null) {
            String[] convertMaps = sVZWVoiceMailList;
            TelephonyManager tm = null;
            String mMDN = null;

            // Add try catch because of CTS test case
            if (context != null) {
                // A SecurityException from reading the line number leaves mMDN null, so only the
                // literal entries can match.
                try{
                    tm = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    mMDN = tm.getLine1Number();
                } catch (SecurityException e) {
                    Rlog.d(LOG_TAG,"getInternationalVoiceMailNumber : SecurityException");
                }
            }

            int length = dialNumber.length();
            for (String convertMap : convertMaps) {
                String[] entry = convertMap.split(",");
                // Line-number forms are built only when dialNumber has at least ten characters and
                // an MDN is known; shorter dial strings are compared only against literal entries.
                if (entry[0].startsWith("MDN") && length >= 10) {
                    if (!TextUtils.isEmpty(mMDN)) {
                        if (entry.length >= 3 && entry[2].startsWith("IDD")) {
                            convertNumber = getCurrentIdd() + entry[1] + mMDN;
                        } else if (entry.length >= 2 && !TextUtils.isEmpty(entry[1])) {
                            convertNumber = entry[1] + mMDN;
                        } else {
                            convertNumber = mMDN;
                        }

                        // The first matching entry stops the loop, and convertNumber keeps that
                        // form for the log line below.
                        if (dialNumber.equals(convertNumber)) {
                            isVoiceMailNumber = true;
                            break;
                        }
                    }
                }else if (!TextUtils.isEmpty(entry[0])) {
                    if (dialNumber.equals(entry[0])) {
                        isVoiceMailNumber = true;
                        break;
                    }
                }
            }
            if(PRIVITE_DBG && isVoiceMailNumber) {
                Rlog.d(LOG_TAG, "isInternationalVoiceMailNumber() dialNumber = " + dialNumber
                        + " , outNumber = " + convertNumber);
                Rlog.d(LOG_TAG,"isInternationalVoiceMailNumber() isVoiceMailNumber = " + isVoiceMailNumber);
            }
        }
        return isVoiceMailNumber;
        // Add for International Voice mail number : end
    }

     /**
      * Prepends "+1" when the assist_dial setting is on, the operator country is not "us"
      * (ignoring case), the number is NANP-shaped, and it either came from contacts or is a
      * voicemail number. For example, "2125550123" dialed from contacts abroad becomes
      * "+12125550123". In every other case dialString is returned as given.
      */
     public static String getDialStringForSprint(Context context, String dialString) {
        final String TAG_ASSIST_DIAL = "assist_dial";
        final String TAG_ASSIST_DIAL_FROM_CONTACT = "assist_dial_from_contact";
        String ret = dialString;
        int isSmartDiallingEnabled = Settings.System.getInt(context.getContentResolver(),
                                     TAG_ASSIST_DIAL, 0);

        if (isSmartDiallingEnabled == 0) {
            Rlog.d(LOG_TAG, "Smart Dialing OFF");
        } else if (!TextUtils.isEmpty(dialString)) {
           if ("us".compareToIgnoreCase(SystemProperties.get("gsm.operator.iso-country", ""))==0) {
                Rlog.d(LOG_TAG, "Dialed from US");
            } else {
                if (PhoneNumberUtils.isNanp(dialString)) {
                    int dialfromContact = 0;
                    try {
                        // A missing assist_dial_from_contact setting throws
                        // SettingNotFoundException, which leaves dialfromContact at 0; in that
                        // case the reset below is skipped too.
                        dialfromContact = Settings.System.getInt(context.getContentResolver(),
                                                         TAG_ASSIST_DIAL_FROM_CONTACT);
                        // The flag is cleared as soon as it is read, so it applies to one dial
                        // only and the next call sees 0 unless it is set again.
                        Settings.System.putInt(context.getContentResolver(),
                                               TAG_ASSIST_DIAL_FROM_CONTACT, 0);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (1 == dialfromContact || PhoneNumberUtils.isVoiceMailNumber(dialString)) {
                        ret = "+1" + dialString;
                    }
                }
            }
        }
        return ret;
    }

     /**
      * Same country test as getDialStringForSprint, but with no setting checks; outside "us", only
      * voicemail numbers get the "+1" prefix.
      */
     public static String getDialStringForUSC(String dialString) {
        String ret = dialString;

        if (!TextUtils.isEmpty(dialString)) {
           if ("us".compareToIgnoreCase(SystemProperties.get("gsm.operator.iso-country", ""))==0) {
                Rlog.d(LOG_TAG, "Dialed from US");
            } else {
                if (PhoneNumberUtils.isVoiceMailNumber(dialString)) {
                    ret = "+1" + dialString;
                }
            }
        }
        return ret;
    }

    /**
     * True only for the ORG, OPEN or TMO build operators with the EU or COM build country, a SIM
     * operator starting with "231", and text of length 3 or 4.
     */
    public static boolean isNoSlashNumberFormat(String text) {
        if (TARGET_OPERATOR.equals("ORG") || TARGET_OPERATOR.equals("OPEN")
                || TARGET_OPERATOR.equals("TMO")) {
            if (TARGET_COUNTRY.equals("EU") || TARGET_COUNTRY.equals("COM")) {
                String currentOperator = TelephonyManager.getDefault().getSimOperator();
                int textLength = text.length();
                if (currentOperator.startsWith("231") && (textLength == 3 || textLength == 4)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The length test runs on the slash-free copy: "1/23" becomes "123" (length 3) and replaces
     * the whole Editable. When the test fails, the text keeps its slashes.
     */
    public static void removeSlashesIfNoSlashNumberFormat(Editable text) {
        String slashRemovedNumber = text.toString().replace("/", "");

        if (isNoSlashNumberFormat(slashRemovedNumber)) {
            text.replace(0, text.length(), slashRemovedNumber);
        }
    }

    /**
     * Compares the number, with any leading "*31#" or "#31#" removed, for exact equality against
     * the caller's list extended by the SIM and network state. With no SIM or a network-locked
     * SIM, or with an unknown SIM state, a fixed set is added. With a SIM present, the additions
     * depend on the network MCC and the SIM MCC.
     */
    public static boolean isJapanEmergencyNumber(String number, String numbers) {
        String mcc = "0";
        String tempERNumber;
        String simMcc = null;
        Rlog.d(LOG_TAG, "[Telephony]isJapanEmergencyNumber, number =" + number);
        if (numbers != null) {
            Rlog.d(LOG_TAG, "[Telephony]isJapanEmergencyNumber, numbers =" + numbers);
        }
        TelephonyManager tm = TelephonyManager.getDefault();
        if (tm.getSimState() == tm.SIM_STATE_ABSENT || tm.getSimState() == tm.SIM_STATE_NETWORK_LOCKED) {
            // Both prefixes are four characters long, so substring(4) removes exactly one;
            // "*31#110" is checked as "110", which the list below contains.
            if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
               tempERNumber = number.substring(4);
            } else {
               tempERNumber = number.substring(0);
            }
            numbers = numbers+","+"08"+","+"000"+","+"110"+","+"112"+","+"118"+","+"119"+","+"911"+","+"999";
            if (!TextUtils.isEmpty(numbers)) {
               for (String emergencyNum : numbers.split(",")) {
                   if (emergencyNum.equals(tempERNumber)) {
                       Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber,"
                            + " emergencyNum.equals(number), No USIM");
                       return true;
                   }
               }
            }
            return false;

        } else if (tm.getSimState() == tm.SIM_STATE_UNKNOWN && mcc.equals("0")) {
            numbers = numbers+","+"08"+","+"000"+","+"110"+","+"112"+","+"118"+","+"119"+","+"911"+","+"999";
            if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
               tempERNumber = number.substring(4);
            } else {
               tempERNumber = number.substring(0);
            }
           if (!TextUtils.isEmpty(numbers)) {
              for (String emergencyNum : numbers.split(",")) {
                  if (emergencyNum.equals(tempERNumber)) {
                      Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber,"
                           + " emergencyNum.equals(number), number in EF_ECC");
                      return true;
                  }
              }
           }
           return false;

        } else {
            // The MCC is taken only from an operator code longer than four characters; otherwise
            // mcc stays "0", which the SIM-ready check below treats as no network MCC.
            if(tm.getNetworkOperator()!= null && tm.getNetworkOperator().length()>4)
                mcc = tm.getNetworkOperator().substring(0, 3);
            Rlog.d(LOG_TAG, "[Telephony] isEmergencyNumber, tm.getSimOperator() = " + tm.getSimOperator());

            if(tm.getSimOperator()==null || tm.getSimOperator().length()<=4) {
                // do not thing
            } else {
                simMcc = tm.getSimOperator().substring(0, 3);
                Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, simMcc =" + simMcc);
            }

            //DCM : Check EF/ECC if SIM is ready but no network mcc
            if(tm.getSimState() == tm.SIM_STATE_READY && mcc.equals("0")){ //IMSI mcc: empty case, mcc is initialized to "0"
                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
                       tempERNumber = number.substring(4);
                    } else {
                       tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber,"
                                 + " emergencyNum.equals(number), number in EF_ECC");
                            return true;
                        }
                    }
                }
                // A SIM MCC of 440, 441 or 001 adds five numbers; any other, or none, adds only
                // 112 and 911.
                if (simMcc!= null && ("440".equals(simMcc) || "441".equals(simMcc) || "001".equals(simMcc))) {
                    numbers = numbers+","+"110"+","+"118"+","+"119"+","+"112"+","+"911";
                }
                else {
                    numbers = numbers+","+"112"+","+"911";
                }
                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
                       tempERNumber = number.substring(4);
                    } else {
                       tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber,"
                                 + " emergencyNum.equals(number), DCM Emergency list");
                            return true;
                        }
                    }
                }
            }

            //-----------------------------
            // Emergency number CHECK
            //-----------------------------
            if ("440".equals(mcc) || "441".equals(mcc)) { // check 440,441 => both KDDI and SBM
                // no action
            } else { //not 440, 441
                // ROAM: only local emergency number
                if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
                   tempERNumber = number.substring(4);
                } else {
                   tempERNumber = number.substring(0);
                }
                // numbers still holds any numbers appended in the SIM-ready block above, so those
                // numbers are accepted on this path as well.
                numbers = numbers+","+"112"+","+"911";;
                if (!TextUtils.isEmpty(numbers)) {
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber,"
                                 + " emergencyNum.equals(number), Roaming");
                            return true;
                        }
                    }
                }
            }

            //Check EF/ECC () if KDDI or SBM
            if ("440".equals(mcc) || "441".equals(mcc)) {//IMSI 440,441 case => both KDDI and SBM
                // For network MCC 440 or 441, the caller's list, plus any numbers appended above,
                // is tried first, and the fallback numbers are added only afterwards.
                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
                       tempERNumber = number.substring(4);
                    } else {
                       tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            return true;
                        }
                    }
                }
                //emergency number in common.apn - KDDI & SBM
                if (simMcc != null && ("440".equals(simMcc) || "441".equals(simMcc)|| "001".equals(simMcc)) ) { // check 440,441 => both KDDI and SBM
                    // Same SIM-MCC rule as in the SIM-ready block: 440, 441 or 001 add five
                    // numbers, anything else adds 112 and 911.
                    numbers = numbers+","+"110"+","+"118"+","+"119"+","+"112"+","+"911";
                }
                else {
                    numbers = numbers+","+"112"+","+"911";
                }
                if (!TextUtils.isEmpty(numbers)) {
                    if (number.startsWith("*31#") || number.startsWith("#31#")){/* JPN Operator Feature CDMA and GSM are same */
                       tempERNumber = number.substring(4);
                    } else {
                       tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            return true;
                        }
                    }
                }

            }
            // Reached when no list matched for a SIM that is present.
            return false;
        }
    }

    /**
     * Inserts one row with the key and value columns through the content resolver; the returned
     * URI is not checked.
     */
    public static void setStringProp(Context context, String key, String value)
    {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(PropData.PROP_KEY, key);
        cv.put(PropData.PROP_VALUE, value);
        cr.insert(SYSPROP_URI, cv);
        return;
    }

    /**
     * ss must look like "number,name". "311,Info" writes "311" under number_key and "Info" under
     * name_key, and the name keeps any later commas. "" or "," writes empty strings to both keys.
     * A comma missing, first or last ("311,") logs the error and writes nothing.
     */
    public static void setStringADC(Context context, String ss, String number_key, String name_key)
    {
        String number;
        String name;

        if (("".equals(ss)) || (",".equals(ss))) {
            number = "";
            name = "";
        } else {
            int commaIndex = ss.indexOf(',');
            if ((commaIndex <= 0) || (commaIndex >= ss.length() - 1)) {
                Rlog.d(LOG_TAG, "setStringADC() INVALID FORMAT!");
                return;
            }
            number = ss.substring(0, commaIndex);
            name = ss.substring(commaIndex + 1, ss.length());
        }
        // Two separate inserts, number first; nothing is rolled back if the second one fails.
        setStringProp(context, number_key, number);
        setStringProp(context, name_key, name);
    }

    /**
     * Table and column names shared by SYSPROP_URI and setStringProp, so the URI and the inserted
     * rows name the same table.
     */
    private static final class PropData {
        public static final String TABLE_NAME = "chameleon_properties";
        public static final String PROP_KEY = "key";
        public static final String PROP_VALUE = "value";
    }

}
