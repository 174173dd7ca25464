/*
 * Declares the interaction manager contract that InteractionManagerLoader casts the run-time
 * loaded object to, covering service startup, drag-and-drop handling and result intents for clip
 * data.
 */
package com.lge.loader.interaction;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;

public interface IInteractionManager {
    boolean serviceSystemReady();
    boolean launchService(Context context);
    boolean handleDropEvent(DragEvent event, float x, float y);
    boolean dropClipData(ClipData clip, int clipCnt);
    int getRequestCode(String mPid, ClipData clip);
    Intent getResultIntent(String mPid, ClipData clip);
    boolean isCapturedImageAttachable(int action);
}
