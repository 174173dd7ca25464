/*
 * Looks up the "statusbar" system service when constructed and holds it as a StatusBarManager.
 */
package com.lge.app;

import android.app.StatusBarManager;
import android.content.Context;

public class StatusBarManagerProxy {
    private StatusBarManager mStatusBarManager;
    private static final String TAG = "StatusBarManagerProxy";
    public StatusBarManagerProxy(Context context){
        mStatusBarManager = (StatusBarManager) context.getSystemService("statusbar");
    }
}
