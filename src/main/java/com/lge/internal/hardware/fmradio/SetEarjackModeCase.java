/*
 * Abstract command case for switching to earjack mode that hands FmRadioCommandCase the
 * SET_EARJACK_MODE command, its requested, started, ongoing, finished, fail and ignored codes, the
 * triggering message and 30 * 1000L (30000).
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * class SetEarjackModeCase
 * 
 * @hide
 */
public abstract class SetEarjackModeCase extends FmRadioCommandCase {
    public SetEarjackModeCase(Message message) {
        super(
                FMRadioCommand.SET_EARJACK_MODE, 
                FMRadioCommand.SET_EARJACK_MODE_REQUESTED, 
                FMRadioCommand.SET_EARJACK_MODE_STARTED, 
                FMRadioCommand.SET_EARJACK_MODE_ONGOING, 
                FMRadioCommand.SET_EARJACK_MODE_FINISHED, 
                FMRadioCommand.SET_EARJACK_MODE_FAIL, 
                FMRadioCommand.SET_EARJACK_MODE_IGNORED, 
                message,
                30 * 1000L);
    }
}
