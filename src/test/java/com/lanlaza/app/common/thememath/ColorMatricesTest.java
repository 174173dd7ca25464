/*
 * Checks that ColorMatrices.colorMatrix gives a brightness offset on the 0 to 255 scale that
 * Android's ColorMatrix uses, equal for red, green and blue.
 */
package com.lanlaza.app.common.thememath;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorMatricesTest {

    @Test
    public void brightnessOffsetIsInAndroidsZeroTo255Units() {
        float[] m = ColorMatrices.colorMatrix(0.5f, 0, 0, Color.WHITE).getArray();
        // half brightness lifts black by about 0.58 of full scale
        assertEquals(148.4f, m[4], 1f);
        // In the 4x5 ColorMatrix array, the offsets of the red, green and blue rows sit at indices
        // 4, 9 and 14.
        assertEquals(m[4], m[9], 0.5f);
        assertEquals(m[4], m[14], 0.5f);
        float[] neutral = ColorMatrices.colorMatrix(0, 0, 0, Color.WHITE).getArray();
        assertEquals(0f, neutral[4], 1f);
        // With no adjustment, the red scale at index 0 stays 1.
        assertEquals(1f, neutral[0], 0.01f);
    }
}
