package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "quicktools" name (quick tools service). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class QuickToolsManager {
    private final Context mContext;

    QuickToolsManager(Context context) {
        mContext = context;
    }
}
