/*
 * Forwards quick-dump and log-copy start and cancel requests to a binder service found by name.
 * The binder is cached in mService and cleared by a death link. The int and intent constants give
 * callers the storage ids, copy levels and broadcast action names to use with these calls. Each
 * method returns the service's int result, or -1 when the service is missing or the call throws a
 * RemoteException.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LogCatcherManager {
    /**
     * Values for the copy_log_level argument of copyLogsToStorage: 0 is the default level, 1
     * copies everything, and 9 is a separate level passed through unchanged.
     */
    public static final int COPY_LEVEL_ALL = 1;
    public static final int COPY_LEVEL_DEFAULT = 0;
    public static final int COPY_LEVEL_FUT = 9;
    /**
     * Values for the id_storage argument of copyLogsToStorage: 0 selects internal storage and 1
     * selects external storage.
     */
    public static final int ID_STORAGE_EXTERNAL = 1;
    public static final int ID_STORAGE_INTERNAL = 0;
    public static final String INTENT_COPYLOGS_COMPLETED = "com.lge.android.digicl.intent.COPYLOGS_COMPLETED";
    public static final String INTENT_COPYLOGS_FAILED = "com.lge.android.digicl.intent.COPYLOGS_FAILED";
    public static final String INTENT_LOGCATCHER_COPYLOGS_COMPLETED = "com.lge.android.logcatcher.intent.COPYLOGS_COMPLETED";
    public static final String INTENT_LOGCATCHER_COPYLOGS_FAILED = "com.lge.android.logcatcher.intent.COPYLOGS_FAILED";
    public static final String INTENT_LOGCATCHER_QUICKDUMP_COMPLETED = "com.lge.android.logcatcher.intent.QUICKDUMP_COMPLETED";
    public static final String INTENT_LOGCATCHER_QUICKDUMP_FAILED = "com.lge.android.logcatcher.intent.QUICKDUMP_FAILED";
    public static final String INTENT_QUICKDUMP_COMPLETED = "com.lge.android.quickdump.intent.QUICKDUMP_COMPLETED";
    public static final String INTENT_QUICKDUMP_FAILED = "com.lge.android.quickdump.intent.QUICKDUMP_FAILED";
    public static final String INTENT_RUN_APP_SERVICE_QUICKDUMP_COMPLETED = "com.lge.android.logcatcher.intent.action.RUN_APP_SERVICE_QUICKDUMP_COMPLETED";
    public static final String INTENT_RUN_APP_SERVICE_QUICKDUMP_FAILED = "com.lge.android.logcatcher.intent.action.RUN_APP_SERVICE_QUICKDUMP_FAILED";
    public static final String RELEASE = new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).append(".1.1.2").toString();
    public static final String SERVICE_NAME_COPYLOGS = "digicl";
    public static final String SERVICE_NAME_QUICKDUMP = "quickdump";
    private static final String TAG = ("LogCatcher " + RELEASE);
    private ILogCatcherManager mService;

    LogCatcherManager(Context context) {
    }

    /**
     * Returns null when the service is not registered; callers treat that the same as a failed
     * call.
     */
    private final ILogCatcherManager getService() {
        if (this.mService == null) {
            this.mService = ILogCatcherManager.Stub.asInterface(ServiceManager.getService("logcatcher"));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LogCatcherManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    /**
     * Uses the value that getService returns instead of the field, so a death callback clearing
     * mService during the call does not affect this call.
     */
    public int startQuickDump() {
        try {
            ILogCatcherManager ilcm = getService();
            if (ilcm != null) {
                return ilcm.startQuickDump();
            }
        } catch (RemoteException e) {
            // The exception is logged without its stack trace, and -1 is returned just as when no
            // service was found.
            Log.e(TAG, "startQuickDump() : exception!");
        }
        return -1;
    }

    public int cancelQuickDump() {
        try {
            ILogCatcherManager ilcm = getService();
            if (ilcm != null) {
                return ilcm.cancelQuickDump();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "cancelQuickDump() : exception!");
        }
        return -1;
    }

    /**
     * Both ints go to the service unchecked, so values outside the constants above are passed on
     * as they are.
     */
    public int copyLogsToStorage(int id_storage, int copy_log_level) {
        try {
            ILogCatcherManager ilcm = getService();
            if (ilcm != null) {
                return ilcm.copyLogsToStorage(id_storage, copy_log_level);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "copyLogsToStorage() : exception!");
        }
        return -1;
    }

    public int cancelCopyLogs() {
        try {
            ILogCatcherManager ilcm = getService();
            if (ilcm != null) {
                return ilcm.cancelCopyLogs();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "cancelCopyLogs() : exception!");
        }
        return -1;
    }
}
