package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "infocollector" name (device information collector). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class InfoCollectorManager {
    private final Context mContext;

    InfoCollectorManager(Context context) {
        mContext = context;
    }
}
