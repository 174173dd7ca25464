/*
 * Shows short alert cards on the headset's display for low battery, Wi-Fi loss and overheating. A
 * receiver turns battery and Wi-Fi broadcasts, plus the agent's local thermal broadcast, into
 * message codes. WorkerHandler, on the main looper, turns each code into a card through showToast
 * and showNotiToast. For the two shutdown codes it also sends the local kill action once the card
 * has had its time. The card is a Presentation kept in mDlg, reused while the target display stays
 * the same, and dismissed after mNotiDelayTime or when its display is removed. init must run
 * before anything else, and finalize undoes what init registered.
 */
package com.lge.vragent;

import android.app.Presentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.content.LocalBroadcastManager;

import java.util.Date;

public class VRAgentSystemNotiMgr {
    public static final int MSG_WIFI_DISCONNECT = 1;
    public static final int MSG_BATTERY_SHUTDOWN = 2;
    public static final int MSG_BATTERY_ALERT = 3;
    public static final int MSG_TEMP_WARNING_TOAST = 4;
    public static final int MSG_TEMP_SHUTDOWN_TOAST = 5;
    private static final String TAG = "VRAgentStatusReceiver";
    private static boolean mShutDownFlag = false;
    private static final String mKillAction = "com.lge.vragent.intent.KILL_SELF";
    private static final String mThermalIntent = "com.lge.vragent.intent.THERMAL";
    /**
     * The worker handler on the main looper; all alert messages and the display listener callbacks
     * run through it.
     */
    private Handler mHandler;
    private DisplayManager mDisplayManager;
    private Display mCurrDisplay;
    /**
     * Starts at 100, so a first battery reading at or below a threshold counts as a crossing.
     */
    private int mOldBatteryLevel;
    private int mBatteryLevel;
    private int BATTERY_ALERT_LEVEL;
    private int BATTERY_SHUTDOWN_LEVEL;
    /**
     * 3000 ms: how long a card stays up, and also the delay before the kill action after a
     * shutdown card.
     */
    private int mNotiDelayTime;
    private NetworkInfo.State mWifiState;
    private TextView mNotiTitle, mNotiText, mNotiTime;
    private ImageView mNotiIcon;
    private String mVRTitle;
    private Context mContext;
    /**
     * A plain main-looper handler that only runs the dismiss runnable.
     */
    Handler handler;
    LayoutInflater inflater;
    Presentation mDlg;
    Resources mRes;
    WindowManager.LayoutParams params;
    Runnable runnable;
    View view;

    BroadcastReceiver mSystemStatusReceiver;
    private DisplayManager.DisplayListener mDisplayListener;

    private final class WorkerHandler extends Handler {
        private WorkerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(final Message msg) {
            showToast(msg);
            if (msg.what == MSG_BATTERY_SHUTDOWN || msg.what == MSG_TEMP_SHUTDOWN_TOAST) {
                // The alert stays up for its time, then the agent is told to end itself.
                mShutDownFlag = true;
                // Posted on this handler, so finalize's removeCallbacksAndMessages also cancels a
                // pending kill.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                new Intent(mKillAction));
                    }
                }, mNotiDelayTime);
            }
        }
    }

    public VRAgentSystemNotiMgr() {
        BATTERY_ALERT_LEVEL = 15;
        BATTERY_SHUTDOWN_LEVEL = 5;
        mNotiDelayTime = 3000;
        mOldBatteryLevel = 100;
    }

    public void init(final Context context) {
        mContext = context;
        mRes = context.getResources();
        mShutDownFlag = false;
        inflater = LayoutInflater.from(context);
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        mHandler = new WorkerHandler();
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mDlg != null) {
                    mDlg.dismiss();
                }
            }
        };
        mVRTitle = mRes.getString(R.string.app_name);

        mSystemStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    // A missing extra reads as 100, above both thresholds.
                    mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                    // Each alert once, when the level first crosses its threshold.
                    if (mBatteryLevel <= BATTERY_SHUTDOWN_LEVEL
                            && mOldBatteryLevel > BATTERY_SHUTDOWN_LEVEL) {
                        // Shutdown is tested first, so a drop straight from 20 to 4 gives only the
                        // shutdown alert, while 16 to 14 gives the low alert. Rising back above a
                        // threshold arms that alert again.
                        mHandler.sendEmptyMessage(MSG_BATTERY_SHUTDOWN);
                    } else if (mBatteryLevel <= BATTERY_ALERT_LEVEL
                            && mOldBatteryLevel > BATTERY_ALERT_LEVEL) {
                        mHandler.sendEmptyMessage(MSG_BATTERY_ALERT);
                    }
                    // Kept for the next broadcast, so repeats of the same level do not alert
                    // again.
                    mOldBatteryLevel = mBatteryLevel;
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info == null) {
                        return;
                    }
                    // Only a CONNECTED to DISCONNECTED change alerts. mWifiState starts null, so a
                    // disconnect seen first is silent.
                    if (mWifiState == NetworkInfo.State.CONNECTED
                            && info.getState() == NetworkInfo.State.DISCONNECTED) {
                        mHandler.sendEmptyMessage(MSG_WIFI_DISCONNECT);
                    }
                    mWifiState = info.getState();
                } else if (mThermalIntent.equals(action)) {
                    // The boolean extra "shutdown" chooses the shutdown card, which also ends the
                    // agent, over the plain warning.
                    mHandler.sendEmptyMessage(intent.getBooleanExtra("shutdown", false)
                            ? MSG_TEMP_SHUTDOWN_TOAST : MSG_TEMP_WARNING_TOAST);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Battery changes are a sticky broadcast, so the current level arrives right after
        // registering.
        context.registerReceiver(mSystemStatusReceiver, filter, Context.RECEIVER_EXPORTED);
        // The thermal action is heard only through the local broadcast manager, not from
        // system-wide broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(mSystemStatusReceiver,
                new IntentFilter(mThermalIntent));

        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                // Only the display showing the card matters. mDlg is cleared so the next alert
                // builds a new dialog.
                if (mCurrDisplay != null && mCurrDisplay.getDisplayId() == displayId && mDlg != null) {
                    mDlg.dismiss();
                    mDlg = null;
                }
            }
        };
        mDisplayManager.registerDisplayListener(mDisplayListener, mHandler);
    }

    @Override
    public void finalize() {
        // Null after a first call, so a second finalize does nothing.
        if (mSystemStatusReceiver == null) {
            return;
        }
        mContext.unregisterReceiver(mSystemStatusReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mSystemStatusReceiver);
        mSystemStatusReceiver = null;
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        mHandler.removeCallbacksAndMessages(null);
        // The pending dismiss is cancelled because the card is dismissed directly below.
        handler.removeCallbacks(runnable);
        if (mDlg != null) {
            mDlg.dismiss();
            mDlg = null;
        }
    }

    /**
     * The headset's screen is a presentation display when there is one, else the phone's own.
     */
    private Display getTargetDisplay() {
        // When several presentation displays exist, the first is taken.
        Display[] displays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length > 0) {
            return displays[0];
        }
        return mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY);
    }

    private void showToastTest() {
        showNotiToast(mRes.getString(R.string.vragent_noti_new_notification));
    }

    /**
     * Shows the alert card on the headset's display for mNotiDelayTime.
     */
    private void showNotiToast(final CharSequence text) {
        Display display = getTargetDisplay();
        // A new dialog is built when there is none, or when the target display changed, for
        // example from the phone's own to a presentation display.
        if (mDlg == null || mCurrDisplay == null || mCurrDisplay.getDisplayId() != display.getDisplayId()) {
            if (mDlg != null) {
                mDlg.dismiss();
            }
            mCurrDisplay = display;
            mDlg = new Presentation(mContext, mCurrDisplay);
            view = inflater.inflate(R.layout.notification_dialog, null);
            mDlg.setContentView(view);
            mNotiIcon = (ImageView) view.findViewById(R.id.notificationIcon);
            mNotiTitle = (TextView) view.findViewById(R.id.notificationTitle);
            mNotiText = (TextView) view.findViewById(R.id.notificationText);
            mNotiTime = (TextView) view.findViewById(R.id.notificationTime);
        }
        mNotiTitle.setText(mVRTitle);
        mNotiText.setText(text);
        mNotiTime.setText(DateFormat.getTimeFormat(mContext).format(new Date()));
        mDlg.show();
        // Drops any earlier pending dismiss, so each new alert gets the full 3000 ms.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, mNotiDelayTime);
    }

    private void showToast(final Message msg) {
        int text;
        int icon;
        switch (msg.what) {
        case MSG_WIFI_DISCONNECT:
            text = R.string.vragent_noti_wifi_disconnected;
            icon = R.drawable.ic_noti_vr_disconnected_wifi;
            break;
        case MSG_BATTERY_SHUTDOWN:
            text = R.string.vragent_noti_battery_turning_off;
            icon = R.drawable.ic_noti_vr_low_battery;
            break;
        case MSG_BATTERY_ALERT:
            text = R.string.vragent_noti_battery_low;
            icon = R.drawable.ic_noti_vr_low_battery;
            break;
        case MSG_TEMP_WARNING_TOAST:
            text = R.string.vragent_noti_temperature_high;
            icon = R.drawable.ic_noti_vr_overheat;
            break;
        case MSG_TEMP_SHUTDOWN_TOAST:
            text = R.string.vragent_temperature_turning_off;
            icon = R.drawable.ic_noti_vr_overheat;
            break;
        default:
            // Unknown codes show nothing.
            return;
        }
        showNotiToast(mRes.getString(text));
        // Set after showNotiToast, which may just have created mNotiIcon.
        mNotiIcon.setImageResource(icon);
    }

}
