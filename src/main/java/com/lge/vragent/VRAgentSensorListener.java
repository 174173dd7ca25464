/*
 * Turns readings of one sensor type into handler messages. Only a change in the first value sends
 * anything: what 1 for a value of 0.0 and what 0 for any other value. Events from other sensor
 * types are logged and ignored.
 */
package com.lge.vragent;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.util.Log;

public class VRAgentSensorListener implements SensorEventListener {
	private static final String TAG = "VRAgentSensorListener";
	private float mProxiStatus;
	/**
	 * Starts at 5.0F, so the first event sends a message unless its value is exactly 5.0.
	 */
	private float mOldProxiStatus = 5.0F;
	private Context mContext;
	private Handler mStatusHandler;

	public VRAgentSensorListener(Context context, Handler targetHandler) {
		mContext = context;
		mStatusHandler = targetHandler;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent sensorevent) {
		Log.v(TAG, "proxiVrListener  onSensorChanged:" + sensorevent.sensor.getType());
		switch (sensorevent.sensor.getType()) {
		//Sensor.TYPE_LGE_PROXIMITY = 65543
		case 65543:
			mProxiStatus = sensorevent.values[0];
			Log.v(TAG, "VRproximitySensorEventListener state :" + mProxiStatus);
			// Repeated equal readings are dropped, so the handler sees one message per change.
			if (mOldProxiStatus != mProxiStatus) {
				mOldProxiStatus = mProxiStatus;
				if (mProxiStatus == 0.0F) {
					mStatusHandler.sendMessage(mStatusHandler.obtainMessage(1));
				} else {
					mStatusHandler.sendMessage(mStatusHandler.obtainMessage(0));
				}
			}
			break;
		default:
			break;
		}
	}
}
