/*
 * Drives one HDLC framer to turn a payload into a framed byte array and a framed byte array back
 * into its payload. Each result is copied out of the framer's reused buffers, so every call
 * returns its own array.
 */
package com.lge.telephony.hdlc;

public class HDLCProcessingUtil {

    QualcommHDLC hdlc = null;

    public HDLCProcessingUtil() {
        if (hdlc == null) {
            hdlc = new QualcommHDLC();
        }
    }

    /**
    *
    * @param btData
    *            : data to be added HDLC format.
    * @return created data in bytes.
    */
    public byte[] EncodeMessage(byte[] btData, int nMsgLen) {
        /* copy response to send buffer */
        QualcommHDLCInteger txLength = new QualcommHDLCInteger();
        // Escapes the payload and adds CRC and end flag in the framer's transmit buffer, which the
        // copy below must read before the next encode overwrites it.
        hdlc.asyncTX(btData, nMsgLen);
        byte[] rxbuff = hdlc.getAsyncTXBuf(txLength);

        byte[] realPacket = new byte[txLength.value()];
        System.arraycopy(rxbuff, 0, realPacket, 0, txLength.value);

        hdlc.resetTxBuf();

        return realPacket;
    }


    /**
    *
    * @param pMsg
    *            : HDLC format data.
    * @return data in bytes after removing HDLC format.
    */
    public byte[] DecodeMessage(byte[] pMsg, int nMsgLen) {
        // Drops any partial frame left from an earlier call so its bytes cannot join this one.
        hdlc.resetRxBuf();

        for (int i = 0; i < nMsgLen; i++) {
            QualcommHDLCInteger rxLength = new QualcommHDLCInteger();
            // Bytes arrive as signed values; the flag and escape codes are below 128, so they
            // still match.
            QualcommHDLC.AsyncRxRetType ret = hdlc.asyncRX(pMsg[(i)]);

            // Returns at the first valid frame; any bytes after it in pMsg are ignored.
            if (ret == QualcommHDLC.AsyncRxRetType.RX_RECEIVED_VALID_PACKET) {
                byte[] rxbuff = hdlc.getAsyncRXBuf(rxLength);

                if (rxbuff != null && rxLength.value() > 0) {
                    byte[] realPacket = new byte[rxLength.value()];
                    System.arraycopy(rxbuff, 0, realPacket, 0, rxLength.value());

                    return realPacket;
                } else {
                    hdlc.resetRxBuf();
                }
            } else if (ret == QualcommHDLC.AsyncRxRetType.RX_RECEIVED_INVALID_PACKET) {
                // A bad frame or CRC is discarded and decoding goes on, so a later valid frame in
                // pMsg can still be returned.
                System.out.println("RX_RECEIVED_INVALID_PACKET");
                hdlc.resetRxBuf();
            } else if (ret == QualcommHDLC.AsyncRxRetType.RX_RECEIVED_INVALID_CRC) {
                System.out.println("RX_RECEIVED_INVALID_CRC");
                hdlc.resetRxBuf();

            }

        }

        // No valid frame with a payload was found, so the caller receives null.
        return null;
    }

}
