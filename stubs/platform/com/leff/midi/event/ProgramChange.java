/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): a Program Change event.
 */
package com.leff.midi.event;

public class ProgramChange extends MidiEvent {
    private final int mChannel, mProgram;

    public ProgramChange(long tick, int channel, int program) {
        super(tick);
        mChannel = channel;
        mProgram = program;
    }

    @Override
    public byte[] getEventData() {
        return new byte[] { (byte) (0xC0 | (mChannel & 0x0F)), (byte) mProgram };
    }
}
