package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "watchnetstorage" name (network storage of a paired watch). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class WatchNetStorageManager {
    private final Context mContext;

    WatchNetStorageManager(Context context) {
        mContext = context;
    }
}
