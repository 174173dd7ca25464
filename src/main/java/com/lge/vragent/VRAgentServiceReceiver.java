/*
 * Starts or stops VRAgentService as the headset is plugged or unplugged, and stops it on the
 * agent's own end action. The plugged state is also published as a system property before the
 * service is started or stopped.
 */
package com.lge.vragent;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.util.Log;

public class VRAgentServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "VRAgentServiceReceiver";
    private VRAgentUIUtils mUIUtils;
    private Instrumentation mInst;
    private static final String ACTION_VR_PLUGGED = "com.lge.intent.action.VR_PLUGGED";
    private static final String mEndAction = "com.lge.vragent.intent.VRAGENT_END";
    private int mState;
    private String mDefaultHome;

    private static final String PROPERTY_VR_PLUGGED = "sys.lge.vr.plugged";

    public VRAgentServiceReceiver() {
        mState = 0;
    }

    /**
     * Plugged (state 1) starts the agent service, unplugged stops it, and so does the end action.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        final Intent service = new Intent(context, VRAgentService.class);
        if (ACTION_VR_PLUGGED.equals(action)) {
            // A missing extra counts as 0, so an intent without it stops the service.
            mState = intent.getIntExtra("state", 0);
            Log.i(TAG, "VR plugged state " + mState);
            // Written before startService, so the service already sees the new value when it
            // starts.
            SystemProperties.set(PROPERTY_VR_PLUGGED, String.valueOf(mState));
            if (mState == 1) {
                context.startService(service);
            } else {
                context.stopService(service);
            }
        } else if (mEndAction.equals(action)) {
            context.stopService(service);
        }
    }
}
