/*
 * Stand-in for the interaction manager of the phone's separate jar com.lge.zdi.interaction.jar
 * (loaded by InteractionManagerLoader). It keeps whether the system is ready and the service
 * launched, and the clips dropped on it; it attaches a captured image for ACTION_DROP only.
 */
package com.lge.zdi.interaction;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;
import com.lge.loader.interaction.IInteractionManager;
import java.util.HashMap;
import java.util.Map;

public class InteractionManager implements IInteractionManager {
    public boolean ready;
    public Context launched;
    public final Map<String, ClipData> clips = new HashMap<>();

    public boolean serviceSystemReady() {
        ready = true;
        return true;
    }

    public boolean launchService(Context context) {
        if (!ready) return false;
        launched = context;
        return true;
    }

    public boolean handleDropEvent(DragEvent event, float x, float y) {
        return event.getClipData() != null && dropClipData(event.getClipData(), event.getClipData().getItemCount());
    }

    public boolean dropClipData(ClipData clip, int clipCnt) {
        clips.put(String.valueOf(clips.size()), clip);
        return clipCnt > 0;
    }

    public int getRequestCode(String mPid, ClipData clip) {
        clips.put(mPid, clip);
        return mPid.hashCode() & 0xffff;
    }

    public Intent getResultIntent(String mPid, ClipData clip) {
        Intent intent = new Intent();
        intent.setClipData(clips.containsKey(mPid) ? clips.get(mPid) : clip);
        return intent;
    }

    public boolean isCapturedImageAttachable(int action) {
        return action == DragEvent.ACTION_DROP;
    }
}
