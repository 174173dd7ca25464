/*
 * Single callback reporting an integer result once an export stop request finishes.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorEngineSaveStopListenerInterface {
    public void onComplete(int result);

}
