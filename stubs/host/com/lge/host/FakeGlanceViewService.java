/*
 * Fake of the phone's "glanceview" system service (IGlanceViewManager): keeps the registered
 * callback and calls it back with each visibility and status-bar change it is told.
 */
package com.lge.host;

import android.os.RemoteException;
import com.lge.systemservice.core.IGlanceViewManager;
import com.lge.systemservice.core.IGlanceViewManagerCallback;
import com.lge.systemui.GlanceViewStatusBar;

public class FakeGlanceViewService extends IGlanceViewManager.Stub {
    public IGlanceViewManagerCallback callback;

    public void registerCallback(IGlanceViewManagerCallback cb) { callback = cb; }
    public void setVisibility(int v, int mode) throws RemoteException {
        if (callback != null) callback.onVisibilityChanged(v, mode);
    }
    public void updateStatusBar(GlanceViewStatusBar statusBar) throws RemoteException {
        if (callback != null) callback.onStatusBarChanged(statusBar);
    }
}
