/*
 * Turns an eight-digit string into a short MIDI arrangement written into three MidiTrack objects,
 * which it appends to the caller's list. The last digit picks a key and the second-to-last picks a
 * pair of chord degrees. Each digit then picks a melody pitch from the nested table's row for that
 * key and chord, and getChord builds four-note chords from the major scales of the keys named for
 * those degrees. compose uses the method number given to the constructor to choose one of two
 * arrangements. Each arrangement places notes at fixed tick offsets scaled by the
 * ticks-per-quarter value, repeats a phrase, and ends with silent notes. The only state is the
 * constructor's settings, and the lookup helpers keep nothing between calls.
 */
package com.lge.opera;

import android.util.Log;

import com.leff.midi.MidiTrack;
import com.leff.midi.event.Controller;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.ProgramChange;

import java.util.ArrayList;

/**
 * Holds only settings fixed at construction, and each compose call builds fresh tracks from them,
 * so one instance can compose for several numbers as long as each call gets its own empty list.
 */
public class RingtoneCompose {
    private static final String TAG = "RingtoneCompose";

    // ----------------- 0.Define Note Pitch		-------------------------------
    private final static int TAM = 48;
    /**
     * These pitch numbers, together with TAM above, are sent as NoteOn events on BeatChannel by
     * the beat parts of the Rhythm2 and Rhythm3 arrangements.
     */
    private final static int CONGA1 = 38;
    private final static int CONGA2 = 41;
    private final static int BONGO1 = 43;
    private final static int BONGO2 = 45;

    // --------------- 1.Define Key and Chord selection ---------------------
    private final static String[] baseKeyArray = { "A-", "E-", "B-", "B", "A", "E", "D", "C", "F", "G" };

    /**
     * Holds one row per entry of baseKeyArray, in the same order, so every key selectKey returns
     * is found here. Column d - 1 names the key whose major scale builds the chord on degree d;
     * getDiatonicScale reads '+' and '-' as one semitone up and one down. For base key "C" (row
     * 7), degree 2 gives "D" and degree 5 gives "G". Rows have five columns, matching the degrees
     * 1 to 5 that selectChordProgress produces.
     */
    private final static String[][] chordKeyArray = { { "A-", "B-", "C", "D-", "E-" },
                                                      { "E-", "F",  "G", "A-", "B-" },
                                                      { "B-", "C",  "D", "E-", "F"  },
                                                      { "B",  "C+", "D+", "E", "F+" },
                                                      { "A",  "B",  "C+", "D", "E" },
                                                      { "E",  "F+", "G+", "A", "B" },
                                                      { "D",  "E",  "F+", "G", "A" },
                                                      { "C",  "D",  "E",  "F", "G" },
                                                      { "F",  "G",  "A",  "B-", "C" },
                                                      { "G",  "A",  "B",  "C", "D" }};

    /**
     * Every position and duration is built from this value with integer division by 2 and 3, so a
     * value divisible by 6 keeps the figures exact. With 480, TPQN/3*2 is 320 and TPQN/3 is 160,
     * which add back to 480. With 100 they are 66 and 33, and each long-short pair ends one tick
     * short of a beat.
     */
    private int TPQN; // Tick Per Quarter Note
    /**
     * Sent as a program change at tick 0 on all three channels, so the melody, chord and beat
     * parts share one instrument.
     */
    private int program;
    /**
     * Read only by compose: 0 or 1 runs Opera_Synth_L0, 2 or 3 runs Opera_Synth_L1, and any other
     * value adds no tracks.
     */
    private int methodNum;

    /**
     * These are the channel numbers passed to the event constructors; each track's tick-0 setup
     * events use one of these three.
     */
    private final int MelodyChannel = 1;
    private final int ChordChannel = 2;
    private final int BeatChannel = 3;

    /**
     * Stores the settings without checking them; a method number outside 0 to 3 is only noticed by
     * compose, which then writes nothing.
     */
    public RingtoneCompose(int tick_per_quarter_note, int tempo, int instrument, int method) {
        TPQN = tick_per_quarter_note;		// Tick Per Quarter Note
        program = instrument;
        methodNum = method;
    }

    /**
     * Expects an empty list and a string of exactly eight digits. A non-digit character, or a
     * length other than eight, throws from the array and string lookups further down. It appends
     * three tracks for methods 0 to 3 and none otherwise, and returns true in every case, so the
     * result does not show whether anything was written.
     */
    public boolean compose(ArrayList<MidiTrack> noteTracks, String phoneNumber) {
        switch (methodNum) {
            case 0:
            case 1:
                Opera_Synth_L0(noteTracks, phoneNumber);
                break;
            case 2:
            case 3:
                Opera_Synth_L1(noteTracks, phoneNumber);
                break;
            default:
                break;
        }
 
        return true;
    }
    
    /**
     * Writes an eight-note figure made from the eight digit pitches four times on the melody
     * track, then a silent note; the chord and beat tracks get only their channel setup. Each pass
     * of the figure takes 8 quarter notes: eight half-beat steps plus two extra beats after the
     * fourth and the eighth note. With TPQN 480, the passes start at 0, 3840, 7680 and 11520, and
     * the closing silent note runs from 15360 to 17280, which is 36 quarters.
     */
    void Opera_Synth_L0(ArrayList<MidiTrack> noteTracks, String phoneNumber) {
    	Log.d(TAG, "Opera Synth L0");
        
    	//Set Instruments
        noteTracks.add(new MidiTrack());
        // The get calls assume the list was empty; if it already held tracks, indexes 0 to 2 would
        // name those older tracks and the new ones would stay blank.
        MidiTrack mTrack = noteTracks.get(0);
        noteTracks.add(new MidiTrack());
        MidiTrack cTrack = noteTracks.get(1);
        noteTracks.add(new MidiTrack());
        MidiTrack bTrack = noteTracks.get(2);
        
        // Controller to modify the sound
        mTrack.insertEvent(new Controller(0, MelodyChannel, 0, MelodyChannel));
        cTrack.insertEvent(new Controller(0, ChordChannel, 0, ChordChannel));
        bTrack.insertEvent(new Controller(0, BeatChannel, 0, BeatChannel));
        
        mTrack.insertEvent(new ProgramChange(0, MelodyChannel, program));
        cTrack.insertEvent(new ProgramChange(0, ChordChannel, program));
        bTrack.insertEvent(new ProgramChange(0, BeatChannel, program));
        
        // -------------------- 2. Compose on sequencer -------------------
        
        String key = selectKey(phoneNumber); 
        // cp holds two degrees from 1 to 5 chosen by the second-to-last digit, and the melody
        // scale rows follow them in order.
        int[] cp = selectChordProgress(phoneNumber);
        getChord(cp, key);
        int[][] melodyScale = getMelodyScale(key, cp);
        // melody holds one pitch per digit, melody[0] to melody[7] in digit order; the loops below
        // read all eight.
        int[] melody = getMelody(melodyScale, phoneNumber);

//***************************************** 2.1 Melody Track***************************************//
        
        int NoteOffset = 0;
        int Velocity = 110;
        // spacing between note starts, every 4th note is followed by a rest
        int[] TickofNote = { TPQN/2, TPQN/2, TPQN/2, TPQN/2 + TPQN*2,
                             TPQN/2, TPQN/2, TPQN/2, TPQN/2 + TPQN*2 };

    // The outer block runs once; ChordBar sets how many times the eight-note figure repeats.
    int ChordNum = 1;
    int ChordBar = 4;
    for (int i=0; i < ChordNum; i++) 
    {
    	for (int j=0; j < ChordBar; j++) { // chord bar counts
    		for (int k = 0; k < 8; k++) {
    			// insertNote writes both the start and the end of the note. Every note lasts half
    			// a beat whatever its step, so the longer steps after notes 4 and 8 leave two
    			// beats of silence.
    			mTrack.insertNote(MelodyChannel, melody[k], Velocity, NoteOffset, TPQN/2);
    			NoteOffset += TickofNote[k];
    		}
    	}
    		
    	// 2-2. copy first note to rest
    	mTrack.insertNote(MelodyChannel, melody[0], 0, NoteOffset, TPQN*4);
    	NoteOffset += TPQN*4;
    }
    }
    
        /**
         * Builds a triplet-feel arrangement in three parts: a 26-note melody, an arpeggio track,
         * and a line of one-beat single notes, each played in two passes 16 quarters apart. Unlike
         * Opera_Synth_L0, it rotates the digits before mapping them, so the last four digits are
         * heard first and take the first chord's pitch row. With TPQN 480, the melody ends at
         * 17280 ticks (36 quarters), while both chord tracks end 14 quarters into their second
         * pass, at 14400.
         */
        void Opera_Synth_L1(ArrayList<MidiTrack> noteTracks, String phoneNumber) {
            Log.d(TAG, "Opera Synth L1");
        
        	//Set Instruments
            noteTracks.add(new MidiTrack());
            // This relies on the same empty-list assumption as in Opera_Synth_L0.
            MidiTrack mTrack = noteTracks.get(0);
            noteTracks.add(new MidiTrack());
            MidiTrack c1Track = noteTracks.get(1);
            noteTracks.add(new MidiTrack());
            MidiTrack c2Track = noteTracks.get(2);
            
            // Controller to modify the sound
            mTrack.insertEvent(new Controller(0, MelodyChannel, 0, MelodyChannel));
            c1Track.insertEvent(new Controller(0, ChordChannel, 0, ChordChannel));
            c2Track.insertEvent(new Controller(0, BeatChannel, 0, BeatChannel));
            
            mTrack.insertEvent(new ProgramChange(0, MelodyChannel, program));
            c1Track.insertEvent(new ProgramChange(0, ChordChannel, program));
            c2Track.insertEvent(new ProgramChange(0, BeatChannel, program));
            
        
    //***************************************** 2.0 melody generation***************************************//
            
            String key = selectKey(phoneNumber); 
            int[] cp = selectChordProgress(phoneNumber);
            // Key and degrees still come from the unrotated number's last two digits.
            int[][] melodyScale = getMelodyScale(key, cp);
            // rotate the number: digits from index 4 on, then the first four
            String phoneNumber_reverse = phoneNumber.substring(4,phoneNumber.length()) + phoneNumber.substring(0,4);
            int[] melody = getMelody(melodyScale, phoneNumber_reverse);
            // chord[0] and chord[1] each hold four ascending pitches (root, third, fifth, seventh)
            // for the two degrees in cp.
            int[][] chord = getChord(cp, key);
            // Each pass uses restOffset to remember where its last note ended; the melody,
            // arpeggio and single-note parts each reset it as they go.
            int restOffset = 0;
        
    //***************************************** 2.1 Melody Track***************************************//            
            int[] melodyVelocity = { 110,103,100,97, 110,104,100,97, 104,105,102,96, 103,
                                     110,103,100,97, 110,104,100,97, 104,105,102,96, 103 };
            int[] melodyOrder = { 1, 2, 3, 4, 1, 2, 3, 4, 5, 6, 7, 8, 7, 1, 2, 3, 4, 1, 2, 3, 4, 5, 6, 7, 8, 7 };
            // Each pass has two identical 13-note halves 8 quarters apart. Each half has
            // long-short pairs on beats 0 to 3, a one-beat note on beat 4, three third-beat notes
            // from beat 5, and a one-beat note on beat 6. With TPQN 480, the first starts are 0,
            // 320, 480 and 800, and the last note ends at 7200.
            int[] melodyPosition = { 0, TPQN/3*2, TPQN, TPQN + TPQN/3*2, TPQN*2, TPQN*2 + TPQN/3*2, TPQN*3, TPQN*3 + TPQN/3*2,
            		TPQN*4, TPQN*5, TPQN*5 + TPQN/3, TPQN*5 + TPQN/3*2, TPQN*6,
            		TPQN*8, TPQN*8 + TPQN/3*2, TPQN*9, TPQN*9 + TPQN/3*2, TPQN*10, TPQN*10 + TPQN/3*2, TPQN*11, TPQN*11 + TPQN/3*2,
            		TPQN*12, TPQN*13, TPQN*13 + TPQN/3, TPQN*13 + TPQN/3*2, TPQN*14 };
            int[] melodyDuration = { TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN,
            		TPQN/3, TPQN/3, TPQN/3, TPQN,
            		TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN,
            		TPQN/3, TPQN/3, TPQN/3, TPQN };
            int i;
            // The i loop runs once; j places the whole phrase at 0 and again at TPQN*16.
            for (i = 0; i < 1; i++) {
                for (int j = 0; j < 2; j++) {
                    for (int k = 0; k < 26; k++) {
                        mTrack.insertNote(MelodyChannel, melody[melodyOrder[k] - 1], melodyVelocity[k],
                                melodyPosition[k] + TPQN*16*j, melodyDuration[k]);
                        // Only the value after k = 25 is used: the end of the last note, 15
                        // quarters into pass j.
                        restOffset = melodyPosition[k] + TPQN*16*j + melodyDuration[k];
                    }
                    // end seq
                    mTrack.insertNote(MelodyChannel, melody[0], 0, restOffset, TPQN);
                }
                // After the second pass restOffset is at quarter 31, so this silent note spans
                // quarters 32 to 36; with TPQN 480 the track ends at 17280.
                mTrack.insertNote(MelodyChannel, melody[0], 0, restOffset + TPQN, TPQN*4);
            }
    
    //*********************** ********** 2.2.1ChordOne***************************************//            
            int kOctave = 12;
            int chord1Velocity = 90;
            // Holds 22 pitches for 21 time slots, because the last slot sounds entries 20 and 21
            // together. Groups 1, 2, 5 and 6 play chord[0]'s root, fifth, and third an octave up.
            // Groups 3 and 4 play chord[1]'s root and seventh, then its fifth or third an octave
            // up. The last group rises through chord[1] an octave up, with the top two notes
            // together.
            int[] chord1Melody = { chord[0][0], chord[0][2], chord[0][1] + kOctave, chord[0][0], chord[0][2], chord[0][1] + kOctave,
            		chord[1][0], chord[1][3], chord[1][2] + kOctave, chord[1][0], chord[1][3], chord[1][1] + kOctave,
            		chord[0][0], chord[0][2], chord[0][1] + kOctave, chord[0][0], chord[0][2], chord[0][1] + kOctave,
            		chord[1][0] + kOctave, chord[1][1] + kOctave, chord[1][2] + kOctave, chord[1][3] + kOctave };
            // Each three-note group starts a third of a beat after an even beat, and its last note
            // lasts a full beat. With TPQN 480, group one falls at 160, 320 and 480, and group two
            // starts at 1120.
            int[] chord1Position = { TPQN/3, TPQN/3*2, TPQN, TPQN*2 + TPQN/3, TPQN*2 + TPQN/3*2, TPQN*3,
            		TPQN*4 + TPQN/3, TPQN*4 + TPQN/3*2, TPQN*5, TPQN*6 + TPQN/3, TPQN*6 + TPQN/3*2, TPQN*7,
            		TPQN*8 + TPQN/3, TPQN*8 + TPQN/3*2, TPQN*9, TPQN*10 + TPQN/3, TPQN*10 + TPQN/3*2, TPQN*11,
            		TPQN*12 + TPQN/3, TPQN*12 + TPQN/3*2, TPQN*13 };
            int[] chord1Duration = { TPQN/3, TPQN/3, TPQN, TPQN/3, TPQN/3, TPQN, TPQN/3, TPQN/3, TPQN,
            		TPQN/3, TPQN/3, TPQN, TPQN/3, TPQN/3, TPQN, TPQN/3, TPQN/3, TPQN, TPQN/3, TPQN/3, TPQN };
            for (i = 0; i < 1; i++) {
                for (int j = 0; j < 2; j++) {
                    for (int k = 0; k < 21; k++) {
                        // Slot 20 sounds two pitches, entries 20 and 21, which is why chord1Melody
                        // is one entry longer than chord1Position.
                        if (k == 20) {
                            c1Track.insertEvent(new NoteOn(chord1Position[k] + TPQN*16*j, ChordChannel, chord1Melody[k], chord1Velocity));
                            c1Track.insertEvent(new NoteOn(chord1Position[k] + TPQN*16*j, ChordChannel, chord1Melody[k + 1], chord1Velocity));
                            c1Track.insertEvent(new NoteOn(chord1Position[k] + TPQN*16*j + chord1Duration[k], ChordChannel, chord1Melody[k], 0));
                            c1Track.insertEvent(new NoteOn(chord1Position[k] + TPQN*16*j + chord1Duration[k], ChordChannel, chord1Melody[k + 1], 0));
                            // Set to 14 quarters into pass j; the note-off after the loop is
                            // placed there.
                            restOffset = chord1Position[k] + chord1Duration[k] + TPQN*16*j;
                            continue;
                        }
                        c1Track.insertEvent(new NoteOn(chord1Position[k] + TPQN*16*j, ChordChannel, chord1Melody[k], chord1Velocity));
                        c1Track.insertEvent(new NoteOn(chord1Position[k] + TPQN*16*j + chord1Duration[k], ChordChannel, chord1Melody[k], 0));
                    }
                    // Velocity 0 makes this NoteOn a note-off under the MIDI standard; it is
                    // placed for chord[0][0] at the end of the pass.
                    c1Track.insertEvent(new NoteOn(restOffset, ChordChannel, chord[0][0], 0));
                }
            }
    
    //***************************** 2.2.2ChordTwo ***************************************//            
            int chord2Velocity = 90;
            // Each pass has eight one-beat notes: chord[0]'s third then root, then chord[1]'s root
            // twice, and the whole figure twice.
            int[] chord2Melody = { chord[0][1], chord[0][0], chord[1][0], chord[1][0],
            		chord[0][1], chord[0][0], chord[1][0], chord[1][0] };
            // Notes fall on odd beats 1 to 11, then on beats 12 and 13 back to back; with TPQN
            // 480, the last pass-0 note runs from 6240 to 6720.
            int[] chord2Position = { TPQN, TPQN*3, TPQN*5, TPQN*7, TPQN*9, TPQN*11, TPQN*12, TPQN*13 };
            int[] chord2Duration = { TPQN, TPQN, TPQN, TPQN, TPQN, TPQN, TPQN, TPQN };
            for (i = 0; i < 1; i++) {
                for (int j = 0; j < 2; j++) {
                    for (int k = 0; k < 8; k++) {
                        c2Track.insertEvent(new NoteOn(chord2Position[k] + TPQN*16*j, ChordChannel, chord2Melody[k], chord2Velocity));
                        c2Track.insertEvent(new NoteOn(chord2Position[k] + TPQN*16*j + chord2Duration[k], ChordChannel, chord2Melody[k], 0));
                        restOffset = chord2Position[k] + TPQN*16*j + chord2Duration[k];
                    }
                    // Like the arpeggio track, this ends each pass with a note-off at 14 quarters
                    // into the pass.
                    c2Track.insertEvent(new NoteOn(restOffset, ChordChannel, chord[0][0], 0));
                }
            }
    }

    /**
     * Builds a four-pass arrangement on all three tracks. The melody is a 13-note long-short
     * triplet line, the chord part alternates each chord's root with its upper three notes, and
     * the beat part plays conga, bongo and tam. Every part advances 8 quarters per pass, so with
     * TPQN 480 each pass is 3840 ticks and the four passes fill 0 to 15360. Only the chord track
     * writes an event after that, at quarter 36.
     */
    void Major_5CP_R2_with_Rhythm2(ArrayList<MidiTrack> noteTracks, String phoneNumber) {
        Log.d(TAG, "Major 5 chord progression, rear 2 numbers, rhythm pattern #2");

        //Set Instruments
        noteTracks.add(new MidiTrack());
        MidiTrack mTrack = noteTracks.get(0);
        noteTracks.add(new MidiTrack());
        MidiTrack cTrack = noteTracks.get(1);
        noteTracks.add(new MidiTrack());
        MidiTrack bTrack = noteTracks.get(2);

        // Controller to modify the sound
        mTrack.insertEvent(new Controller(0, MelodyChannel, 0, MelodyChannel));
        cTrack.insertEvent(new Controller(0, ChordChannel, 0, ChordChannel));
        bTrack.insertEvent(new Controller(0, BeatChannel, 0, BeatChannel));

        mTrack.insertEvent(new ProgramChange(0, MelodyChannel, program));
        cTrack.insertEvent(new ProgramChange(0, ChordChannel, program));
        bTrack.insertEvent(new ProgramChange(0, BeatChannel, program));

        String key = selectKey(phoneNumber);
        int[] cp = selectChordProgress(phoneNumber);
        int[][] chord = getChord(cp, key);
        int[][] melodyScale = getMelodyScale(key, cp);
        int[] melody = getMelody(melodyScale, phoneNumber);

//***************************************** 2.1 Melody Track***************************************//
        int NoteOffset = 0;
        int Velocity = 110;
        // Extends the eight digit pitches to 13 entries by using i % 8: indexes 0 to 7, then 0 to
        // 4 again.
        int[] Melody = new int[13];
        int i;
        for (i = 0; i < 13; i++) {
            Melody[i] = melody[i % 8];
        }
        // Steps are long-short pairs (two thirds plus one third of a beat) for six beats, then two
        // beats after the 13th note, for 8 quarters per pass when TPQN divides by 3.
        int[] TickofNote = { TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3,
                             TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3, TPQN*2 };
        for (i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                int k;
                for (k = 0; k < 12; k++) {
                    // The first twelve notes each last a third of a beat whatever their step, so
                    // each long step leaves a third-beat gap.
                    mTrack.insertNote(MelodyChannel, Melody[k], Velocity, NoteOffset, TPQN/3);
                    NoteOffset += TickofNote[k];
                }
                // After the loop k is 12, so this plays the 13th note for two thirds of a beat
                // before the two-beat step.
                mTrack.insertNote(MelodyChannel, Melody[k], Velocity, NoteOffset, TPQN/3*2);
                NoteOffset += TickofNote[k];
            }
            NoteOffset += TPQN*4;
        }

//***************************************** 2.2 Chord Track***************************************//
        int ChordOffset = 0;
        // The unrolled block below walks these in order, with index n for its n-th event group.
        // The steps reach 6 quarters, and a fixed two-beat step after the tenth group brings each
        // pass to the melody's 8 quarters. That is why DurationofChord has one more entry.
        int[] TickofChord = { TPQN/3*2, TPQN, TPQN/3, TPQN/3*2, TPQN, TPQN/3, TPQN/3*2, TPQN, TPQN/3 };
        int[] DurationofChord = { TPQN/3*2, TPQN/3, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3, TPQN/3 };
        for (i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                // Each pass plays chord[0]'s root at beat 0, its upper three notes at 2/3, and the
                // root again at 5/3, then the same for chord[1] from beat 2. After that come
                // chord[0]'s root and upper notes from beat 4, chord[1]'s root at 17/3, and
                // chord[1]'s upper notes at beat 6. With TPQN 480, the groups start at 0, 320,
                // 800, 960, 1280, 1760, 1920, 2240, 2720 and 2880.
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][0], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[0], ChordChannel, chord[0][0], 0));
                ChordOffset += TickofChord[0];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[1], ChordChannel, chord[0][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[1], ChordChannel, chord[0][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[1], ChordChannel, chord[0][3], 0));
                ChordOffset += TickofChord[1];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][0], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[2], ChordChannel, chord[0][0], 0));
                ChordOffset += TickofChord[2];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][0], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[3], ChordChannel, chord[1][0], 0));
                ChordOffset += TickofChord[3];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[4], ChordChannel, chord[1][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[4], ChordChannel, chord[1][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[4], ChordChannel, chord[1][3], 0));
                ChordOffset += TickofChord[4];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][0], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[5], ChordChannel, chord[1][0], 0));
                ChordOffset += TickofChord[5];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][0], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[6], ChordChannel, chord[0][0], 0));
                ChordOffset += TickofChord[6];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[7], ChordChannel, chord[0][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[7], ChordChannel, chord[0][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[7], ChordChannel, chord[0][3], 0));
                ChordOffset += TickofChord[7];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][0], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[8], ChordChannel, chord[1][0], 0));
                ChordOffset += TickofChord[8];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[9], ChordChannel, chord[1][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[9], ChordChannel, chord[1][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[9], ChordChannel, chord[1][3], 0));
                // Two more beats after the group at beat 6 close the pass at 8 quarters.
                ChordOffset += TPQN*2;
            }
            // After four passes ChordOffset is at quarter 32; this adds four more, and the
            // note-offs below extend the track to quarter 36 (17280 at TPQN 480) without sounding
            // anything.
            ChordOffset += TPQN*4;
            cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][1], 0));
            cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][2], 0));
            cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][3], 0));
        }

// ***************************************** 2.3 Beat Track ***************************************//
        int BeatOffset = 0;
        // Each pass puts conga 1 with tam on beat 0, bongo 2 on beat 1 for two thirds of a beat,
        // and bongo 1 on the beat's last third. Beat 2 has conga 2 with tam and beat 3 repeats the
        // bongo pair. Beats 4 to 6 repeat beats 0 to 2, and beat 7 is empty. Conga and tam hits
        // last half a beat.
        for (i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA1, 100));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA1, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO2, 85));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3*2, BeatChannel, BONGO2, 0));
                BeatOffset += TPQN/3*2;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO1, 50));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3, BeatChannel, BONGO1, 0));
                BeatOffset += TPQN/3;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA2, 65));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA2, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO2, 85));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3*2, BeatChannel, BONGO2, 0));
                BeatOffset += TPQN/3*2;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO1, 50));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3, BeatChannel, BONGO1, 0));
                BeatOffset += TPQN/3;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA1, 100));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA1, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO2, 85));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3*2, BeatChannel, BONGO2, 0));
                BeatOffset += TPQN/3*2;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO1, 50));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3, BeatChannel, BONGO1, 0));
                BeatOffset += TPQN/3;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA2, 65));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA2, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                // Steps two beats instead of one because beat 7 has no bongo pair; this closes the
                // pass at 8 quarters.
                BeatOffset += TPQN*2;
            }
            BeatOffset += TPQN*4;
        }
    }

    /**
     * Uses the same chord and beat parts as Major_5CP_R2_with_Rhythm2; only the melody differs. It
     * plays the eight digit pitches in order as two groups of four long-short notes, and each
     * group is followed by a two-beat gap. With TPQN 480, the notes of a pass start at 0, 320,
     * 480, 800, 1920, 2240, 2400 and 2720, and the four passes span 32 quarters.
     */
    void Major_5CP_R2_with_Rhythm3(ArrayList<MidiTrack> noteTracks, String phoneNumber) {
        Log.d(TAG, "Major 5 chord progression, rear 2 numbers, rhythm pattern #2");

        //Set Instruments
        noteTracks.add(new MidiTrack());
        MidiTrack mTrack = noteTracks.get(0);
        noteTracks.add(new MidiTrack());
        MidiTrack cTrack = noteTracks.get(1);
        noteTracks.add(new MidiTrack());
        MidiTrack bTrack = noteTracks.get(2);

        // Controller to modify the sound
        mTrack.insertEvent(new Controller(0, MelodyChannel, 0, MelodyChannel));
        cTrack.insertEvent(new Controller(0, ChordChannel, 0, ChordChannel));
        bTrack.insertEvent(new Controller(0, BeatChannel, 0, BeatChannel));

        mTrack.insertEvent(new ProgramChange(0, MelodyChannel, program));
        cTrack.insertEvent(new ProgramChange(0, ChordChannel, program));
        bTrack.insertEvent(new ProgramChange(0, BeatChannel, program));

        String key = selectKey(phoneNumber);
        int[] cp = selectChordProgress(phoneNumber);
        int[][] chord = getChord(cp, key);
        int[][] melodyScale = getMelodyScale(key, cp);
        int[] melody = getMelody(melodyScale, phoneNumber);

//***************************************** 2.1 Melody Track***************************************//
        int NoteOffset = 0;
        int Velocity = 110;
        int[] TickofNote = { TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3 + TPQN*2,
                             TPQN/3*2, TPQN/3, TPQN/3*2, TPQN/3 + TPQN*2 };
        int i;
        for (i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                // Long notes last two thirds of a beat and short ones one third. Each fills its
                // step exactly, except the fourth and eighth, whose steps add two beats of rest.
                mTrack.insertNote(MelodyChannel, melody[0], Velocity, NoteOffset, TPQN/3*2);
                NoteOffset += TickofNote[0];
                mTrack.insertNote(MelodyChannel, melody[1], Velocity, NoteOffset, TPQN/3);
                NoteOffset += TickofNote[1];
                mTrack.insertNote(MelodyChannel, melody[2], Velocity, NoteOffset, TPQN/3*2);
                NoteOffset += TickofNote[2];
                mTrack.insertNote(MelodyChannel, melody[3], Velocity, NoteOffset, TPQN/3);
                NoteOffset += TickofNote[3];
                mTrack.insertNote(MelodyChannel, melody[4], Velocity, NoteOffset, TPQN/3*2);
                NoteOffset += TickofNote[4];
                mTrack.insertNote(MelodyChannel, melody[5], Velocity, NoteOffset, TPQN/3);
                NoteOffset += TickofNote[5];
                mTrack.insertNote(MelodyChannel, melody[6], Velocity, NoteOffset, TPQN/3*2);
                NoteOffset += TickofNote[6];
                mTrack.insertNote(MelodyChannel, melody[7], Velocity, NoteOffset, TPQN/3);
                NoteOffset += TickofNote[7];
            }
            NoteOffset += TPQN*4;
        }

//***************************************** 2.2 Chord Track***************************************//
        int ChordOffset = 0;
        // These timings and the block below repeat Major_5CP_R2_with_Rhythm2's chord part event
        // for event; the two copies share no code, so editing one leaves the other unchanged.
        int[] TickofChord = { TPQN/3*2, TPQN, TPQN/3, TPQN/3*2, TPQN, TPQN/3, TPQN/3*2, TPQN, TPQN/3 };
        int[] DurationofChord = { TPQN/3*2, TPQN/3, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3, TPQN/3*2, TPQN/3, TPQN/3, TPQN/3 };
        for (i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][0], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[0], ChordChannel, chord[0][0], 0));
                ChordOffset += TickofChord[0];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[1], ChordChannel, chord[0][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[1], ChordChannel, chord[0][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[1], ChordChannel, chord[0][3], 0));
                ChordOffset += TickofChord[1];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][0], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[2], ChordChannel, chord[0][0], 0));
                ChordOffset += TickofChord[2];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][0], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[3], ChordChannel, chord[1][0], 0));
                ChordOffset += TickofChord[3];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[4], ChordChannel, chord[1][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[4], ChordChannel, chord[1][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[4], ChordChannel, chord[1][3], 0));
                ChordOffset += TickofChord[4];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][0], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[5], ChordChannel, chord[1][0], 0));
                ChordOffset += TickofChord[5];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][0], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[6], ChordChannel, chord[0][0], 0));
                ChordOffset += TickofChord[6];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[0][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[7], ChordChannel, chord[0][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[7], ChordChannel, chord[0][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[7], ChordChannel, chord[0][3], 0));
                ChordOffset += TickofChord[7];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][0], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[8], ChordChannel, chord[1][0], 0));
                ChordOffset += TickofChord[8];
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][1], 50));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][2], 60));
                cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][3], 70));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[9], ChordChannel, chord[1][1], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[9], ChordChannel, chord[1][2], 0));
                cTrack.insertEvent(new NoteOn(ChordOffset + DurationofChord[9], ChordChannel, chord[1][3], 0));
                ChordOffset += TPQN*2;
            }
            ChordOffset += TPQN*4;
            cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][1], 0));
            cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][2], 0));
            cTrack.insertEvent(new NoteOn(ChordOffset, ChordChannel, chord[1][3], 0));
        }

// ***************************************** 2.3 Beat Track ***************************************//
        int BeatOffset = 0;
        // This beat block repeats the one in Major_5CP_R2_with_Rhythm2 exactly, and it too
        // advances 8 quarters per pass.
        for (i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA1, 100));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA1, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO2, 85));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3*2, BeatChannel, BONGO2, 0));
                BeatOffset += TPQN/3*2;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO1, 50));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3, BeatChannel, BONGO1, 0));
                BeatOffset += TPQN/3;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA2, 65));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA2, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO2, 85));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3*2, BeatChannel, BONGO2, 0));
                BeatOffset += TPQN/3*2;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO1, 50));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3, BeatChannel, BONGO1, 0));
                BeatOffset += TPQN/3;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA1, 100));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA1, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO2, 85));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3*2, BeatChannel, BONGO2, 0));
                BeatOffset += TPQN/3*2;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, BONGO1, 50));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/3, BeatChannel, BONGO1, 0));
                BeatOffset += TPQN/3;
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, CONGA2, 65));
                bTrack.insertEvent(new NoteOn(BeatOffset, BeatChannel, TAM, 60));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, CONGA2, 0));
                bTrack.insertEvent(new NoteOn(BeatOffset + TPQN/2, BeatChannel, TAM, 0));
                BeatOffset += TPQN*2;
            }
            BeatOffset += TPQN*4;
        }
    }

    // key is picked by the last digit of the number
    String selectKey(String phoneNumber) {
        // Digit d indexes baseKeyArray directly, so 0 gives "A-" and 7 gives "C". A non-digit last
        // character gives an index outside 0 to 9 and throws.
        int num = phoneNumber.charAt(phoneNumber.length() - 1) - '0';
        return baseKeyArray[num];
    }

    // chord progression is picked by the second to last digit of the number
    int[] selectChordProgress(String phoneNumber) {
        // Digits are paired by d / 2 into five progressions: 0 and 1 give degrees {2, 1}, 6 and 7
        // give {2, 5}, and 8 and 9 give {5, 1}. Every degree produced is from 1 to 5.
        int num = phoneNumber.charAt(phoneNumber.length() - 2) - '0';
        int[][] chordProgression = { { 2, 1 }, { 3, 5 }, { 4, 1 }, { 2, 5 }, { 5, 1 } };
        int[] cp = { chordProgression[num / 2][0], chordProgression[num / 2][1] };
        return cp;
    }

    /**
     * Returns eight ascending pitches, the major scale from the root up to the root an octave
     * higher, by stepping 2, 2, 1, 2, 2, 2, 1 semitones. Only the first letter and an optional
     * second character are read. For "B-", the root 47 drops to 46 and the scale is 46, 48, 50,
     * 51, 53, 55, 57, 58. A null key, or a letter past G, throws.
     */
    int[] getDiatonicScale(String key) {
        int[] scale = new int[8];
        int i = key.charAt(0) - 'A';
        // root pitches of A, B, C, D, E, F, G
        int rootPitch = (new int[] { 45, 47, 48, 50, 52, 53, 43 })[i];
        if (key.length() == 2) {
            switch (key.charAt(1)) {
                case '+':
                    rootPitch++;
                    break;
                case '-':
                    rootPitch--;
                    break;
                default:
                    break;
            }
        }
        scale[0] = rootPitch;
        scale[1] = scale[0] + 2;
        scale[2] = scale[1] + 2;
        scale[3] = scale[2] + 1;
        scale[4] = scale[3] + 2;
        scale[5] = scale[4] + 2;
        scale[6] = scale[5] + 2;
        scale[7] = scale[6] + 1;
        return scale;
    }

    /**
     * For each of the two degrees, finds that degree's key in chordKeyArray, builds its major
     * scale, and takes scale steps 0, 2, 4 and 6. It then lowers notes by a semitone according to
     * the degree: 5 lowers the seventh; 2, 3 and 6 lower the third and seventh; 7 lowers the
     * third, fifth and seventh. Key "C" with degrees {2, 5} looks up "D" and "G", giving {50, 53,
     * 57, 60} and {43, 47, 50, 53}.
     */
    int[][] getChord(int[] cp, String key) {
        int[][] chord = new int[2][4];
        for (int i = 0; i < 2; i++) {
            String progressKey = getKeyForHarmonics(cp[i], key);
            int[] scale = getDiatonicScale(progressKey);
            switch (cp[i]) {
                case 1:
                case 4:
                    chord[i][0] = scale[0];
                    chord[i][1] = scale[2];
                    chord[i][2] = scale[4];
                    chord[i][3] = scale[6];
                    break;
                case 2:
                case 3:
                case 6:
                    chord[i][0] = scale[0];
                    chord[i][1] = scale[2] - 1;
                    chord[i][2] = scale[4];
                    chord[i][3] = scale[6] - 1;
                    break;
                case 5:
                    chord[i][0] = scale[0];
                    chord[i][1] = scale[2];
                    chord[i][2] = scale[4];
                    chord[i][3] = scale[6] - 1;
                    break;
                case 7:
                    chord[i][0] = scale[0];
                    chord[i][1] = scale[2] - 1;
                    chord[i][2] = scale[4] - 1;
                    chord[i][3] = scale[6] - 1;
                    break;
                default:
                    break;
            }
        }
        return chord;
    }

    int[][] getMelodyScale(String key, int[] cp) {
        // Row 0 is the digit-to-pitch row for the first degree and row 1 for the second. The rows
        // are the static table's own arrays, not copies, so writing into the result changes the
        // table for every later call. An unknown key gives null rows.
        int[][] melodyScale = new int[2][10];
        melodyScale[0] = Major5CPR2_MelodyPitch.getMelodyPitch(key, cp[0]);
        melodyScale[1] = Major5CPR2_MelodyPitch.getMelodyPitch(key, cp[1]);
        return melodyScale;
    }

    // each digit picks a pitch; the first four digits use the first chord's scale, the rest the second
    int[] getMelody(int[][] melodyScale, String phoneNumber) {
        // Row i / 4 serves digits 0 to 3 and 4 to 7, so a ninth character reaches row 2 and
        // throws, and callers read melody[0] to melody[7]. For key "D" and degrees {3, 5}, a digit
        // 3 at index 0 reads melodyScale[0][3], and a digit 5 at index 4 reads melodyScale[1][5].
        int[] melody = new int[phoneNumber.length()];
        for (int i = 0; i < phoneNumber.length(); i++) {
            melody[i] = melodyScale[i / 4][phoneNumber.charAt(i) - '0'];
        }
        return melody;
    }

    String getKeyForHarmonics(int chord, String key) {
        String s = null;
        // Returns null for a null or empty key, or for a degree outside 1 to 7. Rows hold five
        // entries, so degree 6 or 7 throws on the lookup below.
        if (key != null && key.length() != 0 && chord > 0 && chord <= 7) {
            int i;
            // The loop has an empty body; it stops at the matching row, or at 10 when no row's
            // first entry equals key, and then the method returns null.
            for (i = 0; i < 10 && !key.equals(chordKeyArray[i][0]); i++) {}
            if (i != 10) {
                s = chordKeyArray[i][chord - 1];
            }
            return s;
        }
        return s;
    }

    /**
     * Holds the static table and its lookup: ten melody pitches, one per digit 0 to 9, for each
     * base key and chord degree. The key index follows baseKeyArray's order, and degrees 1 to 5
     * map to indexes 0 to 4.
     */
    public static class Major5CPR2_MelodyPitch {
        // [key][chord - 1][digit]
        static int[][][] melodyPitch = { { { 67, 68, 70, 72, 75, 79, 80, 82, 84, 87 },
                { 61, 65, 68, 70, 73, 77, 80, 82, 84, 85 }, { 63, 67, 70, 72, 75, 79, 82, 84, 86, 87 },
                { 65, 68, 72, 73, 75, 77, 80, 84, 85, 87 }, { 65, 67, 70, 73, 75, 77, 79, 82, 85, 87 } },
                { { 65, 67, 70, 74, 75, 77, 79, 82, 86, 87 }, { 63, 65, 68, 72, 75, 77, 79, 80, 84, 87 },
                { 62, 65, 67, 70, 74, 77, 79, 81, 82, 86 }, { 67, 68, 70, 72, 75, 79, 80, 82, 84, 87 },
                { 65, 68, 70, 72, 74, 77, 80, 82, 84, 86 } },
                { { 65, 69, 70, 72, 74, 77, 81, 82, 84, 86 }, { 63, 67, 70, 72, 75, 79, 82, 84, 86, 87 },
                { 62, 65, 69, 72, 74, 76, 77, 81, 84, 86 }, { 65, 67, 70, 74, 75, 77, 79, 82, 86, 87 },
                { 65, 67, 69, 72, 75, 77, 79, 81, 84, 87 } },
                { { 66, 70, 71, 73, 75, 78, 82, 83, 85, 87 }, { 64, 68, 71, 73, 76, 80, 83, 85, 87, 88 },
                { 63, 66, 70, 73, 75, 77, 78, 82, 85, 87 }, { 66, 68, 71, 75, 76, 78, 80, 83, 87, 88 },
                { 66, 68, 70, 73, 76, 78, 80, 82, 85, 88 } },
                { { 68, 69, 71, 73, 76, 80, 81, 83, 85, 88 }, { 62, 66, 69, 71, 74, 78, 81, 83, 85, 86 },
                { 64, 68, 71, 73, 76, 80, 83, 85, 87, 88 }, { 66, 69, 73, 74, 76, 78, 81, 85, 86, 88 },
                { 66, 68, 71, 74, 76, 78, 80, 83, 86, 88 } },
                { { 66, 68, 71, 75, 76, 78, 80, 83, 87, 88 }, { 64, 66, 69, 73, 76, 78, 80, 81, 85, 88 },
                { 63, 66, 68, 71, 75, 78, 80, 82, 83, 87 }, { 68, 69, 71, 73, 76, 80, 81, 83, 85, 88 },
                { 66, 69, 71, 73, 75, 78, 81, 83, 85, 87 } },
                { { 66, 69, 73, 74, 76, 78, 81, 85, 86, 88 }, { 64, 67, 71, 74, 76, 78, 79, 83, 86, 88 },
                { 64, 66, 69, 73, 76, 78, 80, 81, 85, 88 }, { 66, 67, 69, 71, 74, 78, 79, 81, 83, 86 },
                { 67, 69, 71, 73, 76, 79, 81, 83, 85, 88 } },
                { { 64, 67, 71, 72, 74, 76, 79, 83, 84, 86 }, { 62, 65, 69, 72, 74, 76, 77, 81, 84, 86 },
                { 64, 67, 71, 74, 76, 78, 79, 83, 86, 88 }, { 65, 67, 69, 72, 76, 77, 79, 81, 84, 88 },
                { 65, 67, 69, 71, 74, 77, 79, 81, 83, 86 } },
                { { 65, 67, 69, 72, 76, 77, 79, 81, 84, 88 }, { 62, 65, 67, 70, 74, 77, 79, 81, 82, 86 },
                { 64, 67, 69, 72, 76, 79, 81, 83, 84, 88 }, { 65, 69, 70, 72, 74, 77, 81, 82, 84, 86 },
                { 64, 67, 70, 72, 74, 76, 79, 82, 84, 86 } },
                { { 66, 67, 69, 71, 74, 78, 79, 81, 83, 86 }, { 64, 67, 69, 72, 76, 79, 81, 83, 84, 88 },
                { 62, 66, 69, 71, 74, 78, 81, 83, 85, 86 }, { 64, 67, 71, 72, 74, 76, 79, 83, 84, 86 },
                { 64, 66, 69, 72, 74, 76, 78, 81, 84, 86 } } };

        /**
         * Searches baseKeyArray for the key and returns that key's row for the degree by
         * reference, or null when the key is absent. A null key throws on equals, and a degree of
         * 0 or above 5 falls outside the five rows and throws.
         */
        public static int[] getMelodyPitch(String key, int chord) {
            int i;
            for (i = 0; i < 10 && !key.equals(baseKeyArray[i]); i++) {}
            return i != 10 ? melodyPitch[i][chord - 1] : null;
        }
    }
}
