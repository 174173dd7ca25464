/*
 * Static view helpers: two of them forward the LG system UI visibility calls to ViewAO, and one
 * switches a TextView marquee between fading and plain by writing a private TextView field through
 * reflection, then turns on the marquee and sets the fading edge.
 */
package com.lge.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtil {
    static final String TAG = "ViewUtil";
    /**
     * Holds the last value read by getLGSystemUiVisibility, shared by all callers.
     */
    static int mLGSystemUiVisibility;

    public static void setLGSystemUiVisibility(View view, int visibility) {
        ViewAO.ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$setSystemUiVisibilityLG(view, visibility);
    }  

    public static int getLGSystemUiVisibility(View view) {
        mLGSystemUiVisibility = ViewAO.ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$getSystemUiVisibilityLG(view);
        return mLGSystemUiVisibility;
    }

    public static void setFadingMarqueeEnabled(final TextView tv, boolean enable) {

        if (tv != null) {
            try {
                // The field is looked up on TextView itself, so subclasses of TextView work too.
                // If the lookup fails, the catch logs a warning.
                Field fading = TextView.class.getDeclaredField("mMarqueeFadeMode");
                fading.setAccessible(true);
                // true writes 0 to the field and false writes 1.
                fading.setInt(tv, (enable == true ? 0 : 1));
            } catch (NoSuchFieldException e) {
                Log.w(TAG, "setFadingMarqueeEnabled: NoSuchFieldException");
            } catch (IllegalAccessException e) {
                Log.w(TAG, "setFadingMarqueeEnabled: IllegalAccessException");
            }

            // Runs even if the reflective write failed, so the ellipsize mode and fading edge
            // still follow enable.
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setHorizontalFadingEdgeEnabled(enable);
        }
    }
}
