/*
 * Adds a second, per-object LGSignalStrength record to android.telephony.SignalStrength through
 * AspectJ advice, and keeps that record alongside the platform object through parceling, copying,
 * notifier bundles, equality, hashing and string output. Each SignalStrength is paired with its
 * LGSignalStrength in the static map LG, and every advice body reaches the record through lg().
 * The level getters ask the paired record first and run the platform computation only when it
 * answers -1, while a few setters and getters are replaced outright without proceeding. The
 * singleton aspect instance is created in the static initializer, after the debug flag has been
 * read from a system property.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.SignalStrength;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@ajcPrivileged
@Aspect
public class SignalStrengthAO {
    /**
     * Debug switch read once in the static initializer from persist.callfrw.dbg, defaulting to
     * false; it gates every log call in the advice.
     */
    private static boolean DBG;
    /**
     * Tag for all Rlog output from this aspect; it can change only through the inline-access
     * setter below.
     */
    private static String LOG_TAG = "SignalStrengthAO";

    /**
     * Runs after the Parcel constructor has read the platform fields, so the extra record reads
     * from the same parcel at the position where the platform stopped; this read order must mirror
     * the write order in the writeToParcel advice.
     */
    @After(argNames = "obj,in", value = "(execution(public SignalStrength.new(Parcel)) && "
            + "(this(obj) && args(in)))")
    public void ajc$after$com_lge_telephony_SignalStrengthAO$2$b85e0924(SignalStrength obj, Parcel in) {
        if (DBG) {
            log("SignalStrength()");
        }
        lg(obj).readFrom(in);
    }

    /**
     * Appends the extra record's data after the platform has written its own, which is the layout
     * the Parcel constructor advice reads back; changing only one side misaligns every later read
     * from the parcel.
     */
    @After(argNames = "obj,out,flags", value = "(execution(void SignalStrength.writeToParcel(Parcel, int)) && "
            + "(this(obj) && args(out, flags)))")
    public void ajc$after$com_lge_telephony_SignalStrengthAO$3$28d0b4a9(SignalStrength obj,
            Parcel out, int flags) {
        if (DBG) {
            log("writeToParcel()");
        }
        lg(obj).writeTo(out, flags);
    }

    /**
     * After the platform copy finishes, the paired record of s is copied into the record of obj,
     * so a copy carries both parts.
     */
    @After(argNames = "obj,s", value = "(execution(void SignalStrength.copyFrom(SignalStrength)) && "
            + "(this(obj) && args(s)))")
    public void ajc$after$com_lge_telephony_SignalStrengthAO$1$3f053aac(SignalStrength obj, SignalStrength s) {
        if (DBG) {
            log("copyFrom()");
        }
        lg(obj).copyFrom(lg(s));
    }

    /**
     * Proceed helper: runs the original getLevel body through the closure with the target as its
     * only argument, then unboxes the returned Integer with Conversions.intValue; the other
     * proceed helpers follow the same pattern.
     */
    static int ajc$around$com_lge_telephony_SignalStrengthAO$4$77fc628bproceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * Replaces getLevel: the extra record decides first and the platform rule runs only as a
     * fallback, through the closure AspectJ passes to this advice.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getLevel()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$4$77fc628b(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("getLevel()");
            }

            // Platform readings for every technology are passed together with the GSM dBm and
            // Ec/Io, which only the extra record holds, and with obj.isGsm().
            int level = lg(obj).getLevel(
                        obj.getGsmSignalStrength(), obj.getCdmaDbm(),
                        obj.getCdmaEcio(), obj.getEvdoDbm(),
                        obj.getEvdoSnr(),
                        obj.getLteSignalStrength(), obj.getLteRsrp(),
                        obj.getLteRssnr(), obj.getLteRsrq(),
                        obj.getTdScdmaDbm(),
                        lg(obj).getGsmDbm(),
                        lg(obj).getGsmEcio(),
                        obj.isGsm());

            // -1 is the only "no answer" value, and any other result, 0 included, is returned as
            // it is. For example, a record answer of 3 returns 3 without running the platform,
            // while an answer of -1 returns the platform getLevel result.
            if (level != -1) {
                if (DBG) {
                    log("getLevel=" + level + " by mLGSignalStrength.getLevel()");
                }
            } else {
                level = ajc$around$com_lge_telephony_SignalStrengthAO$4$77fc628bproceed(obj, closure);
            }

            return level;
        } catch (Throwable thrown) {
            // Any throwable from the original method, checked ones included, leaves unchanged
            // through rethrow, because the advice signature declares none.
            throw rethrow(thrown);
        }
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$5$494738proceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * Same record-first rule for the GSM level, fed with the platform GSM signal strength and the
     * record's own dBm and Ec/Io.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getGsmLevel()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$5$494738(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("getGsmLevel()");
            }

            int level = lg(obj).getGsmLevel(obj.getGsmSignalStrength(),
                                            lg(obj).getGsmDbm(),
                                            lg(obj).getGsmEcio());
            if (level == -1) {
                level = ajc$around$com_lge_telephony_SignalStrengthAO$5$494738proceed(obj, closure);
            }
            return level;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$6$fb0c1a0proceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * CDMA level from dBm and Ec/Io; the platform getCdmaLevel runs only when the record returns
     * -1.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getCdmaLevel()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$6$fb0c1a0(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("getCdmaLevel()");
            }

            int level = lg(obj).getCdmaLevel(obj.getCdmaDbm(),
                                            obj.getCdmaEcio());
            if (level == -1) {
                level = ajc$around$com_lge_telephony_SignalStrengthAO$6$fb0c1a0proceed(obj, closure);
            }
            return level;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$7$91712da7proceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * EVDO level from dBm and SNR, with the same -1 fallback to the platform body.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getEvdoLevel()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$7$91712da7(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("getEvdoLevel()");
            }

            int level = lg(obj).getEvdoLevel(obj.getEvdoDbm(),
                                            obj.getEvdoSnr());
            if (level == -1) {
                level = ajc$around$com_lge_telephony_SignalStrengthAO$7$91712da7proceed(obj, closure);
            }
            return level;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$8$3faf8d14proceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * LTE level from the raw signal strength, RSRP, RSSNR and RSRQ; a -1 from the record falls
     * back to the platform.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getLteLevel()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$8$3faf8d14(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("getLteLevel()");
            }

            int level = lg(obj).getLteLevel(obj.getLteSignalStrength(),
                                            obj.getLteRsrp(),
                                            obj.getLteRssnr(),
                                            obj.getLteRsrq());
            if (level == -1) {
                level = ajc$around$com_lge_telephony_SignalStrengthAO$8$3faf8d14proceed(obj, closure);
            }
            return level;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$9$8e2f640fproceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * TD-SCDMA level from dBm alone, with the same -1 fallback.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getTdScdmaLevel()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$9$8e2f640f(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("getTdScdmaLevel()");
            }

            int level = lg(obj).getTdScdmaLevel(obj.getTdScdmaDbm());
            if (level == -1) {
                level = ajc$around$com_lge_telephony_SignalStrengthAO$9$8e2f640fproceed(obj, closure);
            }
            return level;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$10$49303bdeproceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * Always proceeds first, so the platform hash is kept and the record's hash (seeded with 31)
     * is added to it. For example, a platform hash of 100 and a record hash of 7 give 107; a sum
     * past the int range wraps as in any Java int addition.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.hashCode()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$10$49303bde(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("hashCode()");
            }

            return ajc$around$com_lge_telephony_SignalStrengthAO$10$49303bdeproceed(obj, closure)
                    + lg(obj).hashCode(31);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static boolean ajc$around$com_lge_telephony_SignalStrengthAO$11$6bbdaa1eproceed(SignalStrength strength, Object o,
            AroundClosure closure) throws Throwable {
        return Conversions.booleanValue(closure.run(new Object[]{strength, o}));
    }

    /**
     * Two objects compare equal here only when both the platform comparison and the comparison of
     * their paired records succeed.
     */
    @Around(argNames = "obj,o,ajc$aroundClosure", value = "(execution(boolean SignalStrength.equals(Object)) && "
            + "(this(obj) && args(o)))")
    public boolean ajc$around$com_lge_telephony_SignalStrengthAO$11$6bbdaa1e(SignalStrength obj, Object o,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("equals()");
            }

            // The check short-circuits, so the extra comparison runs only when the platform equals
            // is true; it compares the extra parts of both.
            return (ajc$around$com_lge_telephony_SignalStrengthAO$11$6bbdaa1eproceed(obj, o, closure)
                    && lg(obj).equals(lg((SignalStrength) o)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static String ajc$around$com_lge_telephony_SignalStrengthAO$12$e9def03bproceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return (String) closure.run(new Object[]{strength});
    }

    /**
     * The string is the platform text followed directly by the record's text, with no separator
     * added here.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(String SignalStrength.toString()) && this(obj))")
    public String ajc$around$com_lge_telephony_SignalStrengthAO$12$e9def03b(SignalStrength obj,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("toString()");
            }

            return ajc$around$com_lge_telephony_SignalStrengthAO$12$e9def03bproceed(obj, closure)
                    + lg(obj).toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * After the platform restores its fields from a notifier Bundle, the extra record reads its
     * own part from the same bundle.
     */
    @After(argNames = "obj,m", value = "(execution(void SignalStrength.setFromNotifierBundle(Bundle)) && "
            + "(this(obj) && args(m)))")
    public void ajc$after$com_lge_telephony_SignalStrengthAO$13$1afd656c(SignalStrength obj, Bundle m) {
        if (DBG) {
            log("setFromNotifierBundle()");
        }

        lg(obj).readFrom(m);
    }

    /**
     * Counterpart of the advice above: the record adds its part after the platform has filled the
     * bundle, so a bundle written here can be read back by setFromNotifierBundle.
     */
    @After(argNames = "obj,m", value = "(execution(void SignalStrength.fillInNotifierBundle(Bundle)) && "
            + "(this(obj) && args(m)))")
    public void ajc$after$com_lge_telephony_SignalStrengthAO$14$4f57acca(SignalStrength obj, Bundle m) {
        if (DBG) {
            log("fillInNotifierBundle()");
        }

        lg(obj).writeTo(m);
    }

    static void ajc$around$com_lge_telephony_SignalStrengthAO$15$8e394318proceed(SignalStrength strength, int i,
            AroundClosure closure) throws Throwable {
        Conversions.voidValue(closure.run(new Object[]{strength, Conversions.intObject(i)}));
    }

    /**
     * Set the LTE Band info.
     *
     * @param lteBand LTE Band.
     */
    @Around(argNames = "obj,lteBand,ajc$aroundClosure", value = "(execution(void SignalStrength.setLteBandInfo(int)) && "
            + "(this(obj) && args(lteBand)))")
    public void ajc$around$com_lge_telephony_SignalStrengthAO$15$8e394318(SignalStrength obj, int lteBand,
            AroundClosure closure) {
        if (DBG) {
            log("setLteBandInfo() " + lteBand);
        }
        // The closure is never run, so the platform setLteBandInfo body is skipped and only the
        // extra record receives the band.
        lg(obj).setLteBand(lteBand);
    }

    static void ajc$around$com_lge_telephony_SignalStrengthAO$16$bcf77c10proceed(SignalStrength strength, int i,
            AroundClosure closure) throws Throwable {
        Conversions.voidValue(closure.run(new Object[]{strength, Conversions.intObject(i)}));
    }

    /**
     * Set the Data Radio Technology.
     *
     * @param dataRadioTechnology RadioTech
     */
    @Around(argNames = "obj,dataRadioTechnology,ajc$aroundClosure",
            value = "(execution(void SignalStrength.setDataRadioTechnology(int)) && "
            + "(this(obj) && args(dataRadioTechnology)))")
    public void ajc$around$com_lge_telephony_SignalStrengthAO$16$bcf77c10(SignalStrength obj,
            int dataRadioTechnology, AroundClosure closure) {
        if (DBG) {
            log("setDataRadioTechnology()" + dataRadioTechnology);
        }
        // As with the LTE band, only the extra record is updated and the platform body does not
        // run.
        lg(obj).setDataRadioTechnology(dataRadioTechnology);
    }

    static boolean ajc$around$com_lge_telephony_SignalStrengthAO$17$62d39464proceed(String s, AroundClosure closure)
            throws Throwable {
        return Conversions.booleanValue(closure.run(new Object[]{s}));
    }

    /**
     * There is no this() binding because the pointcut matches on the String argument alone; the
     * answer comes from LgeAutoProfiling and the platform body is skipped.
     */
    @Around(argNames = "operatorName,ajc$aroundClosure", value = "(execution(boolean SignalStrength.isOperator(String)) && "
            + "args(operatorName))")
    public boolean ajc$around$com_lge_telephony_SignalStrengthAO$17$62d39464(String operatorName,
            AroundClosure closure) {
        if (DBG) {
            log("isOperator() " + operatorName);
        }

        return LgeAutoProfiling.isOperator(operatorName);
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$18$3e10bd1aproceed(AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[0]));
    }

    /**
     * The platform getOperatorLevel body is skipped, and every call returns the bin-count constant
     * from LGSignalStrength.
     */
    @Around(argNames = "ajc$aroundClosure", value = "execution(int SignalStrength.getOperatorLevel())")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$18$3e10bd1a(AroundClosure closure) {
        if (DBG) {
            log("getOperatorLevel()");
        }

        return LGSignalStrength.NUM_LG_SIGNAL_STRENGTH_BINS;
    }

    static SignalStrength ajc$around$com_lge_telephony_SignalStrengthAO$19$5f9835d6proceed(Parcel parcel,
            AroundClosure closure) throws Throwable {
        return (SignalStrength) closure.run(new Object[]{parcel});
    }

    /**
     * Advises a static factory, so there is no target object and the parcel is the only binding.
     */
    @Around(argNames = "in,ajc$aroundClosure",
            value = "(execution(SignalStrength SignalStrength.makeSignalStrengthFromRilParcel(Parcel)) "
            + "&& args(in))")
    public SignalStrength ajc$around$com_lge_telephony_SignalStrengthAO$19$5f9835d6(Parcel in,
            AroundClosure closure) {
        try {
            if (DBG) {
                log("makeSignalStrengthFromRilParcel()");
            }

            // Proceeding first lets the platform consume its fields from the RIL parcel; the
            // returned object's record then reads on from the parcel's current position. Swapping
            // these two steps would give each reader the other's data.
            SignalStrength ss = ajc$around$com_lge_telephony_SignalStrengthAO$19$5f9835d6proceed(in, closure);
            lg(ss).makeSignalStrengthFromRilParcel(in);
            return ss;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * After the platform validateInput finishes, the paired record runs its own validation on obj.
     */
    @After(argNames = "obj", value = "(execution(void SignalStrength.validateInput()) && this(obj))")
    public void ajc$after$com_lge_telephony_SignalStrengthAO$20$d8d03612(SignalStrength obj) {
        if (DBG) {
            log("validateInput()");
        }

        lg(obj).validateInput();
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$21$f85c21f9proceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * Replaces getGsmDbm_DRA entirely: the value comes from the record and the closure is never
     * run. It logs through Rlog with LOG_TAG directly rather than through log(), which gives the
     * same output.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getGsmDbm_DRA()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$21$f85c21f9(SignalStrength obj,
            AroundClosure closure) {
        if (DBG) {
            Rlog.d(LOG_TAG, "getGsmDbm_DRA()");
        }

        return lg(obj).getGsmDbm();
    }

    static int ajc$around$com_lge_telephony_SignalStrengthAO$22$e214216proceed(SignalStrength strength,
            AroundClosure closure) throws Throwable {
        return Conversions.intValue(closure.run(new Object[]{strength}));
    }

    /**
     * Replaces getGsmEcio_DRA the same way, returning the record's Ec/Io without running the
     * platform body.
     */
    @Around(argNames = "obj,ajc$aroundClosure", value = "(execution(int SignalStrength.getGsmEcio_DRA()) && this(obj))")
    public int ajc$around$com_lge_telephony_SignalStrengthAO$22$e214216(SignalStrength obj,
            AroundClosure closure) {
        if (DBG) {
            Rlog.d(LOG_TAG, "getGsmEcio_DRA()");
        }

        return lg(obj).getGsmEcio();
    }

    /**
     * Single debug-level logging path for the advice; callers check DBG before calling it.
     */
    private static void log(String msg) {
        Rlog.d(LOG_TAG, msg);
    }

    /**
     * Public bridges that forward to the private log method, so code outside this class can reach
     * it.
     */
    public static void ajc$privMethod$com_lge_telephony_SignalStrengthAO$com_lge_telephony_SignalStrengthAO$log(String msg) {
        log(msg);
    }

    public static void ajc$inlineAccessMethod$com_lge_telephony_SignalStrengthAO$com_lge_telephony_SignalStrengthAO$log(String msg) {
        log(msg);
    }

    /**
     * Public read bridges for the private static fields DBG and LOG_TAG.
     */
    public static boolean ajc$inlineAccessFieldGet$com_lge_telephony_SignalStrengthAO$com_lge_telephony_SignalStrengthAO$DBG() {
        return DBG;
    }

    public static String ajc$inlineAccessFieldGet$com_lge_telephony_SignalStrengthAO$com_lge_telephony_SignalStrengthAO$LOG_TAG() {
        return LOG_TAG;
    }

    /**
     * Public write bridges; a new DBG value takes effect on the next advice call, and a new tag on
     * the next log line.
     */
    public static void ajc$inlineAccessFieldSet$com_lge_telephony_SignalStrengthAO$com_lge_telephony_SignalStrengthAO$DBG(boolean value) {
        DBG = value;
    }

    public static void ajc$inlineAccessFieldSet$com_lge_telephony_SignalStrengthAO$com_lge_telephony_SignalStrengthAO$LOG_TAG(String value) {
        LOG_TAG = value;
    }

    //[START] inter-type declarations
    /**
     * The mLGSignalStrength field that the weaver added to SignalStrength, kept per object here.
     */
    private static final WeakIdentityMap<SignalStrength, LGSignalStrength> LG =
            new WeakIdentityMap<SignalStrength, LGSignalStrength>();

    /**
     * Every advice body goes through this lookup. It only reads the map and creates nothing, so a
     * record must already have been stored for target by the field initializer or setter below.
     */
    static LGSignalStrength lg(SignalStrength target) {
        return LG.get(target);
    }

    /**
     * Read dispatch for the mLGSignalStrength field: the same lookup as lg().
     */
    public static LGSignalStrength ajc$interFieldGetDispatch$com_lge_telephony_SignalStrengthAO$android_telephony_SignalStrength$mLGSignalStrength(SignalStrength target) {
        return lg(target);
    }

    /**
     * Write dispatch: stores value as the record paired with target, replacing any earlier
     * pairing.
     */
    public static void ajc$interFieldSetDispatch$com_lge_telephony_SignalStrengthAO$android_telephony_SignalStrength$mLGSignalStrength(SignalStrength target,
            LGSignalStrength value) {
        LG.put(target, value);
    }

    /**
     * Field initializer: pairs target with a fresh LGSignalStrength. Until this or the setter runs
     * for an object, lg() has no stored record for it.
     */
    public static void ajc$interFieldInit$com_lge_telephony_SignalStrengthAO$android_telephony_SignalStrength$mLGSignalStrength(SignalStrength target) {
        ajc$interFieldSetDispatch$com_lge_telephony_SignalStrengthAO$android_telephony_SignalStrength$mLGSignalStrength(target,
                new LGSignalStrength());
    }
    //[END] inter-type declarations

    public static SignalStrengthAO ajc$perSingletonInstance = null;

    /**
     * Throws NoAspectBoundException when class initialization did not create the instance,
     * carrying the throwable the static block recorded.
     */
    public static SignalStrengthAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_telephony_SignalStrengthAO",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * True once postClinit has completed inside the static block.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Creates the single instance; it is called only from the static block, after DBG has been
     * set.
     */
    private static void postClinit() {
        SignalStrengthAO.ajc$perSingletonInstance
                = new SignalStrengthAO();
    }

    // Rethrows any throwable from proceeding without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site, so even a checked Throwable escapes without wrapping.
        // The declared RuntimeException is never actually returned; call sites write "throw
        // rethrow(...)" only so the compiler sees that branch end.
        throw (T) thrown;
    }

    /**
     * Holds the throwable caught during class initialization, read by aspectOf; it stays null when
     * initialization succeeded.
     */
    private static Throwable initFailureCause;

    static {
        try {
            // DBG is read before the instance exists; if getBoolean throws, postClinit is skipped
            // and every later aspectOf call fails.
            DBG = SystemProperties.getBoolean("persist.callfrw.dbg", false);
            postClinit();
        } catch (Throwable t) {
            // The failure is recorded instead of thrown so that class loading still completes; the
            // error surfaces at the first aspectOf call.
            initFailureCause = t;
        }
    }
}
