package com.lge.app.floating;

import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

// Base class of windows that reside in QSlide frame
// Maintain Context and LayoutParam that are shared between child windows
abstract class QslideView extends RelativeLayout {
    protected FloatableActivity mActivity = null;
    protected FloatingWindow mWindow = null;

    protected static final String TAG = FloatingWindow.class.getSimpleName();

    /**
     * mActivity stays null here; subclasses such as ResizeFrame assign it themselves. The window
     * is kept as given, and every getter dereferences it, so it must not be null.
     */
    public QslideView(Context context, FloatingWindow window) {
        super(context);
        mWindow = window;
    }

    protected FloatingWindow getFloatingWindow() {
        return mWindow;
    }
    /**
     * Returns the window's own layout params, so edits through this object affect the window
     * itself.
     */
    protected FloatingWindow.LayoutParams getWindowLayoutParams() {
        return mWindow.getLayoutParam();
    }

    protected WindowManager getRealWindowManager() {
        return mWindow.getRealWindowManager();
    }

    protected boolean isWindowAttached() {
        return mWindow.isAttached();
    }
}
