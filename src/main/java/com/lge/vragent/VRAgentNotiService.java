/*
 * Mirrors other apps' notifications onto the headset display while VR is active.
 * onNotificationPosted filters each posting and hands it as a message to mHandler, which runs on
 * the main looper. showNotification then builds or reuses a Presentation on the display that
 * getTargetDisplay picks, fills it from the notification's extras, and schedules runnable on
 * handler to hide it after mNotiDelayTime. A removal hides the card only when its key matches
 * mShownKey, and a removed display drops the dialog so the next notification rebuilds it. The
 * dialog, its views, mCurrDisplay and mShownKey are touched only from main-looper code.
 */
package com.lge.vragent;

import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class VRAgentNotiService extends NotificationListenerService {
    /**
     * Keys under which a posted notification keeps its title, text and other fields in its extras
     * bundle; only the title and text keys are read here.
     */
    public static final String EXTRA_LARGE_ICON = "android.largeIcon";
    public static final String EXTRA_SUB_TEXT = "android.subText";
    public static final String EXTRA_TEXT = "android.text";
    public static final String EXTRA_TITLE = "android.title";
    private static final int MSG_NOTIFICATION_POSTED = 0;
    private static final int MSG_NOTIFICATION_REMOVED = 1;
    private static final String TAG = "VRAgentNotiService";
    private static Context mContext;
    Handler handler;
    LayoutInflater inflater;
    private Display mCurrDisplay;
    private DisplayManager.DisplayListener mDisplayListener;
    private DisplayManager mDisplayManager;
    Presentation mDlg;
    private Handler mHandler;
    private int mNotiDelayTime;
    private ImageView mNotiIcon;
    private TextView mNotiText;
    private TextView mNotiTime;
    private TextView mNotiTitle;
    private String mVRTitle;
    private String mShownKey;
    WindowManager.LayoutParams params;
    Runnable runnable;
    View view;

    public VRAgentNotiService() {
        // Milliseconds a card stays on screen before runnable hides it.
        mNotiDelayTime = 3000;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        inflater = LayoutInflater.from(this);
        mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        mVRTitle = getString(R.string.vragent_noti_new_notification);
        handler = new Handler(Looper.getMainLooper());
        // Hides the card but keeps mDlg, so a later notification on the same display reuses the
        // dialog and its views.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mDlg != null) {
                    mDlg.dismiss();
                }
            }
        };
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_NOTIFICATION_POSTED:
                    showNotification((StatusBarNotification) msg.obj);
                    break;
                case MSG_NOTIFICATION_REMOVED:
                    // Removals of other notifications are ignored; for the shown one, the pending
                    // timer is cancelled and the card is hidden at once.
                    if (((StatusBarNotification) msg.obj).getKey().equals(mShownKey)) {
                        handler.removeCallbacks(runnable);
                        runnable.run();
                    }
                    break;
                default:
                    break;
                }
            }
        };
        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                // Only the dialog on the display that went away is dropped; setting mDlg to null
                // makes showNotification create a fresh Presentation next time.
                if (mCurrDisplay != null && mCurrDisplay.getDisplayId() == displayId && mDlg != null) {
                    mDlg.dismiss();
                    mDlg = null;
                }
            }
        };
        // Passing mHandler delivers display events on the main looper, the same thread that shows
        // and hides the dialog.
        mDisplayManager.registerDisplayListener(mDisplayListener, mHandler);
    }

    /**
     * The headset's screen is a presentation display when there is one, else the phone's own.
     */
    private Display getTargetDisplay() {
        Display[] displays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length > 0) {
            return displays[0];
        }
        return mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY);
    }

    @Override
    public void onDestroy() {
        // Stops display events, queued notification messages and the pending hide before the
        // dialog is dismissed, so none of them can touch it afterwards.
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        if (mDlg != null) {
            mDlg.dismiss();
            mDlg = null;
        }
        super.onDestroy();
    }

    /**
     * While the headset is worn and VR notifications are not silenced (VR zen mode off), other
     * apps' notifications are shown in VR.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications from this app's own package are skipped as well.
        if (!VRAgentServiceUtils.getVRmode() || VRAgentSetting.mVRZenMode != 0
                || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        // Posting to mHandler moves the view work onto the main looper.
        mHandler.obtainMessage(MSG_NOTIFICATION_POSTED, sbn).sendToTarget();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Every removal is forwarded; the key check happens in handleMessage.
        mHandler.obtainMessage(MSG_NOTIFICATION_REMOVED, sbn).sendToTarget();
    }

    /**
     * Shows the notification's title and text as a card on the headset's display for
     * mNotiDelayTime.
     */
    void showNotification(StatusBarNotification sbn) {
        Display display = getTargetDisplay();
        // A new Presentation is built on the first call, after the display was removed, or when
        // the target display changed, for example when a presentation display has appeared since
        // the last card; otherwise the dialog and its views are reused.
        if (mDlg == null || mCurrDisplay == null || mCurrDisplay.getDisplayId() != display.getDisplayId()) {
            if (mDlg != null) {
                mDlg.dismiss();
            }
            mCurrDisplay = display;
            mDlg = new Presentation(this, mCurrDisplay);
            view = inflater.inflate(R.layout.notification_dialog, null);
            mDlg.setContentView(view);
            mNotiIcon = (ImageView) view.findViewById(R.id.notificationIcon);
            mNotiTitle = (TextView) view.findViewById(R.id.notificationTitle);
            mNotiText = (TextView) view.findViewById(R.id.notificationText);
            mNotiTime = (TextView) view.findViewById(R.id.notificationTime);
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(EXTRA_TEXT);
        mNotiIcon.setImageResource(R.drawable.ic_noti_vr_new_notification);
        // A missing title falls back to the generic new-notification string, and a missing text
        // leaves the text view empty.
        mNotiTitle.setText(title != null ? title : mVRTitle);
        mNotiText.setText(text);
        mNotiTime.setText(DateFormat.getTimeFormat(this).format(new Date(sbn.getPostTime())));
        // Remembered so that a later removal of this notification can hide the card early.
        mShownKey = sbn.getKey();
        mDlg.show();
        // Each new notification restarts the full delay rather than adding to the previous one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, mNotiDelayTime);
    }
}
