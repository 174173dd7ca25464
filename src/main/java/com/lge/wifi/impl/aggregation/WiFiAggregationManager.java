/*
 * Gives callers a process-wide handle to the binder service registered as wifiAggregationService.
 * getInstance looks the service up once, links a death recipient that clears it, and caches one
 * manager. processingAggregation rebuilds that manager when the service is gone, then calls init
 * and, only if init did not throw, enable. The service reference is static, so every manager
 * shares it.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WiFiAggregationManager
{
	private static final String TAG = "WiFiAggregation";
	private static IWiFiAggregation mWiFiAggregationService = null;
	private static WiFiAggregationManager mWiFiAggregationManager = null;
	public static final String SERVICE_NAME = "wifiAggregationService"; 
	
	/**
	 * Only the service is cleared; the cached manager stays, and processingAggregation sees the
	 * null and looks the service up again.
	 */
	private static IBinder.DeathRecipient deathBinderNotificator = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			Log.d(TAG, " Binder death, we will clean-up rest thing");
			mWiFiAggregationService = null;
		}
	};

        /* @hide */
        public WiFiAggregationManager(Context context) {
        }

	/**
	 * Writes the static field, so creating a manager replaces the service seen by every instance.
	 */
	private WiFiAggregationManager(IWiFiAggregation service) {
		mWiFiAggregationService = service;
	}
	
	/** @hide */
	public static WiFiAggregationManager getInstance()
	{
		if(mWiFiAggregationManager != null)
		{
			return mWiFiAggregationManager;
		}
		// If no service is registered, the manager is still cached, holding a null service.
		IBinder b = ServiceManager.getService(SERVICE_NAME);
		IWiFiAggregation service = IWiFiAggregation.Stub.asInterface(b);

		if (service != null) {
			try {
				service.asBinder().linkToDeath(deathBinderNotificator, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		mWiFiAggregationManager = new WiFiAggregationManager(service);

		Log.e(TAG, "Get a service instance in WiFiAggregationManager() : " 
				+ mWiFiAggregationService);
		return mWiFiAggregationManager;
	}
	
	/** @hide */
	public void processingAggregation()
	{
		Log.e(TAG, "processingAggregation");
		if(mWiFiAggregationService == null)
		{
			Log.e(TAG, "null == mWiFiAggregationService");
			// Clearing the cache makes getInstance do a fresh lookup instead of returning the
			// stale manager.
			mWiFiAggregationManager = null;
			
			mWiFiAggregationManager = getInstance();
			Log.e(TAG, "recheck mWiFiAggregationService : " 
					+ mWiFiAggregationService);
			if(mWiFiAggregationService == null)
			{
				Log.e(TAG, "null == mWiFiAggregationService");
				return;
			}
		}
		try 
		{
			mWiFiAggregationService.init();
		} catch (RemoteException e1) {
			Log.e(TAG, "Could not init aggregation in processingAggregation()");
			return;
		}
		
		try {
			mWiFiAggregationService.enable();
		} catch (RemoteException e1) {
			Log.e(TAG, "Could not start aggregation in processingAggregation()");
		}
	}
}
