/*
 * Tests `SafevolumeToast` through the process's window list under Robolectric. Showing adds one
 * window with the text, a toast window type and a fixed title. Removal happens only when the main
 * looper's clock is advanced past the delay. A second show reuses the window and restarts the
 * timer. A status-bar-expanded broadcast changes the window type.
 */
package com.lge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class SafevolumeToastTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

    // Robolectric's own view animation runner can't animate a window's root view; the real one can.
    @Before
    public void setUp() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        // The setting is static, so it is turned off again to keep it from reaching other test
        // classes.
        ShadowView.setUseRealViewAnimations(false);
    }

    private List<View> views() {
        // The root views of every window currently added through the window manager in this
        // process.
        return WindowManagerGlobal.getInstance().getWindowViews();
    }

    @Test
    public void showToastAddsTheWindowWithTheTextAndRemovesItAfterTheDelay() {
        SafevolumeToast toast = new SafevolumeToast(mContext);
        toast.showToast("Vol", SafevolumeToast.TOAST_SHORT_DELAY);
        // Runs work posted to the main looper so the window is actually added.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> views = views();
        assertEquals(1, views.size());
        View view = views.get(0);
        assertEquals("Vol", ((TextView) view.findViewById(com.lge.internal.R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_TOAST, lp.type);
        assertEquals("SafeVolumeToast", lp.getTitle().toString());

        // The short delay has passed within 2000 ms, so the window is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(views().isEmpty());
    }

    @Test
    public void aSecondShowReusesTheWindowAndRestartsTheTimer() {
        SafevolumeToast toast = new SafevolumeToast(mContext);
        toast.showToast("a", 2000);
        // Timeline: shown at 0 ms and shown again at 1500 ms. At 2100 ms it is still present, so
        // the first 2000 ms timer did not remove it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        toast.showToast("b", 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        List<View> views = views();
        assertEquals(1, views.size());
        assertEquals("b", ((TextView) views.get(0).findViewById(com.lge.internal.R.id.text)).getText().toString());
        // At 3600 ms, more than 2000 ms after the second show, the window is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(views().isEmpty());
    }

    @Test
    public void overAnExpandedStatusBarTheToastIsANavigationBarPanel() {
        SafevolumeToast toast = new SafevolumeToast(mContext);
        // The broadcast is delivered on the main looper, so the looper is idled before showing.
        mContext.sendBroadcast(new Intent("com.lge.statusbar.expanded"));
        shadowOf(Looper.getMainLooper()).idle();
        toast.showToast("Vol", 2000);
        shadowOf(Looper.getMainLooper()).idle();

        View view = views().get(0);
        assertEquals(WindowManager.LayoutParams.TYPE_NAVIGATION_BAR_PANEL,
                ((WindowManager.LayoutParams) view.getLayoutParams()).type);
    }
}
