/*
 * Returns a fixed integer of -1, 0 or 1 for a pair made of an incoming FM radio command and a
 * command already running, read from a static two-level table that is built once when the class
 * loads. The outer map is keyed by the incoming command and each inner map by the running command,
 * so a lookup reads defeatRelationship[new][running]. The CommandCasePolicy entry point unwraps
 * both cases to their commands and hands them to the package-level overload. That overload uses
 * the logged fallback of 0 for any pair with no entry. One shared instance is handed out by
 * getInstance, and the shown code only reads the table after the static block has filled it.
 */
package com.lge.internal.hardware.fmradio;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stateless apart from the static table, so one instance can serve every caller, and concurrent
 * reads of the fully built EnumMaps need no locking in the shown code.
 */
public class FmRadioCommandPolicy implements CommandCasePolicy {
    private static final String T = "FMFRW_FmRadioCommandPolicy";
    /**
     * Outer key is the incoming command and inner key is the running command. Every value put here
     * is -1, 0 or 1, and the table is not symmetric: fights(RADIO_ON, RADIO_OFF) is -1 while
     * fights(RADIO_OFF, RADIO_ON) is 1. It is package-private and mutable, so code in the package
     * can read or change entries directly.
     */
    static Map<FMRadioCommand, Map<FMRadioCommand, Integer>> defeatRelationship;
    /**
     * Created inside the static block. Class initialization runs once, so getInstance returns this
     * same object on every call.
     */
    private static FmRadioCommandPolicy myInstance;

    static {
        // EnumMap is used for both levels. A get with a null key, or with a key of another enum
        // type, returns null instead of throwing, and lookups index by ordinal.
        FmRadioCommandPolicy.defeatRelationship = new EnumMap<FMRadioCommand, Map<FMRadioCommand, Integer>>(FMRadioCommand.class);
        FmRadioCommandPolicy.myInstance = new FmRadioCommandPolicy();
        // The relation variable is reused for each row. Putting the fresh map into the outer table
        // before filling it still works because the outer map holds a reference to the same
        // object, so the later puts show up in the table.
        Map<FMRadioCommand, Integer> relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // INITIALIZE row: -1 against the thirteen power, tuning, volume and RDS commands,
        // including INITIALIZE itself. It is 0 against TERMINATE and the four speaker, earjack and
        // mute commands.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.INITIALIZE, relation);
        relation.put(FMRadioCommand.INITIALIZE, -1);
        relation.put(FMRadioCommand.RADIO_ON, -1);
        relation.put(FMRadioCommand.RADIO_RESUME, -1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, -1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, -1);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, -1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
        relation.put(FMRadioCommand.SET_VOLUME, -1);
        relation.put(FMRadioCommand.RDS_ON, -1);
        relation.put(FMRadioCommand.RDS_OFF, -1);
        relation.put(FMRadioCommand.TERMINATE, 0);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // RADIO_ON row: -1 against RADIO_ON, RADIO_RESUME, RADIO_OFF and TERMINATE, and 1 against
        // RADIO_PAUSE and RDS_ON. Every other entry is 0. For example, fights(RADIO_ON,
        // RADIO_PAUSE) returns 1.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.RADIO_ON, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, -1);
        relation.put(FMRadioCommand.RADIO_RESUME, -1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, 1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, 0);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 1);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // RADIO_RESUME row: differs from the RADIO_ON row in three ways. It has 1 against
        // RADIO_OFF, -1 against both seeks, SCAN, TUNE and TUNE_AFTER_SCAN, and it keeps 1 against
        // RADIO_PAUSE and RDS_ON.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.RADIO_RESUME, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, -1);
        relation.put(FMRadioCommand.RADIO_RESUME, -1);
        relation.put(FMRadioCommand.RADIO_OFF, 1);
        relation.put(FMRadioCommand.RADIO_PAUSE, 1);
        relation.put(FMRadioCommand.SEEK_FORWARD, -1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, -1);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, -1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 1);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // RADIO_OFF row: 1 against every command that turns the radio on, seeks, scans or tunes,
        // and against both RDS commands. It is -1 against RADIO_OFF, RADIO_PAUSE and TERMINATE,
        // and 0 against INITIALIZE, SET_VOLUME and the four output and mute commands.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.RADIO_OFF, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 1);
        relation.put(FMRadioCommand.RADIO_RESUME, 1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 1);
        relation.put(FMRadioCommand.SCAN, 1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 1);
        relation.put(FMRadioCommand.RDS_OFF, 1);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // RADIO_PAUSE row: holds exactly the same values as the RADIO_OFF row. It is a separate
        // map, though, so changing one row leaves the other as it is.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.RADIO_PAUSE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 1);
        relation.put(FMRadioCommand.RADIO_RESUME, 1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 1);
        relation.put(FMRadioCommand.SCAN, 1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 1);
        relation.put(FMRadioCommand.RDS_OFF, 1);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // SEEK_FORWARD row: 1 against RADIO_ON, RADIO_RESUME, SEEK_BACKWARD and TUNE. It is -1
        // against itself, SCAN, TUNE_AFTER_SCAN, RADIO_OFF, RADIO_PAUSE and TERMINATE, and 0
        // elsewhere.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SEEK_FORWARD, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 1);
        relation.put(FMRadioCommand.RADIO_RESUME, 1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, -1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 1);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // SEEK_BACKWARD row: mirrors SEEK_FORWARD with the two seek entries swapped, so
        // fights(SEEK_BACKWARD, SEEK_FORWARD) is 1 and fights(SEEK_BACKWARD, SEEK_BACKWARD) is -1.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SEEK_BACKWARD, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 1);
        relation.put(FMRadioCommand.RADIO_RESUME, 1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, -1);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // SCAN row: 1 against RADIO_ON, RADIO_RESUME, both seeks, TUNE, TUNE_AFTER_SCAN and SCAN
        // itself, which makes it one of the few rows with a positive diagonal. Like most rows, it
        // is -1 against RADIO_OFF, RADIO_PAUSE and TERMINATE.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SCAN, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 1);
        relation.put(FMRadioCommand.RADIO_RESUME, 1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 1);
        relation.put(FMRadioCommand.SCAN, 1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // TUNE row: matches the SCAN row except that it has -1 against SCAN. So fights(TUNE, SCAN)
        // gives -1 while fights(SCAN, TUNE) gives 1.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.TUNE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 1);
        relation.put(FMRadioCommand.RADIO_RESUME, 1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 1);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // TUNE_AFTER_SCAN row: matches the SCAN row except for 0 against RADIO_ON and
        // RADIO_RESUME.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.TUNE_AFTER_SCAN, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 1);
        relation.put(FMRadioCommand.SCAN, 1);
        relation.put(FMRadioCommand.TUNE, 1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // SET_VOLUME row: 1 only against SET_VOLUME itself, -1 against RADIO_OFF, RADIO_PAUSE and
        // TERMINATE, and 0 everywhere else.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SET_VOLUME, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, 0);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 1);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // RDS_ON row: -1 against INITIALIZE, all four power commands, SCAN, RDS_ON and TERMINATE.
        // It is 1 against RDS_OFF and 0 against seeks, tunes, volume and output commands.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.RDS_ON, relation);
        relation.put(FMRadioCommand.INITIALIZE, -1);
        relation.put(FMRadioCommand.RADIO_ON, -1);
        relation.put(FMRadioCommand.RADIO_RESUME, -1);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, -1);
        relation.put(FMRadioCommand.RDS_OFF, 1);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // RDS_OFF row: matches the RDS_ON row except for 0 against RADIO_ON and RADIO_RESUME, and
        // with the RDS pair swapped: 1 against RDS_ON and -1 against itself.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.RDS_OFF, relation);
        relation.put(FMRadioCommand.INITIALIZE, -1);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 1);
        relation.put(FMRadioCommand.RDS_OFF, -1);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // TERMINATE row: 0 against INITIALIZE, RADIO_OFF, SET_VOLUME, both RDS commands and the
        // four output and mute commands. It is -1 against everything else, including TERMINATE
        // itself.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.TERMINATE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, -1);
        relation.put(FMRadioCommand.RADIO_RESUME, -1);
        relation.put(FMRadioCommand.RADIO_OFF, 0);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, -1);
        relation.put(FMRadioCommand.SEEK_BACKWARD, -1);
        relation.put(FMRadioCommand.SCAN, -1);
        relation.put(FMRadioCommand.TUNE, -1);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, -1);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // SET_SPEAKER_MODE, SET_EARJACK_MODE, SET_MUTE and SET_UNMUTE get four identical rows: -1
        // only against RADIO_OFF, RADIO_PAUSE and TERMINATE, and 0 against all others, including
        // one another.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SET_SPEAKER_MODE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, 0);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // Same values as the SET_SPEAKER_MODE row. Across every row filled here, the TERMINATE
        // column is -1 except in the INITIALIZE row, where it is 0.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SET_EARJACK_MODE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, 0);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // Same values as the SET_SPEAKER_MODE row. Each of the eighteen rows filled in this block
        // has an entry for each of the same eighteen commands.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SET_MUTE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, 0);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
        relation = new EnumMap<FMRadioCommand, Integer>(FMRadioCommand.class);
        // Last row. After it, the static block ends and the table is complete before any method of
        // this class can run.
        FmRadioCommandPolicy.defeatRelationship.put(FMRadioCommand.SET_UNMUTE, relation);
        relation.put(FMRadioCommand.INITIALIZE, 0);
        relation.put(FMRadioCommand.RADIO_ON, 0);
        relation.put(FMRadioCommand.RADIO_RESUME, 0);
        relation.put(FMRadioCommand.RADIO_OFF, -1);
        relation.put(FMRadioCommand.RADIO_PAUSE, -1);
        relation.put(FMRadioCommand.SEEK_FORWARD, 0);
        relation.put(FMRadioCommand.SEEK_BACKWARD, 0);
        relation.put(FMRadioCommand.SCAN, 0);
        relation.put(FMRadioCommand.TUNE, 0);
        relation.put(FMRadioCommand.TUNE_AFTER_SCAN, 0);
        relation.put(FMRadioCommand.SET_VOLUME, 0);
        relation.put(FMRadioCommand.RDS_ON, 0);
        relation.put(FMRadioCommand.RDS_OFF, 0);
        relation.put(FMRadioCommand.TERMINATE, -1);
        relation.put(FMRadioCommand.SET_SPEAKER_MODE, 0);
        relation.put(FMRadioCommand.SET_EARJACK_MODE, 0);
        relation.put(FMRadioCommand.SET_MUTE, 0);
        relation.put(FMRadioCommand.SET_UNMUTE, 0);
    }

    /**
     * Returns the instance made during class initialization. It needs no lazy creation or locking,
     * because the JVM completes the static block before this method can run.
     */
    public static FmRadioCommandPolicy getInstance() {
        return FmRadioCommandPolicy.myInstance;
    }

    /**
     * Casts both cases to FmRadioCommandCase and reads their command fields. A case of another
     * CommandCase type throws ClassCastException, and a null case throws NullPointerException
     * before any lookup.
     */
    @Override
    public int fights(CommandCase newCase, CommandCase runningCase) {
        return this.fights(((FmRadioCommandCase)newCase).command, ((FmRadioCommandCase)runningCase).command);
    }

    // Pairs missing from the table are logged and fall back to blindFights.
    int fights(FMRadioCommand newCommand, FMRadioCommand runningCommand) {
        int result;
        // Selects the row for the incoming command. EnumMap returns null here both for a command
        // with no row and for a null newCommand.
        Map<FMRadioCommand, Integer> relations = FmRadioCommandPolicy.defeatRelationship.get(newCommand);
        if(relations == null) {
            // With no row, the running command is never looked up, and the pair goes straight to
            // the logged fallback.
            result = this.blindFights(newCommand, runningCommand);
        }
        else {
            // Selects the entry for the running command within the row. For example, new SCAN
            // against running TUNE reads the SCAN row, TUNE entry, and gives 1.
            Integer defeat = relations.get(runningCommand);
            if(defeat != null) {
                // Unboxes the stored Integer, so the caller gets the table value exactly: -1, 0 or
                // 1 for every entry put in the static block.
                result = defeat.intValue();
            }
            else {
                // A row exists but has no entry for this running command. That cannot happen among
                // the eighteen listed commands, since every row lists all of them.
                result = this.blindFights(newCommand, runningCommand);
            }
        }

        // A single return point covers both the table hit and the two fallback paths, so callers
        // cannot tell a fallback 0 from a stored 0 except through the error log.
        return result;
    }

    /**
     * Reached only when a lookup misses. It writes an error log line naming the new and running
     * commands in that order, then returns 0.
     */
    private int blindFights(FMRadioCommand newCommand, FMRadioCommand runningCommand) {
        // Calls name() on both commands, so a null command that reached this point through a
        // failed lookup throws NullPointerException here instead of being logged.
        Log.e("FMFRW_FmRadioCommandPolicy", "Unspecified command case relation: " + newCommand.name() + " -> " + runningCommand.name());
        return 0;
    }
}
