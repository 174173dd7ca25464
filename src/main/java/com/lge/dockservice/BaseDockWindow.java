/*
 * Base for a floating window that can be docked at a screen edge through a remote dock service.
 * The constructor creates a DockWindowManager, which binds to the service, and registers the
 * window with it. handleTouch passes single-pointer drags to the manager, but only after the
 * service connects, after an accepted ACTION_DOWN, and while the window's shifted rect lies in a
 * dock area or the window is already docked. The service reports state through updateDockState,
 * which stores the state and dispatches to the onXxx hooks that subclasses override.
 */
package com.lge.dockservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lge.app.floating.FloatingFunction;

/**
 * Subclasses must supply getClientRect, getDockIconBitmap and getClientPackageName, plus
 * getTouchOffsetX, getTouchOffsetY and isCleanView from DockableWindow, which this class leaves
 * unimplemented.
 */
public abstract class BaseDockWindow extends IBaseDockWindow.Stub implements DockableWindow {

    private static final String TAG = "DockWindow";
    private final Context mContext;
    private final String mActivityName;
    private final DockWindowManager mDockWindowManager;

    private DisplayMetrics mDisplaymetrics = null;
    /**
     * Fetched on the first forwarded touch and reused afterwards; updateDockIcon sends a new
     * bitmap to the service without changing this cache.
     */
    private Bitmap mDockIconBitmap = null;
    /**
     * Changed only by updateDockState.
     */
    private int mDockState = STATE_UNDOCK;

    int mRequestedDockDirection = DIRECTION_INVALID;

    /**
     * Set on ACTION_DOWN when a client rect exists, and cleared by ACTION_UP or ACTION_CANCEL, so
     * each drag needs its own accepted DOWN.
     */
    private boolean mHasTouchDownConfirmed = false;

    protected BaseDockWindow(Context context, String activityName) {
        Log.i(TAG, "create BaseDockWindow for " + activityName);
        mContext = context;
        mActivityName = activityName;

        // getDefault builds a new manager on every call, so each window gets its own manager and
        // its own service binding.
        mDockWindowManager = DockWindowManager.getDefault(context, this);
        mDockWindowManager.addDockableWindow(this);

        WindowManager mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplaymetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplaymetrics);
    }

    public abstract Rect getClientRect();

    public final boolean isDocked() {
        // Docked status is worked out from the current client rect's position, not from
        // mDockState.
        return (mDockWindowManager.getDockDirection(this) != DIRECTION_INVALID);
    }

    public abstract Bitmap getDockIconBitmap();

    @Override
    public void handleTouch(MotionEvent event) {
        if (!mDockWindowManager.isDockServiceReady()) {
            // DockWindowManager.isDockServiceReady() checks the live service connection,
            // unlike DockWindowManager.isServiceAvailable() which performs only a static check
            FloatingFunction.Log.w(TAG, "touch event is ignored before dock service becomes ready");
            return;
        }

        // Multi-touch events are dropped entirely.
        if (event.getPointerCount() >= 2)
            return;
        // A lone pointer whose id isn't 0 (the first finger lifted while a second stays down) is
        // turned into ACTION_UP, which ends the drag.
        if (event.getPointerId(0) != 0) {
            event.setAction(MotionEvent.ACTION_UP);
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            Rect mRect = getClientRect();
            // A drag whose window has no client rect yet can't be placed, so its MOVE and UP are
            // dropped like those without a DOWN.
            mHasTouchDownConfirmed = mRect != null;
            if (mRect == null) {
                FloatingFunction.Log.w(TAG, "Cannot ACTION_DOWN - Fail to getClientRect == null");
            }
            break;
        }
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            if (!mHasTouchDownConfirmed) {
                FloatingFunction.Log.d(TAG, "ignore touch move without preceding touch down");
                return;
            }
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                mHasTouchDownConfirmed = false;
            }

            // Raw screen coordinates minus the touch offset give the window's would-be left and
            // top; for example raw x 30 with offset 10 gives left 20, and the manager moves the
            // client rect there while keeping its size.
            boolean mDockArea = mDockWindowManager.isInDockArea(this, (int) event.getRawX()
                    - getTouchOffsetX(), (int) event.getRawY() - getTouchOffsetY());

            FloatingFunction.Log
                    .d(TAG, "Check current position is in dock area or not : " + mDockArea);

            // A window that is already docked forwards every MOVE, CANCEL and UP, even outside the
            // dock area, so the service also sees it being dragged away.
            if (mDockArea || getDockState() == STATE_DOCK) {
                if (mDockIconBitmap == null) {
                    mDockIconBitmap = getDockIconBitmap();
                }

                mDockWindowManager.handleDockTouchEvent(event, mDockIconBitmap);
            } else
                break;

        }
        }
    }

    public void requestUndock(boolean undockWithAnimation) {
        Log.d(TAG, "requestUndock");
        // The service undocks at the center when asked for animation, and otherwise removes the
        // dock if one exists.
        mDockWindowManager.requestUndock(mContext.getPackageName(), undockWithAnimation);
    }

    public final void terminate() {
        Log.d(TAG, "terminate Dock for " + mActivityName);
        // Also unbinds the service, so later touches are ignored because isDockServiceReady turns
        // false.
        mDockWindowManager.terminateDock(mContext.getPackageName());
    }

    protected void updateDockIcon(Bitmap iconBtm) {
        mDockWindowManager.updateDockIconImage(mContext.getPackageName(), iconBtm);
    }

    public void restoreDockWindow(int restoreX, int restoreY, boolean forceDock) {
        // initDock ignores the name passed here and always sends the package name; initToShow is
        // always true on this path.
        mDockWindowManager.initDock(mActivityName, restoreX, restoreY, true, forceDock);
    }

    @Override
    public final void updateDockState(int state) {
        // Used only for the log; a state outside the three constants logs as null.
        String oldStateText = null, newStateText = null;
        if (mDockState == STATE_INVALID) {
            oldStateText = "STATE_INVALID";
        } else if (mDockState == STATE_UNDOCK) {
            oldStateText = "STATE_UNDOCK";
        } else if (mDockState == STATE_DOCK) {
            oldStateText = "STATE_DOCK";
        }

        if (state == STATE_INVALID) {
            newStateText = "STATE_INVALID";
        } else if (state == STATE_UNDOCK) {
            newStateText = "STATE_UNDOCK";
        } else if (state == STATE_DOCK) {
            newStateText = "STATE_DOCK";
        }

        Log.d(TAG, "updateDockState : " + oldStateText + " to " + newStateText);
        // The state is stored before the hooks run, so getDockState inside them returns the new
        // value.
        mDockState = state;
        onDockStateChanged(state);
    }

    public int isInDockArea(Rect _r) {
        return mDockWindowManager.isInDockArea(_r);
    }

    boolean isInDockArea() {
        return mDockWindowManager.isInDockArea(this);
    }

    public int getDockState() {
        FloatingFunction.Log.d(TAG, "getDockState : " + mDockState);

        return mDockState;
    }

    public final int getDockDirection() {
        FloatingFunction.Log.d(TAG, "getDockDirection");
        return mDockWindowManager.getDockDirection(this);
    }

    public int[] getDockWindowPosition() {
        FloatingFunction.Log.d(TAG, "getDockWindowPosition");
        return mDockWindowManager.getDockWindowPosition(mContext.getPackageName());
    }

    @Override
    public void onDockStateChanged(int state) {
        // STATE_DOCK calls onEnterDockArea and then onDockCompleted with the direction taken from
        // the current rect; STATE_UNDOCK calls onLeaveDockArea; any other value does nothing.
        switch (state) {
        case STATE_DOCK:
            onEnterDockArea();
            onDockCompleted(getDockDirection());
            return;

        case STATE_UNDOCK:
            onLeaveDockArea();
            return;

        default:
            return;
        }
    }

    /**
     * Default hooks return true or do nothing; subclasses override them as needed.
     */
    public boolean onDockStarting(boolean withReverseAnimation) {
        return true;
    }

    public void onDockCompleted(int direction) {

    }

    public boolean onUndockStarting(boolean withAnimation) {
        return true;
    }

    public void onUndockCompleted() {

    }

    public void onEnterDockArea() {
        Log.d(TAG, "onEnterDockArea");
    }

    public void onLeaveDockArea() {
    }

    public abstract String getClientPackageName();

    /**
     * Depth-first search in child order that returns the first SurfaceView found, the view itself
     * included, or null if there is none.
     */
    public static final SurfaceView findSurfaceView(View v) {
        if (v instanceof SurfaceView) {
            return (SurfaceView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                SurfaceView sv = findSurfaceView(vg.getChildAt(i));
                if (sv != null)
                    return sv;
            }
        }
        return null;
    }
}
