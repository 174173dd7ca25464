/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): the Set Tempo meta event, kept as
 * microseconds per quarter note.
 */
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

public class Tempo extends MidiEvent {
    private int mMpqn = 500000;

    public Tempo() {
        super(0);
    }

    public void setBpm(float bpm) {
        mMpqn = (int) (60000000 / bpm);
    }

    @Override
    public byte[] getEventData() {
        return new byte[] { (byte) 0xFF, 0x51, 3, (byte) (mMpqn >> 16), (byte) (mMpqn >> 8), (byte) mMpqn };
    }
}
