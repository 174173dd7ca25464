/*
 * Fake of the vendor side of the phone's "window" system service (IWindowManagerEx): keeps its default
 * navigation bar colour, the colour each window token reported last, the split-window focus requests, the
 * tokens moved to the top and the system bar state it is set to (1, shown, by default).
 */
package com.lge.host;

import android.os.IBinder;
import com.lge.view.IWindowManagerEx;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FakeWindowManagerEx extends IWindowManagerEx.Stub {
    public int defaultNavigationBarColor;
    public final Map<IBinder, Integer> navigationBarColors = new HashMap<>();
    /** Each request as token and whether focus was asked for. */
    public final List<Object[]> splitFocusRequests = new ArrayList<>();
    public final List<IBinder> tokensMovedToTop = new ArrayList<>();
    public int systemBarShownState = 1;

    public int getDefaultNavigationBarColor() { return defaultNavigationBarColor; }
    public void notifyNavigationBarColor(IBinder token, int color) { navigationBarColors.put(token, color); }
    public void sendSplitWindowFocusChanged(IBinder token, boolean focus) { splitFocusRequests.add(new Object[] {token, focus}); }
    public void moveWindowTokenToTop(IBinder token) { tokensMovedToTop.add(token); }
    public int getSystemBarShownState() { return systemBarShownState; }
}
