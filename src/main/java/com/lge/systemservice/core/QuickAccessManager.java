package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "quickaccess" name (quick access service). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class QuickAccessManager {
    private final Context mContext;

    QuickAccessManager(Context context) {
        mContext = context;
    }
}
