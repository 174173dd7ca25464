/*
 * Reads a binary configuration file byte by byte and cuts it into frames at each 0x7E end flag. A
 * frame whose first byte matches a command code in _dispatchers is unescaped by
 * HDLCProcessingUtil.DecodeMessage and passed to that code's handler. Handlers append to logmask
 * and msgmask through the outer instance and advance log_count and msg_count, which are never
 * reset, so repeated calls of parseQualcommCFG accumulate. Callers read the arrays through the
 * getters and use the counts, since slots past each count hold zeros.
 */
package com.lge.telephony.cfgparser;

import android.telephony.Rlog;

import com.lge.telephony.hdlc.HDLCProcessingUtil;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reads a file of HDLC-framed diag commands and decodes each frame. It collects enabled log codes
 * and message SSIDs from set-mask commands into two arrays of 512 entries, each grown when full.
 */
public class QualcommCFGParser {
    final String TAG = "[MOCA][QualcommCFGParser] ";

    HDLCProcessingUtil mHDLCProcessingUtil;

    /**
     * Log codes gathered so far; only the first log_count entries are filled, and the array is
     * replaced by a copy twice as long when full.
     */
    int[] logmask = null;
    /**
     * SSIDs gathered so far, grown the same way; only the first msg_count entries are filled.
     */
    int[] msgmask = null;
    int log_count;
    int msg_count;

    public QualcommCFGParser() {
        mHDLCProcessingUtil = new HDLCProcessingUtil();

        logmask = new int[512];
        log_count = 0;

        msgmask = new int[512];
        msg_count = 0;


    }

    /**
     * Returns the live array, not a copy; growth replaces it with a new one, so fetch it again
     * after further parsing.
     */
    public int[] getLogmask() {
        return this.logmask;
    }
    public int[] getMsgmask() {
        return this.msgmask;
    }

    public int getLogCnt() {
        return this.log_count;
    }

    public int getMsgCnt() {
        return this.msg_count;
    }

    /**
     * Any exception, whether from opening the file or from a handler, is logged and ends parsing
     * of that file; entries already appended are kept.
     */
    public void parseQualcommCFG(String cfg_file) {
        Rlog.d(TAG, "Enter parseQualcommCFG!!!, cfg_file = " + cfg_file);
        try (FileInputStream fis = new FileInputStream(cfg_file)) {
            byte[] byHDLCPkt = new byte[Constants.HDLC_BUF_SIZE];
            byte[] byReadBuf = new byte[1];
            int nReadResult = 0;
            int nHDLCLength = 0;

            // read fills the one-byte buffer and returns 1, or -1 at end of file; the byte cast
            // leaves both values unchanged.
            while ((nReadResult = (byte) fis.read(byReadBuf)) != -1) {
                byHDLCPkt[nHDLCLength++] = byReadBuf[0];

                /* find 0x7E(End of HDLC packet) */
                if (byReadBuf[0] == 0x7E) {
                    // The first raw, still-escaped byte selects the handler. It stays
                    // sign-extended, as do the byte constants in the table, so a code above 127
                    // still compares equal; frames matching no dispatcher are dropped.
                    int cmd_code = byHDLCPkt[0];
                    /* to be dispatched */
                    for (DispatchingPacket dispatching : _dispatchers) {

                        if (cmd_code == dispatching.packetHeaderType) {
                            // Only matched frames are decoded; the result is the unescaped payload
                            // without its two CRC bytes, or null if no valid frame was found.
                            byte[] realPkt = mHDLCProcessingUtil.DecodeMessage(byHDLCPkt, nHDLCLength);
                            // The handler's returned count is ignored. An exception from it,
                            // including one from wrapping a null payload, leaves the loop for the
                            // catch below, and the rest of the file is not read.
                            dispatching.to.here(realPkt);
                            break;
                        }
                    }
                    // Start the next frame after each end flag, whether or not it was dispatched.
                    nHDLCLength = 0;
                }
            }
            fis.close();

        } catch (Exception e) {
            Rlog.d(TAG, "ERROR: " + e.toString());
        }

    }

    /**
     * Prints full rows of 16 bytes with the row's decimal offset, then any remaining bytes one per
     * line; a negative byte prints as two hex digits, so -1 shows as ff.
     */
    public void printHex(byte[] buf, int length) {
        int i = 0;

        for (i = 0; (i + 15) < length; i += 16)
            System.out.println(String.format(
                    "i=%2d, %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x %2x", i, buf[i],
                    buf[i + 1], buf[i + 2], buf[i + 3], buf[i + 4], buf[i + 5], buf[i + 6], buf[i + 7],

                    buf[i + 8], buf[i + 9], buf[i + 10], buf[i + 11], buf[i + 12], buf[i + 13], buf[i + 14],
                    buf[i + 15]));

        for (; i < length; i++)
            System.out.println(String.format(
                    "i=%2d, %2x",
                    i,
                    buf[i]));
    }

    /**
     * Reverses byte order; ByteBuffer reads big-endian by default, so this gives the little-endian
     * field value. Example: bytes 03 00 00 00 read as 0x03000000 and come back as 3.
     */
    static int convertEndian_32(int sData) {
        int temp1 = sData & 0x000000FF;
        int temp2 = (sData & 0x0000FF00) >> 8;
        int temp3 = (sData & 0x00FF0000) >> 16;
        int temp4 = (sData & 0xFF000000) >> 24;

        return (temp1 << 24) + (temp2 << 16) + (temp3 << 8) + temp4;
    }

    /**
     * Swaps the two low bytes; the masks drop the sign extension from getShort, so the result lies
     * in 0 to 65535. Example: bytes 88 13 read as 0x8813 come back as 0x1388, which is 5000.
     */
    static int convertEndian_16(int sData) {
        int temp1 = (sData & 0x000000FF) << 8;
        int temp2 = (sData & 0x0000FF00) >> 8;

        return (temp1 + temp2);
    }

    /**
     * Results stay in the parser's fields; the only output is log lines.
     */
    public static void main(String[] args) {
        QualcommCFGParser mQualcommCFGParser1 = new QualcommCFGParser();

        mQualcommCFGParser1.parseQualcommCFG(Constants.CFG_FILE_PATH + Constants.CFG_FILE_NAME);

    }

    /**
     * Pairs a command code, compared with a frame's first byte, with the handler for frames that
     * start with it.
     */
    public class DispatchingPacket {
        public int packetHeaderType = 0;
        public IPacketRoute to = null;

        public DispatchingPacket(int type, IPacketRoute to) {
            super();
            this.packetHeaderType = type;
            this.to = to;
        }
    }

    /**
     * Handles one decoded payload and returns how many entries it appended.
     */
    public interface IPacketRoute {
        public int here(byte[] diagPkt) throws Exception;
    }

    /**
     * Scanned in order by parseQualcommCFG, where the first match wins. Field initializers run
     * before the constructor body, so the table is ready once construction ends.
     */
    DispatchingPacket[] _dispatchers = new DispatchingPacket[] {

            new DispatchingPacket(Constants.CONFIGRATION_CODE_LOGGING_CONF, new IPacketRoute() {
                @Override
                public int here(byte[] diagPkt) throws Exception {
                    ByteBuffer buf = ByteBuffer.wrap(diagPkt);
                    int equipment_id = 0;
                    int nBytePos = 0;
                    int nBitPos = 0;
                    int nLogCode = 0;
                    int log_c = 0;
                    int tmp = 0;

                    /* skip first 4 bytes, then read the operation */
                    tmp = buf.getInt();
                    // The operation is a little-endian 32-bit field at offset 4; only SET_LOG_MASK
                    // frames are processed, and any other operation adds nothing and returns 0.
                    tmp = convertEndian_32(buf.getInt());

                    /* find SET_MASK packethead */
                    if (tmp == Constants.OPERATION_SET_LOG_MASK) {

                        /* get equipment ID */
                        equipment_id = convertEndian_32(buf.getInt());

                        /* skip dummy 4 byte */
                        tmp = convertEndian_32(buf.getInt());

                        // Mask bytes start at offset 16 and run to the end of the payload, since
                        // the decoder has already removed the CRC.
                        nBytePos = 0;
                        while (buf.hasRemaining()) {
                            nBitPos = 0;
                            int byByte = buf.get();

                            for (int i = 0; i < 8; i++) {
                                // byByte is sign-extended, but testing a single bit still gives a
                                // positive or zero result, so bit 7 is read correctly.
                                if ((byByte & (1 << i)) > 0) {
                                    // Bit b of mask byte n stands for 0x1000 * equipment + 8 * n +
                                    // b; for example equipment 1, byte 2, bit 3 gives 0x1000 + 16
                                    // + 3 = 0x1013.
                                    nLogCode = (0x1000 * equipment_id) + (8 * nBytePos) + nBitPos;
                                    log_c++;
                                    // Growing before the write keeps log_count a valid index; the
                                    // 513th code turns 512 slots into 1024.
                                    if (log_count == logmask.length) {
                                        logmask = Arrays.copyOf(logmask, logmask.length * 2);
                                    }
                                    logmask[log_count++] = nLogCode;
                                } /* end if */
                                nBitPos++;

                            } /* end for */
                            nBytePos++;
                        } /* end while buf.hasRemaining() */

                    } /* end if operation */

                    return log_c;
                }
            }),


            new DispatchingPacket(Constants.CONFIGRATION_CODE_EXTENDED_MSG_CONF, new IPacketRoute() {
                @Override
                public int here(byte[] diagPkt) throws Exception {
                    ByteBuffer buf = ByteBuffer.wrap(diagPkt);
                    int msg_c = 0;

                    /* skip command code */
                    buf.get();

                    // The second payload byte is the sub-command; only SET_SUBSYSTEM_RUNTIME_MASK
                    // is handled, and others return 0.
                    int msg_configId = buf.get();

                    /* find SET SUBSYSTEM RUNTIME MASK command */
                    if (msg_configId == Constants.MSG_SUB_COMMAND_SET_SUBSYSTEM_RUNTIME_MASK) {

                        /* get range1 */
                        int ssid_range_1 = convertEndian_16(buf.getShort());

                        /* get range2 */
                        int ssid_range_2 = convertEndian_16(buf.getShort());

                        // Inclusive range: 5000 to 5002 gives 3 entries, 5000, 5001 and 5002. An
                        // end below the start gives a count of zero or less, and nothing is added.
                        // Only the bounds are read, and every SSID in the range is recorded
                        // whatever mask values follow.
                        int mask_cnt = ((ssid_range_2 - ssid_range_1) + 1);

                        for (int i = 0; i < mask_cnt; i++) {
                            msg_c++;
                            if (msg_count == msgmask.length) {
                                msgmask = Arrays.copyOf(msgmask, msgmask.length * 2);
                            }
                            msgmask[msg_count++] = ssid_range_1 + i;
                        }


                    } /* end if command id */

                    return msg_c;
                }
            }),

    };

}
