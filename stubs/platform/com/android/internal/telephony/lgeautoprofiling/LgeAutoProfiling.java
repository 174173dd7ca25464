/*
 * Stand-in for the phone platform's operator profile (com.android.internal.telephony.lgeautoprofiling,
 * not in Android 15). Operator and country come from the build properties that hold them on the phone
 * (ro.build.target_operator, ro.build.target_country); features from "persist.lge.feature.<name>"
 * (true/false) and feature values from "persist.lge.featureinfo.<key>" (comma lists).
 */
package com.android.internal.telephony.lgeautoprofiling;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class LgeAutoProfiling {

    public static boolean isOperator(String operator) {
        return SystemProperties.get("ro.build.target_operator").equals(operator);
    }

    public static boolean isCountry(String country) {
        return SystemProperties.get("ro.build.target_country").equals(country);
    }

    public static boolean isOperatorCountry(String country, String operator) {
        return isCountry(country) && isOperator(operator);
    }

    public static boolean isSupportedFeature(Context context, String feature) {
        return SystemProperties.getBoolean("persist.lge.feature." + feature, false);
    }

    public static String getFeatureInfo(Context context, String key) {
        String value = SystemProperties.get("persist.lge.featureinfo." + key);
        return TextUtils.isEmpty(value) ? null : value;
    }

    /** Log classes whose bits are set in persist.lge.log_blocked are kept out of the log. */
    public static boolean isLogBlocked(int mask) {
        return (SystemProperties.getInt("persist.lge.log_blocked", 0) & mask) != 0;
    }

    /** The given emergency list joined with the profile's own (roaming list when roaming, else domestic). */
    public static String getEccListMerged(String emergencyNumbers, int phoneId) {
        boolean roaming = SystemProperties.getBoolean("gsm.operator.isroaming", false);
        Set<String> merged = new LinkedHashSet<String>();
        for (String list : new String[] {emergencyNumbers,
                getFeatureInfo(null, roaming ? "roaming_ecclist" : "domestic_ecclist")}) {
            if (!TextUtils.isEmpty(list)) {
                for (String number : list.split(",")) {
                    if (number.trim().length() > 0) merged.add(number.trim());
                }
            }
        }
        return TextUtils.join(",", merged);
    }

    /** Whether a number dialled while no SIM or network serves the phone is an emergency number. */
    public static boolean checkEccIdleMode(String dialNumber, int phoneId) {
        if (dialNumber == null) return false;
        String ril = SystemProperties.get(phoneId == 0 ? "ril.ecclist" : "ril.ecclist" + phoneId);
        for (String number : getEccListMerged(ril, phoneId).split(",")) {
            if (number.equals(dialNumber)) return true;
        }
        return false;
    }

    /** The operator of the SIM that carries data on a Chinese dual-SIM phone. */
    public static String getChinaDDSOperator() {
        return getFeatureInfo(null, "china_dds_operator");
    }
}
