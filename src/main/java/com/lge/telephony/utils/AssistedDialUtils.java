/*
 * Rewrites dialed strings for assisted dialing through one shared instance that owns a number
 * parser chosen by operator at creation. Each request splits the string at its first pause
 * character, parses only the part before it, reattaches the rest, and then clears the from-contact
 * setting that AssistedDialPhoneStateManager reads. Static helpers expose the state manager's OTA
 * country and simple checks on numbers and country names.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.Rlog;

import com.lge.telephony.LGReferenceCountry;

import java.lang.reflect.Constructor;

public class AssistedDialUtils {
    private static AssistedDialUtils sInstance = null;
    /**
     * Because these are static, every caller shares the latest context passed to getInstance.
     */
    static AssistedDialNumberParser msNumberParser;
    static Context msContext;

    /**
     * Never creates an instance, so this returns null until getInstance(Context) has run with a
     * non-null context.
     */
    public static AssistedDialUtils getInstance() {
        return sInstance != null ? sInstance:null;
    }

    public static AssistedDialUtils getInstance(Context context) {
        synchronized(AssistedDialUtils.class) {
            if(sInstance == null && context != null) {
                sInstance = new AssistedDialUtils(context);
            }

            // On first creation the constructor already stored this context, so this branch runs
            // only when a later caller passes a different one, which is then pushed into the
            // parser.
            if(context != null && context != msContext) {
                msContext = context;
                msNumberParser.setContext(msContext);
            }

            return sInstance;
        }
    }

    private AssistedDialUtils(Context context) {
        msContext = context;
        // Operator-specific parser class, falling back to the general parser if it cannot be created
        String sCheckClassName = this.getClass().getPackage().getName() + ".AssistedDialNumberParser" + SystemProperties.get("ro.build.target_operator", "");

        // With operator property XYZ, the class tried is AssistedDialNumberParserXYZ in this
        // package. Any failure, such as a missing class, no Context constructor or the wrong type,
        // is printed, and the general parser is used instead.
        try {
            Rlog.d("AssistedDial", "Specific parser name : " + sCheckClassName);
            Class parserClass = Class.forName(sCheckClassName);
            Class[] paramTypes = new Class[]{Context.class};
            Constructor constructor = parserClass.getDeclaredConstructor(paramTypes);
            msNumberParser = (AssistedDialNumberParser)constructor.newInstance(new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (msNumberParser == null) {
                Rlog.d("AssistedDial", "Using general parser.");
                msNumberParser = new AssistedDialNumberParser(context);
            }
        }
    }

    public static LGReferenceCountry getAssistedDialCurrentCountry() {
        // Before the state manager exists no country is known.
        AssistedDialPhoneStateManager manager = AssistedDialPhoneStateManager.getInstance(null);
        return manager == null ? null : manager.getOtaCountry();
    }

    public static LGReferenceCountry getAssistedDialCurrentCountry(Context context) {
        return AssistedDialPhoneStateManager.getInstance(context).getOtaCountry();
    }

    /**
     * The CDMA, GSM and plain entries all parse in non-VoWIFI mode; only the VoWIFI entry passes
     * true.
     */
    public String getAssistedDialFinalNumberForCDMA(String dialStr) {
        return getAssistedDialNumberInternal(dialStr, false);
    }

    public String getAssistedDialFinalNumberForGSM(String dialStr) {
        return getAssistedDialNumberInternal(dialStr, false);
    }

    public String getAssistedDialFinalNumberForVoWIFI(String dialStr) {
        return getAssistedDialNumberInternal(dialStr, true);
    }

    public String getAssistedDialNumber(String dialStr) {
        return getAssistedDialNumberInternal(dialStr, false);
    }

    private String getAssistedDialNumberInternal(String dialStr, boolean isVoWIFI) {
        String result = null;
        // When persist.radio.disable_ad is "1", the string comes back unchanged and the
        // from-contact setting is left alone.
        if(SystemProperties.get("persist.radio.disable_ad", "0").equals("1")) {
            Rlog.d("AssistedDial", "AssistedDial turned off! Returning original string");
            result = dialStr;
        } else {
            int indexOfPauseDigit = getDialLengthBeforePause(dialStr);
            // For "5551234,99" the first pause is at 7, so "5551234" is parsed and ",99" is
            // appended unchanged.
            if(indexOfPauseDigit < dialStr.length()) {
                String strBeforePause = dialStr.substring(0, indexOfPauseDigit);
                String strAfterPause = dialStr.substring(indexOfPauseDigit);
                Rlog.d("AssistedDial", "strBeforePause = " + strBeforePause + " , strAfterPause = " + strAfterPause);
                String strParsed = null;
                if(isVoWIFI) {
                    strParsed = msNumberParser.parseNumber(strBeforePause, true);
                } else {
                    strParsed = msNumberParser.parseNumber(strBeforePause);
                }

                result = strParsed + strAfterPause;
            } else {
                result = msNumberParser.parseNumber(dialStr, isVoWIFI);
            }

            try {
                // The flag is cleared after each parse so the next dial reads as idle unless the
                // flag is set again; a missing setting is skipped.
                int dialFromContact = Settings.System.getInt(msContext.getContentResolver(), "assist_dial_from_contact");
                if(1 == dialFromContact) {
                    Settings.System.putInt(msContext.getContentResolver(), "assist_dial_from_contact", 0);
                }
            } catch (Settings.SettingNotFoundException snfe) {
                // ignored
            }
        }

        return result;
    }

    /**
     * Returns the index of the first ',' (44) or ';' (59), or the string's length when neither
     * occurs.
     */
    private static int getDialLengthBeforePause(String dialStr) {
        int i;
        for(i = 0; i < dialStr.length() && dialStr.charAt(i) != 44 && dialStr.charAt(i) != 59; ++i) {
            ;
        }

        return i;
    }

    public static boolean isNanpSimplified(String dialStr) {
        boolean ret = false;

        try {
            // Ten digits with the first and fourth from 2 to 9: "2125551234" matches, but
            // "1125551234" does not; a null string is caught and gives false.
            ret = dialStr.matches("^[2-9]{1}[0-9]{2}[2-9]{1}[0-9]{6}$");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean isInCountry(String country) {
        // Returns false when no state manager exists yet or the OTA country is unknown; otherwise
        // it is an exact, case-sensitive match on the country name.
        return getAssistedDialCurrentCountry() == null ? false:country.equals(getAssistedDialCurrentCountry().getCountryName());
    }
}
