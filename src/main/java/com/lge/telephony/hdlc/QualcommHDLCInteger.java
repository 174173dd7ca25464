/*
 * Mutable int holder passed as an out-parameter for buffer lengths.
 */
package com.lge.telephony.hdlc;

public class QualcommHDLCInteger {
    public int value=0;

    public byte byteValue() {
        return (byte) value;
    }

    public int value() {
        return value;
    }

}
