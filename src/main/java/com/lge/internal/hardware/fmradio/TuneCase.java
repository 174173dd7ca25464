/*
 * Abstract command case for tuning that passes FmRadioCommandCase the TUNE code set, the
 * triggering message and 2 * 1000L (2000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class TuneCase
 * 
 * @hide
 */
public abstract class TuneCase extends FmRadioCommandCase {
    private int frequency;
    public TuneCase(Message message) {
        super(
                FMRadioCommand.TUNE, 
                FMRadioCommand.TUNE_REQUESTED, 
                FMRadioCommand.TUNE_STARTED, 
                FMRadioCommand.TUNE_ONGOING, 
                FMRadioCommand.TUNE_FINISHED, 
                FMRadioCommand.TUNE_FAIL, 
                FMRadioCommand.TUNE_IGNORED, 
                message,
                2 * 1000L);
        // The message's arg1 is kept as the frequency and used only in toString, so arg1 1015 adds
        // the suffix "(1015)".
        frequency = message.arg1;
    }
    
    public String toString() {
        return super.toString() + "(" + String.valueOf(frequency) + ")";
    }
}
