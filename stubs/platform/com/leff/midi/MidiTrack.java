/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): a track, its events kept in tick
 * order (events on the same tick in insertion order), written as an MTrk chunk with delta times and an End
 * of Track event.
 */
package com.leff.midi;

import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MidiTrack {
    private final ArrayList<MidiEvent> mEvents = new ArrayList<MidiEvent>();

    public void insertEvent(MidiEvent event) {
        int i = mEvents.size();
        while (i > 0 && mEvents.get(i - 1).getTick() > event.getTick()) {
            i--;
        }
        mEvents.add(i, event);
    }

    /** A Note On, and its end (velocity 0) at tick + duration. */
    public void insertNote(int channel, int pitch, int velocity, long tick, long duration) {
        insertEvent(new NoteOn(tick, channel, pitch, velocity));
        insertEvent(new NoteOn(tick + duration, channel, pitch, 0));
    }

    byte[] toChunk() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        long last = 0;
        for (MidiEvent e : mEvents) {
            writeVarLength(body, e.getTick() - last);
            last = e.getTick();
            byte[] data = e.getEventData();
            body.write(data, 0, data.length);
        }
        body.write(new byte[] { 0, (byte) 0xFF, 0x2F, 0 }, 0, 4);
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        chunk.write(new byte[] { 'M', 'T', 'r', 'k' }, 0, 4);
        MidiFile.writeInt(chunk, body.size(), 4);
        chunk.write(body.toByteArray(), 0, body.size());
        return chunk.toByteArray();
    }

    private static void writeVarLength(ByteArrayOutputStream out, long value) {
        int shift = 28;
        while (shift > 0 && (value >> shift) == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write((int) (((value >> shift) & 0x7F) | 0x80));
        }
        out.write((int) (value & 0x7F));
    }
}
