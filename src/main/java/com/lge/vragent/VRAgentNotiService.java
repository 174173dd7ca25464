package com.lge.vragent;

import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StatusBarNotification;

// Built without the notification listener API, so every entry point fails with an Error.
public class VRAgentNotiService {
    /**
     * Keys for reading title, text, sub text and large icon from a notification's extras bundle.
     */
    public static final String EXTRA_LARGE_ICON = "android.largeIcon";
    public static final String EXTRA_SUB_TEXT = "android.subText";
    public static final String EXTRA_TEXT = "android.text";
    public static final String EXTRA_TITLE = "android.title";
    /**
     * Message codes for posted and removed notifications.
     */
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
    WindowManager.LayoutParams params;
    Runnable runnable;
    View view;

    /**
     * The constructor always throws an Error, so no instance can be created. As a result, none of
     * the instance methods below can ever run. The fields are declared but never assigned anywhere
     * in this class.
     */
    public VRAgentNotiService() {
        throw new Error("Unresolved compilation problems: \n\tThe import android.service.notification cannot be resolved\n\tThe import android.service.notification cannot be resolved\n\tNotificationListenerService cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tThe method onCreate() of type VRAgentNotiService must override or implement a supertype method\n\tThe method getApplicationContext() is undefined for the type VRAgentNotiService\n\tThe method getSystemService(String) is undefined for the type VRAgentNotiService\n\tNotificationListenerService cannot be resolved to a type\n\tThe method onDestroy() of type VRAgentNotiService must override or implement a supertype method\n\tNotificationListenerService cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tStatusBarNotification cannot be resolved to a type\n\tThe constructor Presentation(VRAgentNotiService, Display) is undefined\n\textras cannot be resolved or is not a field\n\tEXTRA_TITLE cannot be resolved or is not a field\n\tEXTRA_TEXT cannot be resolved or is not a field\n");
    }

    /**
     * Always throws an Error, like every method here.
     */
    public void onCreate() {
        throw new Error("Unresolved compilation problems: \n\tThe method onCreate() of type VRAgentNotiService must override or implement a supertype method\n\tThe method getApplicationContext() is undefined for the type VRAgentNotiService\n\tThe method getSystemService(String) is undefined for the type VRAgentNotiService\n\tNotificationListenerService cannot be resolved to a type\n");
    }

    private Display getTargetDisplay() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void onDestroy() {
        throw new Error("Unresolved compilation problems: \n\tThe method onDestroy() of type VRAgentNotiService must override or implement a supertype method\n\tNotificationListenerService cannot be resolved to a type\n");
    }

    /**
     * Throws an Error instead of handling the posted notification, so nothing is shown or queued.
     */
    public void onNotificationPosted(StatusBarNotification sbn) {
        throw new Error("Unresolved compilation problem: \n\tStatusBarNotification cannot be resolved to a type\n");
    }

    public void onNotificationRemoved(StatusBarNotification sbn) {
        throw new Error("Unresolved compilation problem: \n\tStatusBarNotification cannot be resolved to a type\n");
    }

    /**
     * Always throws an Error; it never builds a presentation, reads extras or displays anything.
     */
    void showNotification(StatusBarNotification sbn) {
        throw new Error("Unresolved compilation problems: \n\tStatusBarNotification cannot be resolved to a type\n\tThe constructor Presentation(VRAgentNotiService, Display) is undefined\n\textras cannot be resolved or is not a field\n\tEXTRA_TITLE cannot be resolved or is not a field\n\tEXTRA_TEXT cannot be resolved or is not a field\n");
    }
}
