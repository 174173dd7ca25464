/*
 * Per-context front end for glance view features: listener registration, visibility changes and
 * status bar updates. Each call fetches the shared GlanceViewManagerGlobal for the stored context
 * and forwards the call to it. When that lookup gives null, the two registration calls are skipped
 * silently, while setVisibility and updateStatusBar log a warning. GlanceViewListener is the
 * callback type passed through to that shared object.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lge.systemui.GlanceViewStatusBar;

public class GlanceViewManager {

    private static final String TAG = GlanceViewManager.class.getSimpleName();
    /**
     * Set to true, so every public call writes a debug log line with its arguments.
     */
    private static boolean DEBUG = true;

    public static final int MODE_LCD_OFF = 0;

    private Context mContext;

    static final String SERVICE_NAME = "glanceview";

    public interface GlanceViewListener {

        /**
         * Callback when status bar contents is changed
         */
        public void onStatusBarChanged(GlanceViewStatusBar statusBar);

        /**
         * Callback when visibility is changed
         */
        public void onVisibilityChanged(int visibility, int reason);
    }

    public GlanceViewManager(Context context) {
        if (DEBUG) Log.d(TAG, "GlanceViewManager(" + context + ") created.");

        mContext = context;
    }

    public void registerGlanceViewListener(GlanceViewListener listener, Handler handler) {
        if (DEBUG) Log.d(TAG, "registerGlanceViewListener(" + listener + ", " + handler + ")");

        // The lookup is repeated on each call instead of its result being cached in a field.
        GlanceViewManagerGlobal viewManagerGlobal = GlanceViewManagerGlobal.getInstance(mContext);
        if (viewManagerGlobal != null) {
            viewManagerGlobal.registerGlanceViewListener(listener, handler);
        }
    }

    /**
     * Passes the listener instance to the shared object unchanged, without checking whether it was
     * registered before.
     */
    public void unregisterGlanceViewListener(GlanceViewListener listener) {
        if (DEBUG) Log.d(TAG, "unregisterGlanceViewListener(" + listener + ")");

        GlanceViewManagerGlobal viewManagerGlobal = GlanceViewManagerGlobal.getInstance(mContext);
        if (viewManagerGlobal != null) {
            viewManagerGlobal.unregisterGlanceViewListener(listener);
        }
    }

    /**
     * isVisible is an int that is forwarded unchanged together with reason; no value check happens
     * here.
     */
    public void setVisibility(int isVisible, int reason) {
        if (DEBUG) Log.d(TAG, "setVisibility(" + isVisible + ", " + reason + ")");

        GlanceViewManagerGlobal viewManagerGlobal = GlanceViewManagerGlobal.getInstance(mContext);
        if (viewManagerGlobal != null) {
            viewManagerGlobal.setVisibility(isVisible, reason);
        } else {
            Log.w(TAG, "GlanceViewManagerGlobal instance is null. skip setVisibility");
        }
    }

    /**
     * The status bar object is passed on as it is; a null lookup result only causes a warning, and
     * the update is dropped.
     */
    public void updateStatusBar(GlanceViewStatusBar statusBar) {
        if (DEBUG) Log.d(TAG, "updateStatusBar(" + statusBar + ")");

        GlanceViewManagerGlobal viewManagerGlobal = GlanceViewManagerGlobal.getInstance(mContext);
        if (viewManagerGlobal != null) {
            viewManagerGlobal.updateStatusBar(statusBar);
        } else {
            Log.w(TAG, "GlanceViewManagerGlobal instance is null. skip updateStatusBar");
        }

    }
}
