/*
 * Stand-in for the chipset vendor's android.util.BoostFramework (not in Android 15): the client of the
 * performance HAL that takes perf locks and starts IO prefetch. A perf lock is kept here as a handle; IO
 * prefetch goes through the perf library's methods mIOPStart/mIOPStop, which stay null on a host without
 * that library. ajc$get$mIOPStart/mIOPStop are the accessors that weaving the privileged BoostFrameworkAO
 * adds to this class.
 */
package android.util;

import java.lang.reflect.Method;

public class BoostFramework {
    private static Method mIOPStart;
    private static Method mIOPStop;
    private static int sNextHandle = 1;

    private int mHandle = -1;

    public static Method ajc$get$mIOPStart() {
        return mIOPStart;
    }

    public static Method ajc$get$mIOPStop() {
        return mIOPStop;
    }

    /** Takes a perf lock for duration ms with the given resource list; returns its handle. */
    public int perfLockAcquire(int duration, int... list) {
        synchronized (BoostFramework.class) {
            mHandle = sNextHandle++;
        }
        return mHandle;
    }

    /** Releases this client's perf lock: 0, or -1 when it holds none. */
    public int perfLockRelease() {
        int ret = mHandle > 0 ? 0 : -1;
        mHandle = -1;
        return ret;
    }

    public int perfIOPrefetchStart(int pid, String pkgName, String codePath) {
        return invoke(mIOPStart, pid, pkgName, codePath);
    }

    public int perfIOPrefetchStop() {
        return invoke(mIOPStop);
    }

    private static int invoke(Method method, Object... args) {
        try {
            return method == null ? -1 : (Integer) method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }
}
