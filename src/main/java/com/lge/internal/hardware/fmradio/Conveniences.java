/*
 * Maps decimal digits onto Arabic-Indic or extended Arabic-Indic characters by adding each digit's
 * value to that script's zero, choosing the script from the default locale's language. It also
 * compares two Intents by action, then component, then each extra value, returning false at the
 * first difference.
 */
package com.lge.internal.hardware.fmradio;

import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Utility functions shared by FM radio components, such as localizing digits
 * for right-to-left languages ("isR2LLanguage") and a detailed comparison of
 * Intent objects including their extras ("intentDeepEquals").
 */
public class Conveniences {
    // convert digits to Persian (extended Arabic-Indic) digits
    public static String convertFarsiNum (String actualStr) {
        return convertNum(actualStr, 1776);
    }

    // convert digits to Arabic-Indic digits
    public static String convertArabNum (String actualStr) {
        return convertNum(actualStr, 1632);
    }

    // convert digits 0 ~ 9 to the script whose zero digit is checkNum:
    // 1776 for Persian, 1632 for Arabic
    private static String convertNum (String actualStr, int checkNum) {
        // A null input yields an empty string rather than null.
        if (actualStr != null) {
            char[] tmpNumberVec = new char[actualStr.length ()];

            for (int i = 0; i < actualStr.length (); i++) {
                // Character.digit accepts any Unicode decimal digit, so digits already in another
                // script are remapped too; non-digits give -1 and are copied unchanged.
                int value = Character.digit (actualStr.charAt (i), 10);

                if (value >= 0 && value <= 9) {
                    // For example, '7' with checkNum 1632 becomes the char 1639.
                    tmpNumberVec[i] = new Character ((char)(value + checkNum));
                }
                else {
                    tmpNumberVec[i] = new Character (actualStr.charAt (i));
                }
            }

            // trim drops leading and trailing whitespace, so the result can be shorter than the
            // input.
            return new String (tmpNumberVec).trim ();
        }
        else {
            return "";
        }
    }

    // localize digits for the default locale's language, "ar" or "fa"
    public static String localizeNumbers (String actualString) {
        String language = Locale.getDefault ().getLanguage ();

        if ("ar".equals (language)) {
            actualString = convertArabNum (actualString);
        }
        else if ("fa".equals (language)) {
            actualString = convertFarsiNum (actualString);
        }

        // For any other language the input comes back unchanged, even null; for ar or fa a null
        // input becomes an empty string.
        return actualString;
    }

    public static boolean isR2LLanguage () {
        String language = Locale.getDefault ().getLanguage ().substring (0, 2);
        return "ar".equals (language) || "fa".equals (language);
    }

    public static boolean intentDeepEquals (Intent thisIntent,
                                            Intent targetIntent) {

        if (thisIntent == null && targetIntent == null) {
            return true;
        }
        if ((thisIntent == null) != (targetIntent == null)) {
            return false;
        }
        // Actions match when both are null or both are equal; components below follow the same
        // rule.
        if ((thisIntent.getAction () == null) != (targetIntent.getAction () == null)) {
            return false;
        }
        if ((thisIntent.getAction () != null && !thisIntent.getAction ().equals (
                                                                                 targetIntent.getAction ()))) {
            return false;
        }
        if ((thisIntent.getComponent () == null) != (targetIntent
                .getComponent () == null)) {
            return false;
        }
        if ((thisIntent.getComponent () != null && !thisIntent.getComponent ()
                .equals (targetIntent.getComponent ()))) {
            return false;
        }

        Bundle bundle1 = thisIntent.getExtras ();
        Bundle bundle2 = targetIntent.getExtras ();

        // With matching action and component and no extras on either side, the Intents count as
        // equal; data, type, categories and flags are never compared.
        if (bundle1 == null && bundle2 == null) {
            return true;
        }
        if ((bundle1 == null) != (bundle2 == null)) {
            return false;
        }

        Set<String> keys1 = bundle1.keySet ();
        Set<String> keys2 = bundle2.keySet ();

        if (keys1 == null && keys2 == null) {
            return true;
        }
        if ((keys1 == null) != (keys2 == null)) {
            return false;
        }

        // Equal sizes plus a check over keys1 only: a key missing from bundle2 reads as null
        // there.
        if (keys1.size () != keys2.size ()) {
            return false;
        }

        Iterator<String> iter = keys1.iterator ();
        while (iter.hasNext ()) {
            String key = iter.next ();
            // A key holding null in bundle1 and absent from bundle2 passes, so the key sets can
            // differ when null values are involved.
            if (bundle1.get (key) == null && bundle2.get (key) == null) {
                // both missing: treated as equal
            }
            else if ((bundle1.get (key) == null) != (bundle2.get (key) == null)) {
                return false;
            }
            else if (!bundle1.get (key).equals (bundle2.get (key))) {
                // Values are compared with equals, so arrays match only when they are the same
                // instance.
                return false;
            }
        }
        return true;
    }
}
