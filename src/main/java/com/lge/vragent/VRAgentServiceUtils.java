package com.lge.vragent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;

import java.util.List;

import unnamed.IDisplayManagerEx;

/**
 * Holds VR mode state, sensors, wake lock and launcher switching. Several fields are static, so
 * all instances share them.
 */
public class VRAgentServiceUtils {

    private static final String TAG = "VRAgentServiceUtils";
    private static PowerManager.WakeLock sWL;
    private static Context mContext;
    SensorManager VRProxiManager;
    Sensor VRProxiSensor;
    private VRAgentUIUtils mVRAgentUIUtils;
    private static VRAgentSystemNotiMgr mSysNotiReceiver;
    private VRAgentSensorListener mVRProxListener;
    /**
     * Values for vrstatus. VRMODE_ON (2) is a further step after CONNECTED (1).
     */
    private static final int VR_STATUS_DISCONNECTED = 0;
    private static final int VR_STATUS_CONNECTED = 1;
    private static final int VR_STATUS_VRMODE_ON = 2;
    /**
     * Static, so it is shared by every instance and starts as disconnected.
     */
    private static int vrstatus = VR_STATUS_DISCONNECTED;
    public Handler VRAgentStatusHandler;
    /**
     * Message codes for VRAgentStatusHandler that turn VR status off (0) or on (1).
     */
    private static final int EVENT_UPDATE_CURRENT_VRSTATUS_OFF = 0;
    private static final int EVENT_UPDATE_CURRENT_VRSTATUS_ON = 1;

    private float mProxiStatus;
    private boolean mFirstVRMode;
    PowerManager powerManager;
    private CountDownTimer mVRReleaseTime;
    /**
     * 1000 * 60 * 15 = 900000 ms, used as the length of mVRReleaseTime.
     */
    private static final long VR_RELEASE_TIME = 1000 * 60 * 15; // 15 minutes

    /**
     * Package names used to recognise and launch the VR apps. They must match the installed
     * packages exactly.
     */
    private static final String PACKAGE_VR_VIDEO = "com.lge.vrvideo";
    private static final String PACKAGE_VR_GALLERY = "com.lge.vrgallery";
    private static final String PACKAGE_VR_MANAGER = "com.lge.app.vr.startupwizard";
    private static final String PACKAGE_VR_LAUNCHER = "com.lge.home.vr";
    private PackageManager mPm;
    private String mPreDefaultHome;
    private Sensor mPhoneProximity;

    // native lib settings
    private static final String NATIVE_LIB_NAME = "libvrtoolkit.so";
    /**
     * Library names paired with expected sizes in bytes: 679936 for the toolkit library, 1900000
     * for the Unity library.
     */
    private static final long NATIVE_LIB_SIZE = 679936L;
    private static final String UNITY_LIB_NAME = "libvrunity.so";
    private static final long UNITY_LIB_SIZE = 1900000L;

    private IDisplayManagerEx mDisplayManagerEx;

    public VRAgentServiceUtils(Context context) {
        throw new Error(
                "Unresolved compilation problems: \n\tThe import android.os.ServiceManager cannot be resolved\n\tThe import android.app.ActivityManagerNative cannot be resolved\n\tThe import android.os.SystemProperties cannot be resolved\n\tThe import com.lge.systemservice cannot be resolved\n\tThe import android.hardware.display.IDisplayManagerEx cannot be resolved\n\tIDisplayManagerEx cannot be resolved to a type\n\tIDisplayManagerEx cannot be resolved to a type\n\tIDisplayManagerEx cannot be resolved to a type\n\tIDisplayManagerEx cannot be resolved\n\tServiceManager cannot be resolved\n\tIDisplayManagerEx cannot be resolved to a type\n\tThe method removeTask(int) is undefined for the type ActivityManager\n\tALL cannot be resolved or is not a field\n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tIDisplayManagerEx cannot be resolved to a type\n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tIDisplayManagerEx cannot be resolved to a type\n");
    }

    private void preparSensor() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void LaunchVRHome() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void LaunchVRManager() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void goToHome() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public String goToRecentApp() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public String goToRecentCardboardApp() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private boolean checkVRApps(final String clsName) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void KillVRApps() {
        throw new Error(
                "Unresolved compilation problem: \n\tThe method removeTask(int) is undefined for the type ActivityManager\n");
    }

    public void destroyUtils() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void sendVRIntent(final int newCategory) {
        throw new Error(
                "Unresolved compilation problem: \n\tALL cannot be resolved or is not a field\n");
    }

    private void changeVRMode() {
        throw new Error(
                "Unresolved compilation problems: \n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tIDisplayManagerEx cannot be resolved to a type\n");
    }

    private void changeNormalMode() {
        throw new Error(
                "Unresolved compilation problems: \n\tSystemProperties cannot be resolved\n\tSystemProperties cannot be resolved\n\tIDisplayManagerEx cannot be resolved to a type\n");
    }

    public static boolean getVRmode() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static boolean checkCardboardVersion(final String newVersion) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static List<String> getR1AppList() {
        throw new Error("Unresolved compilation problem: \n");
    }

}
