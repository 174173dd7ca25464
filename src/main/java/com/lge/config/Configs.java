/*
 * Keeps a process-wide singleton that turns a framework resource integer into three log-level
 * flags. getConfigs(Context) builds the singleton on the first call that passes a non-null
 * context. getConfigs() without a context creates an instance with every flag false if none exists
 * yet.
 */
package com.lge.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Slog;

public class Configs {

    private static final String TAG = "Configs";
    static Configs configs = null;
    static boolean mInit = false;
    Resources resources = null;

    int mLogLevel = 0;
    boolean[] mLogLevels = new boolean[3];

    private Configs(){

    }

    private Configs(Context context) {
        resources = context.getResources();
        init();

    }

    private void init() {
        mLogLevel = resources.getInteger(com.lge.internal.R.integer.config_framework_log_level);
        // A level of N turns on flags 0 to N-1, so a level of 2 makes logLevel1 and logLevel2
        // true. A level above 3 leaves every flag false, and so does zero or a negative level.
        if (mLogLevel <= mLogLevels.length) {
            for (int i = 0; i < mLogLevel; i++) {
                mLogLevels[i] = true;
            }

            Slog.i(TAG, "The framework log level is " + mLogLevel + ".");
        } else {
            Slog.e(TAG, "Init is failed, because the specified log level is bigger than limit.");
        }
    }

    public static Configs getConfigs(Context context) {
        if(!mInit && context != null){
            configs = new Configs(context);
            mInit= true;
        }

        return configs;
    }

    public static Configs getConfigs() {
        // mInit stays false here, so a later getConfigs(Context) still replaces this empty
        // instance with a resource-backed one.
        if(configs == null && !mInit){
            configs = new Configs();
        }

        return configs;
    }

    public boolean logLevel1() {
        return mLogLevels[0];
    }

    public boolean logLevel2() {
        return mLogLevels[1];
    }

    public boolean logLevel3() {
        return mLogLevels[2];
    }

}
