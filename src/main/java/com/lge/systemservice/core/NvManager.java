package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "nvitemservice" name (NV item service). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class NvManager {
    private final Context mContext;

    NvManager(Context context) {
        mContext = context;
    }
}
