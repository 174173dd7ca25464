/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): the Time Signature meta event; the
 * denominator is stored as its power of two.
 */
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

public class TimeSignature extends MidiEvent {
    public static final int DEFAULT_METER = 24;
    public static final int DEFAULT_DIVISION = 8;

    private int mNumerator = 4, mDenominator = 4, mMeter = DEFAULT_METER, mDivision = DEFAULT_DIVISION;

    public TimeSignature() {
        super(0);
    }

    public void setTimeSignature(int num, int den, int meter, int div) {
        mNumerator = num;
        mDenominator = den;
        mMeter = meter;
        mDivision = div;
    }

    @Override
    public byte[] getEventData() {
        return new byte[] { (byte) 0xFF, 0x58, 4, (byte) mNumerator,
                (byte) Integer.numberOfTrailingZeros(mDenominator), (byte) mMeter, (byte) mDivision };
    }
}
