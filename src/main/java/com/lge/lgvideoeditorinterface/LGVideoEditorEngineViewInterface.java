/*
 * Lets the engine ask its display view to switch blackout on or off.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorEngineViewInterface {
    void setBlackOut(boolean bBlackout);
}
