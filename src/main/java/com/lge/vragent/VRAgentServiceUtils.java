/*
 * Drives a headset session from the moment an instance is built until destroyUtils. The
 * constructor makes the VR launcher the default home, or opens the VR manager when the launcher is
 * missing. It also starts the system alerts and registers the headset proximity sensor, whose
 * listener posts messages to VRAgentStatusHandler. Message 1 runs changeVRMode and message 0 runs
 * changeNormalMode; these switch the display's VR mode, the wake lock, the zen mode and the
 * VR_MODE broadcast. Normal mode also arms a 15-minute timer that closes the VR apps. The static
 * vrstatus and context let getVRmode and getR1AppList be called without an instance, but only
 * after one has been built.
 */
package com.lge.vragent;

import android.app.ActivityManager;
import android.app.ActivityTaskManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.IDisplayManagerEx;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VRAgentServiceUtils {

    private static final String TAG = "VRAgentServiceUtils";
    /**
     * Static and created only once, so all instances share one screen-bright wake lock.
     */
    private static PowerManager.WakeLock sWL;
    /**
     * Static and set by the constructor. getR1AppList reads it, so that method needs an instance
     * to have been built first.
     */
    private static Context mContext;
    SensorManager VRProxiManager;
    Sensor VRProxiSensor;
    private VRAgentUIUtils mVRAgentUIUtils;
    private static VRAgentSystemNotiMgr mSysNotiReceiver;
    private VRAgentSensorListener mVRProxListener;
    private static final int VR_STATUS_DISCONNECTED = 0;
    private static final int VR_STATUS_CONNECTED = 1;
    private static final int VR_STATUS_VRMODE_ON = 2;
    /**
     * DISCONNECTED becomes CONNECTED in the constructor and VRMODE_ON in changeVRMode.
     * changeNormalMode sets it back to CONNECTED, and destroyUtils to DISCONNECTED.
     */
    private static int vrstatus = VR_STATUS_DISCONNECTED;
    public Handler VRAgentStatusHandler;
    private static final int EVENT_UPDATE_CURRENT_VRSTATUS_OFF = 0;
    private static final int EVENT_UPDATE_CURRENT_VRSTATUS_ON = 1;

    private float mProxiStatus;
    private boolean mFirstVRMode;
    PowerManager powerManager;
    private CountDownTimer mVRReleaseTime;
    /**
     * 1000 * 60 * 15 = 900000 ms.
     */
    private static final long VR_RELEASE_TIME = 1000 * 60 * 15; // 15 minutes

    private static final String PACKAGE_VR_VIDEO = "com.lge.vrvideo";
    private static final String PACKAGE_VR_GALLERY = "com.lge.vrgallery";
    private static final String PACKAGE_VR_MANAGER = "com.lge.app.vr.startupwizard";
    private static final String PACKAGE_VR_LAUNCHER = "com.lge.home.vr";
    private PackageManager mPm;
    private String mPreDefaultHome;
    private Sensor mPhoneProximity;

    // native lib settings
    private static final String NATIVE_LIB_NAME = "libvrtoolkit.so";
    private static final long NATIVE_LIB_SIZE = 679936L;
    private static final String UNITY_LIB_NAME = "libvrunity.so";
    private static final long UNITY_LIB_SIZE = 1900000L;

    private IDisplayManagerEx mDisplayManagerEx;

    private static final String ACTION_VR_MODE = "com.lge.intent.action.VR_MODE";
    private static final String DISPLAY_EX_SERVICE = "displayex";
    private static final String PROPERTY_VR_MODE = "sys.lge.vr.mode";
    private static final String PROPERTY_CARDBOARD_VERSION = "persist.sys.lge.vr.cardboard";
    private static final int SENSOR_TYPE_LGE_PROXIMITY = 65543;

    public VRAgentServiceUtils(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
        mVRAgentUIUtils = new VRAgentUIUtils(context);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (sWL == null) {
            sWL = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        }
        mDisplayManagerEx = IDisplayManagerEx.Stub.asInterface(
                ServiceManager.getService(DISPLAY_EX_SERVICE));

        mSysNotiReceiver = new VRAgentSystemNotiMgr();
        mSysNotiReceiver.init(context);

        // Bound to the constructing thread's looper. The sensor listener is handed this handler
        // and posts the two events to it.
        VRAgentStatusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case EVENT_UPDATE_CURRENT_VRSTATUS_OFF:
                    changeNormalMode();
                    break;
                case EVENT_UPDATE_CURRENT_VRSTATUS_ON:
                    changeVRMode();
                    break;
                default:
                    break;
                }
            }
        };
        // Taken off the head for this long, the headset ends its VR apps.
        mVRReleaseTime = new CountDownTimer(VR_RELEASE_TIME, VR_RELEASE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                KillVRApps();
            }
        };

        vrstatus = VR_STATUS_CONNECTED;
        mFirstVRMode = true;
        // Read before the VR launcher is made default, so destroyUtils can restore this home.
        mPreDefaultHome = mVRAgentUIUtils.getCurrentHomePackage();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ArrayList<ResolveInfo> homeList = new ArrayList<ResolveInfo>(
                mPm.queryIntentActivities(home, 0));
        // The VR launcher counts as installed only if it offers a HOME activity.
        if (mVRAgentUIUtils.checkChangeHome(homeList, PACKAGE_VR_LAUNCHER) != null) {
            mVRAgentUIUtils.setDefaultHome(PACKAGE_VR_LAUNCHER, true);
            mVRAgentUIUtils.showStartingPopup();
        } else {
            LaunchVRManager();
        }
        // Runs last, so the handler and timer that sensor events rely on already exist.
        preparSensor();
    }

    private void preparSensor() {
        VRProxiManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // When the device has no sensor of this type, no listener is registered here.
        VRProxiSensor = VRProxiManager.getDefaultSensor(SENSOR_TYPE_LGE_PROXIMITY);
        mPhoneProximity = VRProxiManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mVRProxListener = new VRAgentSensorListener(mContext, VRAgentStatusHandler);
        if (VRProxiSensor != null) {
            VRProxiManager.registerListener(mVRProxListener, VRProxiSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.e(TAG, "no headset proximity sensor");
        }
    }

    private void LaunchVRHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(PACKAGE_VR_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Without the VR home installed, the VR manager's setup wizard is started to install it.
     */
    private void LaunchVRManager() {
        Intent intent = mPm.getLaunchIntentForPackage(PACKAGE_VR_MANAGER);
        if (intent == null) {
            Log.e(TAG, "VR manager is not installed");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void goToHome() {
        LaunchVRHome();
    }

    /**
     * Brings the most recent task that is not a VR app to the front; returns its package, or null.
     */
    public String goToRecentApp() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks lists the most recent tasks first, so the first match is the latest used
        // one. Only the ten most recent tasks are looked at.
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
            if (task.baseActivity != null && !checkVRApps(task.baseActivity.flattenToString())) {
                am.moveTaskToFront(task.id, 0);
                return task.baseActivity.getPackageName();
            }
        }
        return null;
    }

    /**
     * Brings the most recent task of a Cardboard app to the front: an app that ships the VR
     * toolkit or the Unity VR library of the supported size. Returns its package, or null.
     */
    public String goToRecentCardboardApp() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
            if (task.baseActivity == null) {
                continue;
            }
            String pkg = task.baseActivity.getPackageName();
            try {
                String libDir = mPm.getApplicationInfo(pkg, 0).nativeLibraryDir;
                if (libDir == null) {
                    continue;
                }
                File toolkit = new File(libDir, NATIVE_LIB_NAME);
                File unity = new File(libDir, UNITY_LIB_NAME);
                // The file size must match exactly; a toolkit or Unity file of any other length
                // does not count.
                if ((toolkit.exists() && toolkit.length() == NATIVE_LIB_SIZE)
                        || (unity.exists() && unity.length() == UNITY_LIB_SIZE)) {
                    am.moveTaskToFront(task.id, 0);
                    return pkg;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed since its task started is skipped, and the search goes on.
                Log.e(TAG, "no package " + pkg);
            }
        }
        return null;
    }

    /**
     * True for a component or class name of the VR home, video or gallery app.
     */
    private boolean checkVRApps(final String clsName) {
        // A prefix match on "package/class": for "com.lge.vrvideo/.Player" the second test is
        // true.
        return clsName.startsWith(PACKAGE_VR_LAUNCHER) || clsName.startsWith(PACKAGE_VR_VIDEO)
                || clsName.startsWith(PACKAGE_VR_GALLERY);
    }

    private void KillVRApps() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
            if (task.baseActivity != null && checkVRApps(task.baseActivity.flattenToString())) {
                try {
                    // Removing the task closes the app's activities. A failure on one task is
                    // logged and the rest are still tried.
                    ActivityTaskManager.getService().removeTask(task.id);
                } catch (RemoteException e) {
                    Log.e(TAG, "removeTask failed " + task.id);
                }
            }
        }
    }

    /**
     * Undoes what the agent changed when the headset goes: sensor, wake lock, home, VR mode.
     */
    public void destroyUtils() {
        // The sensor goes first, so no new events reach the handler while the session is being
        // undone.
        if (VRProxiManager != null) {
            VRProxiManager.unregisterListener(mVRProxListener);
        }
        mVRReleaseTime.cancel();
        VRAgentStatusHandler.removeCallbacksAndMessages(null);
        if (vrstatus == VR_STATUS_VRMODE_ON) {
            // changeNormalMode starts the release timer again, so it is cancelled once more right
            // after.
            changeNormalMode();
            mVRReleaseTime.cancel();
        }
        vrstatus = VR_STATUS_DISCONNECTED;
        if (sWL.isHeld()) {
            sWL.release();
        }
        // Not restored when the previous home was the VR launcher itself.
        if (mPreDefaultHome != null && !PACKAGE_VR_LAUNCHER.equals(mPreDefaultHome)) {
            mVRAgentUIUtils.setDefaultHome(mPreDefaultHome, true);
        }
        // Called explicitly to unregister the alert receivers and dismiss any card, rather than
        // waiting for garbage collection.
        mSysNotiReceiver.finalize();
    }

    private void sendVRIntent(final int newCategory) {
        Intent intent = new Intent(ACTION_VR_MODE);
        intent.putExtra("state", newCategory);
        // The state is 1 for VR mode on and 0 for off, sent to every user.
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    /**
     * The headset is on: the panel goes to VR mode, the screen stays on, the phone takes the VR
     * zen mode and the VR home opens the first time.
     */
    private void changeVRMode() {
        // The property is written only when it differs from the wanted value.
        if (!"1".equals(SystemProperties.get(PROPERTY_VR_MODE, "0"))) {
            SystemProperties.set(PROPERTY_VR_MODE, "1");
        }
        vrstatus = VR_STATUS_VRMODE_ON;
        setDisplayVRMode(true);
        mVRReleaseTime.cancel();
        if (!sWL.isHeld()) {
            sWL.acquire();
        }
        // Mode 1 swaps the phone's zen mode for the VR one.
        VRAgentSetting.changePhoneNotiMode(1);
        sendVRIntent(1);
        // Only the first time per instance; later returns to the head leave the foreground app as
        // it is.
        if (mFirstVRMode) {
            mFirstVRMode = false;
            LaunchVRHome();
        }
    }

    /**
     * The headset is off the head: back to the phone's own display and zen mode.
     */
    private void changeNormalMode() {
        if (!"0".equals(SystemProperties.get(PROPERTY_VR_MODE, "0"))) {
            SystemProperties.set(PROPERTY_VR_MODE, "0");
        }
        vrstatus = VR_STATUS_CONNECTED;
        setDisplayVRMode(false);
        if (sWL.isHeld()) {
            sWL.release();
        }
        VRAgentSetting.changePhoneNotiMode(0);
        sendVRIntent(0);
        // From here the VR apps close after 900000 ms, unless the headset goes back on first.
        mVRReleaseTime.start();
    }

    private void setDisplayVRMode(boolean enable) {
        // Null when the displayex service was not found at construction; the mode change is then
        // skipped.
        if (mDisplayManagerEx == null) {
            return;
        }
        try {
            mDisplayManagerEx.setVRMode(enable);
        } catch (RemoteException e) {
            Log.e(TAG, "setVRMode failed", e);
        }
    }

    public static boolean getVRmode() {
        return vrstatus == VR_STATUS_VRMODE_ON;
    }

    /**
     * Records the Cardboard version in use; true when it differs from the one recorded before.
     */
    public static boolean checkCardboardVersion(final String newVersion) {
        final String oldVersion = SystemProperties.get(PROPERTY_CARDBOARD_VERSION, "");
        // With nothing stored the old value is "", so a first version such as "1.2" is written and
        // gives true. A second call with "1.2" gives false.
        if (newVersion == null || newVersion.equals(oldVersion)) {
            return false;
        }
        SystemProperties.set(PROPERTY_CARDBOARD_VERSION, newVersion);
        return true;
    }

    /**
     * The VR apps of the headset that are installed.
     */
    public static List<String> getR1AppList() {
        List<String> list = new ArrayList<String>();
        PackageManager pm = mContext.getPackageManager();
        // Checked in this fixed order, so the list reads launcher, video, gallery, minus any that
        // are not installed.
        for (String pkg : new String[] { PACKAGE_VR_LAUNCHER, PACKAGE_VR_VIDEO, PACKAGE_VR_GALLERY }) {
            try {
                pm.getPackageInfo(pkg, 0);
                list.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                Log.v(TAG, pkg + " is not installed");
            }
        }
        return list;
    }

}
