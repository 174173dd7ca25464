/*
 * Stores and reads one boolean flag in the app's default SharedPreferences; the getter returns
 * true when the flag was never stored.
 */
package com.lge.settings.vr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Preference {

    private static final String TAG = Preference.class.getSimpleName();

    private static final String LGE_VR_APP = "lge_vr_app";

    private SharedPreferences sharedPref;

    public Preference(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean SetLgeVrApp(boolean vrapp) {
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(LGE_VR_APP, vrapp);

        // commit writes synchronously and returns whether the write succeeded, so the next read
        // sees the new value.
        boolean ret = editor.commit();
        Log.d(TAG, "set: "+LGE_VR_APP + " " + vrapp + " write:" + ret);
        return ret;
    }

    public boolean GetLgeVrApp() {
        boolean vrapp = sharedPref.getBoolean(LGE_VR_APP, true);
        Log.d(TAG, "get: "+LGE_VR_APP + " " + vrapp);
        return vrapp;
    }

}
