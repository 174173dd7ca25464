/*
 * Abstract command case for switching to speaker mode that hands FmRadioCommandCase the
 * SET_SPEAKER_MODE command, its requested, started, ongoing, finished, fail and ignored codes, the
 * triggering message and 30 * 1000L (30000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class SetSpeakerModeCase
 * 
 * @hide
 */
public abstract class SetSpeakerModeCase extends FmRadioCommandCase {
    public SetSpeakerModeCase(Message message) {
        super(
                FMRadioCommand.SET_SPEAKER_MODE, 
                FMRadioCommand.SET_SPEAKER_MODE_REQUESTED, 
                FMRadioCommand.SET_SPEAKER_MODE_STARTED, 
                FMRadioCommand.SET_SPEAKER_MODE_ONGOING, 
                FMRadioCommand.SET_SPEAKER_MODE_FINISHED, 
                FMRadioCommand.SET_SPEAKER_MODE_FAIL, 
                FMRadioCommand.SET_SPEAKER_MODE_IGNORED, 
                message,
                30 * 1000L);
    }
}
