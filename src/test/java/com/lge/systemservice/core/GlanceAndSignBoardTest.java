/*
 * Exercises the glance view and sign board managers against fake services and checks that calls
 * made on a manager come back to a registered listener as events. Each test resets the shared
 * registry and cached managers, registers a fake, fetches the manager by name and registers a
 * listener on a main-looper Handler. It then makes calls and idles the main looper before
 * asserting, so callbacks posted to that Handler have run.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.lge.host.FakeGlanceViewService;
import com.lge.host.FakeSignBoardService;
import com.lge.systemui.GlanceViewStatusBar;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlanceAndSignBoardTest {
    /**
     * Records callback strings in arrival order; JUnit builds a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears services added and managers cached by earlier tests in this sandbox, so no
        // service is registered when a test begins.
        Services.reset();
    }

    @Test
    public void glanceViewListenerHearsTheService() {
        FakeGlanceViewService fake = new FakeGlanceViewService();
        Services.addRemote(LGContext.GLANCEVIEW_SERVICE, fake);
        // The manager is fetched only after the fake is registered, so it finds a service behind
        // the name.
        GlanceViewManager glance = (GlanceViewManager) Services.manager(LGContext.GLANCEVIEW_SERVICE);
        glance.registerGlanceViewListener(new GlanceViewManager.GlanceViewListener() {
            public void onStatusBarChanged(GlanceViewStatusBar statusBar) {
                events.add("bar " + statusBar.mItems.getString("time"));
            }

            public void onVisibilityChanged(int visibility, int reason) {
                events.add("visibility " + visibility + " " + reason);
            }
        }, new Handler(Looper.getMainLooper()));

        // Visibility is set before the status bar is updated, and the expected list keeps that
        // order, so delivery follows call order.
        glance.setVisibility(1, 2);
        Bundle items = new Bundle();
        items.putString("time", "12:00");
        glance.updateStatusBar(new GlanceViewStatusBar(items));
        // Drains the main looper so the callbacks posted to the listener's Handler run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("visibility 1 2", "bar 12:00"), events);
        // Using the manager also started the glance view service component, read back as the next
        // started service recorded on the application.
        assertEquals("com.lge.glanceview.GlanceViewService",
                shadowOf(Services.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void glanceViewWithoutServiceDoesNothing() {
        // No remote is added here, so setVisibility must return without error while the global
        // instance stays null.
        GlanceViewManager glance = (GlanceViewManager) Services.manager(LGContext.GLANCEVIEW_SERVICE);
        glance.setVisibility(1, 2);
        assertNull(GlanceViewManagerGlobal.getInstance(Services.app()));
    }

    @Test
    public void signBoardListenerHearsAllFiveEvents() {
        FakeSignBoardService fake = new FakeSignBoardService();
        SignBoardManager board = (SignBoardManager) Services.manager(LGContext.SIGNBOARD_SERVICE);
        // isReady reflects the registry at the time of the call: the same manager object answers
        // false before addRemote and true after it.
        assertFalse(board.isReady());
        Services.addRemote(LGContext.SIGNBOARD_SERVICE, fake);
        assertTrue(board.isReady());
        board.registerSignBoardListener(new SignBoardManager.SignBoardListener() {
            public void onVisibilityChanged(int visibility, int color) { events.add("visibility " + visibility + " " + color); }
            public void onAodStateChanged(boolean isAodState) { events.add("aod " + isAodState); }
            public void onInvalidateRequested(boolean mustRedraw) { events.add("invalidate " + mustRedraw); }
            public void onAodUpdateWakeLockAcquired(int count) { events.add("acquired " + count); }
            public void onAodUpdateWakeLockReleased(int count) { events.add("released " + count); }
        }, new Handler(Looper.getMainLooper()));

        // One token is shared by the acquire and release calls so the two wake lock calls pair up.
        IBinder token = new Binder();
        board.setVisibility(0, 5);
        board.setAodState(true);
        board.requestInvalidate(true);
        board.acquireWakeLock(token, 1, "tag", "pkg");
        board.releaseWakeLock(token, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // All five listener methods fire, once each, in the same order as the five calls above.
        assertEquals(List.of("visibility 0 5", "aod true", "invalidate true", "acquired 1", "released 0"), events);
    }
}
