/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): a Note On event; velocity 0 ends
 * the note.
 */
package com.leff.midi.event;

public class NoteOn extends MidiEvent {
    private final int mChannel, mNote, mVelocity;

    public NoteOn(long tick, int channel, int note, int velocity) {
        super(tick);
        mChannel = channel;
        mNote = note;
        mVelocity = velocity;
    }

    @Override
    public byte[] getEventData() {
        return new byte[] { (byte) (0x90 | (mChannel & 0x0F)), (byte) mNote, (byte) mVelocity };
    }
}
