/*
 * Keeps the headset's brightness, display mode and notification mode in system settings. It also
 * swaps the phone's global zen mode between the phone's own value and the VR one.
 * savePhoneSettings must run first: it sets the static context every other method uses and
 * snapshots the phone's zen mode for restoring later. It also edits the secure list of enabled
 * notification listeners to add or remove the agent's listener. sendVRSettings pushes the stored
 * brightness and display mode to the headset.
 */
package com.lge.vragent;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.lge.constants.SettingsConstants;

import java.util.HashSet;

public class VRAgentSetting {

    private static Context mContext;
    private static final String TAG = "VRAgentSetting";

    /**
     * Mirrors the stored VR notification mode; changePhoneNotiMode(1) writes it into the global
     * zen mode.
     */
    public static int mVRZenMode = 0;
    /**
     * Snapshot taken by savePhoneSettings. changePhoneNotiMode(0) writes it back, replacing any
     * zen mode set in between.
     */
    private static int mPhoneZenMode = 0;
    private static final HashSet<ComponentName> mEnabledListeners = new HashSet<ComponentName>();

    public VRAgentSetting() {
    }

    /**
     * Keeps the context and the phone's zen mode from before VR, and loads the VR zen mode.
     */
    public static boolean savePhoneSettings(final Context context) {
        // The application context, so the static reference does not hold on to the caller.
        mContext = context.getApplicationContext();
        final ContentResolver cr = mContext.getContentResolver();
        mPhoneZenMode = Settings.Global.getInt(cr, Settings.Global.ZEN_MODE, 0);
        mVRZenMode = Settings.System.getInt(cr, SettingsConstants.System.VR_NOTIFICATION_MODE, 0);
        Log.v(TAG, "savePhoneSettings phone zen " + mPhoneZenMode + ", vr zen " + mVRZenMode);
        return true;
    }

    public static boolean setVRBrightness(final int brightness) {
        return Settings.System.putInt(mContext.getContentResolver(),
                SettingsConstants.System.VR_BRIGHTNESS, brightness);
    }

    public static int getVRBrightness() {
        return Settings.System.getInt(mContext.getContentResolver(),
                SettingsConstants.System.VR_BRIGHTNESS, 0);
    }

    public static boolean setVRDisplayMode(final int mode) {
        return Settings.System.putInt(mContext.getContentResolver(),
                SettingsConstants.System.VR_DISPLAY_MODE, mode);
    }

    public static int getVRDisplayMode() {
        return Settings.System.getInt(mContext.getContentResolver(),
                SettingsConstants.System.VR_DISPLAY_MODE, 0);
    }

    public static boolean setVRNotiMode(final int mode) {
        // The in-memory value is updated too, so the next switch into VR mode uses the new mode
        // without re-reading settings.
        mVRZenMode = mode;
        return Settings.System.putInt(mContext.getContentResolver(),
                SettingsConstants.System.VR_NOTIFICATION_MODE, mode);
    }

    public static int getVRNotiMode() {
        return Settings.System.getInt(mContext.getContentResolver(),
                SettingsConstants.System.VR_NOTIFICATION_MODE, 0);
    }

    /**
     * Mode 1 (VR on) gives the phone the VR zen mode; any other mode gives back the phone's own.
     */
    public static void changePhoneNotiMode(final int mode) {
        final ContentResolver cr = mContext.getContentResolver();
        if (mode == 1) {
            Settings.Global.putInt(cr, Settings.Global.ZEN_MODE, mVRZenMode);
        } else {
            Settings.Global.putInt(cr, Settings.Global.ZEN_MODE, mPhoneZenMode);
        }
    }

    private static void loadEnabledListeners() {
        // Cleared first, so listeners removed elsewhere since the last call do not linger.
        mEnabledListeners.clear();
        final String flat = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ENABLED_NOTIFICATION_LISTENERS);
        if (flat != null && !flat.isEmpty()) {
            // Entries are colon-separated flattened component names; one that does not parse is
            // dropped.
            for (String name : flat.split(":")) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    mEnabledListeners.add(cn);
                }
            }
        }
    }

    /**
     * Adds the agent's notification listener to the enabled listeners, or takes it out, keeping
     * the other apps' listeners.
     */
    public static void saveEnabledListeners(final boolean enabled) {
        loadEnabledListeners();
        final ComponentName noti = new ComponentName(mContext, VRAgentNotiService.class);
        if (enabled) {
            // Set semantics: adding an already enabled listener changes nothing.
            mEnabledListeners.add(noti);
        } else {
            mEnabledListeners.remove(noti);
        }
        final StringBuilder sb = new StringBuilder();
        // HashSet order is arbitrary, so components may be written back in a different order. An
        // empty set writes an empty string, and "a/.X" plus the agent gives two names joined by
        // ':'.
        for (ComponentName cn : mEnabledListeners) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(cn.flattenToString());
        }
        Settings.Secure.putString(mContext.getContentResolver(),
                Settings.Secure.ENABLED_NOTIFICATION_LISTENERS, sb.toString());
    }

    /**
     * Sends the stored brightness and display mode to the headset.
     */
    public static void sendVRSettings() {
        // Each command waits for its reply, which is ignored.
        VRAgentUSBConnection.transact("Set Brightness " + getVRBrightness());
        VRAgentUSBConnection.transact("Set Mode " + getVRDisplayMode());
    }
}
