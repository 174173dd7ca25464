/*
 * An AspectJ aspect that wraps each call to an INfcAdapterAddon method made from code inside
 * NfcAdapterAddon or its subclasses. If the call throws, it asks the calling NfcAdapterAddon
 * instance to recover the dead service and retries the call once against the static
 * NfcAdapterAddon.sServiceAddon. The single aspect instance is created in the static initializer.
 * If that creation fails, aspectOf reports the stored cause instead. Throwables that leave the
 * advice are rethrown unchanged through rethrow.
 */
package com.lge.nfcaddon;

import android.os.RemoteException;
import android.os.SystemProperties;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@Aspect
public class ANfcAdapterAddon {
    private static final String TAG = "ANfcAdapterAddon.aj";
    private static final boolean DBG = !SystemProperties.get("ro.build.type").equals("user");

    /**
     * Static read and write access to NfcAdapterAddon.sServiceAddon, the reference that recovery
     * is expected to replace with a live binder.
     */
    public static INfcAdapterAddon ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon() {
        return NfcAdapterAddon.sServiceAddon;
    }

    public static void ajc$inlineAccessFieldSet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon(INfcAdapterAddon sServiceAddon) {
        NfcAdapterAddon.sServiceAddon = sServiceAddon;
    }

    /**
     * Runs the intercepted call with the given object as its target instead of the original one,
     * which is how the retry switches to a new binder.
     */
    static Object proceedServiceAddonCall(INfcAdapterAddon service, AroundClosure ajc$aroundClosure) throws Throwable {
        return ajc$aroundClosure.run(new Object[]{service});
    }

    /**
     * Matches a call to any INfcAdapterAddon method and binds its target to service, but only when
     * the call is made from NfcAdapterAddon or a subclass.
     */
    @Around(value = "call(* com.lge.nfcaddon.INfcAdapterAddon.*(..)) " +
                "&& target(service) && within(NfcAdapterAddon+)", argNames = "service,ajc$aroundClosure")
    public Object ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721(INfcAdapterAddon service, AroundClosure ajc$aroundClosure, JoinPoint ajc$jp) throws RemoteException {
        try {
            Object ajc$retVal;
            Object obj = ajc$jp.getThis();
            // getThis is null when the call comes from static code, so there is no instance to ask
            // for recovery and the call runs once with no retry.
            if (obj == null) {
                return proceedServiceAddonCall(service, ajc$aroundClosure);
            }
            try {
                ajc$retVal = proceedServiceAddonCall(service, ajc$aroundClosure);
            } catch (Exception e) {
                // Recover the dead service and retry the call once with the new binder.
                NfcAdapterAddon nfcAdapterAddon = (NfcAdapterAddon) obj;
                nfcAdapterAddon.attemptDeadServiceAddonRecovery(e);
                // The retry reads sServiceAddon after recovery. If it fails again, the throwable
                // is not caught here but passes to the outer catch.
                ajc$retVal = proceedServiceAddonCall(NfcAdapterAddon.sServiceAddon, ajc$aroundClosure);
            }
            return ajc$retVal;
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only lets the method end without a return
            // value.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static  ANfcAdapterAddon ajc$perSingletonInstance = null;

    /**
     * Throws NoAspectBoundException with the cause stored by the static initializer when the
     * instance could not be created.
     */
    public static ANfcAdapterAddon aspectOf() {
        if(ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_nfcaddon_ANfcAdapterAddon", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable initFailureCause;

    static {
        // Catching here keeps class initialization from failing; the stored cause is reported
        // later by aspectOf.
        try {
            ajc$postClinit();
        } catch (Throwable ex) {
            initFailureCause = ex;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new com.lge.nfcaddon.ANfcAdapterAddon();
    }

}
