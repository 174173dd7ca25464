/*
 * Shows a text message in a bottom-anchored overlay window that is added to the window manager on
 * demand and removed after a delay. showToast stores the text, delay and vertical offset in
 * fields, then posts a show message and reschedules a hide message on one Handler, so all window
 * work runs in handleMessage on the Handler's thread. The first show inflates the view and adds
 * the window. Later shows while it is still attached only change the text, redo the layout and
 * push the hide back. A broadcast receiver tracks the status bar state, which picks the window
 * type when the window is created.
 */
package com.lge.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lge.os.Build;

/**
 * Popup toast window that fades in and hides itself after a delay.
 *
 */
public class SafevolumeToast {
    /**
     * Message codes for mHandler: show builds or updates the window, and hide removes it.
     */
    private static final int MSG_SHOW_TOAST = 1040;
    private static final int MSG_HIDE_TOAST = 1041;

    /**
     * Suggested delays in milliseconds for showToast; for example, 2000 removes the window two
     * seconds after the latest call.
     */
    public static final long TOAST_SHORT_DELAY = 2000;
    public static final long TOAST_LONG_DELAY = 3000;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mToastLP;
    private Context mContext;
    /**
     * Non-null exactly while the window is attached: it is set before addView and cleared after
     * removeView, and the show message tests it to choose between adding and updating.
     */
    private View mToastView = null;
    private String mToastString;
    private boolean mIsExpanded;
    private int mPosition;
    private long mDelay;
    /**
     * A Handler built with no Looper binds to the thread that constructs this object, so that
     * thread needs a Looper and runs every message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    // The window is already attached, so it is reused rather than a second one
                    // being added.
                    if (mToastView != null) {
                        TextView textView = (TextView) mToastView.findViewById(com.lge.internal.R.id.text);
                        if (textView != null) {
                            textView.setText(mToastString);
                        }

                        mToastLP.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
                        mToastLP.y = mPosition;

                        mWindowManager.updateViewLayout(mToastView, mToastLP);

                        // Restarts the hide timer from now, so a repeated show keeps the window up
                        // for the full delay.
                        mHandler.removeMessages(MSG_HIDE_TOAST);
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST, mDelay);
                    } else {
                        // Inflated through the themed wrapper context, so the layout picks up that
                        // theme.
                        mToastView = View.inflate(mContext, com.lge.internal.R.layout.safevolume_toast, null);

                        if (mToastView != null) {
                            // Starts hidden; it is made visible only after the window is added,
                            // the text is set and the fade-in has started.
                            mToastView.setVisibility(View.GONE);
                            // The window type is chosen once here from mIsExpanded, so a status
                            // bar change while the window exists has no effect until it is added
                            // again.
                            mToastLP = new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT,
                                    mIsExpanded ? WindowManager.LayoutParams.TYPE_NAVIGATION_BAR_PANEL
                                        : WindowManager.LayoutParams.TYPE_TOAST,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    PixelFormat.TRANSLUCENT);

                            mToastLP.setTitle("SafeVolumeToast");
                            mToastLP.windowAnimations = android.R.style.Animation_Toast;
                            mToastLP.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
                            mToastLP.y = mPosition;

                            mWindowManager.addView(mToastView, mToastLP);

                            TextView textView = (TextView) mToastView.findViewById(com.lge.internal.R.id.text);
                            if (textView != null) {
                                textView.setText(mToastString);
                            }
                            mToastView.startAnimation(
                                    loadAnim(mContext, android.R.anim.fade_in, mToastListener));
                            setToastVisibility(true);
                        }
                    }
                    break;
                // Dropping the view reference here means the next show message builds a fresh
                // window.
                case MSG_HIDE_TOAST:
                    if (mToastView != null) {
                        mToastView.startAnimation(
                                loadAnim(mContext, android.R.anim.fade_out, mToastListener));
                        setToastVisibility(false);

                        mWindowManager.removeView(mToastView);
                        mToastView = null;
                    }
                    break;
            }
        }
    };

    Animation.AnimationListener mToastListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    };

    BroadcastReceiver mStatusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only these two actions are registered in the filter; any other action leaves
            // mIsExpanded unchanged.
            if (action.equals("com.lge.statusbar.expanded")) {
                mIsExpanded = true;
            } else if (action.equals("com.lge.statusbar.collapsed")) {
                mIsExpanded = false;
            }
        }
    };

    /**
     * Gets the window manager from the caller's context but inflates views through a themed
     * wrapper of it.
     */
    public SafevolumeToast(Context context) {
        mWindowManager = (WindowManager) context.getSystemService("window");
        mContext = new ContextThemeWrapper(context, com.lge.R.style.Theme_LGE_White);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.statusbar.expanded");
        filter.addAction("com.lge.statusbar.collapsed");
        // The receiver stays registered on the caller's context for as long as that context lives.
        // This class never unregisters it. The status bar broadcasts come from another app, so it
        // is exported (Android 14 refuses a registration that does not say).
        context.registerReceiver(mStatusBarReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * strText must be non-null because toString is called on it. The offset is read again from
     * resources on every call. The hide is scheduled here and again in the show handler, and each
     * removes any pending hide first, so a new call replaces the timer left by an earlier one.
     */
    public void showToast(CharSequence strText, long delay) {
        mToastString = strText.toString();
        mDelay = delay;

        // When Build.LGUI_VERSION.RELEASE is 4 or more, the offset comes from a framework resource
        // id; otherwise the library's own dimension is used.
        if (Build.LGUI_VERSION.RELEASE >= 4) {
            // framework dimension resource used as the bottom offset
            mPosition =
                    mContext.getResources().getDimensionPixelSize(17104918);
        } else {
            mPosition =
                    mContext.getResources().getDimensionPixelSize(
                            com.lge.internal.R.dimen.safe_toast_y_offset);
        }

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SHOW_TOAST));

        mHandler.removeMessages(MSG_HIDE_TOAST);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_TOAST, delay);
    }

    /**
     * Needs mToastView to be non-null; both callers check that first.
     */
    private void setToastVisibility(boolean vis) {
        mToastView.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches the listener only when both it and the loaded animation are non-null, and returns
     * whatever AnimationUtils gave back.
     */
    public static Animation loadAnim(Context context, int id, Animation.AnimationListener listener) {
        Animation anim = AnimationUtils.loadAnimation(context, id);
        if (listener != null && anim != null) {
            anim.setAnimationListener(listener);
        }

        return anim;
    }
}
