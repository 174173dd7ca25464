package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "SecureSettingsService" name (secure settings service). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class SecureSettingsManager {
    private final Context mContext;

    SecureSettingsManager(Context context) {
        mContext = context;
    }
}
