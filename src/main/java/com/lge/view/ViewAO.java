package com.lge.view;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Aspect that adds the vendor system UI visibility to View. Unwoven, the added field lives in a
 * weak map keyed by the view; a view never set reads 0.
 */
public class ViewAO {
    private static final Map<View, Integer> sSystemUiVisibilityLG = new WeakHashMap<View, Integer>();

    public static void ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$setSystemUiVisibilityLG(View view, int visibility) {
        synchronized (sSystemUiVisibilityLG) {
            sSystemUiVisibilityLG.put(view, visibility);
        }
    }

    public static int ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$getSystemUiVisibilityLG(View view) {
        synchronized (sSystemUiVisibilityLG) {
            Integer visibility = sSystemUiVisibilityLG.get(view);
            return visibility == null ? 0 : visibility;
        }
    }
}
