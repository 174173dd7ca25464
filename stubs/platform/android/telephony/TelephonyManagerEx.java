/*
 * Stand-in for the phone platform's android.telephony.TelephonyManagerEx (not in Android 15): the
 * one call the tree makes, the device id that Verizon's Wi-Fi login hashes, answered from the
 * MEID that the telephony service reports.
 */
package android.telephony;

import android.app.ActivityThread;

public class TelephonyManagerEx {
    private static final TelephonyManagerEx sInstance = new TelephonyManagerEx();

    public static TelephonyManagerEx getDefault() {
        return sInstance;
    }

    /** type 1 (MEID) or 3 (EUIMID); both are the MEID of the device here. */
    public String getDeviceIdForVZW(int type) {
        TelephonyManager tm = ActivityThread.currentApplication().getSystemService(TelephonyManager.class);
        return tm == null ? null : tm.getMeid();
    }
}
