package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * <code>FMRadioCommand</code> defines the set of commands supported by FM
 * radio. A command is sent as the <code>what</code> of a message, and its
 * status is reported back to the caller with the related requested, started,
 * ongoing, finished, fail and ignored commands.
 * <p>
 */
public enum FMRadioCommand {
    /**
     * Commands travel as ordinals in Message.what, so reordering, inserting or removing constants
     * changes the wire values every sender and receiver relies on; add new constants only at the
     * end.
     */
    NO_OP()
    ,
    // Initialize and release
    INITIALIZE()
    ,
    /**
     * The command has been started and is in progress.
     */
    INITIALIZE_STARTED()
    ,
    /**
     * A progress report between the command has started for the latest state of
     * initialization.
     */
    INITIALIZE_ONGOING()
    ,
    /**
     * The requested command has successfully finished.
     */
    INITIALIZE_FINISHED()
    ,
    /**
     * The command has failed.
     */
    INITIALIZE_FAIL()
    ,
    /**
     * The command has not been executed at all.
     */
    INITIALIZE_IGNORED()
    ,
    TERMINATE()
    ,
    TERMINATE_REQUESTED()
    ,
    TERMINATE_STARTED()
    ,
    TERMINATE_ONGOING()
    ,
    TERMINATE_FINISHED()
    ,
    TERMINATE_FAIL()
    ,
    TERMINATE_IGNORED()
    ,
    // Radio on and off
    RADIO_ON()
    ,
    RADIO_ON_REQUESTED()
    ,
    RADIO_ON_STARTED()
    ,
    RADIO_ON_ONGOING()
    ,
    RADIO_ON_FINISHED()
    ,
    RADIO_ON_FAIL()
    ,
    RADIO_ON_IGNORED()
    ,
    RADIO_OFF()
    ,
    RADIO_OFF_REQUESTED()
    ,
    RADIO_OFF_STARTED()
    ,
    RADIO_OFF_ONGOING()
    ,
    RADIO_OFF_FINISHED()
    ,
    RADIO_OFF_FAIL()
    ,
    RADIO_OFF_IGNORED()
    ,
    // Pause
    RADIO_PAUSE_ANNOUNCE()
    ,
    RADIO_PAUSE_ANNOUNCED()
    ,
    RADIO_PAUSE()
    ,
    RADIO_PAUSE_REQUESTED()
    ,
    RADIO_PAUSE_STARTED()
    ,
    RADIO_PAUSE_ONGOING()
    ,
    RADIO_PAUSE_FINISHED()
    ,
    RADIO_PAUSE_FAIL()
    ,
    RADIO_PAUSE_IGNORED()
    ,
    // Resume
    RADIO_RESUME_ANNOUNCED()
    ,
    RADIO_RESUME()
    ,
    RADIO_RESUME_REQUESTED()
    ,
    RADIO_RESUME_STARTED()
    ,
    RADIO_RESUME_ONGOING()
    ,
    RADIO_RESUME_FINISHED()
    ,
    RADIO_RESUME_FAIL()
    ,
    RADIO_RESUME_IGNORED()
    ,
    // Tune
    TUNE()
    , TUNE_REQUESTED()
    , TUNE_STARTED()
    , TUNE_ONGOING()
    , TUNE_FINISHED()
    , TUNE_FAIL()
    , TUNE_IGNORED()
    ,
    // Scan
    SCAN()
    , SCAN_REQUESTED()
    , SCAN_STARTED()
    , SCAN_STOP()
    , SCAN_ONGOING()
    , SCAN_FINISHED()
    , SCAN_FAIL()
    , SCAN_IGNORED()
    ,
    // Tune after SCAN
    TUNE_AFTER_SCAN()
    , TUNE_AFTER_SCAN_REQUESTED()
    , TUNE_AFTER_SCAN_STARTED()
    , TUNE_AFTER_SCAN_STOP()
    , TUNE_AFTER_SCAN_ONGOING()
    , TUNE_AFTER_SCAN_FINISHED()
    , TUNE_AFTER_SCAN_FAIL()
    , TUNE_AFTER_SCAN_IGNORED()
    ,
    // Seek
    SEEK_BACKWARD()
    , SEEK_FORWARD()
    , SEEK_REQUESTED()
    , SEEK_STARTED()
    , SEEK_STOP()
    , SEEK_ONGOING()
    , SEEK_FINISHED()
    , SEEK_FAIL()
    , SEEK_IGNORED()
    ,
    // Volume
    SET_VOLUME()
    , SET_VOLUME_REQUESTED()
    , SET_VOLUME_STARTED()
    , SET_VOLUME_ONGOING()
    , SET_VOLUME_FINISHED()
    , SET_VOLUME_FAIL()
    , SET_VOLUME_IGNORED()
    , SET_SPEAKER_MODE()
    , SET_SPEAKER_MODE_REQUESTED()
    , SET_SPEAKER_MODE_STARTED()
    , SET_SPEAKER_MODE_ONGOING()
    , SET_SPEAKER_MODE_FINISHED()
    , SET_SPEAKER_MODE_FAIL()
    , SET_SPEAKER_MODE_IGNORED()
    , SET_EARJACK_MODE()
    , SET_EARJACK_MODE_REQUESTED()
    , SET_EARJACK_MODE_STARTED()
    , SET_EARJACK_MODE_ONGOING()
    , SET_EARJACK_MODE_FINISHED()
    , SET_EARJACK_MODE_FAIL()
    , SET_EARJACK_MODE_IGNORED()
    ,
    // Mute
    SET_MUTE()
    ,
    SET_MUTE_REQUESTED()
    ,
    SET_MUTE_STARTED()
    ,
    SET_MUTE_ONGOING()
    ,
    SET_MUTE_FINISHED()
    ,
    SET_MUTE_FAIL()
    ,
    SET_MUTE_IGNORED()
    , SET_UNMUTE()
    , SET_UNMUTE_REQUESTED()
    , SET_UNMUTE_STARTED()
    , SET_UNMUTE_ONGOING()
    , SET_UNMUTE_FINISHED()
    , SET_UNMUTE_FAIL()
    , SET_UNMUTE_IGNORED()
    ,
    // RDS
    RDS_ON()
    , RDS_ON_REQUESTED()
    , RDS_ON_STARTED()
    , RDS_ON_ONGOING()
    , RDS_ON_FINISHED()
    , RDS_ON_FAIL()
    , RDS_ON_IGNORED()
    , RDS_OFF()
    , RDS_OFF_REQUESTED()
    , RDS_OFF_STARTED()
    , RDS_OFF_ONGOING()
    , RDS_OFF_FINISHED()
    , RDS_OFF_FAIL()
    , RDS_OFF_IGNORED()
    , RDS_PS()
    , RDS_PT()
    , RDS_RT()
    ;

    /**
     * Returns the <code>FMRadioCommand</code> carried by a Message.
     *
     * <code><pre>
     *     Message m;
     *     FMRadioCommand command = FMRadioCommand.getFMRadioCommand(m.what);
     * </pre></code>
     *
     * @param value
     *            the ordinal of the command, usually the <code>what</code> of
     *            a Message.
     * @return The <code>FMRadioCommand</code> instance associated with this
     *         value.
     */
    public static FMRadioCommand getFMRadioCommand(int value) {
        // Throws ArrayIndexOutOfBoundsException for a negative or out-of-range value.
        return FMRadioCommand.values()[value];
    }

    /**
     * Volume bounds, inclusive: 0 to 15.
     */
    public static final int VOLUME_MINIMUM = 0;
    public static final int VOLUME_MAXIMUM = 15;

    /**
     * arg2 carries the request id and arg1 a value; zeros are left out, for example "Message:
     * TUNE/7(9710)".
     */
    public static String toStringFromMessage(Message m) {
        FMRadioCommand command = FMRadioCommand.getFMRadioCommand(m.what);
        // getData creates an empty Bundle when none is set, so cause is simply null here.
        String cause = m.getData().getString("cause");
        return "Message: " + command
                + ((m.arg2 != 0) ? "/" + m.arg2 : "")
                + ((cause != null) ? "/" + cause : "")
                + ((m.arg1 != 0) ? "(" + m.arg1 + ")" : "")
                ;
    }

    /**
     * Implemented by an object set as the <code>obj</code> field of a command
     * Message. {@linkplain #onPreExecute}() is invoked before the command is
     * executed.
     */
    public interface OnPreExecuteListener {
        /**
         * Called before the command message is executed.
         *
         * @param command
         *            the requested command
         * @param message
         *            the command message
         * @return true to execute the command. false to end it as ignored.
         */
        boolean onPreExecute(FMRadioCommand command, Message message);
    }

}
