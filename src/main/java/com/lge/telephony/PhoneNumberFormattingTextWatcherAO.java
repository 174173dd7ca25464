/*
 * An AspectJ singleton aspect that lets a PhoneNumberFormattingTextWatcher hand its formatting
 * over to an LgePhoneNumberFormattingTextWatcher. After each watcher is built with a country code,
 * the after advice decides whether a replacement is used and records the choice and the
 * replacement, keyed by watcher identity. The three text-change around advices then check that
 * record on every call. If the flag is set, they forward to the replacement; otherwise they
 * proceed into the watcher's own body. A separate around advice always routes slash removal to
 * LGSpecialNumberUtils, whatever the flag says.
 */
package com.lge.telephony;

import android.os.SystemProperties;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class PhoneNumberFormattingTextWatcherAO {
    /**
     * Only the accessor pair below reads or writes this; the log calls pass the same text as a
     * literal, so changing it does not change their tag.
     */
    private static String LOG_TAG = "PhoneNumberFormatTWAO";
    public static PhoneNumberFormattingTextWatcherAO ajc$perSingletonInstance = null;
    private static boolean DBG;
    private static Throwable initFailureCause;

    static {
        try {
            // Absent property means false; if this or postClinit throws, the singleton stays null
            // and the cause is kept for aspectOf.
            DBG = SystemProperties.getBoolean("persist.callfrw.dbg",false);
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    public PhoneNumberFormattingTextWatcherAO() {
    }
    private static void postClinit() {
        ajc$perSingletonInstance = new PhoneNumberFormattingTextWatcherAO();
    }
    /**
     * Throws NoAspectBoundException carrying the static-init failure whenever the singleton was
     * never created, so advice cannot run on a half-initialised aspect.
     */
    public static PhoneNumberFormattingTextWatcherAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException(
                        "com_lge_telephony_PhoneNumberFormattingTextWatcherAO",
                                                                initFailureCause);
        }
        return ajc$perSingletonInstance;
    }
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    /**
     * Nothing to store: a watcher with no USING entry already reads as false through the getter
     * below.
     */
    public static void ajc$interFieldInit$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mUsingLgeWatcher(PhoneNumberFormattingTextWatcher o) {
    }
    /**
     * The mUsingLgeWatcher and mLgeWatcher fields that the weaver added to
     * PhoneNumberFormattingTextWatcher, kept per watcher here.
     */
    private static final WeakIdentityMap<PhoneNumberFormattingTextWatcher, Boolean> USING =
            new WeakIdentityMap<PhoneNumberFormattingTextWatcher, Boolean>();
    /**
     * Holds the replacement watcher per formatting watcher; identity keys mean two equal watchers
     * never share an entry.
     */
    private static final WeakIdentityMap<PhoneNumberFormattingTextWatcher, TextWatcher> WATCHER =
            new WeakIdentityMap<PhoneNumberFormattingTextWatcher, TextWatcher>();

    /**
     * Starts each watcher with a null replacement, stored explicitly through the setter.
     */
    public static void ajc$interFieldInit$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mLgeWatcher(PhoneNumberFormattingTextWatcher o) {
        ajc$interFieldSetDispatch$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mLgeWatcher(o, null);
    }
    @After(
        value = "(this(obj) && (execution(public PhoneNumberFormattingTextWatcher.new(String)) && args(countryCode)))",
        argNames = "obj,countryCode")
    public void ajc$after$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$1$66035290(PhoneNumberFormattingTextWatcher obj,
							     String countryCode) {
        // Writing false first gives every constructed watcher an explicit entry, even when no
        // replacement is made.
        USING.put(obj, false);
	TextWatcher v =
	    makeTextWatcherForSpecialNumberformat(countryCode);
	// For example, "KR" with the LGE_NumberFormat feature on yields a replacement and flag true;
	// "US" leaves the flag false and no watcher entry.
	if (v != null) {
	    USING.put(obj, true);
	    WATCHER.put(obj, v);
	}
        // Reports the flag as read back from the map, so the log reflects what the text advices
        // will see.
        Log.d("PhoneNumberFormatTWAO", "mUsingLgeWatcher="+Boolean.TRUE.equals(USING.get(obj)));
        return;
    }
    /**
     * Packs the bound arguments in pointcut order with ints boxed, runs the watcher's own body,
     * and discards its void result.
     */
    static void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$2$ec73b038proceed(PhoneNumberFormattingTextWatcher obj,
					CharSequence s, int start, int count, int after,
					AroundClosure aroundClosure) throws Throwable {
        Conversions.voidValue(aroundClosure.run(new Object[]{obj, s, Conversions.intObject(start),
                Conversions.intObject(count), Conversions.intObject(after)}));
    }
    @Around(
        value = "(this(obj) && (execution(public void PhoneNumberFormattingTextWatcher.beforeTextChanged(CharSequence, int, int, int)) && args(s, start, count, after)))",
        argNames = "obj,s,start,count,after,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$2$ec73b038(PhoneNumberFormattingTextWatcher obj,
					CharSequence s, int start,
					int count, int after, AroundClosure aroundClosure) {
        try {
            // Boolean.TRUE.equals treats a missing entry (null) as false, so unrecorded watchers
            // fall through to their own body.
            if (Boolean.TRUE.equals(USING.get(obj))) {
                WATCHER.get(obj).beforeTextChanged(s, start, count, after);
            } else {
                ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$2$ec73b038proceed(obj, s, start, count,
                        after, aroundClosure);
            }
        } catch (Throwable t) {
            // Lets any Throwable from proceed, checked or not, escape unchanged, because this
            // advice's signature declares none.
            throw rethrow(t);
        }
    }
    static void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$3$34085d65proceed(PhoneNumberFormattingTextWatcher obj,
				    CharSequence s, int start, int before, int count,
				    AroundClosure aroundClosure) throws Throwable {
        // Argument order here must match the pointcut's args(s, start, before, count), or the
        // original body receives swapped values.
        Conversions.voidValue(aroundClosure.run(new Object[]{obj, s, Conversions.intObject(start),
                Conversions.intObject(before), Conversions.intObject(count)}));
    }
    @Around(
        value = "(this(obj) && (execution(public void PhoneNumberFormattingTextWatcher.onTextChanged(CharSequence, int, int, int)) && args(s, start, before, count)))",
        argNames = "obj,s,start,before,count,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$3$34085d65(PhoneNumberFormattingTextWatcher obj,
				    CharSequence s, int start,
				    int before, int count, AroundClosure aroundClosure) {
        try {
            // Same routing rule as beforeTextChanged; both callbacks use one flag, so a watcher
            // never mixes the two implementations.
            if (Boolean.TRUE.equals(USING.get(obj))) {
                WATCHER.get(obj).onTextChanged(s, start, before, count);
            } else {
                ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$3$34085d65proceed(obj, s, start, before,
                        count, aroundClosure);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    static void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$4$2f2a1182proceed(PhoneNumberFormattingTextWatcher obj,
				       Editable s, AroundClosure aroundClosure) throws Throwable {
        Conversions.voidValue(aroundClosure.run(new Object[]{obj, s}));
    }
    @Around(
        value = "(this(obj) && (execution(public void PhoneNumberFormattingTextWatcher.afterTextChanged(Editable)) && args(s)))",
        argNames = "obj,s,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$4$2f2a1182(PhoneNumberFormattingTextWatcher obj,
				       Editable s, AroundClosure aroundClosure) {
        try {
            // afterTextChanged follows the same rule, so edits to the Editable come from only one
            // implementation per watcher.
            if (Boolean.TRUE.equals(USING.get(obj))) {
                WATCHER.get(obj).afterTextChanged(s);
            } else {
                ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$4$2f2a1182proceed(obj, s,
                        aroundClosure);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    private boolean haveSpecialNumberformat(String countryCode) {
        boolean ret = false;
        // The feature check runs first; when it fails, the country code is never compared.
        if (LgeAutoProfiling.isSupportedFeature(null, "LGE_NumberFormat")) {
	    // Case-insensitive: "kr" and "Kr" also match; a null country code makes
	    // compareToIgnoreCase throw NullPointerException once the feature check passes.
	    if ("KR".compareToIgnoreCase(countryCode) == 0) {
                ret = true;
            }
        }
        return ret;
    }
    private TextWatcher
	makeTextWatcherForSpecialNumberformat(String countryCode) {
        TextWatcher v = null;
	Log.d("PhoneNumberFormatTWAO",
	      "makeTextWatcherForSpecialNumberformat countryCode="
	      +countryCode);
	// Each qualifying watcher gets its own new replacement instance; nothing is shared between
	// watchers.
	if (haveSpecialNumberformat(countryCode) == true) {
	    v = new LgePhoneNumberFormattingTextWatcher();
	}
	return v;
    }
    static void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$5$678d45d5proceed(Editable s,
            AroundClosure aroundClosure) throws Throwable {
        Conversions.voidValue(aroundClosure.run(new Object[]{s}));
    }
    /* Replaces the original body; the original is never run. */
    @Around(
        value = "(execution(void PhoneNumberFormattingTextWatcher.removeSlashesIfNoSlashNumberFormat(Editable)) && args(s))",
        argNames = "s,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$5$678d45d5(Editable s,
            AroundClosure aroundClosure) {
        // Logs only when the persist.callfrw.dbg property, or the DBG setter below, turned
        // debugging on.
        if (DBG) Log.d("PhoneNumberFormatTWAO", "removeSlashesIfNoSlashNumberFormat()");
        // This advice binds no watcher, so it ignores the USING flag and applies to every call of
        // the method.
        LGSpecialNumberUtils.removeSlashesIfNoSlashNumberFormat(s);
        return;
    }
    public static TextWatcher ajc$interFieldGetDispatch$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mLgeWatcher(PhoneNumberFormattingTextWatcher o) {
        return (WATCHER.get(o));
    }

    public static boolean ajc$interFieldGetDispatch$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mUsingLgeWatcher(PhoneNumberFormattingTextWatcher o) {
        // Missing entries read as false, matching the check the text advices make.
        return (Boolean.TRUE.equals(USING.get(o)));
    }

    /**
     * Writes the replacement without touching the flag, so callers must set both to switch a
     * watcher over.
     */
    public static void ajc$interFieldSetDispatch$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mLgeWatcher(PhoneNumberFormattingTextWatcher o, TextWatcher mLgeWatcher) {
        WATCHER.put(o, mLgeWatcher);
    }

    public static void ajc$interFieldSetDispatch$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$android_telephony_PhoneNumberFormattingTextWatcher$mUsingLgeWatcher(PhoneNumberFormattingTextWatcher o, boolean mUsingLgeWatcher) {
        USING.put(o, mUsingLgeWatcher);
    }

    public static boolean ajc$inlineAccessFieldGet$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$DBG() {
        return (DBG);
    }

    public static String ajc$inlineAccessFieldGet$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$LOG_TAG() {
        return (LOG_TAG);
    }

    /**
     * Flipping this at runtime turns the slash-removal debug log on or off.
     */
    public static void ajc$inlineAccessFieldSet$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$DBG(boolean dbg) {
        DBG = dbg;
    }

    public static void ajc$inlineAccessFieldSet$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$com_lge_telephony_PhoneNumberFormattingTextWatcherAO$LOG_TAG(String logTag) {
        LOG_TAG = logTag;
    }

    /* Rethrows any Throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as-is; the
        // RuntimeException return type only lets callers write "throw rethrow(t)", and no value is
        // ever returned.
        throw (T) thrown;
    }
}
