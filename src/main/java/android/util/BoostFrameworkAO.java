/*
 * Intercepts performance-hint calls on BoostFramework. The around advice for perfLockAcquire,
 * perfLockRelease and perfLockAcquireTouch returns -1 without running the intercepted method, so
 * those original bodies never run. perfIOPrefetchStart and perfIOPrefetchStop run the original
 * method only when the value returned by BoostFramework.ajc$get$mIOPStart or ajc$get$mIOPStop is
 * non-null, and otherwise also return -1. Each advice has a matching static proceed helper that
 * runs the closure with the BoostFramework object and unboxes the result. A single aspect instance
 * is created when the class is initialized.
 */
package android.util;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@ajcPrivileged
@Aspect
public class BoostFrameworkAO {
    static final String TAG_AO = "BoostFrameworkAO";

    public static BoostFrameworkAO ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // A failure here is stored rather than thrown, so class loading succeeds and aspectOf
        // reports the cause later.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new BoostFrameworkAO();
    }

    /**
     * Throws NoAspectBoundException carrying any stored initialization failure when no instance
     * exists.
     */
    public static BoostFrameworkAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_util_BoostFrameworkAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Package-private; the static block is where the single instance gets made.
     */
    BoostFrameworkAO() {}

    /**
     * Matches execution of any public int perfLockAcquire overload, whatever its parameters, and
     * binds the BoostFramework object being run.
     */
    @Pointcut(argNames = "bf", value = "(target(bf) && execution(public int perfLockAcquire(..)))")
    void ajc$pointcut$$perflockAcq$184(BoostFramework bf){}
    @Around(argNames = "bf,ajc$aroundClosure", value = "perflockAcq(bf)")
    public int ajc$around$android_util_BoostFrameworkAO$1$4f38d218(BoostFramework bf, AroundClosure ajc$aroundClosure) {
        // Returns -1 directly without proceeding, so the intercepted acquire body is skipped on
        // every call.
        return -1;
    }
    static int ajc$around$android_util_BoostFrameworkAO$1$4f38d218proceed(BoostFramework bf, AroundClosure ajc$aroundClosure) throws Throwable {
        // Conversions.intValue unboxes the Object returned by the closure into the int that the
        // advised method declares.
        return Conversions.intValue(ajc$aroundClosure.run(new Object[]{ bf }));
    }

    @Pointcut(argNames = "bf", value = "(target(bf) && execution(public int perfLockRelease()))")
    void ajc$pointcut$$perfLockRelease$23c(BoostFramework bf){}
    @Around(argNames = "bf,ajc$aroundClosure", value = "perfLockRelease(bf)")
    public int ajc$around$android_util_BoostFrameworkAO$2$d422f770(BoostFramework bf, AroundClosure ajc$aroundClosure) {
        // Skips the release body the same way the acquire advice does, returning -1.
        return -1;
    }
    static int ajc$around$android_util_BoostFrameworkAO$2$d422f770proceed(BoostFramework bf, AroundClosure ajc$aroundClosure) throws Throwable {
        return Conversions.intValue(ajc$aroundClosure.run(new Object[]{ bf }));
    }

    @Pointcut(argNames = "bf", value = "(target(bf) && execution(public int perfLockAcquireTouch(..)))")
    void ajc$pointcut$$perfLockAcquireTouch$2fa(BoostFramework bf){}
    @Around(argNames = "bf,ajc$aroundClosure", value = "perfLockAcquireTouch(bf)")
    public int ajc$around$android_util_BoostFrameworkAO$3$3d7b8e9a(BoostFramework bf, AroundClosure ajc$aroundClosure) {
        // Touch-triggered acquires are skipped too, with the same -1 result.
        return -1;
    }
    static int ajc$around$android_util_BoostFrameworkAO$3$3d7b8e9aproceed(BoostFramework bf, AroundClosure ajc$aroundClosure) throws Throwable {
        return Conversions.intValue(ajc$aroundClosure.run(new Object[]{ bf }));
    }

    /**
     * Uses this(bf) where the lock pointcuts use target(bf); at an execution join point both bind
     * the same executing object.
     */
    @Pointcut(argNames = "bf", value = "(this(bf) && execution(public int perfIOPrefetchStart(..)))")
    void ajc$pointcut$$perfIOPrefetchStart$3c9(BoostFramework bf){}
    @Around(argNames = "bf,ajc$aroundClosure", value = "perfIOPrefetchStart(bf)")
    public int ajc$around$android_util_BoostFrameworkAO$4$388da459(BoostFramework bf, AroundClosure ajc$aroundClosure) {
        try {
            // Proceeds only when the start value is non-null; any Throwable from the original body
            // is rethrown unchanged.
            if (BoostFramework.ajc$get$mIOPStart() != null)
                return ajc$around$android_util_BoostFrameworkAO$4$388da459proceed(bf, ajc$aroundClosure);
            else
                return -1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    static int ajc$around$android_util_BoostFrameworkAO$4$388da459proceed(BoostFramework bf, AroundClosure ajc$aroundClosure) throws Throwable {
        return Conversions.intValue(ajc$aroundClosure.run(new Object[]{ bf }));
    }

    @Pointcut(argNames = "bf", value = "(this(bf) && execution(public int perfIOPrefetchStop(..)))")
    void ajc$pointcut$$perfIOPrefetchStop$4f7(BoostFramework bf){}
    @Around(argNames = "bf,ajc$aroundClosure", value = "perfIOPrefetchStop(bf)")
    public int ajc$around$android_util_BoostFrameworkAO$5$21bb0d45(BoostFramework bf, AroundClosure ajc$aroundClosure) {
        try {
            // Same guard as prefetch start, checked against the stop value instead.
            if (BoostFramework.ajc$get$mIOPStop() != null)
                return ajc$around$android_util_BoostFrameworkAO$5$21bb0d45proceed(bf, ajc$aroundClosure);
            else
                return -1;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    static int ajc$around$android_util_BoostFrameworkAO$5$21bb0d45proceed(BoostFramework bf, AroundClosure ajc$aroundClosure) throws Throwable {
        return Conversions.intValue(ajc$aroundClosure.run(new Object[]{ bf }));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught Throwable unchanged; T is inferred as RuntimeException at each call
        // site, so the advice methods need no throws clause.
        throw (T) thrown;
    }

};
