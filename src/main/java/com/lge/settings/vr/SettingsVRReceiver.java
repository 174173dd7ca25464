/*
 * Handles one broadcast action by saving its boolean extra through Preference, with true assumed
 * when the extra is absent; an exception while reading or saving is printed, not thrown.
 */
package com.lge.settings.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SettingsVRReceiver extends BroadcastReceiver {

    private static final String TAG = SettingsVRReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.d(TAG, action);

        // Other actions are only logged.
        if (action.equals("com.lge.home.vr.intent.action.VR_APP")) {

            try {
                boolean vrapp = intent.getBooleanExtra("lge_vr_app", true);

                Preference pref = new Preference(context);
                pref.SetLgeVrApp(vrapp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
