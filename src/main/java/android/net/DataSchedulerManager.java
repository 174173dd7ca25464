/*
 * Gives a process-wide client for a remote data scheduler service registered under a fixed name.
 * Callers get the single instance through getInstance. Each remote method looks up the binder
 * lazily through getService, skips the call when the service is not registered, and logs any
 * RemoteException. Skipped or failed calls return null or 0. The enabled flag is read from a
 * persistent system property rather than from the service.
 */
package android.net;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class DataSchedulerManager {
    private static final String TAG = "DataSchedulerService";
    private static DataSchedulerManager sInstance = null;

    public static final String LG_DATASCHEDULER_SERVICE = "lgdatascheduler";
    public static final String INTENT_LLKKLK_ENABED_CHANGED = "com.lge.android.intent.action.ACTION_LLKKLK_ENABED_CHANGED";
    private IDataSchedulerManager mService = null;

    private DataSchedulerManager() {
    }

    public static DataSchedulerManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataSchedulerManager();
        }
        return sInstance;
    }

    /**
     * Caches the binder once it is found; while the service is not registered the lookup gives
     * null and is retried on the next call.
     */
    private final IDataSchedulerManager getService() {
        if (mService == null) {
            mService = IDataSchedulerManager.Stub.asInterface(
                    ServiceManager.getService(LG_DATASCHEDULER_SERVICE));
        }

        return mService;
    }

    public DataSchedulerPolicy getPolicy(
            int uid, String alarm, long repeat, long triggerAt) {
        DataSchedulerPolicy result = null;
        try {
            IDataSchedulerManager service = getService();
            if (service != null) {
                result = service.getPolicy(uid, alarm, repeat, triggerAt);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getPolicy failed.");
            e.printStackTrace();
        }
        return result;
    }

    public void updateAppInfo(DataSchedulerAppInfo[] appInfos) {
        try {
            IDataSchedulerManager service = getService();
            if (service != null) {
                service.updateAppInfo(appInfos);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "updateAppInfo failed.");
            e.printStackTrace();
        }
    }

    public void setDataSchedulerEnabled( boolean enable){
        try {
            IDataSchedulerManager service = getService();
            if (service != null) {
                service.setDataSchedulerEnabled( enable);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "llkklk Enabled failed");
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored property directly without asking the service, and defaults to false when
     * the property is unset.
     */
    public static boolean getDataSchedulerEnabled() {
        return SystemProperties.getBoolean("persist.lg.data.llkklk", false);
    }

    public int getAlarmControlState(int uid, String alarm, long repeat){
        // Stays 0 when the service is missing or the call fails.
        int state= 0;
        try {
            IDataSchedulerManager service = getService();
            if (service != null) {
                state = service.getAlarmControlState( uid, alarm, repeat);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "getAlarmControlState failed");
            e.printStackTrace();
        }
        return state;
    }
}
