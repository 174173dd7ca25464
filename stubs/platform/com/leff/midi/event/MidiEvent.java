/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): the base of a timed event in a
 * Standard MIDI File track, with its tick and the bytes it writes after its delta time.
 */
package com.leff.midi.event;

public abstract class MidiEvent {
    protected final long mTick;

    protected MidiEvent(long tick) {
        mTick = tick;
    }

    public long getTick() {
        return mTick;
    }

    /** The event's bytes as stored in a track, without the delta time. */
    public abstract byte[] getEventData();
}
