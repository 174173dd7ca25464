package com.lge.internal.hardware.fmradio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * The default handler for FM command messages.
 *
 */
public class DefaultCommandHandler extends Handler {

    /**
     * Kept private and unused; getInstance is the factory entry point that ChipsetHandlerFactory
     * looks up by reflection.
     */
    @SuppressWarnings("unused")
    private DefaultCommandHandler(Context context){
    }

    protected DefaultCommandHandler() {
    }

    /**
     * Each call makes a new handler; there is no shared instance.
     */
    public static DefaultCommandHandler getInstance(Context context) {
        return new DefaultCommandHandler(context);
    }

    // overridden to return true by mock handler implementations
    public boolean isMock() {
        return false;
    }

    @Override
    public void handleMessage(Message m) {
    }
}
