/*
 * Runs the floating window stack end to end. An activity switches to floating mode, and the
 * service it starts is built and given that intent. After the main looper idles, the manager
 * singleton holds a window whose frame and title views are added to the window manager. The tests
 * then drive the window through broadcasts for low profile and top-window changes, title and
 * resize-handle touches, and the close button. They check layout params, visibility, focus flags,
 * and the broadcasts and service stops that follow. setUp installs the resource package, which
 * clears cached singletons, so each test starts with a fresh manager.
 */
package com.lge.app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lge.app.floating.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private Application app;
    private FloatableActivity activity;
    /**
     * Set by floatActivity; tests that never float the activity leave it null.
     */
    private ServiceController<FloatingWindowService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must run before the activity is built, so resource lookups reach the freshly installed
        // resource package rather than a context cached by an earlier test.
        ResPackage.install(app);
        activity = Robolectric.buildActivity(FloatableActivity.class).setup().get();
        // A plain TextView as content lets the tests check that the frame view took over the
        // activity's content.
        activity.setContentView(new TextView(activity));
    }

    /** The app's activity switches to floating mode; the service the intent starts attaches it. */
    private FloatingWindow floatActivity() {
        // switchToFloatingMode only starts the service; nothing is attached until the service
        // handles the started intent.
        assertTrue(activity.switchToFloatingMode(new FloatingWindow.LayoutParams()));
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(FloatingWindowService.class, started).create();
        // Delivers the intent from switchToFloatingMode with flags 0 and start id 1; the idle that
        // follows runs whatever the service queued before the window is looked up.
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return FloatingWindowManager.getDefault(app).getFloatingWindowFor(activity.getComponentName().getClassName());
    }

    private List<View> windowViews() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow window manager records each added view, so membership in this list
        // means the view is currently added.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void floatingModeAddsFrameAndTitleWindows() {
        FloatingWindow window = floatActivity();

        assertNotNull(window);
        assertTrue(window.isAttached());
        assertTrue(windowViews().contains(window.getFrameView()));
        assertTrue(windowViews().contains(window.getTitleView()));
        WindowManager.LayoutParams frame = (WindowManager.LayoutParams) window.getFrameView().getLayoutParams();
        // The frame is added as a TYPE_PHONE window.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, frame.type);
        assertTrue(window.getFrameViewInterface().getContentView() instanceof TextView);
        assertEquals(activity.getTitle(), window.getTitleViewInterface().getTitleText().getText());
        // The first broadcast after attaching announces this window as the top window.
        Intent top = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.lge.intent.action.FLOATING_WINDOW_CHANGED", top.getAction());
        assertEquals(window.getWindowName(), top.getStringExtra("top-window"));
        // The dock icon is sized from the resource package's dimensions, so a wrong resource
        // context shows up as a size mismatch.
        Bitmap dockIcon = window.mDockWindow.getDockIconBitmap();
        assertEquals(res().getDimensionPixelSize(R.dimen.floating_dockicon_width), dockIcon.getWidth());
        assertEquals(res().getDimensionPixelSize(R.dimen.floating_dockicon_height), dockIcon.getHeight());
    }

    private Resources res() {
        return Res.getResources(app);
    }

    @Test
    public void startWithoutExtrasIsNotSticky() {
        // Built without the intent from switchToFloatingMode.
        FloatingWindowService s = Robolectric.buildService(FloatingWindowService.class).create().get();

        // An intent with no extras makes the service return START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, s.onStartCommand(new Intent(), 0, 1));
    }

    @Test
    public void tooManyWindowsCountsRunningQSlideServices() {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(floatingService("a.one"));
        // setServices replaces the whole running list, so it is set again after each add.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        // One running floating service is not too many.
        assertFalse(FloatingWindowManager.isTooManyFloatingWindows(app, true));

        services.add(floatingService("a.two"));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        // Two running floating services, from different packages, are too many.
        assertTrue(FloatingWindowManager.isTooManyFloatingWindows(app, false));
        // In that state the switch is refused, a toast appears at the resource's y offset, and no
        // service is started.
        assertFalse(activity.switchToFloatingMode(new FloatingWindow.LayoutParams()));
        assertEquals("Too many floating windows are open", ShadowToast.getTextOfLatestToast());
        assertEquals(res().getDimensionPixelOffset(R.dimen.floating_toast_y_offset), ShadowToast.getLatestToast().getYOffset());
        assertNull(shadowOf(app).getNextStartedService());
        // The mode check still reports enabled when the limit is reached.
        assertTrue(FloatingWindowManager.isQSlideModeEnabled(app, false));
    }

    private static ActivityManager.RunningServiceInfo floatingService(String pkg) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // Only the component's class name matches the floating service; the package differs per
        // entry.
        info.service = new ComponentName(pkg, "com.lge.app.floating.FloatingWindowService");
        return info;
    }

    @Test
    public void lowProfileFollowsTheRequestsOfAllPackages() {
        FloatingWindow window = floatActivity();

        // Package "x" asks to hide, so the window enters low profile and its frame goes GONE.
        app.sendBroadcast(new Intent(FloatingWindowManager.ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE)
                .putExtra(FloatingWindowManager.EXTRA_FLOATING_HIDE, true)
                .putExtra(FloatingWindowManager.EXTRA_FLOATING_PACKAGE, "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isInLowProfile());
        assertEquals(View.GONE, window.getFrameView().getVisibility());

        // a show request while another package hides changes nothing
        app.sendBroadcast(new Intent(FloatingWindowManager.ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE_OLD)
                .putExtra("hide", false).putExtra("package", "y"));
        // The old action uses plain "hide" and "package" extras, yet it feeds the same per-package
        // requests as the new action.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, window.getFrameView().getVisibility());

        // "x" leaves; "y" is not running any more, so its request goes too
        app.sendBroadcast(new Intent(FloatingWindowManager.ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE)
                .putExtra(FloatingWindowManager.EXTRA_FLOATING_PACKAGE, "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isInLowProfile());
        assertEquals(View.VISIBLE, window.getFrameView().getVisibility());
    }

    @Test
    public void aWindowOnTopElsewhereTakesTheFocusUntilItIsClosed() {
        FloatingWindow window = floatActivity();
        WindowManager.LayoutParams frame = (WindowManager.LayoutParams) window.getFrameView().getLayoutParams();
        // Right after attaching, the frame is focusable.
        assertEquals(0, frame.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // A change broadcast naming another window as top makes this frame not focusable.
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_CHANGED").putExtra("top-window", "other.App"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((frame.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);

        // Cleared so the last broadcast checked below is the one sent in reaction to the removal.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_CHANGED")
                .putExtra("window-remove", "other.App").putExtra("remove-reason", "close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, frame.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // After the other top window closes, this frame is focusable again and this window
        // announces itself as top.
        assertEquals(window.getWindowName(), sent.get(sent.size() - 1).getStringExtra("top-window"));
    }

    @Test
    public void closeRemovesTheWindowAndAnnouncesIt() {
        FloatingWindow window = floatActivity();
        // Cleared so index 0 below is the removal announcement.
        shadowOf(app).clearBroadcastIntents();

        // Closing removes the frame view, and both the manager and the activity forget the window.
        // The activity finishes, the removal is broadcast with reason "close", and the floating
        // service is stopped.
        window.getTitleViewInterface().performClose();

        assertFalse(windowViews().contains(window.getFrameView()));
        assertNull(FloatingWindowManager.getDefault(app).getFloatingWindowFor(window.getWindowName()));
        assertNull(activity.getFloatingWindow());
        assertTrue(activity.isFinishing());
        Intent removed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(window.getWindowName(), removed.getStringExtra("window-remove"));
        assertEquals("close", removed.getStringExtra("remove-reason"));
        assertEquals(FloatingWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void titleDragMovesTheWindowAndItBouncesBackOnScreen() {
        FloatingWindow window = floatActivity();
        FloatingWindow.LayoutParams lp = window.getLayoutParams();
        // The starting position, kept for the relative checks below.
        int x = lp.x, y = lp.y;
        View title = window.getTitleView();

        // Trace: down at (10,10) then move to (40,50) shifts the window by (30,40).
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 40, 50, 0));
        assertEquals(x + 30, lp.x);
        assertEquals(y + 40, lp.y);
        // The frame's own window x sits left of the layout x by the frame's left padding.
        assertEquals(lp.x - window.getFrameViewInterface().getPadding().left,
                ((WindowManager.LayoutParams) window.getFrameView().getLayoutParams()).x);

        // A move to x 5000 drags the window off the right edge. After the up, the bounce animation
        // is ended at once. It leaves the window where its width plus right padding meet the
        // screen width.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 5000, 50, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 5000, 50, 0));
        window.getBounceAnimator().end();
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenW - lp.width - window.getFrameViewInterface().getPadding().right, lp.x);
    }

    @Test
    public void resizeHandleResizesWithinTheScreen() {
        FloatingWindow window = floatActivity();
        // Receives the width and height passed to onResizeFinished.
        final int[] finished = new int[2];
        window.setOnUpdateListener(new FloatingWindow.OnUpdateListener() {
            public void onResizeStarted(FloatingWindow w) { }
            public void onResizing(FloatingWindow w, int x, int y) { }
            public void onResizeFinished(FloatingWindow w, int width, int height) {
                finished[0] = width;
                finished[1] = height;
            }
            public void onResizeCanceled(FloatingWindow w) { }
        });
        FrameView frame = (FrameView) window.getFrameView();
        View handle = frame.findViewById(R.id.floating_resize_handle);
        FloatingWindow.LayoutParams lp = window.getLayoutParams();
        int width = lp.width;

        frame.onTouch(handle, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(windowViews().size() > 3); // the resize outline
        // Dragging the handle to x 5000 asks for more width than the screen allows. The width is
        // limited to the space from the frame's window x to the screen edge.
        frame.onTouch(handle, MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 5000, 100, 0));
        frame.onTouch(handle, MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 5000, 100, 0));

        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        assertNotEquals(width, lp.width);
        assertEquals(screenW - window.getFrameWindowX(), lp.width); // ResizeFrame's widest
        // The finished callback reports the same limited width.
        assertEquals(lp.width, finished[0]);
    }
}
