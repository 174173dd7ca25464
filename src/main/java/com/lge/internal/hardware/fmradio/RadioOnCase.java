/*
 * Abstract command case for turning the radio on that passes FmRadioCommandCase the RADIO_ON code
 * set, the triggering message and 5 * 1000L (5000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class RadioOnCase
 * 
 * @hide
 */
public abstract class RadioOnCase extends FmRadioCommandCase {
    private int frequency;
    public RadioOnCase(Message message) {
        super(
                FMRadioCommand.RADIO_ON, 
                FMRadioCommand.RADIO_ON_REQUESTED, 
                FMRadioCommand.RADIO_ON_STARTED, 
                FMRadioCommand.RADIO_ON_ONGOING, 
                FMRadioCommand.RADIO_ON_FINISHED, 
                FMRadioCommand.RADIO_ON_FAIL, 
                FMRadioCommand.RADIO_ON_IGNORED, 
                message,
                5 * 1000L);
        // The message's arg1 is kept as the frequency and used only in toString, so arg1 987 adds
        // the suffix "(987)".
        frequency = message.arg1;
    }
    
    public String toString() {
        return super.toString() + "(" + String.valueOf(frequency) + ")";
    }
}
