/*
 * Contract for an aggregation component that is started with a Context and then driven through
 * processingAggregation.
 */
package com.lge.wifi.extension;

import android.content.Context;

public interface IWifiAggregation {

    public void startService(Context context);
    public void processingAggregation();
}
