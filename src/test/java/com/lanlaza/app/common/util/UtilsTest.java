/*
 * Tests small helpers: ColorUtils parsing and formatting, CsvReader row reading, FreeSpaceChecker
 * on a path that does not exist, and IntArrayUtils turning lists with nulls into arrays.
 */
package com.lanlaza.app.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void colorsParseInEachFormatAndFormatAsRgba() {
        // Eight hex digits are read as red, green, blue, alpha, so alpha 80 moves to the top byte.
        assertEquals(0x80FF0000, ColorUtils.parseColor("#FF000080"));
        // Three hex digits are each doubled: abc becomes AABBCC, with full alpha.
        assertEquals(0xFFAABBCC, ColorUtils.parseColor("#abc"));
        // Space-separated fractions are scaled by 255; alpha 0.5 gives 127.5, kept as 0x7F.
        assertEquals(0x7FFF0000, ColorUtils.parseColor("1 0 0 0.5"));
        assertEquals("#FF000080", ColorUtils.toHexString(0x80FF0000));
    }

    @Test
    public void csvRowsAreReadByColumnTitleWithQuotesUnescaped() throws Exception {
        // The header row names the columns, and a doubled quote inside quotes becomes one quote.
        CsvReader csv = new CsvReader(new ByteArrayInputStream("a,b\n1,\"x\"\"y\"\n".getBytes("UTF-8")));
        assertTrue(csv.readRow());
        assertEquals(1, csv.getInt("a", -1));
        assertEquals("x\"y", csv.getString("b", null));
        assertEquals(-1, csv.getInt("missing", -1));
        assertFalse(csv.readRow());
        // Only the one data row was read, so the row number stays 1 after the failed read.
        assertEquals(1, csv.getRowNumber());
    }

    @Test
    public void freeSpaceIsThatOfTheNearestExistingFolderLessOneBlock() {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        ShadowStatFs.registerStats(dir, 100, 10, 10);
        // a/b does not exist, so the temp folder's stats apply: 10 available blocks less one
        // leaves 9, and 9 blocks of 4096 bytes give 36864.
        assertEquals(36864, FreeSpaceChecker.getFreeSpace(new File(dir, "a/b")));
    }

    @Test
    public void nullsBecomeZeros() {
        assertArrayEquals(new int[] {1, 0, 3}, IntArrayUtils.toIntArray(Arrays.asList(1, null, 3)));
        // A null list gives an empty array rather than null.
        assertArrayEquals(new int[0], IntArrayUtils.toIntArray(null));
    }
}
