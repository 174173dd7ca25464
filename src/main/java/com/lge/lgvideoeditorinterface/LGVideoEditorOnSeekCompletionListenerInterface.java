/*
 * Callback reporting seek completion with the position reached, an error code and a hash code.
 */
package com.lge.lgvideoeditorinterface;

public interface LGVideoEditorOnSeekCompletionListenerInterface {
    public void onSeekComplete(int postion, int errorCode, int hashCode);


}
