/*
 * Abstract command case for muting that hands FmRadioCommandCase the SET_MUTE command, its
 * requested, started, ongoing, finished, fail and ignored codes, the triggering message and 2 *
 * 1000L (2000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class MuteCase
 * 
 * @hide
 */
public abstract class MuteCase extends FmRadioCommandCase {
    public MuteCase(Message message) {
        super(
                FMRadioCommand.SET_MUTE, 
                FMRadioCommand.SET_MUTE_REQUESTED, 
                FMRadioCommand.SET_MUTE_STARTED, 
                FMRadioCommand.SET_MUTE_ONGOING, 
                FMRadioCommand.SET_MUTE_FINISHED, 
                FMRadioCommand.SET_MUTE_FAIL, 
                FMRadioCommand.SET_MUTE_IGNORED, 
                message,
                2 * 1000L);
    }
}
