/*
 * Replaces or extends static PhoneNumberUtils methods with AspectJ around advice. Most advice
 * never calls arc.run, so the platform body is skipped and the result comes straight from
 * LGSpecialNumberUtils, LgeAutoProfiling or a local rule. Only isVoiceMailNumber and
 * getDefaultVoiceSubId run the platform body first and then adjust its result. The one piece of
 * shared state is the DBG flag, which is read once when the class loads.
 */
package com.lge.telephony;

import android.content.Context;
import android.os.SystemProperties;
import android.telephony.PhoneNumberUtils;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class PhoneNumberUtilsAO {
    private static final String LOG_TAG = PhoneNumberUtilsAO.class.getSimpleName();
    private static boolean DBG;

    static {
        // The flag is read only once, in the static initializer, so changing persist.callfrw.dbg
        // takes effect only in a newly started process.
        DBG = SystemProperties.getBoolean("persist.callfrw.dbg", false);
    }

    @Pointcut("execution(public static void PhoneNumberUtils.lgeFormatNumber(Editable, int)) && args(edit, formatType)")
    public void examineLgeFormatNumber(Editable edit, int formatType) {}

    @Around("examineLgeFormatNumber(edit, formatType)")
    public void aroundLgeFormatNumber(Editable edit, int formatType, AroundClosure arc) {
        // The closure is never run, so the platform formatting is skipped entirely and only the
        // edit made by LGSpecialNumberUtils remains.
        LGSpecialNumberUtils.formatNumber(edit, formatType);
    }

    @Pointcut("execution(public static boolean PhoneNumberUtils.isKoreaEmergencyNumber(String, boolean)) && args(number, useExactMatch)")
    public void examineIsKoreaEmergencyNumber(String number,boolean useExactMatch) {}

    @Around("examineIsKoreaEmergencyNumber(number, useExactMatch)")
    public boolean aroundIsKoreaEmergencyNumber(String number, boolean useExactMatch, AroundClosure arc) {
        return LGSpecialNumberUtils.isKoreaEmergencyNumber(number, useExactMatch);
    }

    @Pointcut(value = "execution(boolean PhoneNumberUtils.isVoiceMailNumber(Context, int, String)) && args(context, subId, number)")
    public void examineIsVoiceMailNumber(Context context, int subId, String number) {}

    @Around(value = "examineIsVoiceMailNumber(context, subId, number)")
    public boolean aroundIsVoiceMailNumber(Context context, int subId, String number, AroundClosure arc) {
        try {
            if (DBG) Rlog.d(LOG_TAG, "isVoiceMailNumber()");

            // Runs the platform check with the same three arguments; Conversions.booleanValue
            // unboxes the Object that arc.run returns.
            boolean isVmNumber = Conversions.booleanValue(arc.run(new Object[]{context, subId, number}));
            // The extra lookup happens only when the platform answered false and the "VZW"
            // operator check passes; a platform true is returned unchanged.
            if (!isVmNumber && LgeAutoProfiling.isOperator("VZW")) {
                // The number is reduced to its network portion before the international voicemail
                // lookup, so the lookup sees the dialable part rather than the raw input.
                String networkPortion = PhoneNumberUtils.extractNetworkPortionAlt(number);
                isVmNumber = LGSpecialNumberUtils.getInternationalVoiceMailNumber(context, networkPortion);
            }

            return isVmNumber;
        } catch (Throwable e) {
            // Any Throwable from the platform body, checked or not, propagates to the caller
            // unchanged.
            throw rethrow(e);
        }
    }
    
    @Pointcut("execution(String PhoneNumberUtils.getEccListMerged(String, int)) && args(emergencyNumbers, phoneId)")
    public void examineGetEccListMerged(String emergencyNumbers, int phoneId) {
    }

    @Around("examineGetEccListMerged(emergencyNumbers, phoneId)")
    public String aroundGetEccListMerged(String emergencyNumbers, int phoneId, AroundClosure arc) {
        if (DBG) Rlog.d(LOG_TAG, "getEccListMerged()");
            // The platform merge is replaced entirely; the closure is never run.
            return LgeAutoProfiling.getEccListMerged(emergencyNumbers, phoneId);
    }

    @Pointcut(value = "execution(boolean PhoneNumberUtils.checkEccIdleMode(String, int)) && args(dialNumber, phoneId)")
    public void examineCheckEccIdleMode(String dialNumber, int phoneId) {}

    @Around(value = "examineCheckEccIdleMode(dialNumber, phoneId)")
    public boolean aroundCheckEccIdleMode(String dialNumber, int phoneId, AroundClosure arc) {
        if (DBG) Rlog.d(LOG_TAG, "checkEccIdleMode()");
            return LgeAutoProfiling.checkEccIdleMode(dialNumber, phoneId);
    }

    @Pointcut(value = "execution(int PhoneNumberUtils.getDefaultVoiceSubId())")
    public void examineGetDefaultVoiceSubId() {
    }

    @Around(value = "examineGetDefaultVoiceSubId()")
    public int aroundGetDefaultVoiceSubId(AroundClosure arc) {
        try {
            // Integer.MAX_VALUE serves as the "no subscription" value. Every branch below
            // overwrites it, so it is never returned as-is.
            int default_sub = Integer.MAX_VALUE;
            if (DBG) Rlog.d(LOG_TAG, "getDefaultVoiceSubId()");
            // Only multi-SIM devices whose country check passes for "CN" or "HK" consult the
            // subscription of the ongoing call; every other device gets the platform result.
            if (TelephonyManager.getDefault().isMultiSimEnabled() && (LgeAutoProfiling.isCountry("CN") || LgeAutoProfiling.isCountry("HK"))) {
                // Example: if ril.curr.call.sub is 2 and subscription 2 is not idle, 2 is returned
                // without running the platform body. If the property is unset (MAX_VALUE) or that
                // subscription is idle, the platform result is used instead.
                int activeSubId = SystemProperties.getInt("ril.curr.call.sub", Integer.MAX_VALUE);
                if (activeSubId != Integer.MAX_VALUE && TelephonyManager.getDefault().getCallState(activeSubId) != TelephonyManager.CALL_STATE_IDLE) {
                   Rlog.d(LOG_TAG, "dsda ecc : [getDefaultVoiceSubId] activeSubId = " + activeSubId);
                      default_sub = activeSubId;
                } else {
                      default_sub = Conversions.intValue(arc.run(new Object[]{}));
                }
            } else {
                      default_sub = Conversions.intValue(arc.run(new Object[]{}));
            }
            return default_sub;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Pointcut(value = "execution(boolean PhoneNumberUtils.isNoSlashNumberFormat(String)) && args(text)")
    public void examineIsNoSlashNumberFormat(String text) {}

    @Around(value = "examineIsNoSlashNumberFormat(text)")
    public boolean aroundIsNoSlashNumberFormat(String text, AroundClosure arc) {
        if (DBG) Rlog.d(LOG_TAG, "isNoSlashNumberFormat()");
        	return LGSpecialNumberUtils.isNoSlashNumberFormat(text);
    }

    @Pointcut(value = "execution(String PhoneNumberUtils.extractNetworkPortionAltJP(String)) && args(number)")
    public void examineExtractNetworkPortionAltJP(String number) {}

    @Around(value = "examineExtractNetworkPortionAltJP(number)")
    public String aroundExtractNetworkPortionAltJP(String number, AroundClosure arc) {
        if (DBG) Rlog.d(LOG_TAG, "extractNetworkPortionAltJP()");
        	return LGSpecialNumberUtils.extractNetworkPortionAltJP(number);
    }

    @Pointcut(value = "execution(boolean PhoneNumberUtils.isHiddenMenuEcc(String)) && args(number)")
    public void examineIsHiddenMenuEcc(String number) {}

    @Around("examineIsHiddenMenuEcc(number)")
    public boolean aroundIsHiddenMenuEcc(String number, AroundClosure arc) {
        if (DBG) Rlog.d(LOG_TAG, "isHiddenMenuEcc()");
            // The feature check is made with a null Context.
            if (LgeAutoProfiling.isSupportedFeature(null, "ecc_number_in_hidden_menu")) {
                String HiddenMenuEccNumber = SystemProperties.get("persist.service.ecc.hiddenmenu");
                // The match is exact string equality with no normalisation, and an empty property
                // never matches.
                if (!TextUtils.isEmpty(HiddenMenuEccNumber) && number.equals(HiddenMenuEccNumber)) {
                    if (DBG) Rlog.d(LOG_TAG, "HIDDEN_MENU TRUE");
                    return true;
                }
            }
        return false;
    }

 	@Pointcut("execution(boolean PhoneNumberUtils.useExactMatchForJP(String)) && args(number)")
 	public void examineUseExactMatchForJP(String number) {}

 	@Around("examineUseExactMatchForJP(number)")
 	public boolean aroundUseExactMatchForJP(String number, AroundClosure arc) {
 		if (DBG) Rlog.d(LOG_TAG, "useExactMatchForJP()");
 		// Example: "0801234" in JP gives true and "0901234" gives false. Outside JP the result is
 		// false and startsWith is never evaluated.
 		return LgeAutoProfiling.isCountry("JP") && number.startsWith("08");
 	}

    // Rethrows a checked throwable from proceed without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is unchecked and the
        // original throwable is thrown. The method never returns; its return type only lets
        // callers write "throw rethrow(e)" so that the compiler sees the path end.
        throw (T) thrown;
    }
}
