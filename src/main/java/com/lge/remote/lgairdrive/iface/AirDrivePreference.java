/*
 * Offers static helpers that read AirDrive state from per-user System settings and send broadcast
 * requests to the AirDrive package. Every public method first checks the context; on null it logs
 * a warning and returns false, null or nothing. The use-mobile and guide-note values always go to
 * user 0. The connection, device-name, disconnect and status methods take a user id, or default to
 * the calling process's user. Changing the use-mobile choice only sends a broadcast, so
 * isUseMobile reflects the stored setting, not the last call to setUseMobile.
 */
package com.lge.remote.lgairdrive.iface;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

public class AirDrivePreference {

    private static final String TAG = "lgairdrive_"+AirDrivePreference.class.getSimpleName();
    
    /**
     * User id 0, passed both to UserHandle and to the settings calls, so the use-mobile and
     * guide-note values are shared no matter which user calls.
     */
    private static final int PROFILE_OWNER_ID = 0;

    private static final String PACKAGE_NAME = "com.lge.remote.lgairdrive";

    /**
     * Actions broadcast to a caller-chosen user, asking for a disconnect or a status refresh.
     */
    private static final class SettingAction {
        private static final String DISCONNECT = PACKAGE_NAME+".action.DISCONNECT";
        private static final String UPDATE_STATUS = PACKAGE_NAME+".action.UPDATE_STATUS";
    }

    private static final class Action {
        public static final String USE_MOBILE = PACKAGE_NAME+".action.USE_MOBILE";
    }

    private static final class Extra {
        public static final String ALLOW = PACKAGE_NAME+".extra.allow";
    }

    /**
     * System setting names stored as integers, where 1 means true, always read or written for user
     * 0.
     */
    private static final class Key {
        public static final String USE_MOBILE = "lg_airdrive_use_mobile";
        public static final String SHOW_NOTE = "lg_airdrive_show_note";
    }

    /**
     * System setting names read for the user id the caller passes in.
     */
    private static final class SettingKey {
        public static final String IS_CONNECTED = "lg_airdrive_connected";
        public static final String DEVICE_NAME = "lg_airdrive_device_name";
    }

    public static void setUseMobile(Context context, boolean allow) {
        if(context == null) {
            Log.w(TAG, "[setUseMobile] context is null");
            return;
        }
        
        Log.v(TAG, "[setUseMobile] "+allow);
        
        // The choice travels only as the boolean extra; no setting is written here.
        Intent intent = new Intent(Action.USE_MOBILE);
        intent.putExtra(Extra.ALLOW, allow);
        
        context.sendBroadcastAsUser(intent, new UserHandle(PROFILE_OWNER_ID));
    }
    
    public static boolean isUseMobile(Context context) {
        
        boolean result = false;
        
        if(context == null) {
            Log.w(TAG, "[isUseMobile] context is null");
        } else {
            // Only a stored value of exactly 1 counts as allowed; a missing key falls back to 0,
            // so false.
            result = 1 == Settings.System.getIntForUser(context.getContentResolver(), Key.USE_MOBILE, 0, PROFILE_OWNER_ID);
        }
        
        return result;
    }

    public static boolean isShowGuideDialog(Context context) {
        
        boolean result = false;
        
        if(context == null) {
            Log.w(TAG, "[isShowGuideDialog] context is null");
        } else {
            // The default is 1, so an unset key still shows the guide; once dontShowGuideDialog
            // stores 0, this returns false.
            result = 1 == Settings.System.getIntForUser(context.getContentResolver(), Key.SHOW_NOTE, 1, PROFILE_OWNER_ID);
        }
        
        return result;
    }

    /**
     * Returns true only when the setting write succeeded, and false on a null context or a refused
     * write.
     */
    public static boolean dontShowGuideDialog(Context context) {
        
        boolean result = false;
        
        if(context == null) {
            Log.w(TAG, "[dontShowGuideDialog] context is null");
        } else {
            Log.v(TAG, "[dontShowGuideDialog]");
            result = setIsShowGuideDialog(context, false);
        }
        
        return result;
    }
    
    private static boolean setIsShowGuideDialog(Context context, boolean isShow) {
        
        boolean result = false;
        
        // A caller without permission to write System settings gets a SecurityException, which is
        // logged and turned into false.
        try {
            result = Settings.System.putIntForUser(context.getContentResolver(), Key.SHOW_NOTE, isShow?1:0, PROFILE_OWNER_ID);
        } catch(SecurityException e) {
            Log.w(TAG, "[setIsShowGuideDialog] Not allowed to write System Settings");
        }
        
        return result;
    }
    
    public static void requestDisconnect(Context context, int userId) {
        if(context == null) {
            Log.w(TAG, "[requestDisconnect] context is null");
            return;
        }

        Log.v(TAG, "[requestDisconnect]");
        Intent intent = new Intent(SettingAction.DISCONNECT);
        context.sendBroadcastAsUser(intent, new UserHandle(userId));
    }
    
    /**
     * Targets the user the calling process runs as.
     */
    public static void requestDisconnect(Context context) {
        requestDisconnect(context, UserHandle.myUserId());
    }
    
    public static boolean isConnected(Context context, int userId) {
        
        boolean result = false;
        
        if(context == null) {
            Log.w(TAG, "[isConnected] context is null");
        } else {
            // As with use-mobile, an absent key reads as 0, that is, not connected.
            result = 1 == Settings.System.getIntForUser(context.getContentResolver(), SettingKey.IS_CONNECTED, 0, userId);
        }
        
        return result;
    }
    
    public static boolean isConnected(Context context) {
        return isConnected(context, UserHandle.myUserId());
    }
    
    public static String getDeviceName(Context context, int userId) {
        
        String result = null;
        
        if(context == null) {
            Log.w(TAG, "[getDeviceName] context is null");
        } else {
            // Settings returns null when the key has never been written, so callers must handle a
            // null name.
            result = Settings.System.getStringForUser(context.getContentResolver(), SettingKey.DEVICE_NAME, userId);
        }
        
        return result;
    }
    
    public static String getDeviceName(Context context) {
        return getDeviceName(context, UserHandle.myUserId());
    }
    
    public static void updateStatus(Context context, int userId) {
        if(context == null) {
            Log.w(TAG, "[updateStatus] context is null");
            return;
        }

        Log.v(TAG, "[updateStatus]");
        Intent intent = new Intent(SettingAction.UPDATE_STATUS);
        context.sendBroadcastAsUser(intent, new UserHandle(userId));
    }
    
    public static void updateStatus(Context context) {
        updateStatus(context, UserHandle.myUserId());
    }
}
