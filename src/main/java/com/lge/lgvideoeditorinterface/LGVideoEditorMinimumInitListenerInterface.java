package com.lge.lgvideoeditorinterface;

/**
 * The listener run for the minimal initialization path.
 */
public interface LGVideoEditorMinimumInitListenerInterface {
    /**
     * Called when it seems the GL context can do intialization.
     */
    public void run();
}
