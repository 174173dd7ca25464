/*
 * Tests the CFG parser, which reads a file of HDLC frames and lists the enabled log codes and
 * message IDs. Each test writes frames made with HDLCProcessingUtil.EncodeMessage into a temporary
 * file, calls parseQualcommCFG, and then reads the counts and arrays. Only the first getLogCnt or
 * getMsgCnt entries of each array are compared.
 */
package com.lge.telephony.cfgparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lge.telephony.hdlc.HDLCProcessingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualcommCFGParserTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Casts each int to a byte, so values above 0x7f can be listed without casts.
     */
    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    @Test
    public void parsesLogCodesAndMessageIdsFromHdlcFramedFile() throws Exception {
        HDLCProcessingUtil hdlc = new HDLCProcessingUtil();
        // log mask: set (3), equipment 1, 16 items, mask bytes 7e 7d 01 (escaped in the frame)
        byte[] log = bytes(0x73, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 0x10, 0, 0, 0, 0x7e, 0x7d, 0x01);
        // A message mask that the parser reads as IDs 5 through 7.
        byte[] msg = bytes(0x7d, 0x04, 0x05, 0x00, 0x07, 0x00, 0x00, 0x00);
        byte[] logFrame = hdlc.EncodeMessage(log, log.length);
        byte[] msgFrame = hdlc.EncodeMessage(msg, msg.length);
        File cfg = tmp.newFile("m.cfg");
        try (FileOutputStream out = new FileOutputStream(cfg)) {
            out.write(logFrame);
            out.write(msgFrame);
        }

        QualcommCFGParser parser = new QualcommCFGParser();
        parser.parseQualcommCFG(cfg.getPath());

        // The mask bits are read lowest first and added to 0x1000: 7e gives items 1-6, 7d gives 8
        // and 10-14, and 01 gives item 16, thirteen codes in all.
        assertEquals(13, parser.getLogCnt());
        assertArrayEquals(new int[] {0x1001, 0x1002, 0x1003, 0x1004, 0x1005, 0x1006, 0x1008,
                0x100a, 0x100b, 0x100c, 0x100d, 0x100e, 0x1010},
                Arrays.copyOf(parser.getLogmask(), parser.getLogCnt()));
        assertEquals(3, parser.getMsgCnt());
        assertArrayEquals(new int[] {5, 6, 7}, Arrays.copyOf(parser.getMsgmask(), parser.getMsgCnt()));
    }

    @Test
    public void fullMasksOfMoreThan512EntriesAreAllKept() throws Exception {
        HDLCProcessingUtil hdlc = new HDLCProcessingUtil();
        // log mask of equipment 1 with every bit of 80 bytes set, then SSIDs 0 to 599
        byte[] log = Arrays.copyOf(bytes(0x73, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 0x80, 0x02, 0, 0), 96);
        Arrays.fill(log, 16, 96, (byte) 0xff);
        // The ID range 0x0000 to 0x0257 covers 0 to 599, which is 600 IDs.
        byte[] msg = bytes(0x7d, 0x04, 0x00, 0x00, 0x57, 0x02, 0x00, 0x00);
        File cfg = tmp.newFile("full.cfg");
        try (FileOutputStream out = new FileOutputStream(cfg)) {
            out.write(hdlc.EncodeMessage(log, log.length));
            out.write(hdlc.EncodeMessage(msg, msg.length));
        }

        QualcommCFGParser parser = new QualcommCFGParser();
        parser.parseQualcommCFG(cfg.getPath());

        // Both counts pass 512, so the last entry of each array is checked to catch any cut-off.
        assertEquals(640, parser.getLogCnt());
        assertEquals(0x1000 + 639, parser.getLogmask()[639]);
        assertEquals(600, parser.getMsgCnt());
        assertEquals(599, parser.getMsgmask()[599]);
    }

    @Test
    public void missingFileLeavesNothingParsed() {
        QualcommCFGParser parser = new QualcommCFGParser();
        // A missing file does not throw; both counts stay at zero.
        parser.parseQualcommCFG(new File(tmp.getRoot(), "none.cfg").getPath());
        assertEquals(0, parser.getLogCnt());
        assertEquals(0, parser.getMsgCnt());
    }
}
