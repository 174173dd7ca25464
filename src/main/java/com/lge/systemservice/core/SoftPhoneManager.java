package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "softphone_service" name (soft phone service). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class SoftPhoneManager {
    private final Context mContext;

    SoftPhoneManager(Context context) {
        mContext = context;
    }
}
