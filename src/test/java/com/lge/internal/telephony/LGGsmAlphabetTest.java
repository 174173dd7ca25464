/*
 * Tests LGGsmAlphabet's GSM 7-bit encoding and decoding, its septet counting, its lossy
 * substitution rules and its use of national language tables. Each test calls the static methods
 * directly. The property persist.gsm.sms.forcegsm7 and the enabled shift tables in GsmAlphabet are
 * process-wide state, and the last test puts the tables back afterwards.
 */
package com.lge.internal.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.SystemProperties;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGGsmAlphabetTest {
    private static final byte[] HELLO = {0x05, (byte) 0xE8, 0x32, (byte) 0x9B, (byte) 0xFD, 0x06};

    @Test
    public void packsAndUnpacksSeptets() throws Exception {
        assertArrayEquals(HELLO, LGGsmAlphabet.stringToGsm7BitPacked("hello", 0, true, 0, 0));
        // The packed output starts with one extra byte, which is dropped here so that the unpacker
        // gets only the five septets it is told to read.
        byte[] septets = java.util.Arrays.copyOfRange(HELLO, 1, HELLO.length);
        assertEquals("hello", LGGsmAlphabet.gsm7BitPackedToString(septets, 0, 5, 0, 0, 0));
        // an unknown language table falls back to the default one
        assertEquals("hello", LGGsmAlphabet.gsm7BitPackedToString(septets, 0, 5, 0, 99, 0));

        GsmAlphabet.TextEncodingDetails ted = LGGsmAlphabet.countGsmSeptetsLossyAuto("hello", false);
        assertEquals(1, ted.msgCount);
        assertEquals(5, ted.codeUnitCount);
        // One GSM message holds 160 septets, so "hello" leaves 160 - 5 = 155.
        assertEquals(155, ted.codeUnitsRemaining);
    }

    @Test
    public void substitutesOnlyWhenLossy() throws Exception {
        // With the third argument false, the unencodable character is replaced and the method
        // returns a result instead of throwing.
        assertArrayEquals(new byte[] {1, 0x61}, LGGsmAlphabet.stringToGsm7BitPacked("\u0101", 0, false, 0, 0));
        try {
            LGGsmAlphabet.stringToGsm7BitPacked("\u0101", 0, true, 0, 0);
            fail();
        } catch (EncodeException expected) {
        }
    }

    @Test
    public void forcedGsm7SubstitutesAndUnforcedThrows() throws Exception {
        // With the property unset, the header variant substitutes the character. Once the property
        // is set to "0", the same input throws.
        assertArrayEquals(new byte[] {1, 0x61}, LGGsmAlphabet.stringToGsm7BitPackedWithHeader("\u0101", null, 0, 0));
        SystemProperties.set("persist.gsm.sms.forcegsm7", "0");
        try {
            LGGsmAlphabet.stringToGsm7BitPackedWithHeader("\u0101", null, 0, 0);
            fail();
        } catch (EncodeException expected) {
        }
    }

    @Test
    public void nationalTablesMakeTurkishEncodable() {
        // Turkish is enabled only as national table 1. Without it, "ğ" would have no GSM encoding.
        GsmAlphabet.setEnabledSingleShiftTables(new int[] {1});
        GsmAlphabet.setEnabledLockingShiftTables(new int[] {1});
        try {
            GsmAlphabet.TextEncodingDetails ted = LGGsmAlphabet.countGsmSeptetsLossyAuto("ğ", false);
            assertEquals(1, ted.msgCount);
            assertEquals(true, ted.languageTable == 1 || ted.languageShiftTable == 1);
            // "ā" is in no enabled table, so the auto counter returns null instead of a result.
            assertEquals(null, LGGsmAlphabet.countGsmSeptetsLossyAuto("ā", false));
        } finally {
            // The enabled tables are static in GsmAlphabet, so they are emptied again here to keep
            // other tests on the default alphabet.
            GsmAlphabet.setEnabledSingleShiftTables(new int[0]);
            GsmAlphabet.setEnabledLockingShiftTables(new int[0]);
        }
    }
}
