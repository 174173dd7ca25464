/*
 * Abstract command case for setting the volume that hands FmRadioCommandCase the SET_VOLUME
 * command, its requested, started, ongoing, finished, fail and ignored codes, the triggering
 * message and 1 * 1000L (1000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class SetVolumeCase
 * 
 * @hide
 */
public abstract class SetVolumeCase extends FmRadioCommandCase {

    public SetVolumeCase(Message message) {
        super(
                FMRadioCommand.SET_VOLUME, 
                FMRadioCommand.SET_VOLUME_REQUESTED, 
                FMRadioCommand.SET_VOLUME_STARTED, 
                FMRadioCommand.SET_VOLUME_ONGOING, 
                FMRadioCommand.SET_VOLUME_FINISHED, 
                FMRadioCommand.SET_VOLUME_FAIL, 
                FMRadioCommand.SET_VOLUME_IGNORED, 
                message,
                1 * 1000L);
    }
}
