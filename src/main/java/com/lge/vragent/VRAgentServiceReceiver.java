package com.lge.vragent;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives VR plug events (ACTION_VR_PLUGGED) and the agent's own end action.
 */
public class VRAgentServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "VRAgentServiceReceiver";
    private VRAgentUIUtils mUIUtils;
    private Instrumentation mInst;
    /**
     * Action strings must match the senders exactly. Changing either one stops this receiver from
     * matching.
     */
    private static final String ACTION_VR_PLUGGED = "com.lge.intent.action.VR_PLUGGED";
    private static final String mEndAction = "com.lge.vragent.intent.VRAGENT_END";
    /**
     * Per-instance state. The system may create a new receiver for each broadcast, so these fields
     * do not persist between events.
     */
    private int mState;
    private String mDefaultHome;

    public VRAgentServiceReceiver() {
        throw new Error(
                "Unresolved compilation problems: \n\tThe import android.os.SystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tALL cannot be resolved or is not a field\n\tALL cannot be resolved or is not a field\n");
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        throw new Error(
                "Unresolved compilation problems: \n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tALL cannot be resolved or is not a field\n\tALL cannot be resolved or is not a field\n");
    }
}
