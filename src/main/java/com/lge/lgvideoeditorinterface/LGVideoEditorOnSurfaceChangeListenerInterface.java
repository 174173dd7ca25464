/*
 * Callback for rendering-surface changes, with a second method for extra events carrying one int.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorOnSurfaceChangeListenerInterface {
    public void onSurfaceChanged();
    public void onExtraEvent(int param);

}
