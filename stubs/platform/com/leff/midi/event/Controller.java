/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): a Control Change event.
 */
package com.leff.midi.event;

public class Controller extends MidiEvent {
    private final int mChannel, mType, mValue;

    public Controller(long tick, int channel, int controllerType, int value) {
        super(tick);
        mChannel = channel;
        mType = controllerType;
        mValue = value;
    }

    @Override
    public byte[] getEventData() {
        return new byte[] { (byte) (0xB0 | (mChannel & 0x0F)), (byte) mType, (byte) mValue };
    }
}
