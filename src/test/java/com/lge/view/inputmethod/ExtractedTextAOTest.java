/*
 * Checks that the four flags `ExtractedTextAO` adds read as 4, 8, 0x10 and 0x20 through its static
 * accessors.
 */
package com.lge.view.inputmethod;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractedTextAOTest {
    @Test
    public void theAddedFlagsHaveTheirValues() {
        // Consecutive powers of two from 4 up, so each flag is its own bit and they can be
        // combined.
        assertEquals(4, ExtractedTextAO.ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP());
        assertEquals(8, ExtractedTextAO.ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE());
        assertEquals(0x10, ExtractedTextAO.ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT());
        assertEquals(0x20, ExtractedTextAO.ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING());
    }
}
