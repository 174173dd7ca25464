/*
 * Checks three view helpers. `ViewUtil` keeps a flag per view. `ViewUtil` also sets a `TextView`'s
 * marquee fade mode, ellipsizing and fading edge. `SurfaceControlEx` passes its arguments to
 * natives whose shadow records them.
 */
package com.lge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {
    @Test
    public void lgSystemUiVisibilityIsKeptPerView() {
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        // Only view `a` gets the flag; `b` keeps the default of 0.
        ViewUtil.setLGSystemUiVisibility(a, 0x4);

        assertEquals(0x4, ViewUtil.getLGSystemUiVisibility(a));
        assertEquals(0, ViewUtil.getLGSystemUiVisibility(b));
    }

    @Test
    public void fadingMarqueeOffSetsTheFadeModeAndMarquee() throws Exception {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        ViewUtil.setFadingMarqueeEnabled(tv, false);

        // The field is not public, so it is read by reflection. Its value must be 1 after
        // disabling.
        Field mode = TextView.class.getDeclaredField("mMarqueeFadeMode");
        mode.setAccessible(true);
        assertEquals(1, mode.getInt(tv));
        assertEquals(TextUtils.TruncateAt.MARQUEE, tv.getEllipsize());
        assertFalse(tv.isHorizontalFadingEdgeEnabled());
    }

    @Test
    public void surfaceControlExReachesTheMagnifierNatives() {
        SurfaceControlEx.updatePartialMagnificationSpec(new RectF(1, 2, 3, 4), 5, 6, 7);
        // The rectangle's left, top, right and bottom are recorded as floats, followed by the
        // three numbers in order.
        assertEquals("[1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0]",
                java.util.Arrays.toString(ShadowSurfaceControlEx.magnificationSpec));

        // The offsets and type are recorded in argument order even with a null first argument.
        SurfaceControlEx.startScreenshot(null, 10, 20, 2);
        assertEquals("[10, 20, 2]", java.util.Arrays.toString(ShadowSurfaceControlEx.screenshotOffsetAndType));
        SurfaceControlEx.screenshotPreviewOnly(true);
        assertTrue(ShadowSurfaceControlEx.previewOnly);
    }
}
