/*
 * Tests that HDLCProcessingUtil frames a payload so that 0x7e appears only as the closing flag,
 * that DecodeMessage reverses the framing, and that a frame altered after encoding decodes to
 * null. The payload contains both 0x7e and 0x7d, so both must be escaped.
 */
package com.lge.telephony.hdlc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HDLCProcessingUtilTest {
    private final byte[] payload = {0x4b, 0x7e, 0x01, 0x7d, 0x00};

    @Test
    public void framesAndUnframesPayloadWithFlagAndEscapeBytes() {
        HDLCProcessingUtil util = new HDLCProcessingUtil();
        byte[] frame = util.EncodeMessage(payload, payload.length);

        assertEquals(0x7e, frame[frame.length - 1]);
        for (int i = 0; i < frame.length - 1; i++) {
            assertEquals(true, frame[i] != 0x7e);
        }
        assertArrayEquals(payload, util.DecodeMessage(frame, frame.length));
    }

    @Test
    public void corruptedFrameDecodesToNull() {
        HDLCProcessingUtil util = new HDLCProcessingUtil();
        byte[] frame = util.EncodeMessage(payload, payload.length);
        // Flipping the low bit of the first byte keeps the length the same, so only the frame's
        // check can reject it.
        frame[0] ^= 0x01;

        assertNull(util.DecodeMessage(frame, frame.length));
    }
}
