/*
 * Attaches extra state to each ServiceState object through a weak identity map and hooks the
 * ServiceState lifecycle so that this state travels with the object. The hooked points are
 * construction from a Parcel, copyFrom, writeToParcel, the notifier bundle round trip,
 * setNullState, equals, hashCode and toString. initLGServiceStateImpl must register an entry for
 * an object before any after-advice runs on it, because those advices dereference impl(obj)
 * without a null check; only hashCode tolerates a missing entry. The parcel and bundle writes must
 * stay mirror images of the matching reads.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.ServiceState;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class ServiceStateAO {
    private static final String LOG_TAG = ServiceStateAO.class.getSimpleName();
    private static boolean DBG;

    static {
        // The flag is read only once, in the static initializer.
        DBG = SystemProperties.getBoolean("persist.callfrw.dbg", false);
    }

    /**
     * The mLGServiceStateImpl field that the weaver added to ServiceState, kept per object here.
     */
    private static final WeakIdentityMap<ServiceState, LGServiceStateImpl> IMPL =
            new WeakIdentityMap<ServiceState, LGServiceStateImpl>();

    /** The LG extension state of a ServiceState (ServiceState.getLGServiceStateImpl() of the woven platform). */
    public static LGServiceStateImpl impl(ServiceState obj) {
        // Returns null for an object that was never registered through initLGServiceStateImpl.
        return IMPL.get(obj);
    }

    // Initial value of the LG extension state held by each ServiceState
    public static void initLGServiceStateImpl(ServiceState obj) {
        // Creates a fresh LGServiceStateImpl for obj; all later advice on obj depends on this
        // entry.
        IMPL.put(obj, new LGServiceStateImpl());
    }

    @Pointcut("execution(public Object ServiceState.getLGServiceStateImpl()) && this(obj)")
    public void examineGetLGServiceStateImpl(ServiceState obj) {}

    @Around("examineGetLGServiceStateImpl(obj)")
    public Object aroundGetLGServiceStateImpl(ServiceState obj, AroundClosure arc) {
        if (DBG) Rlog.d(LOG_TAG, "getLGServiceStateImpl()");
        // The result is returned as Object to match the platform signature, and the closure is
        // never run.
        return (Object) impl(obj);
    }

    @Pointcut("execution(void ServiceState.copyFrom(ServiceState)) && this(obj) && args(s)")
    public void examineAfterCopyFrom(ServiceState obj, ServiceState s) {
    }

    @After("examineAfterCopyFrom(obj, s)")
    public void afterCopyFrom(ServiceState obj, ServiceState s) {
        if (DBG) Rlog.d(LOG_TAG, "ServiceStateAO copyFrom()");
        (impl(obj)).copyFrom(impl(s));
    }

    @Pointcut("execution(public ServiceState.new(Parcel)) && this(obj) && args(in)")
    public void examineConstructFromParcel(ServiceState obj, Parcel in) {}

    @After("examineConstructFromParcel(obj,in)")
    public void afterConstructFromParcel(ServiceState obj, Parcel in) {
        if (DBG) Rlog.d(LOG_TAG, "new(Parcel)");
        (impl(obj)).readFrom(in);
    }

    @Pointcut("execution(void ServiceState.writeToParcel(Parcel, int)) && this(obj) && args(out,flags)")
    public void examineWriteToParcel(ServiceState obj,Parcel out, int flags) {}

    @After("examineWriteToParcel(obj,out,flags)")
    public void afterWriteToParcel(ServiceState obj, Parcel out, int flags) {
        if (DBG) Rlog.d(LOG_TAG, "writeToParcel()");
        (impl(obj)).writeTo(out, flags);
    }

    @Pointcut(value = "execution(int ServiceState.hashCode()) && this(obj)")
    public void examineHashCode(ServiceState obj) {}

    @Around(value = "examineHashCode(obj)")
    public int aroundHashCode(ServiceState obj, AroundClosure arc) {
        try {
            if (DBG) Rlog.d(LOG_TAG, "hashCode()");

            // Takes the platform hash first and adds the extension hash on top.
            int hashCode = Conversions.intValue(arc.run(new Object[]{obj}));

            // This is the only null-checked use of impl. Example: a platform hash of 100 and an
            // extension hash of 7 give 107; with no entry the result stays 100.
            hashCode += (impl(obj) == null) ?
                0 : (impl(obj)).hashCode();

            return hashCode;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Pointcut(value = "execution(boolean ServiceState.equals(Object)) && this(obj) && args(o)")
    public void examineEquals(ServiceState obj, Object o) {}

    @Around(value = "examineEquals(obj, o)")
    public boolean aroundEquals(ServiceState obj, Object o, AroundClosure arc) {
        try {
            if (DBG) Rlog.d(LOG_TAG, "equals()");
            boolean equals = Conversions.booleanValue(arc.run(new Object[]{obj, o}));

            // The extension states are compared only when the platform already reports equality,
            // which also means o is a ServiceState at the point of the cast.
            if (equals == true) {
                equals = (impl(obj)).equals(impl((ServiceState) o));
            }
        return equals;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Pointcut(value = "execution(String ServiceState.toString()) && this(obj)")
    public void examineToString(ServiceState obj) {}

    @Around(value = "examineToString(obj)")
    public String aroundToString(ServiceState obj, AroundClosure arc) {
        try {
            if (DBG) Rlog.d(LOG_TAG, "toString()");
            String string = (String) arc.run(new Object[]{obj});
            // The extension text is appended directly after the platform text, with no separator.
            return string + (impl(obj)).toString();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Pointcut("execution(void ServiceState.setNullState(int)) && this(obj) && args(state)")
    public void examineAfterSetNullState(ServiceState obj, int state) {
    }

    @After("examineAfterSetNullState(obj, state)")
    public void afterSetNullState(ServiceState obj, int state) {
        if (DBG) Rlog.d(LOG_TAG, "setNullState()");
        (impl(obj)).setNullState(state);
    }

    @Pointcut("execution(void ServiceState.setFromNotifierBundle(Bundle)) && this(obj) && args(m)")
    public void examineAfterSetFromNotifierBundle(ServiceState obj, Bundle m) {
    }

    @After("examineAfterSetFromNotifierBundle(obj, m)")
    public void afterSetFromNotifierBundle(ServiceState obj, Bundle m) {
        if (DBG) Rlog.d(LOG_TAG, "setFromNotifierBundle()");
        (impl(obj)).readFrom(m);
        // The two ERI values are restored from keys written by afterFillInNotifierBundle;
        // Bundle.getInt yields 0 for a missing key.
        obj.setCdmaEriIconIndex(m.getInt("cdmaEriIconIndex"));
        obj.setCdmaEriIconMode(m.getInt("cdmaEriIconMode"));
    }

    @Pointcut("execution(void ServiceState.fillInNotifierBundle(Bundle)) && this(obj) && args(m)")
    public void examineAfterFillInNotifierBundle(ServiceState obj, Bundle m) {
    }

    @After("examineAfterFillInNotifierBundle(obj, m)")
    public void afterFillInNotifierBundle(ServiceState obj, Bundle m) {
        if (DBG) Rlog.d(LOG_TAG, "fillInNotifierBundle()");
        (impl(obj)).writeTo(m);
        // These key names must stay identical to the ones read in afterSetFromNotifierBundle.
        m.putInt("cdmaEriIconIndex", obj.getCdmaEriIconIndex());
        m.putInt("cdmaEriIconMode", obj.getCdmaEriIconMode());
    }

    // Rethrows a checked throwable from proceed without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in the other aspect: it never returns and lets callers write
        // "throw rethrow(e)".
        throw (T) thrown;
    }
}
