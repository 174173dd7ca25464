/*
 * Exercises the scroll boost advice for Scroller and OverScroller against a fake power helper
 * service registered in ServiceManager, whose boosts collection shows which boosts are held.
 * created runs the construction and init advice, the lock advice starts a boost, and the around
 * advice on computeScrollOffset proceeds through a proxy join point and releases the boost once
 * the scroll ends. One test calls Services.reset again after the fake is registered, so its advice
 * runs without the service.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.ServiceManager;

import com.lge.host.FakePowerManagerHelper;
import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.Services;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scroll boost: the advice as the woven Scroller and OverScroller run it, against the power helper service. */
@RunWith(RobolectricTestRunner.class)
public class ScrollerAOTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final FakePowerManagerHelper mPower = new FakePowerManagerHelper();

    @Before
    public void setUp() throws Exception {
        Services.reset();
        ServiceManager.addService(LGContext.LGPOWERMANAGER_HELPER_SERVICE, mPower);
    }

    /** computeScrollOffset() as the woven Scroller proceeds into it. */
    private static ProceedingJoinPoint compute(final Scroller sc) {
        // Only proceed is answered, by running the real computeScrollOffset; any other join point
        // method throws, so an unexpected use fails the test.
        return (ProceedingJoinPoint) Proxy.newProxyInstance(ScrollerAOTest.class.getClassLoader(),
                new Class<?>[] {ProceedingJoinPoint.class}, (proxy, method, args) -> {
                    if (method.getName().equals("proceed")) {
                        return sc.computeScrollOffset();
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /** The advice run as the woven Scroller is built and creates its BoostFramework. */
    private ScrollerAO created(Scroller sc) {
        ScrollerAO ao = new ScrollerAO();
        // Every test uses the same order: the init advice, then boostInit.
        ao.init_After(sc, mContext, null, true);
        ao.boostInit_Before();
        return ao;
    }

    private static void advance(long ms) {
        // Advances the main looper's virtual clock, which is what moves the scrolls along in these
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void scrollBoostsUntilTheScrollEnds() throws Throwable {
        Scroller sc = new Scroller(mContext);
        ScrollerAO ao = created(sc);
        // A 100-pixel scroll over 250 ms; 9 is the boost the lock advice adds.
        sc.startScroll(0, 0, 100, 0, 250);
        ao.scrollerPerflock_Before();
        assertTrue(mPower.boosts.contains(9));

        advance(100);
        // At 100 ms the scroll is still running, so the boost stays.
        assertTrue(ao.scrollerBoostCancel_Around(sc, compute(sc)));
        assertTrue(mPower.boosts.contains(9));
        advance(200);
        // At 300 ms, past the 250 ms duration, the call ends the scroll and boost 9 is released.
        assertTrue(ao.scrollerBoostCancel_Around(sc, compute(sc)));
        assertFalse(mPower.boosts.contains(9));
    }

    @Test
    public void aFlingThatStopsEarlyCancelsTheBoost() throws Throwable {
        Scroller sc = new Scroller(mContext);
        ScrollerAO ao = created(sc);
        // The fling is bounded at x 50, so it stops at the bound before its planned duration runs
        // out.
        sc.fling(0, 0, 8000, 0, 0, 50, 0, 0);
        ao.scrollerPerflock_Before();

        // Steps 16 ms at a time until the scroller reports finished, passing each step through the
        // advice.
        while (!sc.isFinished()) {
            advance(16);
            ao.scrollerBoostCancel_Around(sc, compute(sc));
        }
        assertTrue(sc.timePassed() < sc.getDuration());
        assertFalse(mPower.boosts.contains(9));
    }

    @Test
    public void withoutThePowerServiceTheScrollRunsUnboosted() throws Throwable {
        // Reset again after setUp registered the fake, so the advice finds no power service and
        // the scroll must still complete.
        Services.reset();
        Scroller sc = new Scroller(mContext);
        ScrollerAO ao = created(sc);
        sc.startScroll(0, 0, 100, 0, 250);
        ao.scrollerPerflock_Before();
        advance(300);
        assertTrue(ao.scrollerBoostCancel_Around(sc, compute(sc)));
        assertTrue(sc.isFinished());
        assertTrue(mPower.boosts.isEmpty());
    }

    @Test
    public void overScrollerBoostsFromLockToRelease() {
        OverScrollerAO ao = new OverScrollerAO();
        ao.init_After(new OverScroller(mContext), mContext, null, true);
        ao.boostInit_Before();
        // The OverScroller lock and release advice add exactly one boost and then remove it.
        ao.overscrollerPerflock_Before();
        assertEquals(1, mPower.boosts.size());
        ao.overscrollerPerflockRel_Before();
        assertTrue(mPower.boosts.isEmpty());
    }
}
