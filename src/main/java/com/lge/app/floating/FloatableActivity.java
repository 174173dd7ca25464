package com.lge.app.floating;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An activity that can leave full screen for a QSlide floating window. switchToFloatingMode
 * moves its content into a FloatingWindow and starts the app's FloatingWindowService, which
 * puts the window on screen.
 */
public class FloatableActivity extends Activity {
    static boolean mIsInGuestMode = false;

    FloatingWindow mFloatingWindow;

    /**
     * Returns false, with a toast, when the app declares no FloatingWindowService, QSlide is off
     * or too many floating windows run already.
     */
    public boolean switchToFloatingMode(FloatingWindow.LayoutParams params) {
        if (mFloatingWindow != null) {
            return true;
        }
        if (!FloatingWindowService.checkExistence(this)
                || !FloatingWindowManager.isQSlideModeEnabled(this, true)
                || FloatingWindowManager.isTooManyFloatingWindows(this, true)) {
            return false;
        }
        final FloatingWindow window = new FloatingWindow(this, params);
        final ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            final View v = content.getChildAt(0);
            content.removeView(v);
            window.getFrameViewInterface().setContentView(v);
        }
        startService(new Intent(this, FloatingWindowService.class)
                .putExtra(FloatingWindowService.EXTRA_ACTIVITY_NAME, window.getWindowName()));
        moveTaskToBack(true);
        return true;
    }

    public FloatingWindow getFloatingWindow() {
        return mFloatingWindow;
    }
}
