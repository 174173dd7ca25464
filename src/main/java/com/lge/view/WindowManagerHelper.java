package com.lge.view;

import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Vendor window manager queries for apps, over the "window" service's IWindowManagerEx.
 */
public class WindowManagerHelper {

    private WindowManagerHelper() {
    }

    /**
     * The system bar state that the window manager reports; 1 (shown) when it cannot be asked.
     */
    public static int getSystemBarShownState() {
        IWindowManagerEx wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
        try {
            return wm != null ? wm.getSystemBarShownState() : 1;
        } catch (RemoteException e) {
            return 1;
        }
    }
}
