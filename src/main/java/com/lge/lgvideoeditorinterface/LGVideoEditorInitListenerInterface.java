package com.lge.lgvideoeditorinterface;

/**
 * The listener run once the GL context is ready.
 */
public interface LGVideoEditorInitListenerInterface {
    /**
     * Called when it seems the GL context can do intialization.
     */
    public void run();
}
