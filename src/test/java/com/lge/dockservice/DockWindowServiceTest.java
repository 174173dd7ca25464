/*
 * Runs the dock service under Robolectric with resources taken from the res package and checks
 * three behaviours. A floating window dragged past the left edge docks, shows the dock view and
 * goes low profile, and a tap on the dock undocks it. A dock window with no client rect stays
 * undocked after a drag, and a vibrate extra reaches the vibrator. Tests that dock first bind the
 * service through bindDockService; the service they bind is kept in a field so tearDown can stop
 * its client watcher thread.
 */
package com.lge.dockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lge.app.floating.FloatableActivity;
import com.lge.app.floating.FloatingWindow;
import com.lge.app.floating.FloatingWindowService;
import com.lge.app.floating.ResPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DockWindowServiceTest {
    private Application app;
    private DockWindowService dockService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The res package is installed and overlay drawing is allowed before each test, so
        // floating and dock windows can be added to the window manager.
        ResPackage.install(app);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // Only tests that called bindDockService set the field, so the vibrate test skips this
        // step.
        if (dockService != null) {
            dockService.stopClientWatcherThread();
        }
    }

    /** The dock service as it runs in the res package on the phone: its resources are that package's. */
    public static class InResPackage extends DockWindowService {
        /**
         * Wraps the base context so that every getResources call answers the res package's
         * resources, while all other calls go through to the real base.
         */
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(new ContextWrapper(base) {
                @Override
                public Resources getResources() {
                    return Res.getResources(getBaseContext());
                }
            });
        }
    }

    /** The dock service in the res package, bound the way DockWindowManager binds it. */
    private void bindDockService() {
        // The service is created first, and its binder is taken from onBind with the res package
        // component, the same component DockWindowManager binds.
        dockService = Robolectric.buildService(InResPackage.class).create().get();
        ComponentName cn = new ComponentName("com.lge.app.floating.res", DockWindowService.class.getName());
        IBinder binder = dockService.onBind(new Intent().setComponent(cn));
        // The client watcher thread is stopped straight after binding; tearDown stops it again at
        // the end of the test.
        dockService.stopClientWatcherThread();
        // After this, any bindService from the application for that component gets this service's
        // binder, so the floating window code reaches the service without a real bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(cn), cn, binder);
    }

    private List<View> windowViews(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow records every view added through the window manager,
        // in order.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private View dockView(Context c) {
        for (View v : windowViews(c)) {
            // The dock view is found by the "DockView" prefix of its window title; null is
            // returned when no such window exists, which the test then asserts against.
            if (((WindowManager.LayoutParams) v.getLayoutParams()).getTitle().toString().startsWith("DockView")) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void windowDraggedToTheEdgeDocksAndATapUndocksIt() {
        bindDockService();
        FloatableActivity activity = Robolectric.buildActivity(FloatableActivity.class).setup().get();
        activity.setContentView(new TextView(activity));
        assertTrue(activity.switchToFloatingMode(new FloatingWindow.LayoutParams()));
        // Robolectric does not run started services, so the service that floating mode asked to
        // start is built from that intent and started by hand, and the looper is then idled until
        // the window is added.
        Robolectric.buildService(FloatingWindowService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        FloatingWindow window = activity.getFloatingWindow();
        View title = window.getTitleView();
        // The move target lies 100 px beyond one window width to the left of x 0; for a window 300
        // px wide, the pointer moves from x 100 to x -400.
        int off = -(window.getLayoutParams().width + 100);

        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, off, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(window.isWindowDocked());
        assertTrue(window.isInLowProfile());
        View dock = dockView(activity);
        assertNotNull(dock);
        assertEquals(1f, ((WindowManager.LayoutParams) dock.getLayoutParams()).alpha, 0f);
        // Matching the intrinsic width of the res package's left dock background shows that the
        // dock drew its first frame from res package resources.
        assertEquals(Res.getResources(app).getDrawable(com.lge.app.floating.res.R.drawable.floating_dock_bg_left, null)
                .getIntrinsicWidth(), dock.getBackground().getIntrinsicWidth()); // anim_01 of the res package

        dock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 5, 100, 0));
        dock.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5, 100, 0));
        // Two seconds of main looper time let the undock steps that the tap posts finish before
        // the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(window.isWindowDocked());
        assertFalse(window.isInLowProfile());
        // After undocking, the window is back on screen with a non-negative x.
        assertTrue(window.getLayoutParams().x >= 0);
    }

    @Test
    public void aDragOfAWindowWithoutClientRectIsDropped() {
        bindDockService();
        // A dock window whose getClientRect answers null, with fixed values for every other client
        // query.
        BaseDockWindow window = new BaseDockWindow(app, "NotLaidOut") {
            public Rect getClientRect() { return null; }
            public Bitmap getDockIconBitmap() { return Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888); }
            public String getClientPackageName() { return app.getPackageName(); }
            public int getTouchOffsetX() { return 0; }
            public int getTouchOffsetY() { return 0; }
            public int isCleanView() { return 0; }
            public String getAppName() { return "NotLaidOut"; }
            public int getmyPid() { return 0; }
            public void onFinishingUndockAt(int x, int y) {}
        };
        shadowOf(Looper.getMainLooper()).idle();

        // Down at x 100, move to x 5 near the edge, then up: without a client rect the drag is
        // dropped and the window stays undocked.
        window.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        window.handleTouch(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 5, 100, 0));
        window.handleTouch(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 5, 100, 0));
        assertEquals(BaseDockWindow.STATE_UNDOCK, window.getDockState());
    }

    @Test
    public void vibrateOnRequest() {
        // The service is started directly with only the vibrate extra, with no binding, and the
        // vibrator shadow records the requested 120 ms.
        Robolectric.buildService(DockWindowService.class,
                new Intent().putExtra("com.lge.app.floating.ExtraService.VIBRATE", 120))
                .create().startCommand(0, 1);

        assertEquals(120, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
