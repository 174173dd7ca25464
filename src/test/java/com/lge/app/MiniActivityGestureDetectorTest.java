/*
 * Feeds synthetic vertical touches to MiniActivityGestureDetector and counts how often its
 * listener fires. A fake window manager is registered as the "window" service. setUp fixes the
 * view height at 1000 and the orientation at 0. A move past the bottom of the view fires once per
 * gesture. The fake's systemBarShownState and the orientation can keep the listener from firing at
 * all.
 */
package com.lge.app;

import static org.junit.Assert.assertEquals;

import android.os.ServiceManager;
import android.view.MotionEvent;
import com.lge.host.FakeWindowManagerEx;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiniActivityGestureDetectorTest {
    /**
     * Shared with the tests, which change its systemBarShownState between touches.
     */
    private final FakeWindowManagerEx windowManager = new FakeWindowManagerEx();
    private MiniActivityGestureDetector detector;
    private int drags;

    @Before
    public void setUp() {
        ServiceManager.addService("window", windowManager);
        detector = new MiniActivityGestureDetector(RuntimeEnvironment.getApplication());
        detector.setListener(() -> drags++);
        detector.setViewHeight(1000);
        detector.setOrientation(0);
    }

    private void touch(int action, float y) {
        // Each event sits at x 100 with the given y and is recycled right after the detector sees
        // it, so the detector must not keep a reference to it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        detector.onInterceptTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragBelowTheWindowIsReportedOncePerGesture() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 500);
        assertEquals(0, drags);
        // Trace: y 500 stays within the 1000-high view and does not fire; y 1200 goes past it and
        // fires once; y 1300 in the same gesture does not fire again.
        touch(MotionEvent.ACTION_MOVE, 1200);
        touch(MotionEvent.ACTION_MOVE, 1300);
        assertEquals(1, drags);

        touch(MotionEvent.ACTION_UP, 1300);
        // A new down starts a new gesture, so the next move past the bottom fires again.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 1200);
        assertEquals(2, drags);
    }

    @Test
    public void hiddenSystemBarOrLandscapeBlocksTheGesture() {
        // With state 2 the move to 1200 is not reported, and switching back to 1 during the same
        // gesture still gives no report at 1300.
        windowManager.systemBarShownState = 2;
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 1200);
        windowManager.systemBarShownState = 1;
        touch(MotionEvent.ACTION_MOVE, 1300);
        assertEquals(0, drags);
        touch(MotionEvent.ACTION_UP, 1300);

        // Orientation 1 blocks the report even though the bar state is back to 1.
        detector.setOrientation(1);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 1200);
        assertEquals(0, drags);
    }
}
