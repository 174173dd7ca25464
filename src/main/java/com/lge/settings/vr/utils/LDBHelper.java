/*
 * Sends usage events as broadcasts to a user-log service. getInstance returns one shared
 * LoggerImpl. Every sendMessage overload, given either a Feature or a raw feature string, funnels
 * into one private method. That method builds an intent with package, app and feature names, adds
 * an optional text or integer extra, broadcasts it, and writes the extras to the debug log.
 */
package com.lge.settings.vr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class LDBHelper {

    private static final String TAG = "LDBHelper";
    private static final boolean ENABLE_LOG = true;
    private static final boolean DEBUG_SHOW_TOAST = false;
    private static final int MSG_SHOW_TOAST = 0;

    /**
     * Broadcast Action: External Application -LDB Service Communication
     */
    private static final String MLT_ACTION = "com.lge.mlt.service.intent.action.APPEND_USER_LOG";
    /**
     * Keys of LDB Broadcast Extras
     */
    private static final String MLT_EXTRA_APP_NAME = "app_name";
    private static final String MLT_EXTRA_APP_NAME_SETTINGS = "360 VR Setting";
    private static final String MLT_EXTRA_PKG_NAME = "pkg_name";
    private static final String MLT_EXTRA_FEATURE_NAME = "feature_name";
    private static final String MLT_EXTRA_EXTEND_TEXT = "extend_text";
    private static final String MLT_EXTRA_EXTEND_INTENGER = "extend_integer";
    /**
     * Extend text values for boolean messages
     */
    private static final String MLT_EXTEND_BOOLEAN_TRUE = "On";
    private static final String MLT_EXTEND_BOOLEAN_FALSE = "Off";

    private static Logger sInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance. An Activity is swapped
     * for its application context so the singleton does not hold the Activity. Only the first
     * caller's context is kept; later contexts are ignored.
     */
    public static synchronized Logger getInstance(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new LoggerImpl(context);
        }

        return sInstance;
    }

    public static enum Feature {
        SETTING_ENTER,
        REORIENT_TAP,
        BRIGHTNESS_TAP,
        BRIGHTNESS_LEVEL,
        NOTIFICATION,
    }

    /**
     * Base type whose methods do nothing; callers work against this type while LoggerImpl supplies
     * the behavior.
     */
    public static class Logger {
        public void sendMessage(Feature feature) {
        }

        public void sendMessage(Feature feature, String extendMessage) {
        }

        public void sendMessage(Feature feature, boolean extendBoolean) {
        }

        public void sendMessage(Feature feature, int extendInteger) {
        }

        public void sendMessage(String feature) {
        }

        public void sendMessage(String feature, String extendMessage) {
        }

        public void sendMessage(String feature, boolean extendBoolean) {
        }

        public void sendMessage(String feature, int extendInteger) {
        }
    }

    private static class LoggerImpl extends Logger {

        private static final String SETTINGS_PKG_NAME = "com.lge.settings.vr";

        private Context mContext;

        /**
         * Bound to the main looper so that a MSG_SHOW_TOAST message shows msg.obj as a long toast
         * on the UI thread, whatever thread sends it.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW_TOAST:
                        Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        private LoggerImpl(Context context) {
            mContext = context;
        }

        @Override
        public void sendMessage(String feature) {
            // Integer.MIN_VALUE marks "no integer extra" throughout, so a caller passing MIN_VALUE
            // as a real value has it dropped.
            sendMessage(feature, null, Integer.MIN_VALUE);
        }

        @Override
        public void sendMessage(String feature, String extendMessage) {
            sendMessage(feature, extendMessage, Integer.MIN_VALUE);
        }

        @Override
        public void sendMessage(String feature, boolean extendBoolean) {
            // Booleans travel as text, On or Off, in the extend_text extra rather than as an
            // integer.
            sendMessage(feature, extendBoolean ? MLT_EXTEND_BOOLEAN_TRUE : MLT_EXTEND_BOOLEAN_FALSE,
                    Integer.MIN_VALUE);
        }

        @Override
        public void sendMessage(String feature, int extendInteger) {
            sendMessage(feature, null, extendInteger);
        }

        @Override
        public void sendMessage(Feature feature) {
            sendMessage(feature.name(), null, Integer.MIN_VALUE);
        }

        @Override
        public void sendMessage(Feature feature, String extendMessage) {
            sendMessage(feature.name(), extendMessage, Integer.MIN_VALUE);
        }

        @Override
        public void sendMessage(Feature feature, boolean extendBoolean) {
            // Routes through the String boolean overload so that Feature and String callers get
            // the same On or Off text.
            sendMessage(feature.name(), extendBoolean);
        }

        @Override
        public void sendMessage(Feature feature, int extendInteger) {
            sendMessage(feature.name(), null, extendInteger);
        }


        private void sendMessage(String featureName, String extendMessage, int extendInteger) {

            Intent i = new Intent(MLT_ACTION);
            i.putExtra(MLT_EXTRA_PKG_NAME, SETTINGS_PKG_NAME);
            i.putExtra(MLT_EXTRA_APP_NAME, MLT_EXTRA_APP_NAME_SETTINGS);
            i.putExtra(MLT_EXTRA_FEATURE_NAME, featureName);

            // Each extra is added only when supplied: sendMessage(SETTING_ENTER, 5) yields
            // feature_name SETTING_ENTER and extend_integer 5, with no extend_text key.
            if (extendMessage != null) {
                i.putExtra(MLT_EXTRA_EXTEND_TEXT, extendMessage);
            }

            if (extendInteger != Integer.MIN_VALUE) {
                i.putExtra(MLT_EXTRA_EXTEND_INTENGER, extendInteger);
            }

            // Sent through the stored context, which getInstance has replaced with the application
            // context when given an Activity.
            mContext.sendBroadcast(i);

            if (ENABLE_LOG) {
                // getExtras is non-null here because the package, app and feature extras are added
                // on every call.
                Log.d(TAG, TAG + " : " + i.getExtras().toString());
            }
        }

    }

}
