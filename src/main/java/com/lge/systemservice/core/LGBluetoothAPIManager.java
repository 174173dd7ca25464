package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager that LGContext hands out for the "lg_bluetoothapi_service" name (vendor Bluetooth API). It only keeps the caller's
 * context: no call on the service is made from this tree.
 */
public class LGBluetoothAPIManager {
    private final Context mContext;

    LGBluetoothAPIManager(Context context) {
        mContext = context;
    }
}
