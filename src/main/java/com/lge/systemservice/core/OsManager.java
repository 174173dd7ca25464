package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "osservice" name (vendor OS service). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class OsManager {
    private final Context mContext;

    OsManager(Context context) {
        mContext = context;
    }
}
