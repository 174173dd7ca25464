/*
 * Ties initialization to the INITIALIZE status commands; subclasses supply the chipset work.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

public abstract class InitializeCase extends FmRadioCommandCase {
    public InitializeCase(Message msg) {
        // NO_OP is what prepCommand passes to a listener; after 3000 ms without a result,
        // runTimeout reports INITIALIZE_FAIL.
        super(FMRadioCommand.INITIALIZE,
                FMRadioCommand.NO_OP,
                FMRadioCommand.INITIALIZE_STARTED,
                FMRadioCommand.INITIALIZE_ONGOING,
                FMRadioCommand.INITIALIZE_FINISHED,
                FMRadioCommand.INITIALIZE_FAIL,
                FMRadioCommand.INITIALIZE_IGNORED, msg, 3000);
    }
}
