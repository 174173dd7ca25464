/*
 * Wraps a ClipboardManager and calls five multi-clip methods on it through reflection. ProxyUtil
 * looks up each method once by name and parameter types when the class loads. Each public method
 * invokes the matching handle on the wrapped manager. If the call throws, it logs the exception
 * and returns a fallback: null for clips and descriptions, 0 for the count and false for removals.
 */
package com.lge.content;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.util.Log;

import com.lge.util.ProxyUtil;

public class ClipboardManagerProxy {

    private static final String TAG = "ClipboardManagerProxy";

    private ClipboardManager mClipboardManager;

    /**
     * These handles are static, so every instance shares them no matter which manager it wraps.
     */
    private static Object sGetPrimaryClipAt = ProxyUtil.loadMethod(ClipboardManager.class,
            "getPrimaryClipAt", int.class);

    private static Object sGetPrimaryClipDescriptionAt = ProxyUtil.loadMethod(
            ClipboardManager.class, "getPrimaryClipDescriptionAt", int.class);

    private static Object sGetPrimaryClipCount = ProxyUtil.loadMethod(ClipboardManager.class,
            "getPrimaryClipCount");

    private static Object sRemovePrimaryClipAt = ProxyUtil.loadMethod(ClipboardManager.class,
            "removePrimaryClipAt", int.class);

    private static Object sRemoveAllPrimaryClips = ProxyUtil.loadMethod(ClipboardManager.class,
            "removeAllPrimaryClips");

    public ClipboardManagerProxy(ClipboardManager clipboardManager) {
        mClipboardManager = clipboardManager;
    }

    /**
     * id goes straight to the target method, so its valid range is whatever that method accepts.
     * An out-of-range id or any other failure comes back as null.
     */
    public ClipData getPrimaryClipAt(int id) {
        ClipData clip = null;
        try {
            clip = (ClipData)ProxyUtil.invokeMethod(sGetPrimaryClipAt, mClipboardManager, id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return clip;
    }

    public ClipDescription getPrimaryClipDescriptionAt(int id) {
        ClipDescription clipdes = null;
        try {
            clipdes = (ClipDescription)ProxyUtil
                    .invokeMethod(sGetPrimaryClipDescriptionAt, mClipboardManager, id);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return clipdes;
    }

    public int getPrimaryClipCount() {
        int clipcount = 0;
        try {
            // If the call returns null, unboxing throws NullPointerException, and the catch then
            // leaves the count at 0.
            clipcount = (Integer)ProxyUtil.invokeMethod(sGetPrimaryClipCount, mClipboardManager);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return clipcount;
    }

    public boolean removePrimaryClipAt(int clipid) {
        boolean result = false;
        try {
            // A false result can mean that the target reported no removal or that the call failed;
            // only the log tells the two apart.
            result = (Boolean)ProxyUtil.invokeMethod(sRemovePrimaryClipAt, mClipboardManager,
                    clipid);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    public boolean removeAllPrimaryClips() {
        boolean result = false;
        try {
            result = (Boolean)ProxyUtil.invokeMethod(sRemoveAllPrimaryClips, mClipboardManager);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }
}
