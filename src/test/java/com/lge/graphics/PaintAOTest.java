package com.lge.graphics;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import org.aspectj.runtime.internal.AroundClosure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintAOTest {
    /** The platform's native cursor lookup, as the woven call runs it: it answers the given offset. */
    private static AroundClosure nativeCursor(final int offset) {
        return new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                return offset;
            }
        };
    }

    @Test
    public void cursorInsideAFlagMovesToItsStart() {
        // "a", the flag of Korea (two regional indicators, four chars), "b"
        String text = "a\uD83C\uDDF0\uD83C\uDDF7b";
        PaintAO advice = PaintAO.aspectOf();
        assertEquals(1, advice.ajc$around$com_lge_graphics_PaintAO$1$753f66d8(new Paint(), 0L, text.toCharArray(), 0, 6, 0, 5, 2, nativeCursor(3)));
        assertEquals(1, advice.ajc$around$com_lge_graphics_PaintAO$2$4e0dfc8e(new Paint(), 0L, text, 0, 6, 0, 5, 2, nativeCursor(3)));
        assertEquals(5, advice.ajc$around$com_lge_graphics_PaintAO$2$4e0dfc8e(new Paint(), 0L, text, 0, 6, 0, 1, 2, nativeCursor(5)));
        assertEquals(2, advice.ajc$around$com_lge_graphics_PaintAO$1$753f66d8(new Paint(), 0L, "abcd".toCharArray(), 0, 4, 0, 1, 2, nativeCursor(2)));
    }
}
