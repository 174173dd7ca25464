/*
 * Tests the advice on the perf framework. Three lock calls are answered with -1 and never run the
 * platform call. The two I/O prefetch calls proceed only once static Method fields on
 * BoostFramework point at entry points. This class's public static methods serve as those entry
 * points: they are installed by reflection and set back to null after each test.
 */
package android.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.runtime.internal.AroundClosure;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostFrameworkAOTest {
    private final BoostFrameworkAO mAspect = BoostFrameworkAO.aspectOf();
    private final BoostFramework mBf = new BoostFramework();

    /** Stands in for the perf library's prefetch entry points. */
    public static int prefetch(int pid, String pkg, String path) {
        // Returns 0 only for the pid and package that the start closure passes, so a 0 shows the
        // arguments reached this method; any other pair gives -2.
        return pid == 42 && "com.example".equals(pkg) ? 0 : -2;
    }

    public static int prefetchStop() {
        return 0;
    }

    /**
     * Sets a static field, hence the null target given to set.
     */
    private static void setPerfMethod(String field, Method method) throws Exception {
        Field f = BoostFramework.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, method);
    }

    @After
    public void tearDown() throws Exception {
        // Both fields back to null, the state in which the prefetch advice answers -1.
        setPerfMethod("mIOPStart", null);
        setPerfMethod("mIOPStop", null);
    }

    /**
     * Shared closure for calls that must be answered without proceeding; it fails the test if it
     * is ever run.
     */
    private static final AroundClosure NEVER = new AroundClosure() {
        @Override
        public Object run(Object[] args) {
            throw new AssertionError("the perf lock must not be taken");
        }
    };

    private AroundClosure prefetchStart() {
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                return ((BoostFramework) args[0]).perfIOPrefetchStart(42, "com.example", "/data/app/x");
            }
        };
    }

    private AroundClosure prefetchStopClosure() {
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                return ((BoostFramework) args[0]).perfIOPrefetchStop();
            }
        };
    }

    @Test
    public void perfLocksAreNeverTaken() {
        // All three lock advices answer -1 without touching the closure.
        assertEquals(-1, mAspect.ajc$around$android_util_BoostFrameworkAO$1$4f38d218(mBf, NEVER));
        assertEquals(-1, mAspect.ajc$around$android_util_BoostFrameworkAO$2$d422f770(mBf, NEVER));
        assertEquals(-1, mAspect.ajc$around$android_util_BoostFrameworkAO$3$3d7b8e9a(mBf, NEVER));
    }

    @Test
    public void ioPrefetchRunsOnlyWhenThePerfLibraryHasIt() throws Exception {
        // With both Method fields null, the prefetch advice answers -1 and does not proceed.
        assertEquals(-1, mAspect.ajc$around$android_util_BoostFrameworkAO$4$388da459(mBf, NEVER));
        assertEquals(-1, mAspect.ajc$around$android_util_BoostFrameworkAO$5$21bb0d45(mBf, NEVER));

        setPerfMethod("mIOPStart", getClass().getMethod("prefetch", int.class, String.class, String.class));
        setPerfMethod("mIOPStop", getClass().getMethod("prefetchStop"));
        // Now the advice proceeds; the 0 shows the call went through to prefetch with pid 42 and
        // com.example.
        assertEquals(0, mAspect.ajc$around$android_util_BoostFrameworkAO$4$388da459(mBf, prefetchStart()));
        assertEquals(0, mAspect.ajc$around$android_util_BoostFrameworkAO$5$21bb0d45(mBf, prefetchStopClosure()));
    }
}
