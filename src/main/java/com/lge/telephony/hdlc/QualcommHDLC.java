/*
 * Frames and unframes byte streams in an HDLC-like way. asyncTX escapes a payload, then appends a
 * complemented 16-bit CRC and an end flag in a transmit buffer. asyncRX takes received bytes one
 * at a time, undoing escapes into a receive buffer until the end flag, where it checks the CRC.
 * Both buffers and the escape state belong to the instance, so each direction is read with its
 * getter and then reset before the next frame; neither getter copies.
 */
package com.lge.telephony.hdlc;

public class QualcommHDLC {

    final int ASYNC_MAX_BUF = 2048;

    /**
     * When true, 0x7F is stored like any data byte; when false it is left out of the received
     * frame.
     */
    boolean m_bTreat7FForNormalPacket = true;
    /**
     * When false, every frame ending in a flag is reported valid with no CRC check.
     */
    boolean m_bCheckCRC = true;
    byte[] _asyncRxBuf = new byte[ASYNC_MAX_BUF];
    int _nRxBufOffset = 0;
    byte[] _asyncTxBuf = new byte[ASYNC_MAX_BUF];
    int _nTxBufOffset = 0;
    boolean m_bHasStartEndFlagInPacket = true;

    public static final int FLAG_ASYNC = 0x7e;
    final int ESC_ASYNC = 0x7d;
    final int ESC_COMPL = 0x20;

    final int CRC_SEED = 0xffff;
    final int CRC_END = 0xf0b8;
    /**
     * Set by an escape byte so that the next data byte is stored XORed with ESC_COMPL; it carries
     * over between calls to asyncRX.
     */
    int nEscFlag = 0;

    static int crcTable[] = {
            0x0000, 0x1189, 0x2312, 0x329b, 0x4624, 0x57ad, 0x6536, 0x74bf,
            0x8c48, 0x9dc1, 0xaf5a, 0xbed3, 0xca6c, 0xdbe5, 0xe97e, 0xf8f7,
            0x1081, 0x0108, 0x3393, 0x221a, 0x56a5, 0x472c, 0x75b7, 0x643e,
            0x9cc9, 0x8d40, 0xbfdb, 0xae52, 0xdaed, 0xcb64, 0xf9ff, 0xe876,
            0x2102, 0x308b, 0x0210, 0x1399, 0x6726, 0x76af, 0x4434, 0x55bd,
            0xad4a, 0xbcc3, 0x8e58, 0x9fd1, 0xeb6e, 0xfae7, 0xc87c, 0xd9f5,
            0x3183, 0x200a, 0x1291, 0x0318, 0x77a7, 0x662e, 0x54b5, 0x453c,
            0xbdcb, 0xac42, 0x9ed9, 0x8f50, 0xfbef, 0xea66, 0xd8fd, 0xc974,
            0x4204, 0x538d, 0x6116, 0x709f, 0x0420, 0x15a9, 0x2732, 0x36bb,
            0xce4c, 0xdfc5, 0xed5e, 0xfcd7, 0x8868, 0x99e1, 0xab7a, 0xbaf3,
            0x5285, 0x430c, 0x7197, 0x601e, 0x14a1, 0x0528, 0x37b3, 0x263a,
            0xdecd, 0xcf44, 0xfddf, 0xec56, 0x98e9, 0x8960, 0xbbfb, 0xaa72,
            0x6306, 0x728f, 0x4014, 0x519d, 0x2522, 0x34ab, 0x0630, 0x17b9,
            0xef4e, 0xfec7, 0xcc5c, 0xddd5, 0xa96a, 0xb8e3, 0x8a78, 0x9bf1,
            0x7387, 0x620e, 0x5095, 0x411c, 0x35a3, 0x242a, 0x16b1, 0x0738,
            0xffcf, 0xee46, 0xdcdd, 0xcd54, 0xb9eb, 0xa862, 0x9af9, 0x8b70,
            0x8408, 0x9581, 0xa71a, 0xb693, 0xc22c, 0xd3a5, 0xe13e, 0xf0b7,
            0x0840, 0x19c9, 0x2b52, 0x3adb, 0x4e64, 0x5fed, 0x6d76, 0x7cff,
            0x9489, 0x8500, 0xb79b, 0xa612, 0xd2ad, 0xc324, 0xf1bf, 0xe036,
            0x18c1, 0x0948, 0x3bd3, 0x2a5a, 0x5ee5, 0x4f6c, 0x7df7, 0x6c7e,
            0xa50a, 0xb483, 0x8618, 0x9791, 0xe32e, 0xf2a7, 0xc03c, 0xd1b5,
            0x2942, 0x38cb, 0x0a50, 0x1bd9, 0x6f66, 0x7eef, 0x4c74, 0x5dfd,
            0xb58b, 0xa402, 0x9699, 0x8710, 0xf3af, 0xe226, 0xd0bd, 0xc134,
            0x39c3, 0x284a, 0x1ad1, 0x0b58, 0x7fe7, 0x6e6e, 0x5cf5, 0x4d7c,
            0xc60c, 0xd785, 0xe51e, 0xf497, 0x8028, 0x91a1, 0xa33a, 0xb2b3,
            0x4a44, 0x5bcd, 0x6956, 0x78df, 0x0c60, 0x1de9, 0x2f72, 0x3efb,
            0xd68d, 0xc704, 0xf59f, 0xe416, 0x90a9, 0x8120, 0xb3bb, 0xa232,
            0x5ac5, 0x4b4c, 0x79d7, 0x685e, 0x1ce1, 0x0d68, 0x3ff3, 0x2e7a,
            0xe70e, 0xf687, 0xc41c, 0xd595, 0xa12a, 0xb0a3, 0x8238, 0x93b1,
            0x6b46, 0x7acf, 0x4854, 0x59dd, 0x2d62, 0x3ceb, 0x0e70, 0x1ff9,
            0xf78f, 0xe606, 0xd49d, 0xc514, 0xb1ab, 0xa022, 0x92b9, 0x8330,
            0x7bc7, 0x6a4e, 0x58d5, 0x495c, 0x3de3, 0x2c6a, 0x1ef1, 0x0f78 };

    public enum AsyncRxRetType {
        RX_RECEIVED_VALID_PACKET,
        RX_RECEIVED_INVALID_PACKET,
        RX_STILL_CONSTRUCT,
        RX_RECEIVED_INVALID_CRC
    }

    public QualcommHDLC() {
    }

    /**
     * One table-driven step of a reflected CRC: shift out the low byte and fold in the table entry
     * for the low byte XOR the input. Only the low 8 bits of c count, so signed bytes work.
     */
    int CRC_COMPUTE(int fcs, int c) {
        return (fcs >> 8) ^ crcTable[(fcs ^ c) & 0xff];
    }

    /**
     * Runs the CRC over the payload and its two received CRC bytes; an intact frame leaves exactly
     * CRC_END. On a match it returns the payload length taken from _nRxBufOffset, otherwise 0.
     */
    int checkRxFrameCRC(byte[] byPacket, int nLen) {
        int wCRC = CRC_SEED;
        int j = 0;

        for (j = 0; j < nLen; j++) {
            wCRC = CRC_COMPUTE(wCRC, byPacket[j]);
        }

        if (wCRC == CRC_END)

            return _nRxBufOffset - 2;
        else {
            return 0;
        }
    }

    /**
     * Returns true for the flag and escape bytes, which are sent as ESC_ASYNC followed by the
     * value in result, XORed with 0x20, so 0x7E becomes 7D 5E and 0x7D becomes 7D 5D. Other values
     * pass through as they are.
     */
    boolean checkByte(QualcommHDLCInteger result, int chk_byte) {
        boolean flag_status;

        switch (chk_byte) {
        case FLAG_ASYNC:
        case ESC_ASYNC:
            result.value = (chk_byte ^ ESC_COMPL);
            flag_status = true;
            break;
        default:
            result.value = (chk_byte);
            flag_status = false;
            break;
        }
        return flag_status;
    }

    /**
     * Rewrites the transmit buffer from its start, with no opening flag, only the closing one. The
     * CRC covers the unescaped input, and the output takes at most 2 * tx_len + 5 bytes, which
     * must fit in ASYNC_MAX_BUF.
     */
    public void asyncTX(byte[] tx_byte, int tx_len) {
        QualcommHDLCInteger result = new QualcommHDLCInteger();
        byte[] tx_buffer = tx_byte;
        int tx_buffer_index = 0;

        _nTxBufOffset = 0;
        int crc_h = 0;
        int crc_l = 0;

        for (short i = 0; i < tx_len; i++) {
            if (checkByte(result, tx_buffer[tx_buffer_index])) {
                _asyncTxBuf[_nTxBufOffset++] = ESC_ASYNC;
                _asyncTxBuf[_nTxBufOffset++] = result.byteValue();
            } else {
                _asyncTxBuf[_nTxBufOffset++] = result.byteValue();
            }
            tx_buffer_index += 1;
        }

        /* CRC Calculation */
        int crc = CRC_SEED;

        tx_buffer = tx_byte;
        tx_buffer_index = 0;

        for (short i = 0; i < tx_len; i++) {
            crc = CRC_COMPUTE(crc, tx_buffer[tx_buffer_index]);
            tx_buffer_index += 1;
        }

        /* convert crc into low and high byte */
        crc = crc ^ 0xFFFF;
        // The CRC is complemented and sent low byte first, each byte escaped like the payload, so
        // the receiver's check over both bytes ends at CRC_END.
        crc_l = (byte) crc;
        crc_h = (byte) (crc >> 8);

        /* check CRC low byte */
        if (checkByte(result, crc_l)) {
            _asyncTxBuf[_nTxBufOffset++] = ESC_ASYNC;
            _asyncTxBuf[_nTxBufOffset++] = result.byteValue();
        } else {
            _asyncTxBuf[_nTxBufOffset++] = result.byteValue();
        }

        /* check CRC high byte */
        if (checkByte(result, crc_h)) {
            _asyncTxBuf[_nTxBufOffset++] = ESC_ASYNC;
            _asyncTxBuf[_nTxBufOffset++] = result.byteValue();
        } else {
            _asyncTxBuf[_nTxBufOffset++] = result.byteValue();
        }

        /* add end Flag */
        _asyncTxBuf[_nTxBufOffset++] = FLAG_ASYNC;
    }

    /**
     * Returns the internal buffer itself, with its used length in pLength; the contents hold until
     * the next asyncTX.
     */
    public byte[] getAsyncTXBuf(QualcommHDLCInteger pLength) {
        pLength.value = _nTxBufOffset;
        return _asyncTxBuf;
    }

    public void resetTxBuf() {
        _nTxBufOffset = 0;
    }

    /**
     * Returns RX_STILL_CONSTRUCT while a frame builds, a valid or bad-CRC result at the end flag,
     * and RX_RECEIVED_INVALID_PACKET when the buffer fills. The end flag is not stored and does
     * not clear the buffer, so the caller reads it and then calls resetRxBuf.
     */
    public AsyncRxRetType asyncRX(int data) {
        AsyncRxRetType next_status = AsyncRxRetType.RX_STILL_CONSTRUCT;

        switch (data) {
        case ESC_ASYNC:
            // The escape byte itself is not stored; it only marks the byte after it.
            nEscFlag = 1;
            break;
        case FLAG_ASYNC:
            /* end of frame: validate CRC if enabled */
            if (m_bCheckCRC) {
                if (checkRxFrameCRC(_asyncRxBuf, _nRxBufOffset)!=0)
                   next_status = AsyncRxRetType.RX_RECEIVED_VALID_PACKET;
                else
                    next_status = AsyncRxRetType.RX_RECEIVED_INVALID_CRC;
            }
            else
                next_status = AsyncRxRetType.RX_RECEIVED_VALID_PACKET;

            return next_status;

        case 0x7F:
            if (m_bTreat7FForNormalPacket) {
                if (nEscFlag == 1) {
                    _asyncRxBuf[_nRxBufOffset++] = (byte) (data ^ ESC_COMPL);
                }
                else
                    _asyncRxBuf[_nRxBufOffset++] = (byte) data;

                nEscFlag = 0;
            }
            break;
        default:
            if (nEscFlag == 1) {
                _asyncRxBuf[_nRxBufOffset++] = (byte) (data ^ ESC_COMPL);
            }
            else
                _asyncRxBuf[_nRxBufOffset++] = (byte) data;

            nEscFlag = 0;
            break;
        }

        // On overflow the partial frame is discarded by rewinding the offset, and the bytes that
        // follow start a new frame.
        if (_nRxBufOffset >= ASYNC_MAX_BUF) {
            _nRxBufOffset = 0;
            next_status = AsyncRxRetType.RX_RECEIVED_INVALID_PACKET;
        }

        return next_status;
    }

    public byte[] getAsyncRXBuf(QualcommHDLCInteger rLength) {

        // The length leaves out the two trailing CRC bytes and is meaningful after
        // RX_RECEIVED_VALID_PACKET; the array is the live buffer that later received bytes
        // overwrite.
        rLength.value = (_nRxBufOffset - 2);

        return _asyncRxBuf;
    }

    public void resetRxBuf() {
        _nRxBufOffset = 0;
    }

}
