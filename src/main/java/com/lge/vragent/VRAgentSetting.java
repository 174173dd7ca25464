package com.lge.vragent;

import android.content.ComponentName;
import android.content.Context;

import java.util.HashSet;

/**
 * Static store for the VR display and notification settings, plus the phone's zen mode saved while
 * VR is active.
 */
public class VRAgentSetting {

    private static Context mContext;
    private static final String TAG = "VRAgentSetting";

    /**
     * Public and mutable. Other classes may change it directly.
     */
    public static int mVRZenMode = 0;
    /**
     * Phone zen mode kept separately from the VR value so each can be set independently.
     */
    private static int mPhoneZenMode = 0;
    /**
     * Declared final and null, so it can never hold a set.
     */
    private static final HashSet<ComponentName> mEnabledListeners = null;

    public VRAgentSetting() {
        throw new Error(
                "Unresolved compilation problems: \n\tThe import com.lge.constants cannot be resolved\n\tZEN_MODE cannot be resolved or is not a field\n\tSettingsConstants cannot be resolved to a variable\n\tSettingsConstants cannot be resolved to a variable\n\tSettingsConstants cannot be resolved to a variable\n\tSettingsConstants cannot be resolved to a variable\n\tSettingsConstants cannot be resolved to a variable\n\tSettingsConstants cannot be resolved to a variable\n\tSettingsConstants cannot be resolved to a variable\n\tZEN_MODE cannot be resolved or is not a field\n\tZEN_MODE cannot be resolved or is not a field\n\tENABLED_NOTIFICATION_LISTENERS cannot be resolved or is not a field\n");
    }

    public static boolean savePhoneSettings(final Context context) {
        throw new Error(
                "Unresolved compilation problems: \n\tZEN_MODE cannot be resolved or is not a field\n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static boolean setVRBrightness(final int brightness) {
        throw new Error(
                "Unresolved compilation problem: \n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static int getVRBrightness() {
        throw new Error(
                "Unresolved compilation problem: \n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static boolean setVRDisplayMode(final int mode) {
        throw new Error(
                "Unresolved compilation problem: \n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static int getVRDisplayMode() {
        throw new Error(
                "Unresolved compilation problem: \n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static boolean setVRNotiMode(final int mode) {
        throw new Error(
                "Unresolved compilation problem: \n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static int getVRNotiMode() {
        throw new Error(
                "Unresolved compilation problem: \n\tSettingsConstants cannot be resolved to a variable\n");
    }

    public static void changePhoneNotiMode(final int mode) {
        throw new Error(
                "Unresolved compilation problems: \n\tZEN_MODE cannot be resolved or is not a field\n\tZEN_MODE cannot be resolved or is not a field\n");
    }

    private static void loadEnabledListeners() {
        throw new Error(
                "Unresolved compilation problem: \n\tENABLED_NOTIFICATION_LISTENERS cannot be resolved or is not a field\n");
    }

    public static void saveEnabledListeners(final boolean enabled) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void sendVRSettings() {
        throw new Error("Unresolved compilation problem: \n");
    }
}
