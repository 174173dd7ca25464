/*
 * Callback that receives the integer result of a capability check.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorCheckerListenerInterface {

    public void onCheckerCapsResult(int iRet);
}
