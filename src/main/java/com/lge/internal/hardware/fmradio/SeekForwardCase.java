/*
 * Abstract command case for a forward seek that passes SEEK_FORWARD with the shared SEEK_*
 * requested, started, ongoing, finished, fail and ignored codes, the triggering message and 30 *
 * 1000L (30000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class SeekForwardCase
 * 
 * @hide
 */
public abstract class SeekForwardCase extends FmRadioCommandCase {
    public SeekForwardCase(Message message) {
        super(
                FMRadioCommand.SEEK_FORWARD, 
                FMRadioCommand.SEEK_REQUESTED, 
                FMRadioCommand.SEEK_STARTED, 
                FMRadioCommand.SEEK_ONGOING, 
                FMRadioCommand.SEEK_FINISHED, 
                FMRadioCommand.SEEK_FAIL, 
                FMRadioCommand.SEEK_IGNORED, 
                message,
                30 * 1000L);
    }
}
