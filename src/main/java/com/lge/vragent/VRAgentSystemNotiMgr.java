package com.lge.vragent;

import android.app.Presentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows system alerts (Wi-Fi, battery, thermal) on a VR display through a Presentation, with
 * messages handled by WorkerHandler.
 */
public class VRAgentSystemNotiMgr {
    /**
     * Message "what" codes for WorkerHandler. They must stay distinct.
     */
    public static final int MSG_WIFI_DISCONNECT = 1;
    public static final int MSG_BATTERY_SHUTDOWN = 2;
    public static final int MSG_BATTERY_ALERT = 3;
    public static final int MSG_TEMP_WARNING_TOAST = 4;
    public static final int MSG_TEMP_SHUTDOWN_TOAST = 5;
    /**
     * The log tag differs from the class name, so search logs for this string.
     */
    private static final String TAG = "VRAgentStatusReceiver";
    /**
     * Static, so the shutdown state is shared by all instances.
     */
    private static boolean mShutDownFlag = false;
    /**
     * Intent actions used for internal signalling. Senders and receivers must use these exact
     * strings.
     */
    private static final String mKillAction = "com.lge.vragent.intent.KILL_SELF";
    private static final String mThermalIntent = "com.lge.vragent.intent.THERMAL";
    private Handler mHandler;
    private DisplayManager mDisplayManager;
    private Display mCurrDisplay;
    private int mOldBatteryLevel;
    private int mBatteryLevel;
    /**
     * Battery thresholds held as instance fields rather than constants.
     */
    private int BATTERY_ALERT_LEVEL;
    private int BATTERY_SHUTDOWN_LEVEL;
    private int mNotiDelayTime;
    private NetworkInfo.State mWifiState;
    private TextView mNotiTitle, mNotiText, mNotiTime;
    private ImageView mNotiIcon;
    private String mVRTitle;
    private Context mContext;
    Handler handler;
    LayoutInflater inflater;
    /**
     * The Presentation shown on the target display. View fields and the layout parameters belong
     * to it.
     */
    Presentation mDlg;
    Resources mRes;
    WindowManager.LayoutParams params;
    Runnable runnable;
    View view;

    BroadcastReceiver mSystemStatusReceiver;
    private DisplayManager.DisplayListener mDisplayListener;

    private final class WorkerHandler extends Handler {
        private WorkerHandler() {
            throw new Error(
                    "Unresolved compilation problems: \n\tThe import android.support cannot be resolved\n\tLocalBroadcastManager cannot be resolved\n");
        }

        @Override
        public void handleMessage(final Message msg) {
            throw new Error("Unresolved compilation problem: \n");
        }
    }

    public VRAgentSystemNotiMgr() {
        throw new Error(
                "Unresolved compilation problems: \n\tThe import android.support cannot be resolved\n\tLocalBroadcastManager cannot be resolved\n");
    }

    public void init(final Context context) {
        throw new Error("Unresolved compilation problem: \n");
    }

    @Override
    public void finalize() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private Display getTargetDisplay() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void showToastTest() {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void showNotiToast(final CharSequence text) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void showToast(final Message msg) {
        throw new Error("Unresolved compilation problem: \n");
    }

}
