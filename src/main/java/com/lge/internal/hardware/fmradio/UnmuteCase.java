/*
 * Abstract command case for unmuting that hands FmRadioCommandCase the SET_UNMUTE command, its
 * requested, started, ongoing, finished, fail and ignored codes, the triggering message and 2 *
 * 1000L (2000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class UnmuteCase
 * 
 * @hide
 */
public abstract class UnmuteCase extends FmRadioCommandCase {
    public UnmuteCase(Message message) {
        super(
                FMRadioCommand.SET_UNMUTE, 
                FMRadioCommand.SET_UNMUTE_REQUESTED, 
                FMRadioCommand.SET_UNMUTE_STARTED, 
                FMRadioCommand.SET_UNMUTE_ONGOING, 
                FMRadioCommand.SET_UNMUTE_FINISHED, 
                FMRadioCommand.SET_UNMUTE_FAIL, 
                FMRadioCommand.SET_UNMUTE_IGNORED, 
                message,
                2 * 1000L);
    }
}
