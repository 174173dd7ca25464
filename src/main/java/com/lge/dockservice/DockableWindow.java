/*
 * Contract between a floating window and the dock manager: window geometry and touch offsets,
 * package identity, dock icon, touch input, and callbacks for dock-state changes and docking
 * steps.
 */
package com.lge.dockservice;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

public interface DockableWindow {

    /**
     * DockWindowManager only ever returns LEFT, RIGHT or INVALID from this set.
     */
    public static final int DIRECTION_INVALID = -1;
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    /**
     * STATE_DOCK is 2, so don't assume the state values are consecutive.
     */
    public static final int STATE_INVALID = -1;
    public static final int STATE_UNDOCK = 0;
    public static final int STATE_DOCK = 2;

    public Rect getClientRect();

    public boolean isDocked();

    public String getClientPackageName();

    public Bitmap getDockIconBitmap();

    /**
     * Distance from the window's left and top to the touch point; handleTouch subtracts it from
     * raw touch coordinates.
     */
    public int getTouchOffsetX();

    public int getTouchOffsetY();

    public void handleTouch(MotionEvent event);

    public void onDockStateChanged(int dockState);

    public boolean onDockStarting(boolean byUser);

    public void onDockCompleted(int dockDirection);

    public boolean onUndockStarting(boolean byUser);

    public void onUndockCompleted();

    public void onEnterDockArea();

    public void onLeaveDockArea();

    public int isCleanView();
}
