/*
 * Stand-in for the MIDI library com.leff.midi (not served by a registry): a Standard MIDI File (format 1
 * for several tracks) written to a file, or in place at an offset inside an existing file (the SMF chunk of
 * a JET file), leaving the bytes before the offset as they are.
 */
package com.leff.midi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class MidiFile {
    private final int mResolution;
    private final ArrayList<MidiTrack> mTracks;

    public MidiFile(int resolution, ArrayList<MidiTrack> tracks) {
        mResolution = resolution;
        mTracks = tracks != null ? tracks : new ArrayList<MidiTrack>();
    }

    public void writeToFile(File outFile) throws IOException {
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            out.write(toBytes());
        } finally {
            out.close();
        }
    }

    public void writeToFile(File outFile, int offset) throws IOException {
        RandomAccessFile out = new RandomAccessFile(outFile, "rw");
        try {
            out.seek(offset);
            out.write(toBytes());
        } finally {
            out.close();
        }
    }

    private byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { 'M', 'T', 'h', 'd' }, 0, 4);
        writeInt(out, 6, 4);
        writeInt(out, mTracks.size() > 1 ? 1 : 0, 2);
        writeInt(out, mTracks.size(), 2);
        writeInt(out, mResolution, 2);
        for (MidiTrack t : mTracks) {
            byte[] chunk = t.toChunk();
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }

    static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }
}
