/*
 * Registers a new WiFiAggregationService with the system service manager and forwards aggregation
 * processing to the WiFiAggregationManager singleton.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiAggregation;

public class WifiAggregation implements IWifiAggregation {
	private static final String TAG = "WifiAggregation";
	
	@Override
	public void startService(Context context) {
		Log.e(TAG, "startService");
        try {
            WiFiAggregationService wifiAggregationService = new WiFiAggregationService(context);
            ServiceManager.addService("wifiAggregationService", wifiAggregationService);
        } catch (Throwable e) {
            Log.e(TAG, "Failure starting WiFi Aggregation Service", e);
        }

	}
	
	@Override
	public void processingAggregation() {
		// Forwards only when getInstance() returns non-null; otherwise nothing happens.
		if (WiFiAggregationManager.getInstance() != null) {
        	Log.e(TAG, "processinAggregation");
        	WiFiAggregationManager.getInstance().processingAggregation();
        }
	}
}
