/*
 * An AspectJ around advice changes what Fragment.getResources() returns. For an LGFragment or an
 * LGPreferenceFragment that has a package context, the resources of that context are returned
 * instead of the fragment's own. For a null package context, and for any other fragment, the
 * intercepted method runs unchanged through the closure.
 */
package com.lge.app;

import android.app.Fragment;
import android.app.LGFragment;
import android.content.Context;
import android.content.res.Resources;
import android.preference.LGPreferenceFragment;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Makes LG fragments resolve their resources through their package context when one is set.
 */
@Aspect
public class FragmentAO {
    /**
     * The pointcut binds the fragment on which getResources executes to obj. The closure re-enters
     * the intercepted method with that same object.
     */
    @Around(value="(this(obj) && execution(public Resources Fragment.getResources()))", argNames="obj,ajc$aroundClosure")
    public Resources getResourcesAround(Fragment obj, AroundClosure ajc$aroundClosure) {
        try {
            Resources res = null;
            if (obj instanceof LGFragment) {
                Context hostContext = ((LGFragment)obj).getPackageContext();
                // For example, an LGFragment whose getPackageContext() returns null gets the
                // ordinary Fragment resources.
                if (hostContext == null) {
                    res = (Resources)ajc$aroundClosure.run(new Object[]{obj});
                    return res;
                }
                res = hostContext.getResources();
            } else if (obj instanceof LGPreferenceFragment) {
                Context hostContext = ((LGPreferenceFragment)obj).getPackageContext();
                if (hostContext == null) {
                    res = (Resources)ajc$aroundClosure.run(new Object[]{obj});
                    return res;
                }
                res = hostContext.getResources();
            } else {
                res = (Resources)ajc$aroundClosure.run(new Object[]{obj});
            }
            return res;
        } catch (Throwable t) {
            // Anything the closure throws, checked or not, reaches the caller unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable passes
        // through without being declared or wrapped. This method never returns normally; the
        // caller writes "throw rethrow(t)" only to satisfy the compiler.
        throw (T) thrown;
    }
}
